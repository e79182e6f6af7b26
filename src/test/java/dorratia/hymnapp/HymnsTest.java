/*
 * Drives the hymn screens under Robolectric and checks their lists, filters, menus, detail
 * content, audio playback, swipes and favourites against the data and server that TestSupport sets
 * up before every test. Activities are opened through start, which runs the whole create-to-resume
 * lifecycle and then drains the main looper, so assertions see work the screen posted. Screens
 * that load from the server are first handed to TestSupport.until with a visibility or toast
 * condition. Intents a screen launches are taken off Robolectric's started-activity queue, and
 * several are fed back into start to open the next screen in the chain.
 */
package dorratia.hymnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The hymn lists, the two menus, hymn details (lyrics, translation, video, swipe) and the favourite. */
@RunWith(RobolectricTestRunner.class)
public class HymnsTest {

    /**
     * Profile address stored by signIn; the favourite test later asks the server for this same
     * address's favourites, so both uses must agree.
     */
    private static final String EMAIL = "hymns-tester@example.com";
    /**
     * Registered with ShadowMediaPlayer in the audio test, so players given this data source can
     * prepare it.
     */
    private static final String AUDIO = GlobalData.URLDomain + "/audio_file/silence.mp3";

    private Context ctx;

    @Before
    public void setUp() {
        // The application context is used both to build intents and to read string resources for
        // the expected texts.
        ctx = RuntimeEnvironment.getApplication();
        // Called before every test so each one starts with TestSupport's server and data in place.
        TestSupport.server();
        TestSupport.data();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible in order, so the returned screen is
        // already laid out and bound.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        // Draining the main looper runs anything the screen posted during setup, such as adapter
        // updates, before a test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private <T extends Activity> T start(Class<T> type) {
        // The intent has no extras, which suits the list and menu screens that need none.
        return start(type, new Intent(ctx, type));
    }

