/*
 * Shows a plain information page, built from resource ids, inside the drawer shell that
 * MainActivity sets up. onCreate inflates the info_page layout into the nav_host_fragment frame,
 * fills the title and text from titleRes and textRes, and turns the toolbar into a back button.
 * Subclasses change only those two fields, so every page of this kind runs the same onCreate.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * "About the author": a plain page in the drawer shell with its title and text. Teachings and
 * ContactUs are the same page with their own title and text.
 */
public class AboutKaka extends MainActivity {

    /**
     * String resource ids, not text. A subclass reassigns them in an instance initializer, which
     * runs after these initializers and before onCreate, so setText below sees the subclass
     * values.
     */
    int titleRes = R.string.drawer_about_kaka;
    int textRes = R.string.about_kaka_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.info_page, null, false);
        FrameLayout frameLayout = findViewById(R.id.nav_host_fragment);
        // Index 0 puts the page beneath any views the shell already placed in the frame.
        frameLayout.addView(view, 0);

        ImageView menu_rounded = view.findViewById(R.id.menu_rounded);
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openthisDrawer();
            }
        });

        ((TextView) view.findViewById(R.id.info_title)).setText(titleRes);
        ((TextView) view.findViewById(R.id.info_text)).setText(textRes);

        getSupportActionBar().setTitle(getResources().getString(titleRes));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's navigation icon now goes back instead of opening the drawer, so the
        // menu_rounded image above is the way to reach the drawer.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
