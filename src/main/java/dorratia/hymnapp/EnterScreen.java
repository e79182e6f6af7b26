/*
 * Signs the user in by posting the email and password to the web service and reading its XML
 * reply. A button click validates the fields on the UI thread and starts LoginAsyncTask. The task
 * shows the shared progressDialog in onPreExecute, does the network and parsing work in
 * doInBackground, and dismisses the dialog in onPostExecute. Results from the background thread
 * reach the screen only through runOnUiThread: a toast and finish on success, an alert with the
 * server's message on refusal, or a generic toast on any exception.
 */
package dorratia.hymnapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Sign-in: the email and password are checked by the web service (login.aspx); on success the
 * returned profile is stored with BhajProfileDBAdapter.insertlogin, which is what "signed in"
 * means everywhere in the app, and the screen closes.
 */
public class EnterScreen extends MainActivity {

    EditText txtemail, txtpassword;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so both steps of one task use the
     * same dialog instance.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.enter_screen, null, false);
        FrameLayout frameLayout = findViewById(R.id.nav_host_fragment);
        frameLayout.addView(view, 0);

        txtemail = view.findViewById(R.id.txtemail);
        txtpassword = view.findViewById(R.id.txtpassword);
        Button btnlogin = view.findViewById(R.id.btnlogin);
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = null;
                // Only the first failing check is reported, in this order: network, then email,
                // then password. Either way, nothing is sent unless all three checks pass.
                if (!isNetworkAvailable()) {
                    message = getResources().getString(R.string.net_not_avail);
                } else if (txtemail.getText().toString().trim().equals("")) {
                    message = getResources().getString(R.string.login_email_req);
                } else if (txtpassword.getText().toString().equals("")) {
                    message = getResources().getString(R.string.login_pass_req);
                }
                if (message != null) {
                    Toast toast = Toast.makeText(EnterScreen.this, message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The email is trimmed both when checked and when sent. The password is sent
                    // exactly as typed, spaces included.
                    new LoginAsyncTask().execute(txtemail.getText().toString().trim(), txtpassword.getText().toString());
                }
            }
        });

        getSupportActionBar().setTitle(getResources().getString(R.string.login_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private class LoginAsyncTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(EnterScreen.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            // The dialog can be cancelled with the back key, but a touch outside it is ignored.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // getlang() is appended as the query string, and the form fields travel in the
                // POST body.
                HttpURLConnection con = (HttpURLConnection) new URL(GlobalData.URLDomain + "/app-services/login.aspx?" + getlang()).openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = con.getOutputStream();
                // Both values are URL-encoded, so characters such as & or = in a password cannot
                // split the form fields.
                os.write(("email=" + URLEncoder.encode(params[0], "UTF-8") + "&password=" + URLEncoder.encode(params[1], "UTF-8")).getBytes("UTF-8"));
                os.close();

                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = db.parse(new InputSource(con.getInputStream()));
                doc.getDocumentElement().normalize();
                // If the reply has no LoginDetail element, nothing is shown and only the dialog is
                // dismissed.
                NodeList nl = doc.getElementsByTagName("LoginDetail");
                if (nl.getLength() > 0) {
                    Element el = (Element) nl.item(0);
                    // item(0) is null when a tag is missing, so getTextContent throws and the
                    // catch below shows the generic toast. The tag names must match the reply
                    // exactly as written.
                    String success = el.getElementsByTagName("Sucess").item(0).getTextContent();
                    final String msg = el.getElementsByTagName("Message").item(0).getTextContent();

                    if (success.trim().equals("True")) {
                        // Values are passed to insertlogin in the order of this array, so the
                        // array order must follow that method's parameters.
                        String[] f = {"user_title", "profilepic", "first_name", "last_name", "uaddress", "country",
                                "mob_coun_code", "mobileno", "everify", "mverify", "uemail"};
                        String[] v = new String[f.length];
                        for (int i = 0; i < f.length; i++) {
                            v[i] = el.getElementsByTagName(f[i]).item(0).getTextContent();
                        }
                        new BhajProfileDBAdapter(EnterScreen.this).insertlogin(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10]);
                        // Toasts and finish must run on the UI thread, not on the task's
                        // background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EnterScreen.this, msg, Toast.LENGTH_SHORT).show();
                                // The sign-in screen closes only after the profile has been
                                // stored.
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(EnterScreen.this).create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setMessage(msg);
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any failure, including network, parsing or a missing field, ends here, and the
                // user sees one generic message.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(EnterScreen.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute also runs after a failure, because doInBackground catches everything
            // and returns normally, so the dialog is always closed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            super.onPostExecute(result);
        }
    }
}
