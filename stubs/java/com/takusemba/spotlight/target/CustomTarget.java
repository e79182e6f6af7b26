/*
 * Stand-in for Spotlight 1.x (com.takusemba:spotlight), which is not served: a target with a
 * point, a shape and an overlay layout shown while the target is spotlighted.
 */
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.OnTargetStateChangedListener;
import com.takusemba.spotlight.shape.Shape;

public class CustomTarget {

    private final PointF point;
    private final Shape shape;
    private final View overlay;
    private final OnTargetStateChangedListener<CustomTarget> listener;

    private CustomTarget(PointF point, Shape shape, View overlay, OnTargetStateChangedListener<CustomTarget> listener) {
        this.point = point;
        this.shape = shape;
        this.overlay = overlay;
        this.listener = listener;
    }

    public PointF getPoint() {
        return point;
    }

    public Shape getShape() {
        return shape;
    }

    public View getOverlay() {
        return overlay;
    }

    public OnTargetStateChangedListener<CustomTarget> getListener() {
        return listener;
    }

    public static class Builder {
        private final Activity activity;
        private PointF point = new PointF();
        private Shape shape;
        private int overlay;
        private OnTargetStateChangedListener<CustomTarget> listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * This stub takes only coordinates; the library also has a setPoint that takes a View and
         * uses its centre.
         */
        public Builder setPoint(float x, float y) {
            point = new PointF(x, y);
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOverlay(int layoutId) {
            overlay = layoutId;
            return this;
        }

        public Builder setOnSpotlightStartedListener(OnTargetStateChangedListener<CustomTarget> listener) {
            this.listener = listener;
            return this;
        }

        public CustomTarget build() {
            View view = overlay == 0 ? null : activity.getLayoutInflater().inflate(overlay, null, false);
            return new CustomTarget(point, shape, view, listener);
        }
    }
}
