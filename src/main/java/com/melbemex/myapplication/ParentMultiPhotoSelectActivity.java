/*
 * Shows one tile per image folder on the device, so the user can open a folder and pick photos
 * from it, plus a counter and a button for what has been saved so far. onCreate asks for read
 * access to external storage. Once access is granted, possibly after onRequestPermissionsResult
 * restarts the activity, it queries MediaStore for all images newest first and keeps the first
 * path seen in each parent folder, building the parallel lists imageUrls and parentFolders that
 * ImageAdapter renders. A click on a tile stores the folder name in the static selectedFolder and
 * opens MultiPhotoSelectActivity. Both onCreate and onResume derive the saved count from the
 * private file mytextfile.txt into MultiPhotoSelectActivity.count, which drives the counter, the
 * button and btnGiveDetails.
 */
package com.melbemex.myapplication;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ParentMultiPhotoSelectActivity extends Activity {

    /**
     * Paths of one representative image per folder; index i here matches index i in parentFolders
     * and grid position i.
     */
    private ArrayList<String> imageUrls;

    private ImageAdapter imageAdapter;
    /**
     * Scratch holder for the folder name of the image being examined in the query loop.
     */
    private String folder;
    public static ArrayList<String> selectedItems;
    /**
     * Static, so it outlives this instance; it holds only the most recently clicked folder.
     */
    public static String selectedFolder;
    /**
     * Distinct folder names in the order they are first met, newest image first; rebuilt from
     * scratch on each onCreate that has read access.
     */
    public static ArrayList<String> parentFolders;
    ImageButton detailsButton;
    TextView countText;
    /**
     * Display size in pixels, captured once in onCreate; both stay 0 if access was missing at
     * creation, because the activity then restarts itself.
     */
    int width = 0;
    int height = 0;
    /**
     * Base for the tile size: each tile is Wsize/2 square, so a 1080-pixel-wide screen gives
     * 540-pixel tiles.
     */
    int Wsize = 0;
    /**
     * Orientation at creation; onConfigurationChanged needs it to know whether the stored width is
     * the short side or the long side.
     */
    Boolean portrait = true;
    Boolean access = false;
    /**
     * Request code shared by both permission requests, so their results reach the same case in
     * onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.parent_ac_image_grid);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait = false;
        }
        // Without read access, nothing else in onCreate runs and the grid stays empty until the
        // permission result restarts the activity.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
            Wsize = width;
            // Reads the whole file in 50000-char chunks; if the file does not exist yet, the
            // exception is printed and content stays empty.
            String content = "";
            try {
                FileInputStream fis = openFileInput("mytextfile.txt");
                InputStreamReader isr = new InputStreamReader(fis);
                char[] data = new char[50000];
                int read;
                while ((read = isr.read(data)) > 0) {
                    content += String.copyValueOf(data, 0, read);
                }
                isr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each saved entry takes four "<>"-separated fields, so the count is fields/4 with
            // integer division: "a<>b<>c<>d" splits into 4 parts and gives 1, while empty content
            // splits into one empty part and gives 0.
            MultiPhotoSelectActivity.count = (content.split("<>")).length / 4;
            // With nothing saved, the counter and the button are hidden and made unclickable.
            if (MultiPhotoSelectActivity.count == 0) {
                countText = (TextView) this.findViewById(R.id.textOne);
                countText.setVisibility(View.INVISIBLE);
                detailsButton = (ImageButton) findViewById(R.id.btn_Shap);
                detailsButton.setVisibility(View.INVISIBLE);
                detailsButton.setClickable(false);
            } else {
                countText = (TextView) this.findViewById(R.id.textOne);
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(MultiPhotoSelectActivity.count));
                detailsButton = (ImageButton) findViewById(R.id.btn_Shap);
                detailsButton.setVisibility(View.VISIBLE);
                detailsButton.setClickable(true);
            }
            MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Only the path and ID columns are fetched; DATE_TAKEN DESC puts the newest image
            // first, so each folder's tile shows its most recent photo.
            final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            // managedQuery ties the cursor's lifecycle to this activity, which is why it is not
            // closed here.
            Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
            int image_column_index = 0;
            imageUrls = new ArrayList<String>();
            parentFolders = new ArrayList<String>();
            // keep only the first image of each parent folder
            for (int i = 0; i < imagecursor.getCount(); i++) {
                imagecursor.moveToPosition(i);
                image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                File f = new File(imagecursor.getString(image_column_index));
                try {
                    // A path with no parent directory makes getParentFile return null, and the
                    // resulting exception files that image under the name "Storage".
                    folder = f.getParentFile().getName();
                } catch (Exception e) {
                    folder = "Storage";
                }
                if (parentFolders.size() == 0) {
                    parentFolders.add(folder);
                    imageUrls.add(imagecursor.getString(image_column_index));
                    folder = null;
                } else {
                    // flag counts matches among the names already kept, and only a name with no
                    // match adds its image. For example, images in folders A, A and B give tiles
                    // for the first A and for B. Matching is by name alone, so two directories
                    // with the same name share one tile.
                    int flag = 0;
                    try {
                        for (int j = 0; j < parentFolders.size(); j++) {
                            if (folder.equals(parentFolders.get(j))) {

                                flag++;

                            }
                        }
                        if (flag == 0) {
                            parentFolders.add(folder);
                            imageUrls.add(imagecursor.getString(image_column_index));
                            folder = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // The adapter receives imageUrls, but getCount and getView read the outer imageUrls
            // field directly, so both must stay the same list.
            imageAdapter = new ImageAdapter(ParentMultiPhotoSelectActivity.this, imageUrls);
            GridView imagegrid = (GridView) findViewById(R.id.pgridview);

            imagegrid.setAdapter(imageAdapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only this activity's single request code is handled; any other code is ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                boolean status = grantResults.length > 0;
                // The request counts as granted only if it has results and no entry is denied.
                for (int e : grantResults
                        ) {
                    if (e == PackageManager.PERMISSION_DENIED) {
                        status = false;
                    }
                }
                // Finishing before restarting keeps just one instance on the back stack. On denial
                // nothing happens and the screen shows no grid.
                if (status) {
                    // permission was granted, restart to load the images
                    Intent myIntent = new Intent(ParentMultiPhotoSelectActivity.this, ParentMultiPhotoSelectActivity.class);
                    ParentMultiPhotoSelectActivity.this.finish();
                    startActivity(myIntent);
                }
                return;
            }
        }
    }

    /**
     * Grid adapter: each tile is a folder thumbnail that Picasso loads asynchronously, with the
     * folder name as its caption.
     */
    public class ImageAdapter extends BaseAdapter {

        Context mContext;
        SparseBooleanArray mSparseBooleanArray;
        LayoutInflater mInflater;
        ArrayList<String> mList = new ArrayList<String>();

        public ImageAdapter(Context context, ArrayList<String> List) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mSparseBooleanArray = new SparseBooleanArray();
            mList = new ArrayList<String>();
            this.mList = List;
        }

        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();

            for (int i = 0; i < mList.size(); i++) {
                if (mSparseBooleanArray.get(i)) {
                    mTempArry.add(mList.get(i));
                }
            }

            return mTempArry;
        }

        /**
         * Counts the outer imageUrls rather than mList.
         */
        public int getCount() {
            return imageUrls.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Both branches bind the same data. The new-view branch also inflates the row and attaches
         * the shared clickListener; recycled views already carry that listener.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView picturesView;
            TextView txt;


            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.parent_row_multiphoto_item, null);

                picturesView = (ImageView) convertView.findViewById(R.id.pimageView1);


                // Tile size is set on every bind because Wsize can change after a rotation.
                picturesView.getLayoutParams().width = Wsize / 2;
                picturesView.getLayoutParams().height = Wsize / 2;

                // Picasso shows stub_image while loading and image_for_empty_url on failure.
                // resize plus centerCrop yields exactly Wsize/2 square, e.g. 540 by 540 when Wsize
                // is 1080.
                Picasso.with(getApplicationContext())
                        .load("file://" + imageUrls.get(position))
                        .placeholder(R.drawable.stub_image)
                        .error(R.drawable.image_for_empty_url).resize(Wsize / 2, Wsize / 2).centerCrop()
                        .into(picturesView);
                // The view ID carries the position, so the click listener can map the clicked tile
                // back to imageUrls; it is rewritten each time a view is recycled.
                convertView.setId(position);
                txt = (TextView) convertView.findViewById(R.id.pmy_textview);
                txt.setText(new File(imageUrls.get(position)).getParentFile().getName());

                convertView.setOnClickListener(clickListener);

            } else {
                picturesView = (ImageView) convertView.findViewById(R.id.pimageView1);
                picturesView.getLayoutParams().width = Wsize / 2;
                picturesView.getLayoutParams().height = Wsize / 2;

                Picasso.with(getApplicationContext())
                        .load("file://" + imageUrls.get(position))
                        .placeholder(R.drawable.stub_image)
                        .error(R.drawable.image_for_empty_url).resize(Wsize / 2, Wsize / 2).centerCrop()
                        .into(picturesView);

                convertView.setId(position);
                txt = (TextView) convertView.findViewById(R.id.pmy_textview);
                txt.setText(new File(imageUrls.get(position)).getParentFile().getName());

            }
            return convertView;

        }

        /**
         * One listener serves every tile and tells them apart only by the view ID set in getView.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {

            public void onClick(View v) {
                // The folder name goes into the static selectedFolder so that
                // MultiPhotoSelectActivity can read it after it starts.
                selectedFolder = new File(imageUrls.get(v.getId())).getParentFile().getName();
                Intent myIntent = new Intent(ParentMultiPhotoSelectActivity.this, MultiPhotoSelectActivity.class);
                // This screen is not finished, so Back returns here, and onResume then refreshes
                // the count.
                startActivity(myIntent);

            }

        };

    }


    /**
     * Returns true only on API 23 or higher when access is granted; on older versions it returns
     * false without checking.
     */
    public boolean checkPermissionForReadExternalStorage() {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * Uses the same request code as onCreate, so a grant restarts the activity; any exception is
     * printed, then rethrown to the caller.
     */
    public void requestPermissionForReadExternalStorage() throws Exception {
        try {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Sets Wsize to the current screen width from the two sizes captured at creation. Started in
     * portrait at 1080x1920, turning to landscape gives 1920, and turning back gives 1080.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (portrait) {
                Wsize = height;

            } else {
                Wsize = width;
            }


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (portrait) {
                Wsize = width;

            } else {
                Wsize = height;
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again whenever the user returns, e.g. from
        // MultiPhotoSelectActivity, so the counter reflects entries saved there; it reads the file
        // the same way onCreate does.
        super.onResume();

        String content = "";
        try {
            FileInputStream fis = openFileInput("mytextfile.txt");
            InputStreamReader isr = new InputStreamReader(fis);
            char[] data = new char[50000];
            int read;
            while ((read = isr.read(data)) > 0) {
                content += String.copyValueOf(data, 0, read);
            }
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MultiPhotoSelectActivity.count = (content.split("<>")).length / 4;
        if (MultiPhotoSelectActivity.count == 0) {
            countText = (TextView) this.findViewById(R.id.textOne);
            countText.setVisibility(View.INVISIBLE);
            detailsButton = (ImageButton) findViewById(R.id.btn_Shap);
            detailsButton.setVisibility(View.INVISIBLE);
            detailsButton.setClickable(false);
        } else {
            countText = (TextView) this.findViewById(R.id.textOne);
            countText.setVisibility(View.VISIBLE);
            countText.setText(String.valueOf(MultiPhotoSelectActivity.count));
            detailsButton = (ImageButton) findViewById(R.id.btn_Shap);
            detailsButton.setVisibility(View.VISIBLE);
            detailsButton.setClickable(true);
        }
    }

    /**
     * Fades from full to 80% opacity as press feedback.
     */
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);

    /**
     * With nothing saved, a toast asks for photos. Otherwise ImageShow opens and this screen
     * finishes, so Back from there does not return to the folder grid.
     */
    public void btnGiveDetails(View v) {
        v.startAnimation(buttonClick);
        if (MultiPhotoSelectActivity.count == 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "ADD MEMORIES TO CONTINUE", Toast.LENGTH_SHORT);
            toast.show();
        } else {

            Intent myIntent = new Intent(ParentMultiPhotoSelectActivity.this, ImageShow.class);
            startActivity(myIntent);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once; setCancelable(false) means only
        // Yes or No closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
