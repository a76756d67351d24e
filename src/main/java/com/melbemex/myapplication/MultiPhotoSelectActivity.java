/*
 * Lists the image paths that MediaStore reports, newest taken first, and keeps those whose parent
 * folder name equals ParentMultiPhotoSelectActivity.selectedFolder. It shows them in a grid whose
 * adapter records check states by position. btnChoosePhotosClick appends one default entry per
 * checked path to mytextfile.txt, adds the paths to the shared selectedItems list, raises count
 * and closes the screen. Folders are matched by name only, so same-named folders in different
 * places are merged.
 */
package com.melbemex.myapplication;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The pictures of the folder tapped on the grid (ParentMultiPhotoSelectActivity.selectedFolder),
 * each with a check box; the checked ones are added to mytextfile.txt.
 */
public class MultiPhotoSelectActivity extends Activity {

    /**
     * Number of saved entries; the screens that read mytextfile.txt set it.
     */
    public static int count;
    /**
     * A position in this list is the grid position and the key in the adapter's
     * SparseBooleanArray.
     */
    private ArrayList<String> imageUrls;
    private ImageAdapter imageAdapter;
    /**
     * Screen width in pixels; each tile is a square half this wide.
     */
    int Wsize = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This call works after super.onCreate as long as it comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ac_image_grid);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Wsize = size.x;
        final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here. The
        // DATA column holds the file path.
        Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
        int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
        imageUrls = new ArrayList<String>();
        // keep only the images of the folder that was tapped
        for (int i = 0; i < imagecursor.getCount(); i++) {
            imagecursor.moveToPosition(i);
            // getParentFile is null for a path with no separator; the null check skips such rows.
            File parent = new File(imagecursor.getString(image_column_index)).getParentFile();
            if (parent != null && parent.getName().equals(ParentMultiPhotoSelectActivity.selectedFolder)) {
                imageUrls.add(imagecursor.getString(image_column_index));
            }
        }
        imageAdapter = new ImageAdapter(this);
        GridView imagegrid = (GridView) findViewById(R.id.gridview);
        imagegrid.setAdapter(imageAdapter);
    }

    public void btnChoosePhotosClick(View v) {
        ArrayList<String> selected = imageAdapter.getCheckedItems();
        // With nothing checked, a toast appears and nothing is written; the screen stays open.
        if (selected.size() == 0) {
            Toast.makeText(getApplicationContext(), R.string.pick_pictures, Toast.LENGTH_SHORT).show();
            return;
        }
        // One entry per picture: category Others, no description and type Regular until details
        // are given in ImageShow.
        String content = "";
        for (String path : selected) {
            content += path + "<>Others<><>Regular<>";
        }
        try {
            // MODE_APPEND keeps earlier entries. A picture picked again gets a second entry, and
            // ImageShow edits the newest one.
            FileOutputStream fos = openFileOutput("mytextfile.txt", MODE_APPEND);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is null until the first pick. It grows across folders until ImageShow clears it
        // after the last picture.
        if (ParentMultiPhotoSelectActivity.selectedItems == null) {
            ParentMultiPhotoSelectActivity.selectedItems = new ArrayList<String>();
        }
        ParentMultiPhotoSelectActivity.selectedItems.addAll(selected);
        // The grid set count from the file before opening this screen.
        count += selected.size();
        finish();
    }

    public class ImageAdapter extends BaseAdapter {

        /**
         * Maps a position to its checked state; positions never touched read as false.
         */
        SparseBooleanArray mSparseBooleanArray = new SparseBooleanArray();
        LayoutInflater mInflater;

        public ImageAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Walks imageUrls in order, so the result follows grid order (newest first), not the order
         * of taps.
         */
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();
            for (int i = 0; i < imageUrls.size(); i++) {
                if (mSparseBooleanArray.get(i)) {
                    mTempArry.add(imageUrls.get(i));
                }
            }
            return mTempArry;
        }

        public int getCount() {
            return imageUrls.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // GridView passes recycled views for other positions, so every property below is set
            // on each call.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.row_multiphoto_item, null);
            }
            ImageView picturesView = (ImageView) convertView.findViewById(R.id.imageView1);
            // The layout size and Picasso's resize use the same half width, and centerCrop trims
            // the picture to that square.
            picturesView.getLayoutParams().width = Wsize / 2;
            picturesView.getLayoutParams().height = Wsize / 2;
            Picasso.with(getApplicationContext())
                    .load("file://" + imageUrls.get(position))
                    .placeholder(R.drawable.stub_image)
                    .error(R.drawable.image_for_empty_url).resize(Wsize / 2, Wsize / 2).centerCrop()
                    .into(picturesView);
            // The tag holds the position, so a recycled check box marks the picture it shows now.
            CheckBox mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            mCheckBox.setTag(position);
            // The tag is set first, so a listener call that setChecked triggers on a recycled box
            // writes the stored value back under the new position.
            mCheckBox.setChecked(mSparseBooleanArray.get(position));
            mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
            return convertView;
        }

        CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tag holds an autoboxed Integer position.
                mSparseBooleanArray.put((Integer) buttonView.getTag(), isChecked);
            }
        };
    }
}
