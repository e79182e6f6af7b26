/*
 * Stand-in for aakira ExpandableLayout (com.github.aakira:expandable-layout), which is not
 * served: a RelativeLayout that expands to its content's height or collapses to nothing, animated.
 * Like the library, isExpanded() changes when the animation ends. The XML attributes
 * app:ael_expanded (default true) and app:ael_duration (default 300 ms) are read by name.
 */
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    private boolean expanded = true;
    private int duration = 300;
    private boolean animating;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are found by name in the app's package, so an app that declares no
        // ael_expanded or ael_duration attribute keeps both defaults; the library defines these
        // attributes itself.
        int expandedAttr = context.getResources().getIdentifier("ael_expanded", "attr", context.getPackageName());
        int durationAttr = context.getResources().getIdentifier("ael_duration", "attr", context.getPackageName());
        if (expandedAttr != 0 && durationAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{expandedAttr, durationAttr});
            expanded = a.getBoolean(0, true);
            duration = a.getInt(1, duration);
            a.recycle();
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params != null && !expanded) params.height = 0;
        if (params != null) super.setLayoutParams(params);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) collapse();
        else expand();
    }

    public void expand() {
        if (animating || expanded) return;
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateTo(getMeasuredHeight(), true);
    }

    public void collapse() {
        if (animating || !expanded) return;
        animateTo(0, false);
    }

    /**
     * Only the height animates, with the default interpolator; the library also honours
     * ael_orientation for horizontal layouts and ael_interpolator, which this stub ignores.
     */
    private void animateTo(int target, final boolean toExpanded) {
        animating = true;
        ValueAnimator animator = ValueAnimator.ofInt(getHeight(), target).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = (int) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                expanded = toExpanded;
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.height = toExpanded ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
                requestLayout();
            }
        });
        animator.start();
    }
}
