/*
 * Installs a prebuilt karma_articles.db from the app's assets into its databases folder and opens
 * it. createDataBase copies the asset only when getDatabasePath finds no file yet, so a database
 * already on the device is kept. openDataBase then opens the file at DB_PATH read-write and keeps
 * it in the static myDB, which close() shuts along with the helper's own connection.
 * createDataBase has to run before openDataBase, because opening with OPEN_READWRITE alone fails
 * when the file is missing.
 */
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

public class DorraTiaArticleDBManager extends SQLiteOpenHelper
{
    public static final String TAG = "DatabaseHelper";
    public static final int DB_Version = 1;
    /**
     * Empty until a constructor runs; because the field is static, each new instance overwrites it
     * for every other instance.
     */
    private static String DB_PATH = "";
    private static String DB_NAME = "karma_articles.db";
    private final Context myContext;
    private static SQLiteDatabase myDB;

    DorraTiaArticleDBManager(Context context) {
        super(context, DB_NAME, null, DB_Version);
        myContext = context;
        // From API 17 the app's dataDir is used; older devices get the path built from the package
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        onCreate(db);
    }

    public void createDataBase() throws IOException
    {
        boolean dbExist = checkDataBase();
        if (!dbExist)
        {
            this.copyDataBase();
        }
    }

    private boolean checkDataBase() {
        return myContext.getDatabasePath(DB_NAME).exists();
    }

    /**
     * The databases folder is created when it does not exist yet.
     */
    private void copyDataBase() throws IOException
    {
        // A fresh install has no databases folder yet.
        new File(DB_PATH).mkdirs();
        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        try
        {

            // Path of the target database file
            String outFileName = DB_PATH + DB_NAME;

            //Open the target database file as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);
            try
            {

                //transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // length bytes just read, not the whole buffer.
                while ((length = myInput.read(buffer)) > 0)
                {
                    myOutput.write(buffer, 0, length);
                }

                //Flush; the streams are closed below
                myOutput.flush();
            }
            finally
            {
                // The finally blocks close the output before the input even when a read or write
                // throws, so neither stream is left open.
                myOutput.close();
            }
        }
        finally
        {
            myInput.close();
        }
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        // myDB is static, so a second openDataBase call replaces the handle that close() will
        // shut.
        myDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        return myDB;
    }

    @Override
    public synchronized void close()
    {
        if(myDB != null)
        {
            myDB.close();
        }
        super.close();
    }

    public boolean databaseExist()
    {
        File dbFile = new File(DB_PATH + DB_NAME);
        // Checks DB_PATH directly, whereas checkDataBase asks getDatabasePath for the same file
        // name.
        return dbFile.exists();
    }
}
