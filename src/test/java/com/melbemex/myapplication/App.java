/*
 * Test helpers shared by the Robolectric tests. They reset the app's static state, write real PNG
 * files into the app's files directory, and seed and read mytextfile.txt. They also follow started
 * intents, tap views by their text, and provide a fake MediaStore provider. Tests call reset in
 * @Before so values left in static fields by one test do not carry into the next.
 */
package com.melbemex.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** What the phone holds in a test (pictures, saved entries), and a user's taps. */
class App {

    /** Clears what the app keeps in static fields between screens, as a new process would. */
    static void reset() {
        Describe.filtersOn = false;
        Describe.editPath = "";
        FilterActivity.categoryFilter = new int[]{1, 1, 1, 1};
        FilterActivity.typeFilter = new int[]{1, 1, 1};
        FilterActivity.descFilter = "";
        ParentMultiPhotoSelectActivity.selectedItems = null;
        // Every media source reports a 200 ms duration and no preparation delay, so tracks the
        // slideshow plays end soon after they start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** A real PNG file at folder/name in the app's storage; its path. */
    static String picture(String folder, String name, int width, int height) throws Exception {
        // The folder name becomes the parent name that the picker screens group pictures by.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), folder + "/" + name);
        file.getParentFile().mkdirs();
        // An all-black image of the given size that BitmapFactory can decode.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    static void saveEntries(String content) throws Exception {
        // Mode 0 is MODE_PRIVATE, so the seeded content replaces the whole file.
        FileOutputStream fos = RuntimeEnvironment.getApplication().openFileOutput("mytextfile.txt", 0);
        fos.write(content.getBytes());
        fos.close();
    }

    static String entries() throws Exception {
        return new String(java.nio.file.Files.readAllBytes(
                RuntimeEnvironment.getApplication().getFileStreamPath("mytextfile.txt").toPath()));
    }

    /** Starts the screen that the activity opened last, as Android would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns from the queue. Each call therefore
        // yields the next one, and tests call it just to drop an intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", opened " + intent);
        }
        // setup runs the new activity through create, start and resume with the intent it was
        // started with.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    static void click(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
        // Runs the main-looper tasks the click posted, so their effects exist before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first in child order; the first view whose text equals the string exactly wins. When
     * nothing matches it returns null, and click then fails with a NullPointerException.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The phone's MediaStore: answers every query with the paths in `pictures`, in order. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so the instance Robolectric creates reads what install stored.
         */
        static ArrayList<String> pictures = new ArrayList<>();

        static void install(String... paths) {
            pictures.clear();
            java.util.Collections.addAll(pictures, paths);
            // Registered under MediaStore.AUTHORITY, so queries for media URIs reach this
            // provider.
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and sort order are ignored. Rows come in install order, and
            // the code reads that order as the newest-first order. _ID is the row index.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int i = 0; i < pictures.size(); i++) {
                cursor.addRow(new Object[]{pictures.get(i), i});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
