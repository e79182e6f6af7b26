package dorratia.hymnapp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.takusemba.spotlight.shape.Shape;

/**
 * Spotlight shape: a rounded rectangle of the given width and height whose top left corner sits
 * at the target point, growing in with the spotlight's animation value.
 */
public class RoundRectangle implements Shape {

    private final float width, height;

    public RoundRectangle(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
        float w = width * value, h = height * value;
        float left = point.x + (width - w) / 2, top = point.y + (height - h) / 2;
        canvas.drawRoundRect(new RectF(left, top, left + w, top + h), 25f, 25f, paint);
    }

    @Override
    public int getHeight() {
        return (int) height;
    }

    @Override
    public int getWidth() {
        return (int) width;
    }
}
