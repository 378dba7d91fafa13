// The app's start, as its host makes it: Android (here Robolectric) starts the app from its manifest, then each
// call in -Dcalls is made by name on UnityPlayer.currentActivity, as the Unity game makes it.
//   mvn -q test -Dtest=GameHost -Dcalls="initAds;showBanner;gamePause 1 level3;playVideo hint;removeSplashView"
package com.garronex.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.unity3d.player.UnityPlayer;
import java.lang.reflect.Method;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * UnityPlayerActivityTest also calls start(), launch() and idle(), so changing their timing
 * changes what those tests observe.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
    /** Starts the manifest's launcher, lets it run, then starts the activity that it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher activity. setup() has already run
        // its onCreate, so the splash's delayed start is posted by the time get() returns it.
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        // Three seconds of idle clock covers the splash's delay, so its started activity is
        // recorded before it is read.
        idle();
        // getNextStartedActivity gives null if the splash started nothing, and launch() then
        // throws a NullPointerException. The unchecked cast lets callers choose T, and a wrong T
        // fails only where they use the result.
        return (ActivityController<T>) launch(shadowOf(splash).getNextStartedActivity());
    }

    static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. A class missing from the classpath throws
        // ClassNotFoundException.
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup();
    }

    static void idle() {
        // idleFor advances the paused main looper's clock and runs every task due within three
        // seconds, which covers the 1500 ms splash and 2000 ms video delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        start();
        for (String call : System.getProperty("calls", "").split(";")) {
            // "gamePause 1 level3" splits into the name gamePause and the arguments 1 and level3.
            // With no -Dcalls the single empty word is skipped below.
            String[] words = call.trim().split(" +");
            if (words[0].isEmpty()) continue;
            Object[] args = new Object[words.length - 1];
            // Every public method with that name and argument count is invoked, inherited ones
            // included, so overloads of equal arity all run, and a call that matches none prints
            // nothing.
            for (Method method : UnityPlayer.currentActivity.getClass().getMethods()) {
                if (!method.getName().equals(words[0]) || method.getParameterCount() != args.length) continue;
                Class<?>[] types = method.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    // A non-number for an int throws NumberFormatException, any word but a
                    // case-insensitive true gives false, and a parameter of another type fails at
                    // invoke.
                    args[i] = types[i] == int.class ? Integer.valueOf(words[i + 1])
                            : types[i] == boolean.class ? Boolean.valueOf(words[i + 1]) : words[i + 1];
                }
                System.out.println("> " + call.trim());
                Object result = method.invoke(UnityPlayer.currentActivity, args);
                // Idling lets delayed work, such as the video callback and its toast, finish
                // before the latest toast is read.
                idle();
                System.out.println("< " + (method.getReturnType() == void.class ? "done" : "returned " + result)
                        + "; latest toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
