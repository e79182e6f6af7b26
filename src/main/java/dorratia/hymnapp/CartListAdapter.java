/*
 * Binds each Book_new to a cartlist_item row, showing its cover, title and a quantity line. Rows
 * are inflated only when no recycled view is offered.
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
 * Rows of the cart panel of Publications_New: one per book with its cover, title and quantity.
 */
public class CartListAdapter extends ArrayAdapter<Book_new> {

    public CartListAdapter(ArrayList<Book_new> books, Context context, View view) {
        // Resource 0 is passed because getView inflates its own layout.
        super(context, 0, books);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Book_new book = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.cartlist_item, parent, false);
        }
        ImageView cover = (ImageView) convertView.findViewById(R.id.cart_book_img);
        TextView title = (TextView) convertView.findViewById(R.id.cart_book_title);
        TextView quantity = (TextView) convertView.findViewById(R.id.cart_book_quan);
        // The cover is found by name as in BooksAdapter: "cover.png" looks up the drawable
        // "cover".
        cover.setImageResource(getContext().getResources().getIdentifier(book.getFilename().replace(".png", ""), "drawable", getContext().getPackageName()));
        title.setText(book.getTitle());
        // The cart_quantity label, a space, then the number; a quantity of 3 ends the line with "
        // 3".
        quantity.setText(getContext().getResources().getString(R.string.cart_quantity) + " " + book.getQuantity());
        return convertView;
    }
}
