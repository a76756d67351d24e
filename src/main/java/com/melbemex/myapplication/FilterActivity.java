/*
 * Holds the slideshow's filter choices in static fields that Describe reads. onCreate copies the
 * stored flags and text into the check boxes and text field. btnApply copies the screen back into
 * those fields, sets Describe.filtersOn and closes the screen. Index i of categoryFilter and
 * typeFilter pairs with the view ID at index i of categories and types, so each pair of arrays
 * must keep the same order and length.
 */
package com.melbemex.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Chooses which pictures Describe shows: flags of 1 (ticked) or 0 for each category and type, and
 * a text that the description must contain (empty: any).
 */
public class FilterActivity extends Activity {

    public static int[] categoryFilter = {1, 1, 1, 1};                          //Family, Work, Friends, Others
    public static int[] typeFilter = {1, 1, 1};                                 //Core, Rare, Regular
    public static String descFilter = "";
    private final int[] categories = {R.id.family, R.id.work, R.id.friends, R.id.others};
    private final int[] types = {R.id.core, R.id.rare, R.id.regular};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // Any stored value other than 1 shows as unticked, so reopening the screen shows the last
        // applied choice.
        for (int i = 0; i < categories.length; i++) {
            ((CheckBox) findViewById(categories[i])).setChecked(categoryFilter[i] == 1);
        }
        for (int i = 0; i < types.length; i++) {
            ((CheckBox) findViewById(types[i])).setChecked(typeFilter[i] == 1);
        }
        ((EditText) findViewById(R.id.description)).setText(descFilter);
    }

    public void btnApply(View view) {
        for (int i = 0; i < categories.length; i++) {
            categoryFilter[i] = ((CheckBox) findViewById(categories[i])).isChecked() ? 1 : 0;
        }
        for (int i = 0; i < types.length; i++) {
            typeFilter[i] = ((CheckBox) findViewById(types[i])).isChecked() ? 1 : 0;
        }
        descFilter = ((EditText) findViewById(R.id.description)).getText().toString();
        // SlideshowTest expects this flag to be true after Apply and false again after the
        // slideshow is left.
        Describe.filtersOn = true;
        finish();
    }
}
