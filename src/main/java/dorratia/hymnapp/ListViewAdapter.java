/*
 * Builds the rows of a searchable list of hymns, quotes and other entries, and opens a detail
 * screen chosen by the tapped row's type code. The constructor sorts the given list in place and
 * keeps a full copy, while the given list itself becomes the visible one. filter rebuilds that
 * visible list from the copy for each query and calls notifyDataSetChanged, after which getCount,
 * getItem and getView read the new contents. Because the visible list is the caller's own list
 * object, the caller sees every sort, clear and refill done here.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ListViewAdapter extends BaseAdapter {

    // Declare Variables
    Context mContext;
    /**
     * Created once in the constructor from mContext and reused for every row.
     */
    LayoutInflater inflater;
    /**
     * Visible rows, and the same list object the caller passed, so filter empties and refills it
     * in place.
     */
    private List<SearchAppObject> searchlist = null;
    /**
     * Scratch list for prefix matches, cleared at the start of each filter call.
     */
    private List<SearchAppObject> speedsearchlist1 = null;
    /**
     * Scratch list for substring matches, cleared at the start of each filter call.
     */
    private List<SearchAppObject> speedsearchlist2 = null;
    /**
     * Full sorted set of entries, copied once in the constructor and not changed afterward; every
     * filter call searches this copy, so clearing the visible list loses nothing.
     */
    private ArrayList<SearchAppObject> arraylist;
    private int lastPosition = -1;
    /**
     * Parent list view, recorded when a row is first inflated; its window token is used to hide
     * the soft keyboard on a row tap.
     */
    View keyview = null;

    /**
     * The list must be mutable, since it is sorted here and later cleared and refilled by filter.
     */
    public ListViewAdapter(Context context, List<SearchAppObject> searchlist) {
        mContext = context;
        this.searchlist = searchlist;
        speedsearchlist1 = new ArrayList<SearchAppObject>();
        speedsearchlist2 = new ArrayList<SearchAppObject>();
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<SearchAppObject>();
        // The order is whatever SearchAppObject.compare returns; because the copy below is taken
        // after this sort, filter results keep this order within each group.
        Collections.sort(searchlist, new Comparator<SearchAppObject>() {
            public int compare(SearchAppObject o1, SearchAppObject o2) {
                return o1.compare(o2);
            }
        });
        this.arraylist.addAll(searchlist);
    }

    /**
     * Caches the row's child views in the view's tag so recycled rows skip the findViewById
     * lookups.
     */
    public class ViewHolder {
        ImageView calimg;
        TextView typename;
        TextView typeid;
        TextView cattype;
        TextView typename_eng;
    }

    @Override
    public int getCount() {
        return searchlist.size();
    }

    @Override
    public SearchAppObject getItem(int position) {
        return searchlist.get(position);
    }

    /**
     * The id is the position, so the same id refers to a different entry after a filter call.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row with the ID, title, type code and English title of the entry at position, then
     * replaces the English title with a fixed category label when the section type is known. The
     * section type is lowercased before matching, so "Bhajan" and "BHAJAN" both show "Bhajan"; an
     * unlisted type keeps the entry's own English title.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated and its holder
        // attached; otherwise the holder stored earlier is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_item, null);
            holder.calimg = (ImageView) view.findViewById(R.id.calimg);
            holder.typename = (TextView) view.findViewById(R.id.typename);
            holder.typeid = (TextView) view.findViewById(R.id.typeid);
            holder.cattype = (TextView) view.findViewById(R.id.cattype);
            holder.typename_eng = (TextView) view.findViewById(R.id.typename_eng);

            view.setTag(holder);
            keyview = parent;
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set on every bind, so a recycled row always shows the same icon.
        holder.calimg.setBackgroundResource(R.drawable.inner_logo_round);

        holder.typeid.setText(searchlist.get(position).getSrchID());
        holder.typename.setText(searchlist.get(position).getTitle());
        holder.cattype.setText(searchlist.get(position).getSrchType());
        holder.typename_eng.setText(searchlist.get(position).getEngTitle());

        holder.typename_eng.getText().toString().equals("");

        // The section type overrides the English title with a category label
        if (searchlist.get(position).getSecType().toString().toLowerCase().equals("aarti")) {
            holder.typename_eng.setText("Aarti");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("articles")) {
            holder.typename_eng.setText("Article");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("conv_para")) {
            holder.typename_eng.setText("Conversation of Para");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("msg_para")) {
            holder.typename_eng.setText("Message of Para");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("namavali")) {
            holder.typename_eng.setText("Namavali");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("spiritual_para")) {
            holder.typename_eng.setText("Para and Spiritual Place");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("saints")) {
            holder.typename_eng.setText("Saint");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("stotra")) {
            holder.typename_eng.setText("Stotra");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("sutra")) {
            holder.typename_eng.setText("Sutra");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("mantra")) {
            holder.typename_eng.setText("Mantra");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("stuti")) {
            holder.typename_eng.setText("Stuti");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("shatakam")) {
            holder.typename_eng.setText("Shatakam");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("tatva")) {
            holder.typename_eng.setText("Tatva");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("garba")) {
            holder.typename_eng.setText("Garba");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("para_medicine")) {
            holder.typename_eng.setText("Para and Medicine");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("bhajan")) {
            holder.typename_eng.setText("Bhajan");
        } else if (searchlist.get(position).getSecType().toString().toLowerCase().equals("quote")) {
            holder.typename_eng.setText("Quote");
        }
        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                // A new listener replaces the old one on every bind, so a recycled row opens the
                // entry it now shows.
                String type_id = searchlist.get(position).getSrchType();
                String order_no = searchlist.get(position).getSrchID();
                String title = searchlist.get(position).getTitle();
                // Hiding the keyboard is best effort: any exception here is ignored, so the tap
                // still goes on to open a detail screen.
                try {
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(keyview.getWindowToken(), 0);
                } catch (Exception e) {
                }
                // The type code picks the screen and the extra key, and the ID is parsed as an
                // int, so a non-numeric ID throws NumberFormatException. For example, type "QT"
                // with ID "12" opens QuoteDetails with quoteno 12. A code matched by no branch
                // opens nothing.
                if (type_id.equals("BN")) {
                    Intent intent = new Intent(mContext, BhajanDetails.class);
                    intent.putExtra("bhajno", Integer.parseInt(order_no));
                    mContext.startActivity(intent);
                }
                // A "BN" tap is handled by the separate if above and matches no branch of this
                // chain, so it opens one screen.
                if (type_id.equals("QN")) {
                    Intent intent = new Intent(mContext, QuoteDetails.class);
                    intent.putExtra("quoteno", Integer.parseInt(order_no));
                    mContext.startActivity(intent);
                } else if (type_id.equals("BT")) {
                    Intent intent = new Intent(mContext, BhajanDetails.class);
                    intent.putExtra("bhajno", Integer.parseInt(order_no));
                    mContext.startActivity(intent);

                } else if (type_id.equals("QT")) {
                    Intent intent = new Intent(mContext, QuoteDetails.class);
                    intent.putExtra("quoteno", Integer.parseInt(order_no));
                    mContext.startActivity(intent);
                } else if (type_id.equals("TH")) {
                    Intent intent = new Intent(mContext, TruthDetails.class);
                    intent.putExtra("bhajno", Integer.parseInt(order_no));
                    mContext.startActivity(intent);
                } else if (type_id.equals("OCT")) {
                    Intent intent = new Intent(mContext, ArticleDetails.class);
                    intent.putExtra("artid", Integer.parseInt(order_no));
                    mContext.startActivity(intent);
                }
            }
        });

        lastPosition = position;
        return view;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    private String loadSavedPreferences(String tag) {
        String language = "L";
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        language = sharedPreferences.getString(tag, "L");
        return language;
    }

    /**
     * Rebuilds the visible list for a query. Number shortcuts come first, then prefix matches,
     * then substring matches, each group in sorted order. An empty query leaves the list empty
     * rather than showing all entries. Example with query "om": an entry titled "Om Jai" goes to
     * the prefix group and one titled "Hari Om" to the substring group. An entry whose title lacks
     * "om" but whose English title starts with "om" still joins the prefix group.
     */
    public void filter(String charText) {
        // Lowercased with the default locale, the same locale used for the titles below, so
        // matching ignores case.
        charText = charText.toLowerCase(Locale.getDefault());
        searchlist.clear();
        speedsearchlist1.clear();
        speedsearchlist2.clear();
        if (charText.length() == 0) {
            searchlist.clear();
        } else {
            // Prefix matches are listed before substring matches
            for (SearchAppObject wp : arraylist) {
                // The contains checks stop an entry that already matched on its title from being
                // added again when its English title also matches.
                if (wp.getTitle().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                    if (!(speedsearchlist1.contains(wp) || speedsearchlist2.contains(wp)))
                        speedsearchlist1.add(wp);
                } else if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    if (!(speedsearchlist1.contains(wp) || speedsearchlist2.contains(wp)))
                        speedsearchlist2.add(wp);
                }
                // The English title is trimmed before matching, so leading spaces do not block a
                // prefix match; the local title is not trimmed.
                if (wp.getEngTitle().trim().toLowerCase(Locale.getDefault()).startsWith(charText)) {
                    if (!(speedsearchlist1.contains(wp) || speedsearchlist2.contains(wp)))
                        speedsearchlist1.add(wp);
                } else if (wp.getEngTitle().trim().toLowerCase(Locale.getDefault()).contains(charText)) {
                    if (!(speedsearchlist1.contains(wp) || speedsearchlist2.contains(wp)))
                        speedsearchlist2.add(wp);
                }
                // Exact, case-sensitive match on the ID, adding one shortcut entry per matching
                // bhajan, built with the "BN" code the click handler routes to BhajanDetails.
                // Example: query "25" with a bhajan whose ID is "25" adds an entry labelled with
                // view_hymn_no followed by " 25".
                if (wp.getSrchID().equals(charText) && wp.getSecType().equals("bhajan")) {
                    searchlist.add(new SearchAppObject("BN", mContext.getResources().getString(R.string.view_hymn_no) + " " + charText, charText, "", "bhajan"));
                }

                // The same for entries of type "QT", building a shortcut with the "QN" code and
                // the view_quote_no label.
                if (wp.getSrchID().equals(charText) && wp.getSrchType().equals("QT")) {
                    searchlist.add(new SearchAppObject("QN", mContext.getResources().getString(R.string.view_quote_no) + " " + charText, charText, "", "quote"));
                }

            }
            // Appended after the shortcut entries, so number shortcuts always appear at the top.
            searchlist.addAll(speedsearchlist1);
            searchlist.addAll(speedsearchlist2);
        }
        // Makes the list view call getCount again and re-bind its rows.
        notifyDataSetChanged();
    }
}
