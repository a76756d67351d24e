/*
 * Runs the slideshow screen Describe over three saved entries with real pictures. It covers
 * swipes, timed play with chained music, clearing the timer when the screen is destroyed, filters
 * set through FilterActivity, the share toggle, help, and the shuffle order. It reads Describe's
 * mp, flipcount and flipOrder fields directly.
 */
package com.melbemex.myapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {

    @Before
    public void setUp() throws Exception {
        App.reset();
        // Each entry differs in category, description and type, so the description on screen tells
        // which entry is showing.
        App.saveEntries(App.picture("Home", "a.png", 40, 30) + "<>Family<>sea<>Core<>"
                + App.picture("Home", "b.png", 40, 30) + "<>Work<>desk<>Rare<>"
                + App.picture("Home", "c.png", 40, 30) + "<>Friends<>party<>Regular<>");
    }

    /**
     * textView1 shows the description of the picture on screen.
     */
    private static String shown(Describe slideshow) {
        return ((TextView) slideshow.findViewById(R.id.textView1)).getText().toString();
    }

    /**
     * Touch down at fromX and up at toX at y 200. Per the asserts, 250 to 50 moves forward and 50
     * to 250 moves back.
     */
    private static void swipe(Describe slideshow, float fromX, float toX) {
        slideshow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        slideshow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void showsASavedPictureAndSwipesForwardAndBack() {
        Describe slideshow = Robolectric.setupActivity(Describe.class);
        ViewFlipper flip = (ViewFlipper) slideshow.findViewById(R.id.flip1);
        String first = shown(slideshow);
        // The shuffle picks the first picture, so the test only checks that it is one of the
        // three.
        assertTrue(Arrays.asList("sea", "desk", "party").contains(first));
        assertNotNull(((ImageView) flip.getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) slideshow.findViewById(R.id.imageView1)).getDrawable());

        swipe(slideshow, 250, 50);
        assertEquals(1, flip.getDisplayedChild());
        assertNotEquals(first, shown(slideshow));
        swipe(slideshow, 50, 250);
        assertEquals(0, flip.getDisplayedChild());
        assertEquals(first, shown(slideshow));
    }

    @Test
    public void playMovesOnEveryThreeSecondsWithChainedMusic() {
        Describe slideshow = Robolectric.setupActivity(Describe.class);
        String first = shown(slideshow);
        // imageButton2 starts play; a second tap stops it.
        slideshow.findViewById(R.id.imageButton2).performClick();
        MediaPlayer track = slideshow.mp;
        assertTrue(track.isPlaying());
        // Advancing the clock 3 s runs the due tasks. The picture changes, and because every track
        // lasts 200 ms, a new MediaPlayer has replaced the ended one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(first, shown(slideshow));
        assertNotSame(track, slideshow.mp);
        assertTrue(slideshow.mp.isPlaying());
        // Six more seconds is two more steps; with three pictures, the slideshow is back on the
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, ((ViewFlipper) slideshow.findViewById(R.id.flip1)).getDisplayedChild());
        assertEquals(first, shown(slideshow));
        slideshow.findViewById(R.id.imageButton2).performClick();
        assertFalse(slideshow.mp.isPlaying());
    }

    @Test
    public void theSlideshowTimerEndsWithTheScreen() {
        // Takes the screen all the way to destroy, then runs past one 3 s interval.
        Robolectric.buildActivity(Describe.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // ZERO means no task is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /**
     * Taps Filter, unticks the named boxes and sets the text, then taps Apply. It then cycles the
     * slideshow through pause, stop, restart and resume, as returning from FilterActivity would.
     */
    private static void filter(ActivityController<Describe> slideshow, String[] unticked, String description) {
        App.click(slideshow.get(), "Filter");
        FilterActivity filter = App.next(slideshow.get(), FilterActivity.class).get();
        for (String box : unticked) {
            ((CheckBox) App.find(filter.getWindow().getDecorView(), box)).setChecked(false);
        }
        ((EditText) filter.findViewById(R.id.description)).setText(description);
        App.click(filter, "Apply");
        assertTrue(filter.isFinishing());
        slideshow.pause().stop().restart().resume();
    }

    @Test
    public void filtersShowOnlyMatchingPicturesAndExitClearsThem() {
        ActivityController<Describe> slideshow = Robolectric.buildActivity(Describe.class).setup();
        // Only Family and Core stay ticked, so only the sea entry matches.
        filter(slideshow, new String[]{"Friends", "Others", "Rare", "Regular"}, "");
        assertTrue(Describe.filtersOn);
        assertEquals(1, slideshow.get().flipcount);
        assertEquals("sea", shown(slideshow.get()));

        // Nothing is unticked here, but FilterActivity reopens with the earlier flags. The text
        // zzz is also in no description, so no picture matches.
        filter(slideshow, new String[0], "zzz");
        assertEquals("No images to show. Please relax your filters", shown(slideshow.get()));
        assertEquals(View.INVISIBLE, slideshow.get().findViewById(R.id.imageView1).getVisibility());
        App.click(slideshow.get(), "Edit");
        // Edit starts nothing while no picture is shown.
        assertNull(shadowOf(slideshow.get()).getNextStartedActivity());

        slideshow.get().onBackPressed();
        // Back opens a confirmation dialog; its positive button clears filtersOn and finishes the
        // screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Describe.filtersOn);
        assertTrue(slideshow.get().isFinishing());
    }

    @Test
    public void plusTogglesTheShareButtonsAndHelpExplainsTheSlideshow() {
        Describe slideshow = Robolectric.setupActivity(Describe.class);
        View share = slideshow.findViewById(R.id.button2);
        // The share button is not clickable until the plus button (button3) is tapped; a second
        // tap disables it again.
        assertFalse(share.isClickable());
        slideshow.findViewById(R.id.button3).performClick();
        assertTrue(share.isClickable());
        slideshow.findViewById(R.id.button3).performClick();
        assertFalse(share.isClickable());

        slideshow.findViewById(R.id.imageButton1).performClick();
        HelpActivity help = App.next(slideshow, HelpActivity.class).get();
        // HelpActivity shows the slideshow help only when Describe.helpFrom is 5, so this checks
        // that Describe set it before opening help.
        assertTrue(((TextView) help.findViewById(R.id.helpText)).getText().toString().startsWith("Slideshow"));
    }

    @Test
    public void shuffleQueuesEveryPictureOnce() throws Exception {
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Six entries for files that do not exist; only the shuffle order is checked.
            entries.append("/p").append(i).append(".png<>Family<>d").append(i).append("<>Core<>");
        }
        App.saveEntries(entries.toString());
        Describe slideshow = Robolectric.setupActivity(Describe.class);
        // The first flipcount slots, sorted, must be 0 to 5, meaning each entry is queued exactly
        // once.
        int[] order = Arrays.copyOf(slideshow.flipOrder, slideshow.flipcount);
        Arrays.sort(order);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5}, order);
    }
}
