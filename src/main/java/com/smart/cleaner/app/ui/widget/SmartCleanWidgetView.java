/*
 * Draws a gauge ring sized to the view. setPercentage clamps the value, stores the type and asks
 * for a redraw; onDraw paints the track and arc from that state.
 */
package com.smart.cleaner.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring SmartCleanWidget draws off-screen for each of its three gauges: a grey track and an
 * arc over the given percentage, in the colour of the gauge's type.
 */
public class SmartCleanWidgetView extends View {

    public enum WidgetType {
        /**
         * Each type sets only the arc colour; the track is always light grey.
         */
        BOOST(Color.parseColor("#FF26A69A")),
        COOLER(Color.parseColor("#FF42A5F5")),
        BATTERY(Color.parseColor("#FFFF7043"));

        final int color;

        WidgetType(int color) {
            this.color = color;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int percentage;
    private WidgetType type = WidgetType.BOOST;

    public SmartCleanWidgetView(Context context) {
        super(context);
    }

    public SmartCleanWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentage(int percentage, WidgetType type) {
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
        this.percentage = Math.max(0, Math.min(100, percentage));
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the width and the oval is inset by half a stroke, keeping the
        // line inside the view: width 200 gives stroke 20 and bounds 10 to 190.
        float stroke = getWidth() / 10f;
        bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(type.color);
        // The arc starts at -90 degrees, the top, and sweeps clockwise: 25 percent draws 90
        // degrees.
        canvas.drawArc(bounds, -90, 360f * percentage / 100, false, paint);
    }
}
