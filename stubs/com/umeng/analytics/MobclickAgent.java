// Stand-in for Umeng analytics, which can't be had here: no server is reached, each event is logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    /**
     * Only logs in this stub, unlike Umeng's MobclickAgent, which records the event for its
     * analytics service.
     */
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", "onEvent " + eventId + " " + label);
    }
}
