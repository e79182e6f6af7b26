/*
 * A RelativeLayout that measures itself using its width constraint in place of its height
 * constraint; the four constructors only forward to the parent.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Width spec used for both dimensions to keep the layout square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped; given an exact width of 300 px, the layout is
        // measured as if it also had exactly 300 px of height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
