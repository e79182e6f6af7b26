/*
 * Robolectric tests that drive real activities against the server and data TestSupport prepares
 * before each test. Sign-in screens are filled in and submitted through their views, and the
 * locally stored profile is checked through BhajProfileDBAdapter's fetchlogin. Network results
 * arrive asynchronously, so each test waits with TestSupport.until for a visible sign before
 * asserting, such as a dialog, a finishing screen or a shown list. The drawer header is checked
 * across pauses and resumes of its host. Favourites, marked both through screens and by direct
 * service calls, are checked by category and by language filter.
 */
package dorratia.hymnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** Sign-in, the drawer header, the account page and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Application context, used for string resources and local databases, so the expected texts
     * come from the same resources the screens use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test: the server first, then the data.
        TestSupport.server();
        TestSupport.data();
    }

    /**
     * Progress dialogs shown while a request runs are skipped, and a dismissed dialog counts as
     * none, so a caller waiting on this sees only a result or prompt dialog that is on screen.
     */
    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
    }

    /**
     * Reads a server path in full as UTF-8 text; used to fetch a file and to call services
     * directly, and some callers ignore the reply.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(GlobalData.URLDomain + path).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /**
     * Builds a fresh EnterScreen through its whole start-up, fills in both fields and taps login;
     * the request may still be running when this returns.
     */
    private EnterScreen signIn(String email, String password) {
        EnterScreen a = Robolectric.buildActivity(EnterScreen.class).setup().get();
        ((TextView) a.findViewById(R.id.txtemail)).setText(email);
        ((TextView) a.findViewById(R.id.txtpassword)).setText(password);
        a.findViewById(R.id.btnlogin).performClick();
        return a;
    }

    /**
     * The stored email, or an empty string when no login row exists; tests use this to see sign-in
     * and sign-out.
     */
    private String storedEmail() {
        Cursor c = new BhajProfileDBAdapter(app).fetchlogin();
        return c.getCount() == 0 ? "" : c.getString(c.getColumnIndex("uemail"));
    }

    @Test
    public void signInChecksItsFieldsAndTheServerThenStoresTheProfile() {
        // Empty fields are answered with a toast, the email check coming before the password
        // check.
        EnterScreen a = signIn("", "");
        assertEquals(app.getString(R.string.login_email_req), ShadowToast.getTextOfLatestToast());
        a = signIn("devotee@hymnsite.example", "");
        assertEquals(app.getString(R.string.login_pass_req), ShadowToast.getTextOfLatestToast());

        // A wrong password comes back as the server's own message in a dialog; the screen stays
        // open and nothing is stored.
        a = signIn("devotee@hymnsite.example", "wrong");
        TestSupport.until(() -> shownDialog() != null);
        assertEquals("The email or password is wrong.", shadowOf((AlertDialog) shownDialog()).getMessage());
        assertFalse(a.isFinishing());
        assertEquals("", storedEmail());

        // A final local is needed for the method reference passed to until; the screen finishing
        // marks the end of the sign-in.
        final EnterScreen ok = signIn("devotee@hymnsite.example", "bhakti123");
        TestSupport.until(ok::isFinishing);
        assertEquals("devotee@hymnsite.example", storedEmail());
        // The stored profile copies more than the email from the server's reply: first name and
        // mobile number too.
        Cursor c = new BhajProfileDBAdapter(app).fetchlogin();
        assertEquals("Ravi", c.getString(c.getColumnIndex("first_name")));
        assertEquals("9800000001", c.getString(c.getColumnIndex("mobileno")));
    }

    @Test
    public void headerFollowsSignInAndSignOutThroughMyAccount() throws Exception {
        // Any screen with the drawer can host the header; this one starts signed out, showing the
        // default title and the mycorner link.
        ActivityController<AboutKaka> host = Robolectric.buildActivity(AboutKaka.class).setup();
        View header = ((NavigationView) host.get().findViewById(R.id.nav_view)).getHeaderView(0);
        TextView name = header.findViewById(R.id.profile_name);
        TextView link = header.findViewById(R.id.log_my_account);
        assertEquals(app.getString(R.string.nav_header_title), name.getText().toString());
        assertEquals(app.getString(R.string.mycorner), link.getText().toString());

        // Signed out, the header link opens the sign-in screen.
        link.performClick();
        assertEquals(EnterScreen.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        final EnterScreen e = signIn("devotee@hymnsite.example", "bhakti123");
        TestSupport.until(e::isFinishing);
        // The header refreshes on resume, so the host is paused and resumed after the sign-in to
        // show the new name, email and link text.
        host.pause().resume();
        assertEquals("Mr. Ravi Shah", name.getText().toString());
        assertEquals("devotee@hymnsite.example", ((TextView) header.findViewById(R.id.profile_email)).getText().toString());
        assertEquals(app.getString(R.string.myaccount), link.getText().toString());
        // the header's picture comes from the stand-in's profile pictures
        assertTrue(get("/account/profileimgs/ravi.png").contains("PNG"));

        // Signed in, the same link opens MyAccount instead.
        link.performClick();
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(MyAccount.class.getName(), next.getComponent().getClassName());
        MyAccount acc = Robolectric.buildActivity(MyAccount.class, next).setup().get();
        assertEquals("Mr. Ravi Shah", ((TextView) acc.findViewById(R.id.acc_name)).getText().toString());
        assertEquals("+91 9800000001", ((TextView) acc.findViewById(R.id.acc_mobile)).getText().toString());
        // Sign-out finishes the account page and deletes the stored login.
        acc.findViewById(R.id.btnlogout).performClick();
        assertTrue(acc.isFinishing());
        assertEquals("", storedEmail());

        // Another resume shows the header signed out again, with an empty email line.
        host.pause().resume();
        assertEquals(app.getString(R.string.nav_header_title), name.getText().toString());
        assertEquals("", ((TextView) header.findViewById(R.id.profile_email)).getText().toString());
        assertEquals(app.getString(R.string.mycorner), link.getText().toString());
    }

    @Test
    public void favouritesMarkedOnTheServerListByCategoryAndLanguage() throws Exception {
        String email = "favtester@hymnsite.example";
        // A login row stored directly makes the favourite calls go out under this user without a
        // sign-in.
        new BhajProfileDBAdapter(app).insertlogin("Mrs.", "asha.png", "Asha", "Desai", "", "India", "+91", "9800000003", "True", "True", email);
        // hymn 4 (English) marked on its screen; quote 4 (Gujarati) and content 303 (English article) as their screens mark them
        final BhajanDetails hymn = Robolectric.buildActivity(BhajanDetails.class, new Intent(app, BhajanDetails.class).putExtra("bhajno", 4)).setup().get();
        // The hymn page is ready once relfull becomes visible; tapping favimg then marks the hymn
        // on the server, and the toast confirms it.
        TestSupport.until(() -> hymn.findViewById(R.id.relfull).getVisibility() == View.VISIBLE);
        hymn.findViewById(R.id.favimg).performClick();
        TestSupport.until(() -> app.getString(R.string.marked_as_fav).equals(ShadowToast.getTextOfLatestToast()));
        get("/app-services/mark_quote_fav.aspx?language=en&dbid=4&mark=True&email=" + email);
        get("/app-services/mark_fav_karmacontents.aspx?language=en&bhajno=303&mark=True&email=" + email);

        // Three favourites come back: the hymn first, then the quote, then the article.
        final FavHymns a = Robolectric.buildActivity(FavHymns.class).setup().get();
        TestSupport.until(() -> a.findViewById(R.id.relfull).getVisibility() == View.VISIBLE);
        ListView list = a.findViewById(R.id.bhajanlist);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Bhajan", ((Favourites) list.getAdapter().getItem(0)).getCatName());
        assertEquals("Quote", ((Favourites) list.getAdapter().getItem(1)).getCatName());
        assertEquals("Articles", ((Favourites) list.getAdapter().getItem(2)).getCatName());

        // The language tabs filter the loaded list: Gujarati leaves only quote 4, and English
        // leaves the hymn and the article.
        a.findViewById(R.id.rela_guj).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(4, ((Favourites) list.getAdapter().getItem(0)).getId());
        a.findViewById(R.id.rela_eng).performClick();
        assertEquals(2, list.getAdapter().getCount());

        // one row opens its hymn
        list.getAdapter().getView(0, null, list).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(BhajanDetails.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("bhajno", 0));

        SmartMaterialSpinner spin = a.findViewById(R.id.spin);
        // Choosing a category swaps in a category-specific adapter, and the wait ends once
        // BhajanListAdapter is in place. The English filter still applies, so one hymn remains;
        // Hindi then leaves none and shows the empty-list text.
        spin.setSelection(a.items.indexOf("Bhajans"));
        TestSupport.until(() -> list.getAdapter() instanceof BhajanListAdapter);
        assertEquals(1, list.getAdapter().getCount());
        a.findViewById(R.id.rela_hin).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.no_fav_hymn_found), ((TextView) a.findViewById(R.id.nohymn)).getText().toString());

        // For articles the English tab is pressed again after the category change, and
        // ArticlesListAdapter then holds the one English article.
        spin.setSelection(a.items.indexOf("Articles"));
        a.findViewById(R.id.rela_eng).performClick();
        assertTrue(list.getAdapter() instanceof ArticlesListAdapter);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void signedOutFavouritesPromptForSignInAndTheServerRefusesThem() {
        // Signed out, choosing favourites in the drawer prompts for sign-in instead of opening the
        // list.
        AboutKaka host = Robolectric.buildActivity(AboutKaka.class).setup().get();
        NavigationView nav = host.findViewById(R.id.nav_view);
        host.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_hymn_fav));
        TestSupport.until(() -> shownDialog() != null);
        AlertDialog prompt = (AlertDialog) shownDialog();
        assertEquals(app.getString(R.string.bhaj_fav_login_req), shadowOf(prompt).getMessage());
        // Idling the main looper lets the button's click run before the test checks that
        // EnterScreen was started.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EnterScreen.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // reached without sign-in (the header's link): the server's message, and OK closes the list
        final FavHymns a = Robolectric.buildActivity(FavHymns.class).setup().get();
        // Waits for a dialog other than the sign-in prompt, which may still be the latest one
        // shown.
        TestSupport.until(() -> shownDialog() != null && shownDialog() != prompt);
        AlertDialog refused = (AlertDialog) shownDialog();
        assertEquals("Please log in to see your favourites.", shadowOf(refused).getMessage());
        // OK on the server's refusal finishes the favourites screen.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void favouritesOfflineOfferARetry() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the favourites screen shows its retry view, and retrying while
        // still offline gives the no-network toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        FavHymns a = Robolectric.buildActivity(FavHymns.class).setup().get();
        View retry = a.findViewById(R.id.nointernet);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(app.getString(R.string.net_not_avail), ShadowToast.getTextOfLatestToast());
    }
}
