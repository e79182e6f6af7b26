/*
 * Shows the logged-in user's favourite hymns, quotes and articles, with filters for category and
 * language. onCreate inflates the screen into the parent activity's frame and fills the category
 * spinner from the local section table plus the fixed "Bhajans" and "Quotes" entries. It also
 * wires five language tabs. When the network is up, LoadFavListAsyncTask asks the server for the
 * three favourite lists as XML and hands them to populatefilteredlist on the UI thread. That
 * method draws the list, using the spinner's category, lang_id and the list strings in local
 * database queries. The fields favbhajno, favquoteno, favconno and lang_id carry this state
 * between the task, the tabs and the spinner.
 */
package dorratia.hymnapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Extends MainActivity to reuse its drawer, toolbar and helpers such as isNetworkAvailable,
 * getlang and openthisDrawer, which this class calls but does not define.
 */
public class FavHymns extends MainActivity {

    ImageView menu_rounded;
    TextView nohymn;
    ProgressBar progressBar;
    /**
     * qofdayspinner and progressBar together form the loading indicator, relfull holds the loaded
     * content, and nointernet doubles as the tap-to-retry view.
     */
    RelativeLayout qofdayspinner,relfull;
    RelativeLayout nointernet;

    RelativeLayout rel_all,rel_eng,rel_hin,rel_guj,rel_mar;
    TextView lange,langh,langg,langm,langa;

    SmartMaterialSpinner spin;
    /**
     * Section rows read once in onCreate; their English names become spinner entries.
     */
    ArrayList<OCLang> bhajancat;

    ListView bhajanlist;

    /**
     * Last query results, overwritten by each populatefilteredlist call.
     */
    ArrayList<Bhajan> bhajans;
    ArrayList<Quote> quotes;

    // variables for the available categories.
    ArrayList<String> items;

    /**
     * The three database adapters are built as field initialisers with this activity as their
     * context and are reused for every query.
     */
    ArrayList<DorraTiaContents> contents = new ArrayList<>();
    DorraTiaContentDBAdapter dorraTiaContentDBAdapter = new DorraTiaContentDBAdapter(this);
    DorratiaBhajDBAdapter dorratiaBhajDBAdapter = new DorratiaBhajDBAdapter(this);
    DorratiaQuoteDBAdapter dorratiaQuoteDBAdapter = new DorratiaQuoteDBAdapter(this);

    /**
     * The three favourite-list strings stay "0" until the server replies. populatefilteredlist
     * checks the hymn and quote strings against "0", with the progress bar still visible, to show
     * a please-wait text instead of the not-found text.
     */
    String favbhajno="0";
    String favquoteno="0";
    String favconno="0";
    String langname = "";
    /**
     * Language filter set by the tabs: 0 for all, 1 for rel_eng, 2 for rel_guj, 3 for rel_hin, 4
     * for rel_mar; any value above 0 filters rows by their language id.
     */
    int lang_id=0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is inflated by hand and added at index 0 of the parent's nav_host_fragment
        // frame, because the parent activity owns the content view.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_fav_hymns, null, false);
        FrameLayout frameLayout = findViewById(R.id.nav_host_fragment);
        frameLayout.addView(view, 0);

