/*
 * Places the experience layout in the shell's nav_host_fragment frame, then fills five text views
 * from the intent's extras. For title and name it first tries the key prefixed by the stored app
 * language. When that key is missing or empty, it falls back to the unprefixed key. Qualification,
 * date and text each have a single key. The toolbar arrow acts as the back key.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One devotee experience from the Bundle that ListExp or opendeeplinkbhajan builds: title and
 * name in the app language (as PostExpAdapter picks them), qualification, date and text.
 */
public class ViewExp extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_view_exp, null, false);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        frameLayout.addView(view, 0);

        Bundle b = getIntent().getExtras();
        // A missing saved choice is read as English.
        String lang = getSharedPreferences("applang", Context.MODE_PRIVATE).getString("langname", "en");
        // hi maps to h, gu to g, and anything else to e: with Gujarati chosen, the title comes
        // from "gtitle" and the name from "gname".
        String prefix = lang.equals("hi") ? "h" : lang.equals("gu") ? "g" : "e";
        // The default "" makes a missing key and an empty value both take the unprefixed fallback
        // below.
        String title = b.getString(prefix + "title", "");
        String name = b.getString(prefix + "name", "");

        ((TextView) view.findViewById(R.id.vexptitle)).setText(title.equals("") ? b.getString("title") : title);
        ((TextView) view.findViewById(R.id.vexpname)).setText(name.equals("") ? b.getString("name") : name);
        ((TextView) view.findViewById(R.id.vexpquali)).setText(b.getString("quali"));
        ((TextView) view.findViewById(R.id.vexpdate)).setText(b.getString("subdate"));
        ((TextView) view.findViewById(R.id.vexptext)).setText(b.getString("comments"));

        getSupportActionBar().setTitle(getResources().getString(R.string.devotee_exp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
