package com.dalvivio.view.uploadphoto;

import java.io.Serializable;

/**
 * A picked photo without its bitmap: the file name and the path of its saved thumbnail, small
 * enough to travel in an Intent (see PhotoBeans).
 */
public class PhotoBeanNoBitmap implements Serializable {

	private String name;
	private String thumPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumPath() {
		return thumPath;
	}

	public void setThumPath(String thumPath) {
		this.thumPath = thumPath;
	}

}
