/*
 * Feeds the gallery grid from a list of Images: each cell is inflated from gallery_cell, and its
 * title and photo are set from the entry at the cell's position. ViewHolder caches the two child
 * views so binding does not search the layout again. RecyclerTouchListener sits on the
 * RecyclerView and watches the touches passing to the cells. It uses a GestureDetector to tell a
 * tap from a long press, then reports the touched cell and its adapter position to a
 * ClickListener.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Cells of the ImageGallery grid: the photo and its title. Taps on the cells reach the gallery
 * through RecyclerTouchListener and its ClickListener.
 */
public class SatguruGalleryAdapter extends RecyclerView.Adapter<SatguruGalleryAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount reads its size on every call, so changes to the
     * list show once the adapter is notified.
     */
    private ArrayList<Images> galleryList;

    /**
     * The context is not kept; inflation uses the parent's context in onCreateViewHolder.
     */
    public SatguruGalleryAdapter(Context context, ArrayList<Images> galleryList) {
        this.galleryList = galleryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_cell, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.title.setText(galleryList.get(i).getTitle());
        // getUrl yields a drawable resource id here, since it goes to setImageResource rather than
        // being loaded as an address.
        viewHolder.img.setImageResource(galleryList.get(i).getUrl());
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView img;

        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            img = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns a single tap or a long press on a cell into the ClickListener's call with the cell
     * and its position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        /**
         * The recyclerView is captured for onLongPress, which receives only the MotionEvent and
         * must find the cell under the press itself.
         */
        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A press on the gap between cells finds no child, and nothing is reported.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never takes over the gesture: the grid still scrolls, and this
            // listener's onTouchEvent below is not called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
