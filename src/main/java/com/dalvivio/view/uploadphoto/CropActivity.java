package com.dalvivio.view.uploadphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.util.CacheSetting;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片: crops a square out of the picture whose file path comes in the "iamge_uri" extra
 * (spelled so by every caller). The picture is shown under a square window (the screen's width;
 * cover_top_view and cover_bottom_view shade the rest) and the user drags it, or turns it with
 * rotate, until the part wanted is in the window; it starts centred. Save writes that square, at
 * most OUT_SIZE pixels a side, as a JPEG file into the image folder and ends RESULT_OK with the
 * file's Uri (file://...) under "crop_image_uri"; discard, back or an unreadable picture end
 * cancelled.
 */
public class CropActivity extends NfBaseActivity {
    public static final String EXTRA_PATH = "iamge_uri";
    public static final String EXTRA_CROP_URI = "crop_image_uri";
    /**
     * Longest side of the saved square.
     */
    public static final int OUT_SIZE = 640;

    private View view;
    private ImageView image;
    private View coverTop;
    private View coverBottom;
    private Bitmap bitmap;
    /**
     * Top-left corner of the square in the bitmap's pixels; its side is the bitmap's shorter side.
     */
    private float cropX;
    private float cropY;
    private float lastX;
    private float lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.activity_crop, null);
        m_contentView.addView(view);
        getNavigationBar().setVisibility(View.GONE);
        image = (ImageView) view.findViewById(R.id.image);
        coverTop = view.findViewById(R.id.cover_top_view);
        coverBottom = view.findViewById(R.id.cover_bottom_view);

        String path = getIntent().getStringExtra(EXTRA_PATH);
        try {
            bitmap = PhotoUtil.revitionImageSize(path);
        } catch (IOException e) {
            e.printStackTrace();
            toastShow("图片不合法", context);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageBitmap(bitmap);
        centerCrop();
        setListener();
    }

    private void setListener() {
        image.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Posted: showCrop may resize the shades, which must not happen inside a layout.
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        showCrop();
                    }
                });
            }
        });
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float scale = getScale();
                        if (scale > 0) {
                            // Dragging the picture right moves the square left over it.
                            moveCrop(-(event.getX() - lastX) / scale, -(event.getY() - lastY) / scale);
                        }
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                }
                return true;
            }
        });
        view.findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix m = new Matrix();
                m.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                image.setImageBitmap(bitmap);
                centerCrop();
            }
        });
        view.findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File file = saveCrop();
                    Intent data = new Intent();
                    data.putExtra(EXTRA_CROP_URI, Uri.fromFile(file));
                    setResult(RESULT_OK, data);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    toastShow("图片保存失败", context);
                }
            }
        });
    }

    private int getSide() {
        return Math.min(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Screen pixels per bitmap pixel: the square fills the window, which is as wide as the
     * shorter side of the image view (0 before layout).
     */
    private float getScale() {
        return (float) Math.min(image.getWidth(), image.getHeight()) / getSide();
    }

    private void centerCrop() {
        cropX = (bitmap.getWidth() - getSide()) / 2f;
        cropY = (bitmap.getHeight() - getSide()) / 2f;
        showCrop();
    }

    private void moveCrop(float dx, float dy) {
        cropX = Math.max(0, Math.min(bitmap.getWidth() - getSide(), cropX + dx));
        cropY = Math.max(0, Math.min(bitmap.getHeight() - getSide(), cropY + dy));
        showCrop();
    }

    /**
     * Places the picture so the square lies in the window, and sizes the shades above and below
     * the window.
     */
    private void showCrop() {
        int w = image.getWidth();
        int h = image.getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int window = Math.min(w, h);
        float left = (w - window) / 2f;
        float top = (h - window) / 2f;
        float scale = getScale();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(left - cropX * scale, top - cropY * scale);
        image.setImageMatrix(matrix);
        setHeight(coverTop, (int) top);
        setHeight(coverBottom, h - (int) top - window);
    }

    private void setHeight(View cover, int height) {
        if (cover == null) {
            return;
        }
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        // Only a change asks for a new layout, so the layout listener's repeat changes nothing.
        if (params != null && params.height != height) {
            params.height = height;
            cover.setLayoutParams(params);
        }
    }

    /**
     * Writes the square, scaled down to OUT_SIZE, into the image folder under a new name.
     */
    private File saveCrop() throws IOException {
        int side = getSide();
        Bitmap square = Bitmap.createBitmap(bitmap, Math.round(cropX), Math.round(cropY), side, side);
        if (side > OUT_SIZE) {
            square = Bitmap.createScaledBitmap(square, OUT_SIZE, OUT_SIZE, true);
        }
        File dir = new File(CacheSetting.get().getImageSaveFolderPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }
}
