/*
 * Drives the book screens under Robolectric. Publications_New rows are driven by picking a spinner
 * quantity and clicking the row's buy area. Each outcome is checked in three places that must
 * agree: the toast, the cart_badge text, and the local cart row read back through
 * BhajProfileDBAdapter.checkcart by book id. Every test starts from TestSupport.server(),
 * TestSupport.data() and an empty login table, so a test is signed in only if it inserts a login
 * row itself. The gallery test builds SlideShow from the Intent that ImageGallery started, so the
 * extras are checked as the receiving screen reads them. The photo test builds multi-pointer
 * MotionEvents by hand to check pinch zoom through the image matrix.
 */
package dorratia.hymnapp;

import static dorratia.hymnapp.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Books with the cart, the photo gallery and its slideshow, the full-screen photo. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    /**
     * Profile database adapter shared by setUp, signIn and the assertions that read the cart back
     * by book id.
     */
    private BhajProfileDBAdapter profile;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.data();
        profile = new BhajProfileDBAdapter(RuntimeEnvironment.getApplication());
        // Clearing the login row makes signed-out the default state, which
        // signedOutBuyAsksToSignIn depends on.
        profile.deletelogin();
    }

    /**
     * Inserts one login row. Only the email differs between the tests that call it.
     */
    private void signIn(String email) {
        profile.insertlogin("Mr", "", "Book", "Reader", "", "India", "91", "1234567890", "1", "1", email);
    }

    /**
     * The found view is cast to TextView, so the id must name a TextView inside root. An id that
     * is absent gives a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks a quantity on the book's row and taps its buy area. */
    private static void buy(ListView list, int row, int quantity) {
        // getChildAt takes a position among the rows laid out on screen, not an adapter position.
        // Spinner index equals the quantity, and 0 means none.
        View v = list.getChildAt(row);
        ((Spinner) v.findViewById(R.id.book_quan)).setSelection(quantity);
        // Idling lets the spinner's selection callback run before the click. The row is then
        // fetched afresh from the list instead of reusing v.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.getChildAt(row).findViewById(R.id.jrnlsbctn_newsubbuybtnlyt).performClick();
    }

    /**
     * Only the latest toast is compared, so an older toast with the same text still matches until
     * a newer one replaces it.
     */
    private static void waitToast(final String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bookAddedChangedAndRemovedWithBadgeLocalCartAndPanel() {
        signIn("books-cart@test.example");
        Publications_New a = Robolectric.buildActivity(Publications_New.class).setup().get();
        final View root = a.rootView;
        ListView list = root.findViewById(R.id.bookslist);
        // Both rows must be laid out before buy can address rows 0 and 1.
        until(() -> list.getChildCount() == 2);
        assertEquals("Spiritual Insights (English & Gujarati)", text(list.getChildAt(0), R.id.title));
        // Seven entries cover indices 0 to 6, with 0 meaning no quantity; buy(list, 0, 0) later
        // relies on this to remove the book.
        assertEquals(7, ((Spinner) list.getChildAt(0).findViewById(R.id.book_quan)).getCount());

        buy(list, 0, 2);
        waitToast("Spiritual Insights (English & Gujarati) was added to your cart");
        // The badge counts books, not copies: one book at quantity 2 shows "1".
        assertEquals("1", text(root, R.id.cart_badge));
        assertEquals(2, profile.checkcart(1).getQuantity());

        // A second buy on a book already in the cart changes its quantity and gives the "updated"
        // toast instead of "added".
        buy(list, 0, 3);
        waitToast("Spiritual Insights (English & Gujarati) with quantity 3 was updated");
        assertEquals(3, profile.checkcart(1).getQuantity());

        // The cart panel lists the book with its quantity; back closes it.
        root.findViewById(R.id.btn_comesoon).performClick();
        ListView cart = root.findViewById(R.id.cartlist);
        // The cart adapter may still be null right after the click, so it is checked before its
        // count.
        until(() -> cart.getAdapter() != null && cart.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, root.findViewById(R.id.cart_lay).getVisibility());
        // The row is built straight from the adapter rather than taken from the ListView's
        // children.
        View cartRow = cart.getAdapter().getView(0, null, cart);
        assertEquals("Quantity: 3", text(cartRow, R.id.cart_book_quan));
        root.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.cart_lay).getVisibility());

        // Quantity 0 on a book in the cart removes it: the badge drops back to "0" and checkcart
        // returns null.
        buy(list, 0, 0);
        waitToast("Spiritual Insights (English & Gujarati) was removed from your cart");
        assertEquals("0", text(root, R.id.cart_badge));
        assertNull(profile.checkcart(1));

        // Quantity 0 on a book not in the cart.
        buy(list, 1, 0);
        // The same quantity 0 on a book not in the cart is refused with a prompt and changes
        // nothing.
        waitToast("Select Quantity First!");

        root.findViewById(R.id.btn_comesoon).performClick();
        // With nothing in the cart, the panel shows the empty_cart text in emp_cart and makes
        // empty_lay visible.
        until(() -> a.getString(R.string.empty_cart).equals(text(root, R.id.emp_cart)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_lay).getVisibility());
        assertEquals("0", text(root, R.id.cart_badge));
    }

    @Test
    public void cartCountSyncsLocalCartAndOfflineShowsRetry() {
        signIn("books-sync@test.example");
        // A book already in this account's server cart (put there from another device).
        Publications_New first = Robolectric.buildActivity(Publications_New.class).setup().get();
        ListView list = first.rootView.findViewById(R.id.bookslist);
        until(() -> list.getChildCount() == 2);
        // Adding through a first activity gives the server cart a copy of book 2 at quantity 4.
        // Deleting only the local row then leaves the server copy as the only one.
        buy(list, 1, 4);
        waitToast("Inner Karma (English & Gujarati) was added to your cart");
        profile.deletebookfromcart(2);

        Publications_New a = Robolectric.buildActivity(Publications_New.class).setup().get();
        // A fresh activity restores the local row from the server cart with its quantity, and the
        // badge follows.
        until(() -> profile.checkcart(2) != null);
        assertEquals(4, profile.checkcart(2).getQuantity());
        until(() -> "1".equals(text(a.rootView, R.id.cart_badge)));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is kept so it can be restored; null makes the next activity see
        // no connection during setup.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Publications_New off = Robolectric.buildActivity(Publications_New.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View retry = off.rootView.findViewById(R.id.nointernet);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Back online, a tap on the retry panel loads the count and the spinner goes.
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        // The click hides the retry panel at once, before the count has loaded.
        assertEquals(View.GONE, retry.getVisibility());
        // Both the badge and the spinner are polled, because the count loads after the click
        // returns.
        until(() -> "1".equals(text(off.rootView, R.id.cart_badge))
                && off.rootView.findViewById(R.id.qofdayspinner).getVisibility() == View.GONE);
    }

    @Test
    public void signedOutBuyAsksToSignIn() {
        Publications_New a = Robolectric.buildActivity(Publications_New.class).setup().get();
        ListView list = a.rootView.findViewById(R.id.bookslist);
        until(() -> list.getChildCount() == 2);
        // With no login row, a buy opens a dialog asking to sign in instead of changing the cart.
        buy(list, 0, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.cart_login_req), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The dialog's positive button starts EnterScreen.
        assertEquals(EnterScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.rootView.findViewById(R.id.btn_comesoon).performClick();
        // A signed-out cart panel shows login_2_addcart in place of the empty-cart text.
        until(() -> a.getString(R.string.login_2_addcart).equals(text(a.rootView, R.id.emp_cart)));
    }

    @Test
    public void publicationsListsItsThreeBooks() {
        Publications a = Robolectric.buildActivity(Publications.class).setup().get();
        ListView list = a.findViewById(R.id.bookslist);
        // The count is asserted right after setup with no wait, so this list must be filled while
        // the activity is being set up.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Divine Dharma (English & Gujarati)", text(row, R.id.title));
    }

    @Test
    public void galleryTapOpensSlideShowAtThatPhoto() {
        ImageGallery a = Robolectric.buildActivity(ImageGallery.class).setup().get();
        RecyclerView gallery = a.findViewById(R.id.gallery);
        assertEquals(65, gallery.getAdapter().getItemCount());
        // At least four cells must be laid out before getChildAt(3) can be used.
        until(() -> gallery.getChildCount() > 3);
        View cell = gallery.getChildAt(3);
        assertEquals("Amar Nath", text(cell, R.id.title));

        // getLeft and getTop are relative to the RecyclerView, so the touch lands 10 px inside the
        // cell's top-left corner in the gallery's own coordinates.
        float x = cell.getLeft() + 10, y = cell.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at one spot form a tap, which must start SlideShow with
        // extra "position" 3.
        gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(SlideShow.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getExtras().getInt("position"));

        // The SlideShow built from the captured intent opens its pager at that position.
        SlideShow s = Robolectric.buildActivity(SlideShow.class, intent).setup().get();
        ViewPager pager = s.findViewById(R.id.viewpager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Amar Nath", text(s.getWindow().getDecorView(), R.id.lbl_title));
        pager.setCurrentItem(4);
        assertEquals("Amritsar Harmandir", text(s.getWindow().getDecorView(), R.id.lbl_title));
        // The counter is one-based: item 4 shows "5 / 65".
        assertEquals("5 / 65", text(s.getWindow().getDecorView(), R.id.lbl_count));
    }

    /**
     * getValues fills the nine matrix values in row-major order, and MSCALE_X picks the horizontal
     * scale.
     */
    private static float scaleOf(NewZoomableImageView img) {
        float[] v = new float[9];
        img.getImageMatrix().getValues(v);
        return v[android.graphics.Matrix.MSCALE_X];
    }

    /** A two-finger event (one finger for ACTION_DOWN) with the fingers at x=a and x=b. */
    private static MotionEvent touch(long time, int action, float a, float b) {
        // The first finger lands alone, so ACTION_DOWN carries one pointer. Every other action
        // reports both.
        int n = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 is at x=a and finger 1 at x=b, both at y=150. Pointer ids match their
            // indices.
            coords[i].x = i == 0 ? a : b;
            coords[i].y = 150;
        }
        // After the pointer arrays come metaState 0, buttonState 0, x and y precision 1, then
        // deviceId, edgeFlags, source and flags 0.
        return MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void fullScreenPhotoShowsAndATouchDoesNotCrash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoFullPopupWindow.class)
                .putExtra("URL", GlobalData.URLDomain + "/content_img/river.png");
        PhotoFullPopupWindow a = Robolectric.buildActivity(PhotoFullPopupWindow.class, intent).setup().get();
        NewZoomableImageView img = a.findViewById(R.id.hymnimg);
        // The 64 px photo from the server replaces the 96 px load_scan placeholder.
        until(() -> img.getDrawable() != null && img.getDrawable().getIntrinsicWidth() == 64);
        assertEquals(a.getString(R.string.view_bhajan), a.getSupportActionBar().getTitle());

        // A pinch on the image zooms it.
        float before = scaleOf(img);
        long t = SystemClock.uptimeMillis();
        img.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 60, 260));
        // Pointer index 1 shifted into the action marks the second finger landing at x=260 while
        // the first stays at 60.
        img.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260));
        for (int i = 1; i <= 5; i++) {
            // Each move spreads the fingers 40 px further apart: the gap is 200 + 40i, so at i=5
            // it is 400, twice the start, and the check asks for more than 1.5×.
            img.dispatchTouchEvent(touch(t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 60 - 20 * i, 260 + 20 * i));
        }
        assertTrue(scaleOf(img) > before * 1.5f);

        // The activity's own onTouchEvent must report the DOWN as consumed; the UP that follows
        // only has to complete without throwing.
        assertTrue(a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        a.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
