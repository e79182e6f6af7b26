/*
 * Places a prebuilt bhajprofile.db from the app's assets into the databases directory and opens it
 * read-write. The constructor sets DB_PATH, createDataBase copies the asset when no database file
 * exists, and openDataBase follows; the opened handle sits in a static field that close shuts.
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

public class BhajProfileDBManager extends SQLiteOpenHelper{

    public static final String TAG="BhajProfileDBManager";

    private final Context myContext;

    /**
     * Static, so it holds the path set by the most recently constructed instance.
     */
    private static String DB_PATH = "";

    private static String DB_NAME ="bhajprofile.db";

    private static SQLiteDatabase myDB;


    public static final int DB_Version =1;



    BhajProfileDBManager(Context context) {

        super(context, DB_NAME, null, DB_Version);

        this.myContext = context;

        // From API 17 the data directory comes from ApplicationInfo; older versions build it from
        // the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }


    }


    /**
     * With an empty onCreate, an upgrade only writes this log line.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");

        onCreate(db);
    }



    public void createDataBase() throws IOException{

        boolean dbExist = checkDataBase();

        // Copy the bundled database from assets only on first use
        if(!dbExist)
        {

            copyDataBase();

        }
    }

    private boolean checkDataBase(){

        return myContext.getDatabasePath(DB_NAME).exists();
    }

    private void copyDataBase() throws IOException{
        // A fresh install has no databases folder yet.
        new File(DB_PATH).mkdirs();

        InputStream myInput = myContext.getAssets().open(DB_NAME);
        try {

            String outFileName = DB_PATH + DB_NAME;

            OutputStream myOutput = new FileOutputStream(outFileName);
            try {

                // Copies in 1 KB chunks until read reports no more bytes; the nested finally
                // blocks close output and then input even when a read or write fails.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer))>0){
                    myOutput.write(buffer, 0, length);
                }


                myOutput.flush();
            } finally {
                myOutput.close();
            }
        } finally {
            myInput.close();
        }
    }

    /**
     * Throws SQLException when the file is absent, so createDataBase has to run first on a new
     * install.
     */
    public SQLiteDatabase openDataBase() throws SQLException
    {
        String myPath = DB_PATH + DB_NAME;
        myDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        return myDB;
    }

    /**
     * Closes the handle from openDataBase before the helper closes its own connection.
     */
    @Override
    public synchronized void close() {
        if(myDB != null)
            myDB.close();

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * Checks DB_PATH + DB_NAME directly, while checkDataBase asks Context.getDatabasePath.
     */
    public boolean databaseExist()
    {
        File file = new File(DB_PATH + DB_NAME);
        if (file.exists())
            return true;
        else
            return false;
    }


}
