/*
 * Lists image display layouts; Grid is the only constant.
 */
package com.dalvivio.view.uploadphoto;

public enum ImageViewType {
	/**
	 * 网格
	 */
	Grid;
}
