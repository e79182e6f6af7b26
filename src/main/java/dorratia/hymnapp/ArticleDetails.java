/*
 * Shows one content item inside the inherited MainActivity frame. onCreate reads the item's local
 * record by the artid extra, fills the header, and sets the title and action-bar label by section.
 * When a network is available it starts LoadArticleAsyncTask, which fetches the full text from the
 * server as XML, turns it into HTML with inline images and a section footer, and posts the
 * WebView, image, video and favourite-icon updates to the UI thread. The favourite icon runs
 * MarkFavAsyncTask, which flips the server-side mark and the shared str_fav field that the load
 * task first fills. The share menu builds a plain-text send intent chosen by section.
 */
package dorratia.hymnapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Builds on MainActivity. The frame, toolbar, image loader, network check, drawer call and
 * language query string used here are inherited rather than declared in this class.
 */
public class ArticleDetails extends MainActivity
{

	TextView artno,title, artdate, artext, videolink, author, bhajan_eng, bhajan_eng_tag, engtitle;
	ImageView youtube_thumb, bhajimage, menu_rounded, favimg, playpause;
	/**
	 * Local record for artid, loaded once in onCreate. Its section id, titles and url name are
	 * also read later by the share menu and the video intent, so they depend on this record being
	 * present.
	 */
	DorraTiaContents dorraTiaContents;
	
	private MediaPlayer mediaPlayer;
	private int mediaFileLengthInMilliseconds;
	private final Handler handler = new Handler();

	SeekBar seekBar;
	TextView audiolength;
	
	private String fullScreenInd;

	ArrayList<KarmaArticles> karmaArticles = new ArrayList<KarmaArticles>();
	
	/**
	 * Item number from the launching intent, or 0 when the extra is missing. A value of 0 skips
	 * the header text, but the server is still queried with artno=0.
	 */
	int artid =0;
	int ano =0;
	
	/**
	 * Server favourite flag as text, empty until the load task fills it. MarkFavAsyncTask reads it
	 * to choose the next mark and rewrites it on success, so a tap before loading finishes asks to
	 * mark the item as a favourite.
	 */
	String str_fav="";

	/**
	 * Section number of the item, handled as 1 to 16 by the branches below. It picks the
	 * action-bar label, the italic note under the text, and the share subject and link path.
	 */
	int secid=0;

	RelativeLayout relfull, qofdayspinner, nointernet,videoview,videolayout;
	/**
	 * Created afresh in each MarkFavAsyncTask.onPreExecute and dismissed in that task's
	 * onPostExecute.
	 */
	private ProgressDialog progressDialog;
	WebView web_text;
	ProgressBar progressBar;


	/**
	 * Options for the main content image. The load_scan drawable is shown while loading, for an
	 * empty URI and on failure. Nothing is cached in memory or on disk, and the view is cleared
	 * before each load. RGB_565 uses two bytes per pixel instead of four for ARGB_8888.
	 */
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

