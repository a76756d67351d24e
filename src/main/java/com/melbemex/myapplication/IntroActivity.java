package com.melbemex.myapplication;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Introduction shown on the first start. Leaving it stores firstStart = false, so the splash then
 * sends the user on and later starts skip it.
 */
public class IntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
    }

    /**
     * finish alone is enough, because onPause stores the flag.
     */
    public void btnContinue(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        // Stored before the splash resumes, whether the user goes on or presses back.
        Screen1Activity.editor = Screen1Activity.prefs.edit();
        // Screen1Activity.prefs must already be set before this screen opens.
        Screen1Activity.editor.putBoolean("firstStart", false);
        Screen1Activity.editor.apply();
        super.onPause();
    }
}
