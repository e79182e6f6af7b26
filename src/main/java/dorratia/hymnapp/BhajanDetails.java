/*
 * Shows one hymn: fields from the local database fill the header at once, then a background task
 * fetches the rest as XML from the server, downloads the hymn text and fills the body, image,
 * video and favourite views. That fetch also writes audioUrl and str_fav. The play button reads
 * audioUrl and the favourite toggle reads str_fav, so until a fetch succeeds both start from empty
 * strings. One MediaPlayer is prepared on the first play tap, and a Handler loop keeps the seek
 * bar in step while it plays. Horizontal swipes reopen the screen for the neighbouring database
 * row, and the share menu item sends a text message with a link.
 */
package dorratia.hymnapp;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.takusemba.spotlight.OnSpotlightStateChangedListener;
import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.Spotlight;
import com.takusemba.spotlight.target.CustomTarget;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Members used here but not declared here, such as toolbar, openthisDrawer, isNetworkAvailable,
 * getlang and the nav_host_fragment frame, come from the MainActivity side of the class hierarchy.
 * This screen's own layout is inflated into that inherited frame.
 */
public class BhajanDetails extends MainActivity {

    ArrayList<BhajanCat> bhajanCats = new ArrayList<BhajanCat>();

    RelativeLayout qofdayspinner, nointernet, relfull;
    ProgressBar progressBar;
    private ProgressDialog progressDialog;

    TextView bhajno, bhajdate, title, category, audiolength, engtitle,
            bhajan, videolink, bhajan_eng, bhajan_eng_tag;
    ImageView bhajimage, playpause, youtube_thumb, favimg;
    SeekBar seekBar;
    /**
     * Created in onCreate and kept for the whole life of the screen; onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    private int mediaFileLengthInMilliseconds; // this value contains the song duration in milliseconds. Look at getDuration() method in MediaPlayer class
    private String audioUrl = ""; // the server's audio_file, prepared at the first play tap
    /**
     * Becomes true only after setDataSource and prepare both succeed. setDataSource is valid only
     * on an idle player, so this flag keeps later taps from calling it a second time.
     */
    private boolean audioPrepared;
    /**
     * Built while the activity object is being constructed, so it posts to that thread's looper.
     * The seek bar updater reposts itself through it once a second.
     */
    private final Handler handler = new Handler();
    private String fullScreenInd;

    RelativeLayout videoview, detaillayout;
    DorratiaBhajDBAdapter kakaadapter;
    DorratiaBhajDBAdapter kkdb = new DorratiaBhajDBAdapter(this);
    int bid = 0, dbid = 0;
    int lid = 0;

    /**
     * Holds the server's mark_fav text. "True" means the hymn is a favourite. MarkFavAsyncTask
     * reads it to choose the opposite state to request, and sets it again after the server accepts
     * the change.
     */
    String str_fav = "";

    ImageView menu_rounded;
    ExpandableRelativeLayout expandableLayout1, expandableLayout2;
    RelativeLayout expandableButton1, expandableButton2;
    ImageView expandableButton1_img, expandableButton2_img;

    /**
     * Comes from the local row. It becomes the title parameter of the shared link and is passed on
     * to VideoActivity.
     */
    String bhaj_url_name = "";


