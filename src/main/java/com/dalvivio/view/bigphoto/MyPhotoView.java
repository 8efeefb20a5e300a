/*
 * PhotoView subclass that adds setImage, which forwards a bitmap to the zoomable view's own image
 * setter.
 */
package com.dalvivio.view.bigphoto;

import android.content.Context;
import android.graphics.Bitmap;

import uk.co.senab.photoview.PhotoView;

public class MyPhotoView extends PhotoView {

	public MyPhotoView(Context context) {
		super(context);
	}

	public void setImage(Bitmap bitmap) {
		// PhotoView.setImageDrawable, reached through setImageBitmap, updates its attacher.
		super.setImageBitmap(bitmap);

	}

}
