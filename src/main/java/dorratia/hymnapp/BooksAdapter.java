/*
 * Binds each Book to a booklist row, reusing recycled rows. The cover is looked up by resource
 * name at bind time rather than stored as an id.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the Publications list: the cover found by its drawable name and the title.
 */
public class BooksAdapter extends ArrayAdapter<Book> {

    public BooksAdapter(ArrayList<Book> books, Context context) {
        super(context, 0, books);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Book book = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.booklist, parent, false);
        }
        TextView id = (TextView) convertView.findViewById(R.id._id);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        ImageView cover = (ImageView) convertView.findViewById(R.id.filename);
        // Integer.toString is needed because setText(int) would treat the number as a string
        // resource id.
        id.setText(Integer.toString(book.getId()));
        title.setText(book.getTitle());
        // "cover.png" becomes the drawable name "cover". getIdentifier returns 0 when no drawable
        // has that name.
        cover.setImageResource(getContext().getResources().getIdentifier(book.getFilename().replace(".png", ""), "drawable", getContext().getPackageName()));
        return convertView;
    }
}
