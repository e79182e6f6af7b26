/*
 * Reads and writes rows of the message_conversation table in message_conversation.db, the same
 * file name that MessageConversationDbManager copies from assets. onCreate creates no table, so
 * the table must already exist in that file before any call here. getAllCOPData turns each row
 * into a MessageConversations object, InsertMessCon adds one row and ClearAllArticles empties the
 * table.
 */
package dorratia.hymnapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class MessageConversationDbAdapter extends SQLiteOpenHelper {
    private static final String TAG = "ConOfParaDBAdapter";
    private static final String DATABASE_NAME = "message_conversation.db";
    private static final String TABLE1 = "message_conversation";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table and all its
     * rows.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String _ID = "_id";
    private static final String CPID = "id";
    private static final String CAT_ID = "cat_id";
    private static final String MSG_TEXT = "msg_text";
    private static final String MSG_BY = "msg_by";
    private static final String MSG_IMG = "msg_img";
    private static final String MSG_AUD = "msg_audio";
    private static final String MSG_LAN = "msg_lang";
    private static final String MSG_DAT = "msg_date";
    private static final String STATUS = "status";
    private static final String COUNT = "read_count";
    private static final String TITLE = "msg_title";
    private static final String MSG_NO = "msgno";
    private static final String UTUBE_IMG = "utube_img";
    private static final String UTUBE_NAME = "utube_name";
    private static final String UTUBE_URL = "utube_url";
    Context cxt;
    private String DROP_ART_TABLE = "DROP TABLE IF EXISTS " + TABLE1;

    public MessageConversationDbAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.cxt = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_ART_TABLE);
        onCreate(db);
    }


    /**
     * Reads every row with no filter or ordering, so the list follows the order SQLite returns,
     * and an empty table gives an empty list. Columns are read by position rather than through the
     * name constants above: index 11 is taken as the title and 15 as the message number. A change
     * to the table's column order therefore changes which field each value lands in.
     */
    public ArrayList<MessageConversations> getAllCOPData() {
        MessageConversations conPara = null;
        ArrayList<MessageConversations> cpDataList = new ArrayList<MessageConversations>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "select * from " + TABLE1;
        Cursor c = db.rawQuery(selectQuery, null);
        while (c.moveToNext()) {
            int id = c.getInt(0);
            int getart_id = c.getInt(1);
            int getcat_id = c.getInt(2);
            String getart_text = c.getString(3);
            String getart_by = c.getString(4);
            String getart_img = c.getString(5);
            String getart_aud = c.getString(6);
            int getart_lan = c.getInt(7);
            String getart_date = c.getString(8);
            String getstatus = c.getString(9);
            int readcount = c.getInt(10);
            String getart_ti = c.getString(11);
            String utube_img = c.getString(12);
            String utube_name = c.getString(13);
            String utube_url = c.getString(14);
            int getartno = c.getInt(15);
            conPara = new MessageConversations(id, getart_id, getcat_id, getart_lan, readcount, getartno, getstatus, getart_text, getart_by, getart_img, getart_aud, getart_date, getart_ti, utube_name, utube_url, utube_img);
            cpDataList.add(conPara);
        }// while loop ends
        // Only the cursor is closed; the database stays open for the helper to reuse.
        c.close();
        return cpDataList;
    }

    /**
     * Deletes all rows but keeps the table, so InsertMessCon can refill it.
     */
    public void ClearAllArticles() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("Delete from " + TABLE1);
    }

    /**
     * Writes one row whose values are matched to columns by name, including the explicit _id.
     * SQLiteDatabase.insert reports a failed insert, such as a repeated value in a unique column,
     * by returning -1 rather than by throwing.
     */
    public void InsertMessCon(int _id, int id, int cat_id, String msg_text, String msg_by, String msg_img,
                              String msg_audio, int msg_lang, String msg_date, String status, String title,
                              int readcount, int msgno, String utube_img, String utube_name, String utube_url) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(_ID, _id);
        cv.put(CPID, id);
        cv.put(CAT_ID, cat_id);
        cv.put(MSG_TEXT, msg_text);
        cv.put(MSG_BY, msg_by);
        cv.put(MSG_IMG, msg_img);
        cv.put(MSG_AUD, msg_audio);
        cv.put(MSG_LAN, msg_lang);
        cv.put(MSG_DAT, msg_date);
        cv.put(STATUS, status);
        cv.put(TITLE, title);
        cv.put(COUNT, readcount);
        cv.put(MSG_NO, msgno);
        cv.put(UTUBE_IMG, utube_img);
        cv.put(UTUBE_NAME, utube_name);
        cv.put(UTUBE_URL, utube_url);


        db.insert(TABLE1, null, cv);
    }
}
