/*
 * Queries the bhajans, bhajan_cat and languages tables through private row builders. getBhajans
 * sorts by bhaj_no, getCats by priority, and getLangNames lists languages in lang_id order. The
 * public methods only assemble where clauses with ? parameters. inList and inArgs build the
 * matching placeholders and values for comma-separated id lists, and the contents adapter uses
 * them too. The only write is UpdateBhajan, which sets a hymn's YouTube address.
 */
package dorratia.hymnapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Reads the hymns, their categories and the language names in dorratia_bhajans.db, the file
 * RepairDB copies from the app assets. onCreate builds no schema.
 */
public class DorratiaBhajDBAdapter extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "dorratia_bhajans.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE1 = "bhajans";
	private static final String TABLE2 = "bhajan_cat";
	private static final String TABLE3 = "languages";
	/**
	 * Selects hymns that have a YouTube address, that is a non-empty utube_url.
	 */
	private static final String AUDIO = "utube_url<>''";

	public DorratiaBhajDBAdapter(Context ctx)
	{
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * where must be empty or begin with a space, because it is pasted straight after the table
	 * name.
	 */
	private ArrayList<Bhajan> getBhajans(String where, String[] args) {
		ArrayList<Bhajan> alldata = new ArrayList<Bhajan>();
		SQLiteDatabase db = getReadableDatabase();
		// Columns are read by position: _id, dbid, cat_id, uni_title, lang_id, bhaj_date, bhaj_no,
		// audio_file, utube_url, eng_title, url_name.
		Cursor cursor = db.rawQuery("select * from " + TABLE1 + where + " order by bhaj_no", args);
		while (cursor.moveToNext()) {
			// Columns are read by position, so the Bhajan constructor's parameter order must match
			// the table's column order.
			alldata.add(new Bhajan(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3),
					cursor.getInt(4), cursor.getString(5), cursor.getInt(6), cursor.getString(7),
					cursor.getString(8), cursor.getString(9), cursor.getString(10)));
		}
		cursor.close();
		return alldata;
	}

	/**
	 * Gives the hymn with the lowest bhaj_no among the matches, or null when nothing matches.
	 */
	private Bhajan getBhajan(String where, String arg) {
		ArrayList<Bhajan> list = getBhajans(where, new String[]{arg});
		return list.size() > 0 ? list.get(0) : null;
	}

	private ArrayList<BhajanCat> getCats(String where, String[] args) {
		ArrayList<BhajanCat> alldata = new ArrayList<BhajanCat>();
		SQLiteDatabase db = getReadableDatabase();
		// _id, cat_id, cat_name, priority, ename, gname, hname, cat_image
		Cursor cursor = db.rawQuery("select * from " + TABLE2 + where + " order by priority", args);
		while (cursor.moveToNext()) {
			alldata.add(new BhajanCat(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3),
					cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7)));
		}
		cursor.close();
		return alldata;
	}

	private ArrayList<String> getLangNames(String hymnWhere, String[] args) {
		// Language 0 ("All Languages") heads the list and stands for no language filter.
		ArrayList<String> alldata = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		// A language is listed only if at least one hymn matching hymnWhere uses it. The lang_id 0
		// row is added regardless, and it comes first because of the lang_id ordering.
		Cursor cursor = db.rawQuery("select lang_name from " + TABLE3 + " where lang_id=0 or lang_id in (select lang_id from "
				+ TABLE1 + " where " + hymnWhere + ") order by lang_id", args);
		while (cursor.moveToNext()) {
			alldata.add(cursor.getString(0));
		}
		cursor.close();
		return alldata;
	}

	/** A where clause matching the comma-separated numbers of csv, with one parameter each. */
	static String inList(String column, String csv) {
		StringBuilder marks = new StringBuilder("?");
		// Adds one "?" for each part of csv. For "3,7,12" the split gives three parts, so the
		// result is "bhaj_no in (?,?,?)". The -1 limit keeps trailing empty parts, so the count
		// matches inArgs.
		for (int i = csv.split(",", -1).length; i > 1; i--) marks.append(",?");
		return column + " in (" + marks + ")";
	}

	static String[] inArgs(String csv, String... more) {
		// For "3, 7" with more = {"2"} the arguments are "3", "7", "2". The extra values follow
		// the id list to match placeholders written after the in clause. An empty csv gives one
		// empty argument.
		String[] ids = csv.split(",", -1);
		String[] args = new String[ids.length + more.length];
		for (int i = 0; i < ids.length; i++) args[i] = ids[i].trim();
		System.arraycopy(more, 0, args, ids.length, more.length);
		return args;
	}

	public ArrayList<BhajanCat> getAllCATData() {
		return getCats("", null);
	}

	public ArrayList<BhajanCat> getAllCATDataWithAudio() {
		// Lists only categories that contain at least one hymn with a YouTube address.
		return getCats(" where cat_id in (select cat_id from " + TABLE1 + " where " + AUDIO + ")", null);
	}

	public ArrayList<BhajanCat> getAllCATDataWithLang(int langid) {
		return getCats(" where cat_id in (select cat_id from " + TABLE1 + " where lang_id=?)", new String[]{String.valueOf(langid)});
	}

	public BhajanCat getCatData(int catid) {
		ArrayList<BhajanCat> list = getCats(" where cat_id=?", new String[]{String.valueOf(catid)});
		return list.size() > 0 ? list.get(0) : null;
	}

	public ArrayList<Bhajan> fetchallbhajans() {
		return getBhajans("", null);
	}

	public ArrayList<Bhajan> fetchallbhajansaudios() {
		return getBhajans(" where " + AUDIO, null);
	}

	/**
	 * Traced cases: (5, 0) filters by category only, and (0, 2) by language only. (5, 2) filters
	 * by both, and so does (0, 0), which then matches rows with cat_id 0 and lang_id 0.
	 */
	public ArrayList<Bhajan> getAllLangData(int catid, int langid) {
		// As in the quotes adapter: a value below 1 drops that filter when the other one is set.
		if (langid < 1 && catid > 0) {
			return getBhajans(" where cat_id=?", new String[]{String.valueOf(catid)});
		} else if (catid < 1 && langid > 0) {
			return getBhajans(" where lang_id=?", new String[]{String.valueOf(langid)});
		}
		return getBhajans(" where cat_id=? and lang_id=?", new String[]{String.valueOf(catid), String.valueOf(langid)});
	}

	public ArrayList<Bhajan> getAllLangDatawithAudio(int catid, int langid) {
		if (langid < 1 && catid > 0) {
			return getBhajans(" where " + AUDIO + " and cat_id=?", new String[]{String.valueOf(catid)});
		} else if (catid < 1 && langid > 0) {
			return getBhajans(" where " + AUDIO + " and lang_id=?", new String[]{String.valueOf(langid)});
		}
		return getBhajans(" where " + AUDIO + " and cat_id=? and lang_id=?", new String[]{String.valueOf(catid), String.valueOf(langid)});
	}

	public ArrayList<String> getAllLangDataWithAudio() {
		return getLangNames(AUDIO, null);
	}

	public ArrayList<String> getAllLangDataWithcatid(int catid) {
		return getLangNames("cat_id=?", new String[]{String.valueOf(catid)});
	}

	public String getLangID(String langName) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select lang_id from " + TABLE3 + " where lang_name=?", new String[]{langName});
		// Returns the string "0" when no language has that name.
		String id = cursor.moveToFirst() ? String.valueOf(cursor.getInt(0)) : "0";
		cursor.close();
		return id;
	}

	public Bhajan fetchbhajanbyBhajNo(int bhajno) {
		// Each fetch returns the first match by bhaj_no, or null when there is none.
		return getBhajan(" where bhaj_no=?", String.valueOf(bhajno));
	}

	public Bhajan fetchbhajanbyID(int id) {
		return getBhajan(" where _id=?", String.valueOf(id));
	}

	public Bhajan fetchbhajanbyDBID(int dbid) {
		return getBhajan(" where dbid=?", String.valueOf(dbid));
	}

	public Bhajan fetchbhajanbyURLName(String url_name) {
		return getBhajan(" where url_name=?", url_name);
	}

	/** Favourites are marked by hymn number, so csv lists bhaj_no values. */
	public ArrayList<Bhajan> fetchallbhajansfav(String csv) {
		return getBhajans(" where " + inList("bhaj_no", csv), inArgs(csv));
	}

	public ArrayList<Bhajan> fetchallfavbhajnobylang(String csv, int langid) {
		return getBhajans(" where " + inList("bhaj_no", csv) + " and lang_id=?", inArgs(csv, String.valueOf(langid)));
	}

	/** The open cursor on the hymns of one language, moved to its first row; the caller owns it. */
	public Cursor FetchLangData(int langid) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE1 + " where lang_id=?", new String[]{String.valueOf(langid)});
		// If the language has no hymns, the cursor is empty and moveToFirst returns false, which
		// is ignored here.
		cursor.moveToFirst();
		return cursor;
	}

	/** Stores the YouTube watch-page address of video id uturl on the hymn numbered bhajNo. */
	public void UpdateBhajan(String bhajNo, String uturl) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues dbvalues = new ContentValues();
		// Only the video id is passed in; the fixed watch-page prefix is added here.
		dbvalues.put("utube_url", "https://www.youtube.com/watch?v=" + uturl);
		db.update(TABLE1, dbvalues, "bhaj_no=?", new String[]{bhajNo});
	}
}
