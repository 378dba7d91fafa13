/*
 * Robolectric tests of the game activity. Each test starts the app through GameHost.start, splash
 * included, and clears the log so that startup lines don't count. It then calls the activity's
 * methods as the game would and checks the lines logged under the SDK, MobclickAgent and
 * UnityPlayer tags, along with views, toasts and dialogs. Work that the activity or SDK posts to
 * the main looper shows only after GameHost.idle, so the order of call, idle and assertion in each
 * test is part of what it checks.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.perfectgames.mysdk.SDK;
import com.unity3d.player.UnityPlayer;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    ActivityController<UnityPlayerActivity> controller;
    UnityPlayerActivity activity;

    @Before
    public void startApp() throws Exception {
        controller = GameHost.start();
        activity = controller.get();
        ShadowLog.clear();
    }

    /**
     * Gives the messages logged under the tag since the last ShadowLog.clear, oldest first.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static long count(List<String> messages, String prefix) {
        return messages.stream().filter(msg -> msg.startsWith(prefix)).count();
    }

    @Test
    public void appStartsThroughTheSplashWithBothIdSets() {
        // The SDK constructor records the latest instance, so the application's SDK must be the
        // one built last. The player's constructor likewise sets currentActivity.
        assertSame(MyApplication.mSdk, SDK.getInstance());
        assertSame(activity, UnityPlayer.currentActivity);
        activity.initAds();
        // initAd logs the banner's position before its own line because it calls
        // changeBannerPosition(true) first. The ids come from the first id set because each of its
        // slots is filled.
        assertEquals(List.of("banner at the bottom",
                "initAd: banner YOUR_CSJ_BANNER_ID, interstitial YOUR_CSJ_INTER_ID and video YOUR_CSJ_REWARD_ID loaded"), logs("SDK"));
    }

    @Test
    public void gameScreenHasThePlayerTheOverlayAboveAndTheLoadingImage() {
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        ViewGroup root = (ViewGroup) activity.mUnityPlayer.getParent();
        // Indexes 0 and 1 in one parent put the overlay after the player, so the overlay draws on
        // top of the game.
        assertEquals(0, root.indexOfChild(activity.mUnityPlayer));
        assertEquals(1, root.indexOfChild(activity.layout));
        ImageView loading = (ImageView) activity.mUnityPlayer.getChildAt(0);
        assertSame(activity.bgView, loading);
        assertNotNull(loading.getDrawable());
        activity.initAds();
        // After initAds, the overlay's single child is the banner that SDK.initAd adds to the
        // overlay it was given.
        assertEquals(1, activity.layout.getChildCount());
    }

    @Test
    public void removeSplashViewRemovesTheLoadingImageOnce() {
        // A second call after the image is gone must not fail. Idling after each call runs what it
        // posted before the checks.
        activity.removeSplashView();
        GameHost.idle();
        activity.removeSplashView();
        GameHost.idle();
        assertNull(activity.bgView);
        assertEquals(0, activity.mUnityPlayer.getChildCount());
    }

    @Test
    public void finishedVideoTellsUnityAndShowsTheToastOfItsType() {
        activity.initAds();
        String[][] toasts = {{"hint", "恭喜，成功获得一次提示机会！"}, {"heart", "恭喜，复活成功！"}, {"key", "恭喜，解锁成功！"}};
        for (String[] toast : toasts) {
            // Each pass needs the video ready again. showRewardAd clears the ready flag, and only
            // its delayed task, run by idle, sets it back.
            assertTrue(activity.isVideoReady());
            activity.playVideo(toast[0]);
            assertEquals(List.of("onEvent watch_video " + toast[0]), logs("MobclickAgent"));
            // Before idle the two-second task has not run, so the game has not yet been told the
            // video finished.
            assertEquals(List.of(), logs("UnityPlayer"));
            GameHost.idle();
            assertEquals(List.of("UnitySendMessage AdManager.OnVideoFinish()"), logs("UnityPlayer"));
            assertEquals(toast[1], ShadowToast.getTextOfLatestToast());
            // Clearing here makes the next pass's exact list checks see only that pass's lines.
            ShadowLog.clear();
        }
    }

    @Test
    public void bannerShowsHidesAndMoves() {
        activity.initAds();
        activity.hideBanner();
        GameHost.idle();
        assertEquals(View.GONE, activity.layout.getVisibility());
        activity.showBanner();
        GameHost.idle();
        assertEquals(View.VISIBLE, activity.layout.getVisibility());
        // Checked without idling, so moving the banner must take effect at once.
        activity.setBannerBottom(false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.layout.getChildAt(0).getLayoutParams();
        // changeBannerPosition removes the opposite rule before adding the new one, so only the
        // top rule remains.
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void showBannerDoesNothingWhileAdsAreClosed() {
        activity.hideBanner();
        // Arrays of nulls leave the app slot empty, which closes ads. The earlier hideBanner makes
        // GONE the state that must survive.
        MyApplication.mSdk.setAdConfig(new String[5], new String[5]);
        assertFalse(activity.isAdOpen());
        activity.showBanner();
        GameHost.idle();
        assertEquals(View.GONE, activity.layout.getVisibility());
    }

    @Test
    public void gamePauseSendsItsEventAndTriesInterstitials() {
        activity.initAds();
        // Drops initAd's lines so the interstitial count below starts at zero.
        ShadowLog.clear();
        String[] events = {"pause 0", "pass_level 0", "fail_level 0", "diff_game_exit lv", "diff_game_success lv", "diff_game_fail lv"};
        // The SDK never marks a shown interstitial as used, so every request shows one. Every type
        // asks on both calls except type 3, which asks once in two.
        long[] triesInTwoCalls = {2, 2, 2, 1, 2, 2};
        // events and triesInTwoCalls are indexed by type, so GAME_PAUSE must be 0 and the types
        // must run without gaps up to DIFF_GAME_FAIL.
        for (int type = UnityPlayerActivity.GAME_PAUSE; type <= UnityPlayerActivity.DIFF_GAME_FAIL; type++) {
            activity.gamePause(type, "lv");
            activity.gamePause(type, "lv");
            // The first three types log 0 as their label, and the last three log the level string
            // passed in.
            assertEquals(List.of("onEvent " + events[type], "onEvent " + events[type]), logs("MobclickAgent"));
            assertEquals(triesInTwoCalls[type], count(logs("SDK"), "showInterAd YOUR_CSJ_INTER_ID"));
            ShadowLog.clear();
        }
    }

    @Test
    public void uEventSendsUmengEvents() {
        activity.uEvent("shop");
        activity.uEvent("level", "3");
        // The one-argument call logs the event alone, and the two-argument call adds its label.
        assertEquals(List.of("onEvent shop", "onEvent level 3"), logs("MobclickAgent"));
    }

    @Test
    public void showPrivacyOpensThePageAndANegativeIndexFeedback() {
        activity.showPrivacy(1);
        activity.showPrivacy(-1);
        // Index 1 reaches the privacy page, while -1 opens feedback instead.
        assertEquals(List.of("showPrivacy 1", "showFeedback"), logs("SDK"));
    }

    @Test
    public void escLeavesOnlyWhenConfirmed() {
        activity.esc();
        // Each esc() opens a new dialog, so the latest one is the one just opened. Cancelling must
        // leave the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        GameHost.idle();
        assertFalse(activity.isFinishing());
        activity.esc();
        // The confirm button of the SDK's dialog calls finish().
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameHost.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adOpenAndDebugFlags() {
        // With the configured ids ads are open, and debug is off.
        assertTrue(activity.isAdOpen());
        assertFalse(activity.isDebug());
    }

    @Test
    public void lifecycleReachesThePlayerAndTheSdk() {
        Intent intent = new Intent("newest");
        // Each controller step calls the matching lifecycle method in order. The new intent must
        // become the activity's own intent.
        controller.pause().resume().newIntent(intent).stop().start().windowFocusChanged(true)
                .configurationChange(new Configuration());
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        controller.destroy();
        assertSame(intent, activity.getIntent());
        // Only pause and resume reach the SDK, once each.
        assertEquals(List.of("onPause", "onResume"), logs("SDK"));
        List<String> player = logs("UnityPlayer");
        assertEquals(List.of("pause", "resume", "stop", "start", "windowFocusChanged true"), player.subList(0, 5));
        // The configuration's text varies, so only the prefix is checked.
        assertTrue(player.get(5).startsWith("configurationChanged"));
        // onLowMemory and the critical trim level each reach the player, the running-low level
        // does not, and destroy comes last.
        assertEquals(List.of("lowMemory", "lowMemory", "destroy"), player.subList(6, player.size()));
    }

    @Test
    public void inputReachesThePlayer() {
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        // This constructor makes a multi-character event. With the key down, key up, touch and
        // hover events, all five must reach injectEvent.
        activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        assertEquals(5, count(logs("UnityPlayer"), "injectEvent"));
    }
}
