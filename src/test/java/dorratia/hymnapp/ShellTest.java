/*
 * Robolectric tests for the app's entry path: Splash and the language choice, routing from
 * notification extras, the Home drawer and search, Home's hymn and quote of the day with offline
 * caching, and the data-version update through UpdateData. setUp starts the server through
 * TestSupport and keeps the Application, whose shadow queues the intents of started activities so
 * next() can read them in order. Shared preferences are the state the tests steer and check:
 * "applang" for the language, "random_bhaj" and "random_quote" for Home's cache, "data_vno" for
 * the data version, and the default preferences' "search_array" for the search index. Network
 * failure comes from clearing the active network or from a "/down" suffix on GlobalData.URLDomain,
 * which is restored in finally.
 */
package dorratia.hymnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import hymnserver.HymnServer;

/** The start, the drawer shell with its search, Home and the data updates. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * commit writes synchronously, so the language is stored before the next activity reads
     * "langname".
     */
    private void lang(String lang) {
        app.getSharedPreferences("applang", Context.MODE_PRIVATE).edit().putString("langname", lang).commit();
    }

    /**
     * Takes the oldest queued activity intent off the application's shadow, or null when nothing
     * was started.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Splash splash(Intent intent) {
        Splash s = Robolectric.buildActivity(Splash.class, intent).setup().get();
        // Advancing the clock 2.1 seconds lets Splash's delayed step run, so its next screen has
        // been started by the time this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return s;
    }

    /** Home started as Splash starts it, with its background work done. */
    private Home home() {
        TestSupport.data();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads through the decor view, so any view in the window can be found by id.
     */
    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void firstRunChoosesTheLanguageThenLaterRunsOpenHome() {
        // A null intent stands for a plain launcher start with no notification extras.
        Splash first = splash(null);
        assertTrue(((AnimationDrawable) first.findViewById(R.id.back_layout).getBackground()).isRunning());
        // The first start also starts RegistrationIntentService. With no language stored it goes
        // to SetAppLang, after the search index has been written to the default preferences.
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent toLang = next();
        assertEquals(SetAppLang.class.getName(), toLang.getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getString("search_array", "").isEmpty());

        SetAppLang setLang = Robolectric.buildActivity(SetAppLang.class, toLang).setup().get();
        // Choosing Gujarati stores "gu", starts Home and finishes the language screen.
        setLang.findViewById(R.id.lang_gu).performClick();
        assertEquals("gu", app.getSharedPreferences("applang", 0).getString("langname", ""));
        assertEquals(Home.class.getName(), next().getComponent().getClassName());
        assertTrue(setLang.isFinishing());

        // On a later run the stored language becomes the configuration locale, and Splash goes
        // straight to Home.
        Splash again = splash(null);
        assertEquals("gu", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(Home.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void notificationPagesOpenTheirScreens() {
        TestSupport.data();
        // Each row holds: the "page" extra, an optional extra key and value, the expected screen,
        // and an optional int extra with its expected value. The values are put as Strings but
        // read back as ints with a default of -1.
        Object[][] cases = {
                {"HYMNO", "hymnno", "3", BhajanDetails.class, "bhajno", 3},
                {"PUBLI", null, null, Publications_New.class, null, 0},
                {"URL", "url", "https://hymnsite.example/stotra/list.aspx", Articles.class, "section", 9},
                {"URL", "url", "https://elsewhere.example/page", OpenNotLink.class, null, 0},
                {"SOMETHING", null, null, Home.class, null, 0},
        };
        for (Object[] c : cases) {
            Intent i = new Intent(app, Splash.class).putExtra("page", (String) c[0]);
            if (c[1] != null) i.putExtra((String) c[1], (String) c[2]);
            splash(i);
            Intent opened = next();
            assertEquals(((Class<?>) c[3]).getName(), opened.getComponent().getClassName());
            if (c[4] != null) assertEquals(c[5], opened.getIntExtra((String) c[4], -1));
            // Every routed start carries FLAG_ACTIVITY_CLEAR_TASK.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
    }

    @Test
    public void drawerItemsAndOptionsOpenTheirScreens() {
        lang("en");
        Home home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);
        // Signed out, the header shows the default title and the my-corner label. That label opens
        // EnterScreen, and the favourites link opens FavHymns.
        assertEquals(home.getString(R.string.nav_header_title), text(header, R.id.profile_name));
        assertEquals(home.getString(R.string.mycorner), text(header, R.id.log_my_account));
        header.findViewById(R.id.log_my_account).performClick();
        assertEquals(EnterScreen.class.getName(), next().getComponent().getClassName());
        header.findViewById(R.id.my_fav).performClick();
        assertEquals(FavHymns.class.getName(), next().getComponent().getClassName());

        assertTrue(home.onSupportNavigateUp()); // the drawer button opens the drawer

        // Each row pairs a drawer id with the screen it opens and its "section" extra. Screens
        // without a section are expected to report 0, the getIntExtra default used below.
        Object[][] items = {
                {R.id.nav_hymn_all, AllHymns.class, 0}, {R.id.nav_hymn_lang, SelectLanguage.class, 0},
                {R.id.nav_saints, Articles.class, 8}, {R.id.nav_medicine, Articles.class, 16},
                {R.id.nav_truth_all, AllTruths.class, 0}, {R.id.nav_publications, Publications_New.class, 0},
                {R.id.nav_terms, OpenNotLink.class, 0}, {R.id.nav_contactus, ContactUs.class, 0},
        };
        for (Object[] item : items) {
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            Intent opened = next();
            assertEquals(((Class<?>) item[1]).getName(), opened.getComponent().getClassName());
            assertEquals(item[2], opened.getIntExtra("section", 0));
        }

        // favourites need a signed-in profile
        nav.getMenu().performIdentifierAction(R.id.nav_hymn_fav, 0);
        // The sign-in dialog appears only after the looper is idled, and no activity is started in
        // its place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.bhaj_fav_login_req),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(next());

        // With a profile row stored, the same menu item on the original Home now starts FavHymns.
        new BhajProfileDBAdapter(home).insertlogin("Shri", "", "Ravi", "Shah", "", "India", "91", "", "1", "1", "ravi.shell@example.com");
        Robolectric.buildActivity(Home.class).setup();
        nav.getMenu().performIdentifierAction(R.id.nav_hymn_fav, 0);
        assertEquals(FavHymns.class.getName(), next().getComponent().getClassName());

        // A new Home builds its header from the profile: salutation, first and last name joined by
        // spaces, then the email. The profile area opens MyAccount.
        Home signedIn = Robolectric.buildActivity(Home.class).setup().get();
        View h = ((NavigationView) signedIn.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Shri Ravi Shah", text(h, R.id.profile_name));
        assertEquals("ravi.shell@example.com", text(h, R.id.profile_email));
        h.findViewById(R.id.profile_layout).performClick();
        assertEquals(MyAccount.class.getName(), next().getComponent().getClassName());

        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(Settings.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void searchFiltersTheIndexAndOpensAResult() {
        lang("en");
        Home home = home();
        assertNotNull(home.menuSearch);
        assertTrue(home.menuSearch.isVisible());
        // The search box is shown only after the action view expands.
        home.menuSearch.expandActionView();
        ListView list = home.findViewById(R.id.listview);

        // Text matches titles, so "Morning" puts Morning Prayer first, and its row opens
        // BhajanDetails for hymn 1.
        home.editsearch.setText("Morning");
        assertEquals(View.VISIBLE, list.getVisibility());
        SearchAppObject first = (SearchAppObject) list.getAdapter().getItem(0);
        assertEquals("Morning Prayer", first.getTitle());
        list.getAdapter().getView(0, null, list).performClick();
        Intent opened = next();
        assertEquals(BhajanDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("bhajno", 0));

        // A number produces a view-quote entry for that number, which opens QuoteDetails with
        // "quoteno" 388.
        home.editsearch.setText("388");
        SearchAppObject byNumber = (SearchAppObject) list.getAdapter().getItem(0);
        assertEquals(home.getString(R.string.view_quote_no) + " 388", byNumber.getTitle());
        list.getAdapter().getView(0, null, list).performClick();
        opened = next();
        assertEquals(QuoteDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(388, opened.getIntExtra("quoteno", 0));

        // Both an empty query and one with no match hide the result list.
        home.editsearch.setText("");
        assertEquals(View.GONE, list.getVisibility());
        home.editsearch.setText("zzzz");
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void homeShowsTheDayHymnAndQuoteAndCachesThem() {
        lang("en");
        Home home = home();
        // Both day cards become visible only once their loads finish, which is why the test waits
        // here before reading them.
        TestSupport.until(() -> home.findViewById(R.id.bhajan).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.quote).getVisibility() == View.VISIBLE);
        String title = text(home, R.id.btitle);
        assertFalse(title.isEmpty());
        // The shown hymn is also written to "random_bhaj". Its full text begins with the cached
        // BhajText, which may be shortened.
        assertEquals(title, app.getSharedPreferences("random_bhaj", 0).getString("BhajTitle", ""));
        assertTrue(text(home, R.id.btext).startsWith(app.getSharedPreferences("random_bhaj", 0).getString("BhajText", "-")));
        assertFalse(text(home, R.id.qtext).isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.shimmerLayout1).getVisibility());
        // The YouTube key is read from the Application subclass, after Home has filled it.
        assertEquals("local-youtube-key", ((AppAnaylitics) app).youtube_api_key);

        // Each card opens its item using the number held in its cache preferences.
        home.findViewById(R.id.bhajan_card).performClick();
        Intent opened = next();
        assertEquals(BhajanDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(Integer.parseInt(app.getSharedPreferences("random_bhaj", 0).getString("BhajNo", "")), opened.getIntExtra("bhajno", 0));
        home.findViewById(R.id.quote_card).performClick();
        assertEquals(Integer.parseInt(app.getSharedPreferences("random_quote", 0).getString("Quoteno", "")),
                next().getIntExtra("quoteno", 0));
        home.findViewById(R.id.allquot).performClick();
        assertEquals(ParaTalkMenuActivity.class.getName(), next().getComponent().getClassName());

        // The first back press only toasts a wait message; the second one finishes Home.
        home.onBackPressed();
        assertEquals(home.getString(R.string.please_wait_back), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOfflineShowsTheCacheOrRetryPanels() {
        lang("en");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected NetworkInfo is saved so it can be put back after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        // Offline with nothing cached, both retry panels show and the hymn card stays hidden. A
        // retry tap only toasts.
        Home empty = home();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nointernet1).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nointernet2).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.bhajan).getVisibility());
        empty.findViewById(R.id.nointernet1).performClick();
        assertEquals(empty.getString(R.string.net_not_avail), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Online, but the service fails: with nothing cached the retry panels come back.
        String site = GlobalData.URLDomain;
        GlobalData.URLDomain = site + "/down";
        try {
            // Online but with a failing service, a retry with no cache brings the retry panel back
            // and hides the loading shimmer.
            empty.findViewById(R.id.nointernet2).performClick();
            TestSupport.until(() -> empty.findViewById(R.id.nointernet1).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, empty.findViewById(R.id.shimmerLayout2).getVisibility());
        } finally {
            GlobalData.URLDomain = site;
        }
        // With the domain restored, a retry loads the hymn card and hides the retry panel.
        empty.findViewById(R.id.nointernet2).performClick();
        TestSupport.until(() -> empty.findViewById(R.id.bhajan).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.nointernet1).getVisibility());

        // the answer just shown is the cache of the next offline start
        String cachedTitle = text(empty, R.id.btitle);
        // Offline again, a new Home fills both cards from the cache the previous answer left
        // behind.
        shadowOf(cm).setActiveNetworkInfo(null);
        Home cached = home();
        assertEquals(View.VISIBLE, cached.findViewById(R.id.bhajan).getVisibility());
        assertEquals(cachedTitle, text(cached, R.id.btitle));
        assertEquals(text(empty, R.id.qtitle), text(cached, R.id.qtitle));
        assertEquals(View.GONE, cached.findViewById(R.id.nointernet1).getVisibility());
    }

    @Test
    public void homeShowsTheMessageOfAFailingAnswer() {
        // For "fr" the server answers with a failure message. Home shows it in a dialog, and OK
        // finishes Home.
        lang("fr");
        Home home = home();
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No hymn of the day in language 'fr'.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void youTubeLinksAreRefreshedOncePerDayAndKept() {
        lang("en");
        Home home = home();
        DorratiaQuoteDBAdapter quotes = new DorratiaQuoteDBAdapter(app);
        DorratiaBhajDBAdapter hymns = new DorratiaBhajDBAdapter(app);
        // Home rewrites the stored YouTube links of quote 2 and hymn 2, then records today's date
        // in dd-MM-yyyy form as the task date.
        TestSupport.until(() -> "https://www.youtube.com/watch?v=qVid202abc".equals(quotes.fetchquote(2).getquote_audio()));
        assertEquals("https://www.youtube.com/watch?v=hVid102abc", hymns.fetchbhajanbyBhajNo(2).getutube_url());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), home.getUtubeTaskDate());
    }

    @Test
    public void aNewDataVersionReplacesTheQuotes() {
        lang("en");
        // With this property at "2", Home starts UpdateData with "getvno" "2" and "no_cancel"
        // "true".
        System.setProperty("hymnapp.remote.dbversion", "2");
        try {
            home();
            Intent update = next();
            assertEquals(UpdateData.class.getName(), update.getComponent().getClassName());
            assertEquals("2", update.getStringExtra("getvno"));
            assertEquals("true", update.getStringExtra("no_cancel"));

            List<Runnable> held = new ArrayList<>();
            // Holding the AsyncTask's runnables keeps the update running, so the back press lands
            // mid-update and must not finish the screen.
            ShadowPausedAsyncTask.overrideExecutor(held::add);
            UpdateData screen = Robolectric.buildActivity(UpdateData.class, update).setup().get();
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
            ShadowPausedAsyncTask.reset();
            // Running the held task completes the update. The new quotes replace the old ones,
            // version "2" is stored and the search index is cleared to an empty string.
            held.get(0).run();
            TestSupport.until(screen::isFinishing);
            assertEquals("One Lamp", new DorratiaQuoteDBAdapter(app).fetchquote(207).getquote_title());
            assertEquals("2", app.getSharedPreferences("data_vno", 0).getString("vno", ""));
            assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("search_array", "x"));

            // With version 2 stored, a second Home starts nothing.
            home();
            assertNull(next());
        } finally {
            // Cleared in finally so no other test sees the remote version.
            System.clearProperty("hymnapp.remote.dbversion");
        }
    }

    @Test
    public void anUnknownDataVersionIsReportedAndNotSaved() {
        // Built the way Home builds its update intent, but for a version the server reports as
        // missing.
        Intent update = new Intent(app, UpdateData.class).putExtra("getvno", "9").putExtra("no_cancel", "true");
        TestSupport.data();
        UpdateData screen = Robolectric.buildActivity(UpdateData.class, update).setup().get();
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Data version '9' does not exist.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A default of "1" means the stored version is either absent or still "1"; the existing
        // quotes remain, and OK finishes the screen.
        assertEquals("1", app.getSharedPreferences("data_vno", 0).getString("vno", "1"));
        assertNotNull(new DorratiaQuoteDBAdapter(app).fetchquote(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
