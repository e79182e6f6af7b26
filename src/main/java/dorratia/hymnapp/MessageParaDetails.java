/*
 * Shows one message on its own screen, inside the frame that MainActivity provides. onCreate reads
 * the message from the launching Intent: an int extra "artid" and a Bundle "artdetails" carrying
 * id, artno, artid, arttext, artby, artdate and artitle. It writes number, date, text, author and
 * title into TextViews and turns the toolbar's navigation icon into a back button. The share
 * action builds its text later from those same on-screen views plus the artid field. So onCreate
 * must have run before a share can produce useful content.
 */
package dorratia.hymnapp;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class MessageParaDetails extends MainActivity{

    TextView videolink;
    TextView audiolength;
    ImageView bhajimage;
    TextView title;
    TextView engtitle;
    TextView author;
    TextView artext;
    TextView artno;
    TextView artdate;
    TextView bhajan_eng_tag;
    TextView bhajan_eng;
    RelativeLayout videoview;
    RelativeLayout qofdayspinner;
    RelativeLayout relfull;
    ImageView youtube_thumb;
    ImageView playpause;
    ProgressBar progressBar;
    SeekBar seekBar;
    RelativeLayout nointernet;
    ImageView favimg;
    private int mediaFileLengthInMilliseconds;
    private MediaPlayer mediaPlayer;
    private String fullScreenInd;
    ArrayList<KarmaArticles> karmaArticles = new ArrayList<KarmaArticles>();
    private final Handler handler = new Handler();
    /**
     * The adapter is built with this activity as its argument while the fields are being set up,
     * before onCreate runs.
     */
    MessageConversationDbAdapter kkdb = new MessageConversationDbAdapter(this);
    int artid =0,  dbid=0;
    String str_fav = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated on its own and inserted at index 0 of the
        // nav_host_fragment frame, so it sits under any children the frame already has. This is
        // also why each view below is looked up on activityView.
        LayoutInflater layoutInFlaterAttached = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View activityView = layoutInFlaterAttached.inflate(R.layout.activity_message_para_details, null, false);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        contentFrameLayout.addView(activityView, 0);

        Intent i = getIntent();
        // The share link uses this value. Without the extra it is 0, which is different from the
        // "artid" key read from the Bundle below.
        artid = i.getIntExtra("artid", 0);
        Bundle bundle = i.getBundleExtra("artdetails");

        // The Bundle must be present: getBundleExtra returns null when the extra is missing, and
        // then this call throws a NullPointerException.
        int id = bundle.getInt ("id");
        int artno = bundle.getInt ("artno");
        int arttid = bundle.getInt ("artid");
        String arttext = bundle.getString ("arttext");
        String artby = bundle.getString("artby");
        String artdate = bundle.getString ("artdate");
        String artitle = bundle.getString ("artitle");
        // Keeps only the first ten characters. A 19-character value shrinks to 10, while a value
        // shorter than 10 characters, or a null one, makes onCreate throw.
        artdate = artdate.substring(0,10);

        // The qualifier is needed because local int variables named artno and artdate hide the
        // TextView fields with the same names.
        this.artno = (TextView) activityView.findViewById(R.id.artno);
        this.artdate = (TextView) activityView.findViewById(R.id.artdate);
        this.title = (TextView) activityView.findViewById(R.id.title);
        this.author = (TextView) activityView.findViewById(R.id.author);
        this.artext = (TextView) activityView.findViewById(R.id.artext);

        this.artno.setText("Message No. "+artno);
        this.artdate.setText("Message Date. "+artdate);
        this.artext.setText(arttext);
        this.author.setText(artby);
        this.title.setText(artitle);

        getSupportActionBar().setTitle(getResources().getString(R.string.view_mop));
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
     * BigDecimal.valueOf goes through the double's decimal string, so round(2.345, 2) gives 2.35
     * with HALF_UP rather than a binary-fraction result. A negative places value throws
     * IllegalArgumentException before any rounding happens.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the inflated menu has no action_share item, and this line
        // would then throw.
        menu.findItem(R.id.action_share).setVisible(true);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share: {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Read The Messages of para");
                String title="";
                if(!title.trim().equals("")){
                     title = (this.title.getText().toString().trim());
                }else {
                    title = (this.title.getText().toString().trim());
                }
                // The shared text reads the "Message No. <artno>" line shown on screen, then
                // " - <title>", followed by a link ending in "?id=<artid>". When no artid extra was
                // passed, the link shows 0.
                shareBody = "\n"+this.artno.getText().toString().trim()+" - "+title+"\n";
                shareBody += "https://www.devotional-site.example/msg_para/?id="+artid;
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Choose One"));
                break;
            }

        }
        // Control always reaches the superclass, even after a share, so MainActivity still gets to
        // handle the selected item.
        return super.onOptionsItemSelected(item);

    }
}
