/*
 * Lists the hymns of one language, given by the integer extra "E", with a spinner to narrow them
 * by category. onCreate loads the categories that have hymns in that language and labels them in
 * the app's language, with an "all" entry first. It then shows every hymn of the language using
 * category 0 and picks the title from langid. On each selection, populatefilteredlist maps the
 * spinner position back to bhajancat, offset by one, and reloads the list for that category and
 * the fixed langid.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class HymnsLanguage extends MainActivity {


    ListView bhajanlist ;
    Spinner spinner1;

    /**
     * The field has the same name as its type, so calls written as
     * DorratiaBhajDBAdapter.getAllLangData(...) go through this instance.
     */
    DorratiaBhajDBAdapter DorratiaBhajDBAdapter = new DorratiaBhajDBAdapter(this);
    ArrayList<BhajanCat> bhajancat ;
    ArrayList<Bhajan> bhajans ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_hymns_language, null,false);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        contentFrameLayout.addView(activityView, 0);

        spinner1 = (Spinner) activityView.findViewById(R.id.spinner1);
        Intent intent = getIntent();

        // The language id arrives under the key "E" and defaults to 1 when absent. It is final so
        // the spinner listener can capture it.
        final int langid = intent.getIntExtra("E",1);

        String getapplangname;
        SharedPreferences settings = getSharedPreferences("applang", MODE_PRIVATE);

        getapplangname = settings.getString("langname", "en");


        // Only categories tied to this language are loaded, and their order sets spinner positions
        // 1..n.
        bhajancat = DorratiaBhajDBAdapter.getAllCATDataWithLang(langid);

        ArrayList<String> items = new ArrayList<>();

        // The label is chosen by the app language code, and any code other than en, gu or hi falls
        // back to the English name.
        for(int i = 0; i< bhajancat.size();i++){
            BhajanCat bhajcat = bhajancat.get(i);
           if(getapplangname.equals("en")) {
                items.add(bhajcat.getEname());
            }else if(getapplangname.equals("gu")) {
                items.add(bhajcat.getGname());
            }else if(getapplangname.equals("hi")) {
               items.add(bhajcat.getHname());
           }else {
                items.add(bhajcat.getEname());
            }
        }
        // Inserting "all categories" at 0 after the loop moves category i to position i+1, which
        // populatefilteredlist undoes by subtracting 1.
        items.add(0,getResources().getString(R.string.all_cats));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);

        // Every selection, including choosing "all" again, reloads the list with the captured
        // langid.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                populatefilteredlist(langid);
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.

            }
        });

        bhajanlist = (ListView) activityView.findViewById(R.id.bhajanlist) ;

        bhajans = new ArrayList<Bhajan>()   ;

        // The first load uses category 0, the same value populatefilteredlist passes when the
        // "all" entry is selected.
        bhajans = DorratiaBhajDBAdapter.getAllLangData(0,langid);

        BhajanListAdapter bhajanadapter = new BhajanListAdapter(bhajans, this);
        Log.d("COUNT",String.valueOf(bhajans.size()));
        bhajanlist.setAdapter(bhajanadapter);

        //0-all, 1-english , 2-gujarati , 3-hindi,4-marathi

        if(langid==1) getSupportActionBar().setTitle(getResources().getString(R.string.menu_hymnslang_eng) );
        else if(langid==2) getSupportActionBar().setTitle(getResources().getString(R.string.menu_hymnslang_guj) );
        else if(langid==3) getSupportActionBar().setTitle(getResources().getString(R.string.menu_hymnslang_hin) );
        else if(langid==4) getSupportActionBar().setTitle(getResources().getString(R.string.menu_hymnslang_mar) );
        else getSupportActionBar().setTitle(getResources().getString(R.string.menu_hymnslang) );

        // The toolbar arrow is turned into a Back action by the listener below, as on the other
        // hymn screens.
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
     * Rebuilds the hymn list from the current category selection and the language id fixed for
     * this screen.
     */
    public void populatefilteredlist(int langid){


        int cat = 0;
        int selposition = spinner1.getSelectedItemPosition();
        // Position 0 is the "all" entry and keeps cat at 0. Example: position 2 reads
        // bhajancat.get(1), the second category loaded in onCreate.
        if (selposition>0){
            BhajanCat bhajcat = bhajancat.get(spinner1.getSelectedItemPosition()-1);
            cat = bhajcat.getcatid();
        }

        bhajans = new ArrayList<Bhajan>() ;

        // Unlike the audio screen, this always calls getAllLangData, even when cat is 0.
        bhajans = DorratiaBhajDBAdapter.getAllLangData(cat,langid);

        // A new adapter replaces the old one on each call rather than updating the existing data.
        BhajanListAdapter adapter = new BhajanListAdapter(bhajans, this);
        Log.d("COUNT",String.valueOf(bhajans.size()));
        bhajanlist.setAdapter(adapter);
    }
}
