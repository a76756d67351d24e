/*
 * Splash screen that shows one of five home images at random, then routes after a one-second
 * delay. On a first start, when the "firstStart" preference is missing or true, the task scheduled
 * in onCreate opens IntroActivity. Otherwise onResume schedules a task that counts saved entries
 * in mytextfile.txt, then finishes the splash and goes to ParentMultiPhotoSelectActivity when
 * there are none or to Describe when there are some. The timer field is shared by onCreate,
 * onResume, onPause and onDestroy, so each can cancel a pending redirect.
 */
package com.melbemex.myapplication;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Screen1Activity extends Activity {
    ImageView imgR;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences prefs;
    boolean isFirstStart;
    Timer timer;
    Thread t;
    private Integer[] images = {
            R.drawable.homeimage1,
            R.drawable.homeimage2,
            R.drawable.homeimage3,
            R.drawable.homeimage4,
            R.drawable.homeimage5, };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen1);
        imgR = (ImageView) findViewById(R.id.imageView1);
        imgR.setScaleType(ImageView.ScaleType.FIT_XY);
        imgR.setAdjustViewBounds(true);
        Random random = new Random();
        // nextInt(images.length) yields 0 to 4, one index per drawable.
        int p = random.nextInt(images.length);
            imgR.setImageResource(images[p]);
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // Read once at creation, and the task below uses this snapshot, while onResume reads the
        // preference again each time.
        isFirstStart = prefs.getBoolean("firstStart", true);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread. The splash is not finished here, so
                // returning from IntroActivity lands back on it.
                if (isFirstStart) {
                    Intent myIntent = new Intent(Screen1Activity.this, IntroActivity.class);
                    startActivity(myIntent);
                }

            }
        }, 1000);



    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!prefs.getBoolean("firstStart", true)) {
            // A cancelled Timer cannot schedule again, so a new one is made. Cancelling first
            // drops any pending task from onCreate or from an earlier resume.
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {




                    String content="";
                    try {
                        FileInputStream fis=openFileInput("mytextfile.txt");
                        InputStreamReader isr = new InputStreamReader(fis);
                        char[] data = new char[50000];
                        int read;
                        while ((read = isr.read(data)) > 0) {
                            content+=String.copyValueOf(data, 0, read);
                        }isr.close();
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Same four-fields rule as the folder screen: a missing or empty file gives 0
                    // and sends the user to pick folders.
                    MultiPhotoSelectActivity.count=(content.split("<>")).length/4;
                    if (MultiPhotoSelectActivity.count == 0) {
                        Intent myIntent = new Intent(Screen1Activity.this, ParentMultiPhotoSelectActivity.class);
                        startActivity(myIntent);
                        finish();
                    } else {
                        Intent myIntent = new Intent(Screen1Activity.this, Describe.class);
                        startActivity(myIntent);
                        finish();
                    }



                }
            }, 1000);
        }
    }

    @Override
    protected void onPause() {
        // A pending redirect must not open the next screen from the background; onResume
        // schedules it again.
        if(!prefs.getBoolean("firstStart", true))
            timer.cancel();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels regardless of firstStart, so even the intro task cannot fire after the splash is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

}
