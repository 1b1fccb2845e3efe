/*
 * An image view that draws a repeating bitmap clipped to a 360 by 360 pixel oval and pans it by a
 * translation. The bitmap's resource id comes from an XML attribute read with a resolved namespace
 * and name. A BitmapShader tiles the bitmap in both directions and paints the oval ShapeDrawable.
 * setTranslation stores an offset that onDraw writes into the shader's matrix, so changing the
 * offset scrolls the tiles inside the fixed oval.
 */
package com.smart.cleaner.app.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.smart.cleaner.StringResolver;

public class StarCircleView extends AppCompatImageView {
    private static final String namespace = StringResolver.decode("");
    private Bitmap mBitMap;
    private Shader mShader;
    private Matrix mMatrix;
    private ShapeDrawable mShapeDrawable;

    private float mTranslateX;
    private float mTranslateY;

    public StarCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int bitmapId = attrs.getAttributeResourceValue(StringResolver.decode(""), StringResolver.decode(""), -1);
        mBitMap = BitmapFactory.decodeResource(getResources(), bitmapId);
        mShader = new BitmapShader(mBitMap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mMatrix = new Matrix();
        mShader.getLocalMatrix(mMatrix);
        mShapeDrawable = new ShapeDrawable(new OvalShape());
        mShapeDrawable.getPaint().setShader(mShader);
        mShapeDrawable.getPaint().setAntiAlias(true);

        mShapeDrawable.setBounds(0, 0, 360, 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // super.onDraw is not called, so the image view's own drawable is not painted.
        // setTranslate replaces the whole matrix on each frame rather than adding to it.
        mMatrix.setTranslate(mTranslateX, mTranslateY);
        mShader.setLocalMatrix(mMatrix);
        mShapeDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        if (mBitMap != null) {
            setMeasuredDimension(360,
                    360);
        }

    }

    public void setTranslation(float x, float y) {
        // Identical coordinates return early and skip the redraw.
        if (x == mTranslateX && y == mTranslateY) {
            return;
        }
        mTranslateX = x;
        mTranslateY = y;
        postInvalidate();
    }
}
