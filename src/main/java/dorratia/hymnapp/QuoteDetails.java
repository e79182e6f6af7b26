/*
 * Shows one quote chosen by the "quoteno" intent extra. Fields from the local databases fill the
 * title, date and category at once, then a background task fetches the text, audio, image, video
 * and favourite flag from the app service as XML and fills the rest on the main thread. A play
 * button streams the quote audio through one MediaPlayer, and a handler loop mirrors its progress
 * on a SeekBar; onDestroy stops that loop and frees the player. The favourite icon toggles the
 * server flag through a second task, and str_fav carries the current state between the two tasks.
 * Horizontal swipes replace the screen with the neighbouring quote number, and the share menu
 * sends the title with a link built from the quote's URL name.
 */
package dorratia.hymnapp;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Relies on MainActivity for the toolbar, drawer, imageLoader, network check and language query
 * text. Its own layout is added into the parent's nav_host_fragment container.
 */
public class QuoteDetails extends MainActivity {


    RelativeLayout detaillayout, videoview, nointernet, qofdayspinner, relfull;
    TextView bhajno, bhajdate, title, engtitle, category, audiolength, bhajan, videolink, bhajan_eng, bhajan_eng_tag;
    ImageView bhajimage, youtube_thumb, favimg;
    SeekBar seekBar;
    ProgressBar progressBar;
    ArrayList<BhajanCat> bhajanCats = new ArrayList<BhajanCat>();
    ImageView playpause;
    /**
     * Track length read from the player at each play tap; both the seek handler and the progress
     * loop divide by it.
     */
    private int mediaFileLengthInMilliseconds;
    private MediaPlayer mediaPlayer;
    /**
     * The quote's audio from the server's quote_audio, "" until the details load; set on the
     * player and prepared at the first play tap.
     */
    private String audioUrl = "";
    /**
     * Set only after setDataSource and prepare succeed, so the data source is given once per
     * player; a failed attempt leaves it false so the next tap retries.
     */
    private boolean audioPrepared;
    /**
     * Created on the main thread, so posted progress updates run there and can touch views.
     */
    private final Handler handler = new Handler();
    DorratiaQuoteDBAdapter kkdb = new DorratiaQuoteDBAdapter(this);
    /**
     * Created by the favourite task's onPreExecute and dismissed by its onPostExecute.
     */
    private ProgressDialog progressDialog;

    /**
     * Quote number from the "quoteno" extra, 0 when absent; used for the local lookup, both
     * service calls, swipe navigation and sharing.
     */
    int bid = 0;
    /**
     * Database id of the locally stored quote, passed on to the video screen.
     */
    int dbid = 0;
    /**
     * str_fav holds the server favourite flag as text. The load task sets it, a successful mark
     * flips it, and it decides which mark value the next tap sends.
     */
    String str_fav = "", quote_text = "";

    private String fullScreenInd;
    /**
     * URL name from the local quote, used in the share link and passed to the video screen.
     */
    String bhaj_url_name = "";
    ImageView menu_rounded;

