/*
 * Stores a user profile and a book cart in two tables of bhajprofile.db, the same file name
 * BhajProfileDBManager copies from assets. Each method opens the database through
 * getWritableDatabase and runs one query or change. Cart rows become Book_new objects by column
 * position, so the table must hold _id, book id, title, image and quantity in that order.
 */
package dorratia.hymnapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class BhajProfileDBAdapter extends SQLiteOpenHelper {

    private static final String TAG="BhajProfileDBAdapter";
    private static final String TABLE1="bhajprofile";
    private static final String TABLE2="book_cart";
    private static final String B_ID="_id";
    private static final String BOOK_ID="book_id";
    private static final String TITLE="title";
    private static final String IMAGE="image";
    private static final String QUANTITY="quantity";
    private static final String DATABASE_NAME="bhajprofile.db";
    private static final int DATABASE_VERSION=1;
    private static final String USER_TITLE="user_title";
    private static final String BC_ID="_id";
    private static final String PROFILEPIC="profilepic";
    private static final String FIRSTNAME="first_name";
    private static final String LASTNAME="last_name";
    private static final String UADDRESS="uaddress";
    private static final String COUNTRY="country";
    private static final String MOBILECOUNCODE="mob_coun_code";
    private static final String MOBILENO="mobileno";
    private static final String EVERIFY="everify";
    private static final String MVERIFY="mverify";
    private static final String UEMAIL="uemail";
    private String DROP_CART_TABLE="DROP TABLE IF EXISTS "+TABLE2;

    public BhajProfileDBAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates no tables, so bhajprofile and book_cart must already exist in the file before any
     * method runs.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * With an empty onCreate, an upgrade leaves the existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Returns all profile rows with the cursor on the first; with no rows moveToFirst leaves it
     * past the end, so callers need to check the count and close the cursor.
     */
    public Cursor fetchlogin(){
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery("select * from " + TABLE1, null);

        if (c != null) c.moveToFirst();
        return c;
    }

    /**
     * Adds a new row on each call; two calls without deletelogin leave two profile rows.
     */
    public void insertlogin(String user_title,String profilepic,String first_name,String last_name,String address,String country,String mob_coun_code,String mob_no,String everify,String mverify,String uemail) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USER_TITLE,user_title);
        values.put(PROFILEPIC,profilepic);
        values.put(FIRSTNAME,first_name);
        values.put(LASTNAME,last_name);
        values.put(UADDRESS,address);
        values.put(COUNTRY,country);
        values.put(MOBILECOUNCODE,mob_coun_code);
        values.put(MOBILENO,mob_no);
        values.put(EVERIFY,everify);
        values.put(MVERIFY,mverify);
        values.put(UEMAIL,uemail);
        db.insert(TABLE1, null, values);
    }

    /**
     * Leaves everify and uemail untouched; the empty where clause matches every row, so all
     * profile rows receive these values.
     */
    public void updatelogin(String user_title,String profilepic,String first_name,String last_name,String address,String country,String mob_coun_code,String mob_no,String mverify) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(USER_TITLE,user_title);
        values.put(PROFILEPIC,profilepic);
        values.put(FIRSTNAME,first_name);
        values.put(LASTNAME,last_name);
        values.put(UADDRESS,address);
        values.put(COUNTRY,country);
        values.put(MOBILECOUNCODE,mob_coun_code);
        values.put(MOBILENO,mob_no);
        values.put(MVERIFY,mverify);
        db.update(TABLE1, values, "", null);
    }

    /**
     * Adds a row even when the book is already in the cart; checkcart tells whether to call this
     * or updatecart.
     */
    public void insertcart(int book_id,String title,String image,int quantity) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(BOOK_ID,book_id);
        values.put(TITLE,title);
        values.put(IMAGE,image);
        values.put(QUANTITY,quantity);
        db.insert(TABLE2, null, values);
    }

    public void updatecart(int book_id,String title,String image,int quantity) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(BOOK_ID,book_id);
        values.put(TITLE,title);
        values.put(IMAGE,image);
        values.put(QUANTITY,quantity);
        // Rewrites every cart row whose book id equals book_id.
        db.update(TABLE2, values, BOOK_ID + "='" + book_id+"'", null);
    }

    public void deletebookfromcart(int book_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE2, BOOK_ID + "='" + book_id+"'", null);
    }

    /**
     * Returns the cart entry for this book, or null when absent; if several rows share the id, the
     * last one read wins.
     */
    public Book_new checkcart(int book_id)
    {
        Book_new book_new=null;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery("select * from "+TABLE2+" where "+BOOK_ID+" = "+book_id, null);

        while (c.moveToNext())
        {
            int bc_id = c.getInt(0);
            int book_i = c.getInt(1);
            String title = c.getString(2);
            String image = c.getString(3);
            int quantity = c.getInt(4);

            book_new = new Book_new(book_i,title,image,quantity);
        }
        c.close();
        return book_new;
    }

    /**
     * Returns every cart row as a Book_new, or an empty list when the cart is empty.
     */
    public ArrayList<Book_new> getcartitems() {
        ArrayList<Book_new> books = new ArrayList<Book_new>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c=db.rawQuery("select * from "+ TABLE2,null);

        while (c.moveToNext())
        {
            int bc_id = c.getInt(0);
            int book_id = c.getInt(1);
            String title = c.getString(2);
            String image = c.getString(3);
            int quantity = c.getInt(4);

            Book_new book = new Book_new(book_id,title,image,quantity);
            books.add(book);
        }
        c.close();
        return books;
    }

    /**
     * Clears all profile rows and leaves the cart as it is.
     */
    public void deletelogin(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+TABLE1);
    }
}
