package com.dalvivio.util.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso 的模糊变换：按 radius 缩小再放大回原尺寸，细节被抹平。
 */
public class BlurTransformation implements Transformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        this.radius = Math.max(1, radius);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = Math.max(1, source.getWidth() / radius);
        int height = Math.max(1, source.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        if (small != result && small != source) {
            small.recycle();
        }
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "blur(" + radius + ")";
    }
}
