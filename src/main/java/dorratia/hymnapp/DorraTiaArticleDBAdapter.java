/*
 * Gives the app row access to the karma_articles table: getAllARTData turns every row into a
 * KarmaArticles object, ClearAllArticles deletes all rows and InsertArticle adds one row from its
 * thirteen arguments. Each call fetches the database through SQLiteOpenHelper.getWritableDatabase,
 * which hands back the connection the helper keeps open. Each also relies on the column names and
 * column order set by the constants below.
 */
package dorratia.hymnapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Reads and writes karma_articles.db, the same file that DorraTiaArticleDBManager copies from
 * assets. onCreate builds no tables, so karma_articles has to exist in that file already.
 */
public class DorraTiaArticleDBAdapter extends SQLiteOpenHelper
{
    private static final String TAG                 = "DorraTiaArticleDBAdapter";
    private static final String DATABASE_NAME       = "karma_articles.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file when it opens it, and
     * calls onUpgrade when the stored one is lower.
     */
    private static final int    DATABASE_VERSION    = 1;
    private static final String TABLE1              = "karma_articles";
    /**
     * InsertArticle writes by these names while getAllARTData reads by position, so the table's
     * columns must lie in this same order, _id at index 0 through artno at index 12.
     */
    private static final String A_ID                = "_id";
    private static final String ART_ID              = "artid";
    private static final String CAT_ID              = "cat_id";
    private static final String ART_TEXT            = "art_text";
    private static final String ART_BY              = "art_by";
    private static final String ART_IMG             = "art_img";
    private static final String ART_AUD             = "art_audio";
    private static final String ART_LAN             = "art_lang";
    private static final String ART_DAT             = "art_date";
    private static final String STATUS              = "status";
    private static final String TITLE               = "art_title";
    private static final String COUNT               = "read_count";
    private static final String ART_NO              = "artno";

    Context cxt;
    private String DROP_ART_TABLE = "DROP TABLE IF EXISTS karma_articles";

    public DorraTiaArticleDBAdapter(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.cxt = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2)
    {
        db.execSQL(DROP_ART_TABLE);
        onCreate(db);
    }

    public ArrayList<KarmaArticles> getAllARTData()
    {
        // select * returns columns in table order, which the index-based reads below depend on.
        String DorraTiaSQLQuery = "select * from "+TABLE1;
        ArrayList<KarmaArticles> Articles_List = new ArrayList<KarmaArticles>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(DorraTiaSQLQuery,null);
        // The cursor starts before the first row, so an empty table ends the loop at once and the
        // method returns an empty list.
        while (cursor.moveToNext()) {
            int a_id = cursor.getInt(0);
            int art_id = cursor.getInt(1);
            int c_id = cursor.getInt(2);
            String art_txt = cursor.getString(3);
            String art_by = cursor.getString(4);
            String art_img = cursor.getString(5);
            String art_aud = cursor.getString(6);
            int art_lan = cursor.getInt(7);
            String art_date = cursor.getString(8);
            String status = cursor.getString(9);
            String article_name = cursor.getString(10);
            int article_count = cursor.getInt(11);
            int position = cursor.getInt(12);
            // Argument order differs from column order because the ints come first: art_lang
            // (index 7) is the fourth argument and artno (index 12) the sixth, followed by status,
            // the text and the other strings.
            KarmaArticles Article = new KarmaArticles(a_id,art_id,c_id,art_lan,article_count,position,status,art_txt,art_by,art_img,art_aud,art_date,article_name);
            Articles_List.add(Article);
        }
        cursor.close();
        return Articles_List;
    }


    public void ClearAllArticles() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table without dropping it, so InsertArticle can refill it straight after.
        db.execSQL("Delete from "+TABLE1);
    }

    public void InsertArticle(int art_id, int a_id, int c_id, String art_txt, String art_by, String art_img, String art_aud, int art_lan, String art_date, String status, String art_name, int art_count, int position) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The first parameter, art_id, goes into _id and the second, a_id, into artid, so callers
        // must pass the _id value first.
        values.put(A_ID, art_id);
        values.put(ART_ID, a_id);
        values.put(CAT_ID, c_id);
        values.put(ART_TEXT, art_txt);
        values.put(ART_BY, art_by);
        values.put(ART_IMG, art_img);
        values.put(ART_AUD, art_aud);
        values.put(ART_LAN, art_lan);
        values.put(ART_DAT, art_date);
        values.put(STATUS, status);
        values.put(TITLE, art_name);
        values.put(COUNT,art_count);
        values.put(ART_NO,position);
        // insert reports failure by returning -1 rather than throwing, and this method returns
        // nothing to pass that on.
        db.insert(TABLE1, null, values);

    }
}
