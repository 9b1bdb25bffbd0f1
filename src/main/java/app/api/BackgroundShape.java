package app.api;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * The share-passcode screen's background: white, with a band of the app's primary colour over its upper part whose
 * lower edge curves down.
 */
public class BackgroundShape extends Shape {
    private static final int BAND_COLOR = 0xFF1E88E5;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float width = getWidth();
        float height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(BAND_COLOR);
        float band = height * 0.4f;
        canvas.drawRect(0, 0, width, band * 0.75f, paint);
        canvas.drawOval(new RectF(-width * 0.25f, band * 0.5f, width * 1.25f, band), paint);
    }
}
