/*
 * A list adapter that shows each Book_new as a row with its title, a drawable looked up by
 * filename and a quantity spinner, and wires the hosting screen's cart controls, found through
 * `view`, to three background tasks. Each task fetches XML from a remote service, keyed by the
 * email in the local login row. Tapping a row's buy button stores the book id and the chosen
 * quantity in fields, then CartTransactionService sends them and copies the server's verdict into
 * the local cart table and the cart badge. The cart button runs getCartBooksService, which reads
 * the server cart as id_quantity pairs and fills the cart panel, while getCartStatsService
 * refreshes the badge and adds local cart rows that are missing. CartTransactionService and
 * getCartBooksService share one progressDialog field, and all three post their UI changes through
 * the hosting Activity.
 */
package dorratia.hymnapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Rows come from the books list given to the constructor; the tasks scan the same list to turn a
 * book id into its title and filename.
 */
public class BooksAdapter_New extends ArrayAdapter<Book_new> {

    /**
     * Caches a row's subviews so findViewById runs only when a row is first inflated; getView
     * stores it as the row's tag and reads it back for recycled rows.
     */
    private static class ViewHolder {
        TextView id;
        TextView title;
        ImageView book;
        RelativeLayout buy_btn;
        RelativeLayout main;
        Spinner book_quan;

    }
    String uemail="";
    /**
     * book_id and book_quantity hold the string forms of the tapped row's id and spinner quantity;
     * the buy handler must set them before it constructs CartTransactionService, because the task
     * copies them when it is created.
     */
    String book_id="";
    String book_quantity="";
    LinearLayout btn_proceed;
    /**
     * getCartBooksService replaces this with the list it parses; when no user is logged in, the
     * badge shows its size, which stays 0 until a successful load has filled it.
     */
    ArrayList<Book_new> cartbooks = new ArrayList<>();

    /**
     * Each onPreExecute of CartTransactionService and getCartBooksService assigns a new dialog
     * here, so each onPostExecute dismisses whichever dialog was created last.
     */
    private ProgressDialog progressDialog;
    /**
     * The root of the hosting screen, not a row; the cart panel, badge, retry panel and progress
     * views are all looked up inside it.
     */
    View view;
    ArrayList<Book_new> books;
    /**
     * Resource 0 is passed because getView inflates its own row layout; the same list backs both
     * the adapter rows and the id lookups in the tasks.
     */
    public BooksAdapter_New(Context context, ArrayList<Book_new> books, View view) {
        super(context, 0, books);
        this.view = view;
        this.books = books;
    }

    /**
     * Reassigned on every getView call, so it only ever refers to the row being bound at the
     * moment.
     */
    private ViewHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position



