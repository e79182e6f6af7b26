/*
 * Main screen of the hymn app. It sets up a navigation drawer whose header shows the logged-in
 * profile, and it sends each drawer item to its own activity; many items open one Articles screen
 * with a numeric section extra. It also offers a search box in the options menu over a cached list
 * of entries. The entries are stored as JSON under "search_array" in the default
 * SharedPreferences; when that store is empty, fillSearch builds them from three local database
 * adapters and saves them. onCreate fills the list and its adapter, onCreateOptionsMenu hides the
 * search item if nothing was found, and the text watcher filters the adapter and shows or hides
 * the result list. onResume refreshes the drawer header from the login cursor each time the screen
 * comes back, and getYoutubeKey copies a remote-config value onto the application object while
 * that value is still empty.
 */
package dorratia.hymnapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Drawer that hosts the navigation view; AppBarConfiguration and openthisDrawer both act on
     * it.
     */
    DrawerLayout drawer;
    Menu nav_Menu;
    Toolbar toolbar;
    /**
     * Set only in onCreateOptionsMenu, so it stays null until the options menu has been inflated.
     */
    public MenuItem menuSearch;
    /**
     * Search field inside the search item's action view; the text watcher and the expand/collapse
     * listener read it, and it is only assigned when that action view exists.
     */
    EditText editsearch;
    /**
     * Result list for the search; refresh_search and the text watcher keep it hidden until a
     * non-empty query matches something.
     */
    ListView list;
    /**
     * Rebuilt on every refresh_search call around the current globalarraylist; the text watcher
     * calls its filter.
     */
    ListViewAdapter listviewadapter;
    private CustomAdapter adapter;

    /**
     * The default profile drawable is shown while loading, for an empty URL and on failure. Memory
     * and disk caching are both off, so each display fetches the picture again. RGB_565 stores two
     * bytes per pixel, about half of ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.profile_circle) // resource or
            // drawable
            .showImageForEmptyUri(R.drawable.profile_circle) // resource or
            // drawable
            .showImageOnFail(R.drawable.profile_circle) // resource or
            // drawable
            .cacheInMemory(false).cacheOnDisc(false).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Process-wide loader instance; onCreate must call init on it before onResume calls
     * displayImage.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Web address of the page; used directly on the browser fallback and wrapped by
     * getFacebookPageURL for the app link.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/examplehymnpage/";
    public static String FACEBOOK_PAGE_ID = "examplehymnpage";
    public static String Insta_URL = "https://www.instagram.com/examplehymnpage/";

    CircleImageView profile_imageView;
    TextView profile_name, profile_email, log_my_account,my_fav;

    /**
     * Search entries shared by refresh_search, onCreateOptionsMenu (which hides search when this
     * is empty) and the list adapter built around it.
     */
    ArrayList<SearchAppObject> globalarraylist = new ArrayList<>();
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * Only assigned when the application's key is empty; the completion callbacks in getYoutubeKey
     * read it later.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    String youtube_api_key_main = "";
    /**
     * Remote-config parameter name that is read once the fetched values are active.
     */
    String YOUTUBE_API_CONFIG_KEY = "youtube_api_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getYoutubeKey runs before the layout is set, but its fetch finishes asynchronously, so
        // the key arrives after onCreate has returned.
        super.onCreate(savedInstanceState);
        getYoutubeKey();
        // The image loader is set up here, before onResume can ask it to display the profile
        // picture.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The floating button only shows a long snackbar whose action has no listener.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The profile header is the first header view of the navigation view; the profile widgets
        // and click targets below are all looked up inside it.
        View header = navigationView.getHeaderView(0);

        LinearLayout profile_header_layout = header.findViewById(R.id.profile_layout);
        profile_imageView = header.findViewById(R.id.profile_imageView);
        profile_name = header.findViewById(R.id.profile_name);
        profile_email = header.findViewById(R.id.profile_email);
        log_my_account = header.findViewById(R.id.log_my_account);
        my_fav = header.findViewById(R.id.my_fav);

        nav_Menu = navigationView.getMenu();
        // A null tint list keeps each menu icon in its own colours instead of a single theme tint.
        navigationView.setItemIconTintList(null);

        log_my_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login check: a non-null cursor with at least one row counts as logged in and
                // opens MyAccount. An empty cursor or a null one opens EnterScreen. The cursor is
                // closed only on the non-null path.
                Cursor cursor = new BhajProfileDBAdapter(MainActivity.this).fetchlogin();
                if (cursor != null) {
                    if (cursor.getCount() != 0) {
                        // if user already login then open my account
                        Intent i = new Intent(MainActivity.this, MyAccount.class);
                        startActivity(i);
                    } else {
                        // you have to login
                        Intent i = new Intent(MainActivity.this, EnterScreen.class);
                        startActivity(i);
                    }
                    cursor.close();
                } else {
                    Intent i = new Intent(MainActivity.this, EnterScreen.class);
                    startActivity(i);
                }
            }
        });
        // Tapping anywhere on the profile header follows the same login check as the account link
        // above.
        profile_header_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Cursor cursor = new BhajProfileDBAdapter(MainActivity.this).fetchlogin();
                if (cursor != null) {
                    if (cursor.getCount() != 0) {
                        // if user already login then open my account
                        Intent i = new Intent(MainActivity.this, MyAccount.class);
                        startActivity(i);
                    } else {
                        // you have to login
                        Intent i = new Intent(MainActivity.this, EnterScreen.class);
                        startActivity(i);
                    }
                    cursor.close();
                } else {
                    Intent i = new Intent(MainActivity.this, EnterScreen.class);
                    startActivity(i);
                }
            }
        });

        my_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favourites need the network, so without an active network only a short toast is
                // shown.
                if (isNetworkAvailable()){
                    Intent i = new Intent(MainActivity.this, FavHymns.class);
                    startActivity(i);
                }else{
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.net_not_avail), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_hymn_all
                ,R.id.nav_hymn_audio,R.id.nav_hymn_cat,R.id.nav_hymn_lang, R.id.nav_about_kaka
                ,R.id.nav_about_teachings,R.id.nav_devotee_exp, R.id.nav_publications, R.id.nav_gallery
                , R.id.nav_contactus, R.id.nav_share, R.id.nav_facebook, R.id.nav_youtube)
                .setDrawerLayout(drawer)
                .build();
        // Controller of the nav_host_fragment; the action bar and the navigation view are both
        // tied to it so the listed top-level destinations show the drawer icon.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // Setting this activity as the listener replaces the one setupWithNavController installed.
        // Drawer taps therefore reach onNavigationItemSelected, which starts activities, instead
        // of switching fragments.
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }

        // The list must be found before refresh_search, which sets its adapter and hides it.
        list = (ListView) findViewById(R.id.listview);
        refresh_search();
    }

    /**
     * Loads the stored entries and, if there are none, builds them from the databases. Example: on
     * a first run the "search_array" key is missing, so GetListSearch returns an empty list and
     * fillSearch builds and saves the entries; on a later run the stored JSON is read back
     * instead. The list stays hidden until a query is typed.
     */
    public void refresh_search(){
        globalarraylist.clear();
        globalarraylist = GetListSearch();
        if (globalarraylist.isEmpty()){
            ArrayList<SearchAppObject> temparry = fillSearch();
            globalarraylist.addAll(temparry);
        }
        // Pass results to ListViewAdapter Class
        listviewadapter = new ListViewAdapter(MainActivity.this,globalarraylist);
        list.setAdapter(listviewadapter);
        list.setVisibility(View.GONE);
    }

    /**
     * Returns the entries stored in default preferences. The TypeToken keeps the element type so
     * Gson builds SearchAppObject items. A missing key gives an empty list, and any exception
     * while decoding also gives an empty list.
     */
    private ArrayList<SearchAppObject> GetListSearch(){
        ArrayList<SearchAppObject> searchlist = new ArrayList<>();
        try{
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            Gson gson = new Gson();
            String temp_array = share.getString("search_array", "");
            // An empty stored string is treated the same as no stored data.
            if (!temp_array.equals("")){
                Type t = new TypeToken<List<SearchAppObject>>(){}.getType();
                searchlist =  gson.fromJson(temp_array, t);
            }
        }catch (Exception e){
            e.printStackTrace();
            searchlist = new ArrayList<>();
        }
        return searchlist;
    }

    /**
     * Builds one SearchAppObject per bhajan, quote and content row, in that order. Each entry
     * carries a key code ("BT", "QT" or "OCT"), a title, the record id as a string, a second title
     * and a type string. Bhajans use their English title as the second title; quotes and contents
     * repeat the main title. The whole list is then saved as JSON for GetListSearch.
     */
    private ArrayList<SearchAppObject> fillSearch(){
        String keyname;
        ArrayList<SearchAppObject> tempLis = new ArrayList<>();
        // get all Bhajans
        ArrayList<Bhajan> bhajarray = new DorratiaBhajDBAdapter(this).fetchallbhajans();
        for (int i = 0; i < bhajarray.size(); i++) {
            keyname = "BT";
            // The bhajan number, not a database id, is stored as the entry's id string.
            tempLis.add(new SearchAppObject(keyname, bhajarray.get(i).getTitle(),
                    String.valueOf(bhajarray.get(i).getBhaj_no()),
                    bhajarray.get(i).getengTitle(), "bhajan"));
        }

        // get all quotes
        ArrayList<Quote> quotearray = new DorratiaQuoteDBAdapter(this).fetchallquotes();
        for (int i = 0; i < quotearray.size(); i++) {
            keyname = "QT";
            // Quotes are found by their database id, and their type is always "quote".
            tempLis.add(new SearchAppObject(keyname,quotearray.get(i).getquote_title(),
                    String.valueOf(quotearray.get(i).getDBID()),
                    quotearray.get(i).getquote_title(),"quote"));
        }

        // get all other contents
        ArrayList<DorraTiaContents> con_array = new DorraTiaContentDBAdapter(this).getAllCONData();
        for (int i = 0; i < con_array.size(); i++) {
            // The type stays "" for any section id that has no branch here, for example 3 or any
            // value above 16.
            String myType = "";
            // Section ids map to the same numbers that onNavigationItemSelected passes to
            // Articles; for example 8 is "saints" here and is the section extra for nav_saints.
            if (con_array.get(i).getSec_id() == 1) {
                myType = "aarti";
            } else if (con_array.get(i).getSec_id() == 2) {
                myType = "articles";
            } else if (con_array.get(i).getSec_id() == 4) {
                myType = "conv_para";
            } else if (con_array.get(i).getSec_id() == 5) {
                myType = "msg_para";
            } else if (con_array.get(i).getSec_id() == 6) {
                myType = "namavali";
            } else if (con_array.get(i).getSec_id() == 7) {
                myType = "spiritual_para";
            } else if (con_array.get(i).getSec_id() == 8) {
                myType = "saints";
            } else if (con_array.get(i).getSec_id() == 9) {
                myType = "stotra";
            } else if (con_array.get(i).getSec_id() == 10) {
                myType = "sutra";
            } else if (con_array.get(i).getSec_id() == 11) {
                myType = "mantra";
            } else if (con_array.get(i).getSec_id() == 12) {
                myType = "stuti";
            } else if (con_array.get(i).getSec_id() == 13) {
                myType = "shatakam";
            } else if (con_array.get(i).getSec_id() == 14) {
                myType = "tatva";
            }else if (con_array.get(i).getSec_id() == 15) {
                myType = "garba";
            }else if (con_array.get(i).getSec_id() == 16) {
                myType = "para_medicine";
            }
            keyname = "OCT";
            tempLis.add(new SearchAppObject(keyname, con_array.get(i).getCon_title(),
                    String.valueOf(con_array.get(i).getCon_id()),
                    con_array.get(i).getCon_title(), myType));
        }


        // commit writes synchronously, so the cache is stored before the list is returned.
        // refresh_search only rebuilds when the stored list is empty, so later changes in the
        // databases do not reach search while a non-empty cache exists.
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        SharedPreferences.Editor edit = share.edit();
        Gson gson = new Gson();
        edit.putString("search_array", gson.toJson(tempLis));
        edit.commit();
     return tempLis;
    }

    /**
     * Runs only while the application object's key is "". It applies default settings and the
     * defaults from remote_config_defaults, fetches, and then activates. The activated key is
     * copied into youtube_api_key_main and into the application object, so later screens and later
     * onCreate calls can see it. An exception during setup ends the method with the key unchanged.
     */
    public void getYoutubeKey(){
        try {
            // The application context is cast to AppAnaylitics, which holds the shared key.
            if (((AppAnaylitics)MainActivity.this.getApplicationContext()).youtube_api_key.equals("")) {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
                mFirebaseRemoteConfig.fetch(60) // cached values expire after 60 seconds
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // The key is read once fetchAndActivate has made the fetched
                                    // values active.
                                    mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Boolean> activated) {
                                            // The key is read whether or not activation changed
                                            // anything, so it takes the currently active value or
                                            // the XML default.
                                            youtube_api_key_main = mFirebaseRemoteConfig
                                                    .getString(YOUTUBE_API_CONFIG_KEY);
                                             ((AppAnaylitics)MainActivity.this.
                                                getApplicationContext()).youtube_api_key = youtube_api_key_main;
                                        }
                                    });
                                } else {
                                    // On a failed fetch the shared key stays "", so the next
                                    // onCreate tries again.
                                    Log.d("remoteconfig", "problem at fetching");
                                }
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent ii = new Intent(getApplicationContext(), Home.class);
            startActivity(ii);
        }
    if (id == R.id.nav_hymn_all) {
        Intent ii = new Intent(getApplicationContext(), AllHymns.class);
        startActivity(ii);
    }

    if (id == R.id.nav_hymn_audio) {
        Intent ii = new Intent(getApplicationContext(), HymnsAudio.class);
        startActivity(ii);
    }

   if (id == R.id.nav_hymn_cat) {
       Intent ii = new Intent(getApplicationContext(), HymnsCategory.class);
       startActivity(ii);
   }

    if (id == R.id.nav_hymn_lang) {
        Intent ii = new Intent(getApplicationContext(), SelectLanguage.class);
        startActivity(ii);
    }

    // Article-type screens all open Articles; only the "section" extra differs, and it matches the
    // section ids that fillSearch maps to type names.
    if (id==R.id.nav_articles)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",2);
        startActivity(ii);
    }
    if (id==R.id.nav_saints)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",8);
        startActivity(ii);
    }
    if (id==R.id.nav_spirit)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",7);
        startActivity(ii);
    }
    if (id==R.id.nav_aarti)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",1);
        startActivity(ii);
    }
    if (id==R.id.nav_garba)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",15);
        startActivity(ii);
    }
    if (id==R.id.nav_stotra)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",9);
        startActivity(ii);
    }

    if (id==R.id.nav_stuti)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",12);
        startActivity(ii);
    }

    if (id==R.id.nav_shatakam)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",13);
        startActivity(ii);
    }

    if (id==R.id.nav_tatva)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",14);
        startActivity(ii);
    }

    if (id==R.id.nav_namavali)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",6);
        startActivity(ii);
    }

     if (id==R.id.nav_conofpa)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",4);
        startActivity(ii);
    }

    if (id==R.id.nav_mesofpa)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",5);
        startActivity(ii);
    }

    if (id==R.id.nav_medicine)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",16);
        startActivity(ii);
    }

     if (id==R.id.nav_mantra)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",11);
        startActivity(ii);
    }

     if (id==R.id.nav_sutra)
    {
        Intent ii = new Intent(getApplicationContext(), Articles.class);
        ii.putExtra("section",10);
        startActivity(ii);
    }

        // Quotes, truths, the about pages, experiences, publications, gallery and contact each
        // open their own activity with no extras.
        if (id == R.id.nav_quote_all) {
                Intent ii = new Intent(getApplicationContext(), AllQuotes.class);
                startActivity(ii);
            }

         if (id == R.id.nav_truth_all) {
                Intent ii = new Intent(getApplicationContext(), AllTruths.class);
                startActivity(ii);
            }
        if (id == R.id.nav_about_kaka) {
                Intent ii = new Intent(getApplicationContext(), AboutKaka.class);
                startActivity(ii);
            }
        if (id == R.id.nav_about_teachings) {
                Intent ii = new Intent(getApplicationContext(), Teachings.class);
                startActivity(ii);
            }
        if (id == R.id.nav_devotee_exp) {
            Intent ii = new Intent(getApplicationContext(), ListExp.class);
            startActivity(ii);
        }
        if (id == R.id.nav_publications) {
            Intent ii = new Intent(getApplicationContext(), Publications_New.class);
            startActivity(ii);
        }
     if (id == R.id.nav_gallery) {
                Intent ii = new Intent(getApplicationContext(), ImageGallery.class);
                startActivity(ii);
            }
     if (id == R.id.nav_contactus) {
                Intent ii = new Intent(getApplicationContext(), ContactUs.class);
                startActivity(ii);
            }

     // Favourites need a logged-in user with an email. An empty email or a null cursor shows a
     // dialog offering login; otherwise the network is checked before FavHymns opens.
     if (id == R.id.nav_hymn_fav) {
         Cursor cursor =  new BhajProfileDBAdapter(this).fetchlogin();
            if (cursor != null) {
                String uemail = "";
                if (cursor.getCount() != 0) {
                     uemail = cursor.getString(cursor.getColumnIndex("uemail"));
                }
                cursor.close();
                if (uemail.equals("")) {
                    // if email is not there, ask for user and password
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                            // Touches outside the dialog do not close it, so the user must pick
                            // login or cancel.
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setMessage(getResources().getString(R.string.bhaj_fav_login_req));
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.loginnow),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent in = new Intent(MainActivity.this, EnterScreen.class);
                                            // The login choice leads to EnterScreen, the same
                                            // screen the profile header uses for users who are not
                                            // logged in.
                                            startActivity(in);
                                        }
                                    });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_txt),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            alertDialog.show();
                        }
                    });
                } else {
                    if (isNetworkAvailable()) {
                        Intent in = new Intent(this, FavHymns.class);
                        startActivity(in);
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.net_not_avail), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // if email is not there, ask for user and password
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setMessage(getResources().getString(R.string.bhaj_fav_login_req));
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.loginnow),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent in = new Intent(MainActivity.this, EnterScreen.class);
                                        startActivity(in);
                                    }
                                });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_txt),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();
                    }
                });
            }
        }

     if (id == R.id.nav_terms) {
           // The terms page is a bundled asset opened in OpenNotLink with a title, a header colour
           // and the "in" open mode.
           Intent ii = new Intent(getApplicationContext(), OpenNotLink.class);
           ii.putExtra("title","Terms and Conditions");
            ii.putExtra("weburl","file:///android_asset/Terms.html");
            ii.putExtra("hdcolor","#ffae132a");
             ii.putExtra("opentab","in");
            startActivity(ii);
        }
    if (id == R.id.nav_policy) {
           // The privacy page uses the same OpenNotLink extras as the terms page; only the title
           // and asset file differ.
           Intent ii = new Intent(getApplicationContext(), OpenNotLink.class);
            ii.putExtra("title","Privacy Policy");
            ii.putExtra("weburl","file:///android_asset/privacy_policy.html");
            ii.putExtra("hdcolor","#ffae132a");
             ii.putExtra("opentab","in");
            startActivity(ii);
        }

        if (id == R.id.nav_share) {
            try {
                // Sends a plain-text recommendation with the store link through a chooser. Any
                // exception is ignored, and false is returned so the share item is not left
                // selected.
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "My Inner Karma");
                String sAux = "\nLet me recommend you this application\n\n";
                String myLink = "https://play.google.com/store/apps/details?id="+"dorratia.hymnapp";
                sAux += myLink;
                sAux += "\n\n";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception e) {
            }

            return false;
        }
    if (id == R.id.nav_youtube) {
            // The view intent is limited to the YouTube app package and started in a new task.
            Intent iw = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCexamplechannel000000000"));
            iw.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            iw.setPackage("com.google.android.youtube");
            startActivity(iw);
        }

 if (id == R.id.nav_facebook) {
            // Opens the link from getFacebookPageURL; if starting it throws, the web URL is opened
            // with a plain view intent instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = getFacebookPageURL(this);
                intent.setData(Uri.parse(facebookUrl));
                startActivity(intent);
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(FACEBOOK_URL)));
            }
        }

 if (id == R.id.nav_insta) {
     startActivity(new Intent(Intent.ACTION_VIEW, Uri
             .parse(Insta_URL)));
 }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        FrameLayout v = (FrameLayout) menu.findItem(R.id.menu_search).getActionView();

        if (v != null) {
            editsearch = (EditText) v.findViewById(R.id.srchtxt);
            ImageButton srchclrbtn = (ImageButton) v.findViewById(R.id.calc_clear_txt_Prise);
            editsearch.addTextChangedListener(textWatcher);
            menuSearch = menu.findItem(R.id.menu_search);

            if (globalarraylist.isEmpty()) {
                // hide search icon if there is nothing to search
                menuSearch.setVisible(false);
            }

            // Collapsing clears the text, which makes the watcher hide the list, and hides the
            // keyboard. Expanding focuses the field and forces the keyboard open.
            MenuItemCompat.setOnActionExpandListener(menuSearch,
                    new MenuItemCompat.OnActionExpandListener() {
                        @Override
                        public boolean onMenuItemActionCollapse(MenuItem item) {
                            editsearch.setText("");
                            editsearch.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editsearch.getWindowToken(), 0);
                            return true; // Return true to collapse action view
                        }

                        @Override
                        public boolean onMenuItemActionExpand(MenuItem item) {
                            editsearch.requestFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            return true; // Return true to expand action view
                        }
                    });

            // The clear button empties the query but keeps the field focused and the search open.
            srchclrbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editsearch.setText("");
                    editsearch.requestFocus();
                }
            });

            // Hint colour is set to white here and again on every text change.
            editsearch.setHintTextColor(getResources().getColor(R.color.white));
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Picks a link form by the installed app's version code. At or above the threshold, it returns
     * a facewebmodal link wrapping the page URL. Below it, it returns a page-id link. If the
     * package is not installed, NameNotFoundException yields the plain web URL.
     */
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { // newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { // older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; // normal web url
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editsearch.setHintTextColor(getResources().getColor(R.color.white));
            // The query is lower-cased with the device locale before filtering, so the adapter's
            // filter receives lower-case text.
            String text = editsearch.getText().toString()
                    .toLowerCase(Locale.getDefault());


            // A non-empty query filters the adapter, and the list is shown only if it has rows
            // afterwards. If the adapter is null, clearing the text runs this watcher again with
            // "", which takes the else branch and hides the list.
            if (!text.equals("")) {

                if (listviewadapter != null) {
                    listviewadapter.filter(text);

                    // getCount reads the adapter's row count right after filter returns.
                    if (list.getCount() > 0) {
                        list.setVisibility(View.VISIBLE);
                    } else {
                        list.setVisibility(View.GONE);
                    }
                } else {
                    editsearch.setText("");
                }


            } else {
                // hide listview
                try {
                    list.setVisibility(View.GONE);
                } catch (Exception e) {

                }
            }



        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        try{
        Cursor cursor = new BhajProfileDBAdapter(this).fetchlogin();
        if (cursor != null) {
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                String uemail = cursor.getString(cursor.getColumnIndex("uemail"));
                String user_title = cursor.getString(cursor.getColumnIndex("user_title"));
                String first_name = cursor.getString(cursor.getColumnIndex("first_name"));
                String last_name = cursor.getString(cursor.getColumnIndex("last_name"));
                String profilepic = cursor.getString(cursor.getColumnIndex("profilepic"));
                profile_name.setText(user_title + " " + first_name + " " + last_name);
                profile_email.setText(uemail);
                // A non-empty picture name is loaded from GlobalData.URLDomain under
                // /account/profileimgs/; an empty name shows the default drawable.
                if (!profilepic.equals("")) {
                    // download profilepic
                    String url = GlobalData.URLDomain + "/account/profileimgs/" + profilepic;
                    imageLoader.displayImage(url, profile_imageView, options);

                } else {
                    profile_imageView.setImageResource(R.drawable.profile_circle);
                }

                log_my_account.setText(getResources().getString(R.string.myaccount));

            } else {
                profile_imageView.setImageResource(R.drawable.profile_circle);
                profile_name.setText(getResources().getString(R.string.nav_header_title));
                profile_email.setText("");
                log_my_account.setText(getResources().getString(R.string.mycorner));
            }
            cursor.close();
        }
      }catch(Exception e){

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_shareapp:
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "My Inner Karma");
                String sAux = "\nLet me recommend you this application\n\n";
                String myLink = "https://play.google.com/store/apps/details?id="+"dorratia.hymnapp";
                sAux += myLink;
                sAux += "\n\n";
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
                 break;
            case R.id.action_rateapp:
                // The rating page opens through a market: URI, and only when a network is active.
                if (isNetworkAvailable()){
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                rateintent.setData(Uri
                        .parse("market://details?id=dorratia.hymnapp"));
                startActivity(rateintent);
                }else{
                    Toast.makeText(this, getResources().getString(R.string.net_not_avail),Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.action_settings:
                startActivity(new Intent(this, Settings.class));
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when the system reports an active network; a null active network counts as
     * offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Builds a query fragment from the "langname" value in the "applang" preferences, defaulting
     * to "en"; for example a stored "hi" gives "language=hi".
     */
    public String getlang(){
        String langTag = "";
        SharedPreferences settings = getSharedPreferences("applang", Context.MODE_PRIVATE);
        String langname = settings.getString("langname", "en");

        langTag = "language="+langname;
        return langTag;
    }

    /**
     * Toggles the start-side drawer: opens it when closed, closes it when open.
     */
    public void openthisDrawer(){
        if(!drawer.isDrawerOpen(GravityCompat.START)){
            drawer.openDrawer(GravityCompat.START);
        }
        else{
            drawer.closeDrawer(GravityCompat.START);
        }
    }

}
