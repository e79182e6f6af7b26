/*
 * Hosts a form where the user submits a written experience with name, optional qualification,
 * email and title, then posts it in the background and reports the outcome. onCreate inflates the
 * form into the host frame inherited from MainActivity and resolves a one-letter language code
 * from stored preferences. It also wires the submit button to a chain of checks, and only when
 * every check passes does PostExpAsyncTask run. That task reads the same EditText fields and the
 * language code directly, calls the service, parses the reply and shows a success or failure
 * dialog. The progress dialog field is shared between the task's pre and post steps.
 */
package dorratia.hymnapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PostExp extends MainActivity {
    /**
     * Form inputs bound in onCreate and read again by the background task, so they are assigned
     * before any task can be started.
     */
    EditText txtfname, txtquali, txtemail, txttitle, txtexp;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task run.
     */
    ProgressDialog progressDialog;

    /**
     * Language code sent with the post; onCreate replaces it before any submission can happen.
     */
    String applangname = "E";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added at index 0 of the inherited host frame, so the
        // form sits beneath any other children already there.
        View view = inflater.inflate(R.layout.postexp, null, false);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        frameLayout.addView(view,0);

        SharedPreferences pref = getSharedPreferences("applang", Context.MODE_PRIVATE);
        // Stored codes map to letters: "en" to "E", "hi" to "H", "gu" to "G". The comparison
        // ignores case, so "GU" also yields "G". Any other stored value, such as "fr", is sent
        // unchanged. With no stored preference the default "en" gives "E".
        applangname = pref.getString("langname", "en");
        if(applangname.toLowerCase().equals("en")){
            applangname = "E";
        }else{
            if(applangname.toLowerCase().equals("hi")){
                applangname = "H";
            }else{
                if(applangname.toLowerCase().equals("gu")){
                    applangname = "G";
                }
            }
        }


        // These lookups go through the activity, which finds the form's views because the form was
        // added to the activity's view tree above.
        txtfname = (EditText) findViewById(R.id.txtfname);
        txtquali = (EditText) findViewById(R.id.txtquali);
        txtemail = (EditText) findViewById(R.id.txtemail);
        txttitle = (EditText) findViewById(R.id.txttitle);
        txtexp = (EditText) findViewById(R.id.txtexp);
        Button btnpost = (Button) findViewById(R.id.btncontinue);
        btnpost.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // Only the email is trimmed before checking. The emptiness and length checks below
                // measure the raw text, whereas the task later sends trimmed values.
                String email = txtemail.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, each showing one
                // centred toast: network, then presence of name, email, title and comments, then
                // lengths. Example: an empty title with a filled name and email yields the
                // title-required message even if the email is malformed.
                if (isNetworkAvailable()) {
                    if (!txtfname.getText().toString().equals("")) {
                        if (!txtemail.getText().toString().equals("")) {
                            if (!txttitle.getText().toString().equals("")) {
                                if (!txtexp.getText().toString().equals("")) {
                                    if (txtfname.getText().toString().length() >= 2 && txtfname.getText().toString().length() <= 100) {
                                        if (txtfname.getText().toString().length() >= 2 && txtfname.getText().toString().length() <= 100) {
                                            // Qualification is optional: length 0 passes,
                                            // otherwise 2 to 100 characters are required, so a
                                            // single character like "x" is rejected.
                                            if (txtquali.getText().toString().length() == 0 || (txtquali.getText().toString().length() >= 2 && txtquali.getText().toString().length() <= 100)) {
                                                if (isEmailValid(email)) {
                                                    // Title must be 5 to 200 characters; a 4-character
                                                    // title such as "Joy!" is rejected.
                                                    if (txttitle.getText().toString().length() >= 5 && txttitle.getText().toString().length() <= 200) {
                                                        // Comments may be 5 to 50000 characters; the task
                                                        // starts only when this last check passes.
                                                        if (txtexp.getText().toString().length() >= 5 && txtexp.getText().toString().length() <= 50000) {
                                                            new PostExpAsyncTask().execute();
                                                        } else {
                                                            Toast toast = Toast.makeText(PostExp.this, getResources().getString(R.string.exp_cmnt_len), Toast.LENGTH_SHORT);
                                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                                            toast.show();
                                                        }
                                                    } else {
                                                        Toast toast = Toast.makeText(PostExp.this, getResources().getString(R.string.exp_title_len), Toast.LENGTH_SHORT);
                                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                                        toast.show();
                                                    }
                                                } else {
                                                    Toast toast = Toast.makeText(PostExp.this, getResources().getString(R.string.exp_email_len), Toast.LENGTH_SHORT);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                }
                                            } else {
                                                Toast toast = Toast.makeText(PostExp.this, getResources().getString(R.string.exp_quali_len), Toast.LENGTH_SHORT);
                                                toast.setGravity(Gravity.CENTER, 0, 0);
                                                toast.show();
                                            }
                                        } else {
                                            Toast toast = Toast.makeText(PostExp.this, getResources().getString(R.string.exp_name_len), Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    } else {
                                        Toast toast = Toast.makeText(PostExp.this, getResources().getString(R.string.exp_name_len), Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                } else {
                                    Toast toast = Toast.makeText(PostExp.this, getResources().getString(R.string.exp_cmnt_req), Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            } else {
                                Toast toast = Toast.makeText(PostExp.this, getResources().getString(R.string.exp_title_req), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else {
                            Toast toast = Toast.makeText(PostExp.this, getResources().getString(R.string.exp_email_req), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        Toast toast = Toast.makeText(PostExp.this, getResources().getString(R.string.exp_name_req), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast.makeText(PostExp.this, getResources().getString(R.string.net_not_avail), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //action bar
        getSupportActionBar().setTitle(getResources().getString(R.string.posturExp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's back arrow behaves exactly like the system back button.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_share);
        // Makes the share action visible on this screen; returning true lets the menu show.
        item.setVisible( true );
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Share opens the system chooser with a plain-text subject and message. Every item,
        // including share, is then also passed to the parent handler.
        if (id == R.id.action_share) {

            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Post Your Experience - Guruji Bhajans");
            i.putExtra(android.content.Intent.EXTRA_TEXT,"\nPost your devotional experience with Guruji.\n"+"https://www.hymns.example/devoteexp/");
            startActivity(Intent.createChooser(i, "Choose One"));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the form off the main thread. onPreExecute shows a progress dialog, doInBackground
     * makes the service call and queues result dialogs onto the UI thread, and onPostExecute
     * removes the progress dialog.
     */
    private class PostExpAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(PostExp.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            // Back can dismiss the dialog while the task keeps running; tapping outside cannot
            // dismiss it.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        protected Void doInBackground(Void... param) {
            try {
                PediatricOncallService psservice = new PediatricOncallService();

                // Fields are read from the views on the background thread at send time and
                // trimmed, and the language letter resolved in onCreate is sent with them.
                String xmlData = psservice.InserExp("AddExp", txtfname.getText().toString().trim(), txtquali.getText().toString().trim(), txtemail.getText().toString().trim(), txttitle.getText().toString().trim(), txtexp.getText().toString().trim(),applangname);

                XMLParser parser = new XMLParser();

                // The reply string is parsed into a DOM document. An exception here or in the call
                // lands in the catch block below.
                Document doc = parser.getDomElement(xmlData); // getting DOM element
                NodeList nl = doc.getElementsByTagName("AddExpResult");

                // If no AddExpResult element is present, no dialog is shown; onPostExecute still
                // removes the progress dialog.
                if(nl.getLength() != 0) {
                    String expid = parser.getValue((Element) nl.item(0), "expid");

                    // An expid of "0" is treated as a failed insert, and any other value counts as
                    // success.
                    if(!expid.equals("0")) {
                        // The dialog is built inside runOnUiThread because this method runs on a
                        // background thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog alert = new AlertDialog.Builder(PostExp.this).create();
                                alert.setCanceledOnTouchOutside(false);
                                alert.setMessage(getResources().getString(R.string.exp_post_sucess));
                                alert.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // On success the OK button also closes the activity,
                                                // returning to the previous screen.
                                                PostExp.this.finish();
                                            }
                                        });
                                alert.show();
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            public void run() {
                                AlertDialog alert = new AlertDialog.Builder(PostExp.this).create();
                                alert.setCanceledOnTouchOutside(false);
                                alert.setMessage(getResources().getString(R.string.something_went_wrong));
                                alert.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // On failure OK only closes the dialog, so the
                                                // user's input stays in the form for another try.
                                                dialog.dismiss();
                                            }
                                        });
                                alert.show();
                            }

                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception is logged and reported with a short toast rather than a dialog.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(PostExp.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Guarded because the user may already have dismissed the dialog with back.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            super.onPostExecute(result);
        }
    }
}
