/*
 * Lists quotes under the same two filters as the hymn list, reusing that screen's layout and
 * relabelling its empty message for quotes. Categories come from DorratiaBhajDBAdapter while
 * quotes come from DorratiaQuoteDBAdapter, so a category id picked from the hymn categories is
 * passed straight into the quote query. onCreate loads all quotes; any spinner change calls
 * populatefilteredlist, which maps the positions to ids, queries again and installs a new
 * QuoteListAdapter. The share action sends a fixed plain-text blurb through the system chooser.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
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

public class AllQuotes extends MainActivity {

    /**
     * Used only for the category list; both adapter fields share their type names, so calls
     * through those names go to these instances.
     */
    DorratiaBhajDBAdapter DorratiaBhajDBAdapter = new DorratiaBhajDBAdapter(this);
    DorratiaQuoteDBAdapter DorratiaQuoteDBAdapter = new DorratiaQuoteDBAdapter(this);
    ListView bhajanlist;
    ArrayList<Quote> quotes;
    ArrayList<BhajanCat> bhajancat;
    Spinner spinner1, spinner2;
    ImageView menu_rounded;
    TextView nohymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same layout as the hymn list, so the ids bhajanlist and nohymn are reused here for
        // quotes.
        View view = inflater.inflate(R.layout.activity_all_hymns, null, false);
        FrameLayout frameLayout = findViewById(R.id.nav_host_fragment);
        frameLayout.addView(view,0);
        spinner1 = (Spinner)view.findViewById(R.id.spinner1);
        spinner2 = (Spinner)view.findViewById(R.id.spinner2);
        nohymn = (TextView)view.findViewById(R.id.nohymn);

        bhajancat=DorratiaBhajDBAdapter.getAllCATData();

        ArrayList<String> categoryList = new ArrayList<String>();
        // Replaces the layout's default text so the empty message speaks of quotes.
        nohymn.setText(getResources().getString(R.string.no_quote_found));
        menu_rounded = (ImageView)view.findViewById(R.id.menu_rounded);
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openthisDrawer();
            }
        });
        String langinit = getSharedPreferences("applang", Context.MODE_PRIVATE).getString("langname", "en");
        // The name column follows the "langname" preference, default "en": "gu" gives Gujarati
        // names, "hi" Hindi, and any other value English.
        for (int i = 0; i < bhajancat.size(); i++) {
            BhajanCat bhajanCat = bhajancat.get(i);
            if(langinit.equals("en")) {
                categoryList.add(bhajanCat.getEname());
            } else if(langinit.equals("gu")) {
                categoryList.add(bhajanCat.getGname());
            } else if(langinit.equals("hi")) {
                categoryList.add(bhajanCat.getHname());
            } else {
                categoryList.add(bhajanCat.getEname());
            }
        }
        // Added at index 0 after the loop, shifting every category down one, so spinner position p
        // maps to bhajancat entry p-1.
        categoryList.add(0, getResources().getString(R.string.all_cats));
        ArrayAdapter<String> catspinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoryList);
        catspinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(catspinnerArrayAdapter);

        // Positions double as language ids in populatefilteredlist: 0 all, 1 English, 2 Gujarati,
        // 3 Hindi.
        ArrayList<String> languageList = new ArrayList<String>();
        languageList.add(getResources().getString(R.string.all_langs));
        languageList.add("English");
        languageList.add("ગુજરાતી (Gujarati)");
        languageList.add("हिन्दी (Hindi)");
        ArrayAdapter<String> langspinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, languageList);
        langspinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(langspinnerArrayAdapter);

        bhajanlist = (ListView) view.findViewById(R.id.bhajanlist);
        quotes = new ArrayList<>();
        quotes = DorratiaQuoteDBAdapter.fetchallquotes();
        QuoteListAdapter blistadapter = new QuoteListAdapter(quotes, this);
        Log.d("COUNT", String.valueOf(quotes.size()));
        // Nothing sets nohymn's visibility on this first load; only populatefilteredlist does.
        bhajanlist.setAdapter(blistadapter);
        // A change in either spinner re-runs the same filter with both current selections.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                populatefilteredlist();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                populatefilteredlist();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_quoteall));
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
     * Example: category position 0 and language position 3 give catid 0 and langid 3, so
     * getAllLangData(0, 3) runs; position 2 with language 0 uses bhajancat.get(1).getcatid(). Only
     * when both ids are 0 or less does it fall back to fetchallquotes.
     */
    public void populatefilteredlist(){
        int catpos = spinner1.getSelectedItemPosition();
        int catid;
        if(catpos>0){
            BhajanCat bhajanCat = bhajancat.get(catpos-1);
            catid = bhajanCat.getcatid();
        } else {
            catid = 0;
        }
        int langid = spinner2.getSelectedItemPosition();
        quotes = new ArrayList<>();
        if(catid>0||langid>0) {
            quotes = DorratiaQuoteDBAdapter.getAllLangData(catid, langid);
        } else {
            quotes = DorratiaQuoteDBAdapter.fetchallquotes();
        }
        // A fresh adapter replaces the old one on every filter change instead of updating its
        // data.
        QuoteListAdapter blistadapter = new QuoteListAdapter(quotes, this);
        Log.d("COUNT", String.valueOf(quotes.size()));
        bhajanlist.setAdapter(blistadapter);
        if(quotes.size()>0) {
            nohymn.setVisibility(View.GONE);
        } else {
            nohymn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem tips = menu.findItem(R.id.action_share);
        tips.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "\nThese thought-provoking words are clear, sharp and crisp and give the reader an essence of the divine. They bust many myths and provocations and make the distinction between adharma and dharma truly clear.\n" + "https://www.sample-hymnal.example/quotes/list.aspx";
            String shareSub = "All Quotes - Sample Hymnal";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Choose One"));
        }
        // Reached for every item, so MainActivity still handles selections after a share.
        return super.onOptionsItemSelected(item);
    }

}
