/*
 * An image view that paints a circular progress gauge over its image. The gauge has a filled
 * center disc, a background ring, a progress arc and the progress number in the middle. The arc's
 * color switches to a warning color from 60 and to red from 80. Attributes set the thickness,
 * maximum, progress, start angle and colors. The sweep angle is derived from progress and maximum
 * both at construction and in updateProgress, and onMeasure forces a square using the larger
 * measured side.
 */
package com.smart.cleaner.app.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

/**
 * 支持环状进度条和表示强度的ImageView
 */
public class CycleProgressImageView extends AppCompatImageView {

    private static final String TAG = StringResolver.decode("");
    private static final int DEFAULT_SWEEP_ANGLE = 180;
    private static final int DEFAULT_START_ANGLE = 270;
    private static final int DEFAULT_BG_COLOR = Color.argb(25, 0, 0, 0);
    /**
     * These thresholds are compared with the raw progress value in onDraw, so they mean
     * percentages only while maxProgress is 100.
     */
    private static final int WARNING_PERCENT = 60;
    private static final int ALERT_PERCENT = 80;
    private static final int DEFAULT_THICKNESS = 6;
    private static final int DEFAULT_WARNING_COLOR = Color.parseColor(StringResolver.decode(""));
    private static final int DEFAULT_ALERT_COLOR = Color.RED;
    private static final int DEFAULT_MAX_PROGRESS = 100;
    private static final int DEFAULT_PROGRESS = 46;

    private Paint paint;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;

    private RectF rectF;
    private Path path;
    private RectF progressRecF;

    private int startAngle = DEFAULT_START_ANGLE;
    private int sweepAngle = DEFAULT_SWEEP_ANGLE;

    private int backgroundColor = DEFAULT_BG_COLOR;
    private int centerColor = 0;
    private int fillColor;
    /**
     * Outer radius of the gauge in pixels. The value 50 applies only to the one-argument
     * constructor, because the attribute constructor reads cpvRadius with a default of 0.
     */
    private float radius = 50.0f;
    private float thickness = DEFAULT_THICKNESS;
    private int maxProgress = DEFAULT_MAX_PROGRESS;
    private int progress = DEFAULT_PROGRESS;

    public CycleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CycleProgressView, 0, 0);
        // The 6dp default thickness converted to pixels for the current density, e.g. 18 px at
        // density 3. The one-argument constructor instead keeps thickness at 6 raw pixels.
        int defaultThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_THICKNESS, context.getResources().getDisplayMetrics());
        try {
            thickness = a.getDimensionPixelSize(R.styleable.CycleProgressView_cpvThickness, defaultThickness);
            maxProgress = a.getInt(R.styleable.CycleProgressView_cpvMax, DEFAULT_MAX_PROGRESS);
            progress = a.getInteger(R.styleable.CycleProgressView_cpvProgress, DEFAULT_PROGRESS);
            startAngle = a.getInteger(R.styleable.CycleProgressView_cpvStartAngle, DEFAULT_START_ANGLE);
            // Sweep in degrees, proportional to progress: 46 of 100 gives 165.6, which is
            // truncated to 165.
            sweepAngle = (int) (progress * 360.0f / maxProgress);
            backgroundColor = a.getColor(R.styleable.CycleProgressView_cpvBgColor, DEFAULT_BG_COLOR);
            centerColor = a.getColor(R.styleable.CycleProgressView_cpvCenterColor, 0);
            fillColor = a.getColor(R.styleable.CycleProgressView_cpvFillColor, Color.BLACK);
            radius = a.getDimensionPixelSize(R.styleable.CycleProgressView_cpvRadius, 0);
        } finally {
            // Running this in finally recycles the TypedArray even if reading an attribute throws.
            a.recycle();
        }
        initData();
    }

    public CycleProgressImageView(Context context) {
        super(context);
        initData();
    }

    private void initData() {
        fillColor = getResources().getColor(R.color.g2);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(thickness);

        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        rectF = new RectF();
        path = new Path();
        progressRecF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;

        // diam is half the stroke width. Insetting the ring by it keeps the stroke's outer edge at
        // radius: with radius 50 and thickness 6 the ring's centerline is at 47 and the stroke
        // spans 44 to 50.
        float diam = thickness / 2.0f;
        float maxRadius = radius - diam;
        rectF.left = centerX - maxRadius;
        rectF.right = centerX + maxRadius;
        rectF.top = centerY - maxRadius;
        rectF.bottom = centerY + maxRadius;

        paint.setColor(centerColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(thickness);
        // The center disc covers the whole radius in centerColor, which defaults to 0, a fully
        // transparent color, unless the attribute sets it.
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(backgroundColor);
        canvas.drawCircle(centerX, centerY, radius - diam, paint);

        int realFillColor = fillColor;
        if (progress >= ALERT_PERCENT) {
            realFillColor = DEFAULT_ALERT_COLOR;
        } else if (progress >= WARNING_PERCENT) {
            realFillColor = DEFAULT_WARNING_COLOR;
        }
        paint.setColor(realFillColor);
        // The arc starts at startAngle, measured clockwise from the 3 o'clock direction, so the
        // default 270 starts at the top. useCenter is false, so only the stroked arc is drawn.
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);

        paint.setStyle(Paint.Style.FILL); //实心
        paint.setTextSize(24); //字体大小
        paint.setFakeBoldText(true); // 黑体
        paint.setStrokeWidth(3); // 文字粗细
        // The text is 24 px and placed at fixed offsets of 12 and 10 pixels from the center, not
        // positioned by measuring the text. It keeps the arc color set above.
        canvas.drawText(String.valueOf(progress), centerX - 12, centerY + 10, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides take the larger measured side, so 120x80 becomes 120x120.
        int m = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(m, m);
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        // postInvalidate schedules a redraw and can be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        postInvalidate();
    }

    public void updateProgress(int progress) {
        // Values outside 0 to maxProgress are ignored and leave the gauge unchanged. The sweep is
        // recomputed on every accepted call so it matches this.progress.
        if (progress < 0 || progress > maxProgress) {
            return;
        }
        if (progress != this.progress) {
            this.progress = progress;
        }
        sweepAngle = (int) (this.progress * 360.0f / maxProgress);
        postInvalidate();
    }
}
