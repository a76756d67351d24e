/*
 * Exercises the picking flow with three MediaStore pictures, two in Sea and one in Park. It covers
 * the folder grid, the per-folder picker, the give-details button with nothing saved, and the
 * storage permission request. setUp grants the permission; one test denies it first.
 */
package com.melbemex.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickPicturesTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private String sea1, sea2, park;

    @Before
    public void setUp() throws Exception {
        App.reset();
        sea1 = App.picture("Sea", "1.png", 40, 30);
        park = App.picture("Park", "2.png", 40, 30);
        sea2 = App.picture("Sea", "3.png", 40, 30);
        // The provider returns rows in this order, so Sea appears before Park.
        App.MediaStoreProvider.install(sea1, park, sea2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
    }

    /**
     * Builds a fresh tile from the adapter with a null convertView, so the tile is inflated anew
     * with the adapter's listeners attached.
     */
    private static View tile(android.app.Activity screen, int grid, int position) {
        GridView view = (GridView) screen.findViewById(grid);
        return view.getAdapter().getView(position, null, view);
    }

    @Test
    public void folderTilesOpenThePickerWhosePicksShowOnTheCounter() throws Exception {
        ActivityController<ParentMultiPhotoSelectActivity> grid =
                Robolectric.buildActivity(ParentMultiPhotoSelectActivity.class).setup();
        // Three pictures make two folder tiles, Sea then Park, in the order the folders first
        // appear.
        assertEquals(2, ((GridView) grid.get().findViewById(R.id.pgridview)).getAdapter().getCount());
        assertEquals("Sea", ((TextView) tile(grid.get(), R.id.pgridview, 0).findViewById(R.id.pmy_textview)).getText().toString());
        assertEquals("Park", ((TextView) tile(grid.get(), R.id.pgridview, 1).findViewById(R.id.pmy_textview)).getText().toString());
        // The give-details button stays hidden while nothing has been picked.
        assertEquals(View.INVISIBLE, grid.get().findViewById(R.id.btn_Shap).getVisibility());

        tile(grid.get(), R.id.pgridview, 0).performClick();
        ActivityController<MultiPhotoSelectActivity> pick = App.next(grid.get(), MultiPhotoSelectActivity.class);
        // Only the two Sea pictures are listed.
        assertEquals(2, ((GridView) pick.get().findViewById(R.id.gridview)).getAdapter().getCount());
        // Ticking a fresh tile fires the adapter's listener, which records position i as checked.
        for (int i = 0; i < 2; i++) {
            ((CheckBox) tile(pick.get(), R.id.gridview, i).findViewById(R.id.checkBox1)).setChecked(true);
        }
        App.click(pick.get(), "Add to memories");
        assertTrue(pick.get().isFinishing());
        // Entries are appended in grid order with the default category, empty description and
        // default type.
        assertEquals(sea1 + "<>Others<><>Regular<>" + sea2 + "<>Others<><>Regular<>", App.entries());
        assertEquals(Arrays.asList(sea1, sea2), ParentMultiPhotoSelectActivity.selectedItems);

        // Pausing and resuming lets the grid refresh its counter and button from the new picks.
        grid.pause().resume();
        assertEquals("2", ((TextView) grid.get().findViewById(R.id.textOne)).getText().toString());
        assertEquals(View.VISIBLE, grid.get().findViewById(R.id.btn_Shap).getVisibility());
    }

    @Test
    public void pickingNothingWritesNothing() {
        // Set directly because the picker is opened without the grid; Park's one picture is left
        // unticked.
        ParentMultiPhotoSelectActivity.selectedFolder = "Park";
        MultiPhotoSelectActivity pick = Robolectric.setupActivity(MultiPhotoSelectActivity.class);
        App.click(pick, "Add to memories");
        assertEquals("Pick pictures to add", ShadowToast.getTextOfLatestToast());
        assertFalse(pick.isFinishing());
        // The file is never created when nothing is picked.
        assertFalse(pick.getFileStreamPath("mytextfile.txt").exists());
    }

    @Test
    public void giveDetailsWithNothingSavedShowsTheToastAndStays() {
        // With no entries saved, give details shows a toast instead of moving on.
        ParentMultiPhotoSelectActivity grid = Robolectric.setupActivity(ParentMultiPhotoSelectActivity.class);
        grid.findViewById(R.id.btn_Shap).performClick();
        assertEquals("ADD MEMORIES TO CONTINUE", ShadowToast.getTextOfLatestToast());
        assertFalse(grid.isFinishing());
    }

    @Test
    public void asksForThePermissionAndRestartsOnlyWhenGranted() throws Exception {
        // Denied before creation: the grid requests READ and sets no adapter.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ);
        ParentMultiPhotoSelectActivity grid = Robolectric.setupActivity(ParentMultiPhotoSelectActivity.class);
        assertEquals(READ, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(((GridView) grid.findViewById(R.id.pgridview)).getAdapter());
        assertFalse(grid.checkPermissionForReadExternalStorage());
        // Drops any intent the grid may have started, so the later App.next sees only the restart.
        shadowOf(grid).getNextStartedActivity();

        // A denied result keeps the screen open, and asking again requests the same permission.
        grid.onRequestPermissionsResult(1, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(grid.isFinishing());
        grid.requestPermissionForReadExternalStorage();
        assertEquals(READ, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(grid).getNextStartedActivity();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        assertTrue(grid.checkPermissionForReadExternalStorage());
        // A granted result finishes the grid and starts it again, and the new grid loads both
        // folders.
        grid.onRequestPermissionsResult(1, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(grid.isFinishing());
        ParentMultiPhotoSelectActivity restarted = App.next(grid, ParentMultiPhotoSelectActivity.class).get();
        assertEquals(2, ((GridView) restarted.findViewById(R.id.pgridview)).getAdapter().getCount());
    }
}