        menu_rounded = view.findViewById(R.id.menu_rounded);
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openthisDrawer();
            }
        });

        nohymn= view.findViewById(R.id.nohymn);
        progressBar=view.findViewById(R.id.progressBar);
        qofdayspinner=view.findViewById(R.id.qofdayspinner);
        nointernet=view.findViewById(R.id.nointernet);
        relfull=view.findViewById(R.id.relfull);

        rel_all=view.findViewById(R.id.rela_all);
        rel_eng=view.findViewById(R.id.rela_eng);
        rel_guj=view.findViewById(R.id.rela_guj);
        rel_hin=view.findViewById(R.id.rela_hin);
        rel_mar=view.findViewById(R.id.rela_mar);

        langa=view.findViewById(R.id.langa);
        lange=view.findViewById(R.id.lange);
        langg=view.findViewById(R.id.langg);
        langh=view.findViewById(R.id.langh);
        langm=view.findViewById(R.id.langm);

        spin = view.findViewById(R.id.spin);

        // Spinner entries are built in four steps. Worked example with sections "Poems" and
        // "Articles": the loop gives [Poems, Articles]; inserting at 1 and 2 gives [Poems,
        // Bhajans, Quotes, Articles]; sorting gives [Articles, Bhajans, Poems, Quotes]; the "all"
        // label then goes to index 0. getAllSecData must return at least one section, because add
        // at index 1 on an empty list throws IndexOutOfBoundsException.
        items = new ArrayList<String>();
        bhajancat = dorraTiaContentDBAdapter.getAllSecData();

        relfull.setVisibility(View.GONE);
        nointernet.setVisibility(View.GONE);
        rel_mar.setVisibility(View.GONE);

        for (int i=0; i < bhajancat.size(); i++) {
            OCLang bhajan = bhajancat.get(i);
            items.add(bhajan.getEname());
        }
        items.add(1, "Bhajans");
        items.add(2, "Quotes");
        // The sort uses String natural order, which is case-sensitive, and it runs before the
        // "all" label is added so that label always stays first.
        Collections.sort(items);
        items.add(0, getResources().getString(R.string.all_cats));

        // The download is started only when online; otherwise the retry view is shown and the
        // lists stay "0".
        if (isNetworkAvailable()){
            qofdayspinner.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            new LoadFavListAsyncTask().execute();
        }else {
            nointernet.setVisibility(View.VISIBLE);

        }

        // Tapping the retry view starts a new task if the network is now up. Otherwise it shows a
        // centred toast and leaves the view in place.
        nointernet.setOnClickListener(v -> {
            if (isNetworkAvailable()) {
                nointernet.setVisibility(View.GONE);
                qofdayspinner.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                new LoadFavListAsyncTask().execute();

            } else {
                Toast t = Toast.makeText(FavHymns.this, getResources().getString(R.string.net_not_avail), Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }

        });

        // The saved app language defaults to "en" and is handed to ArticlesListAdapter for article
        // rows.
        SharedPreferences sharedPrefe = getSharedPreferences("applang", Context.MODE_PRIVATE);
        langname = sharedPrefe.getString("langname","en");

        ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        // assigning an adapter to the spinner.
        itemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(itemAdapter);

        List<String> mydata_lang = new ArrayList<String>();
        mydata_lang.add(getResources().getString(R.string.all_langs));
        mydata_lang.add("English");
        mydata_lang.add("ગુજરાતી (Gujarati)");
        mydata_lang.add("हिन्दी (Hindi)");
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mydata_lang);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        bhajanlist=view.findViewById(R.id.bhajanlist);

        // The five tab listeners share one pattern. Each highlights its own tab, resets the other
        // four to the plain background and colour, stores its lang_id and redraws with the stored
        // lists. Here lang_id 0 removes the language filter.
        rel_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_all.setBackground(getResources().getDrawable(R.drawable.langlay_bgcolor));
                langa.setTextColor(getResources().getColor(R.color.white));

                lang_id=0;
                populatefilteredlist(favbhajno,favconno,favquoteno,lang_id);

                rel_eng.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_hin.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_guj.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_mar.setBackground(getResources().getDrawable(R.drawable.langlay_bg));

                lange.setTextColor(getResources().getColor(R.color.logo_color));
                langh.setTextColor(getResources().getColor(R.color.logo_color));
                langg.setTextColor(getResources().getColor(R.color.logo_color));
                langm.setTextColor(getResources().getColor(R.color.logo_color));

            }
        });

        // English tab, lang_id 1.
        rel_eng.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                rel_eng.setBackground(getResources().getDrawable(R.drawable.langlay_bgcolor));
                lange.setTextColor(getResources().getColor(R.color.white));

                rel_all.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_hin.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_guj.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_mar.setBackground(getResources().getDrawable(R.drawable.langlay_bg));

                langa.setTextColor(getResources().getColor(R.color.logo_color));
                langh.setTextColor(getResources().getColor(R.color.logo_color));
                langg.setTextColor(getResources().getColor(R.color.logo_color));
                langm.setTextColor(getResources().getColor(R.color.logo_color));

                lang_id=1;
                populatefilteredlist(favbhajno,favconno,favquoteno,lang_id);

            }
        });

        // Hindi tab, lang_id 3.
        rel_hin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_hin.setBackground(getResources().getDrawable(R.drawable.langlay_bgcolor));
                langh.setTextColor(getResources().getColor(R.color.white));

                rel_eng.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_all.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_guj.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_mar.setBackground(getResources().getDrawable(R.drawable.langlay_bg));

                lange.setTextColor(getResources().getColor(R.color.logo_color));
                langa.setTextColor(getResources().getColor(R.color.logo_color));
                langm.setTextColor(getResources().getColor(R.color.logo_color));
                langg.setTextColor(getResources().getColor(R.color.logo_color));

                lang_id=3;
                populatefilteredlist(favbhajno,favconno,favquoteno,lang_id);

            }
        });

        // Gujarati tab, lang_id 2.
        rel_guj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_guj.setBackground(getResources().getDrawable(R.drawable.langlay_bgcolor));
                langg.setTextColor(getResources().getColor(R.color.white));

                rel_eng.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_hin.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_all.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_mar.setBackground(getResources().getDrawable(R.drawable.langlay_bg));

                lange.setTextColor(getResources().getColor(R.color.logo_color));
                langh.setTextColor(getResources().getColor(R.color.logo_color));
                langa.setTextColor(getResources().getColor(R.color.logo_color));
                langm.setTextColor(getResources().getColor(R.color.logo_color));

                lang_id=2;
                populatefilteredlist(favbhajno,favconno,favquoteno,lang_id);

            }
        });

        // The rel_mar tab is hidden in onCreate but still sets lang_id 4 if it is clicked.
        rel_mar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_mar.setBackground(getResources().getDrawable(R.drawable.langlay_bgcolor));
                langm.setTextColor(getResources().getColor(R.color.white));

                rel_eng.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_hin.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_guj.setBackground(getResources().getDrawable(R.drawable.langlay_bg));
                rel_all.setBackground(getResources().getDrawable(R.drawable.langlay_bg));

                lange.setTextColor(getResources().getColor(R.color.logo_color));
                langh.setTextColor(getResources().getColor(R.color.logo_color));
                langg.setTextColor(getResources().getColor(R.color.logo_color));
                langa.setTextColor(getResources().getColor(R.color.logo_color));

                lang_id=4;
                populatefilteredlist(favbhajno,favconno,favquoteno,lang_id);

            }
        });

        spin.setSelection(0);
        // Any category choice redraws with the current fields; populatefilteredlist reads the
        // chosen category from spin itself rather than from position.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                populatefilteredlist(favbhajno,favconno,favquoteno,lang_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // toolbar and the action bar belong to MainActivity; the back arrow here runs
        // onBackPressed.
        getSupportActionBar().setTitle(getResources().getString(R.string.my_fav_title));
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
     * Background fetch of the favourite lists. All view changes are posted with runOnUiThread
     * because doInBackground runs off the main thread; onPreExecute and onPostExecute only call
     * super.
     */
    private class LoadFavListAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Email stays empty when the profile table has no login row, so the request is
                // still sent with an empty email parameter.
                String email = "";
                BhajProfileDBAdapter bhajProfileDBAdapter = new BhajProfileDBAdapter(FavHymns.this);

                Cursor c1 = bhajProfileDBAdapter.fetchlogin();
                if (c1 != null && c1.getCount() != 0) {
                    // Reads the uemail column at the cursor's current position, which fetchlogin
                    // is relied on to have placed on a row.
                    email = c1.getString(c1.getColumnIndex("uemail"));
                }
                // The cursor is closed whether or not it held a row.
                if (c1 != null) {
                    c1.close();
                }

                // getlang() supplies the query parameters that follow the "?", and the email comes
                // last. The one-argument URLEncoder.encode uses the platform default charset.
                URL url = new URL(GlobalData.URLDomain + "/app-services/get_fav_art_list.aspx?"+getlang()+"&email=" + URLEncoder.encode(String.valueOf(email)));

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                // The whole response is parsed into a DOM before the stream is closed. normalize
                // merges adjacent text nodes so getTextContent returns each value in one piece.
                InputStream in = url.openStream();
                Document doc = db.parse(new InputSource(in));
                in.close();
                doc.getDocumentElement().normalize();
                // Only the first ArtFavList element is read. If there is none, no branch runs and
                // the loading indicator stays on screen.
                NodeList RCdata = doc.getElementsByTagName("ArtFavList");
                if (RCdata.getLength() > 0) {

                    Element sub = (Element) RCdata.item(0);
                    // Each tag is read with item(0). If a tag is missing, item(0) is null and the
                    // NullPointerException falls to the catch below, which shows the retry view.
                    String success = sub.getElementsByTagName("Sucess").item(0).getTextContent();
                    sub.getElementsByTagName("FailCode").item(0).getTextContent();
                    String msg = sub.getElementsByTagName("Message").item(0).getTextContent();

                    // Success needs the Sucess text to be exactly "True" after trimming; any other
                    // value takes the dialog branch.
                    if (success.trim().equals("True")) {
                        // The three lists are kept as raw strings and passed unchanged to the
                        // database adapters, which do the matching against local rows.
                        final String favcon = sub.getElementsByTagName("ContentList").item(0).getTextContent();
                        final String favbhaj = sub.getElementsByTagName("HymnList").item(0).getTextContent();
                        final String favquote = sub.getElementsByTagName("QuoteList").item(0).getTextContent();

                        // The three runnables run on the main thread in the order they are posted.
                        // Each stores one list in its field and redraws with the local copies of
                        // all three, so the first draw is already complete and all three fields
                        // are set once the third has run. Each also hides the loading and retry
                        // views and shows relfull.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                favconno = favcon;
                                populatefilteredlist(favbhaj,favcon,favquote,lang_id);
                                nointernet.setVisibility(View.GONE);
                                qofdayspinner.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                relfull.setVisibility(View.VISIBLE);
                            }
                        });

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                favbhajno = favbhaj;
                                populatefilteredlist(favbhaj,favcon,favquote,lang_id);
                                nointernet.setVisibility(View.GONE);
                                qofdayspinner.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                relfull.setVisibility(View.VISIBLE);
                            }
                        });
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                favquoteno = favquote;
                                populatefilteredlist(favbhaj,favcon,favquote,lang_id);
                                nointernet.setVisibility(View.GONE);
                                qofdayspinner.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                relfull.setVisibility(View.VISIBLE);
                            }
                        });

                    } else {
                        // On a server failure the server's Message text is shown in a dialog that
                        // a touch outside does not dismiss; pressing OK also finishes the
                        // activity.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(FavHymns.this).create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setMessage(msg);
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt),
                                        new DialogInterface.OnClickListener() {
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
                e.printStackTrace();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FavHymns.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        qofdayspinner.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        nointernet.setVisibility(View.VISIBLE);
                    }
                });

            }
            // AsyncTask<Void, Void, Void> needs a return value; results reach the UI only through
            // the posted runnables.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Rebuilds the list view for the chosen category and language. The lists are passed in rather
     * than read from the fields, so the task can draw before its fields are updated. It sets a new
     * adapter on bhajanlist on every call and toggles the nohymn text when the result is empty.
     */
    public void populatefilteredlist(String favBhajNo,String favConNo,String favQuoteNo,int langId) {

        // Falls back to the "all" label if the spinner position cannot index items, for example
        // when nothing is selected and the position is -1.
        String category = getResources().getString(R.string.all_cats);

        try{
            category = items.get(spin.getSelectedItemPosition());
        }catch (Exception e){}

        // contents is reset here, so a branch that does not query content leaves it empty rather
        // than holding the last result.
        contents= new ArrayList<>();

        // check the selected category
        // fetching the hymns as per category
        if (category.equals(getResources().getString(R.string.all_cats))) {
            bhajans = dorratiaBhajDBAdapter.fetchallbhajansfav(favBhajNo);
            quotes = dorratiaQuoteDBAdapter.fetchallquotesfav(favQuoteNo);
            contents = dorraTiaContentDBAdapter.getAllCONDatabyCID(favConNo);

                    ArrayList<Favourites> data=new ArrayList<Favourites>();

                    // With a language chosen, filtering happens in memory on the fetched rows; the
                    // per-category branches below filter in the database query instead.
                    if (langId>0){
                        for (int i = 0; i < bhajans.size(); i++) {
                            Bhajan bhajan = bhajans.get(i);
                            if (bhajan.getLang_id()==langId){
                                Favourites obj=new Favourites(bhajan.getBhaj_no(),bhajan.getLang_id(),"B",bhajan.getTitle(),"Bhajan");
                                data.add(obj);
                            }
                        }
                        for (int i = 0; i < quotes.size(); i++) {
                            Quote quote = quotes.get(i);
                            if (quote.getquote_lang()==langId){
                                Favourites obj=new Favourites(quote.getDBID(),quote.getquote_lang(),"Q",quote.getquote_title(),"Quote");
                                data.add(obj);
                            }
                        }
                        for (int i = 0; i < contents.size(); i++) {
                            DorraTiaContents content = contents.get(i);
                            if (content.getCon_lang()==langId) {
                                // Each article row costs one extra getSecNAME lookup to turn its
                                // section id into the label shown as its type.
                                String catname = dorraTiaContentDBAdapter.getSecNAME(String.valueOf(content.getSec_id()));
                                Favourites obj=new Favourites(content.getCon_id(),content.getCon_lang(),"C",content.getCon_title(),catname);
                                data.add(obj);
                            }
                        }
                    }else{
                        for (int i = 0; i < bhajans.size(); i++) {
                            Bhajan bhajan = bhajans.get(i);
                            Favourites obj=new Favourites(bhajan.getBhaj_no(),bhajan.getLang_id(),"B",bhajan.getTitle(),"Bhajan");
                            data.add(obj);

                        }
                        for (int i = 0; i < quotes.size(); i++) {
                            Quote quote = quotes.get(i);
                            Favourites obj=new Favourites(quote.getDBID(),quote.getquote_lang(),"Q",quote.getquote_title(),"Quote");
                            data.add(obj);
                        }
                        for (int i = 0; i < contents.size(); i++) {
                            DorraTiaContents content = contents.get(i);
                            String catname = dorraTiaContentDBAdapter.getSecNAME(String.valueOf(content.getSec_id()));
                            Favourites obj=new Favourites(content.getCon_id(),content.getCon_lang(),"C",content.getCon_title(),catname);
                            data.add(obj);

                        }
                    }

                    FavListAdapter bhajadapter = new FavListAdapter(data, FavHymns.this);
                    Log.d("COUNT", String.valueOf(data.size()));
                    bhajanlist.setAdapter(bhajadapter);
                    // An empty merged list always shows the not-found text; this branch never
                    // shows the please-wait text.
                    if (data.size() > 0) {
                        nohymn.setVisibility(View.GONE);
                    } else {
                        if (favQuoteNo.equals("0")) {
                            nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                        } else {
                            nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                        }
                        nohymn.setVisibility(View.VISIBLE);
                    }
        } else {
            // The literal "Bhajans" must match the entry inserted into items in onCreate, or this
            // branch can never be chosen.
            if (category.equals("Bhajans")) {
                if (langId!=0){
                    // The language filter is applied by fetchallfavbhajnobylang itself rather than
                    // by a loop here.
                    bhajans = dorratiaBhajDBAdapter.fetchallfavbhajnobylang(favBhajNo,langId);
                    BhajanListAdapter bhajadapter = new BhajanListAdapter(bhajans, FavHymns.this);
                    Log.d("COUNT", String.valueOf(bhajans.size()));
                    bhajanlist.setAdapter(bhajadapter);
                    if (bhajans.size() > 0) {
                        nohymn.setVisibility(View.GONE);
                    } else {
                        // The please-wait text appears only in the first-load state, when the
                        // loader is visible and the hymn list is still "0"; every other empty case
                        // shows not-found.
                        if (progressBar.getVisibility() == View.VISIBLE && favBhajNo.equals("0")) {
                            nohymn.setText(getResources().getString(R.string.please_wait));
                        } else if (progressBar.getVisibility() == View.GONE && !favBhajNo.equals("0")) {
                            nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                        } else {
                            nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                        }
                        nohymn.setVisibility(View.VISIBLE);
                    }
                }else{
                    // With no language chosen, all favourite hymns come from fetchallbhajansfav,
                    // the same call the "all categories" branch uses.
                    bhajans = dorratiaBhajDBAdapter.fetchallbhajansfav(favBhajNo);
                    BhajanListAdapter bhajadapter = new BhajanListAdapter(bhajans, FavHymns.this);
                    Log.d("COUNT", String.valueOf(bhajans.size()));
                    bhajanlist.setAdapter(bhajadapter);
                    if (bhajans.size() > 0) {
                        nohymn.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() == View.VISIBLE && favBhajNo.equals("0")) {
                            nohymn.setText(getResources().getString(R.string.please_wait));
                        } else if (progressBar.getVisibility() == View.GONE && !favBhajNo.equals("0")) {
                            nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                        } else {
                            nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                        }
                        nohymn.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The literal "Quotes" must match the entry inserted into items in onCreate.
                if (category.equals("Quotes")) {
                    if (langId!=0){
                        // The language filter is applied by fetchallquotesfavbylang; the
                        // empty-state rules match the hymn branch, keyed on the quote list.
                        quotes = dorratiaQuoteDBAdapter.fetchallquotesfavbylang(favQuoteNo,langId);
                        QuoteListAdapter quoteadapter = new QuoteListAdapter(quotes, FavHymns.this);
                        Log.d("COUNT", String.valueOf(quotes.size()));
                        bhajanlist.setAdapter(quoteadapter);
                        if (quotes.size() > 0) {
                            nohymn.setVisibility(View.GONE);
                        } else {
                            if (progressBar.getVisibility() == View.VISIBLE && favQuoteNo.equals("0")) {
                                nohymn.setText(getResources().getString(R.string.please_wait));
                            } else if (progressBar.getVisibility() == View.GONE && !favQuoteNo.equals("0")) {
                                nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                            } else {
                                nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                            }
                            nohymn.setVisibility(View.VISIBLE);
                        }
                    }else{
                        quotes = dorratiaQuoteDBAdapter.fetchallquotesfav(favQuoteNo);
                        QuoteListAdapter quoteadapter = new QuoteListAdapter(quotes, FavHymns.this);
                        Log.d("COUNT", String.valueOf(quotes.size()));
                        bhajanlist.setAdapter(quoteadapter);
                        if (quotes.size() > 0) {
                            nohymn.setVisibility(View.GONE);
                        } else {
                            if (progressBar.getVisibility() == View.VISIBLE && favQuoteNo.equals("0")) {
                                nohymn.setText(getResources().getString(R.string.please_wait));
                            } else if (progressBar.getVisibility() == View.GONE && !favQuoteNo.equals("0")) {
                                nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                            } else {
                                nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                            }
                            nohymn.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // extracting SecID from the current category name
                    int sid = dorraTiaContentDBAdapter.getSIDBySecNAME(category);
                    if (langId!=0){
                        // The argument order differs between the two article queries: here it is
                        // section id, language, list, while getAllCONDatabyCID below takes the
                        // list first and then the section id.
                        contents = dorraTiaContentDBAdapter.getAllCONDatabyCIDSIDlang(sid,langId,favConNo);
                        // Article rows use ArticlesListAdapter with the saved app language, unlike
                        // the merged view, which wraps them as Favourites rows.
                        ArticlesListAdapter lvadapter = new ArticlesListAdapter
                                (contents, FavHymns.this,langname);
                        Log.d("COUNT", String.valueOf(contents.size()));
                        bhajanlist.setAdapter(lvadapter);
                        if (contents.size() > 0) {
                            nohymn.setVisibility(View.GONE);
                        } else {
                            // For article sections an empty result always shows not-found, with no
                            // please-wait state.
                            if (favConNo.equals("0")) {
                                nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                            } else {
                                nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                            }
                            nohymn.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // With no language chosen, only the section filter applies.
                        contents = dorraTiaContentDBAdapter.getAllCONDatabyCID(favConNo,sid);
                        ArticlesListAdapter lvadapter = new ArticlesListAdapter
                                (contents, FavHymns.this,langname);
                        Log.d("COUNT", String.valueOf(contents.size()));
                        bhajanlist.setAdapter(lvadapter);
                        if (contents.size() > 0) {
                            nohymn.setVisibility(View.GONE);
                        } else {
                            if (favConNo.equals("0")) {
                                nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                            } else {
                                nohymn.setText(getResources().getString(R.string.no_fav_hymn_found));
                            }
                            nohymn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