        Book_new book = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // attachToRoot is false because the ListView attaches the returned row itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.booklist_new, parent, false);
            holder = new ViewHolder();
            holder.id = (TextView)convertView.findViewById(R.id._id);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.book = (ImageView)convertView.findViewById(R.id.filename);
            holder.book_quan = (Spinner) convertView.findViewById(R.id.book_quan);
            holder.main = (RelativeLayout)convertView.findViewById(R.id.main);
            holder.buy_btn = (RelativeLayout)convertView.findViewById(R.id.jrnlsbctn_newsubbuybtnlyt);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so nothing is inflated or looked up
            // again.
            holder = (ViewHolder) convertView.getTag();
        }
        // These screen-level lookups run again for every row bound; the listeners below are set on
        // the same shared views each time, so the last bind's listeners are the ones that stay.
        final LinearLayout btn_comesoon = (LinearLayout)view.findViewById(R.id.btn_comesoon);
        btn_proceed = (LinearLayout) view.findViewById(R.id.btn_proceed);
        final TextView emp_cart_text = (TextView) view.findViewById(R.id.emp_cart);
        final RelativeLayout cartview = (RelativeLayout)view.findViewById(R.id.cartview);
        final ImageView back = (ImageView)view.findViewById(R.id.back);
        final RelativeLayout cart_lay = (RelativeLayout)view.findViewById(R.id.cart_lay);
        final ListView cartlist = (ListView)view.findViewById(R.id.cartlist);
        final RelativeLayout empty_rlyt = (RelativeLayout)view.findViewById(R.id.empty_lay);
        final ListView bookslist = (ListView)view.findViewById(R.id.bookslist);
        final RelativeLayout parent_lay = (RelativeLayout)view.findViewById(R.id.parent_lay);
        final RelativeLayout nointernet=(RelativeLayout)view.findViewById(R.id.nointernet);
        final RelativeLayout qofdayspinner=(RelativeLayout)view.findViewById(R.id.qofdayspinner);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // A spinner position equals a quantity: position 0 means 0 copies and position 6 means 6,
        // so setSelection(quantity) and onItemSelected(position) convert directly; the spaces only
        // pad the text shown. A new adapter is built for each bind.
        ArrayList<String> list = new ArrayList<>();
        list.add("   0   ");list.add("   1   ");list.add("   2   ");
        list.add("   3   ");list.add("   4   ");list.add("   5   ");
        list.add("   6   ");
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item1, list);
        adapter.setDropDownViewResource(R.layout.spinner_item1);
        holder.book_quan.setAdapter(adapter);


        // Populate the data into the template view using the data object
        holder.id.setText(Integer.toString(book.getId()));
        holder.title.setText(String.valueOf(book.getTitle()));
        // The drawable name is the filename without ".png", so "cover.png" resolves to the
        // drawable "cover"; getIdentifier returns 0 when no such drawable exists.
        int id = getContext().getResources().getIdentifier(book.getFilename().replace(".png",""), "drawable", getContext().getPackageName());
        holder.book.setImageResource(id);

        final BhajProfileDBAdapter bhajadapter = new BhajProfileDBAdapter(getContext());
        // A login cursor with rows means a user is logged in; no rows means a guest, and a null
        // cursor skips the quantity setup entirely.
        Cursor cursor = bhajadapter.fetchlogin();
        if(cursor != null){
            if(cursor.getCount()!=0){
                // For a logged-in user who is online, the badge refresh starts again for every row
                // bound, and the spinner prefers the quantity in the local cart row over the
                // book's own quantity.
                if(isNetworkAvailable()){
                    new getCartStatsService().execute();
                    Book_new book2 = bhajadapter.checkcart(book.getId());
                    if(book2!=null){
                        // Assumes the stored quantity lies within the spinner's 0–6 positions.
                        holder.book_quan.setSelection(book2.getQuantity());
                    }else{
                        holder.book_quan.setSelection(book.getQuantity());
                    }
                }else{
                    // A logged-in user who is offline gets the retry panel, and the spinner
                    // selection is not set.
                    nointernet.setVisibility(View.VISIBLE);

                }
            }
            else{
                // A guest sees the quantity kept in the Book_new itself, which the spinner
                // listener below updates.
                holder.book_quan.setSelection(book.getQuantity());
            }
            // The cursor is closed only when fetchlogin returned one.
            cursor.close();
        }



        // The retry panel checks the network again when tapped: if it is up, the panel gives way
        // to the loading spinner and progress bar, which getCartStatsService's onPostExecute hides
        // again; if not, a centred toast says so and the panel stays visible.
        nointernet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNetworkAvailable()) {
                    nointernet.setVisibility(View.GONE);
                    qofdayspinner.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    new getCartStatsService().execute();
                }
                else {
                    Toast toast=Toast.makeText(getContext(), getContext().getResources().getString(R.string.net_not_avail),Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });



        // Every selection the spinner reports is written back into the row's Book_new, so a later
        // buy tap reads the quantity from the book rather than from the spinner.
        holder.book_quan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                book.setQuantity(position);
            }

            // When nothing is selected, the book keeps its last quantity.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Opens the cart panel through getCartBooksService, which decides whether to show the cart
        // contents, an empty message or a login prompt.
        btn_comesoon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick( View v) {
                new getCartBooksService().execute();
            }
        });
        // Closes the cart panel without reloading anything.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cartview.setVisibility(View.GONE);
                cart_lay.setVisibility(View.GONE);
            }
        });


        // The login state is read again on each tap, because it can change after the row was
        // bound.
        holder.buy_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BhajProfileDBAdapter bhajadapter = new BhajProfileDBAdapter(getContext());

                Cursor ccursor = bhajadapter.fetchlogin();

                String email = "";
                if (ccursor != null) {
                    if (ccursor.getCount() != 0) {
                        // Reads the email column from the login cursor; it stays "" when there is
                        // no cursor or the cursor has no rows.
                        email = ccursor.getString(ccursor.getColumnIndex("uemail"));
                    }
                    ccursor.close();
                }

                // An empty email marks a guest. The click already runs on the UI thread, so the
                // posted Runnable runs at once; the cast requires the adapter's context to be an
                // Activity.
                if(email.equals("")) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setMessage(getContext().getResources().getString(R.string.cart_login_req));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getResources().getString(R.string.loginnow),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Choosing to log in opens EnterScreen; cancelling
                                            // only closes the dialog.
                                            Intent enterscreen = new Intent(getContext(), EnterScreen.class);
                                            getContext().startActivity(enterscreen);
                                        }
                                    });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getContext().getResources().getString(R.string.cancel_txt),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    });
                }
                else {

                    new BhajProfileDBAdapter(getContext());
                    ArrayList<Book_new> cartbooks = new ArrayList<>();
                    TextView cart_badge = (TextView) view.findViewById(R.id.cart_badge);


                    // Both fields must be set before the task is created on the next line. The
                    // quantity is the spinner position as text, so choosing the third entry gives
                    // "2".
                    book_id = String.valueOf(book.getId());
                    book_quantity = String.valueOf(book.getQuantity());
                    new CartTransactionService().execute();
                }
            }
        });

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Sends one cart change for the tapped book and applies the server's answer: it updates or
     * inserts the local cart row, deletes it, or shows a message, and then sets the badge to the
     * server's count.
     */
    private class CartTransactionService extends AsyncTask<Void, Void, Void> {
        // Each task keeps the book and quantity of its own tap, and the title and image it finds,
        // so a second tap cannot change them while the first runs.
        final String book_id = BooksAdapter_New.this.book_id, book_quantity = BooksAdapter_New.this.book_quantity;
        /**
         * Filled in by doInBackground from the books list and read by the toasts; both stay "" if
         * the id is not in the list.
         */
        String title = "", filename = "";

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request, and replaces the shared progressDialog
            // with a cancelable dialog that ignores taps outside it.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getContext().getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                BhajProfileDBAdapter bhajadapter = new BhajProfileDBAdapter(getContext());
                // The email is read from the login cursor again in the background, so it matches
                // the login state when the request runs.
                Cursor cursor = bhajadapter.fetchlogin();
                String email="";
                if(cursor != null){
                    if(cursor.getCount()!=0){
                        email = cursor.getString(cursor.getColumnIndex("uemail"));
                    }
                    cursor.close();
                }

                // Only the email is URL-encoded, since id and quantity are digit strings; for
                // example, id "12" and quantity "3" produce book_id=12&quantity=3&operation=null
                // after the encoded email.
                URL url = new URL(GlobalData.URLDomain1+"/app-services/book_cart_transactions.aspx?book_id="+book_id+"&email="+ URLEncoder.encode(String.valueOf(email))+"&quantity="+book_quantity+"&operation=null");

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                final TextView cart_badge = (TextView) view.findViewById(R.id.cart_badge);

                DocumentBuilder db = dbf.newDocumentBuilder();

                InputStream in = url.openStream();
                // The response is parsed as XML; a network or parse error lands in the catch
                // below.
                Document doc = db.parse(new InputSource(in));
                in.close();
                doc.getDocumentElement().normalize();
                // The first BookMark element holds Transaction and Count; with no BookMark element
                // nothing is changed, and only the dialog closes in onPostExecute.
                NodeList nodeList = doc.getElementsByTagName("BookMark");
                if (nodeList.getLength() > 0) {
                    Element element = (Element) nodeList.item(0);
                    // A BookMark without a Transaction or Count child makes item(0) null, and the
                    // resulting exception ends in the generic toast.
                    final String transaction= element.getElementsByTagName("Transaction").item(0).getTextContent();
                    final String Count = element.getElementsByTagName("Count").item(0).getTextContent();


                    // A linear scan by id; if several books share the id, the last match supplies
                    // the title and filename.
                    for(int i=0;i<books.size();i++){


                        if(books.get(i).getId()==Integer.valueOf(book_id)){

                            title = books.get(i).getTitle();
                            filename = books.get(i).getFilename();
                        }
                    }
                    // The server's trimmed Transaction text selects the branch; the strings must
                    // match exactly, including case.
                    if(transaction.trim().equals("Update Success")) {

                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                // Inserts the row if the local cart lacks it and then updates it
                                // in every case, so both new and existing rows end up with this
                                // title, filename and quantity.
                                Book_new book = bhajadapter.checkcart(Integer.valueOf(book_id));
                                if (book == null) {
                                    bhajadapter.insertcart(Integer.valueOf(book_id), title, filename, Integer.valueOf(book_quantity));
                                }
                                bhajadapter.updatecart(Integer.valueOf(book_id), title, filename, Integer.valueOf(book_quantity));
                                Toast.makeText(getContext(), title + " with quantity " + book_quantity + " was updated", Toast.LENGTH_SHORT).show();

                                // The badge always shows the server's Count rather than a number
                                // counted locally.
                                cart_badge.setText(""+Count);
                            }
                        });
                    }
                    else if(transaction.trim().equals("Insert Success")) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                // Handled like an update, with the same insert-then-update step;
                                // only the toast wording differs.
                                Book_new book = bhajadapter.checkcart(Integer.valueOf(book_id));
                                if (book == null) {
                                    bhajadapter.insertcart(Integer.valueOf(book_id), title, filename, Integer.valueOf(book_quantity));
                                }
                                bhajadapter.updatecart(Integer.valueOf(book_id), title, filename, Integer.valueOf(book_quantity));
                                Toast.makeText(getContext(), title + " was added to your cart", Toast.LENGTH_SHORT).show();
                                cart_badge.setText(""+Count);
                            }
                        });
                    }
                    else if(transaction.trim().equals("Delete Success")) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                // The server removed the book, so the local cart row is deleted to
                                // match.
                                bhajadapter.deletebookfromcart(Integer.valueOf(book_id));

                                cart_badge.setText(""+Count);
                                Toast.makeText(getContext(), title + " was removed from your cart", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                    else if(transaction.trim().equals("Select Quantity First!")) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                // The server's own text is shown as the toast message.
                                Toast.makeText(getContext(), transaction, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    else {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                // Any other Transaction text shows a fixed message, and confirming
                                // it closes the hosting Activity.
                                AlertDialog alertDialog3 = new AlertDialog.Builder(getContext()).create();
                                alertDialog3.setCanceledOnTouchOutside(false);
                                alertDialog3.setMessage("OKAY");
                                alertDialog3.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getResources().getString(R.string.ok_txt),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                ((Activity) getContext()).finish();
                                            }
                                        });
                                alertDialog3.show();
                            }
                        });
                    }
                }



            } catch (Exception e) {
                // Network, parse, missing-element and number-format errors all end here with a
                // generic toast; doInBackground still returns normally, so onPostExecute closes
                // the dialog.
                e.printStackTrace();
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Closes the shared dialog only if it is still on screen, since the user may already
            // have cancelled it.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Loads the server cart for the logged-in email, turns its id_quantity pairs into Book_new
     * items using titles from the books list, and opens the cart panel as a list, an empty message
     * or a login prompt.
     */
    private class getCartBooksService extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getContext().getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                BhajProfileDBAdapter bhajadapter = new BhajProfileDBAdapter(getContext());
                Cursor cursor = bhajadapter.fetchlogin();
                String email="";
                if(cursor != null){
                    if(cursor.getCount()!=0){
                        email = cursor.getString(cursor.getColumnIndex("uemail"));
                    }
                }
                // The views are only looked up and captured here; every change to them is posted
                // to the UI thread below.
                final LinearLayout btn_comesoon = (LinearLayout)view.findViewById(R.id.btn_comesoon);
                final LinearLayout btn_proceed = (LinearLayout) view.findViewById(R.id.btn_proceed);
                final TextView emp_cart_text = (TextView) view.findViewById(R.id.emp_cart);
                final RelativeLayout cartview = (RelativeLayout)view.findViewById(R.id.cartview);
                final ImageView back = (ImageView)view.findViewById(R.id.back);
                final RelativeLayout cart_lay = (RelativeLayout)view.findViewById(R.id.cart_lay);
                final ListView cartlist = (ListView)view.findViewById(R.id.cartlist);
                final RelativeLayout empty_rlyt = (RelativeLayout)view.findViewById(R.id.empty_lay);
                final TextView cart_badge = (TextView) view.findViewById(R.id.cart_badge);


                // The request is sent even when the email is "", and the login state is checked
                // only after the response arrives.
                URL url = new URL(GlobalData.URLDomain1+"/app-services/get_cart_books.aspx?email="+URLEncoder.encode(String.valueOf(email)));

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                DocumentBuilder db = dbf.newDocumentBuilder();

                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                NodeList nodeList = doc.getElementsByTagName("BookList");
                // A cursor without rows means no login, so the panel asks the user to log in; a
                // null cursor throws here and ends in the error toast.
                if(cursor.getCount()!=0) {
                    if (nodeList.getLength() > 0) {


                        Element element = (Element) nodeList.item(0);
                        final String Sucess = element.getElementsByTagName("Sucess").item(0).getTextContent();
                        final String FailCode = element.getElementsByTagName("FailCode").item(0).getTextContent();
                        // When the request succeeds, bookid_quantity lists the cart as
                        // comma-separated id_quantity pairs, and when it fails it carries the
                        // message shown in the dialog below.
                        final String book_details = element.getElementsByTagName("bookid_quantity").item(0).getTextContent();


                        final ArrayList<Book_new> book = new ArrayList<>();
                        if (Sucess.trim().equals("True")) {
                            // A blank list shows the empty-cart panel, and the badge shows 0
                            // because the list built above is still empty.
                            if (book_details.trim().equals("")) {
                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    public void run() {
                                        cart_badge.setText(""+book.size());
                                        cartlist.setVisibility(View.GONE);
                                        emp_cart_text.setText(R.string.empty_cart);
                                        empty_rlyt.setVisibility(View.VISIBLE);
                                        btn_proceed.setVisibility(View.GONE);
                                        cart_lay.setVisibility(View.VISIBLE);
                                        cartview.setVisibility(View.VISIBLE);
                                        AnimationUtils.loadAnimation(getContext(),
                                                R.anim.up_from_bottom);
                                    }
                                });

                            }
                            else{

                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    public void run() {
                                        // For example, "12_3,40_1" yields book 12 with quantity 3
                                        // and book 40 with quantity 1. Ids not found in books are
                                        // skipped, and a pair without "_" throws on the UI thread,
                                        // outside the surrounding try.
                                        String[] book_details_split = book_details.split(",");
                                        for(int i=0;i<book_details_split.length;i++){
                                            String[] book_details_split_again = book_details_split[i].split("_");
                                            String bookid_n = book_details_split_again[0];
                                            String quantity_n = book_details_split_again[1];
                                            for(int j=0;j<books.size();j++){
                                                if(books.get(j).getId()==Integer.valueOf(bookid_n)){
                                                    String title = books.get(j).getTitle();
                                                    String filename = books.get(j).getFilename();
                                                    Book_new book_new = new Book_new(Integer.valueOf(bookid_n), title, filename, Integer.valueOf(quantity_n));
                                                    book.add(book_new);
                                                }
                                            }
                                        }
                                        // The badge counts only the pairs that matched a book, so
                                        // it can show fewer than the server listed.
                                        cartbooks=book;
                                        cart_badge.setText(""+cartbooks.size());
                                        // The cart adapter also receives the screen view, so its
                                        // rows can reach the same shared screen views.
                                        CartListAdapter cartbooksnew = new CartListAdapter(cartbooks, getContext(),view);


                                        cartlist.setAdapter(cartbooksnew);


                                        // Shows the filled cart list and the proceed button, and
                                        // hides the empty-cart message.
                                        cartlist.setVisibility(View.VISIBLE);
                                        empty_rlyt.setVisibility(View.GONE);
                                        btn_proceed.setVisibility(View.VISIBLE);
                                        cart_lay.setVisibility(View.VISIBLE);
                                        cartview.setVisibility(View.VISIBLE);
                                        AnimationUtils.loadAnimation(getContext(),
                                                R.anim.up_from_bottom);
                                    }
                                });

                            }
                        } else {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                public void run() {
                                    // When Sucess is not "True", the server's text is shown, and
                                    // confirming it closes the hosting Activity.
                                    AlertDialog alertDialog2= new AlertDialog.Builder(getContext()).create();
                                    alertDialog2.setCanceledOnTouchOutside(false);
                                    alertDialog2.setMessage(book_details);
                                    alertDialog2.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.ok_txt),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    ((Activity) getContext()).finish();
                                                }
                                            });
                                    alertDialog2.show();
                                }
                            });

                        }

                    }
                }else{
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            // Without a login row, the panel shows the login prompt instead of
                            // cart contents, and the proceed button is hidden.
                            emp_cart_text.setText(R.string.login_2_addcart);
                            btn_proceed.setVisibility(View.GONE);
                            cartlist.setVisibility(View.GONE);
                            empty_rlyt.setVisibility(View.VISIBLE);
                            cart_lay.setVisibility(View.VISIBLE);
                            cartview.setVisibility(View.VISIBLE);
                            AnimationUtils.loadAnimation(getContext(),
                                    R.anim.up_from_bottom);
                            cart_badge.setText(""+cartbooks.size());
                        }
                    });

                }
                // Reached only when no exception was thrown above; an error skips this close.
                cursor.close();


            } catch (Exception e) {
                e.printStackTrace();
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        // Unlike CartTransactionService, this toast appends the exception's text
                        // to the generic message.
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.something_went_wrong)+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Counts any active network as available, without checking that it is actually connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager=(ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return  connectivityManager.getActiveNetworkInfo()!= null;
    }

    /**
     * Refreshes the cart badge from the server count for the logged-in email and adds local cart
     * rows for server items the local table does not have yet. It runs without a dialog, and its
     * onPostExecute hides the retry loading views.
     */
    private class getCartStatsService extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                BhajProfileDBAdapter bhajadapter = new BhajProfileDBAdapter(getContext());
                Cursor cursor = bhajadapter.fetchlogin();
                String email="";
                if(cursor != null){
                    if(cursor.getCount()!=0){
                        email = cursor.getString(cursor.getColumnIndex("uemail"));
                    }
                }

                final RelativeLayout parent_lay = (RelativeLayout)view.findViewById(R.id.parent_lay);
                final RelativeLayout nointernet = (RelativeLayout)view.findViewById(R.id.nointernet);
                final RelativeLayout qofdayspinner = (RelativeLayout)view.findViewById(R.id.qofdayspinner);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                final TextView cart_badge = (TextView) view.findViewById(R.id.cart_badge);


                // The response's CartCount element carries Sucess, FailCode, bookid_quantity and
                // count; a missing child throws and ends in the error toast.
                URL url = new URL(GlobalData.URLDomain1+"/app-services/get_cart_count.aspx?email="+URLEncoder.encode(String.valueOf(email)));

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

                DocumentBuilder db = dbf.newDocumentBuilder();

                Document doc = db.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                final NodeList nodeList = doc.getElementsByTagName("CartCount");
                if(cursor.getCount()!=0) {
                    if (nodeList.getLength() > 0) {


                        Element element = (Element) nodeList.item(0);
                        final String Sucess = element.getElementsByTagName("Sucess").item(0).getTextContent();
                        final String FailCode = element.getElementsByTagName("FailCode").item(0).getTextContent();
                        final String book_details = element.getElementsByTagName("bookid_quantity").item(0).getTextContent();
                        final String count = element.getElementsByTagName("count").item(0).getTextContent();


                        ArrayList<Book_new> book = new ArrayList<>();
                        // The badge shows the server's count text, not the number of parsed pairs.
                        if (Sucess.trim().equals("True")) {
                            if (book_details.trim().equals("")) {
                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    public void run() {
                                        cart_badge.setText(""+count);
                                    }
                                });

                            }
                            else{

                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Uses the same id_quantity format as the cart list, so
                                        // "12_3" means book 12 with quantity 3.
                                        String[] book_details_split = book_details.split(",");
                                        for(int i=0;i<book_details_split.length;i++){
                                            String[] book_details_split_again = book_details_split[i].split("_");
                                            String bookid_n = book_details_split_again[0];
                                            String quantity_n = book_details_split_again[1];
                                            for(int j=0;j<books.size();j++){
                                                if(books.get(j).getId()==Integer.valueOf(bookid_n)){
                                                    String title = books.get(j).getTitle();
                                                    String filename = books.get(j).getFilename();
                                                    // Only ids without a local row are inserted, so an
                                                    // existing row keeps its local quantity: if book 12
                                                    // is stored locally with quantity 1, the server's
                                                    // "12_3" leaves it at 1.
                                                    Book_new book = bhajadapter.checkcart(Integer.valueOf(bookid_n));
                                                    if (book == null) {
                                                        bhajadapter.insertcart(Integer.valueOf(bookid_n), title, filename, Integer.valueOf(quantity_n));
                                                    }
                                                }
                                            }
                                        }
                                        cart_badge.setText(""+count);
                                    }
                                });

                            }
                        } else {
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog2= new AlertDialog.Builder(getContext()).create();
                                    alertDialog2.setCanceledOnTouchOutside(false);
                                    // The server's text is shown, and confirming it closes the
                                    // hosting Activity, as getCartBooksService does.
                                    alertDialog2.setMessage(book_details);
                                    alertDialog2.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.ok_txt),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    ((Activity) getContext()).finish();
                                                }
                                            });
                                    alertDialog2.show();
                                }
                            });

                        }

                    }
                }else{
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            // A guest's badge is set to 0, whatever the server returned.
                            cart_badge.setText("0");
                        }
                    });

                }
                // Only closed when no exception was thrown above.
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.something_went_wrong)+e.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The retry panel showed these while the count loaded.
            view.findViewById(R.id.qofdayspinner).setVisibility(View.GONE);
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            super.onPostExecute(aVoid);
        }
    }
}
