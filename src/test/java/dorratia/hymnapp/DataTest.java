/*
 * Checks the bundled databases and the DB adapters' query methods directly, with no screens. Each
 * test calls TestSupport.data() and then asserts counts, id lists and single rows against fixed
 * seed data. Results are turned into ordered id lists by the small projection helpers, so every
 * list assertion also fixes the order a query returns. The first test runs data() twice, with
 * profile rows written in between, to show a second run keeps them.
 */
package dorratia.hymnapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The bundled databases, RepairDB and the adapters' lookups that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * Keeps the list's order, so list equality also checks how the query sorted its rows.
     */
    private static List<Integer> bhajNos(List<Bhajan> list) {
        List<Integer> nos = new ArrayList<>();
        for (Bhajan b : list) nos.add(b.getBhaj_no());
        return nos;
    }

    /**
     * The wildcard lets lists of any DorraTiaContents subtype, including OtherContentDbAdapter
     * results, go through the same projection.
     */
    private static List<Integer> conIds(List<? extends DorraTiaContents> list) {
        List<Integer> ids = new ArrayList<>();
        for (DorraTiaContents c : list) ids.add(c.getCon_id());
        return ids;
    }

    @Test
    public void repairInstallsEveryDatabaseAndASecondRunKeepsTheirData() {
        // The test needs no database file to exist before it starts.
        assertEquals(0, ctx.databaseList().length);
        // A helper that opens its database before the copy leaves an empty file behind.
        new DorratiaQuoteDBAdapter(ctx).getWritableDatabase().close();

        // data() runs over the empty file left above, and the counts below show the rows are
        // installed anyway.
        TestSupport.data();

        assertEquals(6, new DorratiaQuoteDBAdapter(ctx).fetchallquotes().size());
        assertEquals(8, new DorratiaBhajDBAdapter(ctx).fetchallbhajans().size());
        assertEquals(13, new DorraTiaContentDBAdapter(ctx).getAllCONData().size());
        assertEquals(2, new DorraTiaArticleDBAdapter(ctx).getAllARTData().size());
        assertEquals(2, new MessageConversationDbAdapter(ctx).getAllCOPData().size());
        BhajProfileDBAdapter profile = new BhajProfileDBAdapter(ctx);
        // A freshly installed profile database holds no login.
        assertEquals(0, profile.fetchlogin().getCount());

        profile.insertlogin("Mr", "", "Data", "Tester", "", "India", "91", "1", "1", "1", "data@test.example");
        profile.insertcart(2, "Inner Karma", "book2", 3);
        // The helper is closed before the second data() run.
        profile.close();
        TestSupport.data();

        profile = new BhajProfileDBAdapter(ctx);
        Cursor login = profile.fetchlogin();
        assertEquals("data@test.example", login.getString(login.getColumnIndex("uemail")));
        // The login and cart rows written between the two runs are both still there, including
        // quantity 3 for book 2.
        assertEquals(3, profile.checkcart(2).getQuantity());
    }

    @Test
    public void hymnListsFilterByCategoryLanguageAndAudio() {
        TestSupport.data();
        DorratiaBhajDBAdapter db = new DorratiaBhajDBAdapter(ctx);

        assertEquals(Arrays.asList(1, 2, 3), idsOfCats(db.getAllCATData()));
        // The first argument is the category and the second the language, and 0 in either place
        // drops that filter: (1,0) is all of category 1, (0,3) is all hymns in language 3.
        assertEquals(Arrays.asList(1, 2, 9795), bhajNos(db.getAllLangData(1, 0)));
        assertEquals(Arrays.asList(3, 6), bhajNos(db.getAllLangData(0, 3)));
        assertEquals(Arrays.asList(2, 9795), bhajNos(db.getAllLangData(1, 2)));
        assertEquals(Arrays.asList(1, 3), idsOfCats(db.getAllCATDataWithLang(2)));

        // The language lists start with the "all" entry, which means no language filter.
        assertEquals(Arrays.asList("All Languages", "English", "Gujarati"), db.getAllLangDataWithcatid(1));
        // The language id comes back as a String, and "All Languages" maps to "0", the no-filter
        // value.
        assertEquals("0", db.getLangID("All Languages"));
        assertEquals("3", db.getLangID("Hindi"));

        // Only hymns that carry audio appear, and the category and language lists below are
        // narrowed the same way.
        assertEquals(Arrays.asList(1, 5, 6), bhajNos(db.fetchallbhajansaudios()));
        assertEquals(Arrays.asList(1, 3), idsOfCats(db.getAllCATDataWithAudio()));
        assertEquals(Arrays.asList("All Languages", "English", "Gujarati", "Hindi"), db.getAllLangDataWithAudio());
        assertEquals(Arrays.asList(5, 6), bhajNos(db.getAllLangDatawithAudio(3, 0)));
        assertEquals(Arrays.asList(6), bhajNos(db.getAllLangDatawithAudio(3, 3)));
    }

    private static List<Integer> dbids(List<Quote> list) {
        List<Integer> ids = new ArrayList<>();
        for (Quote q : list) ids.add(q.getDBID());
        return ids;
    }

    private static List<Integer> idsOfCats(List<BhajanCat> cats) {
        List<Integer> ids = new ArrayList<>();
        for (BhajanCat c : cats) ids.add(c.getcatid());
        return ids;
    }

    @Test
    public void hymnLookupsFavouritesAndSwipeNeighbours() {
        TestSupport.data();
        DorratiaBhajDBAdapter db = new DorratiaBhajDBAdapter(ctx);

        Bhajan seven = db.fetchbhajanbyBhajNo(7);
        assertEquals("Song of Light", seven.getTitle());
        // fetchbhajanbyID takes the row id, not the hymn number: the row after hymn 7 holds hymn
        // 9795.
        assertEquals(9795, db.fetchbhajanbyID(seven.getId() + 1).getBhaj_no());
        assertEquals(2, db.fetchbhajanbyDBID(102).getBhaj_no());
        // An unknown DBID gives null rather than an empty Bhajan.
        assertNull(db.fetchbhajanbyDBID(999));
        assertEquals("ભક્તિ", db.getCatData(2).getGname());
        assertNull(db.getCatData(9));
        // FetchLangData returns a Cursor, and a language with no hymns gives an empty one.
        assertEquals(2, db.FetchLangData(3).getCount());
        assertEquals(0, db.FetchLangData(4).getCount());

        // Favourites come from the server as a list of hymn numbers.
        assertEquals(Arrays.asList(1, 5, 7), bhajNos(db.fetchallbhajansfav("7,1,5,1203")));
        assertEquals(Arrays.asList(5), bhajNos(db.fetchallfavbhajnobylang("7,1,5", 2)));
        // An empty string and "0" both give an empty list.
        assertEquals(0, db.fetchallbhajansfav("").size());
        assertEquals(0, db.fetchallbhajansfav("0").size());

        db.UpdateBhajan("4", "newVid4");
        // The stored video id reads back inside a full watch URL.
        assertEquals("https://www.youtube.com/watch?v=newVid4", db.fetchbhajanbyBhajNo(4).getutube_url());
    }

    @Test
    public void contentsBySectionLanguageCategoryAndFavourites() {
        TestSupport.data();
        DorraTiaContentDBAdapter db = new DorraTiaContentDBAdapter(ctx);

        // getAllCONDatabySID filters by section id; 1 gives 301 and 302, 15 gives 312 and 313.
        assertEquals(Arrays.asList(301, 302), conIds(db.getAllCONDatabySID(1)));
        assertEquals(Arrays.asList(312, 313), conIds(db.getAllCONDatabySID(15)));
        assertEquals(Arrays.asList(309), conIds(db.getAllCONDatabyIDlang(7, 2)));
        assertEquals("Evening Aarti", db.getAllLangData(1).get(1).getEname());
        assertEquals("સેવા", db.getAllLangData(2).get(1).getGname());

        assertEquals(15, db.getAllSecData().size());
        assertEquals("Stotra", db.getSecNAME("9"));
        // getSecNAME takes the section id as a String, while getSIDBySecNAME returns an int.
        assertEquals(7, db.getSIDBySecNAME("Para and Spiritual places"));
        DorraTiaContents aarti = db.getAllCONDataDetailbyCID(301);
        assertEquals("संध्या आरती", aarti.getCon_titleh());
        assertEquals("https://www.youtube.com/watch?v=cVid301abc", aarti.getCon_uturl());

        // The order of the ids in the string does not matter; rows come back ascending by content
        // id.
        assertEquals(Arrays.asList(303, 307, 311), conIds(db.getAllCONDatabyCID("311,303,307")));
        // The extra argument narrows the same three ids to 307 alone.
        assertEquals(Arrays.asList(307), conIds(db.getAllCONDatabyCID("311,303,307", 5)));
        assertEquals(Arrays.asList(303), conIds(db.getAllCONDatabyCIDSIDlang(2, 1, "311,303,304")));

        // The older screens reach the same rows by section name.
        assertEquals(Arrays.asList(308, 309), conIds(new OtherContentDbAdapter(ctx).getAllCOPData("Para and Spiritual places")));
    }

    @Test
    public void deepLinksResolveUrlNamesToTheIdsTheScreensLoad() {
        TestSupport.data();
        // The path picks the section and the title query value is looked up as a URL name:
        // quotes/detail.aspx?title=Service gives section VWQUOTE and quote id "3".
        GetDeepLink quote = new GetDeepLink().ProcessDeepLink("https://www.hymnsite.example/quotes/detail.aspx?title=Service", ctx, "en");
        assertEquals("VWQUOTE", quote.SectionPrefix);
        assertEquals("3", quote.ExpId);
        Quote q = new DorratiaQuoteDBAdapter(ctx).fetchquote(Integer.parseInt(quote.ExpId));
        assertEquals("Service", q.getquote_title());
        assertEquals("1", q.getquote_status());
        // A URL name with no match gives "0", not null.
        assertEquals("0", new DorratiaQuoteDBAdapter(ctx).getQIDByURLNAME("no-such-quote"));

        GetDeepLink hymn = new GetDeepLink().ProcessDeepLink("https://hymnsite.example/bhajan/?title=Lord-Of-Mercy", ctx, "en");
        assertEquals("4", hymn.BhajNo);
        GetDeepLink aarti = new GetDeepLink().ProcessDeepLink("https://hymnsite.example/aarti/?title=mangal-aarti", ctx, "en");
        assertEquals("302", aarti.ExpId);
        // This lookup with "2" as the second argument finds nothing for the same name that the
        // link resolved to 302.
        assertNull(new DorraTiaContentDBAdapter(ctx).getCIDByURLNAME("mangal-aarti", "2"));
    }

    @Test
    public void quoteFavouritesAndSearchIndexRoundTrip() {
        TestSupport.data();
        DorratiaQuoteDBAdapter quotes = new DorratiaQuoteDBAdapter(ctx);
        // Two of the three favourite quote ids have a language-2 version; both titles come back.
        List<Quote> fav = quotes.fetchallquotesfavbylang("1,5,388", 2);
        assertEquals(Arrays.asList("ભક્તિનો માર્ગ", "સાચી પૂજા"), Arrays.asList(fav.get(0).getquote_title(), fav.get(1).getquote_title()));
        // Favourites filtered by category alone, and by category and language.
        assertEquals(Arrays.asList(3, 5, 388), dbids(quotes.getAllLangDataFAV("1,3,4,5,388", 2, 0)));
        assertEquals(Arrays.asList(5, 388), dbids(quotes.getAllLangDataFAV("1,3,4,5,388", 2, 2)));

        List<SearchAppObject> index = new ArrayList<>();
        index.add(new SearchAppObject("QT", "service", "3", "service", "quote"));
        index.add(new SearchAppObject("BT", "Lord of Mercy", "4", "", "bhajan"));
        String json = new Gson().toJson(index);
        List<SearchAppObject> back = new Gson().fromJson(json, new TypeToken<List<SearchAppObject>>(){}.getType());
        // After the JSON round trip, SearchAppObject.compare puts the hymn entry ahead of the
        // quote entry.
        Collections.sort(back, new Comparator<SearchAppObject>() {
            public int compare(SearchAppObject o1, SearchAppObject o2) {
                return o1.compare(o2);
            }
        });
        assertEquals("Lord of Mercy", back.get(0).getTitle());
        // The quote entry's id and section type survive serialisation unchanged.
        assertEquals("3", back.get(1).getSrchID());
        assertEquals("quote", back.get(1).getSecType());
    }
}
