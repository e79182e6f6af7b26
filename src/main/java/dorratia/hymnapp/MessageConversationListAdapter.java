/*
 * Shows a list of message conversations, one row per MessageConversations item, and opens
 * MessageParaDetails for the tapped row. getView fills a recycled or new row from the item at that
 * position. It also packs the item's fields into a Bundle that the row's click listener sends
 * along. The list given to the constructor is held by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MessageConversationListAdapter extends BaseAdapter {
    /**
     * Not copied; getCount, getItem and getView read the caller's list directly.
     */
    private ArrayList<MessageConversations> articles;
    private Context context;

    public MessageConversationListAdapter(ArrayList<MessageConversations> data, Context con) {
        this.articles = data;
        context = con;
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
        // The position is used as the id, so ids do not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row to recycle; when it is null, a new row is inflated and
        // its holder stored in the tag.
        View vi = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.messageconversationlist, null);
            holder = new ViewHolder();
            holder.id = (TextView) vi.findViewById(R.id._id);
            holder.msgid = (TextView) vi.findViewById(R.id.msgid);
            holder.catid = (TextView) vi.findViewById(R.id.catid);
            holder.msgtext = (TextView) vi.findViewById(R.id.msgtext);
            holder.msgby = (TextView) vi.findViewById(R.id.msgby);
            holder.msgimg = (TextView) vi.findViewById(R.id.msgimg);
            holder.msgaud = (TextView) vi.findViewById(R.id.msgaud);
            holder.msglang = (TextView) vi.findViewById(R.id.msglang);
            holder.msgdate = (TextView) vi.findViewById(R.id.msgdate);
            holder.status = (TextView) vi.findViewById(R.id.status);
            holder.msgtitle = (TextView) vi.findViewById(R.id.title);
            holder.readcount = (TextView) vi.findViewById(R.id.readcount);
            holder.msgno = (TextView) vi.findViewById(R.id.msgno);
            holder.audio = (ImageView) vi.findViewById(R.id.audio);
            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();
        }

        final MessageConversations article = articles.get(position);

        // Every field is shown as text. String.valueOf on a null String gives "null", so a missing
        // string value shows the word "null" rather than an empty field.
        holder.id.setText(Integer.toString(article.getId()));
        holder.msgid.setText(String.valueOf(article.getmsg_id()));
        holder.catid.setText(String.valueOf(article.getCat_id()));
        holder.msgtext.setText(String.valueOf(article.getmsg_text()));
        holder.msgby.setText(String.valueOf(article.getmsg_by()));
        holder.msgimg.setText(String.valueOf(article.getmsg_img()));
        holder.msgaud.setText(String.valueOf(article.getmsg_audio()));
        holder.msglang.setText(String.valueOf(article.getmsg_lang()));
        holder.msgdate.setText(String.valueOf(article.getmsg_date()));
        holder.status.setText(String.valueOf(article.getStatus()));
        holder.msgtitle.setText(String.valueOf(article.getmsg_title()));
        holder.readcount.setText(String.valueOf(article.getReadcount()));
        holder.msgno.setText(String.valueOf(article.getmsgno()));
        // A new Bundle is built on each bind and captured by the listener below, so each tap sends
        // the values of the item the row shows at that moment. Keys use "art" names such as
        // "artid" and "arttext", and a reader of this bundle has to use these same keys. The
        // YouTube fields are not included.
        final Bundle bundle = new Bundle();

        bundle.putInt("id", article.getId());
        bundle.putInt("artid", article.getmsg_id());
        bundle.putInt("catid", article.getCat_id());
        bundle.putInt("readcount", article.getReadcount());
        bundle.putInt("artno", article.getmsgno());
        bundle.putString("arttext", article.getmsg_text());
        bundle.putString("artby", article.getmsg_by());
        bundle.putString("artimg", article.getmsg_img());
        bundle.putString("artaud", article.getmsg_audio());
        bundle.putInt("artlang", article.getmsg_lang());
        bundle.putString("artdate", article.getmsg_date());
        bundle.putString("artitle", article.getmsg_title());
        bundle.putString("status", article.getStatus());

        // Replaced on each bind, so a recycled row opens its current item. The message id is sent
        // both as the top-level "artid" extra and inside the bundle. Example: an item with message
        // id 7 starts MessageParaDetails with artid 7 and the bundle under "artdetails".
        vi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageParaDetails.class);
                intent.putExtra("artid", article.getmsg_id());
                intent.putExtra("artdetails", bundle);
                context.startActivity(intent);
            }
        });

        return vi;
    }

    /**
     * Holds the row's views and is stored in the row's tag, so recycled rows skip the view
     * lookups.
     */
    private static class ViewHolder {
        ImageView audio;
        TextView id;
        TextView msgid;
        TextView catid;
        TextView msgtext;
        TextView msgby;
        TextView msgimg;
        TextView msgaud;
        TextView msglang;
        TextView msgdate;
        TextView status;
        TextView readcount;
        TextView msgtitle;
        TextView msgno;
    }
}
