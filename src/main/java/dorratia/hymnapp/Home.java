/*
 * Builds the home screen inside the parent activity's frame. The screen has a random hymn card, a
 * random quote card, and navigation cards that open other screens. When a network is reported,
 * LoadRandomDataAsyncTask fetches one XML document holding both items, formats them on a worker
 * thread, posts the UI updates, and caches what it showed in the "random_bhaj" and "random_quote"
 * preferences. Offline or on failure the cached values are shown, or tap-to-retry panels if
 * nothing is cached. From onCreate, UtubeTask stores video URLs in the hymn and quote databases at
 * most once per day. Firebase Remote Config's "dbversion" is compared with the stored data version
 * to open UpdateData.
 */
package dorratia.hymnapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Relies on MainActivity for the layout holding nav_host_fragment and for the inherited
 * isNetworkAvailable and getlang calls used below.
 */
public class Home extends MainActivity {

	/**
	 * View references bound once in onCreate from the inflated home layout; the CardViews act as
	 * click targets.
	 */
	CardView card_abt_auth,bhajan_card,quote_card,rel_all_hymn,rel_audio_hymn,rel_cat_hymn,rel_lang_hymn;
	TextView bhead,btitle,btext,qhead,qtitle,qtext;
    RelativeLayout nointernet1,nointernet2;
	private ShimmerFrameLayout shimmer1,shimmer2;
	RecyclerView smallist;
	/**
	 * bhajan and quote are the content containers, swapped against the shimmer placeholders and
	 * the nointernet panels; allbhaj, allquot and alltrut are plain links.
	 */
	LinearLayout allbhaj,allquot,alltrut,bhajan,quote;
	/**
	 * Set by the first back press and cleared again by a delayed runnable, so only a second press
	 * inside that window exits.
	 */
	boolean doubleBackToExitPressedOnce = false;
	/**
	 * Ids of the hymn and quote currently displayed, set from a server response or from the cache.
	 * 0 means nothing has been loaded, and the card taps are then ignored.
	 */
	int Quoteno=0,Bhajno=0;
	
	/**
	 * Assigned inside onCreate's try block and read again from the nested fetch callbacks.
	 */
	private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run first, because the parent sets the content view that contains
		// nav_host_fragment, and the findViewById below depends on it.
		super.onCreate(savedInstanceState);

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added by hand at index 0, so it sits below any children
		// the frame already holds in drawing order.
		final View contentView = inflater.inflate(R.layout.activity_home, null, false);

		FrameLayout fulllay = (FrameLayout)findViewById(R.id.nav_host_fragment);
		fulllay.addView(contentView, 0);

        card_abt_auth = (CardView) contentView.findViewById(R.id.card_abt_auth);
        bhajan_card = (CardView) contentView.findViewById(R.id.bhajan_card);
        quote_card = (CardView) contentView.findViewById(R.id.quote_card);
        rel_all_hymn = (CardView) contentView.findViewById(R.id.rel_all_hymn);
        rel_audio_hymn = (CardView) contentView.findViewById(R.id.rel_audio_hymn);
        rel_cat_hymn = (CardView) contentView.findViewById(R.id.rel_cat_hymn);
        rel_lang_hymn = (CardView) contentView.findViewById(R.id.rel_lang_hymn);
        bhead = (TextView)contentView.findViewById(R.id.bhead);
        btitle = (TextView)contentView.findViewById(R.id.btitle);
        btext = (TextView)contentView.findViewById(R.id.btext);
        qhead = (TextView)contentView.findViewById(R.id.qhead);
        qtitle = (TextView)contentView.findViewById(R.id.qtitle);
        qtext = (TextView)contentView.findViewById(R.id.qtext);
        shimmer1 = (ShimmerFrameLayout)contentView.findViewById(R.id.shimmerLayout1);
        shimmer2 = (ShimmerFrameLayout)contentView.findViewById(R.id.shimmerLayout2);

        allbhaj = (LinearLayout)contentView.findViewById(R.id.allbhaj);
        allquot = (LinearLayout)contentView.findViewById(R.id.allquot);
        alltrut = (LinearLayout)contentView.findViewById(R.id.alltrut);
        bhajan = (LinearLayout)contentView.findViewById(R.id.bhajan);
        quote = (LinearLayout)contentView.findViewById(R.id.quote);
        nointernet1 = (RelativeLayout)contentView.findViewById(R.id.nointernet1);
        nointernet2 = (RelativeLayout)contentView.findViewById(R.id.nointernet2);

