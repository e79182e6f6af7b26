package dorratia.hymnapp;

import android.content.Context;

import java.util.ArrayList;

/**
 * The older "other contents" adapter: a section's contents looked up by the section's English
 * name, from the contents database.
 */
public class OtherContentDbAdapter extends DorraTiaContentDBAdapter {

    public OtherContentDbAdapter(Context context) {
        super(context);
    }

    public ArrayList<OtherContents> getAllCOPData(String type) {
        ArrayList<OtherContents> list = new ArrayList<OtherContents>();
        for (DorraTiaContents c : getAllCONDatabySID(getSIDBySecNAME(type))) {
            list.add(new OtherContents(c));
        }
        return list;
    }
}
