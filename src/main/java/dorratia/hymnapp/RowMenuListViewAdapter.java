/*
 * Binds each RowMenuItem to a row view inflated from the layout id given to the constructor,
 * filling its menuicon image and menutitle text; a row scrolled out of sight comes back as
 * convertView and is refilled instead of inflated again.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a menu screen: each RowMenuItem's icon and title in the given row layout.
 */
public class RowMenuListViewAdapter extends ArrayAdapter<RowMenuItem> {

    /**
     * Layout id that getView inflates for each new row; the same id also goes to ArrayAdapter's
     * constructor.
     */
    private int resource;

    public RowMenuListViewAdapter(Context context, int resource, List<RowMenuItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds both child views, so only a null convertView is inflated;
        // attachToRoot false leaves adding the row to the ListView itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        RowMenuItem rowItem = getItem(position);
        ((ImageView) convertView.findViewById(R.id.menuicon)).setImageResource(rowItem.getImageId());
        ((TextView) convertView.findViewById(R.id.menutitle)).setText(rowItem.getTitle());
        return convertView;
    }
}
