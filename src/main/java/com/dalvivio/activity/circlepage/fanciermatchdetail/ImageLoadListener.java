package com.dalvivio.activity.circlepage.fanciermatchdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalvivio.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso 加载好的 (模糊) 图放进 imageView；加载失败时放失败的图
 */
class ImageLoadListener implements Target {

    private final ImageView imageView;

    ImageLoadListener(Context context, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        imageView.setImageResource(R.drawable.pic_image_failure);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
