package dorratia.hymnapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the prebuilt databases from the app assets: each one that is missing, or that has no
 * tables (an empty file left by a helper that opened it before the copy), is copied in. Databases
 * that have tables keep their data.
 */
public class RepairDB {

    private final Context context;

    public RepairDB(Context context) {
        this.context = context;
    }

    public void RepairNow() {
        try {
            clearIfEmpty("bhajprofile.db");
            new BhajProfileDBManager(context).createDataBase();
            clearIfEmpty("dorratia_quotes.db");
            new DorratiaQuoteDBManager(context).createDataBase();
            clearIfEmpty("karma_articles.db");
            new DorraTiaArticleDBManager(context).createDataBase();
            clearIfEmpty("message_conversation.db");
            new MessageConversationDbManager(context).createDataBase();
            clearIfEmpty("dorratia_bhajans.db");
            copyDataBase("dorratia_bhajans.db");
            clearIfEmpty("dorratia_contents.db");
            copyDataBase("dorratia_contents.db");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void clearIfEmpty(String name) {
        File file = context.getDatabasePath(name);
        if (!file.exists()) return;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("select count(*) from sqlite_master where type='table' and name<>'android_metadata'", null);
        c.moveToFirst();
        boolean empty = c.getInt(0) == 0;
        c.close();
        db.close();
        if (empty) context.deleteDatabase(name);
    }

    /** The managers' copying, for the two databases that have no manager. */
    private void copyDataBase(String name) throws IOException {
        File file = context.getDatabasePath(name);
        if (file.exists()) return;
        // A fresh install has no databases folder yet.
        file.getParentFile().mkdirs();
        InputStream myInput = context.getAssets().open(name);
        OutputStream myOutput = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
}
