/*
 * Hosts the Unity player in an activity and exposes public methods that log analytics events and
 * drive ads through the SDK. onCreate stacks the Unity view and a full-screen ad layout in a root
 * RelativeLayout, puts a splash image on the player and initialises the SDK with that layout;
 * removeSplashView and initAds wait for later calls. Banner visibility goes through mHandler,
 * which shows or hides the ad layout. Lifecycle, key, touch and memory callbacks are forwarded to
 * the Unity player, and pause and resume also reach the SDK.
 */
package com.garronex.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garronex.cooking.R;
import com.perfectgames.mysdk.SDK;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
    /**
     * Event codes accepted by gamePause as its type argument.
     */
    public static final int GAME_PAUSE = 0;
    public static final int GAME_PASS = 1;
    public static final int GAME_FAIL = 2;
    public static final int DIFF_GAME_EXIT = 3;
    public static final int DIFF_GAME_SUCCESS = 4;
    public static final int DIFF_GAME_FAIL = 5;

    int pause_count = 0;
    int pass_count = 0;
    /**
     * With a limit of 2, a counter starting at 0 counts the first two calls and tries an ad on the
     * third.
     */
    final int PAUSE_AD_LIMIT = 0;
    final int LEVEL_AD_LIMIT = 0;
    /**
     * Reward kind set by playVideo and read by the video callback to pick the toast text; starts
     * empty.
     */
    String type = "";
    int fail_count = 0;

    SDK sdk;

    protected UnityPlayer mUnityPlayer;
    RelativeLayout layout;
    ImageView bgView;

    /**
     * Message codes for mHandler: SHOW_AD makes the ad layout visible, HIDE_AD removes it from
     * layout.
     */
    final int SHOW_AD =0;
    final int HIDE_AD = 2;
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must come before content is set, since window features cannot be requested after that.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        RelativeLayout rootLayout = new RelativeLayout(this);
        super.setContentView(rootLayout);
        mUnityPlayer = new UnityPlayer(this);
        // The Unity player is added first and the ad layout second, so the ad layout draws above
        // it across the whole root.
        rootLayout.addView(mUnityPlayer);
        layout = new RelativeLayout(this);
        rootLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mUnityPlayer.requestFocus();
        addSplashView();
        // sdk is assigned only here, so every method using it, including onPause and onResume,
        // relies on onCreate having run first.
        sdk = SDK.getInstance();
        sdk.init(this, layout);
    }
    void addSplashView(){
        try {
            // Any exception while building the splash is printed and onCreate carries on.
            bgView = new ImageView(UnityPlayer.currentActivity);
            bgView.setImageResource(R.drawable.unity_loading);
            bgView.setScaleType(ImageView.ScaleType.FIT_XY);
            mUnityPlayer.addView(bgView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public void removeSplashView(){
        try {
            // Returns early when there is no splash; removal runs on the UI thread and clears
            // bgView so later calls return early.
            if(bgView == null) return;
            UnityPlayer.currentActivity.runOnUiThread(() -> {
                mUnityPlayer.removeView(bgView);
                this.bgView = null;
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void initAds(){
        sdk.initAd();
        // The callback notifies the Unity object AdManager through OnVideoFinish and shows a
        // toast: one text for "hint", one for "heart", and a third for any other type, including
        // the empty default.
        sdk.setVideoCallback(() -> {
            UnityPlayer.UnitySendMessage("AdManager", "OnVideoFinish", "");
            showMsg(type.equals("hint") ? "恭喜，成功获得一次提示机会！"
                    : (type.equals("heart") ? "恭喜，复活成功！" : "恭喜，解锁成功！"));
        });
    }
    public void showBanner(){
        // The banner is shown only when the SDK reports ads open; hiding has no such check.
        if(isAdOpen()){
            mHandler.sendEmptyMessage(SHOW_AD);
        }
    }
    public void hideBanner(){
        mHandler.sendEmptyMessage(HIDE_AD);
    }
    public void setBannerBottom(boolean bottom){
        this.sdk.changeBannerPosition(bottom);
    }
    public void showPrivacy(int index){
        // A negative index opens feedback; zero or above goes to showPrivacy.
        if(index < 0)
        sdk.showFeedback();
        else this.sdk.showPrivacy(index);
    }
    public void gamePause(int type,String str) {
        switch (type) {
            case GAME_PAUSE:
                MobclickAgent.onEvent(this, "pause", "0");
                // With PAUSE_AD_LIMIT and LEVEL_AD_LIMIT at 0, pause, pass and fail always try an
                // interstitial. A counter resets only when showFullAd returns true, and it
                // increments only if a limit is raised.
                if(pause_count >= PAUSE_AD_LIMIT){
                    if(showFullAd()){
                        pause_count = 0;
                    }
                }else pause_count++;
                break;
            case GAME_PASS:
                MobclickAgent.onEvent(this, "pass_level", "0");
                if(pass_count >= LEVEL_AD_LIMIT){
                    if(showFullAd()){
                        pass_count = 0;
                    }
                }else pass_count++;
                break;
            case GAME_FAIL:
                MobclickAgent.onEvent(this, "fail_level","0");
                if(fail_count >= LEVEL_AD_LIMIT){
                    if(showFullAd()){
                        fail_count = 0;
                    }
                }else fail_count++;
                break;
            // Shares fail_count with GAME_FAIL but uses a fixed threshold of 1: from 0 the first
            // exit only counts, the second tries an ad and resets to 0 if it shows.
            case DIFF_GAME_EXIT:
                MobclickAgent.onEvent(this, "diff_game_exit", str);
                if(fail_count >= 1){
                    if(showFullAd()){
                        fail_count = 0;
                    }
                }else fail_count++;
                break;
            case DIFF_GAME_SUCCESS:
                MobclickAgent.onEvent(this, "diff_game_success", str);
                // Success and fail in this mode try an interstitial every time, with no counter.
                showFullAd();
                break;
            case DIFF_GAME_FAIL:
                MobclickAgent.onEvent(this, "diff_game_fail", str);
                showFullAd();
                break;
        }
    }
    public void uEvent(String str) {
        MobclickAgent.onEvent(this, str);
    }
    public void uEvent(String str, String label){ MobclickAgent.onEvent(this, str, label);}
    private boolean showFullAd() {
        // Shows the banner layout (when ads are open) before asking for the interstitial; the
        // result of showInterAd decides whether the caller's counter resets.
        showBanner();
        return sdk.showInterAd();
    }
    public boolean isVideoReady(){
        return sdk.isVideoReady();
    }
    public void playVideo(String type){
        // Stored before the ad starts so the callback set in initAds picks the matching toast.
        this.type = type;
        MobclickAgent.onEvent(this, "watch_video",type);
        sdk.showRewardAd();
    }
    public boolean isAdOpen(){
        return sdk.isAdOpen();
    }
    public void esc(){
        sdk.esc();
    }
    private void showMsg(final String str) {
        // runOnUiThread lets showMsg be called from any thread while the toast is still shown on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityPlayerActivity.this, str, Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Created without a Looper argument, so it binds to the looper of the thread constructing the
     * activity, and visibility changes run there.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_AD:
                    layout.setVisibility(View.VISIBLE);
                    break;
                case HIDE_AD:
                    layout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override protected void onNewIntent(Intent intent)
    {
        // Only stores the new intent, so getIntent returns it afterwards.
        setIntent(intent);
    }

    @Override protected void onDestroy ()
    {
        // The Unity player is torn down before the activity's own destruction.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The SDK pauses after Unity here and resumes after Unity in onResume.
        mUnityPlayer.pause();
        sdk.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        sdk.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the running-critical level reaches Unity's low-memory call; other levels just go to
        // the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Multiple-key events go straight to Unity; other keys take normal dispatch, which reaches
        // onKeyDown and onKeyUp below and so Unity as well.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean isDebug() {
        return false;
    }
}
