/*
 * Routes an incoming link URL to a screen of the app. onCreate reads the link from the launching
 * intent, applies the language saved in the "applang" preferences, and then does one of three
 * things: it hands mail-verify and reset-password links to their own activities, maps the section
 * code that GetDeepLink extracts to a target activity with its extras, or, when no section code
 * comes back, shows the URL in the layout's WebView. For an experience link with an id,
 * ViewExpAsyncTask fetches the record as XML in the background and opens ViewExp, falling back to
 * ListExp. The expid field carries the id from onCreate to that task, and progressDialog is shared
 * between the task's pre- and post-execute steps.
 */
package dorratia.hymnapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class opendeeplinkbhajan extends AppCompatActivity {

    /**
     * Only assigned in the fallback branch of onCreate where no section code was found; it stays
     * null on every redirect path.
     */
    WebView mWebView;
    ProgressBar progressBar = null;
    /**
     * Created in ViewExpAsyncTask.onPreExecute and dismissed in onPostExecute, so it is only
     * non-null once the task has been started.
     */
    ProgressDialog progressDialog;
    /**
     * Starts at "0" and is overwritten with the link's ExpId just before ViewExpAsyncTask runs, so
     * the request never uses the default on the VWEXP path.
     */
    String expid = "0";

    /**
     * Each path through the branches below ends either by finishing this activity and starting
     * another, by leaving it open while ViewExpAsyncTask runs, or by keeping it open as an in-app
     * browser for the link.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();

        String surl = "";
        // getDataString returns the whole data URI of the intent as text, query string included,
        // which every later check and GetDeepLink work on.
        surl = intent.getDataString();


        Log.d("getlink",surl);

        boolean isverify,ispass;

        // Lowercasing makes the path match regardless of case, and contains() matches it anywhere
        // in the URL, so a link with "/Account/MailVerify.aspx" followed by query parameters still
        // sets isverify.
        isverify = (surl.toLowerCase().contains("/account/mailverify.aspx")) ? true : false;
        ispass = (surl.toLowerCase().contains("/account/reset_password.aspx")) ? true : false;


        progressBar =  (ProgressBar) findViewById(R.id.progressBar);

        // The stored language defaults to "en" and is written straight back, so after the first
        // run the key always exists in the "applang" preferences.
        SharedPreferences pref = getSharedPreferences("applang", Context.MODE_PRIVATE);
        String langname = pref.getString("langname", "en");  // getting String

        SharedPreferences.Editor editor = getSharedPreferences("applang", MODE_PRIVATE).edit();
        editor.putString("langname", langname);
        editor.apply();

        // Applied before any branch builds dialogs or titles, so strings read from resources
        // afterwards come out in the saved language.
        changeLocale(opendeeplinkbhajan.this, langname);

        if(isverify)
        {
            // finish() only marks this activity to close once onCreate returns, so the
            // startActivity call after it still runs and this screen is not left on the back
            // stack.
            finish();
            Intent i = new Intent(this, opendeeplinkmailverify.class);
            i.putExtra("weburl", surl);
            (opendeeplinkbhajan.this).startActivity(i);
        }
        else if(ispass)
        {
            finish();
            Intent i = new Intent(this, opendeeplinkresetpass.class);
            i.putExtra("weburl", surl);
            (opendeeplinkbhajan.this).startActivity(i);
        }
        else {

            // The returned object replaces the fresh instance; its SectionPrefix, ExpId, BhajNo,
            // CatID, CatName and LangId fields drive the choice below, and an empty SectionPrefix
            // sends control to the WebView branch.
            GetDeepLink procdeeplink = new GetDeepLink();
            procdeeplink = procdeeplink.ProcessDeepLink(surl, opendeeplinkbhajan.this, langname);

            if (!procdeeplink.SectionPrefix.equals("")) {

                Intent myintent = null;
                // Set to true only when ViewExpAsyncTask has been started; the task then takes
                // over opening the next screen and finishing this one.
                boolean isactive = false;

                // Every comparison uppercases and trims the prefix first, so " home" or "Home"
                // matches "HOME"; the first matching branch wins.
                if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("HOME")) {
                    myintent = new Intent(this, Home.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("ALLHM")) {
                    myintent = new Intent(this, AllHymns.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("AUDHM")) {
                    myintent = new Intent(this, HymnsAudio.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("CATHM")) {
                    myintent = new Intent(this, HymnsCategory.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("LANHM")) {
                    myintent = new Intent(this, SelectLanguage.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("ABTKA")) {
                    myintent = new Intent(this, AboutKaka.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("TEACH")) {
                    myintent = new Intent(this, Teachings.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("PUBLI")) {
                    myintent = new Intent(this, Publications_New.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("IMGAL")) {
                    myintent = new Intent(this, ImageGallery.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("CONCT")) {
                    myintent = new Intent(this, ContactUs.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("LOGIN")) {
                    myintent = new Intent(this, EnterScreen.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("MYACC")) {
                    myintent = new Intent(this, MyAccount.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("MYFAV")) {
                    myintent = new Intent(this, FavHymns.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("DVEXP")) {
                    myintent = new Intent(this, ListExp.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("POEXP")) {
                    myintent = new Intent(this, PostExp.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("AARTI")) {
                    // Articles receives an int "section" that chooses what it lists; for example a
                    // STOTRA link arrives there with section 9 and a GARBA link with section 15.
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 1);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("AARTI")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 1);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("ARTICLE")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 2);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("CONVPARA")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 4);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("MSGPARA")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 5);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("NAMA")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 6);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("SPIPARA")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 7);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("SAINT")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 8);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("STOTRA")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 9);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("SUTRA")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 10);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("MANTRA")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 11);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("STUTI")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 12);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("SHATAK")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 13);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("TATVA")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 14);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("GARBA")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 15);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("PARAMEDI")) {
                    myintent = new Intent(this, Articles.class);
                    myintent.putExtra("section", 16);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("QUOTES")) {
                    // QUOTES opens the quote list with no extras, while the VWQUOTE case further
                    // down opens a single quote.
                    myintent = new Intent(this, AllQuotes.class);
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWAARTI") || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWGARBA")
                        || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWNAMA") || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWSHATAK")
                        || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWSTOTRA") || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWSTUTI")
                        || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWTATVA") || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWARTICLE")
                        || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWCONVPARA") || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWMANTRA")
                        || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWMSGPARA") || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWPARAMEDI")
                        || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWSPIPARA") || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWSAINT")
                        || procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWSUTRA")) {

                    // All the VW article prefixes share one target: ArticleDetails gets only the
                    // numeric "artid", so the prefix itself is not passed on. Integer.parseInt
                    // requires ExpId to hold a plain decimal integer; an empty ExpId falls back to
                    // Home.
                    if (!procdeeplink.ExpId.equals("")) {
                        myintent = new Intent(this, ArticleDetails.class);
                        myintent.putExtra("artid", Integer.parseInt(procdeeplink.ExpId));
                    } else {
                        myintent = new Intent(this, Home.class);
                    }
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWQUOTE")) {
                    // ExpId also carries the quote number here; with an id, QuoteDetails gets it
                    // as "quoteno", otherwise the full quote list opens.
                    if (!procdeeplink.ExpId.equals("")) {
                        myintent = new Intent(this, QuoteDetails.class);
                        myintent.putExtra("quoteno", Integer.parseInt(procdeeplink.ExpId));
                    } else {
                        myintent = new Intent(this, AllQuotes.class);
                    }
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("VWEXP")) {
                    // myintent is set to ListExp in both branches: when the network is down
                    // isactive stays false and ListExp opens at once, and when the task starts
                    // myintent is simply not used.
                    if (!procdeeplink.ExpId.equals("")) {
                        myintent = new Intent(this, ListExp.class);
                        expid = procdeeplink.ExpId;
                        if (isNetworkAvailable()) {
                            new ViewExpAsyncTask().execute();
                            isactive = true;
                        }
                    } else {
                        myintent = new Intent(this, ListExp.class);
                    }
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("HYMNO")) {
                    // Hymn links use BhajNo rather than ExpId; with a number BhajanDetails opens
                    // on "bhajno", otherwise the list of all hymns opens.
                    if (!procdeeplink.BhajNo.equals("")) {
                        myintent = new Intent(this, BhajanDetails.class);
                        myintent.putExtra("bhajno", Integer.parseInt(procdeeplink.BhajNo));
                    } else {
                        myintent = new Intent(this, AllHymns.class);
                    }
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("VIWCAT")) {
                    // A category link passes both the numeric "catid" and the text "catname" to
                    // HymnsCatlist; without a CatID the category overview opens instead.
                    if (!procdeeplink.CatID.equals("")) {
                        myintent = new Intent(this, HymnsCatlist.class);
                        myintent.putExtra("catid", Integer.parseInt(procdeeplink.CatID));
                        myintent.putExtra("catname", procdeeplink.CatName);
                    } else {
                        myintent = new Intent(this, HymnsCategory.class);
                    }
                } else if (procdeeplink.SectionPrefix.toUpperCase().trim().equals("VIWLAN")) {
                    if (!procdeeplink.LangId.equals("")) {
                        myintent = new Intent(this, HymnsLanguage.class);
                        // The language id goes under the extra key "E", which HymnsLanguage must
                        // read with the same key.
                        myintent.putExtra("E", Integer.parseInt(procdeeplink.LangId));
                    } else {
                        myintent = new Intent(this, SelectLanguage.class);
                    }
                } else {
                    // Any non-empty prefix not listed above lands on Home, so unknown section
                    // codes still open a screen.
                    myintent = new Intent(this, Home.class);
                }

                // When the async task is running this activity stays open to host its progress
                // dialog and any alert; the task later starts the next screen and finishes this
                // one itself.
                if(!isactive){
                    finish();
                    startActivity(myintent);
                }
            }
            else{

                // Reached only when GetDeepLink returned an empty SectionPrefix; the raw link is
                // then shown in an in-app browser with JavaScript enabled.
                mWebView = (WebView) findViewById(R.id.webview);
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                mWebView.loadUrl(surl);

                mWebView.setWebViewClient(new WebViewClient() {

                    public void onLoadResource (WebView view, String url) {
                    }
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading every followed link in this same WebView and returning true
                        // keeps navigation inside the app instead of handing the URL to another
                        // browser.
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // The progress bar is shown for each page start and hidden again in
                        // onPageFinished, so it tracks every navigation, not just the first load.
                        opendeeplinkbhajan.this.progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                        opendeeplinkbhajan.this.progressBar.setVisibility(View.GONE);
                        if(view!=null) {
                            // The toolbar takes the page's title once loading ends; an empty title
                            // or a null view restores the app name set at the end of onCreate.
                            if(!view.getTitle().equals(""))
                                getSupportActionBar().setTitle(view.getTitle());
                            else
                                getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
                        }
                        else {
                            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
                        }
                    }
                });

                // Returning true marks the long press as consumed, so the WebView's default
                // long-press handling does not run.
                mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });

                mWebView.setLongClickable(false);
            }
        }

        // Build.VERSION.SDK is the API level as a string, so it is parsed before being compared
        // with LOLLIPOP (API 21), the first level where setStatusBarColor exists.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            // The translucent flag is cleared and the system-bar drawing flag added because the
            // window only paints the colour passed to setStatusBarColor under those two settings.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }

        // Runs on every path, including those that already called finish(); in the WebView branch
        // this initial title is later replaced in onPageFinished.
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
    }

    /**
     * Returns true as soon as ConnectivityManager reports an active network and false when it
     * reports none; it is checked only before starting ViewExpAsyncTask.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * The code is lowercased before building the Locale, so "EN" and "en" give the same result;
     * updating the context's resource configuration makes later getString calls use that language.
     */
    public void changeLocale(Context context, String languageCode){
        Locale locale = new Locale(languageCode.toLowerCase());

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.setLocale(locale);
        resources.updateConfiguration(conf, dm);
    }

    /**
     * Builds the query parameter sent to the server, for example "language=en" when nothing was
     * saved, read afresh from preferences on each call.
     */
    public String getlang(){
        SharedPreferences pref = getSharedPreferences("applang", Context.MODE_PRIVATE);
        String langname = pref.getString("langname", "en");  // getting String
        return "language=" + langname;
    }

    /**
     * Formats with the pattern "dd MMM, yyyy" (two-digit day, abbreviated month name, four-digit
     * year); when the parsed date is null the current time is formatted instead, so the submission
     * date always shows some value.
     */
    private String ConvertDate(Date Date){
        Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
        String formattedDate = "";
        if(Date!= null)
            formattedDate = dateFormat.format(Date);
        else
            formattedDate = dateFormat.format(date);

        return formattedDate;
    }

    /**
     * Trims the text and replaces every 'T' with a space so ISO-style "date T time" strings match
     * the "yyyy-MM-dd HH:mm:ss" pattern; extra text after the seconds is ignored by parse(String),
     * and unparseable input yields null, which ConvertDate turns into the current time.
     */
    private Date ConvertToDate(String DateStr){
        String dateStr = DateStr;
        SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateStr = dateStr.trim();
        dateStr = dateStr.replace('T', ' ');
        Date dateObj = null;
        try {
            dateObj = curFormater.parse(dateStr);
            System.out.println(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateObj;
    }

    /**
     * Started only from the VWEXP branch with network available; its three steps run in order:
     * dialog on the UI thread, fetch and parse off it, dialog dismissal back on the UI thread.
     */
    private class ViewExpAsyncTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(opendeeplinkbhajan.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            // Back can cancel the dialog but touching outside cannot; cancelling only closes the
            // dialog, the request keeps running and still redirects afterwards.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            try
            {
                // The request URL combines GlobalData.URLDomain, the language parameter from
                // getlang() and the trimmed, URL-encoded expid, so characters in the id cannot
                // break the query string.
                URL url = new URL(GlobalData.URLDomain +"/app-services/view_exp.aspx?" + getlang() + "&expid=" + URLEncoder.encode(expid.trim()));
                DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                InputStream in = url.openStream();
                // The response body is parsed into a DOM tree before the stream is closed; any
                // network or XML error jumps to the catch below and sends the user to ListExp.
                Document doc = dBuilder.parse(new InputSource(in));
                in.close();
                // normalize() merges adjacent text nodes so each getTextContent call below returns
                // the element's full text.
                doc.getDocumentElement().normalize();

                NodeList nListRootNodes = doc.getElementsByTagName("EXPDetails");

                // When the response has no EXPDetails element neither branch runs, so no screen is
                // opened and this activity stays showing once the dialog is dismissed.
                if (nListRootNodes.getLength() > 0)
                {
                    Node nRootNode = nListRootNodes.item(0);
                    final Element el = (Element) nRootNode;
                    // item(0) returns null when a tag is absent, so a response missing Sucess,
                    // FailCode or Message throws here and ends in the catch branch's redirect to
                    // ListExp.
                    String sucess = el.getElementsByTagName("Sucess").item(0).getTextContent();
                    final String FailCode = el.getElementsByTagName("FailCode").item(0).getTextContent();
                    final String Message = el.getElementsByTagName("Message").item(0).getTextContent();

                    // Only the exact text "True" after trimming counts as success; any other
                    // value, including "true", shows the server's Message instead.
                    if(sucess.trim().equals("True")){

                        // Reading the fields and starting ViewExp are posted to the UI thread
                        // because activities must be started from there; the element is captured
                        // as final for this Runnable.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String id = el.getElementsByTagName("id").item(0).getTextContent();
                                String name = el.getElementsByTagName("name").item(0).getTextContent();
                                String email = el.getElementsByTagName("email").item(0).getTextContent();
                                String comments = el.getElementsByTagName("comments").item(0).getTextContent();
                                String title = el.getElementsByTagName("title").item(0).getTextContent();
                                String quali = el.getElementsByTagName("quali").item(0).getTextContent();
                                String lang = el.getElementsByTagName("lang").item(0).getTextContent();
                                String ename = el.getElementsByTagName("ename").item(0).getTextContent();
                                String hname = el.getElementsByTagName("hname").item(0).getTextContent();
                                String gname = el.getElementsByTagName("gname").item(0).getTextContent();
                                String etitle = el.getElementsByTagName("etitle").item(0).getTextContent();
                                String gtitle = el.getElementsByTagName("gtitle").item(0).getTextContent();
                                String htitle = el.getElementsByTagName("htitle").item(0).getTextContent();
                                String subdate = el.getElementsByTagName("subdate").item(0).getTextContent();
                                String status = el.getElementsByTagName("status").item(0).getTextContent();

                                // The raw subdate text is parsed and reformatted here, so ViewExp
                                // receives the display form under "subdate" rather than the
                                // server's timestamp.
                                Date dateobj = ConvertToDate(subdate);
                                String expdate = ConvertDate(dateobj);

                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                bundle.putString("name", name);
                                bundle.putString("email", email);
                                bundle.putString("comments", comments);
                                bundle.putString("title", title);
                                bundle.putString("quali", quali);
                                bundle.putString("lang", lang);
                                bundle.putString("ename", ename);
                                bundle.putString("hname", hname);
                                bundle.putString("gname", gname);
                                bundle.putString("etitle", etitle);
                                bundle.putString("gtitle", gtitle);
                                bundle.putString("htitle", htitle);
                                bundle.putString("subdate", expdate);
                                bundle.putString("status", status);

                                Intent i = new Intent(opendeeplinkbhajan.this, ViewExp.class);
                                i.putExtras(bundle);
                                // ViewExp is started before this activity finishes, so the user
                                // lands on the experience and pressing Back does not return to
                                // this routing screen.
                                startActivity(i);
                                finish();

                            }
                        });
                    }else{

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The failure alert cannot be dismissed by an outside touch; its
                                // OK button is the way on, and it always leads to ListExp.
                                AlertDialog alert11 = new AlertDialog.Builder(opendeeplinkbhajan.this).create();
                                alert11.setCanceledOnTouchOutside(false);
                                alert11.setMessage(Message);
                                alert11.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.ok_txt), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();

                                        Intent i = new Intent(opendeeplinkbhajan.this, ListExp.class);
                                        startActivity(i);
                                        finish();

                                    }
                                });
                                alert11.show();

                            }
                        });
                    }
                }

            }
            catch (Exception ex)
            {
                // Any exception from URL building, the request, parsing or the header lookups
                // above ends here, and the user is sent to the experience list rather than left on
                // this screen.
                ex.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Intent i = new Intent(opendeeplinkbhajan.this, ListExp.class);
                        startActivity(i);
                        finish();

                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // onPostExecute runs on the UI thread after doInBackground returns; isShowing() guards
            // the case where the user already cancelled the dialog with Back.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            super.onPostExecute(result);
        }
    }
}
