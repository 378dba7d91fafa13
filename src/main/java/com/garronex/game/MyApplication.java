/*
 * Builds one SDK instance when the process starts and publishes it through the static mSdk field.
 * It then hands the SDK two five-entry arrays of ad identifiers and names the activity class the
 * SDK should target.
 */
package com.garronex.game;

import androidx.multidex.MultiDexApplication;

import com.perfectgames.mysdk.SDK;

public class MyApplication extends MultiDexApplication {

    private final String GDT_APP_ID ="YOUR_GDT_APP_ID";
    private final String GDT_SPLASH_ID ="YOUR_GDT_SPLASH_ID";
    private final String GDT_BANNER_ID = "YOUR_GDT_BANNER_ID";
    private final String GDT_INTER_ID ="YOUR_GDT_INTER_ID";
    private final String GDT_REWARD_ID ="YOUR_GDT_REWARD_ID";

    private final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    private final String CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID";
    private final String CSJ_BANNER_ID ="YOUR_CSJ_BANNER_ID";
    private final String CSJ_INTER_ID = "YOUR_CSJ_INTER_ID";
    private final String CSJ_REWARD_ID = "YOUR_CSJ_REWARD_ID";


    public static SDK mSdk;
    @Override
    public void onCreate() {
        super.onCreate();
        mSdk = new SDK(this);
        // The first array holds the CSJ ids and the second the GDT ids, each ordered app, splash,
        // banner, interstitial, reward.
        mSdk.setAdConfig(new String[]{CSJ_APP_ID,CSJ_SPLASH_ID,CSJ_BANNER_ID,CSJ_INTER_ID,CSJ_REWARD_ID},
                new String[]{GDT_APP_ID,GDT_SPLASH_ID,GDT_BANNER_ID,GDT_INTER_ID,GDT_REWARD_ID});
        // Holds the activity's full class name as a string, so renaming or moving
        // UnityPlayerActivity means changing this value too.
        SDK.TARGET_ACTIVITY = "com.garronex.game.UnityPlayerActivity";
    }
}
