package com.dalvivio.galleryfinal.controller;

/**
 * 图库的图片加载器 (交给 CoreConfig)。相册页用应用的 ImageLoader 显示图片。
 */
public class PhotoLoader {
}
