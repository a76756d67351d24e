/*
 * Loads every saved entry from mytextfile.txt into db and builds the list of paths to describe. It
 * then shows those paths one at a time. Each btnSave puts the spinner and text values into the
 * entry on screen, rewrites the whole file from db, advances next and calls showNext. When next
 * passes the end of paths, showNext clears Describe.editPath and the picked list and starts
 * Describe. The index next runs over paths, and current points at the db entry now on screen.
 */
package com.melbemex.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Gives a picture its category, type and description: the one on the slideshow
 * (Describe.editPath), or in turn the pictures just picked
 * (ParentMultiPhotoSelectActivity.selectedItems). Then opens Describe.
 */
public class ImageShow extends Activity {

    /**
     * Entries in file order; only complete groups of four fields become entries.
     */
    Data db[];
    /**
     * current indexes db and next indexes paths; every int field starts at 0.
     */
    int count, current, next = 0;
    ArrayList<String> paths = new ArrayList<String>();
    ImageView img;
    Spinner category, type;
    EditText description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        img = (ImageView) findViewById(R.id.imageView1);
        category = (Spinner) findViewById(R.id.category);
        type = (Spinner) findViewById(R.id.type);
        description = (EditText) findViewById(R.id.description);
        String text = "";
        // If the file is missing, the exception is caught and text stays "", so the split yields
        // one empty token and count becomes 0.
        try {
            FileInputStream fis = openFileInput("mytextfile.txt");
            InputStreamReader isr = new InputStreamReader(fis);
            char[] data = new char[50000];
            int read;
            while ((read = isr.read(data)) > 0) {
                text += String.copyValueOf(data, 0, read);
            }
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Four fields per entry, in the file's order: address, category, description, type.
        String[] tokens = text.split("<>");
        // Integer division drops an incomplete trailing group, so 9 tokens give 2 entries. split
        // drops trailing empty strings, so the "<>" after the last field adds no token.
        count = tokens.length / 4;
        db = new Data[count];
        for (int i = 0; i < count; i++) {
            db[i] = new Data();
            db[i].addr = tokens[i * 4];
            db[i].cat = tokens[i * 4 + 1];
            db[i].desc = tokens[i * 4 + 2];
            db[i].type = tokens[i * 4 + 3];
        }
        // A slideshow edit takes precedence: when editPath is set, only that picture is described
        // and the picked list is ignored.
        if (!Describe.editPath.isEmpty()) {
            paths.add(Describe.editPath);
        } else if (ParentMultiPhotoSelectActivity.selectedItems != null) {
            paths.addAll(ParentMultiPhotoSelectActivity.selectedItems);
        }
        showNext();
    }

    /**
     * Shows the next picture to describe, or opens Describe when none is left.
     */
    private void showNext() {
        // An empty paths list goes straight to Describe.
        if (next >= paths.size()) {
            Describe.editPath = "";
            if (ParentMultiPhotoSelectActivity.selectedItems != null) {
                ParentMultiPhotoSelectActivity.selectedItems.clear();
            }
            startActivity(new Intent(ImageShow.this, Describe.class));
            finish();
            return;
        }
        // A picture added more than once is described in its newest entry.
        for (int i = 0; i < count; i++) {
            if (db[i].addr.equals(paths.get(next))) {
                current = i;
            }
        }
        img.setImageBitmap(ImageUtils.getInstance().getCompressedBitmap(db[current].addr));
        // The selection is found by matching the stored text against the resource array, so saved
        // names must equal the array items exactly.
        category.setSelection(Arrays.asList(getResources().getStringArray(R.array.categories)).indexOf(db[current].cat));
        type.setSelection(Arrays.asList(getResources().getStringArray(R.array.types)).indexOf(db[current].type));
        description.setText(db[current].desc);
    }

    public void btnSave(View view) {
        db[current].cat = (String) category.getSelectedItem();
        db[current].type = (String) type.getSelectedItem();
        db[current].desc = description.getText().toString();
        // Every entry is written back, each field followed by "<>", which is the form onCreate and
        // MultiPhotoSelectActivity parse and append.
        String text = "";
        for (int i = 0; i < count; i++) {
            text += db[i].addr + "<>" + db[i].cat + "<>" + db[i].desc + "<>" + db[i].type + "<>";
        }
        try {
            // MODE_PRIVATE replaces the file, so db must hold all entries, not just the edited
            // one.
            FileOutputStream fos = openFileOutput("mytextfile.txt", MODE_PRIVATE);
            fos.write(text.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // next advances only after the write, so each picture is saved before the next one shows.
        next++;
        showNext();
    }
}
