/*
 * Makes sure the prebuilt quotes database exists on disk and opens it. createDataBase checks
 * whether the file exists and copies it from the assets only when it does not. openDataBase then
 * opens the file read-write and keeps the handle in a static field, which close() also releases.
 * DB_PATH is static and is set only by the constructor, so a manager must be constructed before
 * copying or opening.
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

/**
 * Copies a prebuilt dorratia_quotes.db from the app assets into the app's databases directory on
 * first use; it builds no schema itself.
 */
public class DorratiaQuoteDBManager extends SQLiteOpenHelper{
	/**
	 * The constructor fills this in with the databases directory, ending in a slash, so DB_PATH +
	 * DB_NAME is the full file path.
	 */
	private static String DB_PATH = "";
	private static String DB_NAME = "dorratia_quotes.db";
	public static final String TAG = "DatabaseHelper";
	public static final int DB_Version = 1;
	private static SQLiteDatabase myDB;
	private final Context myContext;
	
	DorratiaQuoteDBManager(Context context) {
		super(context, DB_NAME, null, DB_Version);
		myContext = context;
		// API 17 and later read the data directory from ApplicationInfo. Older versions build it
		// from the package name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
		else
			DB_PATH = "/data/data/"+myContext.getPackageName()+"/databases/";
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		// Only logs the message. onCreate is empty, so the existing file is left as it is.
		onCreate(db);
	}
	public void createDataBase() throws IOException{
		boolean dbExist = checkDataBase();
		if(dbExist){
			//do nothing
		}else{
			this.copyDataBase();
		}
	}
	private boolean checkDataBase(){
		File file = myContext.getDatabasePath(DB_NAME);
		return file.exists();
	}
	/**
	 * Creating the directory is needed before the FileOutputStream can open the target file.
	 */
	private void copyDataBase() throws IOException{
		// A fresh install has no databases folder yet.
		new File(DB_PATH).mkdirs();
		InputStream inputstream = myContext.getAssets().open(DB_NAME);
		try {
			String outFileName = DB_PATH + DB_NAME;
			OutputStream outputstream = new FileOutputStream(outFileName);
			try {
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, so > 0 ends the loop. Each pass writes only
				// the bytes actually read.
				while ((length = inputstream.read(buffer)) > 0) {
					outputstream.write(buffer, 0, length);
				}
				outputstream.flush();
			} finally {
				outputstream.close();
			}
		} finally {
			inputstream.close();
		}
	}
	public SQLiteDatabase openDataBase() throws SQLException{
		String myPath = DB_PATH + DB_NAME;
		// Throws SQLException if the file at this path cannot be opened.
		myDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		return myDB;
	}
	@Override
	public synchronized void close() {
		// myDB is static, so closing any manager also closes the handle stored by the most recent
		// openDataBase call.
		if (myDB != null) {
			myDB.close();
		}
		super.close();
	}
	/**
	 * Checks DB_PATH + DB_NAME, whereas checkDataBase asks Context.getDatabasePath.
	 */
	public boolean databaseExist() {
		File file = new File(DB_PATH + DB_NAME);
		return file.exists();
	}
}
