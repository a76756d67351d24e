/*
 * Runs the app the way a new user would and prints each screen it reaches: the activity class
 * name, then its visible texts and view ids. Starting from the launch intent, it follows started
 * activities for at most three rounds. When it reaches the intro it taps Continue and goes back to
 * the splash. It stops at a permission request, or when a round starts nothing.
 */
package com.melbemex.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in its host, Robolectric, as a new user would: the launcher activity that the
 * manifest names, the intro, then the screen that the splash opens. Not a test; the README runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        App.reset();
        // The launch intent names the launcher activity from the manifest.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> splash = show(intent);
        ActivityController<? extends Activity> screen = splash;
        for (int i = 0; i < 3 && intent != null; i++) {
            // 1.5 s gives the splash's one-second timer time to fire before the looper is idled.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the started intent removes it, so the next round only sees newer starts.
            intent = shadowOf(screen.get()).getNextStartedActivity();
            // An intent with no component is read as a permission request, so the run prints the
            // first permission asked for and ends.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("> asks: " + shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions[0]);
                return;
            }
            if (intent != null) {
                screen = show(intent);
            }
            if (screen.get() instanceof IntroActivity) {
                System.out.println("> tap Continue");
                App.click(screen.get(), getString(R.string.go_on));
                screen.pause().stop().destroy();
                splash.resume();
                screen = splash;
                // Setting intent to the splash's own intent keeps it non-null, so the loop runs
                // one more round and waits for the resumed splash's timer.
                intent = splash.getIntent();
            }
        }
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static ActivityController<? extends Activity> show(Intent intent) throws Exception {
        // asSubclass throws if the named component class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        System.out.println("== " + type.getSimpleName());
        print(controller.get().getWindow().getDecorView());
        return controller;
    }

    /**
     * Walks the view tree depth-first. A hidden view is skipped along with its children. Groups
     * never print their own id, and getId() > 0 leaves out views without an id.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view.getId() > 0 && !(view instanceof ViewGroup)) {
            System.out.println("   [" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
