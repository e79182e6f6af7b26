/*
 * Lists experiences fetched as XML from the web service. onCreate builds the views and click
 * handlers once, and onResume starts an ExpListTask each time. The task downloads and parses in
 * the background into its own list. Back on the main thread it either swaps that list into exps
 * and sets a PostExpAdapter on it, or shows a message in noexp. The item click reads exps by
 * position, so exps and the adapter's list must stay the same object.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The devotee experiences from the web service, in the app language. A tap opens ViewExp with the
 * same Bundle opendeeplinkbhajan builds; the post button opens PostExp.
 */
public class ListExp extends MainActivity {
    ListView explist;
    TextView noexp;
    ProgressBar expprogress;
    /**
     * Replaced only after a load succeeds. Until then, and after a failed load, it keeps the
     * previous list, which is empty at first.
     */
    ArrayList<ExpCardItems> exps = new ArrayList<>();
    /**
     * The saved language from the "applang" preferences, "en" when unset; it is handed to
     * PostExpAdapter.
     */
    String applang = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_list_exp, null, false);
        // The screen's layout goes inside the navigation host frame that MainActivity's own layout
        // provides, at index 0.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        frameLayout.addView(view, 0);

        SharedPreferences pref = getSharedPreferences("applang", Context.MODE_PRIVATE);
        applang = pref.getString("langname", "en");

        explist = (ListView) view.findViewById(R.id.explist);
        noexp = (TextView) view.findViewById(R.id.noexp);
        expprogress = (ProgressBar) view.findViewById(R.id.expprogress);
        Button btnpostexp = (Button) view.findViewById(R.id.btnpostexp);
        btnpostexp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ListExp.this, PostExp.class));
            }
        });

        explist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExpCardItems exp = exps.get(position);
                // Every field is copied as a string extra under its own field name, so ViewExp
                // gets the whole experience without another request.
                Bundle bundle = new Bundle();
                bundle.putString("id", exp.id);
                bundle.putString("name", exp.name);
                bundle.putString("email", exp.email);
                bundle.putString("comments", exp.comments);
                bundle.putString("title", exp.title);
                bundle.putString("quali", exp.quali);
                bundle.putString("lang", exp.lang);
                bundle.putString("ename", exp.ename);
                bundle.putString("hname", exp.hname);
                bundle.putString("gname", exp.gname);
                bundle.putString("etitle", exp.etitle);
                bundle.putString("gtitle", exp.gtitle);
                bundle.putString("htitle", exp.htitle);
                bundle.putString("subdate", exp.subdate);
                bundle.putString("status", exp.status);
                Intent i = new Intent(ListExp.this, ViewExp.class);
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        getSupportActionBar().setTitle(getResources().getString(R.string.devotee_exp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /** Loads the list on every return, so an experience just posted shows. */
    @Override
    protected void onResume() {
        super.onResume();
        // With no network the task is not started, and the offline message takes the list's place.
        if (isNetworkAvailable()) {
            new ExpListTask().execute();
        } else {
            showMessage(getResources().getString(R.string.net_not_avail));
        }
    }

    /**
     * Hides both the progress bar and the list so that only the message shows. It is used for the
     * offline, failure and empty cases.
     */
    private void showMessage(String message) {
        expprogress.setVisibility(View.GONE);
        explist.setVisibility(View.GONE);
        noexp.setText(message);
        noexp.setVisibility(View.VISIBLE);
    }

    private class ExpListTask extends AsyncTask<Void, Void, String> {
        /**
         * Filled on the background thread and read only in onPostExecute, which runs after
         * doInBackground has returned.
         */
        ArrayList<ExpCardItems> list = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            expprogress.setVisibility(View.VISIBLE);
            noexp.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(GlobalData.URLDomain + "/app-services/get_exp_list.aspx?" + getlang());
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                // The service reports its outcome in the "Sucess" element. Any text other than
                // "True", after trimming, makes the service's own "Message" text the result.
                String sucess = doc.getElementsByTagName("Sucess").item(0).getTextContent();
                if (!sucess.trim().equals("True")) {
                    return doc.getElementsByTagName("Message").item(0).getTextContent();
                }
                XMLParser parser = new XMLParser();
                SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat out = new SimpleDateFormat("dd MMM, yyyy");
                NodeList nl = doc.getElementsByTagName("Exp");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element el = (Element) nl.item(i);
                    ExpCardItems exp = new ExpCardItems();
                    exp.id = parser.getValue(el, "id");
                    exp.name = parser.getValue(el, "name");
                    exp.email = parser.getValue(el, "email");
                    exp.comments = parser.getValue(el, "comments");
                    exp.title = parser.getValue(el, "title");
                    exp.quali = parser.getValue(el, "quali");
                    exp.lang = parser.getValue(el, "lang");
                    exp.ename = parser.getValue(el, "ename");
                    exp.hname = parser.getValue(el, "hname");
                    exp.gname = parser.getValue(el, "gname");
                    exp.etitle = parser.getValue(el, "etitle");
                    exp.gtitle = parser.getValue(el, "gtitle");
                    exp.htitle = parser.getValue(el, "htitle");
                    // Replacing 'T' with a space lets a value written with a 'T' between date and
                    // time parse with the space-separated pattern. The result is shown as a
                    // two-digit day, a short month name, a comma and the year. A value that fails
                    // to parse throws, which aborts the whole load into the catch below.
                    exp.subdate = out.format(in.parse(parser.getValue(el, "subdate").trim().replace('T', ' ')));
                    exp.status = parser.getValue(el, "status");
                    list.add(exp);
                }
                return null;
            } catch (Exception e) {
                // Any failure here, whether network, XML or date, discards the partly built list
                // and shows the generic error text.
                e.printStackTrace();
                return getResources().getString(R.string.something_went_wrong);
            }
        }

        @Override
        protected void onPostExecute(String message) {
            if (message != null) {
                showMessage(message);
                return;
            }
            exps = list;
            expprogress.setVisibility(View.GONE);
            explist.setVisibility(View.VISIBLE);
            explist.setAdapter(new PostExpAdapter(ListExp.this, R.layout.teachdiaitem, exps, applang));
            // An empty result still gets an adapter; showMessage then hides the list and shows the
            // no_exp text in its place.
            if (exps.isEmpty()) {
                showMessage(getResources().getString(R.string.no_exp));
            }
        }
    }
}
