/*
 * Starts a background task as soon as the screen is created. The task requests the quotes XML for
 * the wanted version and stops with the server's Message unless Sucess reads True. Otherwise it
 * rewrites the quote table inside one transaction. Back on the main thread, the result decides how
 * the screen ends: null records the version, clears the cached index and closes with a toast,
 * while any text is shown in a dialog whose OK closes the screen. The working flag, cleared when
 * the task ends, is what lets the back key through in no_cancel mode.
 */
package dorratia.hymnapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Brings the quotes library to the version Home found in Remote Config (extra getvno): downloads
 * that version's quotes, replaces the local ones, saves data_vno/vno and empties the search index
 * cache so that it is rebuilt. With no_cancel "true" the back key waits until it ends.
 */
public class UpdateData extends AppCompatActivity {

    String getvno, no_cancel;
    /**
     * True from creation until onPostExecute; only onBackPressed reads it.
     */
    boolean working = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_data);
        getvno = getIntent().getStringExtra("getvno");
        no_cancel = getIntent().getStringExtra("no_cancel");
        new UpdateTask().execute();
    }

    @Override
    public void onBackPressed() {
        // Any no_cancel value other than "true", including a missing one, leaves the back key free
        // while the task runs.
        if (working && "true".equals(no_cancel)) {
            return;
        }
        super.onBackPressed();
    }

    private class UpdateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Only getvno varies the request; it is URL-encoded into the vno query parameter.
                URL sourceUrl = new URL(GlobalData.URLDomain + "/app-services/get_quotes_data.aspx?vno=" + URLEncoder.encode(String.valueOf(getvno)));
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(new InputSource(sourceUrl.openStream()));
                // Merges adjacent text nodes in the tree before the values are read.
                doc.getDocumentElement().normalize();
                // The tag names are used exactly as the reply spells them; any value other than
                // True after trimming is a refusal, and Message becomes the error shown.
                String Sucess = doc.getElementsByTagName("Sucess").item(0).getTextContent();
                String Message = doc.getElementsByTagName("Message").item(0).getTextContent();
                if (!Sucess.trim().equals("True")) {
                    return Message;
                }
                NodeList quotes = doc.getElementsByTagName("Quote");
                DorratiaQuoteDBAdapter qHandle = new DorratiaQuoteDBAdapter(UpdateData.this);
                SQLiteDatabase qdb = qHandle.getWritableDatabase();
                // Clearing and all inserts share one transaction: if any step throws,
                // endTransaction runs without setTransactionSuccessful, the work is rolled back
                // and the old quotes remain.
                qdb.beginTransaction();
                try {
                    // Cleared before inserting, so the table ends up holding only this reply's
                    // quotes; a reply with no Quote elements leaves it empty.
                    qHandle.ClearAllQuotes();
                    for (int q = 0; q < quotes.getLength(); q++) {
                        Element e = (Element) quotes.item(q);
                        // Each value is the text of the element's first child with that tag; the
                        // seventeen values are passed to InsertQuoteRecord in this fixed order.
                        qHandle.InsertQuoteRecord(text(e, "dbid"), text(e, "cat_id"), text(e, "quote_text"), text(e, "quote_by"),
                                text(e, "quote_img"), text(e, "quote_audio"), text(e, "quote_lang"), text(e, "quote_date"),
                                text(e, "quote_title"), text(e, "status"), text(e, "utube_url"), text(e, "quoteno"),
                                text(e, "eseq"), text(e, "hseq"), text(e, "gseq"), text(e, "eng_trans"), text(e, "url_name"));
                    }
                    qdb.setTransactionSuccessful();
                } finally {
                    qdb.endTransaction();
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return getResources().getString(R.string.something_went_wrong);
            }
        }

        @Override
        protected void onPostExecute(String error) {
            // Cleared first, so the back key works again while the result dialog is up.
            working = false;
            if (error == null) {
                // Written only after a successful update, so a failed one keeps both the old
                // version number and the old index.
                SharedPreferences.Editor editor = getSharedPreferences("data_vno", MODE_PRIVATE).edit();
                editor.putString("vno", getvno);
                editor.commit();
                PreferenceManager.getDefaultSharedPreferences(UpdateData.this).edit().putString("search_array", "").commit();
                Toast.makeText(UpdateData.this, getResources().getString(R.string.update_done), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                AlertDialog alert = new AlertDialog.Builder(UpdateData.this).create();
                // A touch outside does not dismiss it; OK both dismisses the dialog and finishes
                // the activity.
                alert.setCanceledOnTouchOutside(false);
                alert.setMessage(error);
                alert.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alert.show();
            }
        }
    }

    /**
     * With no such tag, item(0) is null and the call throws, which ends the whole update through
     * doInBackground's catch.
     */
    private static String text(Element e, String tag) {
        return e.getElementsByTagName(tag).item(0).getTextContent();
    }
}
