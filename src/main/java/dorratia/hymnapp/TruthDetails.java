package dorratia.hymnapp;

import android.os.Bundle;

/**
 * One truth: QuoteDetails for the number its callers pass as "bhajno".
 */
public class TruthDetails extends QuoteDetails {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("quoteno", getIntent().getIntExtra("bhajno", 0));
        super.onCreate(savedInstanceState);
    }
}
