package com.dalvivio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * 报名凭证的条码 (ZXing 生成)
 */
public class QRUtil {

    /**
     * 把 contents 编成 CODE_128 条形码 (凭证码是数字串)。
     *
     * @param desiredWidth  宽，dp
     * @param desiredHeight 高，dp
     * @return 黑白条码图，contents 编不成条码时为 null
     */
    public static Bitmap creatBarcode(Context context, String contents, int desiredWidth, int desiredHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        int width = Math.round(desiredWidth * density);
        int height = Math.round(desiredHeight * density);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException e) {
            return null;
        } catch (IllegalArgumentException e) {
            // CODE_128 只能编 ASCII
            return null;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
