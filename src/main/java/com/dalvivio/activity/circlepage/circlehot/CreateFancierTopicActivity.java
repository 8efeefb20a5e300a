/*
 * Composes and publishes a post to a fan circle, with up to nine photos and an optional location.
 * onCreate looks up the views, then reads the circle id from the intent and the current position
 * from DataCenter. It builds a photo grid over the shared photos list, starts the image loader and
 * xUtils, and prepares the gallery config before attaching listeners. The listener and callback
 * classes each receive this activity. publishTopic packs the circle id, image names, text,
 * address, flags, token and coordinates into one JSON request sent through NFacade.
 * onActivityResult applies a picked address, and the back key clears the pending draft held in
 * DataCenter along with the gallery state.
 */
package com.dalvivio.activity.circlepage.circlehot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.Address;
import com.dalvivio.galleryfinal.common.CoreConfig;
import com.dalvivio.galleryfinal.common.GalleryConfig;
import com.dalvivio.galleryfinal.common.GalleryFinal;
import com.dalvivio.galleryfinal.common.PhotoBaseActivity;
import com.dalvivio.galleryfinal.controller.PhotoLoader;
import com.dalvivio.galleryfinal.controller.ThemeStyle;
import com.dalvivio.galleryfinal.model.PhotoInfo;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.files.UploadManager;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import org.json.me.JSONObjectDef;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreateFancierTopicActivity extends PhotoBaseActivity {

	TextView siteText;// 选取的位置
	Button publishButton;// 发表按钮
	/**
	 * Coordinates of the chosen position; when both are 0, publishTopic sends DataCenter's
	 * coordinates instead.
	 */
	private double longitude;
	private double latitude;
	private String address;
	BaseGridView photoGrid;
	private LinearLayout backLayout;
	private LinearLayout locationLayout;
	private LinearLayout topicMarkLayout;
	EditText contentEdit;// 记录当前的内容
	private TextView titleText;// 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gf_camera_layout);
		// Order matters: initData writes to siteText and photoGrid, so the views must be looked up
		// first, and setListeners needs the views and the itemClickListener field.
		initViews();
		initData();
		initTitleBar();
		setListeners();
	}
	public void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.back);
		topicMarkLayout = (LinearLayout) findViewById(R.id.topic_mark);
		publishButton = (Button) findViewById(R.id.publish);
		contentEdit = (EditText) findViewById(R.id.content);
		titleText = (TextView) findViewById(R.id.title);
		locationLayout = (LinearLayout) findViewById(R.id.choose_location);
		siteText = (TextView) findViewById(R.id.site);
		photoGrid = (BaseGridView) findViewById(R.id.lv_photo);
	}

	private void initData() {
		// 获取粉丝圈id
		fancierCircleId = getIntent().getStringExtra("FancierCircleId");
		// 获取坐标位置
		if (DataCenter.getInstance().getAddress() != null) {
			// The address, the coordinates and the site label are filled only when DataCenter
			// holds an address; otherwise the coordinates stay 0 and the label keeps its layout
			// text.
			address = DataUtil.cs(DataCenter.getInstance().getAddress().getAddress());
			longitude = DataCenter.getInstance().getLongitude();
			latitude = DataCenter.getInstance().getLatitude();
			siteText.setText(address);
		}
		photos = new ArrayList<PhotoInfo>();
		// The adapter wraps this same list object, so adding or removing entries in photos and
		// then notifying the adapter updates the grid; the cast requires photos to be an
		// ArrayList.
		adapter = new PhotoGridAdapter((ArrayList<PhotoInfo>) photos, screenWidth);
		photoGrid.setAdapter(adapter);
		// The loader must be initialised before the grid's getView calls ImageLoader.displayImage.
		initImageLoader(this);
		// 初始化xUtils
		org.xutils.x.Ext.init(CreateFancierTopicActivity.this.getApplication());
		// openGallery passes photos as the preselected set, so the list has to exist first.
		openGallery();
	}
	public void initTitleBar() {
		// 标题
		titleText.setText("发表动态");
		topicMarkLayout.setVisibility(View.GONE);
	}

	private void setListeners() {
		backLayout.setOnClickListener(new TopicBackListener(this));
		// 获取位置的布局的点击事件
		locationLayout.setOnClickListener(new TopicLocationListener(this));
		topicMarkLayout.setOnClickListener(new TopicMarkListener(this));
		publishButton.setOnClickListener(new TopicPublishListener(this));
		photoGrid.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Sent as the "Type" field of the publish request.
	 */
	int type = 1;
	ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Uploads one local file; the callback receives only the last path segment, e.g.
	 * "/sdcard/a/b.jpg" gives "b.jpg".
	 */
	private void uploadImage(String imageUrl) {

		File file = new File(imageUrl);
		final String fileName = file.getName();
		UploadManager.get().uploadToYun(file, new TopicUploadCallback(this, fileName));
	}

	/*
	 * 分享动态
	 */
	final void publishTopic(String imagePaths, String content, String activityAddress) {
		// Disabled first so repeated taps cannot send twice; the no-network and no-user paths turn
		// it back on, while a sent request leaves it disabled.
		publishButton.setEnabled(false);
		if (!DataUtil.isNetConnected(context)) {
			toastShow("无网络连接", context);
			publishButton.setEnabled(true);
		} else {
			JSONObjectDef p = JSONUtil.createJSONObject();
			p.put("FancierCircleId", fancierCircleId);
			p.put("ImageNames", imagePaths);
			p.put("Content", content);
			p.put("Address",  activityAddress);
			p.put("IsLook", isLook);
			p.put("Type", type);
			p.put("Category", category);
			p.put("IsAnonymous", anonymous);

			// If there is no user, reading the token throws, the button is re-enabled and the
			// method returns without sending. Latitude and Longitude come from the fields set in
			// initData or onActivityResult, or from DataCenter when neither set them.
			try {
				p.put("Token", DataCenter.getInstance().getUser().getToken());
				// Example: latitude 0 and longitude 116.4 counts as picked and sends the fields;
				// only when both are 0 are DataCenter's values used.
				boolean picked = latitude != 0 || longitude != 0;
				p.put("Latitude", picked ? latitude : DataCenter.getInstance().getLatitude());
				p.put("Longitude", picked ? longitude : DataCenter.getInstance().getLongitude());
			} catch (Exception e) {
				toastShow("请先登录", context);
				publishButton.setEnabled(true);
				return;
			}

			// Reached only after the token was read, so a request never goes out without one.
			NFacade.get().publishFancierTopic(p, new TopicPublishCallback(this));
		}
	}

	/**
	 * 为选中的照片生成缩略图
	 */
	private void compressPhotos(List<PhotoInfo> list) {
		// For each photo, builds a downscaled bitmap, stores it on the info, saves it under a new
		// file name and records that file as the thumb path. An IOException is printed and the
		// loop moves on to the next photo.
		for (int i = 0; i < list.size(); i++) {
			PhotoInfo info = list.get(i);
			try {
				info.setBitmap(PhotoUtil.revitionImageSize(info.getPhotoPath()));
				info.setThumbPath(FileUtils.saveBitmap(info.getBitmap(), FileUtils.getPhotoFileName()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示照片的列表
	 * 
	 */
	public class PhotoGridAdapter extends BaseAdapter {
		ArrayList<PhotoInfo> photos;
		private int screenWidth;
		private int itemSize; // item的尺寸
		public PhotoGridAdapter(ArrayList<PhotoInfo> photos, int width) {
			super();
			this.photos = photos;
			this.screenWidth = width;
			// Square cell size in pixels: a 1080-wide screen gives 1080/3 - 28 = 332.
			itemSize = (screenWidth / 3) - 28;

		}
		/**
		 * Example: 4 photos give 5 cells (the plus cell and 4 photos); 9 photos give 9 cells and
		 * no plus.
		 */
		@Override
		public int getCount() {
			// 如果图片的size小于9张，就显示一张加号添加图片
			return photos.size() < 9 ? photos.size() + 1 : photos.size();
		}

		/**
		 * Indexes the list directly; getView subtracts 1 itself while the plus cell is present.
		 */
		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			// Standard holder reuse: inflate and cache the child views once, then read them back
			// from the tag on recycled views.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.gf_item_photo_grid, parent, false);
				holder = new ViewHolder();
				holder.photoImage = (ImageView) view
						.findViewById(R.id.item_grida_image);
				holder.deleteImage = (ImageView) view
						.findViewById(R.id.delete_image);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// New params on every bind keep each cell square at itemSize.
			android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					itemSize, itemSize);
			holder.photoImage.setLayoutParams(params);
			// 如果有照片
			if (photos != null && CreateFancierTopicActivity.this.photos.size() < 9) {
				if (position == 0) {
					holder.photoImage.setImageResource(R.drawable.btn_photo); // 添加的加号始终在第一位
					// 缩放图片
					holder.photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.deleteImage.setImageDrawable(null);// 取消设置加图删除
					holder.deleteImage.setEnabled(false);// 设置不启用删除
				} else {
					PhotoInfo photo = (PhotoInfo) getItem(position - 1);
					ImageLoader.getInstance().displayImage(
							"file://"
									+ DataUtil.cs(photo.getPhotoPath()),
							holder.photoImage);
					// 设置删除图片
					holder.deleteImage
							.setImageResource(R.drawable.icon_arrow_delete);
					holder.deleteImage.setEnabled(true);
				}
			} else if (position < CreateFancierTopicActivity.this.photos.size()) {
				PhotoInfo photo = (PhotoInfo) getItem(position);
				ImageLoader.getInstance().displayImage(
						"file://"
								+ DataUtil.cs(photo.getPhotoPath()),
						holder.photoImage);
				// 设置删除图片
				holder.deleteImage
						.setImageResource(R.drawable.icon_arrow_delete);
				holder.deleteImage.setEnabled(true);
			}
			// Rebound on every call so a recycled view carries its current position, which counts
			// the plus cell when it is shown.
			holder.deleteImage.setOnClickListener(new TopicPhotoDeleteListener(this, position));
			return view;
		}

		public class ViewHolder {
			ImageView photoImage;
			ImageView deleteImage;
		}
	}

	PhotoGridAdapter adapter; // 照片显示的Adapter
	List<PhotoInfo> photos; // 图片列表
	/**
	 * Of these codes, only requestCodeAddress is handled in onActivityResult.
	 */
	private final int requestCodePhoto = 1001;
	private final int requestCodeAddress = 1002;
	private final int requestCodeLocation = 1003;
	int sortType = 0;
	/**
	 * These three defaults are sent as IsLook, Category and IsAnonymous in publishTopic.
	 */
	private int isLook = 0;
	private String category = "0";
	private Boolean anonymous = false;
	
	String defaultTitle = "动态";
	/**
	 * initData overwrites this default with the intent extra "FancierCircleId".
	 */
	private String fancierCircleId = "";
	/**
	 * 图片显示的点击事件
	 */
	public View.OnClickListener clickListener = new TopicPhotoClickListener(this);

	/**
	 * 点击事件监听器
	 */
	private AdapterView.OnItemClickListener itemClickListener = new TopicPhotoItemClickListener(
			this);

	/**
	 * 初始化加载器
	 * 
	 * 
	 */
	private void initImageLoader(Context context) {
		// Configures the process-wide ImageLoader singleton: a 50 MB disk cache with MD5 file
		// names, one cached size per image in memory, and LIFO order so the newest requests load
		// first.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(3);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024);
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}

	GalleryConfig galleryConfig = null; // 图库配置

	/**
	 * 图片选择的回调
	 */
	GalleryFinal.ResultCallback galleryCallback = new TopicGalleryCallback(this);

	/*
	 * 打开图库
	 */
	private void openGallery() {
		// The maximum of 9 matches the grid's cap; cropping is off, while editing, rotation, the
		// camera and preview are on.
		GalleryConfig.GalleryConfigBuilder builder = new GalleryConfig.GalleryConfigBuilder();
		PhotoLoader coreConfig = new PhotoLoader();
		ThemeStyle themeConfig = new ThemeStyle(
				false, true);
		builder.setMaxSize(9);
		builder.setEnableCrop(false);
		builder.setEnableEdit(true);
		builder.setEnableRotate(true);
		builder.setEnableCamera(true);
		builder.setEnablePreview(true);
		builder.setSelected(photos);

		GalleryFinal.init(new CoreConfig.CoreConfigBuilder(
				context, coreConfig, null).setDebug(false).setGalleryConfig(galleryConfig)
				.setThemeStyle(themeConfig).setNoAnimation(true).build());
		galleryConfig = builder.build();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results for requestCodeAddress are acted on; everything else is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestCodeAddress: // 从选择位置的界面回调的
				// The returned intent must carry a Serializable Address under "Address".
				Address addressInfo = (Address) data
						.getSerializableExtra("Address");
				String activityAddress = ""; // 活动位置
				// 位置
				String selectedAddress = addressInfo.getAddress();
				// Province, city and short city name are joined without separators.
				activityAddress = addressInfo.getProvince()
						+ addressInfo.getCity() + addressInfo.getCityShortName();
				
						longitude = addressInfo.getLongitude();
						latitude = addressInfo.getLatitude();
					
				if (DataCenter.getInstance() != null) {
					// If either coordinate is 0, both are replaced with DataCenter's pair.
					if (longitude == 0 || latitude == 0) {
						longitude = DataCenter.getInstance().getLongitude();
						latitude = DataCenter.getInstance().getLatitude();
					}
				}
				// 如果当前的地址不为空
				if (!DataUtil.isNull(selectedAddress)) {
					if ("暂不显示".equals(selectedAddress)) {
						address = "暂不显示";

					} else if ("当前位置".equals(selectedAddress)) {
						if (DataCenter.getInstance().getAddress() != null) {
							address = DataCenter.getInstance().getAddress().getAddress();
						}
					} else {
						address = activityAddress;
					}
				}
				siteText.setText(address);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onPhotoResult(PhotoInfo info) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch goes through hideKeyBoard, and its result decides whether the event is
		// consumed.
		return hideKeyBoard(event);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the pending draft in DataCenter and the gallery state before the default back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DataCenter.getInstance().setPendingContent("");
			DataCenter.getInstance().setPendingCount(0);
			// 如果此时退出的情况下，清除数据
			GalleryFinal.clear();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the shared loader's memory cache and stops its tasks when this screen ends.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().stop();
	}

}