    /** The hymn numbers a list of BhajanListAdapter rows shows. */
    private static List<Integer> hymnNos(ListView list) {
        List<Integer> nos = new ArrayList<>();
        // Reads from the adapter rather than from visible children, so rows outside the viewport
        // still count.
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Passing null as the convert view inflates a fresh row for each position, so the
            // numbers come from what the adapter binds; a non-numeric _id text makes parseInt
            // throw.
            View row = a.getView(i, null, list);
            nos.add(Integer.parseInt(((TextView) row.findViewById(R.id._id)).getText().toString()));
        }
        return nos;
    }

    private static void select(Spinner spinner, int position) {
        // The filters react through the spinner's selection listener, which Android delivers as a
        // posted message rather than inside setSelection.
        spinner.setSelection(position);
        // Without this idle the list would still show the previous filter when the next assertion
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOf(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared by their String.valueOf form, so this works for plain label items
            // and for any item whose toString returns the label.
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) return i;
        }
        // Failing here stops the test before setSelection could be given an index of -1.
        throw new AssertionError(text + " not in spinner");
    }

    private BhajanDetails details(int bhajno) {
        // The hymn is chosen through the bhajno extra, the same key the list rows and swipes are
        // checked to send.
        BhajanDetails a = start(BhajanDetails.class, new Intent(ctx, BhajanDetails.class).putExtra("bhajno", bhajno));
        // The detail screen fills its content from the server, so assertions wait until the
        // relfull panel has become visible.
        TestSupport.until(() -> a.relfull.getVisibility() == View.VISIBLE);
        return a;
    }

    private void signIn() {
        // Inserts a local login row for EMAIL, which the detail screen checks before it lets the
        // favourite toggle reach the server.
        new BhajProfileDBAdapter(ctx).insertlogin("Mr", "", "Hymn", "Tester", "", "India", "+91", "9000000000", "1", "1", EMAIL);
    }

    private static Intent next(Activity a) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so calling it twice
        // yields successive launches, or null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void allHymnsFiltersByCategoryAndLanguageAndShowsTheEmptyText() {
        AllHymns a = start(AllHymns.class);
        // With no filter chosen, every hymn in the test data is listed in number order, ending
        // with 9795.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 9795), hymnNos(a.bhajanlist));
        assertEquals(ctx.getString(R.string.menu_hymnsall), a.getSupportActionBar().getTitle());

        // Filters combine: category Festival gives 5, 6 and 7, and then language position 3
        // narrows that to 6 alone.
        select(a.spinner1, indexOf(a.spinner1, "Festival"));
        assertEquals(List.of(5, 6, 7), hymnNos(a.bhajanlist));
        select(a.spinner2, 3); // Hindi
        assertEquals(List.of(6), hymnNos(a.bhajanlist));
        // nohymn stays hidden as long as at least one row matches.
        assertEquals(View.GONE, a.nohymn.getVisibility());

        // Switching the category while Hindi stays chosen leaves no match, which empties the list
        // and shows nohymn.
        select(a.spinner1, indexOf(a.spinner1, "Prayer"));
        assertEquals(0, a.bhajanlist.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.nohymn.getVisibility());

        // The share subject carries the screen title and the app name joined by a dash.
        assertEquals("All Hymns - Sample Hymnal", shared(a).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Taps the share item and returns the intent the chooser offers. */
    private static Intent shared(Activity a) {
        // The share item goes through a chooser, so the actual send intent is unwrapped from the
        // chooser's EXTRA_INTENT.
        shadowOf(a).clickMenuItem(R.id.action_share);
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void audioHymnsAreThoseWithAVideoNarrowedByTheirLanguages() {
        HymnsAudio a = start(HymnsAudio.class);
        // Only hymns that have a video are listed here, and their rows show the audio marker.
        assertEquals(List.of(1, 5, 6), hymnNos(a.bhajanlist));
        View row = a.bhajanlist.getAdapter().getView(0, null, a.bhajanlist);
        assertEquals(View.VISIBLE, row.findViewById(R.id.audio).getVisibility());

        // Gujarati takes 5 out of 1, 5 and 6; adding the Prayer category then matches nothing.
        select(a.spinner2, indexOf(a.spinner2, "Gujarati"));
        assertEquals(List.of(5), hymnNos(a.bhajanlist));
        select(a.spinner1, indexOf(a.spinner1, "Prayer"));
        assertEquals(View.VISIBLE, a.nohymn.getVisibility());
    }

    @Test
    public void aCategoryTapListsItsHymnsNarrowedByLanguage() {
        HymnsCategory a = start(HymnsCategory.class);
        ListView list = a.bhajanlist;
        // The category screen lists three categories, and row 1 carries both a name and a bound
        // image.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Devotion", ((TextView) row.findViewById(R.id.catname)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.categimage)).getDrawable());

        // Tapping row 1 passes that category's id 2 and its name on to HymnsCatlist.
        shadowOf(list).performItemClick(1);
        Intent intent = next(a);
        assertEquals(HymnsCatlist.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("catid", 0));
        assertEquals("Devotion", intent.getStringExtra("catname"));

        HymnsCatlist c = start(HymnsCatlist.class, intent);
        // The title joins the category name passed in the intent with the menu_hymns string,
        // separated by a space.
        assertEquals("Devotion " + ctx.getString(R.string.menu_hymns), c.getSupportActionBar().getTitle());
        assertEquals(List.of(3, 4), hymnNos(c.bhajanlist));
        // The category list keeps its own language spinner, so Hindi narrows 3 and 4 to 3.
        select(c.spinner2, indexOf(c.spinner2, "Hindi"));
        assertEquals(List.of(3), hymnNos(c.bhajanlist));
    }

    @Test
    public void aLanguageChoiceListsItsHymnsNarrowedByCategory() {
        SelectLanguage s = start(SelectLanguage.class);
        ListView list = s.langlist;
        assertEquals(3, list.getAdapter().getCount()); // no Marathi hymns
        assertEquals(ctx.getString(R.string.lang_gujarati), list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        Intent intent = next(s);
        assertEquals(HymnsLanguage.class.getName(), intent.getComponent().getClassName());
        // The language id travels in the extra named E; row 1 gives 2.
        assertEquals(2, intent.getIntExtra("E", 0));

        HymnsLanguage h = start(HymnsLanguage.class, intent);
        assertEquals(ctx.getString(R.string.menu_hymnslang_guj), h.getSupportActionBar().getTitle());
        // Hymns 2, 5 and 9795 are listed for language 2, and Prayer then drops 5.
        assertEquals(List.of(2, 5, 9795), hymnNos(h.bhajanlist));
        select(h.spinner1, indexOf(h.spinner1, "Prayer"));
        assertEquals(List.of(2, 9795), hymnNos(h.bhajanlist));
    }

    @Test
    public void theMenusRowsOpenTheirScreens() {
        HymnMenuActivity m = start(HymnMenuActivity.class);
        // The hymn menu has eight rows, and row 1 is the all-hymns entry.
        assertEquals(8, m.listView.getAdapter().getCount());
        View row = m.listView.getAdapter().getView(1, null, m.listView);
        assertEquals(ctx.getString(R.string.menu_hymnsall), ((TextView) row.findViewById(R.id.menutitle)).getText().toString());
        // Expected section extra for each menu row in order; -1 marks the one row that opens
        // AllHymns instead of Articles.
        int[] hymnSections = {1, -1, 15, 6, 13, 9, 12, 14};
        for (int i = 0; i < hymnSections.length; i++) {
            shadowOf(m.listView).performItemClick(i);
            // The launch is read from the application's queue, and each click's intent is taken
            // off it before the next row is clicked.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (hymnSections[i] < 0) {
                assertEquals(AllHymns.class.getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(Articles.class.getName(), intent.getComponent().getClassName());
                assertEquals(hymnSections[i], intent.getIntExtra("section", 0));
            }
        }

        ParaTalkMenuActivity p = start(ParaTalkMenuActivity.class);
        assertEquals(ctx.getString(R.string.menu_para), p.getSupportActionBar().getTitle());
        // Every row of this menu opens Articles, each with its own section value.
        int[] paraSections = {2, 4, 11, 5, 16, 7, 8, 10};
        for (int i = 0; i < paraSections.length; i++) {
            shadowOf(p.listView).performItemClick(i);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Articles.class.getName(), intent.getComponent().getClassName());
            assertEquals(paraSections[i], intent.getIntExtra("section", 0));
        }
    }

    @Test
    public void aHymnRowOpensItsDetails() {
        AllHymns a = start(AllHymns.class);
        // Clicking the row view itself, rather than performItemClick, exercises the click handling
        // bound to the row; position 4 opens hymn 5.
        a.bhajanlist.getAdapter().getView(4, null, a.bhajanlist).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BhajanDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("bhajno", 0));
    }

    @Test
    public void detailsShowTheHeaderLyricsAuthorAndVideoFromTheServer() {
        BhajanDetails d = details(1);
        // The hymn number, title, two-line category and date all come from the server's reply for
        // hymn 1.
        assertEquals(ctx.getString(R.string.hymn_no) + ": 1", d.bhajno.getText().toString());
        assertEquals("Morning Prayer", d.title.getText().toString());
        assertEquals("Prayer\nપ્રાર્થના", d.category.getText().toString());
        assertEquals(ctx.getString(R.string.date) + ": 2020-01-05", d.bhajdate.getText().toString());
        String lyrics = d.bhajan.getText().toString();
        // Only the start and the end of the lyrics are checked, including the tab indentation of
        // the second line and the author line after a blank line.
        assertTrue(lyrics, lyrics.startsWith("O Lord, at the break of day,\n\t\t\tI bow to You and pray;\nKeep my heart"));
        assertTrue(lyrics.endsWith("\n\n- Dr. Asha Mehta"));

        assertEquals(View.VISIBLE, d.videoview.getVisibility());
        assertEquals("Morning Prayer", d.videolink.getText().toString());
        // The video panel hands VideoActivity the video id, the database id and the url_name slug
        // used in the share link.
        d.videoview.performClick();
        Intent intent = next(d);
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("hVid101abc", intent.getStringExtra("videoId"));
        assertEquals(101, intent.getIntExtra("dbid", 0));
        assertEquals("morning-prayer", intent.getStringExtra("url_name"));

        // The share text starts with a newline, then the hymn line, then the page address built
        // from the url_name.
        assertEquals("\nHymn No. 1 - Morning Prayer\nhttps://www.hymngarden.example/bhajan/?title=morning-prayer",
                shared(d).getStringExtra(Intent.EXTRA_TEXT));

        // The intent captured from the video click is reused here to open the video screen itself.
        VideoActivity v = start(VideoActivity.class, intent);
        assertEquals("Morning Prayer", v.video_title.getText().toString());
        assertTrue(v.video_text.getText().toString().contains("Keep my heart pure and bright"));
        // The video is loaded into the WebView as an autoplay embed for the same id.
        assertEquals("https://www.youtube.com/embed/hVid101abc?autoplay=1",
                shadowOf((WebView) v.youtube_view).getLastLoadedUrl());
    }

    @Test
    public void playAndPauseTheServersAudioOnHymnAndQuoteDetails() throws Exception {
        // Reads the first byte of the served file, expected to be 0xFF, confirming the server
        // delivers it before any player points at it.
        try (InputStream in = new URL(AUDIO).openStream()) {
            assertEquals(0xFF, in.read());
        }
        // Duration 1000 ms and no preparation delay, so a prepared player reports 1000 as its
        // length at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // As on a device, a call in the wrong state (setDataSource while playing) throws.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each player created from here on is recorded, so the test can check after teardown that
        // every one reached END.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        // Both screens are built with setup but not idled; the loop below waits for each of them
        // to finish loading.
        ActivityController<QuoteDetails> quote = Robolectric.buildActivity(QuoteDetails.class,
                new Intent(ctx, QuoteDetails.class).putExtra("quoteno", 4)).setup();
        ActivityController<BhajanDetails> hymn = Robolectric.buildActivity(BhajanDetails.class,
                new Intent(ctx, BhajanDetails.class).putExtra("bhajno", 1)).setup();
        // The same play, pause, hold and resume sequence is run on the hymn screen first and then
        // on the quote screen.
        for (Activity a : new Activity[]{hymn.get(), quote.get()}) {
            TestSupport.until(() -> a.findViewById(R.id.relfull).getVisibility() == View.VISIBLE);
            ImageView play = a.findViewById(R.id.playpause);
            SeekBar seekBar = a.findViewById(R.id.seekBar);
            play.performClick();
            assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());
            // The length label shows the registered duration of 1000.
            assertEquals("1000", ((TextView) a.findViewById(R.id.audiolength)).getText().toString());
            // Advancing the looper by 500 ms moves both the player's clock and the posted progress
            // updates.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            play.performClick();
            assertEquals(R.drawable.ic_play_arrow_black_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());
            // Half of the second has played; paused, the bar stays where it is.
            int at = seekBar.getProgress();
            // The range 50 to 59 leaves room for progress updates that land slightly after the 500
            // ms mark.
            assertTrue(String.valueOf(at), at >= 50 && at < 60);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Two more seconds while paused must leave the progress exactly where it was.
            assertEquals(at, seekBar.getProgress());
            // Playing on, then closing the screen, ends the player and its progress updates.
            play.performClick();
            assertEquals(R.drawable.ic_pause_black_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());
        }
        // Both screens are torn down while still playing; idling afterwards lets any progress
        // update still posted run against the released players.
        quote.pause().stop().destroy();
        hymn.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (ShadowMediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, p.getState());

        // A quote without audio: nothing can be prepared, so nothing plays.
        QuoteDetails none = start(QuoteDetails.class, new Intent(ctx, QuoteDetails.class).putExtra("quoteno", 2));
        // Quote 2 is the quote without audio.
        TestSupport.until(() -> none.findViewById(R.id.relfull).getVisibility() == View.VISIBLE);
        ImageView play = none.findViewById(R.id.playpause);
        play.performClick();
        // A failed start shows the generic error toast and keeps the play icon.
        assertEquals(ctx.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theTranslationShowsOnlyWhenTheHymnHasOne() {
        BhajanDetails with = details(2);
        // Hymn 2 has an English title and text, so the translation section and its toggle are
        // shown.
        assertEquals("Prayer of the Dawn", with.engtitle.getText().toString());
        assertEquals(View.VISIBLE, with.bhajan_eng.getVisibility());
        assertEquals(View.VISIBLE, with.expandableButton2.getVisibility());
        assertTrue(with.bhajan_eng.getText().toString().startsWith("Rising in the morning"));
        // Hymn 2 is in the server's YouTube list, and its details give the same video.
        assertEquals(View.VISIBLE, with.videoview.getVisibility());

        // Hymn 4 has no translation, so all three of its views are GONE, not merely collapsed.
        BhajanDetails without = details(4);
        assertEquals(View.GONE, without.engtitle.getVisibility());
        assertEquals(View.GONE, without.bhajan_eng.getVisibility());
        assertEquals(View.GONE, without.expandableButton2.getVisibility());
    }

    @Test
    public void theSectionsCollapseAndExpandWithTheirIcons() {
        BhajanDetails d = details(2);
        ExpandableRelativeLayout lyrics = d.expandableLayout1;
        // The lyrics section starts out expanded.
        assertTrue(lyrics.isExpanded());
        // The handler is called directly with a null view; the icon changes at once, but the
        // collapse animates and needs the looper advanced.
        d.expandableButton1(null);
        assertEquals(R.drawable.plus_sign, shadowOf(d.expandableButton1_img.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(lyrics.isExpanded());
        // A collapsed section ends with a layout height of 0.
        assertEquals(0, lyrics.getLayoutParams().height);

        d.expandableButton1(null);
        assertEquals(R.drawable.minus_sign, shadowOf(d.expandableButton1_img.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(lyrics.isExpanded());
    }

    private static void fling(View view, float fromX, float toX) {
        // Feeds the events straight to the view's touch listener, so the gesture handling sees
        // them without any real dispatch.
        View.OnTouchListener l = shadowOf(view).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // Down, move to the midpoint and up over 20 ms at a fixed y of 300; for 600 to 100 the
        // move lands at 350, a leftward swipe.
        l.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        l.onTouch(view, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        l.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void swipesOpenTheNextAndPreviousHymnAndStopAtTheEnds() {
        BhajanDetails d = details(2);
        // A leftward swipe opens the next hymn in the list (2 to 3) and finishes the current
        // screen.
        fling(d.detaillayout, 600, 100);
        Intent intent = next(d);
        assertEquals(3, intent.getIntExtra("bhajno", 0));
        assertTrue(d.isFinishing());

        BhajanDetails e = details(2);
        fling(e.detaillayout, 100, 600);
        // A rightward swipe from 2 opens 1.
        assertEquals(1, next(e).getIntExtra("bhajno", 0));

        BhajanDetails first = details(1);
        // At the first hymn there is nothing before, so a toast is shown and the screen stays
        // open.
        fling(first.detaillayout, 100, 600);
        assertEquals("No Bhajan Present Before This", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());

        BhajanDetails last = details(9795);
        // 9795 is the last number in the full list, so a swipe past it is refused the same way.
        fling(last.detaillayout, 600, 100);
        assertEquals("No Bhajan Present After This", ShadowToast.getTextOfLatestToast());
        assertFalse(last.isFinishing());
    }

    @Test
    public void anUnknownHymnShowsTheServersMessageAndOfflineTheRetryPanel() {
        // Hymn 0 is not in the data, so the server's not-found message is shown in a dialog, and
        // its positive button closes the screen.
        BhajanDetails d = start(BhajanDetails.class, new Intent(ctx, BhajanDetails.class).putExtra("bhajno", 0));
        TestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hymn No. 0 was not found.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(d.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the detail screen shows the nointernet panel instead of loading;
        // Robolectric resets this shadow state between tests.
        shadowOf(cm).setActiveNetworkInfo(null);
        BhajanDetails off = start(BhajanDetails.class, new Intent(ctx, BhajanDetails.class).putExtra("bhajno", 3));
        assertEquals(View.VISIBLE, off.nointernet.getVisibility());
        assertEquals(View.GONE, off.relfull.getVisibility());
        // Retrying while still offline only repeats the network-unavailable toast.
        off.nointernet.performClick();
        assertEquals(ctx.getString(R.string.net_not_avail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFavouriteAsksToSignInThenTogglesOnTheServer() {
        BhajanDetails out = details(4);
        // Without a login row, the favourite asks to sign in, and agreeing starts EnterScreen.
        out.favimg.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ctx.getString(R.string.bhaj_fav_login_req), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EnterScreen.class.getName(), next(out).getComponent().getClassName());

        signIn();
        BhajanDetails in = details(4);
        // After signIn the icon starts as the outline, because the server has no favourite for
        // this hymn yet.
        assertEquals(R.drawable.favorite_outline, shadowOf(in.favimg.getDrawable()).getCreatedFromResId());
        in.favimg.performClick();
        // The toggle goes to the server, so the test waits for the confirming toast before
        // checking the icon.
        TestSupport.until(() -> ctx.getString(R.string.marked_as_fav).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.favorite, shadowOf(in.favimg.getDrawable()).getCreatedFromResId());
        // The server stores favourite hymn numbers as strings, hence the check for "4".
        assertTrue(TestSupport.server().favourites(EMAIL, "hymn").contains("4"));

        BhajanDetails again = details(4);
        // A freshly opened screen reads the favourite back from the server and shows the filled
        // icon.
        assertEquals(R.drawable.favorite, shadowOf(again.favimg.getDrawable()).getCreatedFromResId());
        again.favimg.performClick();
        // A second toggle removes the favourite and confirms with the unfavourite toast.
        TestSupport.until(() -> ctx.getString(R.string.marked_as_unfav).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TestSupport.server().favourites(EMAIL, "hymn").contains("4"));
    }
}
