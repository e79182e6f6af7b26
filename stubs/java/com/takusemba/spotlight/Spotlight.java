/*
 * Stand-in for Spotlight 1.x (com.takusemba:spotlight), which is not served: dims the activity,
 * cuts each target's shape out at its point, shows its overlay, and moves to the next target (or
 * closes) on a touch.
 */
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.takusemba.spotlight.target.CustomTarget;

public class Spotlight {

    private final Activity activity;
    private long duration = 1000L;
    private TimeInterpolator interpolator;
    private CustomTarget[] targets = new CustomTarget[0];
    private boolean closedOnTouchedOutside;
    private OnSpotlightStateChangedListener listener;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public Spotlight setTargets(CustomTarget... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setClosedOnTouchedOutside(boolean closed) {
        closedOnTouchedOutside = closed;
        return this;
    }

    public Spotlight setOnSpotlightStateListener(OnSpotlightStateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final SpotlightView view = new SpotlightView(activity);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onStarted();
        view.show(0);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && closedOnTouchedOutside) {
                    view.next(decor);
                }
                return true;
            }
        });
    }

    private class SpotlightView extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int index;
        private float value;

        SpotlightView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void show(int i) {
            index = i;
            removeAllViews();
            CustomTarget target = targets[i];
            if (target.getOverlay() != null) addView(target.getOverlay());
            if (target.getListener() != null) target.getListener().onStarted(target);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
            if (interpolator != null) animator.setInterpolator(interpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    value = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }

        /**
         * Targets switch at once here; the library first animates the current shape closed before
         * it opens the next.
         */
        void next(ViewGroup decor) {
            CustomTarget target = targets[index];
            if (target.getListener() != null) target.getListener().onEnded(target);
            if (index + 1 < targets.length) {
                show(index + 1);
            } else {
                // The view is removed at once, while the library fades it out before calling
                // onEnded.
                decor.removeView(this);
                if (listener != null) listener.onEnded();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The dim colour is fixed in this stub, while the library lets setOverlayColor choose
            // it.
            canvas.drawColor(Color.argb(200, 0, 0, 0));
            CustomTarget target = targets[index];
            if (target.getShape() != null) target.getShape().draw(canvas, target.getPoint(), value, paint);
        }
    }
}
