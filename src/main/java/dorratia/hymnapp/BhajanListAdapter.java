/*
 * Shows Bhajan objects as list rows and opens BhajanDetails for the tapped one. getView recycles
 * rows through a cached ViewHolder, fills the text views, shows an audio icon only for bhajans
 * with a video URL, and slides rows in with a direction based on lastPosition.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BhajanListAdapter extends BaseAdapter {

    private ArrayList<Bhajan> bhajans;
    private Context context;
    /**
     * Last position drawn; -1 makes position 0 count as moving forward.
     */
    private int lastPosition = -1;

    public BhajanListAdapter(ArrayList<Bhajan> bhajans, Context context) {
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

        // A row is inflated only when none is offered for reuse; its child views are found once
        // and kept in the tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.bhajanlist, null);

            v = new ViewHolder();

            v.id = (TextView) convertView.findViewById(R.id._id);
            v.catid = (TextView) convertView.findViewById(R.id.catid);
            v.title = (TextView) convertView.findViewById(R.id.title);
            v.filename = (TextView) convertView.findViewById(R.id.filename);
            v.langid=(TextView) convertView.findViewById(R.id.langid);
            v.bhajandate=(TextView)convertView.findViewById(R.id.bhajandate);
            v.bhajno=(TextView)convertView.findViewById(R.id.bhajno);
            v.audiofile=(TextView)convertView.findViewById(R.id.audiofile);
            v.audio=(ImageView)convertView.findViewById(R.id.audio);

            convertView.setTag(v);

        } else {
            v = (ViewHolder) convertView.getTag();
        }


        final Bhajan bhajan = bhajans.get(position);

        // The _id view shows the bhajan number rather than the row position, and bhajno shows it
        // again.
        v.id.setText(Integer.toString(bhajan.getBhaj_no()));
        v.catid.setText(String.valueOf(bhajan.getcatid()));
        v.title.setText(String.valueOf(bhajan.getTitle()));
        // The filename view receives the video URL.
        v.filename.setText(String.valueOf(bhajan.getutube_url()));
        v.langid.setText(String.valueOf(bhajan.getLang_id()));
        v.bhajandate.setText(String.valueOf(bhajan.getBhaj_date()));
        v.bhajno.setText(String.valueOf(bhajan.getBhaj_no()));
        v.audiofile.setText(String.valueOf(bhajan.getAudio_file()));

        v.audio.setImageResource(R.drawable.audio);


        // Icon and visibility are reset on every bind because a recycled row keeps the previous
        // bhajan's state.
        if(!bhajan.getutube_url().equals(""))
            v.audio.setVisibility(View.VISIBLE);
        else
            v.audio.setVisibility(View.GONE);


        // BhajanDetails gets only the number under "bhajno"; replacing the listener each bind
        // makes a recycled row open its current bhajan.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,BhajanDetails.class);
                i.putExtra("bhajno", bhajan.getBhaj_no());
                context.startActivity(i);
            }
        });

        // Moving to a higher position, e.g. 7 after 6, plays up_from_bottom; otherwise
        // down_from_top.
        convertView.startAnimation(AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom
                : R.anim.down_from_top));

        lastPosition = position;

        return convertView;
    }

    private static class ViewHolder {
        TextView id,catid, title, filename,langid,bhajandate,bhajno,audiofile;
        ImageView audio;
    }

}
