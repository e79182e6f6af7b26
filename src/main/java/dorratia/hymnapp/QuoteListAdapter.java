/*
 * Backs a list of quotes with recycled quotelist rows. getView shows each Quote's dbid, title and
 * date, and shows the video icon when the quote has a video address. It also sets a click listener
 * that opens QuoteDetails with the dbid as "quoteno". The list is held as given, so later changes
 * to it show on the next redraw.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Row adapter for quotes. Clicking a row opens QuoteDetails for that quote's dbid.
 */
public class QuoteListAdapter extends BaseAdapter {

    private ArrayList<Quote> quotes;
    private Context context;

    public QuoteListAdapter(ArrayList<Quote> quotes, Context context) {
        this.quotes = quotes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int position) {
        return quotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder v;
        // A row is inflated only when no recycled one is offered. Its four views are kept in the
        // tag's ViewHolder so reuse skips the lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.quotelist, null);
            v = new ViewHolder();
            v.id = (TextView) convertView.findViewById(R.id._id);
            v.title = (TextView) convertView.findViewById(R.id.title);
            v.quotedate = (TextView) convertView.findViewById(R.id.quotedate);
            v.audio = (ImageView) convertView.findViewById(R.id.audio);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }

        final Quote quote = quotes.get(position);

        // The dbid is shown as text in the row's _id view.
        v.id.setText(String.valueOf(quote.getDBID()));
        v.title.setText(String.valueOf(quote.getquote_title()));
        v.quotedate.setText(String.valueOf(quote.getquote_date()));
        // The icon shows only for a quote with a video.
        if (!quote.getUtube_url().equals(""))
            v.audio.setVisibility(View.VISIBLE);
        else
            v.audio.setVisibility(View.GONE);

        // Set on every bind so that a recycled row opens the quote it now shows, not the one it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, QuoteDetails.class);
                i.putExtra("quoteno", quote.getDBID());
                context.startActivity(i);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView id, title, quotedate;
        ImageView audio;
    }
}
