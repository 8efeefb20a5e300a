package com.dalvivio.view.uploadphoto;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: one folder (bucket) of the media store with its pictures.
 */
public class ImageBucket {

	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList = new ArrayList<ImageItem>();

	public void setCount(int count) {
		this.count = count;
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setImageList(List<ImageItem> imageList) {
		this.imageList = imageList;
	}

}
