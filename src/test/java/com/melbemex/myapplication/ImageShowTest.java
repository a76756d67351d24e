/*
 * Drives ImageShow from both of its entry points. One test edits a single entry from the
 * slideshow; the other describes pictures picked in the grid, one after another. Both check the
 * file and the shared static fields after saving. setUp makes two real pictures in folder Sea.
 */
package com.melbemex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageShowTest {
    private String a, b;

    @Before
    public void setUp() throws Exception {
        App.reset();
        a = App.picture("Sea", "a.png", 40, 30);
        b = App.picture("Sea", "b.png", 40, 30);
    }

    /**
     * Spinner indices follow the resource arrays. Going by the asserts, category 0, 1 and 2 are
     * Family, Work and Friends, and type 0, 1 and 2 are Core, Rare and Regular. Tapping Save
     * writes the file and moves on.
     */
    private static void describe(ImageShow show, int category, int type, String description) {
        ((Spinner) show.findViewById(R.id.category)).setSelection(category);
        ((Spinner) show.findViewById(R.id.type)).setSelection(type);
        ((EditText) show.findViewById(R.id.description)).setText(description);
        App.click(show, "Save");
    }

    @Test
    public void editFromTheSlideshowRewritesOnlyThatEntry() throws Exception {
        App.saveEntries(a + "<>Others<>old<>Regular<>" + b + "<>Work<>desk<>Core<>");
        Describe slideshow = Robolectric.setupActivity(Describe.class);
        // The shuffle swaps two entries, so the file's first one is on screen.
        App.click(slideshow, "Edit");
        // Edit stores the shown entry's path, which ImageShow then describes on its own.
        assertEquals(a, Describe.editPath);
        ImageShow show = App.next(slideshow, ImageShow.class).get();
        assertEquals("old", ((EditText) show.findViewById(R.id.description)).getText().toString());
        assertEquals("Others", ((Spinner) show.findViewById(R.id.category)).getSelectedItem());

        describe(show, 0, 1, "beach");
        // Only the first entry changes; the second keeps its fields and its place.
        assertEquals(a + "<>Family<>beach<>Rare<>" + b + "<>Work<>desk<>Core<>", App.entries());
        assertEquals("", Describe.editPath);
        Describe next = App.next(show, Describe.class).get();
        assertEquals("beach", ((TextView) next.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void giveDetailsGoesThroughThePickedPicturesInTurn() throws Exception {
        App.saveEntries(a + "<>Others<><>Regular<>" + b + "<>Others<><>Regular<>");
        // Set directly, as if the pictures had just been picked.
        ParentMultiPhotoSelectActivity.selectedItems = new ArrayList<>(Arrays.asList(a, b));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ParentMultiPhotoSelectActivity grid = Robolectric.setupActivity(ParentMultiPhotoSelectActivity.class);
        // With entries saved, this button closes the grid and opens ImageShow.
        grid.findViewById(R.id.btn_Shap).performClick();
        assertTrue(grid.isFinishing());
        ImageShow show = App.next(grid, ImageShow.class).get();

        describe(show, 1, 0, "one");
        // The first save leaves the screen open on picture b; the second save runs out of paths
        // and finishes.
        assertFalse(show.isFinishing());
        describe(show, 2, 2, "two");
        assertTrue(show.isFinishing());
        assertEquals(a + "<>Work<>one<>Core<>" + b + "<>Friends<>two<>Regular<>", App.entries());
        // ImageShow empties the shared list after the last picture.
        assertTrue(ParentMultiPhotoSelectActivity.selectedItems.isEmpty());
        App.next(show, Describe.class);
    }
}
