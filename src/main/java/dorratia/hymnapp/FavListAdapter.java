/*
 * Backs a list of favourites with recycled row views. getView fills a favlist row with the title
 * and category of the Favourites at that position. It also attaches a click listener that starts a
 * details screen chosen by the favourite's type, passing its id under that screen's own extra key.
 * The list is held as given, so later changes to it show on the next redraw.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Row adapter for FavHymns' combined favourites. Clicking a row opens the hymn, quote or content
 * item it stands for.
 */
public class FavListAdapter extends BaseAdapter {

    private ArrayList<Favourites> favourites;
    private Context context;

    public FavListAdapter(ArrayList<Favourites> favourites, Context context) {
        this.favourites = favourites;
        this.context = context;
    }

    @Override
    public int getCount() {
        return favourites.size();
    }

    @Override
    public Object getItem(int position) {
        return favourites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder v;

        // A row is inflated only when no recycled one is offered; the ViewHolder kept in its tag
        // saves the findViewById lookups each time the row is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.favlist, null);

            v = new ViewHolder();
            v.title = (TextView) convertView.findViewById(R.id.title);
            v.catname = (TextView) convertView.findViewById(R.id.catname);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }

        final Favourites fav = favourites.get(position);

        v.title.setText(fav.getTitle());
        v.catname.setText(fav.getCatName());

        // The listener is set again on every bind because a recycled row would otherwise keep
        // opening the favourite it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // "B" opens BhajanDetails with "bhajno" and "Q" opens QuoteDetails with "quoteno".
                // Any other type, "C" included, opens ArticleDetails with "artid".
                if (fav.getType().equals("B")) {
                    i = new Intent(context, BhajanDetails.class);
                    i.putExtra("bhajno", fav.getId());
                } else if (fav.getType().equals("Q")) {
                    i = new Intent(context, QuoteDetails.class);
                    i.putExtra("quoteno", fav.getId());
                } else {
                    i = new Intent(context, ArticleDetails.class);
                    i.putExtra("artid", fav.getId());
                }
                context.startActivity(i);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView title, catname;
    }
}
