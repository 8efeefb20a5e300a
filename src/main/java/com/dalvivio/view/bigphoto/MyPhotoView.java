package com.dalvivio.view.bigphoto;

import android.content.Context;
import android.graphics.Bitmap;

import uk.co.senab.photoview.PhotoView;

public class MyPhotoView extends PhotoView {

	public MyPhotoView(Context context) {
		super(context);
	}

	public void setImage(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// Re-syncs the attacher with the new drawable when one exists.
		if (mAttacher != null) {
			mAttacher.update();
		}

	}

}
