/*
 * Shows every hymn category in a list, and a tap opens HymnsCatlist for that category. onCreate
 * loads bhajancat once from the database adapter and binds it to the list. The click listener
 * indexes bhajancat by list position, then passes the category id and a name chosen by the app
 * language code. A back-arrow toolbar and a share menu item use the same pattern as the audio
 * screen.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;

public class HymnsCategory extends MainActivity {


    ListView bhajanlist ;
    Spinner spinner;

    /**
     * The field has the same name as its type, so calls written as
     * DorratiaBhajDBAdapter.getAllCATData() go through this instance.
     */
    DorratiaBhajDBAdapter DorratiaBhajDBAdapter = new DorratiaBhajDBAdapter(this);
    ArrayList <BhajanCat> bhajancat ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_hymns_category, null,false);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        contentFrameLayout.addView(activityView, 0);

        bhajanlist = (ListView) activityView.findViewById(R.id.bhajanlist) ;

        bhajancat = new ArrayList<BhajanCat>()   ;

         bhajancat = DorratiaBhajDBAdapter.getAllCATData();

        BhajanCatListAdapter adapter = new BhajanCatListAdapter(bhajancat, this);
        Log.d("COUNT",String.valueOf(bhajancat.size()));

        bhajanlist.setAdapter(adapter);

        getSupportActionBar().setTitle(getResources().getString(R.string.menu_hymnscat) );

        // The language code is final so the anonymous click listener can capture it. It is read
        // once in onCreate, so a change to the stored code is not seen while this screen stays
        // open.
        final String langname;
        SharedPreferences settings = getSharedPreferences("applang", MODE_PRIVATE);

        langname = settings.getString("langname", "en");

        bhajanlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent myIntent = new Intent(HymnsCategory.this , HymnsCatlist.class);

                    // The list position indexes bhajancat directly, which holds because the
                    // adapter was built from this same list with no extra header row.
                    myIntent.putExtra("catid", bhajancat.get(position).getcatid());
                    // An unknown language code falls back to getCat_name here, while the spinner
                    // labels on the audio and language screens fall back to getEname.
                    if(langname.equals("en")) {
                        myIntent.putExtra("catname", bhajancat.get(position).getEname());
                    }else if(langname.equals("gu")) {
                        myIntent.putExtra("catname", bhajancat.get(position).getGname());
                    }else if(langname.equals("hi")) {
                        myIntent.putExtra("catname", bhajancat.get(position).getHname());
                    }else{
                        myIntent.putExtra("catname", bhajancat.get(position).getCat_name());
                    }
                    startActivity(myIntent);

            }
        });

        // The back arrow set here calls onBackPressed through the listener below.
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
     * findItem returns null if action_share is absent from this activity's menu, so that item must
     * exist there.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_share).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hymn Categories - My Inner Karma");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nView all Hymns of My Inner Karma by categories.\n" +
                    "https://www.sacredhymns.example/bhajan/category/");
            startActivity(Intent.createChooser(sendIntent, "Choose One"));

        }



        // The parent handler also receives every item after the share intent is started.
        return super.onOptionsItemSelected(item);
    }
}
