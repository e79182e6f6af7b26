/*
 * Shows a menu of eight topics as an icon-and-title list inside the host activity's frame, and
 * opens the Articles screen with a topic-specific "section" number when a row is tapped. onCreate
 * builds the rows from two parallel arrays and registers this activity as the list's click
 * listener. onItemClick then maps the tapped row back to a section by comparing its text against
 * the same title strings. A title added to the menu therefore needs a matching branch in
 * onItemClick, or tapping it only shows the toast.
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
 * Inherits the drawer, toolbar and support action bar from MainActivity, whose onCreate runs first
 * in onCreate below.
 */
public class ParaTalkMenuActivity extends dorratia.hymnapp.MainActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Rows in display order; onItemClick indexes this list by the tapped position, so it must stay
     * in step with the adapter's data.
     */
    List<RowMenuItem> rowItems;
    ListView listView;
    ImageView menu_rounded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_hymn_para_menu, null, false);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        // Index 0 puts the inflated menu first among the frame's children, so it is drawn beneath
        // any views MainActivity already placed there.
        frameLayout.addView(view, 0);


        menu_rounded = view.findViewById(R.id.menu_rounded);
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openthisDrawer();
            }
        });

        // The order here sets the display order and must match imgid entry for entry; these same
        // strings are read again in onItemClick to decide which screen to open.
        String[] MenuItemTitle = new String[]{getResources().getString(R.string.menu_art), getResources().getString(R.string.menu_con), getResources().getString(R.string.menu_mantra), getResources().getString(R.string.menu_mes), getResources().getString(R.string.para_medicine), getResources().getString(R.string.spirit), getResources().getString(R.string.saints), getResources().getString(R.string.menu_sutra)}; // Holds the titles for each item of the menu

        // The title loop indexes this array, so it needs at least as many entries as MenuItemTitle
        // or the loop throws ArrayIndexOutOfBoundsException.
        Integer[] imgid = {

                R.drawable.icon_new_article,
                R.drawable.icon_new_conversation_of_para,
                R.drawable.icon_new_matra,
                R.drawable.icon_new_messege_to_para,
                R.drawable.icon_new_para_and_medicine,
                R.drawable.icon_new_para_and_spritual,
                R.drawable.icon_new_saint,
                R.drawable.icon_new_sutra,
        };// Holds the images for each item of the menu.


        rowItems = new ArrayList<RowMenuItem>();// Initialize the row items for the custom listview for the menu

        // Pairs entry i of each array, e.g. i = 2 joins the mantra title with icon_new_matra.
        for (int i = 0; i < MenuItemTitle.length; i++) { //Fill the row items with data
            RowMenuItem item = new RowMenuItem(imgid[i], MenuItemTitle[i]);
            rowItems.add(item);
        }


        listView = (ListView) view.findViewById(R.id.list); // Cast the listview and store it in this variable
        RowMenuListViewAdapter adapterListView = new RowMenuListViewAdapter(this,
                R.layout.row_menuitem, rowItems); //Create the adapter for the items in the menu and store it in this variable
        listView.setAdapter(adapterListView); // Associate the adapter to the listview


        listView.setOnItemClickListener(this); // This given a method to handle the listview on click event

        // getSupportActionBar() and toolbar come from MainActivity's setup in super.onCreate; the
        // back arrow below just calls onBackPressed.
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_para));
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // This is the method to handle listview 'onItemClick' event

        Intent toART, toCON, toMANTRA, toMES, toMED, toSPIRIT, toSAINT, toSUTRA;

        String ART = getResources().getString(R.string.menu_art);
        String con = getResources().getString(R.string.menu_con);
        String mantra = getResources().getString(R.string.menu_mantra);
        String mes = getResources().getString(R.string.menu_mes);
        String med = getResources().getString(R.string.para_medicine);
        String spirit = getResources().getString(R.string.spirit);
        String saints = getResources().getString(R.string.saints);
        String sutra = getResources().getString(R.string.menu_sutra);


        // position is zero-based, so tapping the third row shows "Item 3: " followed by that row
        // object's string form.
        Toast.makeText(getApplicationContext(), "Item " + (position + 1) + ": " + rowItems.get(position)
                , Toast.LENGTH_SHORT).show();

        // Trimmed so stray spaces around the row text do not stop it equalling a title resource;
        // if nothing matches, no branch runs and only the toast appears.
        String selectedMenuItem = rowItems.get(position).toString();
        selectedMenuItem = selectedMenuItem.trim();

        // Each branch starts Articles with its own "section" extra; that number is the only thing
        // that differs between branches.
        if (selectedMenuItem.equals(ART)) {
            toART = new Intent(this.getApplicationContext(), Articles.class);
            toART.putExtra("section", 2);
            startActivity(toART);
        } else if (selectedMenuItem.equals(con)) {
            toCON = new Intent(this.getApplicationContext(), Articles.class);
            toCON.putExtra("section", 4);
            startActivity(toCON);
        } else if (selectedMenuItem.equals(mantra)) {

            toMANTRA = new Intent(this.getApplicationContext(), Articles.class);
            toMANTRA.putExtra("section", 11);
            startActivity(toMANTRA);
        } else if (selectedMenuItem.equals(mes)) {
            toMES = new Intent(this.getApplicationContext(), Articles.class);
            toMES.putExtra("section", 5);
            startActivity(toMES);
        } else if (selectedMenuItem.equals(med)) {
            toMED = new Intent(this.getApplicationContext(), Articles.class);
            toMED.putExtra("section", 16);
            startActivity(toMED);
        } else if (selectedMenuItem.equals(spirit)) {
            toSPIRIT = new Intent(this.getApplicationContext(), Articles.class);
            toSPIRIT.putExtra("section", 7);
            startActivity(toSPIRIT);
        } else if (selectedMenuItem.equals(saints)) {
            toSAINT = new Intent(this.getApplicationContext(), Articles.class);
            toSAINT.putExtra("section", 8);
            startActivity(toSAINT);
        } else if (selectedMenuItem.equals(sutra)) {
            toSUTRA = new Intent(this.getApplicationContext(), Articles.class);
            toSUTRA.putExtra("section", 10);
            startActivity(toSUTRA);
        }


    }
}