    /**
     * Options for the quote image: the load_scan drawable shows while loading, for an empty URI
     * and on failure. Nothing is cached in memory or on disc, and the view is cleared before each
     * load.
     */
    DisplayImageOptions scan_options;
    {
        scan_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load_scan) // resource or drawable
                .showImageForEmptyUri(R.drawable.load_scan) // resource or drawable
                .showImageOnFail(R.drawable.load_scan) // resource or drawable
                .cacheInMemory(false).cacheOnDisc(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).delayBeforeLoading(0).build();
    }

    /**
     * Same pattern for the video thumbnail with the video_load drawable, without the reset or
     * delay settings.
     */
    DisplayImageOptions utube_options;
    {
        utube_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.video_load) // resource or drawable
                .showImageForEmptyUri(R.drawable.video_load) // resource or drawable
                .showImageOnFail(R.drawable.video_load) // resource or drawable
                .cacheInMemory(false).cacheOnDisc(false).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565) .build();
    }

    /**
     * Language id of the local quote; it picks the text sizes here and the signature line appended
     * to the quote text.
     */
    int lid = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and added at index 0 of the parent activity's container, so it
        // sits beneath any views already there.
        final View contentView = inflater.inflate(R.layout.activity_bhajan_details, null, false);
        ((FrameLayout) findViewById(R.id.nav_host_fragment)).addView(contentView, 0);

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoader.getInstance();
        // Initialises the shared ImageLoader with default settings before any image is displayed;
        // the option sets above are applied per display call.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(config);

        menu_rounded = (ImageView) contentView.findViewById(R.id.menu_rounded);
        // The rounded menu icon opens the navigation drawer provided by the parent activity.
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openthisDrawer();
            }
        });

        bid = getIntent().getIntExtra("quoteno", 0);


        detaillayout = (RelativeLayout) contentView.findViewById(R.id.detaillayout);
        bhajno = (TextView) contentView.findViewById(R.id.bhajno);
        bhajdate = (TextView) contentView.findViewById(R.id.bhajdate);
        title = (TextView) contentView.findViewById(R.id.title);
        engtitle = (TextView) contentView.findViewById(R.id.engtitle);
        category = (TextView) contentView.findViewById(R.id.category);
        bhajimage = (ImageView) contentView.findViewById(R.id.bhajimage);
        audiolength = (TextView) contentView.findViewById(R.id.audiolength);
        seekBar = (SeekBar) contentView.findViewById(R.id.seekBar);
        playpause = (ImageView) contentView.findViewById(R.id.playpause);
        videoview = (RelativeLayout) contentView.findViewById(R.id.audiolayout);
        bhajan = (TextView) contentView.findViewById(R.id.bhajan);
        youtube_thumb = (ImageView) contentView.findViewById(R.id.youtube_thumb);
        videolink = (TextView) contentView.findViewById(R.id.videolink);
        favimg = (ImageView) contentView.findViewById(R.id.favimg);
        bhajan_eng = (TextView) contentView.findViewById(R.id.bhajan_eng);
        bhajan_eng_tag = (TextView) contentView.findViewById(R.id.bhajan_eng_tag);
        engtitle.setText("");

        // One player for the life of the screen; its listeners are attached further down and it is
        // released in onDestroy.
        mediaPlayer = new MediaPlayer();

        expandableLayout1 = (ExpandableRelativeLayout) contentView.findViewById(R.id.expandableLayout1);
        expandableLayout2 = (ExpandableRelativeLayout) contentView.findViewById(R.id.expandableLayout2);
        expandableButton1 = (RelativeLayout) contentView.findViewById(R.id.expandableButton2);
        expandableButton2 = (RelativeLayout) contentView.findViewById(R.id.expandableButton2);
        expandableButton1_img = (ImageView) contentView.findViewById(R.id.expandableButton1_img);
        expandableButton2_img = (ImageView) contentView.findViewById(R.id.expandableButton2_img);


        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
                if(mediaPlayer.isPlaying()){
                    // Progress is a percentage, so the length is first cut into hundredths. With a
                    // length of 245678 ms and progress 50, the seek goes to 2456 * 50 = 122800 ms;
                    // integer division drops the remainder, so positions land slightly short of
                    // the exact share.
                    int playPositionInMilliseconds = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress();
                    mediaPlayer.seekTo(playPositionInMilliseconds);
                    // The label shows the raw position in milliseconds.
                    audiolength.setText("" + playPositionInMilliseconds);
                }
                // Returning false leaves the touch to the SeekBar itself, so the thumb still
                // moves.
                return false;
            }
        });

        final DorratiaQuoteDBAdapter kkdb = new DorratiaQuoteDBAdapter(this);
        DorratiaBhajDBAdapter kkdb_cat = new DorratiaBhajDBAdapter(this);
        // A null result leaves the header views as the layout defines them.
        Quote fetchquote = kkdb.fetchquote(bid);
        if (fetchquote != null) {
            bhajno.setText(getResources().getString(R.string.quote_no) + ": " + fetchquote.getDBID() + "");
            // This overwrites the text set just above, so the number label shows empty.
            bhajno.setText("");
            bhajdate.setText(getResources().getString(R.string.date) + " " + fetchquote.getquote_date() + "");

            lid = fetchquote.getquote_lang();
            // Language 1 gets size 20 for both views; 2, 3 and 4 get 24 for the title and 22 for
            // the text; any other id keeps the layout sizes.
            if (lid == 1) {
                title.setTextSize(20);
                bhajan.setTextSize(20);
            }
            if (lid == 2) {
                title.setTextSize(24);
                bhajan.setTextSize(22);
            } else if (lid == 3) {
                title.setTextSize(24);
                bhajan.setTextSize(22);
            } else if (lid == 4) {
                title.setTextSize(24);
                bhajan.setTextSize(22);
            }

            bhaj_url_name = fetchquote.getURL_Name();

            title.setText(fetchquote.getquote_title());
            dbid = fetchquote.getDBID();
            quote_text = fetchquote.getQuoteTexT();
            engtitle.setVisibility(View.GONE);


            // Category names come from the second database, looked up by the quote's category id;
            // a null result leaves the category view unchanged.
            BhajanCat fetchcategory = kkdb_cat.getCatData(fetchquote.getcatid());
            if (fetchcategory != null) {

                // The app language stored under "applang"/"langname" (default "en") picks which
                // names show and in what order: en puts getEname over getGname, gu the reverse, hi
                // getHname over getGname, and any other code shows the single getCat_name.
                SharedPreferences appto_data = getSharedPreferences("applang", MODE_PRIVATE);
                String app_lang_code = appto_data.getString("langname", "en");
                if (app_lang_code.equals("en")) {
                    String catname = fetchcategory.getEname() + "\n" + fetchcategory.getGname();
                    category.setText(catname);
                } else if (app_lang_code.equals("gu")) {
                    String catname = fetchcategory.getGname() + "\n" + fetchcategory.getEname();
                    category.setText(catname);
                } else if (app_lang_code.equals("hi")) {
                    String catname = fetchcategory.getHname() + "\n" + fetchcategory.getGname();
                    category.setText(catname);
                } else {
                    String catname = fetchcategory.getCat_name();
                    category.setText(catname);
                }

            }

        }
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        qofdayspinner = (RelativeLayout) contentView.findViewById(R.id.qofdayspinner);
        nointernet = (RelativeLayout) contentView.findViewById(R.id.nointernet);
        relfull = (RelativeLayout) contentView.findViewById(R.id.relfull);
        // The full content stays hidden until the load task succeeds and reveals it.
        relfull.setVisibility(View.GONE);

        nointernet.setVisibility(View.GONE);
        // Either the spinner shows while the task runs, or the no-internet panel shows and waits
        // for a tap to retry.
        if (isNetworkAvailable()) {
            qofdayspinner.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            new LoadQuoteAsyncTask().execute();
        } else {
            nointernet.setVisibility(View.VISIBLE);
        }
        // Each tap with a connection starts a new load task; without one, only a centred toast
        // shows and the panel stays.
        nointernet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    nointernet.setVisibility(View.GONE);
                    qofdayspinner.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    new LoadQuoteAsyncTask().execute();

                } else {
                    Toast n = Toast.makeText(QuoteDetails.this, getResources().getString(R.string.net_not_avail), Toast.LENGTH_SHORT);
                    n.setGravity(Gravity.CENTER, 0, 0);
                    n.show();
                }
            }
        });

        favimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored login email decides the path: a missing or empty login row leaves it
                // empty and prompts for login, otherwise the favourite flag is toggled on the
                // server.
                String uemail = "";
                BhajProfileDBAdapter ikpdb = new BhajProfileDBAdapter(QuoteDetails.this);
                Cursor cursor = ikpdb.fetchlogin();
                if (cursor == null || cursor.getCount() == 0) {
                } else {
                    uemail = cursor.getString(cursor.getColumnIndex("uemail"));
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (uemail.equals("")) {
                    // The positive button closes the dialog and opens EnterScreen on top of this
                    // screen; the negative button only closes the dialog.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(QuoteDetails.this).create();
                            alertDialog.setCanceledOnTouchOutside(false);
                            // Setting Dialog Message
                            alertDialog.setMessage(getResources().getString(R.string.bhaj_fav_login_req));

                            // Setting OK Button
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.loginnow), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent loginintent = new Intent(QuoteDetails.this, EnterScreen.class);
                                    startActivity(loginintent);
                                }
                            });

                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            // Showing Alert Message
                            alertDialog.show();
                        }
                    });
                } else {
                    // The connection check comes before the task, so an offline tap gives a toast
                    // and no request is made.
                    if (isNetworkAvailable()) {
                        new MarkFavAsyncTask().execute();
                    } else {
                        Toast n = Toast.makeText(QuoteDetails.this, getResources().getString(R.string.net_not_avail), Toast.LENGTH_SHORT);
                        n.setGravity(Gravity.CENTER, 0, 0);
                        n.show();
                    }

                }
            }
        });

        playpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** ImageButton onClick event handler. Method which start/pause mediaplayer playing */

                if (!audioPrepared) {
                    try {
                        mediaPlayer.setDataSource(audioUrl); // setup song from URL
                        mediaPlayer.prepare(); // you must call this method after setup the datasource in setDataSource method. After calling prepare() the instance of MediaPlayer starts load data from URL to internal buffer.
                        audioPrepared = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Nothing could be prepared: the player goes back to idle and nothing plays.
                        mediaPlayer.reset();
                        Toast.makeText(QuoteDetails.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Read on every tap, so the seek handler and the progress loop use the prepared
                // track's length.
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL

                // The same button toggles: when idle it starts playback and shows pause; when
                // running it pauses and shows play.
                if(!mediaPlayer.isPlaying()){
                    mediaPlayer.start();
                    playpause.setImageResource(R.drawable.ic_pause_black_24dp);
                }else {
                    mediaPlayer.pause();
                    playpause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                }

                // Starts the once-a-second refresh; when paused, it draws one update and stops.
                primarySeekBarProgressUpdater();

            }
        });

        // Swipes on the detail area move by one quote number: right goes back and left goes
        // forward. Each opens a new instance of this screen and finishes this one, so the back
        // stack does not grow.
        detaillayout.setOnTouchListener(new OnSwipeTouchListener(this) {

            public void onSwipeTop() {

            }


            public void onSwipeRight() {
                // Quote 1 is the lower end; a right swipe there only shows a toast.
                if (bid == 1) {
                    Toast.makeText(QuoteDetails.this, "No Quote Present Before This", Toast.LENGTH_SHORT).show();
                } else {

                    Intent bhajdetailintent = new Intent(QuoteDetails.this, QuoteDetails.class);
                    bhajdetailintent.putExtra("quoteno", bid - 1);
                    startActivity(bhajdetailintent);
                    finish();
                }

            }

            public void onSwipeLeft() {

                // 388 is the upper bound checked here; a left swipe never opens a number beyond
                // it.
                if (bid == 388) {
                    Toast.makeText(QuoteDetails.this, "No Quote Present After This", Toast.LENGTH_SHORT).show();
                } else {

                    Intent bhajdetailintent = new Intent(QuoteDetails.this, QuoteDetails.class);
                    finish();
                    bhajdetailintent.putExtra("quoteno", bid + 1);
                    startActivity(bhajdetailintent);
                    finish();
                }

            }

            public void onSwipeBottom() {

            }

        });

        // The buffered percent (0 to 100) becomes the bar's secondary progress, on the same
        // percentage scale as the primary progress.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
               seekBar.setSecondaryProgress(percent);
            }
        });

        // Only the icon resets; the progress loop stops by itself because isPlaying turns false.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                playpause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
        });

        // This fixed video link handles taps until the load task replaces the listener with one
        // for the quote's own video, when it has one.
        videoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=meykZI2gHEw"));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {

                }
            }
        });


        // The back arrow in the toolbar behaves like the system back.
        getSupportActionBar().setTitle(getResources().getString(R.string.view_quote));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * All work happens in doInBackground, and every view change is posted through runOnUiThread;
     * onPreExecute and onPostExecute add nothing.
     */
    private class LoadQuoteAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The login email goes into the request; when it is empty, the favourite icon is
                // later left as the layout set it.
                String uemail = "";
                BhajProfileDBAdapter ikpdb = new BhajProfileDBAdapter(QuoteDetails.this);
                Cursor cursor = ikpdb.fetchlogin();
                if (cursor == null || cursor.getCount() == 0) {
                } else {
                    uemail = cursor.getString(cursor.getColumnIndex("uemail"));
                }
                if (cursor != null) {
                    cursor.close();
                }
                // getlang() supplies the text right after the '?', and bid and the email are
                // URL-encoded with the platform default charset.
                URL sourceUrl = new URL(GlobalData.URLDomain + "/app-services/get_quote_urls.aspx?" +
                        getlang() + "&dbid=" + URLEncoder.encode(String.valueOf(bid)) + "&email=" + URLEncoder.encode(String.valueOf(uemail)));

                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                try {
                    // external entities are not resolved in the service response
                    dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                InputStream in = sourceUrl.openStream();
                Document doc = dBuilder.parse(new InputSource(in));
                // The stream is closed only after a successful parse; a parse exception skips this
                // line and goes to the catch.
                in.close();
                doc.getDocumentElement().normalize();
                // Only the first QuoteDetail element is read; when there is none, nothing is
                // posted and the spinner stays visible.
                NodeList nodeList = doc.getElementsByTagName("QuoteDetail");
                int ncount = nodeList.getLength();
                if (ncount > 0) {
                    Element qelement = (Element) nodeList.item(0);
                    // The status is read from the Sucess tag and must equal True after trimming;
                    // any other value shows the Message text instead.
                    String succ = qelement.getElementsByTagName("Sucess").item(0).getTextContent();
                    // The FailCode value here and the utube_name value below are not used, but a
                    // missing tag still throws at this point and ends in the catch.
                    qelement.getElementsByTagName("FailCode").item(0).getTextContent();
                    final String msg = qelement.getElementsByTagName("Message").item(0).getTextContent();
                    if (succ.trim().equals("True")) {

                        String quote_text = qelement.getElementsByTagName("quote_text").item(0).getTextContent();
                        // audioUrl is written here on the background thread and read later by the
                        // play button on the main thread.
                        audioUrl = qelement.getElementsByTagName("quote_audio").item(0).getTextContent();
                        final String bhaj_image = qelement.getElementsByTagName("quote_image").item(0).getTextContent();
                        final String utube_url = qelement.getElementsByTagName("utube_url").item(0).getTextContent();
                        final String bhajan_date = qelement.getElementsByTagName("quote_date").item(0).getTextContent();
                        final String utube_img = qelement.getElementsByTagName("utube_img").item(0).getTextContent();
                        qelement.getElementsByTagName("utube_name").item(0).getTextContent();
                        final String eng_trans = qelement.getElementsByTagName("eng_trans").item(0).getTextContent();
                        String mark_fav = qelement.getElementsByTagName("mark_fav").item(0).getTextContent();
                        // Stored before the text check, so the favourite state is kept even when
                        // the quote text is empty.
                        str_fav = mark_fav;
                        // An empty quote_text posts nothing, which leaves the spinner showing and
                        // the content hidden.
                        if (!quote_text.equals("")) {
                            // Lines are split on newline and trimmed; a line that started with a
                            // space gets three tabs in front. For example " line one\nline two"
                            // becomes "\t\t\tline one\nline two".
                            String[] bh_text = quote_text.split("\n");
                            String final_bhajan = "";
                            for (int te = 0; te < bh_text.length; te++) {
                                if (te == 0) {
                                    if (bh_text[te].startsWith(" ")) {
                                        final_bhajan = "\t\t\t" + bh_text[te].toString().trim();
                                    } else {
                                        final_bhajan = bh_text[te].toString().trim();
                                    }
                                } else {
                                    if (bh_text[te].startsWith(" ")) {
                                        final_bhajan = final_bhajan + "\n\t\t\t" + bh_text[te].toString().trim();
                                    } else {
                                        final_bhajan = final_bhajan + "\n" + bh_text[te].toString().trim();
                                    }
                                }

                            }
                            // Copied into final locals because the anonymous runnables below can
                            // capture only effectively final values, and final_bhajan is
                            // reassigned in the loop.
                            final String finalResult = final_bhajan;

                            final String finalUemail = uemail;
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    bhajdate.setText(getResources().getString(R.string.date)+": " + bhajan_date + "");
                                    // Both translation views are hidden first. The translation
                                    // view and the second expandable section are then shown only
                                    // when eng_trans has non-blank text, and the tag view stays
                                    // hidden in both branches.
                                    bhajan_eng.setVisibility(View.GONE);
                                    bhajan_eng_tag.setVisibility(View.GONE);
                                    bhajan_eng.setText(eng_trans);

                                    if (!eng_trans.trim().equals("")) {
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
                                    // The icon is set only for a logged-in user; without an email
                                    // it keeps the layout's icon.
                                    if (!finalUemail.trim().equals("")) {
                                        if (mark_fav.equals("True")) {
                                            favimg.setImageResource(R.drawable.favorite);
                                        } else {
                                            favimg.setImageResource(R.drawable.favorite_outline);
                                        }
                                    }
                                    // Only when quote_image is non-empty is the image loaded and a
                                    // tap listener added that opens PhotoFullPopupWindow with its
                                    // URL.
                                    if (!bhaj_image.equals("")) {
                                        imageLoader.displayImage(bhaj_image, bhajimage, scan_options);
                                        bhajimage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent pop_scan = new Intent(QuoteDetails.this, PhotoFullPopupWindow.class);
                                                pop_scan.putExtra("URL", bhaj_image);
                                                startActivity(pop_scan);
                                            }
                                        });
                                    }

                                    // Hidden whatever the URL; the loader and click listener above
                                    // stay attached to the hidden view.
                                    bhajimage.setVisibility(View.GONE);
                                    if (!utube_img.equals("")) {
                                        imageLoader.displayImage(utube_img, youtube_thumb, utube_options);
                                    }
                                    // A signature chosen by lid is appended after a blank line.
                                    // Languages 1 to 4 each get their own text; any other id gets
                                    // an empty string, so only the two newlines are added.
                                    String send_name = "- डॉ. सैंपल ऑथर";
                                    if (lid == 1) {
                                        send_name = "- Dr. Sample Author";
                                    } else if (lid == 2) {
                                        send_name = "- ડો. સેમ્પલ ઓથર";
                                    } else if (lid == 3) {
                                        send_name = "- डॉ. सैंपल ऑथर";
                                    } else if (lid == 4) {
                                        send_name = "- डॉ. सैंपल ऑथर";
                                    } else {
                                        send_name = "";
                                    }
                                    bhajan.setText(finalResult);
                                    bhajan.append("\n\n"+send_name+"");
                                    // Without a video URL the video row is hidden. With one, its
                                    // label mirrors the title and the fixed-link handler set in
                                    // onCreate is replaced.
                                    if (utube_url.equals("")) {
                                        videoview.setVisibility(View.GONE);
                                    } else {
                                        videoview.setVisibility(View.VISIBLE);
                                        videolink.setText(title.getText().toString().trim());
                                        videoview.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent videointent = new Intent(QuoteDetails.this, QuoteVideoActivity.class);
                                                // Only the watch-page prefix is removed, leaving the
                                                // video id; a URL in any other form is passed
                                                // through unchanged.
                                                videointent.putExtra("videoId", utube_url.replace("https://www.youtube.com/watch?v=", ""));
                                                videointent.putExtra("bhajtitle", title.getText().toString().trim());
                                                videointent.putExtra("engtitle", "");
                                                videointent.putExtra("bhajcatname", category.getText().toString().trim());
                                                videointent.putExtra("bhajdate", bhajan_date.trim());
                                                videointent.putExtra("bhajno", bid);
                                                videointent.putExtra("bhajtext", finalResult.trim());
                                                videointent.putExtra("dbid", dbid);
                                                videointent.putExtra("url_name", bhaj_url_name);
                                                startActivity(videointent);
                                            }
                                        });
                                    }

                                    // Success swaps the spinner and retry panel for the full
                                    // content.
                                    nointernet.setVisibility(View.GONE);
                                    qofdayspinner.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.GONE);

                                    relfull.setVisibility(View.VISIBLE);

                                    // Today's date in dd/MM/yyyy is saved under QDATE/Qnowdate,
                                    // and it is written only when it differs from the stored
                                    // value.
                                    Date dt = new Date();
                                    SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy");
                                    final String currentTime = timeFormat.format(dt);

                                    SharedPreferences shared = getSharedPreferences("QDATE", MODE_PRIVATE);
                                    String qnowdate = (shared.getString("Qnowdate", ""));

                                    if (!currentTime.equals(qnowdate)) {
                                        SharedPreferences.Editor editor = getSharedPreferences("QDATE", MODE_PRIVATE).edit();
                                        editor.putString("Qnowdate", currentTime);
                                        editor.apply();
                                    }
                                }
                            });
                        }
                    } else {
                        // On a failed status the service message is shown and OK closes this
                        // screen; touching outside does not dismiss the dialog.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(QuoteDetails.this).create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                // Setting Dialog Message
                                alertDialog.setMessage(msg);

                                // Setting OK Button
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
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
                // Any network, parse or missing-tag error ends here. The user sees a toast and the
                // retry panel in place of the spinner.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast n = Toast.makeText(QuoteDetails.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                        n.show();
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
     * Sends the opposite of str_fav to the mark service behind a progress dialog, and changes the
     * flag and icon only when the service reports success.
     */
    private class MarkFavAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The dialog can be cancelled with back but not by touching outside it.
            progressDialog = new ProgressDialog(QuoteDetails.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                String uemail = "";
                BhajProfileDBAdapter ikpdb = new BhajProfileDBAdapter(QuoteDetails.this);
                Cursor cursor = ikpdb.fetchlogin();
                if (cursor == null || cursor.getCount() == 0) {
                } else {
                    uemail = cursor.getString(cursor.getColumnIndex("uemail"));
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The request value inverts the current flag: "True" sends False, while "False" or
                // the initial empty text sends True.
                String dofav = "";
                if (str_fav.equals("True")) {
                    dofav = "False";
                } else {
                    dofav = "True";
                }
                URL sourceUrl = new URL(GlobalData.URLDomain + "/app-services/mark_quote_fav.aspx?" +
                        getlang() + "&dbid=" + URLEncoder.encode(String.valueOf(bid)) + "&mark=" + dofav + "&email=" + URLEncoder.encode(String.valueOf(uemail)));

                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                try {
                    // external entities are not resolved in the service response
                    dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                InputStream in = sourceUrl.openStream();
                Document doc = dBuilder.parse(new InputSource(in));
                in.close();
                doc.getDocumentElement().normalize();
                // Expects a QuoteMark element with the same Sucess, FailCode and Message tags as
                // the load response.
                NodeList nodeList = doc.getElementsByTagName("QuoteMark");
                int ncount = nodeList.getLength();
                if (ncount > 0) {
                    Element qelement = (Element) nodeList.item(0);
                    String succ = qelement.getElementsByTagName("Sucess").item(0).getTextContent();
                    qelement.getElementsByTagName("FailCode").item(0).getTextContent();
                    final String msg = qelement.getElementsByTagName("Message").item(0).getTextContent();
                    final String finalDofav = dofav;
                    if (succ.trim().equals("True")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // The local state follows the value that was sent, not a value
                                // read from the response.
                                if (finalDofav.equals("True")) {
                                    str_fav = "True";
                                    favimg.setImageResource(R.drawable.favorite);
                                    Toast n = Toast.makeText(QuoteDetails.this, getResources().getString(R.string.marked_as_fav), Toast.LENGTH_SHORT);
                                    n.show();
                                } else {
                                    str_fav = "False";
                                    favimg.setImageResource(R.drawable.favorite_outline);
                                    Toast n = Toast.makeText(QuoteDetails.this, getResources().getString(R.string.marked_as_unfav), Toast.LENGTH_SHORT);
                                    n.show();
                                }
                            }
                        });

                    } else {
                        // On failure the message is shown, and str_fav and the icon keep their old
                        // values, so the next tap repeats the same request.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(QuoteDetails.this).create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                // Setting Dialog Message
                                alertDialog.setMessage(msg);

                                // Setting OK Button
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Network, parse and missing-tag errors only show a toast; the flag stays
                // unchanged.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast n = Toast.makeText(QuoteDetails.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
                        n.show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The isShowing check covers a dialog the user already closed with back, since the
            // dialog is cancelable.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }


    public static Spanned fromHtml(String html) {
        if (html == null) {
            // return an empty spannable if the html is null
            return new SpannableString("");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
            // we are using this flag to give a consistent behaviour
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Highlights the given view with a one-target spotlight once layout is done, because the
     * view's screen position is known only after layout.
     */
    public void showspotlight(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the spotlight is built a single time and not on every later
                // layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //view is laid out and we can get size

                int xy[] = new int[2];
                // The view's top-left corner on screen becomes the target point.
                view.getLocationOnScreen(xy);

                float x = xy[0];
                float y = xy[1] ;

                DisplayMetrics metrics = new DisplayMetrics();
                QuoteDetails.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenHeight = metrics.heightPixels;
                int screenwidth = metrics.widthPixels;

                // The shape is a RoundRectangle made from the screen width and 280; the overlay
                // comes from hintlayout.
                CustomTarget target = new CustomTarget.Builder(QuoteDetails.this)
                        .setPoint(x,y)
                        .setShape(new RoundRectangle(screenwidth, 280))
                        .setOverlay(R.layout.hintlayout)
                        .setOnSpotlightStartedListener(new OnTargetStateChangedListener<CustomTarget>() {
                            @Override
                            public void onStarted(CustomTarget target) {
                                View imageView=target.getOverlay().findViewById(R.id.image3);
                                // image3 in the overlay shakes sideways through offsets that
                                // shrink from 25 to 0 over 2000 ms, and hintext gets the
                                // swipequote string.
                                ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", 0, 25, -25,25,-25,15,-15,6,-6,0);
                                animator.setDuration(2000);
                                animator.start();
                                TextView hinttext=target.getOverlay().findViewById(R.id.hintext);
                                hinttext.setText(R.string.swipequote);
                            }

                            @Override
                            public void onEnded(CustomTarget target) {
                            }
                        })
                        .build();
                // The spotlight animates over 1000 ms with a factor-2 accelerate curve and closes
                // on a touch outside the target; its state callbacks are empty.
                Spotlight.with(QuoteDetails.this)
                        .setDuration(1000L)
                        .setAnimation(new AccelerateInterpolator(2f))
                        .setTargets(target)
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


    @Override
    protected void onDestroy() {
        // The player and its progress updates end with the screen.
        handler.removeCallbacksAndMessages(null);
        // Pending updater runs are removed first because they call the player, which cannot be
        // used after release.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Sets the bar to the played share as a percentage and, while playing, reposts itself every
     * 1000 ms on handler. For example, 61500 ms into a 246000 ms track gives 0.25 * 100 = 25. A
     * zero length gives NaN or infinity in the float division, which the int cast turns into 0 or
     * Integer.MAX_VALUE.
     */
    private void primarySeekBarProgressUpdater() {
        seekBar.setProgress((int)(((float)mediaPlayer.getCurrentPosition()/mediaFileLengthInMilliseconds)*100)); // This math construction give a percentage of "was playing"/"song length"
        // The label shows the total length in raw milliseconds, not a formatted time.
        audiolength.setText(""+mediaFileLengthInMilliseconds);
        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            handler.postDelayed(notification,1000);
        }
    }

    /**
     * Rounds half up to the given number of decimal places. BigDecimal.valueOf starts from the
     * double's shortest decimal text, so round(2.675, 2) gives 2.68. Negative places throw
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Makes the share action visible on this screen; returning true lets the menu show.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item_share = menu.findItem(R.id.action_share);
        item_share.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Read My Daily Quote");

            String final_titlst="";
            // This class only ever sets engtitle to empty text, so the main title is the one used.
            if(!engtitle.getText().toString().trim().equals("")) {
                final_titlst=engtitle.getText().toString().trim();
            }else {
                final_titlst=title.getText().toString().trim();
            }

            final_titlst="\n"+"Quote No. "+bid+" - "+final_titlst+"\n";

            sharingIntent.putExtra(Intent.EXTRA_TEXT, final_titlst+"https://www.quotes-app.example/quotes/detail.aspx?title="+bhaj_url_name);
            startActivity(Intent.createChooser(sharingIntent, "Choose One"));
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Two collapsible sections with their header rows and plus/minus icons, looked up in onCreate.
     */
    ExpandableRelativeLayout expandableLayout1,expandableLayout2;
    ImageView expandableButton1_img,expandableButton2_img;
    RelativeLayout expandableButton1,expandableButton2;

    /**
     * Has the public single-View signature that an android:onClick layout attribute calls. It
     * toggles the first section, then picks the icon from isExpanded read right after toggle:
     * minus when it reports not expanded, plus otherwise.
     */
    public void expandableButton1(View view) {
        expandableLayout1.toggle();
        if (!expandableLayout1.isExpanded()) {
            getResources().getDrawable(R.drawable.minus_sign);
            expandableButton1_img.setImageResource(R.drawable.minus_sign);
        } else {
            getResources().getDrawable(R.drawable.plus_sign);
            expandableButton1_img.setImageResource(R.drawable.plus_sign);
        }
    }

    /**
     * Same toggle and icon logic for the second section, which the load task shows only when the
     * quote has a translation.
     */
    public void expandableButton2(View view) {
        expandableLayout2.toggle();
        if (!expandableLayout2.isExpanded()) {

            getResources().getDrawable(R.drawable.minus_sign);
            expandableButton2_img.setImageResource(R.drawable.minus_sign);
        } else {
            getResources().getDrawable(R.drawable.plus_sign);
            expandableButton2_img.setImageResource(R.drawable.plus_sign);
        }
    }


}