	/**
	 * Options for the video thumbnail. They match scan_options, with video_load as the
	 * placeholder, but do not reset the view before loading.
	 */
	DisplayImageOptions utube_options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.video_load)
			.showImageForEmptyUri(R.drawable.video_load)
			.showImageOnFail(R.drawable.video_load)
			.cacheInMemory(false)
			.cacheOnDisc(false)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		LayoutInflater layoutInflater = (LayoutInflater) ArticleDetails.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		// The layout is inflated without a parent so that it can be added by hand to the frame
		// below.
		View contentView = layoutInflater.inflate(R.layout.activity_article_details, null,false);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
		// Adding at index 0 puts this screen first in the FrameLayout's drawing order, so any
		// child MainActivity already placed in nav_host_fragment draws above it.
		frameLayout.addView(contentView, 0);

		Intent intent = getIntent();
		// getIntExtra returns 0 when the caller passes no artid.
		artid = intent.getIntExtra("artid", 0);

		//for get Content Details
		DorraTiaContentDBAdapter dorraTiaContentDBAdapter = new DorraTiaContentDBAdapter(ArticleDetails.this);
		// The calls below dereference this result directly, so a local record for artid must exist
		// before this screen opens.
		dorraTiaContents =  dorraTiaContentDBAdapter.getAllCONDataDetailbyCID(artid);
		
		menu_rounded=(ImageView) contentView.findViewById(R.id.menu_rounded);
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rounded menu button opens the inherited drawer.
                openthisDrawer();
            }
        });

		String con_date=dorraTiaContents.getCon_date();
		String con_title=dorraTiaContents.getCon_title();
		int con_lang=dorraTiaContents.getCon_lang();
		secid=dorraTiaContents.getSec_id();
        // Keeps only the first ten characters of the stored date. A stored value shorter than ten
        // characters throws StringIndexOutOfBoundsException here.
        String res_date = con_date.substring(0, 10);

		artno=(TextView) contentView.findViewById(R.id.artno);
		artdate=(TextView) contentView.findViewById(R.id.artdate);
		title=(TextView) contentView.findViewById(R.id.title);
		author=(TextView) contentView.findViewById(R.id.author);
		artext=(TextView) contentView.findViewById(R.id.artext);
		favimg=(ImageView) contentView.findViewById(R.id.favimg);
		videolink=(TextView) contentView.findViewById(R.id.videolink);

		progressBar =(ProgressBar) contentView.findViewById(R.id.progressBar);
		qofdayspinner= (RelativeLayout) contentView.findViewById(R.id.qofdayspinner);
		nointernet= (RelativeLayout) contentView.findViewById(R.id.nointernet);
		relfull= (RelativeLayout) contentView.findViewById(R.id.relfull);
		web_text= (WebView) contentView.findViewById(R.id.web_text);
		videolayout= (RelativeLayout) contentView.findViewById(R.id.videolayout);
		youtube_thumb=(ImageView) contentView.findViewById(R.id.youtube_thumb);
		bhajimage=(ImageView) contentView.findViewById(R.id.bhajimage);


		// Header texts and the title are filled only for a nonzero artid. The network load and the
		// rest of onCreate run either way.
		if(artid != 0)
		{
			artno.setText(getResources().getString(R.string.hymn_no)+": "+artid);
			artdate.setText(getResources().getString(R.string.date)+" "+res_date);

			// Text sizes depend on con_lang. A value of 1 gives 20sp for both views, and 2, 3 or 4
			// give a 24sp title and 22sp body. Any other value keeps the sizes set in the layout.
			// The one-argument setTextSize is in sp.
			if(con_lang==1)
			{
				title.setTextSize(20);
				artext.setTextSize(20);
			}

			if(con_lang==2)
			{
				title.setTextSize(24);
				artext.setTextSize(22);
			}
			else if(con_lang==3)
			{
				title.setTextSize(24);
				artext.setTextSize(22);
			}
			else if(con_lang==4)
			{
				title.setTextSize(24);
				artext.setTextSize(22);
			}

			// The app language comes from the private applang preferences, key langname, and
			// defaults to "en" when unset.
			SharedPreferences myPrefs = getSharedPreferences("applang", MODE_PRIVATE);
			String langval = myPrefs.getString("langname", "en");

			String bhaj_title ="";

			if(secid == 4 || secid == 5)
			{
				if(langval.equals("en"))
				{
					bhaj_title = String.valueOf(dorraTiaContents.getCon_title());
				}
				else if(langval.equals("gu"))
				{
					bhaj_title = String.valueOf(dorraTiaContents.getCon_titleg());
				}
				else if(langval.equals("hi"))
				{
					bhaj_title = String.valueOf(dorraTiaContents.getCon_titleh());
				}

				if(bhaj_title.equals(""))
				{
					bhaj_title = String.valueOf(dorraTiaContents.getCon_title());
				}
			}
			else
			{
				if(langval.equals("en"))
				{
					bhaj_title = dorraTiaContents.getCon_title()+"\n"+dorraTiaContents.getCon_titleg();
				}
				else if(langval.equals("gu"))
				{
					bhaj_title = dorraTiaContents.getCon_titleg()+"\n"+dorraTiaContents.getCon_title();
				}
				else if(langval.equals("hi"))
				{
					bhaj_title = dorraTiaContents.getCon_titleh()+"\n"+dorraTiaContents.getCon_title();
				}

				if(bhaj_title.equals(""))
				{
					bhaj_title = dorraTiaContents.getCon_title()+"\n"+dorraTiaContents.getCon_titleg();
				}
			}

			// This chain sets bhaj_title from langval: en picks con_title, gu picks con_titleg and
			// hi picks con_titleh. A blank pick, such as an empty Gujarati title, falls back to
			// the English title in the check that follows.
			if(langval.equals("en"))
			{
				bhaj_title = String.valueOf(dorraTiaContents.getCon_title());
			}
			else if(langval.equals("gu"))
			{
				bhaj_title = String.valueOf(dorraTiaContents.getCon_titleg());
			}
			else if(langval.equals("hi"))
			{
				bhaj_title = String.valueOf(dorraTiaContents.getCon_titleh());
			}

			if(bhaj_title.equals(""))
			{
				bhaj_title = String.valueOf(dorraTiaContents.getCon_title());
			}


			title.setText(bhaj_title.trim());
		}

		// Both panels start hidden. Then either the loading spinner or the offline panel is shown,
		// depending on the network check.
		relfull.setVisibility(View.GONE);
		nointernet.setVisibility(View.GONE);

		if(isNetworkAvailable() == true)
		{
			qofdayspinner.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);

			LoadArticleAsyncTask loadArticleAsyncTask = new LoadArticleAsyncTask();
			loadArticleAsyncTask.execute();
		}
		else
		{
			nointernet.setVisibility(View.VISIBLE);
		}

		// The offline panel doubles as a retry button. Each tap rechecks the network and, if
		// connected, hides the panel, shows the spinner and starts a new LoadArticleAsyncTask.
		// Otherwise it shows a centred toast. The load task's error path also shows this panel, so
		// a failed load can be retried the same way.
		nointernet.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(isNetworkAvailable() == true)
				{
					nointernet.setVisibility(View.GONE);
					qofdayspinner.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);


					LoadArticleAsyncTask loadArticleAsyncTask = new LoadArticleAsyncTask();
					loadArticleAsyncTask.execute();
				}
				else
				{
					Toast toast = Toast.makeText(ArticleDetails.this, getResources().getString(R.string.net_not_avail), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		
		// Action-bar label by section. A secid outside 1 to 16 leaves whatever label the action
		// bar already had.
		if(secid == 1)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.read_aarti));
		}

		if(secid == 2)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.view_article));
		}

		if(secid == 3)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.menu_aarti));
		}

		if(secid == 4)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.view_cop));
		}

		if(secid == 5)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.view_mop));
		}

		if(secid == 6)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.view_nama));
		}

		if(secid == 7)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.view_spirit));
		}

		if(secid == 8)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.view_saints));
		}

		if(secid == 9)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.read_sto));
		}

		if(secid == 10)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.read_sutra));
		}

		if(secid == 11)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.read_mantra));
		}

		if(secid == 12)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.read_stuti));
		}

		if(secid == 13)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.read_shatakam));
		}

		if(secid == 14)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.read_tatva));
		}
		if(secid == 15)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.view_garba));
		}
		if(secid == 16)
		{
			getSupportActionBar().setTitle(getResources().getString(R.string.read_para_medicine));
		}

		// Toggling a favourite needs a logged-in profile. The email is read from the cursor
		// fetchlogin returns, and an empty email opens a login prompt instead of calling the
		// server.
		favimg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				BhajProfileDBAdapter bhajProfileDBAdapter = new BhajProfileDBAdapter(ArticleDetails.this);
				Cursor cur_getprofile = bhajProfileDBAdapter.fetchlogin();
				String uemail="";

				// A null or empty cursor leaves uemail empty. A non-null cursor is closed whether
				// or not it had rows.
				if(cur_getprofile != null && cur_getprofile.getCount() !=0)
				{
					uemail = cur_getprofile.getString(cur_getprofile.getColumnIndex("uemail"));
				}
				if(cur_getprofile != null)
				{
					cur_getprofile.close();
				}

				if(uemail.equals(""))
				{
					// This listener already runs on the UI thread, so runOnUiThread runs the block
					// immediately.
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							final AlertDialog alertDialog = new AlertDialog.Builder(ArticleDetails.this).create();
							alertDialog.setCanceledOnTouchOutside(false);

							alertDialog.setMessage(getResources().getString(R.string.bhaj_fav_login_req));

							alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.loginnow), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									// Login now opens EnterScreen on top of this screen without
									// finishing it, so back returns here.
									Intent intent = new Intent(ArticleDetails.this, EnterScreen.class);
									startActivity(intent);
								}
							});

							alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_txt), new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							});

							alertDialog.show();
						}
					});
				}
				else
				{
					// A logged-in user who is online starts MarkFavAsyncTask, which flips the mark
					// based on the current str_fav.
					if(isNetworkAvailable() == true)
					{
						MarkFavAsyncTask markFavAsyncTask = new MarkFavAsyncTask();
						markFavAsyncTask.execute();
					}
					else
					{
						Toast toast = Toast.makeText(ArticleDetails.this, getResources().getString(R.string.net_not_avail), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			}
		});

		// Initialize Action Bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The toolbar arrow acts like the system back button.
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });
	}
	
	/**
	 * Rounds half up to the given number of decimal places. BigDecimal.valueOf starts from the
	 * double's shortest decimal string, so round(1.005, 2) gives 1.01, whereas the exact binary
	 * value of 1.005 would round down to 1.00. Negative places throws IllegalArgumentException.
	 */
	public static double round(double value, int places)
	{
		if (places < 0) throw new IllegalArgumentException();

		BigDecimal bigDecimal = BigDecimal.valueOf(value);
		bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP);
		return bigDecimal.doubleValue();
	}
		
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// findItem returns null when the menu has no action_share, so that item must be present in
		// the menu this activity inflates.
		MenuItem menuitem = menu.findItem(R.id.action_share);
		
		menuitem.setVisible(true);
		
		return true;
  	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		// Share builds an ACTION_SEND plain-text intent. The subject names the section, and the
		// text is the displayed title between newlines followed by the section's page path with
		// con_url_name as the title parameter. A secid outside 1 to 16 starts no chooser.
		if (itemId == R.id.action_share)
		{
			if(secid == 1)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Aarti");
				// The title is read from the TextView, so it is the language-specific title chosen
				// in onCreate. For example, a title of "Om Jai" yields a newline, Om Jai, a
				// newline, then the link.
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/aarti/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 2)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Article");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/articles/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 3)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Conversations of god");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/conv_god/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 4)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Conversations of para");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/conv_para/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 5)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Messages of para");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/msg_para/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 6)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Namavali");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/namavali/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 7)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Para and Spiritual places");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/spiritual_para/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 8)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Saints");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/saints/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 9)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Stotra");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/stotra/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 10)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Sutra");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/sutra/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 11)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Mantra");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/mantra/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 12)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Stuti");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/stuti/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 13)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Shatakam");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/shatakam/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 14)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Tatva");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/tatva/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 15)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Garba");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/garba/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
			if(secid == 16)
			{
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read My Inner Karma Para and Medicines");
				String strtext = "\n"+title.getText().toString().trim()+"\n";
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strtext +"https://www.devotions.example/para_medicine/?title="+dorraTiaContents.getCon_url_name());
				startActivity(Intent.createChooser(emailIntent, "Choose One"));
			}
		}
		
		// Every item, the share item included, still reaches the superclass handler after the
		// branches above.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Fetches the full item on the AsyncTask background thread and posts every view change through
	 * runOnUiThread. onPostExecute adds nothing, so results reach the screen only through those
	 * posted blocks.
	 */
	private class LoadArticleAsyncTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				// The login email, or an empty string when no profile row exists, is sent with the
				// request. It also decides below whether the favourite icon is updated.
				BhajProfileDBAdapter bhajProfileDBAdapter = new BhajProfileDBAdapter(ArticleDetails.this);
				Cursor cur_getprofile = bhajProfileDBAdapter.fetchlogin();
				String uemail="";

				if(cur_getprofile != null && cur_getprofile.getCount() !=0)
				{
					uemail = cur_getprofile.getString(cur_getprofile.getColumnIndex("uemail"));
				}
				if(cur_getprofile != null)
				{
					cur_getprofile.close();
				}

				URL webURL;
				DocumentBuilder dBuilder;
				Document doc;

				// The query is the inherited getlang() string followed by artno and email. Each
				// value is encoded with the one-argument URLEncoder.encode, which uses the
				// platform default charset.
				webURL = new URL(GlobalData.URLDomain + "/app-services/get_art_online_details.aspx?" + getlang() + "&artno=" + URLEncoder.encode(String.valueOf(artid))+"&email="+URLEncoder.encode(String.valueOf(uemail)));
				dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				InputStream in = webURL.openStream();
				// The stream is parsed completely before it is closed. normalize then merges
				// adjacent text nodes in the tree.
				doc = dBuilder.parse(new InputSource(in));
				in.close();
				doc.getDocumentElement().normalize();

				// Only the first ArtDetail element is read. When none is present the task ends
				// without changing the screen.
				NodeList nList = doc.getElementsByTagName("ArtDetail");

				if (nList.getLength() > 0)
				{
					Node nNode = nList.item(0);
					Element eElement = (Element) nNode;

					// Each tag read with item(0) must exist. A missing tag gives null and a
					// NullPointerException, which is caught below and shows the error toast and
					// the offline panel.
					String str_Sucess = eElement.getElementsByTagName("Sucess").item(0).getTextContent();
					String str_FailCode = eElement.getElementsByTagName("FailCode").item(0).getTextContent();
					final String str_retmsg = eElement.getElementsByTagName("Message").item(0).getTextContent();

					String str_id = "";
					String str_sectionid = "";
					String str_catid = "";
					String str_title = "";
					String str_text = "";
					String str_date = "";
					String str_lang = "";
					String str_by = "";
					String str_img = "";
					String str_audio = "";
					String str_status = "";
					String str_read_count = "";
					String str_lock_id = "";
					String str_fav = "";
					String str_common_title = "";
					String str_utube_url = "";
					String str_utube_img = "";

					// Only the exact text True, after trimming, counts as success. Anything else
					// shows the server Message, and OK closes the screen.
					if (str_Sucess.trim().equals("True"))
					{
						str_id = eElement.getElementsByTagName("content_id").item(0).getTextContent();
						str_sectionid = eElement.getElementsByTagName("sectionid").item(0).getTextContent();
						str_catid = eElement.getElementsByTagName("catid").item(0).getTextContent();
						str_title = eElement.getElementsByTagName("content_title").item(0).getTextContent();
						String str_title_g = eElement.getElementsByTagName("content_title_guj").item(0).getTextContent();
						String str_title_h = eElement.getElementsByTagName("content_title_hin").item(0).getTextContent();
						str_text = eElement.getElementsByTagName("content_text").item(0).getTextContent();
						str_date = eElement.getElementsByTagName("content_date").item(0).getTextContent();
						str_lang = eElement.getElementsByTagName("content_lang").item(0).getTextContent();
						str_by = eElement.getElementsByTagName("content_by").item(0).getTextContent();
						str_img = eElement.getElementsByTagName("content_img").item(0).getTextContent();
						str_audio = eElement.getElementsByTagName("content_audio").item(0).getTextContent();
						str_status = eElement.getElementsByTagName("status").item(0).getTextContent();
						str_read_count = eElement.getElementsByTagName("read_count").item(0).getTextContent();
						str_lock_id = eElement.getElementsByTagName("lockid").item(0).getTextContent();
						str_fav = eElement.getElementsByTagName("mark_fav").item(0).getTextContent();
						str_common_title = eElement.getElementsByTagName("content_common_title").item(0).getTextContent();
						str_utube_url = eElement.getElementsByTagName("content_utube_url").item(0).getTextContent();
						str_utube_img = eElement.getElementsByTagName("content_utube_img").item(0).getTextContent();

						// Copies the flag to the activity field from this background thread so
						// that MarkFavAsyncTask can read it later.
						ArticleDetails.this.str_fav = str_fav;

						String final_bhajan_text = "";

						// Lines are rebuilt one by one and joined with newlines. A line that began
						// with a space is trimmed and prefixed with three tabs, and any other line
						// is only trimmed. For example " Refrain " becomes three tabs plus
						// "Refrain", and "Verse " becomes "Verse". A carriage return left by
						// splitting CRLF text on "\n" is removed by the same trim.
						if(!str_text.equals(""))
						{
							String[] arr_bhajan_text = str_text.split("\n");

							for (int i = 0; i < arr_bhajan_text.length; i++)
							{
								if(i==0)
								{
									//pahelu line
									if(arr_bhajan_text[i].startsWith(" "))
									{
										final_bhajan_text = "\t\t\t"+arr_bhajan_text[i].toString().trim();
									}
									else
									{
										final_bhajan_text = arr_bhajan_text[i].toString().trim();
									}
								}
								else
								{
									//if next start with space
									if(arr_bhajan_text[i].startsWith(" "))
									{
										final_bhajan_text = final_bhajan_text+"\n"+"\t\t\t"+arr_bhajan_text[i].toString().trim();
									}
									else
									{
										final_bhajan_text = final_bhajan_text+"\n"+arr_bhajan_text[i].toString().trim();
									}
								}
							}


							// Each ContentImage supplies a placeholder tag, an optional caption
							// and a file name. Every occurrence of the tag in the text is replaced
							// with a centred image at 85% width from the content_img folder under
							// the server domain. A non-empty caption is added in bold with a line
							// break before the image.
							NodeList nListImages = doc.getElementsByTagName("ContentImage");

							if (nListImages.getLength() > 0)
							{
								for (int j = 0; j < nListImages.getLength(); j++)
								{
									Node nNodeImages = nListImages.item(j);
									Element eElementImages = (Element) nNodeImages;

									String stricon_id = eElementImages.getElementsByTagName("image_tag").item(0).getTextContent().toString().trim();
									String striimgiconTitle = eElementImages.getElementsByTagName("imgtext").item(0).getTextContent().toString().trim();
									String stringimgfile = eElementImages.getElementsByTagName("imgfile").item(0).getTextContent().toString().trim();

									if (striimgiconTitle.equals(""))
									{
										final_bhajan_text = final_bhajan_text.replace(stricon_id, "<div style='text-align:center'><img width='85%' src='" + GlobalData.URLDomain+"/content_img/" + stringimgfile+"' border='0'" + " /></div>");
									}
									else
									{
										final_bhajan_text = final_bhajan_text.replace(stricon_id, "<b>" + striimgiconTitle + "</b><br /><div style='text-align:center'><img width='85%' src='" + GlobalData.URLDomain + "/content_img/" + stringimgfile+"' border='0'" + " /></div>");
									}
								}
							}

							final String utubeurl = str_utube_url;
							final String utubeimgurl = str_utube_img;

							String desc_text = final_bhajan_text;

							// This conversion runs after the image placeholders are replaced. The
							// inserted image markup holds no tabs or newlines, so it passes
							// through unchanged. Each tab becomes one &emsp;, so an indented line
							// starts with three em spaces.
							desc_text = desc_text.replace("\t","&emsp;");
							// Newlines become <br /> after the tab step, so the line breaks
							// rebuilt above survive HTML rendering.
							desc_text = desc_text.replace("\n", "<br />");

							// desc_extra is a one-line note chosen by secid and the server's
							// content_lang. A value of 1 selects the English line, 2 the Gujarati
							// line, and 3 or 4 the Hindi line. Section 3, any secid outside the
							// listed ones, or any other language value leaves it empty.
							String desc_extra="";
							if(secid == 1 ||secid == 6 ||secid == 9 ||secid == 12 ||secid == 13 ||secid == 14 ||secid == 15)
							{
								if (str_lang.equals("1"))
								{
									desc_extra="- Dr. Asha Verma";
								}
								else if (str_lang.equals("2"))
								{
									desc_extra="- ડો. આશા વર્મા";
								}
								else if (str_lang.equals("3") || str_lang.equals("4"))
								{
									desc_extra="- डॉ. आशा वर्मा";
								}
							}
							if(secid == 2)
							{
								if (str_lang.equals("1"))
								{
									desc_extra="- These are topics of various aspects of spirituality as told by Para.";
								}
								else if (str_lang.equals("2"))
								{
									desc_extra="- આ પરા દ્વારા જણાવ્યા મુજબ આધ્યાત્મિકતાના વિવિધ પાસાઓના વિષયો છે.";
								}
								else if (str_lang.equals("3") || str_lang.equals("4"))
								{
									desc_extra="- ये अध्यात्म के विभिन्न पहलुओं के विषय हैं, जिसे “परा” द्वारा बताया गया है।";
								}
							}
							if(secid == 4)
							{
								if (str_lang.equals("1"))
								{
									desc_extra="- These are talks of Para for Dr. Asha Verma.";
								}
								else if (str_lang.equals("2"))
								{
									desc_extra="- ડૉક્ટર આશા વર્મા માટે આ પરાની વાતો છે.";
								}
								else if (str_lang.equals("3") || str_lang.equals("4"))
								{
									desc_extra="- ये डॉ. आशा वर्मा के लिए “परा” की बातें हैं|";
								}
							}
							if(secid == 5)
							{
								if (str_lang.equals("1"))
								{
									desc_extra="- These are messages of Para for the world.";
								}
								else if (str_lang.equals("2"))
								{
									desc_extra="- આ વિશ્વ માટે પરા ના સંદેશાઓ છે.";
								}
								else if (str_lang.equals("3") || str_lang.equals("4"))
								{
									desc_extra="- ये दुनिया के लिए “परा” के संदेश हैं|";
								}
							}
							if(secid == 7)
							{
								if (str_lang.equals("1"))
								{
									desc_extra="- These are inner secrets of various spiritual places as described by Para.";
								}
								else if (str_lang.equals("2"))
								{
									desc_extra="- આ પરા દ્વારા વર્ણવેલ વિવિધ આધ્યાત્મિક ક્ષેત્રોના આંતરિક રહસ્યો છે.";
								}
								else if (str_lang.equals("3") || str_lang.equals("4"))
								{
									desc_extra="- ये “परा” द्वारा वर्णित विभिन्न आध्यात्मिक स्थानों के आंतरिक रहस्य हैं।";
								}
							}
							if(secid == 8)
							{
								if (str_lang.equals("1"))
								{
									desc_extra="- Insights of several saints as revealed by Para.";
								}
								else if (str_lang.equals("2"))
								{
									desc_extra="-  પરા દ્વારા જાહેર કરાયેલ ઘણા સંતોની આંતરદૃષ્ટિ.";
								}
								else if (str_lang.equals("3") || str_lang.equals("4"))
								{
									desc_extra="- कई संतों की अंतरदृष्टि जिसे कि “परा” द्वारा प्रकट किया गया है।";
								}
							}
							if(secid == 10)
							{
								if (str_lang.equals("1"))
								{
									desc_extra="- These are truths of Para as revealed by Para.";
								}
								else if (str_lang.equals("2"))
								{
									desc_extra="- આ પરાનું સત્ય છે, જે પરા દ્વારા કહેવામાં આવ્યું છે.";
								}
								else if (str_lang.equals("3") || str_lang.equals("4"))
								{
									desc_extra="- ये परा का सच हैं, जिसे कि “परा” ने बताया है|";
								}
							}
							if(secid == 11)
							{
								if (str_lang.equals("1"))
								{
									desc_extra="- These are various mantras told by Para.";
								}
								else if (str_lang.equals("2"))
								{
									desc_extra="- આ વિવિધ મંત્રો, પરા દ્વારા જણાવેલ છે.";
								}
								else if (str_lang.equals("3") || str_lang.equals("4"))
								{
									desc_extra="- ये “परा” द्वारा बताए गए विभिन्न मंत्र हैं|";
								}
							}
							if(secid == 16)
							{
								if (str_lang.equals("1"))
								{
									desc_extra="- These are various medicines for several ailments as disclosed by Para.";
								}
								else if (str_lang.equals("2"))
								{
									desc_extra="- પરા દ્વારા જાહેર કરાયેલી આ વિવિધ દવાઓ ઘણા રોગો માટે છે";
								}
								else if (str_lang.equals("3") || str_lang.equals("4"))
								{
									desc_extra="- “परा” द्वारा बताई गई विभिन्न दवाएं, कई बीमारियों के लिए हैं|";
								}
							}


							// The body is wrapped at 22px font and 30px line height, with the note
							// in italics after two breaks. An empty note still leaves the two
							// breaks and an empty italic element.
							desc_text = "<div style='font-size:22px;line-height:30px;'>"+desc_text+"<br /><br /><i>"+desc_extra+"</i></div>";

							// A fixed footer with a disclaimer, a licence line and an inline PNG
							// data URI is appended after the body.
							String desc_logo="<div style='font-size:11px;text-align:left;margin-top:20px;'>" +
									"Disclaimer: The writings and opinions expressed in this website are those of the author and her conversations with Para. " +
									"They do not purport to reflect the opinions or views of the Sample Heritage Foundation or its trustees." +
									"<br />© Copyright 1982 - 2022 Sample Heritage Foundation<br /><br /><img src='data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAFAAAAAPCAMAAABEF7i9AAAABGdBTUEAANbY1E9YMgAAAJZQTFRF////7u7u3d3dys7KzMzMyMzIxsrGxcbFur+6u7u7s7iyq7GqqqqqmZmZlJmTj5CPiIiIh4eHhoaGgICAfYJ9d3d3cnZxZ2tnZmZmW15bVVVVS0xLREREQ0NDQkJCQUJBOz07OTs5MzMzMTMxLjAuJygnJCUjIiIiISEhICAgGRkZERERDxAPDg4ODQ4NDQ0NDQ0MAAAADbeuvgAAAOJJREFUeNqtk21PAjEQhKdyKjpwFrGIWN8QOPE8cP7/n/PD9YolmhivmzRpJ9un092WyhwQsoYgkCRvZYPkm5IcfPzbXwssGxsP8WtyOO0JfH47uC50R57e9wPuLIpK3nhVBfwrObiSJAAS1A7FKXAAhDYcAW90gWoB52ozHsHtyOF5yEebFfK71W9CB5ypMLLAYgkAriEvz6LD4KPb2+FTAT869PPauDHcPnWo7zdE6vBIiDXcW4xqzY3X8gQPq6SGKfBvNeTLNnOXy89JBD5uMrxDznQdeE/vfX9K7r+cOb4AY2+UGwcd6o0AAAAASUVORK5CYII='> This work is licensed under a Creative Commons Attribution-NonCommercial-NoDerivatives 4.0 International License.</div>";

							final String final_result=desc_text+desc_logo;

							// These values are copied into finals so that the UI-thread Runnable
							// below can capture them.
							final String str_uemail = uemail;
							final String final_img = str_img;


							final String content_id = str_id;
							final String content_date = str_date;

							final String content_by = str_by;
							final String content_fav = str_fav;


							runOnUiThread(new Runnable() {
								@Override
								public void run() {

								    // Long-press on the WebView is consumed and disabled and
								    // haptic feedback is turned off, so a long press starts no
								    // text selection or context action.
								    web_text.setOnLongClickListener(new View.OnLongClickListener() {
										@Override
										public boolean onLongClick(View v) {
											return true;
										}
									});
									web_text.setLongClickable(false);
									web_text.setHapticFeedbackEnabled(false);
                                    web_text.getSettings().setJavaScriptEnabled(true);
									// JavaScript is enabled before the HTML string is loaded as
									// UTF-8 text/html. The images load from the absolute server
									// paths written into the markup.
									web_text.loadData(final_result, "text/html; charset=utf-8", "UTF-8");
									// Replaces the local date set in onCreate with the server's
									// content_date, this time with a colon after the label.
									artdate.setText(getResources().getString(R.string.date)+": "+content_date);

									// The favourite icon changes only for a logged-in user.
									// Otherwise it keeps its layout image, matching the login
									// prompt on tap.
									if(!str_uemail.trim().equals(""))
									{
										if(content_fav.equals("True"))
										{
											//Is Fav
											favimg.setImageResource(R.drawable.favorite);
										}
										else
										{
											favimg.setImageResource(R.drawable.favorite_outline);
										}
									}

									// A non-empty content_img URL is shown with scan_options.
									// Tapping the image opens PhotoFullPopupWindow with the same
									// URL.
									if(!final_img.equals(""))
									{
										imageLoader.displayImage(final_img, bhajimage, scan_options);

										bhajimage.setOnClickListener(new View.OnClickListener()
										{
											@Override
											public void onClick(View view)
											{
												Intent intent = new Intent(ArticleDetails.this, PhotoFullPopupWindow.class);
												intent.putExtra("URL",final_img);
												startActivity(intent);
											}
										});
									}

									// The thumbnail loads whenever its own URL is non-empty,
									// independently of whether the video row below is shown.
									if(!utubeimgurl.equals(""))
									{
										imageLoader.displayImage(utubeimgurl, youtube_thumb, utube_options);
									}

									// The video row appears only when content_utube_url is
									// non-empty. Its label copies the title already on screen.
									if(utubeurl.equals(""))
									{
										videolayout.setVisibility(View.GONE);
									}
									else
									{
										videolayout.setVisibility(View.VISIBLE);
										videolink.setText(title.getText().toString());
										videolayout.setOnClickListener(new View.OnClickListener()
										{
											@Override
											public void onClick(View view)
											{
												Intent intent = new Intent(ArticleDetails.this, ContentVideoActivity.class);
												// The video id is the URL with the standard
												// watch-page prefix removed. A URL in any other form
												// is passed through whole.
												intent.putExtra("videoId", utubeurl.replace("https://www.youtube.com/watch?v=", ""));

												intent.putExtra("contenttitle", title.getText().toString().trim());
												intent.putExtra("engtitle", "");
												intent.putExtra("catname", "");
												intent.putExtra("content_date", content_date.trim());

												intent.putExtra("content_id", content_id);
												// The video screen also receives the rendered HTML
												// body, the section id and the local url name, so it
												// can show and share the same item.
												intent.putExtra("content_text", final_result.trim());

												intent.putExtra("sectionid", secid);
												intent.putExtra("url_name", dorraTiaContents.getCon_url_name().toString().trim());

												startActivity(intent);
											}
										});
									}

									// artext receives the HTML string as plain text; the WebView
									// is what renders it as markup.
									artext.setText(final_result);

									author.setText(content_by);
									// The last step swaps the spinner and offline panel for the
									// full content layout.
									nointernet.setVisibility(View.GONE);
									qofdayspinner.setVisibility(View.GONE);
									progressBar.setVisibility(View.GONE);
									relfull.setVisibility(View.VISIBLE);

								}
							});
						}
					}
					else
					{
						// On a server failure its Message is shown in a dialog that an outside
						// touch does not dismiss, and OK finishes the activity.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								final AlertDialog alertDialog = new AlertDialog.Builder(ArticleDetails.this).create();
								alertDialog.setCanceledOnTouchOutside(false);

								alertDialog.setMessage(str_retmsg);

								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										dialog.dismiss();
										finish();
									}
								});

								alertDialog.show();
							}
						});
					}
				}
			}
			catch (Exception e)
			{
				// Any exception from the network, parsing or a missing tag ends here. It shows a
				// toast, hides the spinner and shows the offline panel, whose tap starts a new
				// load.
				e.printStackTrace();
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(ArticleDetails.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
						qofdayspinner.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
						nointernet.setVisibility(View.VISIBLE);
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Sends the opposite of the current str_fav to the server and, on success, updates str_fav,
	 * the icon and a toast on the UI thread. A progress dialog covers the request. Back can cancel
	 * the dialog but an outside touch cannot, and cancelling the dialog does not stop the request.
	 */
	private class MarkFavAsyncTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			progressDialog = new ProgressDialog(ArticleDetails.this);
			progressDialog.setMessage(getResources().getString(R.string.please_wait));
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				// The email is read again at run time rather than passed in from the click, so the
				// request uses whatever profile row exists when the task runs.
				BhajProfileDBAdapter bhajProfileDBAdapter = new BhajProfileDBAdapter(ArticleDetails.this);
				Cursor cur_getprofile = bhajProfileDBAdapter.fetchlogin();
				String uemail="";

				if(cur_getprofile != null && cur_getprofile.getCount() !=0)
				{
					uemail = cur_getprofile.getString(cur_getprofile.getColumnIndex("uemail"));
				}
				if(cur_getprofile != null)
				{
					cur_getprofile.close();
				}

				// Toggle rule: only the exact text True becomes False, and empty, False or any
				// other text becomes True.
				String dofav = "True";

				if(str_fav.equals("True"))
				{
					dofav = "False";
				}
				else
				{
					dofav = "True";
				}

				final String finaldofav = dofav;

				String lang = GlobalData.URLDomain+"/app-services/mark_fav_karmacontents.aspx?"+getlang();

				// bhajno carries artid and mark carries the new value, after the getlang() string
				// and before the encoded email.
				String urlBhaj = lang+"&bhajno="+URLEncoder.encode(String.valueOf(artid))+"&mark="+dofav+"&email="+URLEncoder.encode(String.valueOf(uemail));


				URL webURL;
				DocumentBuilder dBuilder;
				Document doc;

				webURL = new URL(urlBhaj);
				dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				InputStream in = webURL.openStream();
				doc = dBuilder.parse(new InputSource(in));
				in.close();
				doc.getDocumentElement().normalize();

				// The reply is read from the first HymnMark element, which has the same Sucess,
				// FailCode and Message fields as the load reply. With no such element, nothing
				// changes beyond the progress dialog closing.
				NodeList nList = doc.getElementsByTagName("HymnMark");

				if (nList.getLength() > 0)
				{
					Node nNode = nList.item(0);
					Element eElement = (Element) nNode;

					String str_Sucess = eElement.getElementsByTagName("Sucess").item(0).getTextContent();
					String str_FailCode = eElement.getElementsByTagName("FailCode").item(0).getTextContent();
					final String str_retmsg = eElement.getElementsByTagName("Message").item(0).getTextContent();

					if (str_Sucess.trim().equals("True"))
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								// str_fav changes only after the server confirms, so a failed
								// request leaves the next toggle aimed the same way.
								if(finaldofav.equals("True"))
								{
									str_fav = "True";
									//Is Fav
									favimg.setImageResource(R.drawable.favorite);
									Toast.makeText(ArticleDetails.this, getResources().getString(R.string.marked_as_fav), Toast.LENGTH_SHORT).show();
								}
								else
								{
									str_fav = "False";
									favimg.setImageResource(R.drawable.favorite_outline);
									Toast.makeText(ArticleDetails.this, getResources().getString(R.string.marked_as_unfav), Toast.LENGTH_SHORT).show();

								}
							}
						});
					}
					else
					{
						// On a server refusal its Message is shown, and OK only closes the dialog,
						// leaving the screen, icon and str_fav as they were.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								final AlertDialog alertDialog = new AlertDialog.Builder(ArticleDetails.this).create();
								alertDialog.setCanceledOnTouchOutside(false);

								alertDialog.setMessage(str_retmsg);

								alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										dialog.dismiss();
									}
								});

								alertDialog.show();
							}
						});
					}
				}
			}
			catch (Exception e)
			{
				// Errors show a toast only; str_fav and the icon keep their previous state.
				e.printStackTrace();
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						Toast.makeText(ArticleDetails.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Closes the progress dialog once the background work has returned. isShowing skips
			// the dismiss when back has already cancelled it.
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			super.onPostExecute(result);
		}
	}
}
