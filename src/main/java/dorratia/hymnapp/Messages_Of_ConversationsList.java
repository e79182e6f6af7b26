/*
 * Lists every message conversation record in a ListView. onCreate inflates its layout into
 * MainActivity's nav_host_fragment frame, loads the records through
 * MessageConversationDbAdapter.getAllCOPData, wraps them in a MessageConversationListAdapter, and
 * shows the "nohymn" label only when the list is empty. The share menu item sends a fixed text and
 * link that do not depend on which records are loaded.
 */
package dorratia.hymnapp;

import android.app.Activity;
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

public class Messages_Of_ConversationsList extends MainActivity {
    ListView artlist;
    ArrayList<MessageConversations> karmaArticles;
    /**
     * The adapter takes this activity in a field initializer, so it exists before onCreate starts.
     */
    MessageConversationDbAdapter ikadb = new MessageConversationDbAdapter(this);
    TextView nohymn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LayoutInflater layoutInFlaterAttached = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View activityView = layoutInFlaterAttached.inflate(R.layout.activity_messages_of_conversations, null, false);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        contentFrameLayout.addView(activityView, 0);
        nohymn = (TextView) activityView.findViewById(R.id.nohymn);

        // The language comes from the "applang" preferences, with "en" used when "langname" has
        // never been saved.
        SharedPreferences langpref = getSharedPreferences("applang", MODE_PRIVATE);
        String lang = langpref.getString("langname", "en");
        final ArrayList spinnerArray = new ArrayList();
        spinnerArray.add(0, getResources().getString(R.string.all_cats));

        artlist = (ListView) activityView.findViewById(R.id.artlist);
        karmaArticles = new ArrayList<MessageConversations>();
        // The query result replaces the empty list created just above, and the same list object
        // goes to the adapter.
        karmaArticles = ikadb.getAllCOPData();
        MessageConversationListAdapter adapter;
        adapter = new MessageConversationListAdapter(karmaArticles, this);
        // Writes the record count to the log under the tag COUNT, which lets you check what the
        // query returned.
        Log.d("COUNT", String.valueOf(karmaArticles.size()));

        artlist.setAdapter(adapter);

        // Only the count decides whether the label shows: zero records shows "nohymn" over an
        // empty list, and one or more hides it.
        if (karmaArticles.size() > 0) {
            nohymn.setVisibility(View.GONE);
        } else {
            nohymn.setVisibility(View.VISIBLE);
        }

        getSupportActionBar().setTitle(getResources().getString(R.string.menu_mop));
        // Turning on the up affordance and setting a navigation click listener makes the toolbar
        // icon act like the system back action.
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
        menu.findItem(R.id.action_share).setVisible(true);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share: {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "All Hymns - Devotional Site");
                // The body is three string literals joined together, a newline, and then a fixed
                // link, so every share from this screen sends the same text.
                shareBody = "\nThese hymns pertain to inner understanding, peace and joy. With" +
                        " devotion and complete surrenderness, a devotee can attain the highest pedestal. " +
                        "These hymns invoke the divine voice and are songs that rejoice the joy of the divine.";
                shareBody += "\nhttps://www.devotional-site.example/bhajan/category/bhajanList.aspx";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Choose One"));
                break;
            }
        }
        // The superclass is called after a share as well, so it can still react to any item,
        // including action_share.
        return super.onOptionsItemSelected(item);
    }
}
