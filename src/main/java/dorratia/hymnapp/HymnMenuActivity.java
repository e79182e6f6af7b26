/*
 * Builds a menu of hymn types inside the parent activity's content frame and sends each tap to the
 * matching hymn screen. onCreate pairs eight localized titles with eight icons as RowMenuItem rows
 * and registers this activity as the list's click listener. onItemClick compares the tapped row's
 * trimmed text with the same string resources. It then starts AllHymns, or Articles with an
 * integer "section" extra. Both methods read the shared rowItems list, so the titles built in
 * onCreate and the titles tested in onItemClick must come from the same resources.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on MainActivity to set up the nav_host_fragment frame, the toolbar field and the support
 * action bar, so super.onCreate must run before anything here touches them.
 */
public class HymnMenuActivity extends MainActivity implements AdapterView.OnItemClickListener {

    ImageView menu_rounded;
    ListView listView;
    /**
     * Row models in display order; index i is ListView position i, which onItemClick uses to fetch
     * the tapped row.
     */
    List<RowMenuItem> rowItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen's layout is inflated with no parent, so it is only attached when added to the
        // host frame below.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_hymn_para_menu, null,false);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);

        // Inserting at index 0 places this view first among the frame's children, so it is drawn
        // beneath any children added later.
        contentFrameLayout.addView(activityView, 0);

        menu_rounded = (ImageView)activityView.findViewById(R.id.menu_rounded);

        // The rounded menu image opens the navigation drawer through the inherited openthisDrawer.
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openthisDrawer();
            }
        });

        // Titles and icons are parallel arrays, and entry i of each forms row i. The loop bounds
        // on the title count, so an icon array shorter than the titles would throw
        // ArrayIndexOutOfBoundsException.
        String [] menutitles = { getResources().getString(R.string.menu_aarti) ,
                getResources().getString(R.string.menu_hymnsall),
                getResources().getString(R.string.menu_garba),
                getResources().getString(R.string.menu_nama),
                getResources().getString(R.string.menu_shatakam),
                getResources().getString(R.string.menu_stotra),
                getResources().getString(R.string.menu_stuti),
                getResources().getString(R.string.menu_tatva)
        };

        Integer[] imageId = {
                R.drawable.icon_new_aarti,
                R.drawable.icon_new_bhajans,
                R.drawable.icon_new_garba,
                R.drawable.icon_new_namavali,
                R.drawable.icon_new_satkam,
                R.drawable.icon_new_stotra,
                R.drawable.icon_new_stuti,
                R.drawable.icon_new_tatva
        }; rowItems = new ArrayList<RowMenuItem>();
        for (int i = 0; i < menutitles.length; i++) {
            RowMenuItem item = new RowMenuItem(imageId[i], menutitles[i]);
            rowItems.add(item);
        }

        listView = (ListView) activityView.findViewById(R.id.list);
        RowMenuListViewAdapter adapter = new RowMenuListViewAdapter(this,
                R.layout.row_menuitem, rowItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The title and back arrow replace the parent's toolbar setup, and the listener set next
        // makes the arrow behave like the system Back button.
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_hymns) );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }  @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows a 1-based position with the row's text; tapping position 2 shows "Item 3: "
        // followed by that row's toString.
        Toast.makeText(getApplicationContext(),
                "Item " + (position + 1) + ": " + rowItems.get(position),
                Toast.LENGTH_SHORT).show();

        // Titles are fetched again rather than stored, so matching uses the current resource
        // strings. Matching by text means reordering rows in onCreate needs no change here. If two
        // titles were equal, both rows would take the first matching branch.
        String menu_aarti = getResources().getString(R.string.menu_aarti);
        String menu_hymnsall = getResources().getString(R.string.menu_hymnsall);
        String menu_garba = getResources().getString(R.string.menu_garba);
        String menu_nama = getResources().getString(R.string.menu_nama);
        String menu_shatakam = getResources().getString(R.string.menu_shatakam);
        String menu_stotra = getResources().getString(R.string.menu_stotra);
        String menu_stuti = getResources().getString(R.string.menu_stuti);
        String menu_tatva = getResources().getString(R.string.menu_tatva);

         // Trimming removes surrounding whitespace from the row text before the exact equals
         // comparisons below.
         String itemname = rowItems.get(position).toString().trim();

        // Each Articles branch passes its own fixed section number unchanged. A row whose text
        // matches no title starts nothing.
        if (itemname.equals(menu_aarti)){
            Intent myIntent = new Intent(getApplicationContext(), Articles.class);
            myIntent.putExtra("section", 1);
            startActivity(myIntent);
        }
        else  if (itemname.equals(menu_hymnsall)){
            // The all-hymns entry is the only branch that opens AllHymns, and it passes no extras.
            Intent myIntent = new Intent(getApplicationContext(), AllHymns.class);
            startActivity(myIntent);
        }
        else  if (itemname.equals(menu_garba)){
            Intent myIntent = new Intent(getApplicationContext(), Articles.class);
            myIntent.putExtra("section", 15);
            startActivity(myIntent);
        }
        else  if (itemname.equals(menu_nama)){
            Intent myIntent = new Intent(getApplicationContext(), Articles.class);
            myIntent.putExtra("section", 6);
            startActivity(myIntent);
        }
        else  if (itemname.equals(menu_shatakam)){
            Intent myIntent = new Intent(getApplicationContext(), Articles.class);
            myIntent.putExtra("section", 13);
            startActivity(myIntent);
        }
        else  if (itemname.equals(menu_stotra)){
            Intent myIntent = new Intent(getApplicationContext(), Articles.class);
            myIntent.putExtra("section", 9);
            startActivity(myIntent);
        }
        else  if (itemname.equals(menu_stuti)){
            Intent myIntent = new Intent(getApplicationContext(), Articles.class);
            myIntent.putExtra("section", 12);
            startActivity(myIntent);
        }
        else  if (itemname.equals(menu_tatva)){
            Intent myIntent = new Intent(getApplicationContext(), Articles.class);
            myIntent.putExtra("section", 14);
            startActivity(myIntent);
        }




    }

}
