/*
 * Lists hymns that have audio and lets the user narrow them by category and language through two
 * spinners. onCreate shows every audio hymn, then loads the category and language lists from the
 * database adapter and binds them to the spinners. Any spinner selection calls
 * populatefilteredlist, which turns both current selections into ids and rebuilds the list. The
 * bhajancat and langs fields are shared by both methods. The category spinner is offset by one
 * from bhajancat because an "all" entry is prepended. A share menu item sends a fixed text
 * message.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class HymnsAudio extends MainActivity{


    TextView nohymn;
    ArrayList <Bhajan> bhajans ;

    ListView bhajanlist ;
    Spinner spinner1,spinner2;

    /**
     * The field has the same name as its type, and in calls such as
     * DorratiaBhajDBAdapter.fetchallbhajansaudios() Java resolves that name to this field. It is
     * created during field initialization with the activity as argument, so it exists before
     * onCreate runs.
     */
    DorratiaBhajDBAdapter DorratiaBhajDBAdapter = new DorratiaBhajDBAdapter(this);
    ArrayList <BhajanCat> bhajancat ;
    ArrayList<String> langs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_hymns_audio, null,false);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        contentFrameLayout.addView(activityView, 0);

        bhajanlist = (ListView) activityView.findViewById(R.id.bhajanlist) ;
        bhajans = new ArrayList<Bhajan>()   ;

        bhajans = DorratiaBhajDBAdapter.fetchallbhajansaudios();

        BhajanListAdapter adapter = new BhajanListAdapter(bhajans, this);
        Log.d("COUNT",String.valueOf(bhajans.size()));

        bhajanlist.setAdapter(adapter);

        getSupportActionBar().setTitle(getResources().getString(R.string.menu_hymnsaudio) );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        spinner1   = (Spinner) activityView.findViewById(R.id.spinner1);
        spinner2   = (Spinner) activityView.findViewById(R.id.spinner2);

        // The order of bhajancat sets the category spinner's entries 1..n, and langs is used
        // directly as the language spinner's entries, so language positions map one-to-one onto
        // langs.
        bhajancat = DorratiaBhajDBAdapter.getAllCATDataWithAudio();
        langs     =DorratiaBhajDBAdapter.getAllLangDataWithAudio();

        nohymn = (TextView) activityView.findViewById(R.id.nohymn);

        String getapplangname;
        SharedPreferences settings = getSharedPreferences("applang", MODE_PRIVATE);

        // With no saved language code, category labels default to the "en" names.
        getapplangname = settings.getString("langname", "en");

        ArrayList<String> items = new ArrayList<>();

        // Picks each category label by the app language code; any code other than en, gu or hi
        // falls back to the English name.
        for(int i = 0; i< bhajancat.size();i++){
            BhajanCat bhajcat = bhajancat.get(i);
            if(getapplangname.equals("en")) {
                items.add(bhajcat.getEname());
            }else if(getapplangname.equals("gu")) {
                items.add(bhajcat.getGname());
            }else if(getapplangname.equals("hi")) {
                items.add(bhajcat.getHname());
            }else{
                items.add(bhajcat.getEname());
            }
        }

        // The "all categories" label is inserted after the loop, shifting each category i to
        // spinner position i+1; populatefilteredlist subtracts that 1 back.
        items.add(0,getResources().getString(R.string.all_cats));

        ArrayAdapter<String> madapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);
        madapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(madapter);

        ArrayAdapter<String> ladapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, langs);
        ladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(ladapter);

        // Both spinners call the same method, which always re-reads both selections, so changing
        // either one applies the two filters together.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                populatefilteredlist();

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.

            }
        });

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                populatefilteredlist();

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.

            }
        });
    }

    public void populatefilteredlist(){

        // A cat of 0 means no category is selected, which is the case when the "all" entry at
        // position 0 is chosen.
        int cat = 0;
        int lang =0;
        // Example: spinner position 3 reads bhajancat.get(2), the third category loaded in
        // onCreate.
        int selposition = spinner1.getSelectedItemPosition();
        if (selposition>0){
            BhajanCat bhajcat = bhajancat.get(spinner1.getSelectedItemPosition()-1);
            cat = bhajcat.getcatid();
        }

        // The selected language name is taken from langs by position. getLangID returns a String,
        // so a non-numeric result would make parseInt throw NumberFormatException.
        String selectedlang = String.valueOf(langs.get(spinner2.getSelectedItemPosition()));

        lang = Integer.parseInt(DorratiaBhajDBAdapter.getLangID(selectedlang));

        bhajans = new ArrayList<Bhajan>() ;

        // The filtered query runs when either id is above 0; only when both are 0 does it fall
        // back to the full audio list. Example: cat 5 with lang 0 still uses the filtered query,
        // passing lang 0.
        if(cat>0 || lang>0) bhajans = DorratiaBhajDBAdapter.getAllLangDatawithAudio(cat,lang);
        else  bhajans = DorratiaBhajDBAdapter.fetchallbhajansaudios();

        // A new adapter replaces the old one on every call instead of updating the existing one.
        BhajanListAdapter adapter = new BhajanListAdapter(bhajans, this);
        Log.d("COUNT",String.valueOf(bhajans.size()));
        bhajanlist.setAdapter(adapter);

        // The empty-list message is shown only when the rebuilt list has no hymns and is hidden
        // otherwise.
        if(bhajans.size()>0) nohymn.setVisibility(View.GONE);
        else nohymn.setVisibility(View.VISIBLE);


    }

    /**
     * findItem returns null if the options menu has no action_share item, so that item must exist
     * in the menu this activity shows.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_share).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Sends a fixed plain-text subject and message through the system chooser.
        if (item.getItemId() == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Audio Hymns - My Inner Karma");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nListen to Hymns written by Dr. Asha Verma.\n" +
                    "https://www.sacredhymns.example/bhajan/category/audio.aspx");
            startActivity(Intent.createChooser(sendIntent, "Choose One"));

        }



        // Every item, including share, still goes to the parent handler, so its handling also runs
        // after the share intent is started.
        return super.onOptionsItemSelected(item);
    }

}
