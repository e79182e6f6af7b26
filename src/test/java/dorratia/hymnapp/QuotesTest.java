/*
 * Robolectric tests that start the quote, truth and content-section screens from real intents.
 * They drive each screen with clicks, spinner selections, swipes and dialog buttons, then check
 * what it shows and which screen it starts next. Before each test, setUp takes the HymnServer from
 * TestSupport.server() and loads the local data with TestSupport.data(); favourite marks are later
 * read back from that server. Helpers build intents with the extras the screens read ("quoteno",
 * "artid", "section"), switch connectivity through the ConnectivityManager shadow, and lay out
 * ListViews so their adapter rows can be requested. Background loads are awaited with
 * TestSupport.until on a visible panel, a toast or a dialog.
 */
package dorratia.hymnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import hymnserver.HymnServer;

/** Quotes, truths and the content sections, through their screens with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Kept so the favourites test can ask which ids the server has recorded for an email and a
     * kind ("quote" or "content").
     */
    private HymnServer server;

    /**
     * Runs before every test, so each screen starts with the server running and the local data
     * loaded.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.data();
    }

    /**
     * setup() runs create, start, resume and visible, so the returned activity has its layout and
     * has begun any loading it starts on creation.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * "quoteno" is the quote id that QuoteDetails reads; the same key is checked on intents that
     * AllQuotes rows and swipes start.
     */
    private static Intent quote(int dbid) {
        return new Intent(RuntimeEnvironment.getApplication(), QuoteDetails.class).putExtra("quoteno", dbid);
    }

    /**
     * "artid" carries the content item's id, the same key that section rows put on the
     * ArticleDetails intents they start.
     */
    private static Intent article(int artid) {
        return new Intent(RuntimeEnvironment.getApplication(), ArticleDetails.class).putExtra("artid", artid);
    }

    /**
     * "section" picks which content section Articles lists; its title, author note and empty text
     * follow from it.
     */
    private static Intent section(int secid) {
        return new Intent(RuntimeEnvironment.getApplication(), Articles.class).putExtra("section", secid);
    }

    /**
     * Stores a local profile row. The email is the last argument, and the favourites test reads
     * server marks back under that same email.
     */
    private static void signIn(String email) {
        new BhajProfileDBAdapter(RuntimeEnvironment.getApplication())
                .insertlogin("Mr", "", "Quote", "Reader", "", "", "", "", "1", "1", email);
    }

    /**
     * A null active network is what the screens treat as offline; otherwise a connected Wi-Fi
     * NetworkInfo is installed so loads can proceed.
     */
    private static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(off ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE give false.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A fling over the quote's title, across its detail layout, from fromX to toX. */
    private static void swipe(Activity a, float fromX, float toX) {
        // Builds a three-event fling in the detail layout's coordinates, at a y one pixel below
        // the title's top, so the touch lands on the title row. For example, with the layout at
        // window y 200 and the title at 260, y is 61. Events are 20 ms apart: down at fromX, move
        // at the midpoint, up at toX. Going from 20 to 300 (rightward) opens the previous quote;
        // 300 to 20 opens the next.
        View v = a.findViewById(R.id.detaillayout);
        int[] at = new int[2], title = new int[2];
        v.getLocationInWindow(at);
        a.findViewById(R.id.title).getLocationInWindow(title);
        float y = title[1] - at[1] + 1;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Clicks a dialog button and lets its handler run. */
    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Button handlers run through the main looper, so it is idled before the caller checks for
        // dismissal or finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * A ListView in Robolectric has no size until it is measured and laid out. A 1080 by 4000 box
     * gives it room before rows are read.
     */
    private static ListView list(Activity a, int id) {
        ListView l = a.findViewById(id);
        l.measure(0, 0);
        l.layout(0, 0, 1080, 4000);
        return l;
    }

    /**
     * Passing a null convertView makes the adapter build a fresh row, so any position can be read
     * whether or not the list has drawn it.
     */
    private static View row(ListView l, int i) {
        return l.getAdapter().getView(i, null, l);
    }

    private static void select(Activity a, int spinner, int pos) {
        ((Spinner) a.findViewById(spinner)).setSelection(pos);
        // The spinner's selection callback is delivered through the main looper, so idling applies
        // the filter before the list is read again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void allQuotesFiltersByLanguageAndCategoryAndARowOpensItsQuote() {
        AllQuotes a = start(AllQuotes.class, new Intent());
        // Lets the list work posted during start finish, so the adapter holds all six quotes.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView l = list(a, R.id.bhajanlist);
        assertEquals(6, l.getAdapter().getCount());
        assertEquals("All Quotes", a.getSupportActionBar().getTitle());
        shadowOf(a).clickMenuItem(R.id.action_share);
        // The share action starts a chooser; the actual send intent, with its subject, sits inside
        // it as EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("All Quotes - Sample Hymnal", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Language spinner position 2 keeps 3 quotes. The first row is quote 4, with a Gujarati
        // title and its audio icon shown; the second row has its icon GONE, so the icon follows
        // each quote's own data.
        select(a, R.id.spinner2, 2);
        l = list(a, R.id.bhajanlist);
        assertEquals(3, l.getAdapter().getCount());
        assertEquals("4", ((TextView) row(l, 0).findViewById(R.id._id)).getText().toString());
        assertEquals("શાંત મન", ((TextView) row(l, 0).findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row(l, 0).findViewById(R.id.audio).getVisibility());
        assertEquals(View.GONE, row(l, 1).findViewById(R.id.audio).getVisibility());
        assertFalse(shown(a, R.id.nohymn));

        // English quotes of the second category (category spinner position 2).
        select(a, R.id.spinner2, 1);
        // With the language reset to position 1, category position 2 leaves a single row, and
        // clicking it starts QuoteDetails for quote 3.
        select(a, R.id.spinner1, 2);
        l = list(a, R.id.bhajanlist);
        assertEquals(1, l.getAdapter().getCount());
        row(l, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuoteDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("quoteno", 0));

        // Hindi: no quote, the empty text shows.
        select(a, R.id.spinner1, 0);
        // Language position 3 with category position 0 matches nothing. The list is empty, and
        // nohymn switches to visible carrying the no-quote text.
        select(a, R.id.spinner2, 3);
        assertEquals(0, list(a, R.id.bhajanlist).getAdapter().getCount());
        assertTrue(shown(a, R.id.nohymn));
        assertEquals(a.getString(R.string.no_quote_found), text(a, R.id.nohymn));

        // The drawer's "all truths" is the same list, and a truth is a quote.
        TruthDetails truth = start(TruthDetails.class, new Intent().putExtra("bhajno", 4));
        // TruthDetails reads its id from "bhajno", not "quoteno", yet shows the same title as
        // quote 4.
        assertEquals("શાંત મન", text(truth, R.id.title));
        AllTruths t = start(AllTruths.class, new Intent());
        assertEquals(6, list(t, R.id.bhajanlist).getAdapter().getCount());
        assertEquals(t.getString(R.string.drawer_truth_all), t.getSupportActionBar().getTitle());
    }

    @Test
    public void quoteDetailsLoadsFromTheServerAndItsVideoPanelOpensTheVideo() {
        // The title is already present right after start, before relfull appears. The server body
        // arrives later and replaces the loading spinner with the full panel.
        QuoteDetails q = start(QuoteDetails.class, quote(4));
        assertEquals("શાંત મન", text(q, R.id.title));
        TestSupport.until(() -> shown(q, R.id.relfull));
        assertFalse(shown(q, R.id.qofdayspinner));
        // The body is followed by a blank line and then "- " plus the author. The translation goes
        // into its own view, which is shown only when one exists.
        assertEquals("પ્રાર્થના મનને શાંત કરે છે.\n\n- ડો. સેમ્પલ ઓથર", text(q, R.id.bhajan));
        assertEquals("Prayer calms the mind.", text(q, R.id.bhajan_eng));
        assertTrue(shown(q, R.id.bhajan_eng));
        assertTrue(text(q, R.id.bhajdate).endsWith(": 2021-02-09"));

        assertTrue(shown(q, R.id.audiolayout));
        // The video panel starts QuoteVideoActivity with a "videoId" extra, which that screen
        // turns into an embed URL with autoplay=1.
        q.findViewById(R.id.audiolayout).performClick();
        Intent v = shadowOf(q).getNextStartedActivity();
        assertEquals(QuoteVideoActivity.class.getName(), v.getComponent().getClassName());
        assertEquals("qVid204abc", v.getStringExtra("videoId"));
        shadowOf(q).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(q).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is a leading newline, then "Quote No.", the number and the title, then a
        // link on its own line.
        assertEquals("\nQuote No. 4 - શાંત મન\nhttps://www.quotes-app.example/quotes/detail.aspx?title=shant-man",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The translation section folds away.
        q.findViewById(R.id.expandableButton2).performClick();
        // A full second is idled so the collapse animation can end before isExpanded is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(((com.github.aakira.expandablelayout.ExpandableRelativeLayout) q.findViewById(R.id.expandableLayout2)).isExpanded());
        QuoteVideoActivity video = start(QuoteVideoActivity.class, v);
        assertEquals("શાંત મન", text(video, R.id.video_title));
        assertEquals(video.getString(R.string.quote_no) + ": 4", text(video, R.id.video_no));
        assertEquals("https://www.youtube.com/embed/qVid204abc?autoplay=1", shadowOf((WebView) video.findViewById(R.id.youtube_view)).getLastLoadedUrl());

        // A quote without a translation or video: both panels stay hidden; the first line keeps
        // its text and an indented line gets three tabs.
        QuoteDetails q1 = start(QuoteDetails.class, quote(1));
        TestSupport.until(() -> shown(q1, R.id.relfull));
        assertEquals("Pray with a quiet heart,\n\t\t\tand the day will be quiet too.\n\n- Dr. Sample Author", text(q1, R.id.bhajan));
        assertFalse(shown(q1, R.id.bhajan_eng));
        // Quote 2 carries no video, so the audio/video panel stays hidden even after the full
        // panel loads.
        QuoteDetails q2 = start(QuoteDetails.class, quote(2));
        TestSupport.until(() -> shown(q2, R.id.relfull));
        assertFalse(shown(q2, R.id.audiolayout));
    }

    @Test
    public void quoteDetailsOfflineShowsTheRetryPanelAndAFailingAnswerItsMessage() {
        // Connectivity is cut before start, so the screen opens on the retry panel and never shows
        // relfull.
        offline(true);
        QuoteDetails q = start(QuoteDetails.class, quote(3));
        assertTrue(shown(q, R.id.nointernet));
        assertFalse(shown(q, R.id.relfull));
        // Tapping retry while still offline shows only the net-unavailable toast and leaves the
        // panel in place.
        q.findViewById(R.id.nointernet).performClick();
        assertEquals(q.getString(R.string.net_not_avail), ShadowToast.getTextOfLatestToast());
        offline(false);
        // Once back online, the same tap hides the panel and loads quote 3 from the server.
        q.findViewById(R.id.nointernet).performClick();
        assertFalse(shown(q, R.id.nointernet));
        TestSupport.until(() -> shown(q, R.id.relfull));
        assertTrue(text(q, R.id.bhajan).startsWith("Serve others and you serve the Lord."));

        // A quote the server does not have: its message, and OK closes the screen.
        QuoteDetails missing = start(QuoteDetails.class, quote(200));
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This quote is not available.", shadowOf(d).getMessage().toString());
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertTrue(missing.isFinishing());
    }

    @Test
    public void swipingOpensTheNextAndPreviousQuoteAndStopsAtTheEnds() {
        QuoteDetails q = start(QuoteDetails.class, quote(2));
        // A rightward fling on quote 2 starts quote 1 and finishes the current screen, so swiping
        // replaces the screen rather than stacking another on top.
        swipe(q, 20, 300);
        Intent prev = shadowOf(q).getNextStartedActivity();
        assertEquals(1, prev.getIntExtra("quoteno", 0));
        assertTrue(q.isFinishing());

        QuoteDetails q2 = start(QuoteDetails.class, quote(2));
        // A leftward fling goes the other way, to quote 3.
        swipe(q2, 300, 20);
        assertEquals(3, shadowOf(q2).getNextStartedActivity().getIntExtra("quoteno", 0));

        // The first and last quotes load from the server, and swiping past them only shows a toast.
        QuoteDetails first = start(QuoteDetails.class, quote(1));
        TestSupport.until(() -> shown(first, R.id.relfull));
        assertEquals("A Quiet Heart", text(first, R.id.title));
        // At quote 1 a rightward fling starts nothing and only toasts. At 388 a leftward fling
        // does the same, and neither screen finishes.
        swipe(first, 20, 300);
        assertEquals("No Quote Present Before This", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        QuoteDetails last = start(QuoteDetails.class, quote(388));
        TestSupport.until(() -> shown(last, R.id.relfull));
        assertTrue(text(last, R.id.bhajan).startsWith("સેવા એ જ સાચી પૂજા છે."));
        swipe(last, 300, 20);
        assertEquals("No Quote Present After This", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(last).getNextStartedActivity());
        assertFalse(first.isFinishing() || last.isFinishing());
    }

    @Test
    public void favouritesAskSignedOutUsersToSignInAndToggleThroughTheServer() {
        QuoteDetails out = start(QuoteDetails.class, quote(5));
        TestSupport.until(() -> shown(out, R.id.relfull));
        // Signed out, the heart only opens a sign-in dialog. Its positive button starts
        // EnterScreen.
        out.findViewById(R.id.favimg).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(out.getString(R.string.bhaj_fav_login_req), shadowOf(d).getMessage().toString());
        press(d, AlertDialog.BUTTON_POSITIVE);
        assertEquals(EnterScreen.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        String email = "quotes.fav@test.example";
        // After signIn, a new screen is started so it picks up the stored profile.
        signIn(email);
        QuoteDetails q = start(QuoteDetails.class, quote(5));
        TestSupport.until(() -> shown(q, R.id.relfull));
        // Each tap waits for its toast. The first tap adds "5" to the server's quote list and
        // swaps the icon to the favorite drawable; the second tap removes "5" again.
        q.findViewById(R.id.favimg).performClick();
        TestSupport.until(() -> q.getString(R.string.marked_as_fav).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.favourites(email, "quote").contains("5"));
        assertEquals(R.drawable.favorite, shadowOf(((ImageView) q.findViewById(R.id.favimg)).getDrawable()).getCreatedFromResId());
        q.findViewById(R.id.favimg).performClick();
        TestSupport.until(() -> q.getString(R.string.marked_as_unfav).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.favourites(email, "quote").contains("5"));

        // A content item: the server keeps the mark, and the next visit shows it.
        ArticleDetails a = start(ArticleDetails.class, article(311));
        TestSupport.until(() -> shown(a, R.id.relfull));
        a.findViewById(R.id.favimg).performClick();
        TestSupport.until(() -> a.getString(R.string.marked_as_fav).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.favourites(email, "content").contains("311"));
        // A fresh screen for the same item shows the filled icon, so the mark is read back on
        // load.
        ArticleDetails again = start(ArticleDetails.class, article(311));
        TestSupport.until(() -> shown(again, R.id.relfull));
        assertEquals(R.drawable.favorite, shadowOf(((ImageView) again.findViewById(R.id.favimg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSectionListsItsItemsFiltersByLanguageAndARowOpensItsDetails() {
        // Section 2 is titled "Articles". Its author line is " - " followed by the talk string,
        // and each row title is the English title over the Gujarati one.
        Articles a = start(Articles.class, section(2));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Articles", a.getSupportActionBar().getTitle());
        assertEquals(" - " + a.getString(R.string.articles_para_talk), text(a, R.id.about_author));
        ListView l = list(a, R.id.artlist);
        assertEquals(2, l.getAdapter().getCount());
        assertEquals("The Path of Devotion\nભક્તિનો માર્ગ", ((TextView) row(l, 0).findViewById(R.id.title)).getText().toString());

        shadowOf(a).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Articles - Sacred Verse", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Language position 2 leaves one item, 304, and position 3 leaves none, with nohymn
        // showing the article empty text.
        select(a, R.id.spinner2, 2);
        l = list(a, R.id.artlist);
        assertEquals(1, l.getAdapter().getCount());
        row(l, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(304, next.getIntExtra("artid", 0));

        select(a, R.id.spinner2, 3);
        assertEquals(0, list(a, R.id.artlist).getAdapter().getCount());
        assertTrue(shown(a, R.id.nohymn));
        assertEquals(a.getString(R.string.no_article_found), text(a, R.id.nohymn));

        // The second category of the section (Service), in every language and then in English.
        select(a, R.id.spinner2, 0);
        // With language position 0, category position 2 lists item 304; switching the language to
        // position 1 then empties the list.
        select(a, R.id.spinner1, 2);
        l = list(a, R.id.artlist);
        assertEquals(1, l.getAdapter().getCount());
        row(l, 0).performClick();
        assertEquals(304, shadowOf(a).getNextStartedActivity().getIntExtra("artid", 0));
        select(a, R.id.spinner2, 1);
        assertEquals(0, list(a, R.id.artlist).getAdapter().getCount());

        // Sections 4 and 5 show one title; a section without an author note hides it.
        Articles msgs = start(Articles.class, section(5));
        assertEquals("Remember Him Always", ((TextView) row(list(msgs, R.id.artlist), 0).findViewById(R.id.title)).getText().toString());
        // Section 3 uses the menu_cog title and its own empty text. Section 15 takes its title
        // from its data and has no author note, so the about_author view is hidden.
        Articles cog = start(Articles.class, section(3));
        assertEquals(cog.getString(R.string.menu_cog), cog.getSupportActionBar().getTitle());
        assertEquals(cog.getString(R.string.no_cog_found), text(cog, R.id.nohymn));
        Articles garba = start(Articles.class, section(15));
        assertEquals("Garba", garba.getSupportActionBar().getTitle());
        assertFalse(shown(garba, R.id.about_author));
    }

    @Test
    public void articleDetailsShowsTheServerTextWithItsInlineImageAndItsVideo() throws Exception {
        ArticleDetails a = start(ArticleDetails.class, article(303));
        assertEquals("The Path of Devotion", text(a, R.id.title));
        TestSupport.until(() -> shown(a, R.id.relfull));
        // getLastLoadData returns the HTML string the screen passed to loadData, so the text's
        // markup can be checked directly.
        String html = shadowOf((WebView) a.findViewById(R.id.web_text)).getLastLoadData().data;
        String src = HymnServer.URL + "/content_img/lamp.png";
        // An inline image marker becomes a centred img at 85% width, with its src under the server
        // URL. Line breaks become br tags, an indented line starts with three em spaces, and the
        // section note closes the text in italics.
        assertTrue(html, html.contains("Devotion begins with a single sincere prayer.<br /><b>A lamp of prayer</b><br /><div style='text-align:center'><img width='85%' src='" + src + "'"));
        assertTrue(html.contains("<br />&emsp;&emsp;&emsp;The lamp of prayer lights the whole house."));
        assertTrue(html.contains("<i>- These are topics of various aspects of spirituality as told by Para.</i>"));
        assertEquals("Dr. Asha Verma", text(a, R.id.author));
        // Fetches the same src from the server. 0x89 is the first byte of the PNG signature, which
        // shows a real image is served there.
        try (InputStream in = new URL(src).openStream()) {
            assertEquals(0x89, in.read());
        }
        // The item's own image goes into its view and opens full screen.
        TestSupport.until(() -> ((ImageView) a.findViewById(R.id.bhajimage)).getDrawable() != null);
        // Tapping the item's image starts a full-screen viewer with the image address in the "URL"
        // extra.
        a.findViewById(R.id.bhajimage).performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(HymnServer.URL + "/content_img/devotion.png", full.getStringExtra("URL"));
        assertFalse(shown(a, R.id.videolayout));

        // Item 301 has a video, so its panel shows and starts ContentVideoActivity. That screen
        // shows the title, the hymn-number label with 301, the item text and the embed URL with
        // autoplay.
        ArticleDetails v = start(ArticleDetails.class, article(301));
        TestSupport.until(() -> shown(v, R.id.relfull));
        assertTrue(shown(v, R.id.videolayout));
        v.findViewById(R.id.videolayout).performClick();
        Intent vi = shadowOf(v).getNextStartedActivity();
        assertEquals(ContentVideoActivity.class.getName(), vi.getComponent().getClassName());
        ContentVideoActivity video = start(ContentVideoActivity.class, vi);
        assertEquals("Evening Aarti", text(video, R.id.video_title));
        assertEquals(video.getString(R.string.hymn_no) + ": 301", text(video, R.id.video_no));
        assertTrue(text(video, R.id.video_text).startsWith("Light the lamp and sing to the Lord."));
        assertEquals("https://www.youtube.com/embed/cVid301abc?autoplay=1", shadowOf((WebView) video.findViewById(R.id.youtube_view)).getLastLoadedUrl());

        offline(true);
        // Started offline, the screen opens on the retry panel. Retrying after the network returns
        // loads the full panel.
        ArticleDetails off = start(ArticleDetails.class, article(303));
        assertTrue(shown(off, R.id.nointernet));
        offline(false);
        off.findViewById(R.id.nointernet).performClick();
        TestSupport.until(() -> shown(off, R.id.relfull));

        // A failing answer: the retry panel takes the spinner's place.
        String site = GlobalData.URLDomain;
        // Appending "/down" to the static domain makes the screen's request fail. The finally
        // block restores it so later tests reach the server again.
        GlobalData.URLDomain = site + "/down";
        try {
            ArticleDetails failed = start(ArticleDetails.class, article(303));
            TestSupport.until(() -> shown(failed, R.id.nointernet));
            assertFalse(shown(failed, R.id.qofdayspinner));
        } finally {
            GlobalData.URLDomain = site;
        }
    }

    @Test
    public void theOlderListsShowTheirSectionsAndOpenTheirItems() {
        // Para_Spiritual_Places lists two items, and its first row opens item 308. Aaratilist
        // likewise lists two.
        Para_Spiritual_Places p = start(Para_Spiritual_Places.class, new Intent());
        ListView l = list(p, R.id.artlist);
        assertEquals(2, l.getAdapter().getCount());
        row(l, 0).performClick();
        assertEquals(308, shadowOf(p).getNextStartedActivity().getIntExtra("artid", 0));
        Aaratilist aarti = start(Aaratilist.class, new Intent());
        assertEquals(2, list(aarti, R.id.artlist).getAdapter().getCount());

        // Only a non-empty list is required here. The first row's intent is then started to check
        // that MessageParaDetails fills its number line and title.
        Messages_Of_ConversationsList m = start(Messages_Of_ConversationsList.class, new Intent());
        l = list(m, R.id.artlist);
        assertTrue(l.getAdapter().getCount() > 0);
        row(l, 0).performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(MessageParaDetails.class.getName(), next.getComponent().getClassName());
        MessageParaDetails d = start(MessageParaDetails.class, next);
        assertNotNull(d);
        assertTrue(text(d, R.id.artno).startsWith("Message No. "));
        assertFalse(text(d, R.id.title).equals(""));
    }
}
