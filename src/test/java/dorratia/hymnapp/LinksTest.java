/*
 * Checks how the app turns incoming links into screens: site links handed to opendeeplinkbhajan,
 * notification links passed through Splash, web pages in OpenNotLink and the link screens, and the
 * drawer's info, share and social entries. Most checks build only the entry activity and then read
 * the intent it launched from the application's started-activity queue; the target screen is built
 * only when its own content is under test. Links that need a server lookup, such as the experience
 * link, are built with setup and awaited with TestSupport.until, while the others resolve during
 * onCreate alone.
 */
package dorratia.hymnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Site links, notification links, web pages and the info screens. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /**
     * Site host that the link screen recognises; links under any other host are not part of these
     * checks.
     */
    private static final String SITE = "https://www.hymnsite.example";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Called before every test so the link lookups that go to the server find their data.
        TestSupport.server();
        TestSupport.data();
    }

    private static Intent started() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the next launch, or null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the link as the browser hands it on; returns the screen it starts (null if none). */
    private static Intent open(String link) {
        // Only create runs; the link is resolved during onCreate, so no later lifecycle step is
        // needed for the launch to be queued.
        Robolectric.buildActivity(opendeeplinkbhajan.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create();
        return started();
    }

    private static void assertOpens(Class<?> screen, Intent i) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    @Test
    public void siteLinksOpenTheirScreensWithTheirExtras() {
        // A category link passes both the id and the category name looked up for it.
        Intent i = open(SITE + "/bhajan/category/bhajanList.aspx?catid=2");
        assertOpens(HymnsCatlist.class, i);
        assertEquals(2, i.getIntExtra("catid", 0));
        assertEquals("Devotion", i.getStringExtra("catname"));
        assertOpens(AllHymns.class, open(SITE + "/bhajan/category/bhajanList.aspx"));
        // The id in a hymn link is not passed through as is: id 105 leads to hymn 5, and the title
        // slug form leads to hymn 4.
        assertEquals(5, open(SITE + "/bhajan/?id=105").getIntExtra("bhajno", 0));
        // A link with http and no www prefix is still recognised.
        i = open("http://hymnsite.example/bhajan/?title=Lord-of-Mercy");
        assertOpens(BhajanDetails.class, i);
        assertEquals(4, i.getIntExtra("bhajno", 0));
        i = open(SITE + "/articles/default.aspx?id=303");
        assertOpens(ArticleDetails.class, i);
        assertEquals(303, i.getIntExtra("artid", 0));
        assertEquals(313, open(SITE + "/garba/?title=circle-dance").getIntExtra("artid", 0));
        assertEquals(1, open(SITE + "/aarti/list.aspx").getIntExtra("section", 0));
        i = open(SITE + "/quotes/detail.aspx?quoteid=3");
        assertOpens(QuoteDetails.class, i);
        assertEquals(3, i.getIntExtra("quoteno", 0));
        assertOpens(Publications_New.class, open(SITE + "/book/"));
        assertOpens(AboutKaka.class, open(SITE + "/about/"));
        assertOpens(Teachings.class, open(SITE + "/bhajan/prastavna/details.aspx"));
        assertOpens(ContactUs.class, open(SITE + "/contactus/"));
        assertOpens(Home.class, open(SITE + "/"));
        // A numeric langid opens the language list with extra E; a non-numeric one falls back to
        // the full hymn list.
        assertEquals(2, open(SITE + "/bhajan/category/bhajanList.aspx?langid=2").getIntExtra("E", 0));
        assertOpens(AllHymns.class, open(SITE + "/bhajan/category/bhajanList.aspx?langid=abc"));
        assertOpens(AllQuotes.class, open(SITE + "/quotes/list.aspx"));
        assertOpens(ListExp.class, open(SITE + "/devoteexp/list.aspx"));
    }

    @Test
    public void experienceLinkLoadsThatExperienceOrFallsBackToTheList() {
        // setup is used because this link is resolved through the server, after which the
        // experience screen receives its title and date.
        Robolectric.buildActivity(opendeeplinkbhajan.class, new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + "/devoteexp/view.aspx?id=1"))).setup();
        // peekNextStartedActivity leaves the intent in the queue, so started() below still gets
        // it.
        TestSupport.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent i = started();
        assertOpens(ViewExp.class, i);
        assertEquals("Peace at Home", i.getStringExtra("title"));
        assertEquals("31 Jan, 2020", i.getStringExtra("subdate"));

        Robolectric.buildActivity(opendeeplinkbhajan.class, new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + "/devoteexp/view.aspx?id=999"))).setup();
        // The loading ProgressDialog is itself an AlertDialog, so the wait skips it and holds out
        // for the message dialog.
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This experience was not found.", shadowOf(d).getMessage());
        // Confirming the not-found message opens the experience list instead.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpens(ListExp.class, started());
    }

    @Test
    public void quoteLinkByTitleOpensThatQuote() {
        // A quote link by title resolves to the matching number, here 2.
        Intent i = open(SITE + "/quotes/detail.aspx?title=gratitude");
        assertOpens(QuoteDetails.class, i);
        assertEquals(2, i.getIntExtra("quoteno", 0));
    }

    @Test
    public void accountLinksFollowTheSignInAndMailLinksShowTheirPage() {
        // The personal page needs a login: with none it opens EnterScreen, and after a local login
        // row is inserted it opens FavHymns.
        assertOpens(EnterScreen.class, open(SITE + "/my_corner/"));
        new BhajProfileDBAdapter(app).insertlogin("Ms.", "", "Meera", "Patel", "", "India", "+91", "9800000002", "True", "False", "meera@hymnsite.example");
        assertOpens(FavHymns.class, open(SITE + "/my_corner/"));
        assertOpens(MyAccount.class, open(SITE + "/account/"));

        String verify = SITE + "/account/mailverify.aspx?code=abc123";
        Intent i = open(verify);
        assertOpens(opendeeplinkmailverify.class, i);
        // The whole link is passed on as weburl, and that screen loads it unchanged in its
        // WebView.
        assertEquals(verify, i.getStringExtra("weburl"));
        opendeeplinkmailverify page = Robolectric.buildActivity(opendeeplinkmailverify.class, i).setup().get();
        assertEquals(verify, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.app_name), page.getSupportActionBar().getTitle());
        assertOpens(opendeeplinkresetpass.class, open(SITE + "/account/reset_password.aspx?key=k9"));
    }

    @Test
    public void unknownLinkShowsInTheWebView() {
        String link = SITE + "/events/2024/retreat.aspx";
        opendeeplinkbhajan a = Robolectric.buildActivity(opendeeplinkbhajan.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // A link the screen cannot map launches nothing and is shown in its own WebView instead.
        assertNull(started());
        assertEquals(link, shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void notificationLinksOpenTheirScreens() {
        // A saved app language means Splash does not treat this as a first run; the three-second
        // idle lets its delayed start fire.
        app.getSharedPreferences("applang", Context.MODE_PRIVATE).edit().putString("langname", "en").commit();
        Intent n = new Intent(app, Splash.class).putExtra("page", "URL").putExtra("url", SITE + "/quotes/detail.aspx?quoteid=3");
        Robolectric.buildActivity(Splash.class, n).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent i = started();
        assertOpens(QuoteDetails.class, i);
        assertEquals(3, i.getIntExtra("quoteno", 0));

        // With urlopen set to out, the link is not mapped to an app screen but passed to
        // OpenNotLink, with out carried over as opentab.
        n = new Intent(app, Splash.class).putExtra("page", "URL").putExtra("url", "https://news.example/x").putExtra("urlopen", "out");
        Robolectric.buildActivity(Splash.class, n).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        i = started();
        assertOpens(OpenNotLink.class, i);
        assertEquals("https://news.example/x", i.getStringExtra("weburl"));
        assertEquals("out", i.getStringExtra("opentab"));
    }

    @Test
    public void openNotLinkShowsThePageInsideOrHandsItToTheBrowser() {
        Intent in = new Intent(app, OpenNotLink.class).putExtra("title", "Terms and Conditions")
                .putExtra("weburl", "file:///android_asset/Terms.html").putExtra("hdcolor", "#ffae132a").putExtra("opentab", "in");
        OpenNotLink page = Robolectric.buildActivity(OpenNotLink.class, in).setup().get();
        assertEquals("Terms and Conditions", page.getSupportActionBar().getTitle());
        assertEquals("file:///android_asset/Terms.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The hdcolor extra is parsed and used as the toolbar background.
        assertEquals(Color.parseColor("#ffae132a"), ((ColorDrawable) ((Toolbar) page.findViewById(R.id.toolbar)).getBackground()).getColor());

        Intent out = new Intent(app, OpenNotLink.class).putExtra("title", "News").putExtra("weburl", "https://news.example/x").putExtra("opentab", "out");
        // With opentab out the screen finishes during onCreate and hands the address to an
        // ACTION_VIEW intent, so create alone is enough.
        page = Robolectric.buildActivity(OpenNotLink.class, out).create().get();
        assertTrue(page.isFinishing());
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://news.example/x"), browser.getData());
    }

    @Test
    public void drawerOpensTheInfoScreensAndThePages() throws Exception {
        AboutKaka a = Robolectric.buildActivity(AboutKaka.class).setup().get();
        assertEquals(app.getString(R.string.about_kaka_text), ((TextView) a.findViewById(R.id.info_text)).getText().toString());
        NavigationView nav = a.findViewById(R.id.nav_view);
        // Items are selected by calling the handler directly; each resulting intent is then used
        // to build that screen and check its texts.
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_about_teachings));
        Teachings t = Robolectric.buildActivity(Teachings.class, started()).setup().get();
        assertEquals(app.getString(R.string.drawer_about_teachings), ((TextView) t.findViewById(R.id.info_title)).getText().toString());
        assertEquals(app.getString(R.string.teachings_text), ((TextView) t.findViewById(R.id.info_text)).getText().toString());
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_contactus));
        ContactUs c = Robolectric.buildActivity(ContactUs.class, started()).setup().get();
        assertEquals(app.getString(R.string.contactus_text), ((TextView) c.findViewById(R.id.info_text)).getText().toString());
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_about_kaka));
        assertOpens(AboutKaka.class, started());

        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_policy));
        Intent i = started();
        assertOpens(OpenNotLink.class, i);
        assertEquals("file:///android_asset/privacy_policy.html", i.getStringExtra("weburl"));
        // Both bundled pages must exist in the assets and must not be empty.
        assertTrue(app.getAssets().open("privacy_policy.html").available() > 0);
        assertTrue(app.getAssets().open("Terms.html").available() > 0);
    }

    @Test
    public void drawerHandsOnShareAndSocialIntents() {
        AboutKaka a = Robolectric.buildActivity(AboutKaka.class).setup().get();
        NavigationView nav = a.findViewById(R.id.nav_view);
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_share));
        // The share entry launches a chooser, whose EXTRA_INTENT is a send intent carrying the
        // app's package id.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=dorratia.hymnapp"));
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_youtube));
        Intent yt = started();
        // The video entry targets the YouTube app package directly, with a channel address as its
        // data.
        assertEquals("com.google.android.youtube", yt.getPackage());
        assertTrue(yt.getDataString().startsWith("https://www.youtube.com/channel/"));
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_facebook));
        assertEquals(MainActivity.FACEBOOK_URL, started().getDataString());
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_insta));
        assertEquals(MainActivity.Insta_URL, started().getDataString());
    }
}
