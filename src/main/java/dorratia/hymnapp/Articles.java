/*
 * Shows one content section as a list with two filter spinners, a title and an empty-state
 * message, all chosen by the integer "section" extra of the launching intent. onCreate reads that
 * section number and the saved language code, fills one spinner with the section's category names
 * from the database adapter and the other with a fixed language list, and loads every row of the
 * section into the list. Each spinner selection calls populatefilteredlist, which queries again
 * using both spinner positions and swaps in a new list adapter. The section number is kept in a
 * field so the share menu action can build section-specific plain-text share messages later.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Articles extends MainActivity {
    TextView nohymn,about_author;
    ListView artlist;
    ImageView menu_rounded;
    Spinner spinner1,spinner2;
    /**
     * Built at field initialisation with this activity as its context, before onCreate runs;
     * onCreate and populatefilteredlist both query through this one instance.
     */
    DorraTiaContentDBAdapter ikadb = new DorraTiaContentDBAdapter(this);
    /**
     * Category rows for the current section, read once in onCreate; their display names fill
     * spinner1 after the leading "all" entry.
     */
    ArrayList<OCLang> ocLangs;
    /**
     * Rows currently bound to the list; replaced with a fresh query result each time the list is
     * rebuilt.
     */
    ArrayList<DorraTiaContents> karmaArticles;
    /**
     * Section number from the launching intent; drives the queries, the title and empty text
     * chosen in onCreate, and the share text in onOptionsItemSelected.
     */
    int secid = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen layout is inflated and inserted into the nav_host_fragment frame of the
        // inherited layout rather than set as the content view, so the toolbar and drawer set up
        // by the parent class stay in place.
        LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View view = inflater.inflate( R.layout.articles_list, null, false);
        FrameLayout frameLayout = findViewById(R.id.nav_host_fragment);
        // Index 0 makes this view the first child of the FrameLayout, so it is drawn beneath any
        // children already in the frame.
        frameLayout.addView(view, 0);

        nohymn = (TextView) view.findViewById(R.id.nohymn);
        about_author = (TextView) view.findViewById(R.id.about_author);
        spinner1 = (Spinner) view.findViewById(R.id.spinner1);
        spinner2 = (Spinner) view.findViewById(R.id.spinner2);
        artlist=(ListView)view.findViewById(R.id.artlist);
        menu_rounded = (ImageView) view.findViewById(R.id.menu_rounded);


        Intent intent= getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getInt yields 0 when the "section" key is absent; with 0, no title branch below
        // matches and populatefilteredlist skips both filters.
        secid = bundle.getInt("section");

        List<String> langselections = new ArrayList<String>();

        ocLangs =  ikadb.getAllLangData(secid);

        // The rounded menu image opens the navigation drawer through openthisDrawer, which is not
        // defined in this class.
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openthisDrawer();
            }
        });

        final SharedPreferences sharedPreferencelang = getSharedPreferences("applang", MODE_PRIVATE);
        // Language code chosen elsewhere in the app, defaulting to "en"; it picks which name field
        // of each category is shown and is passed on to the list adapter.
        String langname = sharedPreferencelang.getString("langname", "en");

        // Inserting the "all" entry first shifts every category down one place, so spinner1
        // position k shows ocLangs.get(k - 1).
        langselections.add(0, getResources().getString(R.string.all_cats));

        for (int i = 0; i < ocLangs.size(); i++) {
            OCLang ocLang = ocLangs.get(i);
            // The code "en" picks getEname, "gu" picks getGname, and "hi" picks getHname; any
            // other code falls back to the English name. For example, with "gu" saved, a
            // category's Gujarati name is shown.
            if (langname.equals("en")) {
                langselections.add(ocLang.getEname());
            }else if (langname.equals("gu")) {
                langselections.add(ocLang.getGname());
            } else if (langname.equals("hi")) {
                langselections.add(ocLang.getHname());
            }else{
                langselections.add(ocLang.getEname());
            }
        }

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, langselections);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(dataAdapter1);

        // Despite its name, this list feeds spinner2 with languages: position 0 is "all", then 1
        // English, 2 Gujarati, 3 Hindi. These positions are passed unchanged to the database
        // queries as the language value.
        List<String> catselections = new ArrayList<String>();
        catselections.add(getResources().getString(R.string.all_langs));
        catselections.add("English");
        catselections.add("ગુજરાતી (Gujarati)");
        catselections.add("हिन्दी (Hindi)");

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, catselections);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(dataAdapter2);


        karmaArticles = new ArrayList<DorraTiaContents>();
        // Initial load ignores both spinners and returns every row of the section.
        karmaArticles = ikadb.getAllCONDatabySID(secid);
        // The adapter receives the saved language code along with the rows.
        ArticlesListAdapter adapter = new ArticlesListAdapter(karmaArticles, this, langname);
        Log.d("COUNT", String.valueOf(karmaArticles.size()));
        artlist.setAdapter(adapter);
        // The empty-state text is shown only when the query returned no rows.
        if(karmaArticles.size()>0){
            nohymn.setVisibility(View.GONE);
        }else{
            nohymn.setVisibility(View.VISIBLE);
        }
        // One block per known section from 1 to 16 sets the toolbar title and the section's
        // empty-state text. Sections 2, 4, 5, 7, 8, 10, 11 and 16 also show an about_author line
        // prefixed with " - ", and the rest hide it. For a section number outside 1 to 16, none of
        // these blocks runs, so the title, the empty text and the visibility of about_author stay
        // as the layout and parent class left them.
        if(secid==1){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_aarti));
            nohymn.setText(getResources().getString(R.string.no_aarti_found));
            about_author.setVisibility(View.GONE);
        }
        if(secid==2){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_articles));
            nohymn.setText(getResources().getString(R.string.no_article_found));
            about_author.setVisibility(View.VISIBLE);
            about_author.setText(" - "+getResources().getString(R.string.articles_para_talk));
        }
        if(secid==3){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_cog));
            nohymn.setText(getResources().getString(R.string.no_cog_found));
            about_author.setVisibility(View.GONE);
        }
        if(secid==4){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_acop));
            nohymn.setText(getResources().getString(R.string.no_conv_para_found));
            about_author.setVisibility(View.VISIBLE);
            about_author.setText(" - "+getResources().getString(R.string.conv_para_para_talk));
        }
        if(secid==5){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_mop));
            nohymn.setText(getResources().getString(R.string.no_msg_para_found));
            about_author.setVisibility(View.VISIBLE);
            about_author.setText(" - "+getResources().getString(R.string.msg_para_para_talk));
        }
        if(secid==6){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_nama));
            nohymn.setText(getResources().getString(R.string.no_namavali_found));
            about_author.setVisibility(View.GONE);
        }
        if(secid==7){
            getSupportActionBar().setTitle(getResources().getString(R.string.spirit));
            nohymn.setText(getResources().getString(R.string.no_place_found));
            about_author.setVisibility(View.VISIBLE);
            about_author.setText(" - "+getResources().getString(R.string.spi_place_para_talk));
        }
        if(secid==8){
            getSupportActionBar().setTitle(getResources().getString(R.string.saints));
            nohymn.setText(getResources().getString(R.string.no_saints_found));
            about_author.setVisibility(View.VISIBLE);
            about_author.setText(" - "+getResources().getString(R.string.saint_para_talk));
        }
        if(secid==9){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_stotra));
            nohymn.setText(getResources().getString(R.string.no_stotra_found));
            about_author.setVisibility(View.GONE);
        }
        if(secid==10){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_sutra));
            nohymn.setText(getResources().getString(R.string.no_sutra_found));
            about_author.setVisibility(View.VISIBLE);
            about_author.setText(" - "+getResources().getString(R.string.sutra_para_talk));
        }
        if(secid==11){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_mantra));
            nohymn.setText(getResources().getString(R.string.no_mantra_found));
            about_author.setVisibility(View.VISIBLE);
            about_author.setText(" - "+getResources().getString(R.string.mantra_para_talk));
        }
        if(secid==12){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_stuti));
            nohymn.setText(getResources().getString(R.string.no_stuti_found));
            about_author.setVisibility(View.GONE);
        }
        if(secid==13){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_shatakam));
            nohymn.setText(getResources().getString(R.string.no_shatakam_found));
            about_author.setVisibility(View.GONE);
        }
        if(secid==14){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_tatva));
            nohymn.setText(getResources().getString(R.string.no_tatva_found));
            about_author.setVisibility(View.GONE);
        }
        if(secid==15){
            getSupportActionBar().setTitle(getResources().getString(R.string.menu_garba));
            nohymn.setText(getResources().getString(R.string.no_garba_found));
            about_author.setVisibility(View.GONE);
        }
        if(secid==16){
            getSupportActionBar().setTitle(getResources().getString(R.string.para_medicine));
            nohymn.setText(getResources().getString(R.string.no_para_medi_found));
            about_author.setVisibility(View.VISIBLE);
            about_author.setText(" - "+getResources().getString(R.string.medicine_para_talk));
        }

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                populatefilteredlist(langname, secid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                populatefilteredlist(langname, secid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The toolbar's navigation icon is replaced with a back arrow whose click runs
        // onBackPressed. On this screen, tapping the arrow goes back instead of opening the
        // drawer, which stays reachable through menu_rounded.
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
     * Rebuilds the list for one section, filtered by the positions of spinner1 and spinner2. A
     * position above 0 selects a single category (in the section's category order) or language,
     * and position 0 of both shows every row of the section. The filters are also skipped when
     * setionId is 0 or below. A new adapter is created on every call,
     * and the "none found" text is toggled to match the result size.
     */
    public void populatefilteredlist(String langName, int setionId){
        // Spinner positions are used directly as filter values rather than any field of the
        // selected row. For example, spinner1 at 3 and spinner2 at 0 calls
        // getAllCONDatabyIDcat(section, 3, 0).
        int lang_selection = spinner2.getSelectedItemPosition();
        int cat_selection = spinner1.getSelectedItemPosition();
        karmaArticles = new ArrayList<DorraTiaContents>();
        // A category filter takes precedence and also passes the language position along. The
        // language-only query is reached only when the category position is 0 and the language
        // position is above 0, for example (section, 2) to filter by Gujarati.
        if (setionId>0&&cat_selection>0) {
            karmaArticles = ikadb.getAllCONDatabyIDcat(setionId, cat_selection, lang_selection);
        } else if (setionId>0&&lang_selection>0) {
            karmaArticles = ikadb.getAllCONDatabyIDlang(setionId, lang_selection);
        } else {
            karmaArticles = ikadb.getAllCONDatabySID(setionId);
        }
        // A new adapter is bound on every rebuild instead of updating the old one, so the list
        // always reflects exactly the latest query result.
        ArticlesListAdapter adapter = new ArticlesListAdapter(karmaArticles, this, langName);
        // Logs the row count of each rebuild under the tag "COUNT".
        Log.d("COUNT", String.valueOf(karmaArticles.size()));
        artlist.setAdapter(adapter);
        if(karmaArticles.size()>0){
            nohymn.setVisibility(View.GONE);
        }else{
            nohymn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The share item belongs to the options menu set up outside this class; it is made visible
        // here before each display. Returning true lets the menu be shown.
        MenuItem sharearticle = menu.findItem(R.id.action_share);
        sharearticle.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here. Each known section sends an ACTION_SEND intent of
        // type text/plain with its own subject line and a text naming the section plus a list
        // address, shown through a chooser titled "Choose One". For a section outside 1 to 16,
        // nothing is sent.
        if(item.getItemId()== R.id.action_share) {
            if (secid == 1) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Aarti - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead all aarti from Sacred Verse.\n" + "https://www.sacredverse.example/aarti/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 2) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Articles - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead all articles from Sacred Verse.\n" + "https://www.sacredverse.example/articles/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 3) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Conversations of god - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead all Conversations of god from Sacred Verse.\n" + "https://www.sacredverse.example/conv_god/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 4) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Conversations of para - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead all Conversations of para from Sacred Verse.\n" + "https://www.sacredverse.example/conv_para/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 5) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Messages of para - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead all Messages of para from Sacred Verse.\n" + "https://www.sacredverse.example/msg_para/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 6) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Namavali - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead all Namavali from Sacred Verse.\n" + "https://www.sacredverse.example/namavali/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 7) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Para and Spiritual places - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead all Para and Spiritual places from Sacred Verse.\n" + "https://www.sacredverse.example/spiritual_para/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 8) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Saints - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead abount on saints from Sacred Verse.\n" + "https://www.sacredverse.example/saints/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 9) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Stotra - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead abount on stotras from Sacred Verse.\n" + "https://www.sacredverse.example/stotra/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 10) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sutra - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead abount on sutra from Sacred Verse.\n" + "https://www.sacredverse.example/sutra/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 11) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Mantra - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead abount on mantra from Sacred Verse.\n" + "https://www.sacredverse.example/mantra/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 12) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Stuti - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead various stuti from Sacred Verse.\n" + "https://www.sacredverse.example/stuti/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 13) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shatakam - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead various shatakam from Sacred Verse.\n" + "https://www.sacredverse.example/shatakam/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 14) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Tatva - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead various tatva from Sacred Verse.\n" + "https://www.sacredverse.example/tatva/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 15) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Garba - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead various Garbas from Sacred Verse.\n" + "https://www.sacredverse.example/garba/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
            else if (secid == 16) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Para and Medicines - Sacred Verse");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nRead various Para and Medicines from Sacred Verse.\n" + "https://www.sacredverse.example/para_medicine/list.aspx");
                startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
        }
        // The parent implementation is called for every item, including share after its chooser
        // has started, so the parent still sees the selection and its return value becomes this
        // method's result.
        return super.onOptionsItemSelected(item);
    }
}
