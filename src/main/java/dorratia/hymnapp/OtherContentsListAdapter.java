package dorratia.hymnapp;

import android.content.Context;

import java.util.ArrayList;

/**
 * Older form of ArticlesListAdapter: the same rows, in the saved app language.
 */
public class OtherContentsListAdapter extends ArticlesListAdapter {

    public OtherContentsListAdapter(ArrayList<OtherContents> contents, Context context) {
        super(new ArrayList<DorraTiaContents>(contents), context,
                context.getSharedPreferences("applang", Context.MODE_PRIVATE).getString("langname", "en"));
    }
}
