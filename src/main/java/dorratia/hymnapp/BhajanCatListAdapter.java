/*
 * Shows BhajanCat categories as rows with a name in the app language and an image chosen by name
 * from the drawable resources. getView reuses recycled rows through a cached ViewHolder, reads the
 * language from the "applang" SharedPreferences on each call, and animates rows in a direction
 * tracked by lastPosition. Rows get no click listener here.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BhajanCatListAdapter extends BaseAdapter {

    private ArrayList<BhajanCat> bhajans;
    private Context context;
    /**
     * -1 makes the first row drawn count as moving forward.
     */
    private int lastPosition = -1;

    public BhajanCatListAdapter(ArrayList<BhajanCat> bhajans, Context context) {
        this.bhajans = bhajans;
        this.context = context;
    }


    @Override
    public int getCount() {
        return bhajans.size();
    }

    @Override
    public Object getItem(int position) {
        return bhajans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder v;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.bhajancatlist, null);

            v = new ViewHolder();

            v.id = (TextView) convertView.findViewById(R.id._id);
            v.catid = (TextView) convertView.findViewById(R.id.catid);
            v.catname = (TextView) convertView.findViewById(R.id.catname);
            v.priority = (TextView) convertView.findViewById(R.id.priority);
            v.ename = (TextView) convertView.findViewById(R.id.ename);
            v.gname = (TextView) convertView.findViewById(R.id.gname);
            v.hname=(TextView) convertView.findViewById(R.id.hname);
            v.catimage=(TextView) convertView.findViewById(R.id.catimage);
            v.categimage=(ImageView)convertView.findViewById(R.id.categimage);

            convertView.setTag(v);

        } else {
            v = (ViewHolder) convertView.getTag();
        }


        final BhajanCat bhajan = bhajans.get(position);

        // Shows the category's own id, not the row position.
        v.id.setText(Integer.toString(bhajan.getId()));
        v.catid.setText(String.valueOf(bhajan.getcatid()));

        // Read for every row, so a changed langname shows on the next redraw without a new
        // adapter; "en" is used when unset.
        SharedPreferences applang = context.getSharedPreferences("applang", Context.MODE_PRIVATE);

        String langname = applang.getString("langname", "en");

        // A langname other than en, gu or hi falls back to cat_name.
        if(langname.equals("en"))
            v.catname.setText(String.valueOf(bhajan.getEname()));
        else if(langname.equals("gu"))
            v.catname.setText(String.valueOf(bhajan.getGname()));
        else if(langname.equals("hi"))
            v.catname.setText(String.valueOf(bhajan.getHname()));
        else
            v.catname.setText(String.valueOf(bhajan.getCat_name()));

        v.priority.setText(String.valueOf(bhajan.getPriority()));
        v.ename.setText(String.valueOf(bhajan.getEname()));
        v.gname.setText(String.valueOf(bhajan.getGname()));
        v.hname.setText(String.valueOf(bhajan.getHname()));
        v.catimage.setText(String.valueOf(bhajan.getCatimage()));

        // Every ".jpg" is removed, so "prayer.jpg" becomes the drawable name "prayer".
        String image=bhajan.getCatimage().replace(".jpg","");

        // getIdentifier returns 0 when no drawable has that name.
        int id = context.getResources().getIdentifier(image , "drawable", context.getPackageName());

        v.categimage.setImageResource(id);

        // Forward movement, e.g. position 3 after 2, plays up_from_bottom; going back plays
        // down_from_top.
        convertView.startAnimation(AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom
                : R.anim.down_from_top));

        lastPosition = position;

        return convertView;
    }

    private static class ViewHolder {
        TextView id,catid, catname, priority,ename,gname,hname,catimage;
        ImageView categimage;
    }
}
