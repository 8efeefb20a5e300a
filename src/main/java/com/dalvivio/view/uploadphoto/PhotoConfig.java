package com.dalvivio.view.uploadphoto;

import android.graphics.Bitmap;

import com.dalvivio.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zensarex.device.cache.ContextUtils;

/**
 * Universal Image Loader set-up and the display options the screens share.
 */
public class PhotoConfig {

	/**
	 * 图形加载显示: starts ImageLoader on the application context (memory and disk cache, pictures
	 * turned by their EXIF orientation). A second call leaves the first set-up in place.
	 */
	public static void setUILConfig() {
		DisplayImageOptions defaults = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ContextUtils.getSharedContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(defaults)
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Cached display with a stub while loading and an error picture when the uri is empty or
	 * fails.
	 */
	public static DisplayImageOptions getCommonOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * 热门项目的图标: cached, the empty square while loading and when the uri is empty or fails.
	 */
	public static DisplayImageOptions getHotOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_square_no)
				.showImageForEmptyUri(R.drawable.bg_square_no)
				.showImageOnFail(R.drawable.bg_square_no)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	/**
	 * 圆形头像: cached, the picture cropped to a circle, the head portrait when it fails.
	 */
	public static DisplayImageOptions getCropRoundOptions() {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_head_portrait)
				.showImageOnFail(R.drawable.ic_head_portrait)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new CircleBitmapDisplayer())
				.build();
	}

	/**
	 * 圆角图片（球队头像等）: cached, corners rounded by 8 px, the empty square when it fails.
	 */
	public static DisplayImageOptions getRoundOptions() {
		return getRoundOptions(8);
	}

	/**
	 * 圆角图片: cached, corners rounded by radius px, the empty square when the uri is empty or
	 * fails.
	 */
	public static DisplayImageOptions getRoundOptions(int radius) {
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_square_no)
				.showImageOnFail(R.drawable.bg_square_no)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(radius))
				.build();
	}

}
