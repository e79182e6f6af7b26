/*
 * Shows one list screen of database records selected by the "Aarti" key, placed inside the content
 * frame of the parent activity's layout. onCreate inflates the screen, loads all matching records
 * once through OtherContentDbAdapter and hands them to OtherContentsListAdapter, then shows or
 * hides an empty-list message by the count. The share action in the options menu sends a fixed
 * plain-text blurb through the system chooser, and every menu selection is still passed on to
 * MainActivity.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Aaratilist extends MainActivity {

    /**
     * Built with the activity instance as its context, at field initialisation, before onCreate
     * runs.
     */
    OtherContentDbAdapter ikadb = new OtherContentDbAdapter(this);
    ListView artlist;
    ArrayList<OtherContents> karmaArticles;
    TextView nohymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.aaratilist, null, false);
        FrameLayout frameLayout = findViewById(R.id.nav_host_fragment);
        // Index 0 makes this view the first child of the frame, so it is drawn beneath any
        // children the frame already holds.
        frameLayout.addView(view,0);
        nohymn = (TextView)view.findViewById(R.id.nohymn);

        ArrayList<String> languageList = new ArrayList<String>();
        String langinit = getSharedPreferences("applang", Context.MODE_PRIVATE).getString("langname", "en");

        languageList.add(0,getResources().getString(R.string.all_cats));

        artlist = (ListView) view.findViewById(R.id.artlist);
        karmaArticles = new ArrayList<>();
        karmaArticles = ikadb.getAllCOPData("Aarti");
        OtherContentsListAdapter blistadapter = new OtherContentsListAdapter(karmaArticles, this);
        Log.d("COUNT", String.valueOf(karmaArticles.size()));
        artlist.setAdapter(blistadapter);
        // An empty result shows the nohymn message instead of a blank list; records load only
        // here, so this is the only place its visibility is set.
        if(karmaArticles.size()>0) {
            nohymn.setVisibility(View.GONE);
        } else {
            nohymn.setVisibility(View.VISIBLE);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.all_aar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // toolbar is inherited from MainActivity; replacing its navigation click listener makes
        // the arrow act as Back.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Assumes the menu already holds an item with id action_share, since findItem returns null for
     * a missing id; returning true keeps the menu displayed.
     */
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
            String shareBody = "\nThese hymns pertain to inner understanding, peace and joy. With devotion and complete surrenderness, a devotee can attain the highest pedestal. These hymns invoke the divine voice and are songs that rejoice the joy of the divine.\n" + "https://www.sample-hymnal.example/bhajan/category/bhajanList.aspx";
            String shareSub = "All Hymns - Sample Hymnal";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Choose One"));
        }
        // Reached for every item, share included, so MainActivity still handles its own items.
        return super.onOptionsItemSelected(item);
    }

}
