/*
 * Serializable holder for a list of PhotoBeanNoBitmap items; the list stays null until
 * setPhotoBeans is called.
 */
package com.dalvivio.view.uploadphoto;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoBeans implements Serializable {

	private ArrayList<PhotoBeanNoBitmap> photoBeans;

	public ArrayList<PhotoBeanNoBitmap> getPhotoBeans() {
		return photoBeans;
	}

	public void setPhotoBeans(ArrayList<PhotoBeanNoBitmap> photoBeans) {
		this.photoBeans = photoBeans;
	}

}
