/*
 * Binds experience records to list rows, choosing each row's title and author name by the app
 * language and animating rows as they appear. getView reuses row views through a holder kept in
 * the view's tag and picks localized text, falling back to the base fields. Each row then slides
 * in from below or from above, depending on whether the list position moved forward or back.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PostExpAdapter extends ArrayAdapter<ExpCardItems> {
    /**
     * Starts at -1 so the first row drawn, position 0, counts as moving forward.
     */
    private int lastposition = -1;
    /**
     * Compared against two-letter codes such as "en", "hi" or "gu", unlike the single letters used
     * when posting.
     */
    String applangname = "en";
    Context context;
    public PostExpAdapter(Context context, int resource, ArrayList<ExpCardItems> objects, String applang) {
        super(context, resource, objects);
        applangname = applang;
        this.context = context;
    }

    /**
     * Holds the three text views of a row so that recycled rows skip the lookups.
     */
    private static class ViewHolder {
        private TextView exptitle;
        private TextView expauthour;
        private TextView exptext;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.teachdiaitem, parent, false);
            viewHolder.exptitle = (TextView) convertView.findViewById(R.id.exptitle);
            viewHolder.expauthour = (TextView) convertView.findViewById(R.id.expauthour);
            viewHolder.exptext = (TextView) convertView.findViewById(R.id.exptext);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Log.d("position", String.valueOf(position));
        ExpCardItems expCardItems = getItem(position);
        Log.d("position1", String.valueOf(position));
        if(expCardItems != null){
            String etitleval     = expCardItems.title;
            String authornameval    = expCardItems.name;

            // The base title and name are the fallback, and a localized value replaces them only
            // when it is non-empty. Codes other than "hi" and "gu" use the English variants, the
            // same as "en".
            if(applangname.equals("en")){
                if(!expCardItems.ename.equals("")){
                    authornameval = expCardItems.ename;
                }
                if(!expCardItems.etitle.equals("")){
                    etitleval = expCardItems.etitle;
                }
            }else{
                if(applangname.equals("hi")){
                    if(!expCardItems.hname.equals("")){
                        authornameval = expCardItems.hname;
                    }
                    if(!expCardItems.htitle.equals("")){
                        etitleval = expCardItems.htitle;
                    }
                }else if(applangname.equals("gu")){
                    if(!expCardItems.gname.equals("")){
                        authornameval = expCardItems.gname;
                    }
                    if(!expCardItems.gtitle.equals("")){
                        etitleval = expCardItems.gtitle;
                    }
                }else{
                    if(!expCardItems.ename.equals("")){
                        authornameval = expCardItems.ename;
                    }
                    if(!expCardItems.etitle.equals("")){
                        etitleval = expCardItems.etitle;
                    }
                }
            }

            // A non-empty qualification is appended in parentheses, so name "A" with qualification
            // "MD" shows "A (MD)".
            if(!expCardItems.quali.equals("")){
                authornameval = authornameval+" ("+expCardItems.quali+")";
            }
            viewHolder.exptitle.setText(etitleval);
            viewHolder.expauthour.setText(context.getResources().getString(R.string.by)+" "+authornameval+" "+context.getResources().getString(R.string.on)+" "+expCardItems.subdate);
            viewHolder.exptext.setText(expCardItems.comments);
        }
        // Moving forward (position 5 after 4) uses up_from_bottom. Moving back (4 after 5) or
        // redrawing the same position uses down_from_top.
        convertView.startAnimation(AnimationUtils.loadAnimation(context, (position > lastposition) ? R.anim.up_from_bottom : R.anim.down_from_top));
        lastposition = position;

        return convertView;
    }

}
