/*
 * Draws a grey full ring and, over it, an orange arc whose sweep is the progress share of 360
 * degrees. setProgress stores the clamped value and asks for a redraw.
 */
package com.jalvero.scenevideoplay.module.mytask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Clamps out-of-range input: 150 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side. The oval is inset by half a stroke so the
        // ring stays inside the view: at 200x200 the stroke is 20 and the oval runs from 10 to
        // 190.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float half = stroke / 2;
        paint.setStrokeWidth(stroke);
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFFFB6D25);
        // Starts at -90 degrees, which is twelve o'clock. Progress 25 gives a 90-degree sweep,
        // ending at three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
