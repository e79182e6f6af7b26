/*
 * Lists the stored entries for the "Para and Spiritual places" category in the host activity's
 * frame, and shows a notice instead when there are none. The entries come from the local content
 * database and are rendered by OtherContentsListAdapter. The activity also turns on the toolbar's
 * share action, which hands a fixed text message to the system share chooser.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Para_Spiritual_Places extends dorratia.hymnapp.MainActivity{

    /**
     * Created with this activity as its context as soon as the activity object is built.
     */
    OtherContentDbAdapter ikadb = new OtherContentDbAdapter(this);
    TextView nohymn;
    ArrayList<OtherContents> karmaArticles;

    ListView artlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_para__spiritual__places, null, false);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        frameLayout.addView(view, 0);

        nohymn= (TextView)view.findViewById(R.id.nohymn);

        final ArrayList<String> items = new ArrayList<String>();
        SharedPreferences settings1 = getSharedPreferences("applang", Context.MODE_PRIVATE);
        final String lang = settings1.getString("langname", "en");

        items.add(0, getResources().getString(R.string.all_cats));


        artlist=(ListView)view.findViewById(R.id.artlist);

        karmaArticles = new ArrayList<>();
        // Fetches the entries for this category label; whatever this returns is exactly what the
        // list shows.
        karmaArticles = ikadb.getAllCOPData("Para and Spiritual places");

        OtherContentsListAdapter karmaListAdapter = new OtherContentsListAdapter(karmaArticles,
                Para_Spiritual_Places.this);

        // Logs the row count under the COUNT tag for debugging.
        Log.d("COUNT", String.valueOf(karmaArticles.size()));
        artlist.setAdapter(karmaListAdapter);

        // An empty result leaves the list blank and shows the nohymn message instead; one or more
        // rows hide it.
        if(karmaArticles.size() > 0){
            nohymn.setVisibility(View.GONE);
        } else {
            nohymn.setVisibility(View.VISIBLE);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.spirit));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Assumes the menu already holds an action_share item, since findItem would return null
        // otherwise; returning true lets the menu be displayed.
        menu.findItem(R.id.action_share).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                // ACTION_SEND with text/plain lets any app that accepts plain text receive the
                // subject and body below; createChooser makes the user pick a target each time.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "All Hymns - Hymn Portal");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        "\nThese hymns pertain to inner understanding, peace and joy." +
                                " With devotion and complete surrenderness, a devotee " +
                                "can attain the highest pedestal. These hymns invoke " +
                                "the divine voice and are songs that rejoice the joy of the" +
                                " divine.\n"+ "https://www.hymnportal.example/bhajan/category/bhajanList.aspx");
                startActivity(Intent.createChooser(sharingIntent, "Choose One"));
                break;
        }
        // Falls through to the parent after sharing, so MainActivity still sees every selection
        // and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

}
