package dorratia.hymnapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Reads the other contents (aarti, articles, stotra, ...), their sections and categories in
 * dorratia_contents.db, the file RepairDB copies from the app assets. onCreate builds no schema.
 */
public class DorraTiaContentDBAdapter extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "dorratia_contents.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE1 = "contents";
	private static final String TABLE2 = "sections";
	private static final String TABLE3 = "categories";

	public DorraTiaContentDBAdapter(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private ArrayList<DorraTiaContents> getContents(String where, String[] args) {
		ArrayList<DorraTiaContents> alldata = new ArrayList<DorraTiaContents>();
		SQLiteDatabase db = getReadableDatabase();
		// Columns are read by position: _id, con_id, sec_id, cat_id, con_title, con_titleg,
		// con_titleh, con_text, con_by, con_img, con_aud, con_lang, con_date, status, read_count,
		// con_uturl, url_name, srno.
		Cursor cursor = db.rawQuery("select * from " + TABLE1 + where + " order by sec_id, srno", args);
		while (cursor.moveToNext()) {
			alldata.add(new DorraTiaContents(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
					cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
					cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getInt(11),
					cursor.getString(12), cursor.getString(13), cursor.getString(15), cursor.getString(16),
					cursor.getInt(17)));
		}
		cursor.close();
		return alldata;
	}

	private ArrayList<OCLang> getNames(String query, String[] args) {
		ArrayList<OCLang> alldata = new ArrayList<OCLang>();
		Cursor cursor = getReadableDatabase().rawQuery(query, args);
		while (cursor.moveToNext()) {
			alldata.add(new OCLang(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return alldata;
	}

	private String getValue(String query, String[] args) {
		Cursor cursor = getReadableDatabase().rawQuery(query, args);
		String value = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	public ArrayList<DorraTiaContents> getAllCONData() {
		return getContents("", null);
	}

	/** One item by its content id, or null when there is none. */
	public DorraTiaContents getAllCONDataDetailbyCID(int conid) {
		ArrayList<DorraTiaContents> list = getContents(" where con_id=?", new String[]{String.valueOf(conid)});
		return list.size() > 0 ? list.get(0) : null;
	}

	public ArrayList<DorraTiaContents> getAllCONDatabySID(int secid) {
		return getContents(" where sec_id=?", new String[]{String.valueOf(secid)});
	}

	public ArrayList<DorraTiaContents> getAllCONDatabyIDlang(int secid, int lang) {
		return getContents(" where sec_id=? and con_lang=?", new String[]{String.valueOf(secid), String.valueOf(lang)});
	}

	/** A section's items in its catpos-th category (1 is the first, by cat_id); lang 0 is every language. */
	public ArrayList<DorraTiaContents> getAllCONDatabyIDcat(int secid, int catpos, int lang) {
		return getContents(" where sec_id=? and cat_id=(select cat_id from " + TABLE3 + " where sec_id=? order by cat_id limit 1 offset ?)"
				+ " and (?='0' or con_lang=?)", new String[]{String.valueOf(secid), String.valueOf(secid), String.valueOf(catpos - 1),
				String.valueOf(lang), String.valueOf(lang)});
	}

	/** Favourites: csv lists content ids. */
	public ArrayList<DorraTiaContents> getAllCONDatabyCID(String csv) {
		return getContents(" where " + DorratiaBhajDBAdapter.inList("con_id", csv), DorratiaBhajDBAdapter.inArgs(csv));
	}

	public ArrayList<DorraTiaContents> getAllCONDatabyCID(String csv, int secid) {
		return getContents(" where " + DorratiaBhajDBAdapter.inList("con_id", csv) + " and sec_id=?",
				DorratiaBhajDBAdapter.inArgs(csv, String.valueOf(secid)));
	}

	public ArrayList<DorraTiaContents> getAllCONDatabyCIDSIDlang(int secid, int lang, String csv) {
		return getContents(" where " + DorratiaBhajDBAdapter.inList("con_id", csv) + " and sec_id=? and con_lang=?",
				DorratiaBhajDBAdapter.inArgs(csv, String.valueOf(secid), String.valueOf(lang)));
	}

	/** The categories of one section. */
	public ArrayList<OCLang> getAllLangData(int secid) {
		return getNames("select ename, gname, hname from " + TABLE3 + " where sec_id=? order by cat_id", new String[]{String.valueOf(secid)});
	}

	public ArrayList<OCLang> getAllSecData() {
		return getNames("select ename, gname, hname from " + TABLE2 + " order by sec_id", null);
	}

	/** A section's English name, "" when there is no such section. */
	public String getSecNAME(String secid) {
		String name = getValue("select ename from " + TABLE2 + " where sec_id=?", new String[]{secid});
		return name == null ? "" : name;
	}

	/** A section's id from its English name, 0 when there is none. */
	public int getSIDBySecNAME(String ename) {
		String id = getValue("select sec_id from " + TABLE2 + " where ename=?", new String[]{ename});
		return id == null ? 0 : Integer.parseInt(id);
	}

	/** The content id of a section's item by its url name, or null when there is none. */
	public String getCIDByURLNAME(String url_name, String secid) {
		return getValue("select con_id from " + TABLE1 + " where url_name=? and sec_id=?", new String[]{url_name, secid});
	}
}
