package com.melbemex.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Help for the screen that opened it, named by Describe.helpFrom (5: the slideshow). Back returns
 * there.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Any other value of helpFrom keeps the text the layout gives.
        if (Describe.helpFrom == 5) {
            ((TextView) findViewById(R.id.helpText)).setText(R.string.help_describe);
        }
    }
}
