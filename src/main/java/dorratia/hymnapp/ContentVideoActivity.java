package dorratia.hymnapp;

import android.os.Bundle;

/**
 * VideoActivity for a content item, with the extras ArticleDetails sends: its id comes as a
 * String and its text as HTML.
 */
public class ContentVideoActivity extends VideoActivity {

    {
        titleKey = "contenttitle";
        catKey = "catname";
        dateKey = "content_date";
        textKey = "content_text";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        video_no.setText(getResources().getString(R.string.hymn_no) + ": " + getIntent().getStringExtra("content_id"));
        video_text.setText(QuoteDetails.fromHtml(getIntent().getStringExtra("content_text")));
    }
}