        // Content and offline panels start hidden. The branches below decide which of shimmer,
        // content or offline panel becomes visible for each card.
        bhajan.setVisibility(View.GONE);
        quote.setVisibility(View.GONE);
        nointernet1.setVisibility(View.GONE);
        nointernet2.setVisibility(View.GONE);

		if(isNetworkAvailable())
		{
            // Shimmers stand in as loading placeholders until LoadRandomDataAsyncTask posts
            // results and hides them.
            shimmer1.setVisibility(View.VISIBLE);
            shimmer2.setVisibility(View.VISIBLE);
            // The day check below compares the stored string with today's date in the same
            // dd-MM-yyyy pattern that UtubeTask writes. A run earlier the same day makes the two
            // strings equal and skips the task.
            new LoadRandomDataAsyncTask().execute();
            // refresh the YouTube links once a day
            if(!getUtubeTaskDate().equals(new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime())))
                new UtubeTask().execute();
		}else {
            // offline: show the last cached hymn and quote
            SharedPreferences preference = getSharedPreferences("random_bhaj", Context.MODE_PRIVATE);
            // An empty string marks a key that was never cached. All four keys are written
            // together by LoadRandomDataAsyncTask after a successful load.
            String BhajNo = preference.getString("BhajNo", "");
            String BhajDate = preference.getString("BhajDate", "");
            String BhajTitle = preference.getString("BhajTitle", "");
            String BhajText = preference.getString("BhajText", "");

            SharedPreferences preference1 = getSharedPreferences("random_quote", Context.MODE_PRIVATE);
            String Quoteno = preference1.getString("Quoteno", "");
            String QuoteDate = preference1.getString("QuoteDate", "");
            String QuoteTitle = preference1.getString("QuoteTitle", "");
            String QuoteText = preference1.getString("QuoteText", "");

            // The quote cache is consulted only when a hymn is cached. With no hymn, both cards
            // show the offline panel even if a quote was cached.
            if(!BhajNo.equals(""))
            {
                shimmer1.startShimmer();
                // Parses the cached id, which came from the server's BhajNo text, so bhajan_card
                // can open it offline.
                this.Bhajno = Integer.valueOf(BhajNo);
                btitle.setText(BhajTitle);
                // Header format matches the live path: hymn_no label, number, a pipe separator,
                // then the date label and stored date.
                bhead.setText(getResources().getString(R.string.hymn_no)+": "+BhajNo+" | "+getResources().getString(R.string.date)+": "+BhajDate);
                btext.setText(BhajText);

                nointernet1.setVisibility(View.GONE);
                shimmer1.setVisibility(View.GONE);
                bhajan.setVisibility(View.VISIBLE);
                // With no cached quote, the quote container stays hidden from the earlier GONE
                // while the hymn still shows.
                if(!Quoteno.equals("")) {
                    shimmer2.startShimmer();
                    // this is required here because the local String Quoteno shadows the int
                    // field.
                    this.Quoteno = Integer.valueOf(Quoteno);
                    qtitle.setText(QuoteTitle);
                    qhead.setText(getResources().getString(R.string.menu_quotes_title)+" "+getResources().getString(R.string.date)+": "+QuoteDate);
                    qtext.setText(QuoteText);

                    nointernet2.setVisibility(View.GONE);
                    shimmer2.setVisibility(View.GONE);
                    quote.setVisibility(View.VISIBLE);
                }
            }else{
                shimmer1.setVisibility(View.GONE);
                shimmer2.setVisibility(View.GONE);
                nointernet2.setVisibility(View.VISIBLE);
                nointernet1.setVisibility(View.VISIBLE);

                bhajan.setVisibility(View.GONE);
                quote.setVisibility(View.GONE);
            }
		}

        // Both offline panels retry the same way. One task fills both cards, so a tap on either
        // hides both panels, shows both shimmers and starts a new load.
        nointernet1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNetworkAvailable())
                {
                    shimmer1.setVisibility(View.VISIBLE);
                    nointernet1.setVisibility(View.GONE);
                    shimmer2.setVisibility(View.VISIBLE);
                    nointernet2.setVisibility(View.GONE);
                    new LoadRandomDataAsyncTask().execute();
                }else{
                    // Shown centred when the network is still unavailable; the panels stay visible
                    // so the user can tap again.
                    Toast toast=Toast.makeText(Home.this, getResources().getString(R.string.net_not_avail),Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        nointernet2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNetworkAvailable())
                {
                    shimmer1.setVisibility(View.VISIBLE);
                    nointernet1.setVisibility(View.GONE);
                    shimmer2.setVisibility(View.VISIBLE);
                    nointernet2.setVisibility(View.GONE);
                    new LoadRandomDataAsyncTask().execute();
                }else{
                    Toast toast=Toast.makeText(Home.this, getResources().getString(R.string.net_not_avail),Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

		// Each navigation card starts its activity with no extras.
		rel_all_hymn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent contact = new Intent(Home.this, HymnMenuActivity.class);
				startActivity(contact);
			}
		});
		
		rel_audio_hymn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent contact = new Intent(Home.this, SelectLanguage.class);
				startActivity(contact);
			}
		});
		
		// Opens AllQuotes, the same screen alltrut opens.
		rel_cat_hymn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent contact = new Intent(Home.this, AllQuotes.class);
				startActivity(contact);
			}
		});		
		
		// Opens AllTruths.
		rel_lang_hymn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent contact = new Intent(Home.this, AllTruths.class);
				startActivity(contact);
			}
		});
	
		card_abt_auth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent contact = new Intent(Home.this, AboutKaka.class);
				startActivity(contact);
			}
		});
		
		// Opens the same screen as rel_all_hymn.
		allbhaj.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent contact = new Intent(Home.this, HymnMenuActivity.class);
				startActivity(contact);
			}
		});
		
		alltrut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent contact = new Intent(Home.this, AllQuotes.class);
				startActivity(contact);
			}
		});
		
		// Opens ParaTalkMenuActivity.
		allquot.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent contact = new Intent(Home.this, ParaTalkMenuActivity.class);
				startActivity(contact);
			}
		});
		
		// A Bhajno of 0 means no hymn came from the server or the cache, so the tap does nothing.
		// Otherwise the id is passed to BhajanDetails as an int extra under "bhajno".
		bhajan_card.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if(Bhajno != 0)
                {
                    Intent contact = new Intent(Home.this, BhajanDetails.class);
                    contact.putExtra("bhajno", Bhajno);
                    startActivity(contact);
                }
			}
		});
		
		// Same guard for the quote: only a non-zero Quoteno is passed to QuoteDetails, as an int
		// extra under "quoteno".
		quote_card.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if(Quoteno != 0)
                {
                    Intent contact = new Intent(Home.this, QuoteDetails.class);
                    contact.putExtra("quoteno", Quoteno);
                    startActivity(contact);
                }
			}
		});
		
		// Any exception while setting up Remote Config is printed and swallowed, and the rest of
		// the screen keeps working.
		try {
			//check for change in version number of bhajan library
			
			mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
			// Default settings. setDefaultsAsync loads in-app defaults from
			// remote_config_defaults, so getString has a value even before a fetch succeeds.
			FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
			mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);			
			mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
						
			// fetch takes a minimum fetch interval in seconds, so values cached less than 60
			// seconds ago are reused. On success, fetchAndActivate makes fetched values active,
			// and its callback runs the comparison whether or not activation changed anything.
			mFirebaseRemoteConfig.fetch(60).addOnCompleteListener(new OnCompleteListener<Void>() {
				@Override
				public void onComplete(Task<Void> task) {		
					if (task.isSuccessful()) {
						mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
							@Override
							public void onComplete(Task<Boolean> activated) {
								// Compared as strings with the stored version, whose default is
								// "1". Any difference, higher or lower, opens UpdateData. Example:
								// stored "1" and remote "3" start UpdateData with getvno "3" and
								// no_cancel "true".
								String getdbversion = mFirebaseRemoteConfig.getString("dbversion");

								if(!getDataVersionNo().equals(getdbversion))
								{
									Intent contact = new Intent(Home.this, UpdateData.class);
									contact.putExtra("getvno", getdbversion);
									contact.putExtra("no_cancel", "true");
									startActivity(contact);								
								}
							}
						});
					} else {
						// A failed fetch is only logged; no update screen is shown for this
						// launch.
						Log.d("remoteconfig", "problem at fetching");
					}
				}
			});
				
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns the date string of the last UtubeTask start in dd-MM-yyyy form. The fixed default
	 * normally differs from today, so a device with no record runs the task.
	 */
	public String getUtubeTaskDate(){
        SharedPreferences preferences = getSharedPreferences("utube_task", Context.MODE_PRIVATE);
        String date = preferences.getString("exe_date", "01-01-2020");
        return date;
    }
    /**
     * Returns the data version held under "vno" in the "data_vno" preferences, defaulting to "1".
     * This class only reads it.
     */
    public String getDataVersionNo() {
        SharedPreferences preferences = getSharedPreferences("data_vno", Context.MODE_PRIVATE);
        String ver = preferences.getString("vno", "1");
        return ver;
    }
    @Override
    public void onBackPressed() {
        // A second press while the flag is armed exits through CloseApp. The first press only arms
        // the flag and shows a toast.
        if (doubleBackToExitPressedOnce) {
            CloseApp.exitApplicationAnRemoveFromRecent(this);
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.please_wait_back), Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so the reset runs there after 2000 ms. Two
        // presses further apart than that both count as first presses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Raw AsyncTask that downloads video URLs for hymns and quotes. onPreExecute runs on the
     * calling thread before the background work and stamps today's date first. A failed or offline
     * run therefore still uses up the day, and the next attempt waits for the next date.
     */
    class UtubeTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = dateFormat.format(date);

            SharedPreferences preferences = getSharedPreferences("utube_task", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString("exe_date", formattedDate);
            editor.apply();
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Connectivity is checked again on the worker thread. When offline, nothing is written
            // apart from the date already stamped.
            if (isNetworkAvailable()) {
                DorratiaBhajDBAdapter hdbHelper = new DorratiaBhajDBAdapter(Home.this);
                SQLiteDatabase sqLiteDatabase = hdbHelper.getWritableDatabase();

                DorratiaQuoteDBAdapter qHandle = new DorratiaQuoteDBAdapter(Home.this);
                SQLiteDatabase qdbHandle = qHandle.getWritableDatabase();

                // A transaction is opened on each database before any update. Both are marked
                // successful only after the whole response has been processed, so an exception
                // leaves both unmarked and endTransaction rolls them back.
                try {
                    sqLiteDatabase.beginTransaction();
                    qdbHandle.beginTransaction();

                    BhajProfileDBAdapter pHandle = new BhajProfileDBAdapter(Home.this);
                    // The logged-in email comes from the profile table, or stays empty when no row
                    // exists. It is URL-encoded, so an empty value sends "email=".
                    Cursor cursor = pHandle.fetchlogin();
                    String uemail ="";
                    if(cursor!=null && cursor.getCount() != 0) {
                        uemail = cursor.getString(cursor.getColumnIndex("uemail"));
                    }
                    // The request is built from GlobalData.URLDomain, the getlang() query text,
                    // the fixed appos=android parameter and the encoded email.
                    URL sourceUrl = new URL(GlobalData.URLDomain + "/app-services/get_utube_list.aspx?" + getlang() + "&appos=android&email="+ URLEncoder.encode(String.valueOf(uemail)));
                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                    Document doc = dBuilder.parse(new InputSource(sourceUrl.openStream()));
                    doc.getDocumentElement().normalize();
                    // Only the first HymnUTubeList element is read. A missing Sucess, FailCode or
                    // Message child makes item(0) null and throws into the catch.
                    NodeList nList = doc.getElementsByTagName("HymnUTubeList");
                    if (nList.getLength() > 0) {
                        Element items = (Element) nList.item(0);
                        String Sucess = items.getElementsByTagName("Sucess").item(0).getTextContent();
                        String FailCode = items.getElementsByTagName("FailCode").item(0).getTextContent();
                        String Message = items.getElementsByTagName("Message").item(0).getTextContent();

                        // The comparison is case-sensitive after trim, so any value other than
                        // exactly "True" skips both update loops.
                        if (Sucess.trim().equals("True")) {

                            NodeList utHymn = items.getElementsByTagName("UTHymn");
                            if (utHymn.getLength() > 0) {
                                    // getElementsByTagName searches all descendants. Each UTHymn
                                    // supplies a BhajNo and URL pair for UpdateBhajan, and each
                                    // UTQuote below supplies a quote_id and URL pair for
                                    // UpdateQuote.
                                    for(int h = 0; h< utHymn.getLength() ; h++){
                                        Element eleWish = (Element) utHymn.item(h);
                                        String BhajNo = eleWish.getElementsByTagName("BhajNo").item(0).getTextContent();
                                        String UTURL = eleWish.getElementsByTagName("UTURL").item(0).getTextContent();

                                        hdbHelper.UpdateBhajan(BhajNo,UTURL);
                                    }
                            }

                            NodeList utQuote = items.getElementsByTagName("UTQuote");
                            if (utQuote.getLength() > 0) {
                                    for(int h = 0; h< utQuote.getLength() ; h++){
                                        Element eleWish = (Element) utQuote.item(h);
                                        String quote_id = eleWish.getElementsByTagName("quote_id").item(0).getTextContent();
                                        String UTURL_quote = eleWish.getElementsByTagName("UTURL_quote").item(0).getTextContent();

                                        qHandle.UpdateQuote(quote_id,UTURL_quote);
                                    }
                            }
                        }
                    }
                    // Reached only when parsing and every update finished without an exception,
                    // including a response that was not "True".
                    sqLiteDatabase.setTransactionSuccessful();
                    qdbHandle.setTransactionSuccessful();
                }catch(Exception e) {
                    e.printStackTrace();
                }finally {
                    // Runs whether or not processing threw, so both transactions are always ended
                    // and both handles closed.
                    sqLiteDatabase.endTransaction();
                    sqLiteDatabase.close();

                    qdbHandle.endTransaction();
                    qdbHandle.close();
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

	/**
	 * Fetches get_data_version.aspx and compares its versionno with the stored data version. A
	 * difference opens UpdateData with the same extras as the Remote Config path; an exception is
	 * printed and nothing else happens.
	 */
	class DataUpdateTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			if (isNetworkAvailable()) {
				try {

					URL sourceUrl = new URL(GlobalData.URLDomain+"/app-services/get_data_version.aspx");
					DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
					DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
					Document doc = dBuilder.parse(new InputSource(sourceUrl.openStream()));
					doc.getDocumentElement().normalize();
					NodeList nList = doc.getElementsByTagName("DataVersion");
					if (nList.getLength() > 0) {
						Element items = (Element) nList.item(0);						
						String versionno = items.getElementsByTagName("versionno").item(0).getTextContent();						

						if(!getDataVersionNo().equals(versionno))
						{
							Intent contact = new Intent(Home.this, UpdateData.class);
							contact.putExtra("getvno", versionno);
							contact.putExtra("no_cancel", "true");
							startActivity(contact);								
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	/**
	 * One request returns separate HymnDetail and QuoteDetail sections, handled in that order.
	 * Each successful section posts a runnable that fills its card, reveals both containers and
	 * updates its cache. A section whose Sucess is not "True" posts a dialog with the server's
	 * Message, and its OK button finishes Home. Any exception falls back to the cached values.
	 */
	private class LoadRandomDataAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
                BhajProfileDBAdapter pHandle = new BhajProfileDBAdapter(Home.this);
                Cursor cursor = pHandle.fetchlogin();
                String uemail ="";
                // Reads the email the same way as UtubeTask, then closes the cursor once the value
                // is taken.
                if(cursor!=null && cursor.getCount() != 0) {
                    uemail = cursor.getString(cursor.getColumnIndex("uemail"));
                }
                if(cursor!=null) {
                    cursor.close();
                }
				// The getlang() text and encoded email go into the query, so the server can pick
				// content for that language and user.
				URL sourceUrl = new URL(GlobalData.URLDomain + "/app-services/get_random_data.aspx?" + getlang() + "&email="+URLEncoder.encode(String.valueOf(uemail)));
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(new InputSource(sourceUrl.openStream()));
				doc.getDocumentElement().normalize();
				NodeList nList = doc.getElementsByTagName("HymnDetail");
				// With no HymnDetail element the hymn card keeps its current state, such as a
				// visible shimmer, and processing moves on to QuoteDetail.
				if (nList.getLength() > 0) {
					Element items = (Element) nList.item(0);
					String Sucess = items.getElementsByTagName("Sucess").item(0).getTextContent();
					String FailCode = items.getElementsByTagName("FailCode").item(0).getTextContent();
					final String Message = items.getElementsByTagName("Message").item(0).getTextContent();
					
					if(Sucess.trim().equals("True"))
					{
						// Every listed tag must be present. A missing one makes item(0) null, the
						// getTextContent call throws, and the catch shows cached data instead of
						// either live card.
						final String title = items.getElementsByTagName("title").item(0).getTextContent();
						final String file_name = items.getElementsByTagName("file_name").item(0).getTextContent();
						final String author = items.getElementsByTagName("author").item(0).getTextContent();
						final String lang_id = items.getElementsByTagName("lang_id").item(0).getTextContent();
						final String BhajNo = items.getElementsByTagName("BhajNo").item(0).getTextContent();
						final String read_count = items.getElementsByTagName("read_count").item(0).getTextContent();
						final String status = items.getElementsByTagName("status").item(0).getTextContent();
						final String online_audio_file = items.getElementsByTagName("online_audio_file").item(0).getTextContent();
						final String eng_text = items.getElementsByTagName("eng_text").item(0).getTextContent();
						final String image = items.getElementsByTagName("image").item(0).getTextContent();
						final String uni_title = items.getElementsByTagName("uni_title").item(0).getTextContent();
						final String utube_url = items.getElementsByTagName("utube_url").item(0).getTextContent();
						final String utube_img = items.getElementsByTagName("utube_img").item(0).getTextContent();
						final String utube_name = items.getElementsByTagName("utube_name").item(0).getTextContent();
						final String eng_title = items.getElementsByTagName("eng_title").item(0).getTextContent();
						final String bhajan_date = items.getElementsByTagName("bhajan_date").item(0).getTextContent();
						final String uni_file = items.getElementsByTagName("uni_file").item(0).getTextContent();
						final String mark_fav = items.getElementsByTagName("mark_fav").item(0).getTextContent();							
							
						// uni_file holds a URL to the hymn's text. The text is read line by line,
						// and the reader is closed in the finally block even if reading throws.
						URL sourceUrl1 = new URL(uni_file);
						BufferedReader in = new BufferedReader(new InputStreamReader(sourceUrl1.openStream()));
						
						StringBuffer sb = new StringBuffer();
						String lines="";
						try
						{
							while((lines=in.readLine())!= null)
							{
							   // Each line gets a leading newline, so the buffer starts with "\n",
							   // which the trim below removes. The trim also strips leading spaces
							   // from the first line and trailing blank lines.
							   sb.append("\n"+lines);
							}
						}
						finally
						{
							in.close();
						}
						
						String bhj = sb.toString();
						bhj = bhj.trim();
						
						final String finalResult;
						// An empty text skips the whole block. No runnable is posted, so the hymn
						// card keeps its shimmer and the cache is not updated.
						if(!bhj.equals(""))
						{
							// lines starting with a space are shown indented
							String[] eachandreplace = bhj.split("\n");
							String bhajanresult = "";
							// Worked example: downloaded lines "Verse one" and "  refrain" give
							// the buffer "\nVerse one\n  refrain". After trim and split, the first
							// line stays as is; the second starts with a space, is trimmed and is
							// prefixed with three tabs, giving "Verse one\n\t\t\trefrain". Blank
							// lines stay as empty lines.
							for(int i =0 ;i < eachandreplace.length ;i++)
							{
							    if(i==0)
								   if(eachandreplace[i].startsWith(" "))
								   {
							          bhajanresult = "\t\t\t"+eachandreplace[i].toString().trim();
								   }else{
								          bhajanresult = eachandreplace[i].toString().trim();
								   }
							    else
								   if(eachandreplace[i].startsWith(" "))
								   {
							          bhajanresult = bhajanresult+"\n\t\t\t"+eachandreplace[i].toString().trim();
								   }else{
								          bhajanresult = bhajanresult+"\n"+eachandreplace[i].toString().trim();
								   }
							}
							
							// Appends an attribution line in a script chosen by lang_id. Ids "3"
							// and "4" append the same text, and any other id appends nothing.
							if(lang_id.equals("1")) //English
							{
								bhajanresult = bhajanresult + "\n- Dr. Anita Rao";
							}else if(lang_id.equals("2")) //Gujrati
							{
								bhajanresult = bhajanresult + "\n- ડો. અનિતા રાવ";
							}else if(lang_id.equals("3")) //Hindi
							{
								bhajanresult = bhajanresult + "\n- डॉ. अनिता राव";
							}else if(lang_id.equals("4"))
                            {
                                bhajanresult = bhajanresult + "\n- डॉ. अनिता राव";
                            }
							
							finalResult = bhajanresult;

							// View updates must run on the main thread, so the captured final
							// values are handed over in a runnable. Integer.valueOf runs there
							// too, outside the try of doInBackground.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									shimmer1.startShimmer();
									
									Bhajno = Integer.valueOf(BhajNo);
									btitle.setText(title);
									bhead.setText(getResources().getString(R.string.hymn_no)+": "+BhajNo+" | "+getResources().getString(R.string.date)+": "+bhajan_date);
									btext.setText(finalResult);
									
		                            // Hides every placeholder and reveals both containers.
		                            // Whichever of the hymn and quote runnables runs first makes
		                            // both cards visible.
		                            nointernet1.setVisibility(View.GONE);
		                            nointernet2.setVisibility(View.GONE);
		                            shimmer1.setVisibility(View.GONE);
		                            shimmer2.setVisibility(View.GONE);
		                            bhajan.setVisibility(View.VISIBLE);
		                            quote.setVisibility(View.VISIBLE);


	                                // The cache stores the fully formatted text, including tabs
	                                // and attribution, so the offline paths can show it unchanged.
	                                // apply writes in the background.
	                                SharedPreferences preference = getSharedPreferences("random_bhaj", Context.MODE_PRIVATE);
	                                SharedPreferences.Editor editor = preference.edit();
	                                editor.putString("BhajNo", BhajNo);
	                                editor.putString("BhajDate", bhajan_date);
	                                editor.putString("BhajTitle", title);
	                                editor.putString("BhajText", finalResult);
	                                editor.apply();
								}
							});
						}
					}else{
						// The dialog ignores outside touches. Its OK button dismisses it and
						// finishes Home, so a server-side failure closes this screen.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								AlertDialog alert = new AlertDialog.Builder(Home.this).create();
								alert.setCanceledOnTouchOutside(false);
								alert.setMessage(Message);					
								alert.setButton(AlertDialog.BUTTON_POSITIVE,getResources().getString(R.string.ok_txt), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										Home.this.finish();
									}
								});
								alert.show();
							}
						});
					}
				}
				
				// The quote section is handled even when the hymn text was empty or the hymn
				// section reported failure. An exception in the hymn part jumps to the catch and
				// skips this section.
				NodeList nList1 = doc.getElementsByTagName("QuoteDetail");
				if (nList1.getLength() > 0) {
					Element items = (Element) nList1.item(0);
					String Sucess = items.getElementsByTagName("Sucess").item(0).getTextContent();
					String FailCode = items.getElementsByTagName("FailCode").item(0).getTextContent();
					final String Message = items.getElementsByTagName("Message").item(0).getTextContent();
					
					if(Sucess.trim().equals("True"))
					{
						final String qid = items.getElementsByTagName("qid").item(0).getTextContent();
						final String qcat_id= items.getElementsByTagName("qcat_id").item(0).getTextContent();
						final String quote_text = items.getElementsByTagName("quote_text").item(0).getTextContent();
						final String quote_by = items.getElementsByTagName("quote_by").item(0).getTextContent();
						final String quote_img = items.getElementsByTagName("quote_img").item(0).getTextContent();
						final String quote_audio = items.getElementsByTagName("quote_audio").item(0).getTextContent();
						final String quote_lang = items.getElementsByTagName("quote_lang").item(0).getTextContent();
						final String quote_date = items.getElementsByTagName("quote_date").item(0).getTextContent();
						final String qstatus = items.getElementsByTagName("qstatus").item(0).getTextContent();
						final String qread_count = items.getElementsByTagName("qread_count").item(0).getTextContent();
						final String quote_title = items.getElementsByTagName("quote_title").item(0).getTextContent();
						final String qutube_url = items.getElementsByTagName("qutube_url").item(0).getTextContent();
						final String qutube_img = items.getElementsByTagName("qutube_img").item(0).getTextContent();
						final String qutube_name = items.getElementsByTagName("qutube_name").item(0).getTextContent();
						final String quoteno = items.getElementsByTagName("quoteno").item(0).getTextContent();
						final String mark_fav = items.getElementsByTagName("mark_fav").item(0).getTextContent();
												
						String finalResult1;
						// Same attribution rule as the hymn, keyed by quote_lang. The explicit
						// else keeps the quote text unchanged for any other value.
						if(quote_lang.equals("1")) //English
						{
		                    finalResult1 = quote_text + "\n- Dr. Anita Rao";
		                }else if(quote_lang.equals("2")) //Gujrati
		                {
		                	finalResult1 = quote_text + "\n- ડો. અનિતા રાવ";
		                }else if(quote_lang.equals("3")) //Hindi
		                {
		                	finalResult1 = quote_text + "\n- डॉ. अनिता राव";
		                }else if(quote_lang.equals("4"))
                        {
                            finalResult1 = quote_text + "\n- डॉ. अनिता राव";
                        }else{
		                	finalResult1 = quote_text;
		                }
						
						final String finalQuoteText = finalResult1;
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								shimmer2.startShimmer();
								
								// The displayed, cached and click-through id is qid, not the
								// quoteno tag read above. A non-numeric qid makes valueOf throw on
								// the main thread.
								Quoteno = Integer.valueOf(qid);		
								qtitle.setText(quote_title);
								qhead.setText(getResources().getString(R.string.menu_quotes_title)+" "+getResources().getString(R.string.date)+": "+quote_date);
								qtext.setText(finalQuoteText);
								
	                            nointernet1.setVisibility(View.GONE);
	                            nointernet2.setVisibility(View.GONE);
	                            shimmer1.setVisibility(View.GONE);
	                            shimmer2.setVisibility(View.GONE);
	                            bhajan.setVisibility(View.VISIBLE);
	                            quote.setVisibility(View.VISIBLE);


                                // Cached under keys that the offline branch of onCreate and the
                                // fallback below read back.
                                SharedPreferences preference = getSharedPreferences("random_quote", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preference.edit();
                                editor.putString("Quoteno", qid);
                                editor.putString("QuoteDate", quote_date);
                                editor.putString("QuoteTitle", quote_title);
                                editor.putString("QuoteText", finalQuoteText);
                                editor.apply();
							}
						});
						
					}else{
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								AlertDialog alert = new AlertDialog.Builder(Home.this).create();
								alert.setCanceledOnTouchOutside(false);
								alert.setMessage(Message);					
								alert.setButton(AlertDialog.BUTTON_POSITIVE,getResources().getString(R.string.ok_txt), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										Home.this.finish();
									}
								});
								alert.show();
							}
						});
					}
				}
				
			} catch (final Exception e) {
				// Catches failures from the request, XML parsing, missing tags and the text
				// download. The fallback mirrors the offline branch in onCreate, but adds a toast
				// when no hymn is cached.
				e.printStackTrace();
				// fall back to the last cached hymn and quote
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {

                        SharedPreferences preference = getSharedPreferences("random_bhaj", Context.MODE_PRIVATE);
                        String BhajNo = preference.getString("BhajNo", "");
                        String BhajDate = preference.getString("BhajDate", "");
                        String BhajTitle = preference.getString("BhajTitle", "");
                        String BhajText = preference.getString("BhajText", "");

                        SharedPreferences preference1 = getSharedPreferences("random_quote", Context.MODE_PRIVATE);
                        String Quoteno = preference1.getString("Quoteno", "");
                        String QuoteDate = preference1.getString("QuoteDate", "");
                        String QuoteTitle = preference1.getString("QuoteTitle", "");
                        String QuoteText = preference1.getString("QuoteText", "");

                        if(!BhajNo.equals(""))
                        {
                            shimmer1.startShimmer();
                            // The field is assigned directly here because the local name BhajNo
                            // differs in case from it.
                            Bhajno = Integer.valueOf(BhajNo);
                            btitle.setText(BhajTitle);
                            bhead.setText(getResources().getString(R.string.hymn_no)+": "+BhajNo+" | "+getResources().getString(R.string.date)+": "+BhajDate);
                            btext.setText(BhajText);

                            nointernet1.setVisibility(View.GONE);
                            shimmer1.setVisibility(View.GONE);
                            bhajan.setVisibility(View.VISIBLE);
                            if(!Quoteno.equals("")) {
                                shimmer2.startShimmer();
                                // Home.this is required because the local String Quoteno shadows
                                // the outer field inside this runnable.
                                Home.this.Quoteno = Integer.valueOf(Quoteno);
                                qtitle.setText(QuoteTitle);
                                qhead.setText(getResources().getString(R.string.menu_quotes_title)+" "+getResources().getString(R.string.date)+": "+QuoteDate);
                                qtext.setText(QuoteText);

                                nointernet2.setVisibility(View.GONE);
                                shimmer2.setVisibility(View.GONE);
                                quote.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // With nothing cached, the user sees a toast, the shimmers disappear,
                            // and both retry panels appear so a tap can start a new load.
                            Toast.makeText(Home.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            shimmer1.setVisibility(View.GONE);
                            shimmer2.setVisibility(View.GONE);
                            nointernet2.setVisibility(View.VISIBLE);
                            nointernet1.setVisibility(View.VISIBLE);
                        }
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
}
