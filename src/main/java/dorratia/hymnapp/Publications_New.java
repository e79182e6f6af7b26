/*
 * Shows a fixed list of two books in a ListView inside the inherited host frame, with a button
 * that only reports the section as unavailable. The adapter gets the whole inflated root view
 * along with the list. populate then switches the screen from its loading and offline states
 * straight to the content layout. Nothing is fetched, so this switch happens synchronously within
 * onCreate.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;

public class Publications_New extends MainActivity {

    ListView booklist;
    LinearLayout btn_comesoon;
    ProgressBar progressBar;
    RelativeLayout qofdayspinner, nointernet,parent_lay;
    View rootView;


    ArrayList<Book_new> books = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept as a field; both the view lookups below and the adapter work from this root.
        rootView = inflater.inflate(R.layout.activity_publications_new, null, false);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        frameLayout.addView(rootView,0);


        booklist= (ListView) rootView.findViewById(R.id.bookslist);
        // The coming-soon control is a LinearLayout with its own click listener rather than a
        // Button.
        btn_comesoon = (LinearLayout) rootView.findViewById(R.id.btn_comesoon);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        qofdayspinner = (RelativeLayout) rootView.findViewById(R.id.qofdayspinner);
        nointernet = (RelativeLayout) rootView.findViewById(R.id.nointernet);
        parent_lay = (RelativeLayout) rootView.findViewById(R.id.parent_lay);

        Book_new book1 = new Book_new(1,"Spiritual Insights (English & Gujarati)","book1",0);
        Book_new book2 = new Book_new(2,"Inner Karma (English & Gujarati)","book2",0);

        books.add(book1);
        books.add(book2);


        // Besides the list, the root view is passed to the adapter as well.
        BooksAdapter_New booksAdapter = new BooksAdapter_New(Publications_New.this, books, rootView);

        booklist.setAdapter(booksAdapter);

        btn_comesoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(Publications_New.this, getResources().getString(R.string.section_not_avail), Toast.LENGTH_SHORT).show();
            }
        });

        // Runs after the four state views are looked up above, since it sets their visibility.
        populate();




        //action bar
        getSupportActionBar().setTitle(getResources().getString(R.string.menu_publications));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    public void populate(){

        // Hides the offline panel, spinner container and progress bar and shows the main content.
        // Calling it again leaves the same state.
        nointernet.setVisibility(View.GONE);
        qofdayspinner.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        parent_lay.setVisibility(View.VISIBLE);


    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_share);
        item.setVisible( true );
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Shares a plain-text subject and message via the system chooser, then forwards the item
        // to the parent handler.
        if (id == R.id.action_share) {

            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Publications - My Inner Karma");
            i.putExtra(android.content.Intent.EXTRA_TEXT,"\nCheck out all Spiritual publications written by Dr. Jane Doe on Spiritual Insights and the theory of Inner Karma.\n"+".\n"+"https://www.publications.example/book/");
            startActivity(Intent.createChooser(i, "Choose One"));
        }

        return super.onOptionsItemSelected(item);
    }


}
