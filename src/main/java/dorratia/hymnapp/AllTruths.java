package dorratia.hymnapp;

import android.os.Bundle;

/**
 * The drawer's "all truths" list: the same quote list as AllQuotes, under its own title.
 */
public class AllTruths extends AllQuotes {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.drawer_truth_all);
    }
}
