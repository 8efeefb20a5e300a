/*
 * Scales a drawable to cover the view's padded area without distortion and crops it to its
 * bottom-left part. setFrame rebuilds the image matrix from the measured size before each layout,
 * and the MATRIX scale type makes the view draw with that matrix.
 */
package com.dalvivio.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BottomViewCrop extends ImageView {
    public BottomViewCrop(Context context) {
        super(context);
        setup();
    }

    public BottomViewCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public BottomViewCrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private void setup() {
        // Without MATRIX the view would compute its own matrix and ignore the one built in
        // setFrame.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int frameLeft, int frameTop, int frameRight, int frameBottom) {
        Drawable d = getDrawable();
        if (d == null) {
            return super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
        }

        Matrix matrix = this.getImageMatrix();
        int vwidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int vheight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int dwidth = d.getIntrinsicWidth();
        int dheight = d.getIntrinsicHeight();
        float scale;
        float dx = 0;
        float dy = 0;

        // This is a cross-multiplied aspect test: a relatively wider image is fitted to the
        // height, otherwise to the width.
        if (dwidth * vheight > vwidth * dheight) {
            scale = vheight / (float) dheight;
        } else {
            scale = vwidth / (float) dwidth;
        }

        // Crop so that the bottom part of the image fills the view
        RectF sourceRect = new RectF(dx, dheight - vheight / scale, dx + vwidth / scale, dy + dheight);
        // For a 100x100 view and a 200x400 drawable, 20000 is not above 40000, so scale is 0.5 and
        // the source spans x 0 to 200 and y 200 to 400, the drawable's lower half.
        RectF destRect = new RectF(0, 0, vwidth, vheight);
        matrix.setRectToRect(sourceRect, destRect, Matrix.ScaleToFit.FILL);

        setImageMatrix(matrix);

        return super.setFrame(frameLeft, frameTop, frameRight, frameBottom);
    }
}
