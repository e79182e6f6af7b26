/*
 * Builds the language list at start-up by asking the hymn database whether each language id from 1
 * to 4 has any rows, and keeps only the ids that do. Two parallel lists hold the shown names and
 * their ids, so a tapped row's position maps back to the id that is sent on. The screen's content
 * goes into the nav_host_fragment frame inherited from MainActivity, and the toolbar's back arrow
 * acts as the back key.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the languages that have hymns. A choice opens HymnsLanguage with the language id in the
 * int extra "E" (1 English, 2 Gujarati, 3 Hindi, 4 Marathi).
 */
public class SelectLanguage extends MainActivity {

    ListView langlist;
    /**
     * Created with the activity object; onCreate queries it once per language.
     */
    DorratiaBhajDBAdapter DorratiaBhajDBAdapter = new DorratiaBhajDBAdapter(this);
    /**
     * Same order and length as the shown names: entry n is the id of row n.
     */
    ArrayList<Integer> langids = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_select_language, null, false);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        contentFrameLayout.addView(activityView, 0);

        int[] names = {R.string.lang_english, R.string.lang_gujarati, R.string.lang_hindi, R.string.lang_marathi};
        ArrayList<String> languages = new ArrayList<String>();
        // Ids start at 1 while names starts at 0, hence names[i - 1]: id 3 shows lang_hindi. A
        // language with no rows is skipped, so with no Gujarati hymns langids is [1, 3, 4] and row
        // 1 holds id 3.
        for (int i = 1; i <= names.length; i++) {
            if (DorratiaBhajDBAdapter.FetchLangData(i).getCount() > 0) {
                langids.add(i);
                languages.add(getResources().getString(names[i - 1]));
            }
        }

        langlist = (ListView) activityView.findViewById(R.id.langlist);
        langlist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, languages));
        langlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent myIntent = new Intent(SelectLanguage.this, HymnsLanguage.class);
                // The id is read back by position from langids, not from the row text, which is
                // localised.
                myIntent.putExtra("E", langids.get(position));
                startActivity(myIntent);
            }
        });

        getSupportActionBar().setTitle(getResources().getString(R.string.menu_hymnslang));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // toolbar is inherited from MainActivity; its arrow closes this screen the same way the
        // back key does.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
