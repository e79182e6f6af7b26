/*
 * Shows a fixed list of three books in a ListView inside the host frame inherited from
 * MainActivity. It also has a round menu button that opens the navigation drawer and a button that
 * only reports the section as unavailable. The book entries are built in code in onCreate and
 * handed to BooksAdapter; no loading or network step is involved.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Publications extends MainActivity {

    ListView booklist;
    Button btn_comesoon;
    ImageView menu_rounded;


    /**
     * Filled in onCreate. Because it is an instance field, each new activity instance starts with
     * an empty list before the three entries are added.
     */
    ArrayList<Book> books = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_publications, null, false);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        // Index 0 places this content first among the host frame's children.
        frameLayout.addView(view,0);


        // Looked up within the inflated view; the drawer helper it calls is inherited from
        // MainActivity.
        menu_rounded = (ImageView) view.findViewById(R.id.menu_rounded);
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openthisDrawer();
            }
        });


        booklist= (ListView) view.findViewById(R.id.bookslist);
        btn_comesoon = (Button) view.findViewById(R.id.btn_comesoon);
        Book book1 = new Book(1,"Spiritual Insights (English & Gujarati)","book1");
        Book book2 = new Book(2,"Inner Karma (English & Gujarati)","book2");
        Book book3 = new Book(2,"Divine Dharma (English & Gujarati)","book3");

        books.add(book1);
        books.add(book2);
        books.add(book3);


        // The adapter receives this list after all three entries have been added.
        BooksAdapter booksAdapter = new BooksAdapter(books, this);

        booklist.setAdapter(booksAdapter);

        btn_comesoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No navigation happens here; the button only shows a message.
                Toast.makeText(Publications.this, getResources().getString(R.string.section_not_avail), Toast.LENGTH_SHORT).show();
            }
        });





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

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_share);
        item.setVisible( true );
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Shares a plain-text subject and message through the system chooser, then passes the item
        // to the parent handler as well.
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
