/*
 * Shows the profile row that BhajProfileDBAdapter.fetchlogin returns, inside MainActivity's
 * content frame, and offers sign-out. The fields are filled once in onCreate. With no cursor or no
 * rows they keep the layout's defaults. Sign-out deletes the stored login and closes the screen.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The signed-in user's stored profile (bhajprofile), with sign-out (deletelogin).
 */
public class MyAccount extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.my_account, null, false);
        FrameLayout frameLayout = findViewById(R.id.nav_host_fragment);
        frameLayout.addView(view, 0);

        final BhajProfileDBAdapter bhajProfileDBAdapter = new BhajProfileDBAdapter(this);
        Cursor c = bhajProfileDBAdapter.fetchlogin();
        // The name joins title, first name and last name with spaces, and the mobile joins the
        // country code and number. The address puts the country on a line of its own.
        if (c != null && c.getCount() != 0) {
            ((TextView) view.findViewById(R.id.acc_name)).setText(c.getString(c.getColumnIndex("user_title")) + " "
                    + c.getString(c.getColumnIndex("first_name")) + " " + c.getString(c.getColumnIndex("last_name")));
            ((TextView) view.findViewById(R.id.acc_email)).setText(c.getString(c.getColumnIndex("uemail")));
            ((TextView) view.findViewById(R.id.acc_mobile)).setText(c.getString(c.getColumnIndex("mob_coun_code")) + " "
                    + c.getString(c.getColumnIndex("mobileno")));
            ((TextView) view.findViewById(R.id.acc_address)).setText(c.getString(c.getColumnIndex("uaddress")) + "\n"
                    + c.getString(c.getColumnIndex("country")));
            String profilepic = c.getString(c.getColumnIndex("profilepic"));
            // An empty picture name leaves the image view as the layout sets it. Otherwise the
            // picture is loaded from the service's profile image folder with the shared
            // imageLoader and options.
            if (!profilepic.equals("")) {
                imageLoader.displayImage(GlobalData.URLDomain + "/account/profileimgs/" + profilepic,
                        (ImageView) view.findViewById(R.id.acc_image), options);
            }
        }

        Button btnlogout = view.findViewById(R.id.btnlogout);
        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored login is removed first, and finish then closes this screen, so the
                // profile it shows is not seen again.
                bhajProfileDBAdapter.deletelogin();
                Toast.makeText(MyAccount.this, getResources().getString(R.string.logged_out), Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        getSupportActionBar().setTitle(getResources().getString(R.string.myaccount));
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
