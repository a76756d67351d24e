package com.melbemex.myapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Random;

/**
 * Slideshow screen that reads picture entries from a private text file, filters and shuffles them,
 * and shows them in a ViewFlipper over a faded background image.
 */
public class Describe extends Activity {

    Boolean visib = true;
    ImageButton help, show;      //ImageButtons
    String pathToPicture;

    /**
     * Runs during construction, when pathToPicture is still null, so this field never holds a
     * picture decoded from a set path.
     */
    Bitmap bitmap = BitmapFactory.decodeFile(pathToPicture);                    //Bitmap
    ImageView img;                                                              //ImageView
    TextView tv1;                                                               //TextView
    int[] flipOrder;                                                            //Flipper order
    /**
     * Static so the next screen can read the path of the picture being edited after this activity
     * finishes.
     */
    public static String editPath = "";                                         //File clicked
    /**
     * Static marker read by the help screen; 5 means it was opened from this screen.
     */
    public static int helpFrom;                                                 //On what screen were we, before going to HelpActivity
    /**
     * Static so it survives leaving for the filter screen; cleared only when the user confirms
     * exit.
     */
    public static boolean filtersOn;                                            //Filters on/off
    private ViewFlipper flip;                                                   //Flipper
    private float initialX;                                                     //Initial screen touch position
    int count = 0, len = 0, flipcount = 0;                                      //Counts
    private Boolean slideshow = false;                                          //Slidehow on/off
    public static String s = "";
    Data db[];                                                                  //DATABASE
    int width = 0;                                                              //Width of screen
    int mstat=0;
    MediaPlayer mp;                                                             //Media Player
    int[] music = {R.raw.c0,R.raw.c1,R.raw.c2,R.raw.c3,R.raw.c4,R.raw.c5,R.raw.c6,R.raw.c7,R.raw.c8,R.raw.c9,R.raw.c10,R.raw.c11,R.raw.c12,R.raw.c13,R.raw.c14,R.raw.c15};
    ImageButton fab_fb,fab_plus,fab_insta,fab_twitter;
    Animation FabOpen,FabClose,FabRotateCW,FabRotateACW;
    /**
     * 1 means the share buttons are closed and not clickable, 0 means they are open.
     */
    int flag;
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);          //ANIMATION
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);                          //No title bar or status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_describe);

        MobileAds.initialize(this,"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        // The completion listener chains tracks: when one ends, a random track from music is
        // started, so playback loops until mp is stopped.
        mp = MediaPlayer.create(getApplicationContext(),R.raw.c0);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Random rand = new Random();
                int mstat = rand.nextInt(music.length);
                stopPlaying();
                playFile(mstat);
            }
        });
        flag = 1;
        //-----------------------------------------------------Play music--------------------------------------------------
        flipOrder = new int[5000];                                  //FLIPORDER ARRAY OF INTEGERS

        help = (ImageButton) findViewById(R.id.imageButton1);
        fab_insta=(ImageButton)findViewById(R.id.button4);
        fab_plus=(ImageButton)findViewById(R.id.button3);
        fab_fb=(ImageButton)findViewById(R.id.button2);
        fab_twitter=(ImageButton)findViewById(R.id.button1);

        FabOpen= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fab_open);
        FabClose= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fab_close);
        FabRotateCW= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_clockwise);
        FabRotateACW= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.rotate_anticlockwise);
        // Share buttons start hidden and unclickable, matching flag = 1.
        fab_fb.setClickable(false);
        fab_twitter.setClickable(false);
        fab_insta.setClickable(false);
        fab_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the share buttons; the animations and the clickable state must change
                // together so hidden buttons cannot be pressed.
                if(flag==0) {
                    fab_fb.startAnimation(FabClose);
                    fab_twitter.startAnimation(FabClose);
                    fab_insta.startAnimation(FabClose);
                    fab_plus.startAnimation(FabRotateACW);
                    fab_fb.setClickable(false);
                    fab_twitter.setClickable(false);
                    fab_insta.setClickable(false);
                    flag = 1;
                }else{
                    fab_fb.startAnimation(FabOpen);
                    fab_twitter.startAnimation(FabOpen);
                    fab_insta.startAnimation(FabOpen);
                    fab_plus.startAnimation(FabRotateCW);
                    fab_fb.setClickable(true);
                    fab_twitter.setClickable(true);
                    fab_insta.setClickable(true);
                    flag = 0;
                }

            }
        });
        // A missing or unreadable file leaves text empty and is only logged, so the screen shows
        // the no-images message.
        String text="";
        try {
            FileInputStream fis = openFileInput("mytextfile.txt");
            InputStreamReader isr = new InputStreamReader(fis);
            // Buffer of five million chars is allocated even for a small file; each read appends
            // only the chars actually read.
            char[] inputBuffer = new char[5000000];
            int charRead;
            while ((charRead = isr.read(inputBuffer)) > 0) {
                // char to string conversion
                String readString = String.copyValueOf(inputBuffer, 0, charRead);
                text += readString;
            }
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();}

        String delims = "<>";
        // split treats "<>" as a regular expression, which here matches the literal two
        // characters.
        String[] tokens = text.split(delims);
        // Each entry is four tokens: address, category, description, type. Trailing tokens beyond
        // a multiple of four are dropped, e.g. 10 tokens give 2 entries.
        count=tokens.length/4;
        len=count;                           //Array length variable
        db = new Data[Math.max(count, 5000)];
        flipOrder = new int[db.length];
        // Stores the entries in reverse file order: with count 3, db[2] gets tokens 0 to 3 and
        // db[0] gets tokens 8 to 11, so the newest written entry comes first.
        for (int i=len-1; i>=0; i--) {               //ADDING ALL PICS TO ARRAY
            db[i] = new Data();                 //Creating Data objects
            db[i].addr = tokens[(count-1-i)*4];
            db[i].cat = tokens[(count-1-i)*4+1];
            db[i].desc = tokens[(count-1-i)*4+2];
            db[i].type = tokens[(count-1-i)*4+3];


        }           //Getting pictures (back end)
        try {
            flip = (ViewFlipper) findViewById(R.id.flip1);                          //flip is the viewflipper
            flip.removeAllViews();                                                  //Remove all views, create new ones
            // Without filters, every entry index is queued in file order before shuffling.
            if(filtersOn==false)                                                    //Filters not on, just add all pictures to array
            {
                flipcount = 0;
                for (int i = 0; i < len; i++) {
                    flipOrder[flipcount] = i;
                    flipcount++;
                }
            }else
            {

                flipcount=0;
                for(int i=0; i<count; i++)              //Compare all pictures and filter them
                {
                    // An entry passes only if at least one enabled category flag and at least one
                    // enabled type flag match it.
                    int incat=0, intype=0;

                    if (db[i].cat.equals("Family") && FilterActivity.categoryFilter[0] == 1) {
                        incat = 1;
                    }
                    if (db[i].cat.equals("Work") && FilterActivity.categoryFilter[1] == 1) {
                        incat = incat + 1;
                    }
                    if (db[i].cat.equals("Friends") && FilterActivity.categoryFilter[2] == 1) {
                        incat = incat + 1;
                    }
                    if (db[i].cat.equals("Others") && FilterActivity.categoryFilter[3] == 1) {
                        incat = incat + 1;
                    }

                    if (db[i].type.equals("Core") && FilterActivity.typeFilter[0] == 1) {
                        intype = 1;
                    }
                    if (db[i].type.equals("Rare") && FilterActivity.typeFilter[1] == 1) {
                        intype = intype + 1;
                    }
                    if (db[i].type.equals("Regular") && FilterActivity.typeFilter[2] == 1) {
                        intype = intype + 1;
                    }

                    // An empty description filter matches everything; otherwise the description
                    // must contain the text.
                    int descMatch = 1;
                    if(!(db[i].desc.contains(FilterActivity.descFilter)) && !(FilterActivity.descFilter.isEmpty()))                             //Description filter set and not matched
                        descMatch=0;



                    //Find file that satisfies criteria
                    if (incat > 0 && intype > 0 && descMatch>0) {
                        flipOrder[flipcount] = i;                                    //Add picture ot view
                        flipcount++;                                                    //Add count
                    }


                }
            }
            // Shuffles only the first flipcount slots; slot 0 then decides which picture shows
            // first.
            shuffleArray(flipOrder);
            if (flipcount>0) {

                // Only one picture is put into the flipper here; later ones are added lazily as
                // the user moves forward.
                setFlipperImage(db[flipOrder[0]].addr);                     //Added at flipper
                img = (ImageView) findViewById(R.id.imageView1);                        //Pointing at ImageView
                img.setVisibility(View.VISIBLE);
                setImage(db[flipOrder[0]].addr);                            //Actual image set to image view
                tv1 = (TextView) findViewById(R.id.textView1);                          //Pointing at TextView
                // Limits the description to eight lines on first display; onResume does not repeat
                // this.
                tv1.setMaxLines(8);
                tv1.setText(db[flipOrder[0]].desc);                         //Add description
            } else {

                img = (ImageView) findViewById(R.id.imageView1);                        //Pointing at ImageView
                img.setVisibility(View.INVISIBLE);
                Toast.makeText(this.getApplicationContext(), "No images to show. Please relax your filters", Toast.LENGTH_LONG).show();      //Toast for relaxing filters
                tv1 = (TextView) findViewById(R.id.textView1);                          //Pointing at TextView
                tv1.setText("No images to show. Please relax your filters");
            }
            flip.setInAnimation(this, R.anim.right_enter);                  //ANIMATION
            flip.setOutAnimation(this, R.anim.left_out);                    //ANIMATION

            // Self-rescheduling timer: runs every 3 seconds until the activity is destroyed and
            // advances only while slideshow is true.
            final Handler handler = new Handler();                        //Universal Handler class (to animate)
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(slideshow){                                      //Slideshow on?
                            // Before the last queued picture it moves forward; at the last it
                            // jumps back to the first child and refreshes the background and text.
                            if (flip.getDisplayedChild() < flipcount - 1) {
                                flipNext();
                            } else if (flip.getDisplayedChild() == flipcount - 1) {
                                flip.setDisplayedChild(0);
                                img = (ImageView) findViewById(R.id.imageView1);            //Pointing at ImageView
                                setImage(db[flipOrder[0]].addr);                            //Actual image set to image view
                                tv1.setText(db[flipOrder[0]].desc);
                            }
                        }



                    } catch (Exception e) {

                    } finally {
                        //also call the same runnable
                        if (!isDestroyed())
                            handler.postDelayed(this, 3000);           //POST HANDLER 3 SEC THING
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops without releasing or clearing mp, so playFile can release and replace it right after.
     */
    protected void stopPlaying() {
        // If the player is not null, then it may be
        // currently playing a sound.
        if (mp != null) {
            // Stop the player.
            mp.stop();
        }
    }
    /**
     * Replaces mp with a new player for music[nomusic] and re-attaches the chaining listener so
     * the random loop continues.
     */
    void playFile(int nomusic) {
        mp.release();
        mp = MediaPlayer.create(getApplicationContext(), music[nomusic]);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Random rand = new Random();
                int mstat = rand.nextInt(music.length);
                stopPlaying();
                playFile(mstat);
            }
        });
        mp.start();

    }

    /**
     * With 0 or 1 entries nothing changes; with 2 they are swapped.
     */
    private void shuffleArray(int[] ints) {                             //FLIP RANDOMLY
        if(flipcount==2)
        {
            int temp = flipOrder[0];
            flipOrder[0] = flipOrder[1];
            flipOrder[1] = temp;
        }else if(flipcount != 1 && flipcount != 0) {
            Random random = new Random();
            int p;
            for(;;) {
                // Picks p in 2 to flipcount-1 and retries until p and flipcount share no divisor
                // above 1, so multiplying by p permutes the indices.
                p = random.nextInt(flipcount - 2) + 2;                      //Generate p, at least two and below flipcount
                int limit = flipcount;
                if (p > limit) limit = p;                                   //limit is the larger of p and flipcount

                int q;
                // limit equals flipcount because p is always smaller.
                for (q = 2; q <= limit; q++)                                //Look for a common divisor of p and flipcount
                {
                    if (((p % q) == 0) && ((flipcount % q) == 0))
                        break;
                }
                if (q > limit) q = 1;                                       //No common divisor found
                if (q == 1)                                             //p and flipcount are coprime
                        break;
            }
                int FCTemp[] = new int[flipOrder.length];
                for (int i = 0; i < flipcount; i++)                     //Writing contents of flipOrder to temporary array
                    FCTemp[i] = flipOrder[i];


                // Reorders by index p*(i+1) mod flipcount. Example: flipcount 5, p 2 gives source
                // slots 2,4,1,3,0, each used once because p is coprime to 5.
                for (int i = 0; i < flipcount; i++)                     //Writing shuffled array to flipOrder
                    flipOrder[i] = FCTemp[p * (i + 1) % flipcount];


        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Closes the share buttons if left open when returning to this screen.
        if(flag==0) {
            fab_fb.startAnimation(FabClose);
            fab_twitter.startAnimation(FabClose);
            fab_insta.startAnimation(FabClose);
            fab_plus.startAnimation(FabRotateACW);
            fab_fb.setClickable(false);
            fab_twitter.setClickable(false);
            fab_insta.setClickable(false);
            flag = 1;
        }

        // Rebuilds the picture list on every resume, so filter changes made in FilterActivity take
        // effect on return.
        try {

            flip = (ViewFlipper) findViewById(R.id.flip1);                          //flip is the viewflipper
            // Clears lazily added pictures so the flipper matches the new order from the first
            // child again.
            flip.removeAllViews();
            if(filtersOn==false)
            {
                flipcount = 0;
                for(int i=0; i<len; i++)    {   flipOrder[flipcount] = i;
                                                flipcount++;}
            }else
            {
                flipcount=0;
                for(int i=0; i<count; i++)              //Compare all pictures and filter them
                {
                    int incat=0, intype=0;

                    if (db[i].cat.equals("Family") && FilterActivity.categoryFilter[0] == 1) {
                        incat = 1;
                    }
                    if (db[i].cat.equals("Work") && FilterActivity.categoryFilter[1] == 1) {
                        incat = incat + 1;
                    }
                    if (db[i].cat.equals("Friends") && FilterActivity.categoryFilter[2] == 1) {
                        incat = incat + 1;
                    }
                    if (db[i].cat.equals("Others") && FilterActivity.categoryFilter[3] == 1) {
                        incat = incat + 1;
                    }

                    if (db[i].type.equals("Core") && FilterActivity.typeFilter[0] == 1) {
                        intype = 1;
                    }
                    if (db[i].type.equals("Rare") && FilterActivity.typeFilter[1] == 1) {
                        intype = intype + 1;
                    }
                    if (db[i].type.equals("Regular") && FilterActivity.typeFilter[2] == 1) {
                        intype = intype + 1;
                    }

                    int descMatch = 1;
                    if(!(db[i].desc.contains(FilterActivity.descFilter)) && !(FilterActivity.descFilter.isEmpty()))                             //Description filter set and not matched
                                                                descMatch=0;



                    //Find file that satisfies criteria
                    if (incat > 0 && intype > 0 && descMatch>0) {
                        flipOrder[flipcount] = i;                                    //Add picture ot view
                        flipcount++;                                                    //Add count
                    }

                }
            }

            // A new random order is drawn on each resume, so the first picture usually changes.
            shuffleArray(flipOrder);

            if (flipcount > 0) {

                setFlipperImage(db[flipOrder[0]].addr);                     //Added at flipper
                img = (ImageView) findViewById(R.id.imageView1);                        //Pointing at ImageView
                img.setVisibility(View.VISIBLE);
                setImage(db[flipOrder[0]].addr);                            //Actual image set to image view
                tv1 = (TextView) findViewById(R.id.textView1);                          //Pointing at TextView
                tv1.setText(db[flipOrder[0]].desc);                         //Add description
            } else {
                img = (ImageView) findViewById(R.id.imageView1);                        //Pointing at ImageView
                img.setVisibility(View.INVISIBLE);
                Toast.makeText(this.getApplicationContext(), "No images to show. Please relax your filters", Toast.LENGTH_LONG).show();      //Toast for relaxing filters
                tv1 = (TextView) findViewById(R.id.textView1);                          //Pointing at TextView
                tv1.setText("No images to show. Please relax your filters");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**************************************************************************************************************************************************************************88********************************************************************88********************************************************************************

    Method:					Displaying the image in the viewflipper
    Input parameters:		Path to the image
    Output:					Image from the specified path

    **************************************************************************************************************************************************************************88********************************************************************88********************************************************************************/
    private void setFlipperImage(String imgPath) {


        // Missing files are skipped silently, so the flipper then has fewer children than
        // flipcount.
        File imgFile = new File(imgPath);
        if (imgFile.exists()) {
            ImageUtils imageUtils = ImageUtils.getInstance();
            Bitmap myBitmap = imageUtils.getCompressedBitmap(imgFile.getAbsolutePath());
            ImageView iv = new ImageView(getApplicationContext());
            // Stretches the picture to the flipper's bounds without keeping its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setAdjustViewBounds(true);
            flip.addView(iv);                                   //Add ImageView to flipper
            iv.setImageBitmap(myBitmap);                        //Image set into flipper's image view

        }
    }


    /**************************************************************************************************************************************************************************88********************************************************************88********************************************************************************

    Method:					Displaying the faded image in the ImageView
    Input parameters:		Path to the image
    Output:					Image from the specified path

    **************************************************************************************************************************************************************************88********************************************************************88********************************************************************************/
    private void setImage(String imgPath1){                 //Set picture in the background ImageView

        File imgFile1 = new  File(imgPath1);
        if(imgFile1.exists()){
            ImageUtils imageUtils = ImageUtils.getInstance();
            Bitmap myBitmap = imageUtils.getCompressedBitmap(imgFile1.getAbsolutePath());
            img.setAdjustViewBounds(true);                          //ImageView adjusted
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);      //Cropped from center
            // Alpha 100 out of 255 fades the background picture behind the flipper.
            img.setImageAlpha(100);                                 //Alpha value
            img.setImageBitmap(myBitmap);                           //Actual image set to image view
            return ;
        }

    }

    /**************************************************************************************************************************************************************************88********************************************************************88********************************************************************************

    Method:					Moves forward through the flipper
    Input parameters:		None
    Output:					Buffers the previous, current and next photos onto the flipper

    **************************************************************************************************************************************************************************88********************************************************************88********************************************************************************/

    private void flipNext() {                                       //INTERFACE WALA TEXTVIEW MA DESCRIPTION
        // Adds the next picture only when the flipper is already on its last child, so each
        // picture is added once as the user advances.
        if(flip.getDisplayedChild() >= (flip.getChildCount()-1))    //Going forward (right to left)
            setFlipperImage(db[flipOrder[flip.getDisplayedChild()+1]].addr);
        img = (ImageView) findViewById(R.id.imageView1);
        // Background is set to the picture that will show after showNext, before the flip happens.
        setImage(db[flipOrder[flip.getDisplayedChild()+1]].addr);
        flip.setInAnimation(this, R.anim.right_enter);              //Animation
        flip.setOutAnimation(this, R.anim.left_out);                //Animation
        flip.showNext();                                            //Show next
        // Reads the displayed child after showNext, so the text matches the new picture.
        tv1.setText(db[flipOrder[flip.getDisplayedChild()]].desc);              //Set textView description for flipOrder
    }

    /**************************************************************************************************************************************************************************88********************************************************************88********************************************************************************

    Method:					Swiping between the photos from left to right and right to left
    Input parameters:		None
    Output:					Buffers the previous, current and next photos onto the flipper

    **************************************************************************************************************************************************************************88********************************************************************88********************************************************************************/

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {                                           //Touch action
            case MotionEvent.ACTION_DOWN:                                   //Touch screen press
                initialX = ev.getX();                                       //Initial position
                break;
            case MotionEvent.ACTION_UP:
                float finalX = ev.getX();                                   //Final position

                // A leftward swipe, or a tap within 10 pixels of where it started on the right
                // half, moves forward.
                if (initialX > finalX || (Math.abs(initialX-finalX) <= 10f && (initialX > width/2)))     //Forward (right to left)
                {
                    // At the last queued picture a forward gesture does nothing.
                    if (flip.getDisplayedChild() == flipcount - 1);    //flipcount is flipper count
                    else if (flipcount > 0) {
                        if (flip.getDisplayedChild() >= (flip.getChildCount() - 1))
                            setFlipperImage(db[flipOrder[flip.getDisplayedChild() + 1]].addr);
                        img = (ImageView) findViewById(R.id.imageView1);
                        setImage(db[flipOrder[flip.getDisplayedChild() + 1]].addr);
                        flip.setInAnimation(this, R.anim.right_enter);
                        flip.setOutAnimation(this, R.anim.left_out);
                        flip.showNext();
                        tv1.setText(db[flipOrder[flip.getDisplayedChild()]].desc);
                    }
                }
                else if (initialX < finalX || (Math.abs(initialX-finalX) <= 10f && (initialX < width/2)))     //Reverse (left to right)
                {
                    // At the first picture a backward gesture does nothing.
                    if (flip.getDisplayedChild() == 0) ;           //Start kay phela hotay hain to woh nai jaye ga
                    else {
                        img = (ImageView) findViewById(R.id.imageView1);
                        setImage(db[flipOrder[flip.getDisplayedChild() - 1]].addr);
                        flip.setInAnimation(this, R.anim.left_enter);
                        flip.setOutAnimation(this, R.anim.right_out);
                        flip.showPrevious();
                        tv1.setText(db[flipOrder[flip.getDisplayedChild()]].desc);
                    }
                }
                break;
        }
        // Returns false for every touch, so the event is not marked as handled.
        return false;
    }

    /**************************************************************************************************************************************************************************88********************************************************************88********************************************************************************

    Method:					Button Click : Slideshow start/stop
    Input parameters:		Click on the slideshow button (imageButton top right corner of the screen)
    Output:					Change from play to stop mode/vice versa

    **************************************************************************************************************************************************************************88********************************************************************88********************************************************************************/
    public void btnSlideShow(View view){
        // show is first assigned here, so btnFilter and btnHelp rely on this button having been
        // pressed first.
        show = (ImageButton) findViewById(R.id.imageButton2);
        slideshow = !slideshow;
        if (slideshow){
            show.setBackgroundResource(R.drawable.ic_pause);
            // mp becomes null after onStop or after leaving for another screen; a new player is
            // then built before starting.
            if( mp == null) {
                mp = MediaPlayer.create(getApplicationContext(), R.raw.c1);
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Random rand = new Random();
                        int mstat = rand.nextInt(music.length);
                        stopPlaying();
                        playFile(mstat);
                    }
                });
            }
            mp.start();
        }else {
            show.setBackgroundResource(R.drawable.ic_play);
            if(mp !=null&& mp.isPlaying())
                mp.pause();
        }
    }

    /**************************************************************************************************************************************************************************88********************************************************************88********************************************************************************

    Method:					Button Click : Filter
    Input parameters:		Click on the filter button (moves it to FilterActivity)
    Output:					Transfers the user to FilterActivity

    **************************************************************************************************************************************************************************88********************************************************************88********************************************************************************/

    public void btnFilter(View view) {
        // Pauses the slideshow and music before leaving, so the screen comes back paused.
        if(slideshow==true)
        {
            slideshow = !slideshow;
            show.setBackgroundResource(R.drawable.ic_play);
            if(mp !=null&& mp.isPlaying())
                mp.pause();
        }
        view.startAnimation(buttonClick);
        //Intent on button toFilterActivity
        Intent myIntent = new Intent(Describe.this,FilterActivity.class);
        startActivity(myIntent);                                            // TO: FilterActivity
        if(mp != null)
        {
            // Stops but keeps mp, so later start calls reuse the stopped player.
            mp.stop();
        }
    }

    /**************************************************************************************************************************************************************************88********************************************************************88********************************************************************************

    Method:					Button Click : Add Image
    Input parameters:		Click on the add image button (moves it to ParentMultiPhotoSelectActivity)
    Output:					Transfers the user to ParentMultiPhotoSelectActivity

    **************************************************************************************************************************************************************************88********************************************************************88********************************************************************************/
    public void btnAdd1(View view)
    {
        view.startAnimation(buttonClick);
        if(mp != null)
        {
            // Clearing mp lets btnSlideShow build a fresh player later.
            mp.stop();
            mp.release();
            mp = null;
        }
        //Intent to ParentMultiPhotoSelectActivity
        Intent myIntent = new Intent(Describe.this, ParentMultiPhotoSelectActivity.class);
        startActivity(myIntent);
        finish();
    }

    /**************************************************************************************************************************************************************************88********************************************************************88********************************************************************************

    Method:					Button Click : Edit Image
    Input parameters:		Click on the edit image button (moves it to ImageShow Activity)
    Output:					Transfers the user to ImageShow Activity

    **************************************************************************************************************************************************************************88********************************************************************88********************************************************************************/
    public void btnEdit1(View view)
    {
        view.startAnimation(buttonClick);
        // With no picture queued, flipOrder[0] is stale or db empty: nothing to edit.
        if (flipcount == 0)
            return;
        if(mp != null)
        {
            mp.stop();
            mp.release();
            mp = null;
        }
        // Stores the path of the picture on screen for ImageShow to open.
        editPath = db[flipOrder[flip.getDisplayedChild()]].addr;
        //Intent to ImageShow
        Intent myIntent = new Intent(Describe.this,ImageShow.class);
        startActivity(myIntent);                                            // TO: ImageShow
        finish();                                                           //DESTROY THE ACTIVITY
    }

    /**************************************************************************************************************************************************************************88********************************************************************88********************************************************************************

    Method:					Button Click : Help
    Input parameters:		Click on the help button (moves it to Help Activity)
    Output:					Transfers the user to Help Activity

    **************************************************************************************************************************************************************************88********************************************************************88********************************************************************************/
    public void btnHelp(View view)
    {
        if(slideshow==true)
        {
            slideshow = !slideshow;
            show.setBackgroundResource(R.drawable.ic_play);
            if(mp !=null&& mp.isPlaying())
                mp.pause();
        }
        view.startAnimation(buttonClick);
        // Tells the help screen which screen opened it.
        helpFrom = 5;                                                       //Indicating help from 'Main Screen- Describe'
        //Intent to HelpActivity
        Intent myIntent = new Intent(Describe.this,HelpActivity.class);
        startActivity(myIntent);                                            // TO: HelpActivity
    }

    /**************************************************************************************************************************************************************************88********************************************************************88********************************************************************************

    Method:					Button Click : Back
    Input parameters:		Click on the 'back' button on your phone
    Output:					Asks whether to exit, then closes the activity

    **************************************************************************************************************************************************************************88********************************************************************88********************************************************************************/
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Resets filters so the next launch shows all pictures.
                        filtersOn = false;
                        if(mp!=null) {
                            mp.stop();
                            mp.release();
                            mp=null;
                        }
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

    @Override
    public void onStop()
    {
        // Stops and releases music whenever the screen leaves view; clearing mp makes the next
        // slideshow start build a new player.
        if(mp!=null) {
            mp.stop();
            mp.release();
            mp=null;
        }
        super.onStop();
    }
}
