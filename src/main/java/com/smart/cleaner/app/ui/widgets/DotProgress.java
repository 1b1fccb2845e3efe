/*
 * Draws a row of stepCount dots spaced evenly across the view's width. Dots up to currentStep use
 * the brighter front alpha and the rest use the back alpha. Steps count from 0, and the initial -1
 * shows no active dot.
 */
package com.smart.cleaner.app.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class DotProgress extends View {

    private final int stepCount;
    private int currentStep = -1;

    private float dotRadius;
    private float stepSpacing;

    private Paint inactivePaint;
    private Paint activePaint;

    public DotProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DotProgress, 0, 0);
        int backAlpha, frontAlpha, color;
        try {
            backAlpha = a.getInteger(R.styleable.DotProgress_dotsBackAlpha, 63);
            frontAlpha = a.getInteger(R.styleable.DotProgress_dotsFrontAlpha, 159);
            stepCount = a.getInteger(R.styleable.DotProgress_dotsStepCount, 3);
            color = a.getColor(R.styleable.DotProgress_dotColor, Color.WHITE);
            // The dot radius defaults to 3dp converted to pixels.
            dotRadius = a.getDimensionPixelSize(R.styleable.DotProgress_dotRadius, (int) (getResources().getDisplayMetrics().density * 3));
        } finally {
            a.recycle();
        }

        // Only the red, green and blue channels of the color are kept; the two configured alphas
        // replace its own alpha.
        final int r = Color.red(color);
        final int g = Color.green(color);
        final int b = Color.blue(color);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setARGB(backAlpha, r, g, b);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setARGB(frontAlpha, r, g, b);
    }

    private boolean spacingComputed = false;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!spacingComputed) {
            spacingComputed = true;
            // The gaps are equal at both edges and between dots: (width - 2r*n)/(n+1). Width 300,
            // n 3 and r 9 give 61.5, and the loop puts the centers at 70.5, 150 and 229.5. The
            // spacing is computed only on the first draw, so it stays tied to that first width.
            stepSpacing = (canvas.getWidth() - stepCount * dotRadius * 2) / (stepCount + 1);
        }
        for (int i = 0; i < stepCount; i++) {
            canvas.drawCircle(stepSpacing + dotRadius + i * (stepSpacing + 2 * dotRadius), canvas.getHeight() / 2, dotRadius, i <= currentStep ? activePaint : inactivePaint);
        }
    }

    public void setStep(int currentStep) {
        // Accepts -1 through stepCount-1, where -1 deactivates every dot. Any other value throws
        // IllegalArgumentException with a message naming the highest valid step.
        if (currentStep >= stepCount || currentStep < -1) {
            throw new IllegalArgumentException(StringResolver.decode("") + (stepCount - 1) + StringResolver.decode(""));
        }
        this.currentStep = currentStep;
        postInvalidate();
    }
}
