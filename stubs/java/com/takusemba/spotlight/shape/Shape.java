/*
 * Stand-in for Spotlight 1.x (com.takusemba:spotlight), which is not served: the shape a target
 * cuts out of the dimmed overlay.
 */
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Shape {
    void draw(Canvas canvas, PointF point, float value, Paint paint);

    int getHeight();

    int getWidth();
}
