/*
 * Draws a filled shape behind its children: a rectangle whose bottom edge is a cubic curve,
 * painted with a vertical linear gradient. Two dimensions from XML shape the curve, and the
 * gradient colors come from resources but can be replaced later through updateColor. The gradient
 * shader is rebuilt whenever the size changes or the colors are updated.
 */
package com.smart.cleaner.app.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tool.fast.smart.cleaner.R;

public class ArcRelativeLayout extends RelativeLayout {
    /**
     * arcHeight lifts the left end of the bottom curve above the view's bottom; arcDepth sets how
     * high the right end sits and pushes the second control point below the bottom.
     */
    private int arcHeight;
    private int arcDepth;
    private int startColor;
    private int endColor;
    private Paint paint;
    private Path path;

    public ArcRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArcRelativeLayout, 0, 0);
        try {
            arcHeight = a.getDimensionPixelSize(R.styleable.ArcRelativeLayout_arcHeight, 0);
            arcDepth = a.getDimensionPixelSize(R.styleable.ArcRelativeLayout_arcDepth, 0);
        } finally {
            a.recycle();
        }
        startColor = context.getResources().getColor(R.color.aq);
        endColor = context.getResources().getColor(R.color.ao);
        
        // ViewGroups skip onDraw by default; clearing this flag lets the curve be drawn.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // The path is built on the first draw only, using the width and height at that moment.
        // Example: width 300, height 200, arcHeight 40, arcDepth 20 gives a left edge down to
        // y=160, a curve with control points (0,160) and (100,220) ending at (300,180), then a
        // line back up to (300,0).
        if (path == null) {
            path = new Path();
            path.reset();
            path.moveTo(0, 0);
            path.lineTo(0, height - arcHeight);
            path.cubicTo(0, height - arcHeight, width / 3, height + arcDepth, width, height - arcDepth);
            path.lineTo(width, 0);
            path.lineTo(0, 0);
            path.close();
        }
        canvas.save();
        // path 使用后进行缓存，提高绘制速度
        canvas.drawPath(path, paint);
        canvas.restore();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the full height, from startColor at the top to endColor at the
        // bottom; CLAMP holds the end colors outside that range.
        Shader mShader = new LinearGradient(0, 0, 0, h, startColor, endColor,
                Shader.TileMode.CLAMP);
        paint.setShader(mShader);

    }

    public void updateColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        // Before layout the height is zero, so the colors are only stored and onSizeChanged builds
        // the shader once the size is known.
        if (getHeight() != 0) {
            Shader mShader = new LinearGradient(0, 0, 0, getHeight(), startColor, endColor,
                    Shader.TileMode.CLAMP);
            paint.setShader(mShader);
            this.invalidate();
        }
    }

}
