// Stand-in for the ad SDK's splash screen, the app's launcher: while ads are open it shows the splash
// slot's placeholder for a moment, then it starts the activity that SDK.TARGET_ACTIVITY names and finishes.
package com.perfectgames.mysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDK sdk = SDK.getInstance();
        if (sdk.isAdOpen()) {
            Log.i(SDK.TAG, "splash " + sdk.id(SDK.SPLASH));
            setContentView(SDK.placeholder(this, sdk.id(SDK.SPLASH), 0xFF2E7D32));
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            startActivity(new Intent().setClassName(this, SDK.TARGET_ACTIVITY));
            finish();
        }, sdk.isAdOpen() ? 1500 : 0);
    }
}
