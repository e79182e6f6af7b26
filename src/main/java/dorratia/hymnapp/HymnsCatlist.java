/*
 * Lists the hymns of one category, with the category given by the "catid" and "catname" extras,
 * and a spinner to narrow them by language. onCreate loads the languages found in that category
 * and shows all the category's hymns with language id 0. It also builds the title from the
 * category name. Each spinner selection calls populatefilteredlist with the same catid; that
 * method maps the chosen language name to its id and rebuilds the list.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

public class HymnsCatlist extends MainActivity {

    ListView bhajanlist ;
    Spinner spinner2;

    DorratiaBhajDBAdapter DorratiaBhajDBAdapter = new DorratiaBhajDBAdapter(this);
    ArrayList<BhajanCat> bhajancat ;
    ArrayList<String> langs;
    ArrayList <Bhajan> bhajans ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_hymns_cat_list, null,false);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        contentFrameLayout.addView(activityView, 0);

        spinner2   = (Spinner) activityView.findViewById(R.id.spinner2);

        Intent intent = getIntent();
        // The category id defaults to 1 when the extra is missing. The id is final so the spinner
        // listener can pass it on.
        final int catid = intent.getIntExtra("catid",1);
        // If the "catname" extra is absent, getStringExtra returns null and the title built below
        // starts with the text "null".
        final String catname = intent.getStringExtra("catname");

        // langs serves both as the spinner's entries and as the lookup table in
        // populatefilteredlist, so positions in the two match one-to-one.
        langs    = DorratiaBhajDBAdapter.getAllLangDataWithcatid(catid);


        ArrayAdapter<String> ladapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, langs);
        ladapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(ladapter);



        // Each selection reloads the list for the fixed catid and the newly chosen language.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                populatefilteredlist(catid);

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.

            }
        });


        bhajanlist = (ListView) activityView.findViewById(R.id.bhajanlist) ;

        bhajans = new ArrayList<Bhajan>()   ;

        // The first load passes language id 0, the same value populatefilteredlist sends when
        // getLangID yields 0.
        bhajans = DorratiaBhajDBAdapter.getAllLangData(catid,0);

        BhajanListAdapter adapter = new BhajanListAdapter(bhajans, this);
        Log.d("COUNT",String.valueOf(bhajans.size()));
        bhajanlist.setAdapter(adapter);


        getSupportActionBar().setTitle(catname + " " +getResources().getString(R.string.menu_hymns) );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void populatefilteredlist(int catid){

        int lang = 0;
        // No offset is needed here, because this spinner has no "all" entry prepended.
        String selectedlang = String.valueOf(langs.get(spinner2.getSelectedItemPosition()));

        // getLangID returns a String, so a non-numeric value would make parseInt throw
        // NumberFormatException.
        lang = Integer.parseInt(DorratiaBhajDBAdapter.getLangID(selectedlang));

        bhajans = new ArrayList<Bhajan>() ;

        // The category stays fixed, and only the language id changes between calls.
        bhajans = DorratiaBhajDBAdapter.getAllLangData(catid,lang);

        // A new adapter replaces the previous one on every selection.
        BhajanListAdapter adapter = new BhajanListAdapter(bhajans, this);
        Log.d("COUNT",String.valueOf(bhajans.size()));
        bhajanlist.setAdapter(adapter);
    }

}
