package dorratia.hymnapp;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the database shipped in assets onto the device and opens it directly by path.
 */
public class MessageConversationDbManager extends SQLiteOpenHelper {

    public static final String TAG = "DatabaseHelper"; // Tag just for the LogCat window
    private static SQLiteDatabase myDB;
    private final Context myContext;
    public static final int DB_Version = 1;
    private static String DB_NAME = "message_conversation.db";// Database name

    //destination path (location) of our database on device
    private static String DB_PATH = "";

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     */
    MessageConversationDbManager(Context context) {

        super(context, DB_NAME, null, DB_Version);
        this.myContext = context;
        // Before API 17 the databases folder path is built by hand. DB_PATH is static, so each new
        // instance overwrites it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Despite the log text, nothing is dropped here; the existing file is kept.
        onCreate(db);
    }

    /**
     * Copies the bundled database into place unless it already exists.
     */
    public void createDataBase() throws IOException {

        // The check uses getDatabasePath while the copy and open use DB_PATH; both must name the
        // same file. A newer asset never replaces a file that is already present.
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            copyDataBase();
        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        File databaseFile = myContext.getDatabasePath(DB_NAME);
        return databaseFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the system folder,
     * from where it can be accessed and handled. This is done by transferring
     * bytestream.
     */
    private void copyDataBase() throws IOException {
        // A fresh install has no databases folder yet.
        new File(DB_PATH).mkdirs();

        // Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path of the destination db
        String outFileName = DB_PATH + DB_NAME;

        // Open the destination db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns -1 at end of stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * This is used to open database in read/write mode
     *
     * @throws SQLException
     */
    public SQLiteDatabase openDataBase() throws SQLException {

        // Open the database
        String myPath = DB_PATH + DB_NAME;
        // Throws SQLException if the file is absent, so createDataBase must run first. myDB is
        // static, so close() on any instance closes the shared handle.
        myDB = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        return myDB;

    }

    /**
     * This is used to close database
     */
    @Override
    public synchronized void close() {
        if (myDB != null)
            myDB.close();
        super.close();
    }

    /**
     * Same test as checkDataBase, but through DB_PATH.
     */
    public boolean databaseExist() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }
}
