// Stand-in for the maker's ad SDK, which mediates the CSJ and GDT ad networks and can't be had here.
// No network is reached: each ad is a placeholder of one solid colour that names its slot's id, and
// each step is logged.
package com.perfectgames.mysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SDK {
    static final String TAG = "SDK";
    // Slot order of both id sets.
    static final int APP = 0, SPLASH = 1, BANNER = 2, INTER = 3, REWARD = 4;
    public static String TARGET_ACTIVITY;
    private static SDK instance;

    private String[] csj = new String[5];
    private String[] gdt = new String[5];
    private Activity activity;
    private RelativeLayout overlay;
    private TextView banner;
    private boolean interLoaded;
    private boolean videoLoaded;
    private Runnable videoCallback;

    public SDK(Context context) {
        instance = this;
    }

    public static SDK getInstance() {
        return instance;
    }

    public void setAdConfig(String[] csj, String[] gdt) {
        this.csj = csj;
        this.gdt = gdt;
    }

    /** CSJ's id for the slot, or GDT's where CSJ has none. */
    String id(int slot) {
        return TextUtils.isEmpty(csj[slot]) ? gdt[slot] : csj[slot];
    }

    public boolean isAdOpen() {
        return !TextUtils.isEmpty(id(APP));
    }

    public void init(Activity activity, RelativeLayout overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    public void initAd() {
        if (!isAdOpen()) return;
        banner = placeholder(activity, id(BANNER), 0xFF1565C0);
        overlay.addView(banner, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(activity, 50)));
        changeBannerPosition(true);
        interLoaded = videoLoaded = true;
        Log.i(TAG, "initAd: banner " + id(BANNER) + ", interstitial " + id(INTER) + " and video " + id(REWARD) + " loaded");
    }

    public void changeBannerPosition(boolean bottom) {
        if (banner == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        params.removeRule(bottom ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(bottom ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        banner.setLayoutParams(params);
        Log.i(TAG, "banner at the " + (bottom ? "bottom" : "top"));
    }

    /** Shows the interstitial when one is loaded; the next one loads at once. */
    public boolean showInterAd() {
        if (!isAdOpen() || !interLoaded) return false;
        Log.i(TAG, "showInterAd " + id(INTER));
        adDialog(INTER, 0xFF6A1B9A).setPositiveButton("关闭", null).show();
        return true;
    }

    public boolean isVideoReady() {
        return isAdOpen() && videoLoaded;
    }

    public void setVideoCallback(Runnable callback) {
        videoCallback = callback;
    }

    /** Plays the reward video when one is ready; when it ends, after two seconds, the callback runs and the next loads. */
    public void showRewardAd() {
        if (!isVideoReady()) return;
        videoLoaded = false;
        Log.i(TAG, "showRewardAd " + id(REWARD));
        AlertDialog video = adDialog(REWARD, 0xFFBF360C).setCancelable(false).show();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            video.dismiss();
            videoLoaded = true;
            Log.i(TAG, "video finished");
            videoCallback.run();
        }, 2000);
    }

    public void showPrivacy(int index) {
        Log.i(TAG, "showPrivacy " + index);
        new AlertDialog.Builder(activity).setTitle("隐私政策").setMessage("隐私政策 " + index)
                .setPositiveButton("关闭", null).show();
    }

    public void showFeedback() {
        Log.i(TAG, "showFeedback");
        EditText text = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("意见反馈").setView(text)
                .setPositiveButton("发送", (dialog, which) -> Log.i(TAG, "feedback sent: " + text.getText()))
                .setNegativeButton("取消", null).show();
    }

    public void esc() {
        Log.i(TAG, "esc: asks whether to leave the game");
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> activity.finish())
                .setNegativeButton("取消", null).show();
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    private AlertDialog.Builder adDialog(int slot, int color) {
        TextView view = placeholder(activity, id(slot), color);
        view.setMinHeight(dp(activity, 240));
        return new AlertDialog.Builder(activity).setView(view);
    }

    static TextView placeholder(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
