/*
 * Robolectric tests of the splash activity's delayed hand-off: on a first start it opens the intro
 * and then the photo selection screen, later starts skip the intro, and saved entries with
 * firstStart set to false lead to Describe. Each test waits in real time for the splash timer,
 * then checks which activity it started.
 */
package com.melbemex.myapplication;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        App.reset();
        // Granted up front so that a permission request does not show up as the splash's next
        // started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The splash's timer runs in real time, one second after the screen shows. */
    private static void waitForTimer(Activity splash) throws InterruptedException {
        // Polls for up to 50 × 100 ms, which is 5 s, until the timer starts an activity. The peek
        // leaves that intent in place for App.next to read.
        for (int i = 0; i < 50 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
        }
        // The extra 200 ms and the idle let main-looper work posted after the start run before the
        // caller checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsIntroThenGridAndLaterStartsSkipIt() throws Exception {
        ActivityController<Screen1Activity> splash = Robolectric.buildActivity(Screen1Activity.class).setup();
        waitForTimer(splash.get());
        ActivityController<IntroActivity> intro = App.next(splash.get(), IntroActivity.class);
        App.click(intro.get(), "Continue");
        assertTrue(intro.get().isFinishing());
        // Pausing the intro and resuming the splash mimics coming back to the splash, and the
        // second wait expects its timer to fire again.
        intro.pause();
        splash.resume();
        waitForTimer(splash.get());
        App.next(splash.get(), ParentMultiPhotoSelectActivity.class);
        assertTrue(splash.get().isFinishing());

        ActivityController<Screen1Activity> later = Robolectric.buildActivity(Screen1Activity.class).setup().pause();
        // 1.5 s is longer than the one-second timer, so the null result shows that a paused splash
        // starts nothing.
        Thread.sleep(1500);
        assertNull(shadowOf(later.get()).getNextStartedActivity());
        later.resume();
        waitForTimer(later.get());
        App.next(later.get(), ParentMultiPhotoSelectActivity.class);
        // After the resumed timer fires, no second activity has been started.
        assertNull(shadowOf(later.get()).getNextStartedActivity());
    }

    @Test
    public void savedEntriesGoStraightToTheSlideshow() throws Exception {
        // Marking firstStart as false takes the intro out of this path.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit()
                .putBoolean("firstStart", false).commit();
        // One saved entry, with its fields separated by "<>".
        App.saveEntries("/a.png<>Family<>sea<>Core<>");
        ActivityController<Screen1Activity> splash = Robolectric.buildActivity(Screen1Activity.class).setup();
        waitForTimer(splash.get());
        App.next(splash.get(), Describe.class);
        assertTrue(splash.get().isFinishing());
    }
}
