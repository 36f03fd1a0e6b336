// Stand-in for the CircularFillableLoaders library view (no registry serves it): a circle filled
// from the bottom. Here setProgress(0..100) is the percent filled; the app drains it from 100 to 0
// over the impression timer. Not the original library.
package com.mikhaellopez.circularfillableloaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularFillableLoaders extends View {
    private final Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    /**
     * Ignores attrs and draws fixed colours without a wave; the library reads XML attributes and
     * animates a wave.
     */
    public CircularFillableLoaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        back.setColor(Color.rgb(224, 224, 224));
        fill.setColor(Color.rgb(33, 150, 243));
        ring.setColor(Color.rgb(25, 118, 210));
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** Percent of the circle filled, 0 to 100 (clamped). */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - ring.getStrokeWidth() / 2f;
        if (r <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, r, back);
        canvas.save();
        canvas.clipRect(0, cy + r - 2 * r * progress / 100f, getWidth(), getHeight());
        canvas.drawCircle(cx, cy, r, fill);
        canvas.restore();
        canvas.drawCircle(cx, cy, r, ring);
    }
}