    //start of image loader
    DisplayImageOptions scan_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.load_scan)
            .showImageForEmptyUri(R.drawable.load_scan)
            .showImageOnFail(R.drawable.load_scan)
            .cacheInMemory(false)
            .cacheOnDisc(false)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .delayBeforeLoading(0)
            .build();

    //start of image utube
    DisplayImageOptions utube_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.video_load)
            .showImageForEmptyUri(R.drawable.video_load)
            .showImageOnFail(R.drawable.video_load)
            .cacheInMemory(false)
            .cacheOnDisc(false)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Builds the screen in this order: inflate the layout, fill the header from the local row,
     * start the network load, then wire the swipe, favourite, play and video handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View child_view = inflater.inflate(R.layout.activity_bhajan_details, null, false); // child view
        FrameLayout frameLayout = findViewById(R.id.nav_host_fragment);
        // Index 0 puts the inflated layout beneath any other children of the frame.
        frameLayout.addView(child_view, 0);

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(BhajanDetails.this));


        menu_rounded = (ImageView) child_view.findViewById(R.id.menu_rounded);
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openthisDrawer();
            }
        });

        // The hymn number from the launching intent. If the extra is missing it is 0, the lookup
        // below may find no row, and the header keeps its layout text.
        bid = getIntent().getIntExtra("bhajno", 0);

        bhajno = (TextView) child_view.findViewById(R.id.bhajno);
        bhajdate = (TextView) child_view.findViewById(R.id.bhajdate);
        title = (TextView) child_view.findViewById(R.id.title);
        engtitle = (TextView) child_view.findViewById(R.id.engtitle);
        category = (TextView) child_view.findViewById(R.id.category);
        bhajimage = (ImageView) child_view.findViewById(R.id.bhajimage);
        audiolength = (TextView) child_view.findViewById(R.id.audiolength);
        seekBar = (SeekBar) child_view.findViewById(R.id.seekBar);
        playpause = (ImageView) child_view.findViewById(R.id.playpause);
        videoview = (RelativeLayout) child_view.findViewById(R.id.audiolayout);
        bhajan = child_view.findViewById(R.id.bhajan);
        youtube_thumb = (ImageView) child_view.findViewById(R.id.youtube_thumb);
        videolink = (TextView) child_view.findViewById(R.id.videolink);
        favimg = (ImageView) child_view.findViewById(R.id.favimg);
        bhajan_eng = child_view.findViewById(R.id.bhajan_eng);
        bhajan_eng_tag = child_view.findViewById(R.id.bhajan_eng_tag);
        detaillayout = (RelativeLayout) child_view.findViewById(R.id.detaillayout);

        engtitle.setText("");

        mediaPlayer = new MediaPlayer();

        // Returning false lets the SeekBar still handle the touch and move its thumb. The player
        // jumps only while it is playing. When it is paused, a drag moves the bar but not the
        // playback position.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
                if (mediaPlayer.isPlaying()) {
                    // Integer math. For a 245000 ms track and progress 40: 245000 / 100 = 2450,
                    // times 40 = 98000 ms. Any remainder of the length over 100 is dropped before
                    // the multiply.
                    int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress();
                    mediaPlayer.seekTo(playPositionInMillisecconds);

                    audiolength.setText("" + playPositionInMillisecconds);
                }
                return false;
            }
        });


        // This local shadows the field of the same name. The swipe listener below captures the
        // local, so it is the one used for the neighbour lookups.
        DorratiaBhajDBAdapter kakaadapter = new DorratiaBhajDBAdapter(this);
        Bhajan mhajan = kakaadapter.fetchbhajanbyBhajNo(bid);
        // Everything that depends on the local row sits inside this check, including lid, dbid,
        // bhaj_url_name and the expandable views. When no row is found they keep their defaults.
        if (mhajan != null) {
            bhajno.setText(getResources().getString(R.string.hymn_no) + ": " + mhajan.getBhaj_no());
            bhajdate.setText(getResources().getString(R.string.date) + " " + mhajan.getBhaj_date());

            lid = mhajan.getLang_id();
            // lid 1 gives 20sp for both title and text. lids 2, 3 and 4 give 24sp title and 22sp
            // text. Any other lid keeps the sizes set in the layout.
            if (lid == 1) {
                title.setTextSize(20);
                bhajan.setTextSize(20);
            } else if (lid == 2) {
                title.setTextSize(24);
                bhajan.setTextSize(22);
            } else if (lid == 3) {
                title.setTextSize(24);
                bhajan.setTextSize(22);
            } else if (lid == 4) {
                title.setTextSize(24);
                bhajan.setTextSize(22);
            }

            bhaj_url_name = mhajan.getURL_Name();


            title.setText(mhajan.getTitle());

            // Not shown on screen; it is only forwarded to VideoActivity.
            dbid = mhajan.getDBID();

            expandableLayout1 = (ExpandableRelativeLayout) child_view.findViewById(R.id.expandableLayout1);
            expandableLayout2 = (ExpandableRelativeLayout) child_view.findViewById(R.id.expandableLayout2);
            expandableButton1 = (RelativeLayout) child_view.findViewById(R.id.expandableButton2);
            expandableButton2 = (RelativeLayout) child_view.findViewById(R.id.expandableButton2);

            expandableButton1_img = (ImageView) child_view.findViewById(R.id.expandableButton1_img);
            expandableButton2_img = (ImageView) child_view.findViewById(R.id.expandableButton2_img);


            // A title that is blank after trimming hides the view, so it takes no space. Otherwise
            // the untrimmed value is shown.
            if (!mhajan.getengTitle().trim().equals("")) {
                String eng_title = mhajan.getengTitle();
                engtitle.setText(eng_title);
                engtitle.setVisibility(View.VISIBLE);
            } else {
                engtitle.setVisibility(View.GONE);
            }


            // The two-line order depends on the saved app language. For "en" it is getEname then
            // getGname, for "gu" it is getGname then getEname, and for "hi" it is getHname then
            // getGname. Any other saved value shows getCat_name alone.
            BhajanCat cat_obj = kakaadapter.getCatData(mhajan.getcatid());
            if (cat_obj != null) {
                SharedPreferences prefs = getSharedPreferences("applang", Context.MODE_PRIVATE);
                // If no language has been saved, "en" is used.
                String appcurrentlang = prefs.getString("langname", "en");
                if (appcurrentlang.equals("en")) {
                    String catname = cat_obj.getEname() + "\n" + cat_obj.getGname();
                    category.setText(catname);
                } else if (appcurrentlang.equals("gu")) {
                    String catname = cat_obj.getGname() + "\n" + cat_obj.getEname();
                    category.setText(catname);
                } else if (appcurrentlang.equals("hi")) {
                    String catname = cat_obj.getHname() + "\n" + cat_obj.getGname();
                    category.setText(catname);
                } else {
                    String catname = cat_obj.getCat_name();
                    category.setText(catname);
                }
            }
        }


        progressBar = child_view.findViewById(R.id.progressBar);
        qofdayspinner = child_view.findViewById(R.id.qofdayspinner);
        nointernet = child_view.findViewById(R.id.nointernet);

        relfull = child_view.findViewById(R.id.relfull);
        // The main content stays hidden until LoadBhajanAsyncTask fills it. The retry panel starts
        // hidden and appears only when there is no network or the load fails.
        relfull.setVisibility(View.GONE);
        nointernet.setVisibility(View.GONE);

        // With no connection, nothing is fetched and the retry panel is shown in place of the
        // spinner.
        if (isNetworkAvailable()) {
            qofdayspinner.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            new BhajanDetails.LoadBhajanAsyncTask().execute();
        } else {
            nointernet.setVisibility(View.VISIBLE);
        }

        // A tap retries the same load. If the network is still down, a centred toast appears and
        // the panel stays up.
        nointernet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    nointernet.setVisibility(View.GONE);
                    qofdayspinner.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    new BhajanDetails.LoadBhajanAsyncTask().execute();
                } else {
                    Toast toast = Toast.makeText(BhajanDetails.this, getResources().getString(R.string.net_not_avail), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });


        // This is the row id, not the hymn number. Swipes step through rows by this id.
        int cur_bhaj_id = mhajan != null ? mhajan.getId() : 0;

        // The listener is attached only when a local row was found, because neighbour lookups
        // start from its id.
        if (mhajan != null) detaillayout.setOnTouchListener(new OnSwipeTouchListener(BhajanDetails.this) {
            @Override
            public void onSwipeLeft() {
                // The end checks compare bid, the hymn number, against fixed values. The neighbour
                // itself is the row with id cur_bhaj_id + 1. Its hymn number goes into a new
                // intent, and finish() removes this screen, so swiping does not pile up
                // activities.
                if (bid == 9795) {
                    Toast.makeText(BhajanDetails.this, "No Bhajan Present After This", Toast.LENGTH_SHORT).show();
                } else {
                    int next = cur_bhaj_id + 1;
                    Intent intent = new Intent(BhajanDetails.this, BhajanDetails.class);
                    intent.putExtra("bhajno", kakaadapter.fetchbhajanbyID(next).getBhaj_no());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onSwipeRight() {
                if (bid == 1) {
                    Toast.makeText(BhajanDetails.this, "No Bhajan Present Before This", Toast.LENGTH_SHORT).show();
                } else {
                    // Mirror of the left swipe: the row with id cur_bhaj_id - 1 is looked up and
                    // its hymn number is opened. bid 1 stops with a toast.
                    int prev = cur_bhaj_id - 1;
                    Intent intent = new Intent(BhajanDetails.this, BhajanDetails.class);
                    intent.putExtra("bhajno", kakaadapter.fetchbhajanbyID(prev).getBhaj_no());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onSwipeTop() {

            }

            @Override
            public void onSwipeBottom() {

            }
        });


        // Marking a favourite needs a logged-in user, read as uemail from the first row of the
        // profile cursor. With no stored email, a dialog offers to open EnterScreen. With an email
        // but no network, a toast is shown instead of the request.
        favimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uemail = "";

                BhajProfileDBAdapter myDB = new BhajProfileDBAdapter(BhajanDetails.this);
                Cursor c = myDB.fetchlogin();
                if (c != null) {
                    if (c.getCount() != 0) {
                        uemail = c.getString(c.getColumnIndex("uemail"));
                    }
                    c.close();
                }

                if (uemail.equals("")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(BhajanDetails.this).create();
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setMessage(getResources().getString(R.string.bhaj_fav_login_req));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.loginnow),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent myIntent = new Intent(BhajanDetails.this, EnterScreen.class);
                                            startActivity(myIntent);
                                        }
                                    });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_txt),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    });
                } else {
                    if (isNetworkAvailable()) {
                        new BhajanDetails.MarkFavAsyncTask().execute();
                    } else {
                        Toast toast = Toast.makeText(BhajanDetails.this, getResources().getString(R.string.net_not_avail), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            }
        });


        // The first tap loads audioUrl, which LoadBhajanAsyncTask filled from the server.
        // prepare() blocks until the stream is ready. If the load has not finished, audioUrl is
        // still empty and the tap ends in the catch with a toast. The flag stays false, so a later
        // tap tries again.
        playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!audioPrepared) {
                    try {
                        mediaPlayer.setDataSource(audioUrl);
                        mediaPlayer.prepare();
                        audioPrepared = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Nothing could be prepared: the player goes back to idle and nothing plays.
                        mediaPlayer.reset();
                        Toast.makeText(BhajanDetails.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Read on every tap because the seek math and the updater divide by it. It is
                // valid only once the player is prepared, which the early return above ensures.
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL

                // One button toggles between start and pause, and its icon shows the action the
                // next tap will take.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    playpause.setImageResource(R.drawable.ic_pause_black_24dp);
                } else {
                    mediaPlayer.pause();
                    playpause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                }

                // Called in both cases. While playing it starts the once-a-second update loop.
                // After a pause it updates once and does not repost.
                primarySeekBarProgressUpdater();

            }
        });

        // The percent (0 to 100) goes straight in as secondary progress. Like the seek math, this
        // treats the bar's progress as a percentage.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                /** Method which updates the SeekBar secondary progress by current song loading from URL position*/
                seekBar.setSecondaryProgress(percent);
            }
        });

        // Only the icon is reset. The update loop stops by itself because isPlaying() is now
        // false.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playpause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
        });


        // This first handler sends a fixed video page to whatever app handles ACTION_VIEW. If no
        // app can handle it, the exception is swallowed. LoadBhajanAsyncTask replaces the handler
        // when the server returns a video URL.
        videoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=meykZI2gHEw"));

                try {
                    startActivity(youtubeIntent);
                } catch (ActivityNotFoundException ex) {
                }
            }
        });


        // The back arrow in the inherited toolbar calls onBackPressed, the same as the system Back
        // button.
        getSupportActionBar().setTitle(getResources().getString(R.string.view_bhajan));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }



    /**
     * Shows a one-target hint overlay over the given view, drawn where that view lies on screen.
     * Its text is R.string.swipebhajan. It waits for a layout pass first, because before layout
     * the view's on-screen position is not known.
     */
    public void showspotlight(final View view) {

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the spotlight is built once even though
                // layout passes repeat.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                // Screen coordinates of the view's top-left corner become the spotlight point.
                view.getLocationOnScreen(location);
                final float x = location[0];
                final float y = location[1];

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                // The highlight is a RoundRectangle as wide as the screen in pixels with 280f as
                // its other argument. The overlay comes from R.layout.hintlayout.
                CustomTarget customTarget = new CustomTarget.Builder(BhajanDetails.this)
                        .setPoint(x, y)
                        .setShape(new RoundRectangle(width, 280f))
                        .setOverlay(R.layout.hintlayout)
                        .setOnSpotlightStartedListener(new OnTargetStateChangedListener<CustomTarget>() {
                            @Override
                            public void onStarted(CustomTarget target) {
                                View img = target.getOverlay().findViewById(R.id.image3);
                                // Keyframes in pixels: a shake of ±25, then ±15, then ±6, ending
                                // back at 0, spread over 2000 ms.
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(img, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
                                objectAnimator.setDuration(2000);
                                objectAnimator.start();
                                TextView textView = (TextView) target.getOverlay().findViewById(R.id.hintext);
                                textView.setText(R.string.swipebhajan);
                            }

                            @Override
                            public void onEnded(CustomTarget target) {

                            }
                        }).build();

                // The spotlight animates in over 1000 ms with an accelerating curve. A touch
                // outside the target closes it. The state listeners are empty.
                Spotlight.with(BhajanDetails.this)
                        .setDuration(1000L)
                        .setAnimation(new AccelerateInterpolator(2f))
                        .setTargets(customTarget)
                        .setClosedOnTouchedOutside(true)
                        .setOnSpotlightStateListener(new OnSpotlightStateChangedListener() {
                            @Override
                            public void onStarted() {
                            }

                            @Override
                            public void onEnded() {
                            }
                        })
                        .start();

            }

        });
    }

    /**
     * Callbacks are removed before release. A pending updater would otherwise call
     * getCurrentPosition on a released player.
     */
    @Override
    protected void onDestroy() {
        // The player and its progress updates end with the screen.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Method to update seekBar progress
     */
    private void primarySeekBarProgressUpdater() {
        // Progress is the position as a percentage of the length. For example, 98000 ms into
        // 245000 ms is 0.4, times 100, giving 40. The float cast avoids integer division, which
        // would give 0 until the end of the track.
        seekBar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"

        // The label shows the full length as a raw millisecond count, not the current position.
        audiolength.setText("" + mediaFileLengthInMilliseconds);


        // The loop runs only while the player is playing. After a pause or completion the next
        // call does not repost, so the loop ends on its own.
        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            handler.postDelayed(notification, 1000);
        }
    }


    /**
     * Rounds half up to the given number of decimal places, for example round(2.345, 2) gives
     * 2.35. BigDecimal.valueOf starts from the double's shortest decimal string, so 2.345 is read
     * as exactly 2.345. A negative place count throws IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Shows the share item each time the menu is prepared. Returning true keeps the menu
     * displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_share).setVisible(true);
        return true;
    }

    /**
     * Only the share item is handled here. Every selection, share included, still goes on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_share) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSub = "Read Hymn Garden Bhajan";

            // Prefers the English title. If it is blank, the main title is used. Both come from
            // the views, so they reflect whatever onCreate set.
            String subtitle = "";
            if (!engtitle.getText().toString().trim().equals("")) {
                subtitle = engtitle.getText().toString().trim();
            } else {
                subtitle = title.getText().toString().trim();
            }

            // For bid 12 with English title "Morning Prayer" the header is "\nHymn No. 12 -
            // Morning Prayer\n", and the link follows it directly.
            String shareBodyH = "\nHymn No. " + bid + " - " + subtitle + "\n";

            // bhaj_url_name is appended as is, without URL encoding, and is empty when no local
            // row was found.
            String shareBody = "https://www.hymngarden.example/bhajan/?title=" + bhaj_url_name;

            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyH + shareBody);

            // The chooser lets the user pick a target each time. Its title text is fixed.
            startActivity(Intent.createChooser(sharingIntent, "Choose One"));
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The (View) signature fits a layout onClick attribute. The icon is picked from isExpanded
     * read straight after toggle(): not expanded sets the minus sign, expanded sets the plus sign.
     * The getDrawable calls have no effect on the display.
     */
    public void expandableButton1(View view){
        expandableLayout1.toggle(); // toggle expand and collapse

        if (!expandableLayout1.isExpanded()){
            getResources().getDrawable( R.drawable.minus_sign);
            expandableButton1_img.setImageResource(R.drawable.minus_sign);
        }else{
            getResources().getDrawable( R.drawable.plus_sign);
            expandableButton1_img.setImageResource(R.drawable.plus_sign);
        }
    }

    /**
     * Same toggle-and-icon logic as expandableButton1, for the second panel.
     */
    public void expandableButton2(View view){
        expandableLayout2.toggle(); // toggle expand and collapse

        if (!expandableLayout2.isExpanded()){
            getResources().getDrawable( R.drawable.minus_sign);
            expandableButton2_img.setImageResource(R.drawable.minus_sign);
        }else{
            getResources().getDrawable( R.drawable.plus_sign);
            expandableButton2_img.setImageResource(R.drawable.plus_sign);
        }
    }





    /**
     * Loads the server details for bid. It sends the logged-in email, so the response can carry
     * the user's favourite state. All view changes are posted with runOnUiThread from
     * doInBackground, and onPostExecute adds nothing. Any exception, including a missing XML tag,
     * leads to the toast-and-retry-panel path.
     */
    private class LoadBhajanAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                // An empty email is still sent, so the server can answer for a user who is not
                // logged in.
                String uemail = "";

                BhajProfileDBAdapter myDB = new BhajProfileDBAdapter(BhajanDetails.this);
                Cursor c = myDB.fetchlogin();
                if (c != null) {
                    if (c.getCount() != 0) {
                        uemail = c.getString(c.getColumnIndex("uemail"));
                    }
                    c.close();
                }

                // getlang() supplies the language query part. bid and email are URL-encoded, and
                // the URLEncoder form used here encodes with the platform default charset.
                URL url = new URL(GlobalData.URLDomain + "/app-services/get_bhaj_urls.aspx?" +
                        getlang() + "&bhajno=" + URLEncoder.encode(String.valueOf(bid)) +
                        "&email=" + URLEncoder.encode(String.valueOf(uemail)));
                // The response is parsed as a DOM. The stream is closed only after a successful
                // parse, because a parse error jumps straight to the catch.
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                InputStream in = url.openStream();
                Document doc = db.parse(new InputSource(in));
                in.close();
                doc.getDocumentElement().normalize();

                // Only the first HymnDetail element is read. With none, the method ends without
                // any view change, so the spinner stays up.
                final NodeList cd = doc.getElementsByTagName("HymnDetail");
                if (cd.getLength() > 0) {
                    Element e = (Element) cd.item(0); //geting item at posion 0
                    // Sucess, FailCode and Message are read before the success check. If any of
                    // them is missing, item(0) is null and the call throws into the catch.
                    Node sn = e.getElementsByTagName("Sucess").item(0);
                    String sucess = sn.getTextContent();
                    Node sf = e.getElementsByTagName("FailCode").item(0);
                    String fail = sf.getTextContent();
                    Node sm = e.getElementsByTagName("Message").item(0);
                    final String Message = sm.getTextContent();

                    // The comparison is exact after trimming, so "true" in lower case counts as
                    // failure and shows the server message.
                    if (sucess.trim().equals("True")) {

                        Node fname = e.getElementsByTagName("FileName").item(0);
                        String filename = fname.getTextContent();

                        Node audio_file = e.getElementsByTagName("audio_file").item(0);
                        String audiofile = audio_file.getTextContent();
                        // Written from the background thread. The play button reads it later on
                        // the UI thread when preparing the player.
                        audioUrl = audiofile;

                        Node bimg = e.getElementsByTagName("bhaj_image").item(0);
                        final String bhaj_image = bimg.getTextContent();

                        Node uen = e.getElementsByTagName("uni_file").item(0);
                        String uniFileUrl = uen.getTextContent();

                        Node utn = e.getElementsByTagName("utube_url").item(0);
                        final String utube_url = utn.getTextContent();

                        Node b_date = e.getElementsByTagName("bhajan_date").item(0);
                        final String bhajan_date = b_date.getTextContent();

                        Node b_img = e.getElementsByTagName("utube_img").item(0);
                        final String utube_img = b_img.getTextContent();

                        Node b_name = e.getElementsByTagName("utube_name").item(0);
                        final String utube_name = b_name.getTextContent();

                        Node b_eng_text = e.getElementsByTagName("eng_text").item(0);
                        final String eng_text = b_eng_text.getTextContent();

                        Node bfav = e.getElementsByTagName("mark_fav").item(0);
                        final String fav_status = bfav.getTextContent();

                        // Written as soon as the details arrive, before the UI update runs. The
                        // favourite toggle reads it.
                        str_fav = fav_status;

                        //fetching of bhajan text
                        String str = "";
                        String finalText = "";

                        // The hymn text is a separate plain-text file at the uni_file URL. It is
                        // read line by line with the platform default charset.
                        URL url_new = new URL(uniFileUrl);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(url_new.openStream()));
                        StringBuffer buffer = new StringBuffer();
                        try {
                            while ((str = reader.readLine()) != null) {
                                // Each line is stored after a newline, so lines keep their order.
                                // The trim below removes the leading newline and any blank lines
                                // at either end.
                                buffer.append("\n" + str);
                            }
                        } finally {
                            reader.close();
                        }

                        String bhajantext = buffer.toString().trim();

                        if (!bhajantext.equals("")) {
                            // Rebuilds the text line by line. A line that starts with a space is
                            // trimmed and indented with three tabs; other lines are just trimmed.
                            // For example, "  Chorus line" becomes "\t\t\tChorus line". If the
                            // text is empty after trimming, no UI update is posted at all.
                            String[] lines = bhajantext.split("\n");

                            for (int i = 0; i < lines.length; i++) {

                                if (i == 0) {
                                    if (lines[i].startsWith(" ")) {
                                        finalText = "\t\t\t" + lines[i].toString().trim();
                                    } else {
                                        finalText = lines[i].toString().trim();
                                    }
                                } else {
                                    if (lines[i].startsWith(" ")) {
                                        finalText = finalText + "\n\t\t\t" + lines[i].toString().trim();
                                    } else {
                                        finalText = finalText + "\n" + lines[i].toString().trim();
                                    }
                                }
                            }

                            // Copies into final locals so the UI runnable can capture them.
                            final String finalUemail = uemail;
                            final String finalResult = finalText;
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    // Replaces the date set from the local row with the server's
                                    // date, now with a colon after the label.
                                    bhajdate.setText(getResources().getString(R.string.date) + ": " + bhajan_date);
                                    bhajan_eng.setText(eng_text);
                                    // The English text and its expandable panel show only when
                                    // eng_text is non-blank. The tag view is hidden in both
                                    // branches.
                                    if (!eng_text.trim().equals("")) {
                                        bhajan_eng_tag.setVisibility(View.GONE);
                                        bhajan_eng.setVisibility(View.VISIBLE);
                                        expandableLayout2.setVisibility(View.VISIBLE);
                                        expandableButton2.setVisibility(View.VISIBLE);
                                    } else {
                                        bhajan_eng_tag.setVisibility(View.GONE);
                                        bhajan_eng.setVisibility(View.GONE);
                                        expandableLayout2.setVisibility(View.GONE);
                                        expandableButton2.setVisibility(View.GONE);
                                    }

                                    // The favourite icon changes only for a logged-in user;
                                    // otherwise it keeps the layout's image. Only the exact string
                                    // "True" shows the filled icon.
                                    if (!finalUemail.trim().equals("")) {
                                        if (fav_status.equals("True")) {
                                            favimg.setImageResource(R.drawable.favorite);
                                        } else {
                                            favimg.setImageResource(R.drawable.favorite_outline);
                                        }
                                    }

                                    // The scan image loads into bhajimage with scan_options, and a
                                    // tap opens it full screen in PhotoFullPopupWindow. Right
                                    // after this, the view is set to GONE either way.
                                    if (!bhaj_image.equals("")) {
                                        imageLoader.displayImage(bhaj_image, bhajimage, scan_options);
                                        bhajimage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(BhajanDetails.this, PhotoFullPopupWindow.class);
                                                intent.putExtra("URL", bhaj_image);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                    bhajimage.setVisibility(View.GONE);

                                    // The video thumbnail loads only when the server gave an image
                                    // URL. Otherwise the view keeps its layout image.
                                    if (!utube_img.equals("")) {
                                        imageLoader.displayImage(utube_img, youtube_thumb, utube_options);
                                    }


                                    // Replaces the whole text, then appends a signature line in
                                    // the script that matches lid. lid values other than 1 to 4
                                    // get no signature.
                                    bhajan.setText(finalResult);

                                    if(lid == 1){
                                        bhajan.append("\n\n- Dr. Asha Mehta");
                                    }else if(lid == 2){
                                        bhajan.append("\n\n- ડો. આશા મહેતા");
                                    }else if(lid == 3){
                                        bhajan.append("\n\n- डॉ. आशा मेहता");
                                    }else if(lid == 4){
                                        bhajan.append("\n\n- डॉ. आशा मेहता");
                                    }

                                    // A non-empty video URL shows the panel and replaces the first
                                    // click handler. The new one opens VideoActivity with the id
                                    // left after stripping the watch-page prefix, plus title,
                                    // category, date, hymn number, text, dbid and URL name.
                                    if (utube_url.equals("")) {
                                        videoview.setVisibility(View.GONE);
                                    } else {
                                        videoview.setVisibility(View.VISIBLE);
                                        videolink.setText(title.getText().toString().trim());
                                        videoview.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(BhajanDetails.this, VideoActivity.class);
                                                intent.putExtra("videoId", utube_url.replace("https://www.youtube.com/watch?v=", ""));
                                                intent.putExtra("bhajtitle", title.getText().toString().trim());
                                                intent.putExtra("engtitle", engtitle.getText().toString().trim());
                                                intent.putExtra("bhajcatname", category.getText().toString().trim());
                                                intent.putExtra("bhajdate", bhajan_date.trim());
                                                intent.putExtra("bhajno", bid);
                                                intent.putExtra("bhajtext", finalResult.trim());
                                                intent.putExtra("dbid", dbid);
                                                intent.putExtra("url_name", bhaj_url_name);
                                                startActivity(intent);
                                            }
                                        });
                                    }

                                    // The content is revealed only here, after every view is
                                    // filled, so the user never sees a half-filled screen.
                                    nointernet.setVisibility(View.GONE);
                                    qofdayspinner.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);
                                    relfull.setVisibility(View.VISIBLE);

                                    // Saves today's date as dd/MM/yyyy under BDATE/Bnowdate. It is
                                    // written only when it differs from the stored value, so
                                    // repeat views on the same day skip the write.
                                    Date date = new Date();
                                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                                    String strDate = formatter.format(date);

                                    SharedPreferences prefs = getSharedPreferences("BDATE", Context.MODE_PRIVATE);
                                    String nowdate = prefs.getString("Bnowdate", "");
                                    if (!strDate.equals(nowdate)) {
                                        SharedPreferences.Editor editor = getSharedPreferences("BDATE", MODE_PRIVATE).edit();
                                        editor.putString("Bnowdate", strDate);
                                        editor.apply();
                                    }
                                }
                            });
                        }

                    } else {
                        // On a failure response, the server's Message is shown in a dialog that
                        // cannot be dismissed by touching outside. OK closes this screen with
                        // finish().
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(BhajanDetails.this).create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setMessage(Message);
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        });
                                alertDialog.show();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Network and parse errors end here. The spinner is hidden and the retry panel is
                // shown, and tapping it reruns this task.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(BhajanDetails.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        qofdayspinner.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        nointernet.setVisibility(View.VISIBLE);
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Flips the favourite state on the server, then mirrors the result in str_fav and the heart
     * icon. A progress dialog is shown from onPreExecute until onPostExecute. The user can cancel
     * it with Back but not by touching outside.
     */
    private class MarkFavAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(BhajanDetails.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                // The email is read again from the profile database rather than reused from the
                // click handler, so this task depends only on stored state.
                String uemail = "";
                BhajProfileDBAdapter myDB = new BhajProfileDBAdapter(BhajanDetails.this);

                Cursor c = myDB.fetchlogin();
                if (c != null) {
                    if (c.getCount() != 0) {
                        uemail = c.getString(c.getColumnIndex("uemail"));
                    }
                    c.close();
                }

                String bhaj_act = "";
                // Requests the opposite of str_fav. Only "True" asks for "False". Anything else,
                // including the empty value before details load, asks for "True".
                if (str_fav.equals("True")) {
                    bhaj_act = "False";
                } else {
                    bhaj_act = "True";
                }

                // bhaj_act is always "True" or "False", so it is added without encoding.
                URL url = new URL(GlobalData.URLDomain + "/app-services/mark_fav.aspx?" +
                        getlang() + "&bhajno=" + URLEncoder.encode(String.valueOf(bid)) +
                        "&mark=" + bhaj_act +
                        "&email=" + URLEncoder.encode(String.valueOf(uemail)));

                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                // Only the first HymnMark element is read. With none, nothing changes and only the
                // progress dialog is dismissed.
                NodeList cd = doc.getElementsByTagName("HymnMark");
                if (cd.getLength() > 0) {
                    Element e = (Element) cd.item(0); //geting item at posion 0

                    Node sn = e.getElementsByTagName("Sucess").item(0);
                    String sucess = sn.getTextContent();

                    Node sfa = e.getElementsByTagName("FailCode").item(0);
                    String fail_code = sfa.getTextContent();

                    Node sm = e.getElementsByTagName("Message").item(0);
                    final String Message = sm.getTextContent();

                    // The local state and the icon change only after the server confirms. On
                    // failure str_fav keeps its old value, so the next tap asks for the same
                    // change again.
                    if (sucess.trim().equals("True")) {

                        final String finalDofav = bhaj_act;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (finalDofav.equals("True")) {
                                    str_fav = "True";
                                    favimg.setImageResource(R.drawable.favorite);
                                    Toast.makeText(BhajanDetails.this, getResources().getString(R.string.marked_as_fav), Toast.LENGTH_SHORT).show();
                                } else {
                                    str_fav = "False";
                                    favimg.setImageResource(R.drawable.favorite_outline);
                                    Toast.makeText(BhajanDetails.this, getResources().getString(R.string.marked_as_unfav), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } else {
                        // A failure response shows the server's Message. OK only closes the
                        // dialog, and the screen stays open.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(BhajanDetails.this).create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setMessage(Message);
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        });

                    }
                }
            } catch (Exception e) {
                // Any exception, including a missing tag, shows a generic toast, and str_fav stays
                // unchanged.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(BhajanDetails.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the UI thread after every outcome, so the dialog is closed on
            // success, on failure and after an exception.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }


}
