/*
 * Fills a toolbar and six text views from intent extras, then loads the embed page for the videoId
 * extra in a WebView with JavaScript on and autoplay requested. engtitle and videoId are always
 * read under those fixed names, whatever the key fields hold. The WebView is paused and resumed
 * together with the activity, so playback stops when the screen leaves the foreground.
 */
package dorratia.hymnapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Plays an item's YouTube video ("videoId") in YouTube's embed page and shows the item under it:
 * title, English title, category, date, number and text. The extra names are those BhajanDetails
 * sends; a screen for other items sets its own names in the fields below.
 */
public class VideoActivity extends AppCompatActivity {

    /**
     * Only onCreate reads these, so a subclass must set them in an instance initialiser or
     * constructor; a later change has no effect.
     */
    protected String titleKey = "bhajtitle", catKey = "bhajcatname", dateKey = "bhajdate",
            textKey = "bhajtext", numberKey = "bhajno";
    /**
     * String resource placed before the number, so the line reads as that label, then ": ", then
     * the number.
     */
    protected int numberLabel = R.string.hymn_no;

    WebView youtube_view;
    TextView video_title, video_engtitle, video_category, video_date, video_no, video_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        Toolbar toolbar = findViewById(R.id.video_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra(titleKey));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        video_title = findViewById(R.id.video_title);
        video_engtitle = findViewById(R.id.video_engtitle);
        video_category = findViewById(R.id.video_category);
        video_date = findViewById(R.id.video_date);
        video_no = findViewById(R.id.video_no);
        video_text = findViewById(R.id.video_text);

        video_title.setText(getIntent().getStringExtra(titleKey));
        String engtitle = getIntent().getStringExtra("engtitle");
        video_engtitle.setText(engtitle);
        // An engtitle that is missing or only blank hides its line with GONE rather than leaving
        // an empty gap.
        video_engtitle.setVisibility(engtitle == null || engtitle.trim().equals("") ? View.GONE : View.VISIBLE);
        video_category.setText(getIntent().getStringExtra(catKey));
        video_date.setText(getResources().getString(R.string.date) + " " + getIntent().getStringExtra(dateKey));
        // The number is an int extra; a missing one shows as 0.
        video_no.setText(getResources().getString(numberLabel) + ": " + getIntent().getIntExtra(numberKey, 0));
        video_text.setText(getIntent().getStringExtra(textKey));

        youtube_view = findViewById(R.id.youtube_view);
        // The embed player needs JavaScript to run.
        youtube_view.getSettings().setJavaScriptEnabled(true);
        youtube_view.setWebChromeClient(new WebChromeClient());
        // autoplay=1 asks the player to start as soon as the page loads.
        youtube_view.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("videoId") + "?autoplay=1");
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity so its media and timers stop; onResume
        // reverses this after super.onResume.
        youtube_view.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        youtube_view.onResume();
    }
}
