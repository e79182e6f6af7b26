/*
 * Opens one address from the intent, either in the browser or in this activity's WebView. With
 * "out" the activity finishes at once and hands the address to whatever app handles a view intent.
 * Otherwise it sets up a toolbar and a WebView with JavaScript on, plus a progress bar that shows
 * while a page loads.
 */
package dorratia.hymnapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows a page: extras "title", "weburl", "opentab" ("out" hands the page to the browser,
 * anything else shows it here in a WebView) and "hdcolor" (the bar's colour, optional).
 */
public class OpenNotLink extends AppCompatActivity {

    WebView mWebView;
    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String weburl = intent.getStringExtra("weburl");
        String hdcolor = intent.getStringExtra("hdcolor");

        // Comparing from the literal side means a missing "opentab" extra selects the in-app
        // WebView.
        if ("out".equals(intent.getStringExtra("opentab"))) {
            // finish only marks the activity to close, so starting the browser after it still
            // works; the return skips the layout entirely.
            finish();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(weburl)));
            return;
        }

        setContentView(R.layout.web_page_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // With no "title" extra, the app's name is shown instead.
        getSupportActionBar().setTitle(title != null ? title : getResources().getString(R.string.app_name));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (hdcolor != null) {
            // The colour must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
            // text throws IllegalArgumentException.
            toolbar.setBackgroundColor(Color.parseColor(hdcolor));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressBar = findViewById(R.id.progressBar);
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The progress bar follows each page load, including pages reached through links inside
        // the WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(weburl);
    }
}
