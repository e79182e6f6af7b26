/*
 * Turns a list of DorraTiaContents articles into list rows and opens ArticleDetails when a row is
 * tapped. getView reuses recycled rows through a cached ViewHolder, picks a title by the language
 * code given to the constructor, and packs the article's fields into a Bundle that the row's click
 * listener sends along. Rows slide in from the bottom or the top, decided by lastPosition carried
 * between getView calls.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ArticlesListAdapter extends BaseAdapter {

    /**
     * The adapter keeps the reference it was given rather than a copy, and reads it on every
     * getCount, getItem and getView call.
     */
    private ArrayList<DorraTiaContents> articles;
    private Context context;
    /**
     * Starts at -1 so the first row drawn, position 0, counts as moving forward.
     */
    private int lastPosition = -1;
    /**
     * Must not be null, because getView calls equals on it; any code other than "en", "gu" or "hi"
     * ends in the English fallback.
     */
    String applang;

    public ArticlesListAdapter(ArrayList<DorraTiaContents> articles, Context context,String applang) {
        this.articles = articles;
        this.context = context;
        this.applang=applang;
    }


    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder v;

        // With no recycled row, a new one is inflated and its child views are looked up once and
        // kept as the view's tag; a recycled row returns that holder and skips findViewById.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.articlelist, null);

            v = new ViewHolder();

            v.id = (TextView) convertView.findViewById(R.id._id);
            v.artid = (TextView) convertView.findViewById(R.id.artid);
            v.catid = (TextView) convertView.findViewById(R.id.catid);
            v.arttext = (TextView) convertView.findViewById(R.id.arttext);
            v.artby=(TextView) convertView.findViewById(R.id.artby);
            v.artimg=(TextView) convertView.findViewById(R.id.artimg);
            v.artaud=(TextView) convertView.findViewById(R.id.artaud);
            v.artlang=(TextView) convertView.findViewById(R.id.artlang);
            v.artdate=(TextView) convertView.findViewById(R.id.artdate);
            v.status=(TextView) convertView.findViewById(R.id.status);
            v.artitle=(TextView) convertView.findViewById(R.id.title);
            v.srno=(TextView) convertView.findViewById(R.id.srno);
            v.audio=(ImageView) convertView.findViewById(R.id.audio);

            convertView.setTag(v);

        } else {
            v = (ViewHolder) convertView.getTag();
        }


        final DorraTiaContents article = articles.get(position);

        // Shows a 1-based row number: position 0 displays "1".
        v.id.setText(Integer.toString(position + 1));
        v.artid.setText(String.valueOf(article.getCon_id()));
        v.catid.setText(String.valueOf(article.getCat_id()));
        v.arttext.setText(String.valueOf(article.getCon_text()));
        v.artby.setText(String.valueOf(article.getCon_by()));
        v.artimg.setText(String.valueOf(article.getCon_img()));
        v.artaud.setText(String.valueOf(article.getCon_aud()));
        v.artlang.setText(String.valueOf(article.getCon_lang()));
        v.artdate.setText(String.valueOf(article.getCon_date()));
        v.status.setText(String.valueOf(article.getStatus()));

        // Both shown and sent to ArticleDetails; it stays empty when applang matches none of the
        // three codes, which triggers the fallback below.
        String artitle="";

        // Sections 4 and 5 show one title in the app language; other sections show two lines, the
        // app-language title first.
        if(article.getSec_id()==4||article.getSec_id()==5)
        {
            if(applang.equals("en"))
            {
                v.artitle.setText(String.valueOf(article.getCon_title()));
                artitle= String.valueOf(article.getCon_title());
            }
            else if(applang.equals("gu"))
            {
                v.artitle.setText(String.valueOf(article.getCon_titleg()));
                artitle= String.valueOf(article.getCon_titleg());
            }
            else if(applang.equals("hi"))
            {
                v.artitle.setText(String.valueOf(article.getCon_titleh()));
                artitle= String.valueOf(article.getCon_titleh());
            }
            // Falls back to the English title when the chosen one is empty or applang is
            // unrecognised.
            if(artitle.equals(""))
            {
                v.artitle.setText(String.valueOf(article.getCon_title()));
                artitle=String.valueOf(article.getCon_title());
            }
        }
        else
        {
            if(applang.equals("en"))
            {
                // trim drops the joining newline when one part is empty: "Grace" with an empty
                // Gujarati title gives "Grace\n", trimmed to "Grace".
                v.artitle.setText((article.getCon_title()+"\n"+article.getCon_titleg()).trim());
                artitle=(article.getCon_title()+"\n"+article.getCon_titleg()).trim();
            }
            else if(applang.equals("gu"))
            {
                v.artitle.setText((article.getCon_titleg()+"\n"+article.getCon_title()).trim());
                artitle=(article.getCon_titleg()+"\n"+article.getCon_title()).trim();
            }
            else if(applang.equals("hi"))
            {
                v.artitle.setText((article.getCon_titleh()+"\n"+article.getCon_title()).trim());
                artitle=(article.getCon_titleh()+"\n"+article.getCon_title()).trim();
            }
            // Reached when both parts were empty or applang was unrecognised; the English-first
            // pair is used, and it can itself be empty.
            if(artitle.equals(""))
            {
                v.artitle.setText((article.getCon_title()+"\n"+article.getCon_titleg()).trim());
                artitle=(article.getCon_title()+"\n"+article.getCon_titleg()).trim();
            }
        }

        v.srno.setText(String.valueOf(article.getSrno()));

        // Built fresh per call, so the listener below captures this article's values rather than
        // those of the article the recycled row showed before.
        final Bundle artdetails=new Bundle();

        artdetails.putInt("id", article.getId());
        artdetails.putInt("artid", article.getCon_id());
        artdetails.putInt("catid", article.getCat_id());
        artdetails.putInt("secid", article.getSec_id());
        artdetails.putString("arttext", article.getCon_text());
        artdetails.putString("artby", article.getCon_by());
        artdetails.putString("artimg", article.getCon_img());
        artdetails.putString("artaud", article.getCon_aud());
        artdetails.putInt("artlang", article.getCon_lang());
        artdetails.putString("artdate", article.getCon_date());
        artdetails.putInt("srno",article.getSrno());
        artdetails.putString("artitle",artitle);
        artdetails.putString("status",article.getStatus());

        v.audio.setImageResource(R.drawable.audio);

        // The audio icon shows only for a non-empty con_uturl; the state is reset on every bind
        // because a recycled row keeps its old visibility.
        if(!article.getCon_uturl().equals(""))
            v.audio.setVisibility(View.VISIBLE);
        else
            v.audio.setVisibility(View.GONE);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // artid and secid travel both as plain extras and inside the artdetails bundle.
                Intent artd=new Intent(context, ArticleDetails.class);
                artd.putExtra("artid",article.getCon_id());
                artd.putExtra("secid",article.getSec_id());
                artd.putExtra("artdetails",artdetails);
                context.startActivity(artd);
            }
        });

        // Moving to a higher position, e.g. 6 after 5, plays up_from_bottom; going back to 4 plays
        // down_from_top.
        convertView.startAnimation(AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom
                : R.anim.down_from_top));

        lastPosition = position;

        return convertView;
    }

    private static class ViewHolder {
        TextView id,artid,catid,arttext,artby,artimg,artaud,artlang,artdate,status,artitle,srno;
        ImageView audio;
    }
}
