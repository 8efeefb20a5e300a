/*
 * Shows a screen for posting a dynamic to a circle, with text, up to nine photos, a location and,
 * for posts flagged "normal", a topic mark chosen on another screen. onCreate sets the layout and
 * binds views, then calls readIntentExtras, which also fills the location row, builds the photo
 * grid and sets up the picker, and finally sets the type view and the listeners. Picked photos
 * replace photoList, the list the grid adapter draws, and are resized; location and topic-mark
 * choices come back through onActivityResult. uploadImage calls publishTopic once the upload
 * succeeds, sending the site row's text as the address.
 */
package com.dalvivio.galleryfinal.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.e.a.b.e_2;
import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.entity.BaseJsonEntity;
import com.dalvivio.entity.info.Address;
import com.dalvivio.galleryfinal.common.PhotoBaseActivity;
import com.dalvivio.galleryfinal.model.PhotoInfo;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.DensityUtil;
import com.dalvivio.util.UpImageToQiniuCallBack;
import com.dalvivio.util.UploadManager;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.zensarex.basic.api.ApiCallback;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.util.StringUtils;
import com.zensarex.basic.util.json.JsonParamsFactory;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateTopicActivity extends PhotoBaseActivity{


	private LinearLayout backLayout;
	private LinearLayout chooseLocationLayout;
	private LinearLayout topicMarkLayout;
	EditText contentEdit;
	TextView siteText;
	Button publishButton;
	private TextView titleText;
	BaseGridView photoGrid;
	/**
	 * 0x03e9, 0x03ea and 0x03eb are 1001, 1002 and 1003; because they are compile-time constants,
	 * the last two can be case labels in onActivityResult.
	 */
	private final int requestPickPhoto=0x03e9;

	private final int requestLocation=0x03ea;

	private final int requestTopicMark=0x03eb;

	int publishType=1;


	ArrayList<String> imagePaths=new ArrayList<String>();


	private boolean canPublish=true;

	com.dalvivio.galleryfinal.common.b_2 photoSelection=null;

	TopicPhotoAdapter photoAdapter;

	List<PhotoInfo> photoList;

	int photoCount=0;

	/**
	 * Sent as IsLook; nothing here changes it from 0.
	 */
	private int lookType=0;

	private String circleId="";
	/**
	 * Never read from the intent in this class, so ActivityID is sent as this empty default.
	 */
	private String activityId="";
	//话题ID
	private String topicId="";
	/**
	 * "0" for normal posts and "1" otherwise, set by initTypeView and sent as Category.
	 */
	private String category="0";
	private String publishFlag="";

	String topicTypeLabel="动态";

	/**
	 * Shown in siteText; filled from UserManager in readIntentExtras and replaced after a location
	 * pick.
	 */
	private String address;
	/**
	 * Replaced after a location pick, where a zero from the picker falls back to UserManager's
	 * value.
	 */
	private double longitude;
	private double latitude;

	/**
	 * Text of the chosen topic mark, kept at the front of the content so it can be swapped for a
	 * new mark.
	 */
	private String topicMarkText="";
	/**
	 * True while the post is tied to topicId; publishTopic clears it when the content can no
	 * longer hold the mark.
	 */
	private Boolean isDynamicsTopic=false;

	/**
	 * Same add-tile layout as the comment screen's adapter, but with cells sized from the width
	 * passed in.
	 */
	public class TopicPhotoAdapter extends BaseAdapter{

		ArrayList<PhotoInfo> photos;

		private int screenWidth=0;

		private int itemSize=0;


		public TopicPhotoAdapter(ArrayList<PhotoInfo> photos,int width) {
			super();
			this.photos=photos;
			this.screenWidth=width;
			// Three cells per row, each less 28: a width of 1080 gives 1080/3 - 28 = 332.
			this.itemSize=(screenWidth/3)-28;
		}

		@Override
		public int getCount() {

			// With 9 photos no add tile is counted; with 4 photos there are 5 cells.
			if (photos.size() < 9) {
				return photos.size() + 1;
			} else {
				return photos.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup viewGroup) {
			TopicPhotoAdapter.TopicPhotoHolder holder;
			if (contentView == null) {
				contentView = LayoutInflater.from(context).inflate(
						R.layout.gf_item_photo_grid, viewGroup, false);
				holder = new  TopicPhotoHolder();
				holder.image = (ImageView) contentView
						.findViewById(R.id.item_grida_image);
				holder.deleteButton = (ImageView) contentView.findViewById(R.id.delete_image);

				contentView.setTag(holder);
			} else {
				holder = ( TopicPhotoHolder) contentView.getTag();
			}

			// Applied on every bind, so recycled cells also get the square size.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
			holder.image.setLayoutParams(layoutParams);

			// At nine photos positions match list indexes; below nine, position 0 is the add tile
			// and photos start at position 1.
			if (photos == null || photoList.size() >= 9) {

				if (position < photoList.size()) {
					PhotoInfo item = (PhotoInfo) getItem(position);
					com.e.a.b.d_2.a().a("file://" + CommonUtils.nullToEmpty(item.getPhotoPath()), holder.image);
					holder.deleteButton.setImageResource(R.drawable.icon_arrow_delete);
					holder.deleteButton.setEnabled(true);
				}
			} else {
				if (position == 0) {
					holder.image.setImageResource(R.drawable.btn_photo);
					holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.deleteButton.setImageDrawable(null);
					holder.deleteButton.setEnabled(false);
				} else {
					PhotoInfo item = (PhotoInfo) getItem(position-1);
					com.e.a.b.d_2.a().a("file://" + CommonUtils.nullToEmpty(item.getPhotoPath()), holder.image);
					holder.deleteButton.setImageResource(R.drawable.icon_arrow_delete);
					holder.deleteButton.setEnabled(true);
				}
			}

			// Removes by the same mapping: below nine photos, position 3 removes index 2; at nine,
			// the position is the index.
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (photos.size() < 9) {
						photoList.remove(position-1);
					} else{
						photoList.remove(position);
					}
					photoAdapter.notifyDataSetChanged();
				}
			});
			return contentView;
		}

		public class TopicPhotoHolder {
			ImageView image;
			ImageView deleteButton;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Unlike the comment screen, this layout replaces the whole content view.
		setContentView(R.layout.gf_camera_layout);

		bindViews();
		// Must run after bindViews, since it writes siteText and sets the adapter on photoGrid.
		readIntentExtras();

		// Needs publishFlag, which readIntentExtras has just read.
		initTypeView();

		bindListeners();
	}



	public void bindViews() {




		backLayout=(LinearLayout) findViewById(R.id.back);
		topicMarkLayout=(LinearLayout) findViewById(R.id.topic_mark);
		publishButton = (Button) findViewById(R.id.publish);

		contentEdit = (EditText) findViewById(R.id.content);
		titleText=(TextView) findViewById(R.id.title);

		chooseLocationLayout=(LinearLayout) findViewById(R.id.choose_location);
		siteText = (TextView) findViewById(R.id.site);
		photoGrid =(BaseGridView) findViewById(R.id.lv_photo);
	}
	private void readIntentExtras()
	{
		publishFlag=getIntent().getStringExtra("Publish");
		circleId=getIntent().getStringExtra("CircleId");
		topicId=getIntent().getStringExtra("TopicId");

		// A topic id in the intent ties the post to a topic from the start.
		if(CommonUtils.isNotEmpty(topicId))
		{
			isDynamicsTopic=true;
		}


		// With no known location, address stays null and siteText is left unchanged.
		if(UserManager.getInstance().getLocation()!=null)
		{
			address=CommonUtils.nullToEmpty(UserManager.getInstance().getLocation().getAddressdetail());
			longitude=UserManager.getInstance().getLongitude();
			latitude=UserManager.getInstance().getLatitude();

			siteText.setText(address);
		}

		// The adapter receives this same list object, so changes to photoList show in the grid
		// after notifyDataSetChanged.
		photoList=new ArrayList<PhotoInfo>();

		photoAdapter = new TopicPhotoAdapter((ArrayList<PhotoInfo>) photoList,c);
		photoGrid.setAdapter(photoAdapter);


		initImageLoader(this);
		org.xutils.f.a_2.a(getApplication());
		initPhotoSelector();
	}


	public void initTypeView() {

		//判断发布类型
		if ( StringUtils.isEqual(publishFlag,"normal"))
		{
			category="0";
			topicMarkLayout.setVisibility(View.VISIBLE);

		}
		else
		{
			category="1";
			topicMarkLayout.setVisibility(View.GONE);
		}
		titleText.setText("发表动态");

	}


	public View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};



	private void bindListeners() {
		backLayout.setOnClickListener(new TopicBackListener(this));
		chooseLocationLayout.setOnClickListener(new TopicLocationListener(this));
		topicMarkLayout.setOnClickListener(new TopicMarkListener(this));
		publishButton.setOnClickListener(new TopicPublishListener(this));
		photoGrid.setOnItemClickListener(itemClickListener);
	}


	//======================================================PhotoPicker Method=============================================================


	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only the add tile opens the picker, and only while fewer than nine photos are held;
			// at nine, position 0 is a photo and a tap on it does nothing.
			if(photoList.size() < 9 &&  position == 0 ) {
				com.dalvivio.galleryfinal.common.c_2.a(1001,photoSelection,photoCallback);
			}
		}
	};

	com.dalvivio.galleryfinal.common.c_2.a_2 photoCallback = new com.dalvivio.galleryfinal.common.c_2.a_2() {
		@Override
		public void onResult(int requestCode, List<PhotoInfo> resultList, String errorMsg) {
			// The result replaces the whole list rather than adding to it; errorMsg is not read.
			photoList.clear();
			photoList.addAll(resultList);
			compressPhotos(resultList);
			photoAdapter.notifyDataSetChanged();

			photoCount = resultList.size();
		}
	};







	private void uploadImage(String path) {
		//上传图片
		UploadManager manager = UploadManager.getInstance();
		final String name= new File(path).getName();
		// The file name taken from path is both the upload key and the ImageNames value.
		manager.upload(path, name, new UpImageToQiniuCallBack() {
			@Override
			public void Process(String key, int percent) {

			}

			@Override
			public void Completed(String key, boolean ok) {

				if(ok) {
					String imageNames = name;
					// The address sent is whatever the site row currently shows.
					publishTopic(imageNames, contentEdit.getText().toString(),siteText.getText().toString());
				} else {

					toastShow("图片上传失败", context);
					publishButton.setBackgroundResource(R.color.green);
					publishButton.setEnabled(true);
				}


			}
		});
	}


	final void publishTopic(String imageNames,String content,String addressText)
	{


		// Posts not flagged "normal" come from a topic: the TopicName extra goes in front of the
		// edited text, replacing the content argument, and the topic id is read from the intent
		// again.
		if(!StringUtils.isEqual(publishFlag,"normal")) {

			//话题添加

			if(!CommonUtils.isEmpty((Object)getIntent().getStringExtra("TopicName"))){
				topicMarkText= getIntent().getStringExtra("TopicName");
			} else {
				topicMarkText = "";
			}


			content = topicMarkText + contentEdit.getText().toString();

			topicId=getIntent().getStringExtra("TopicId");
			isDynamicsTopic=true;

		}
		else
		{
			// For normal posts, if the content is now shorter than the mark by
			// CommonUtils.getLength, the topic link is dropped: a mark of length 5 and content of
			// length 3 clear topicId.
			if(CommonUtils.getLength(content)<CommonUtils.getLength(topicMarkText))
			{
				isDynamicsTopic=false;
				topicId="";
			}




		}





		// Disabled before the request so repeated taps cannot post twice; each path below enables
		// it again.
		publishButton.setEnabled(false);
		if (!CommonUtils.isNetworkAvailable(context)) {
			toastShow("无网络连接", context);
			publishButton.setEnabled(true);
		} else {



			org.json.b.d_2 params = JsonParamsFactory.create();
			params.a("CircleId",circleId);
			params.a("ActivityID",activityId);
			params.a("ImageNames", imageNames);
			params.a("Content", content);
			params.a("Address", addressText);
			params.a("IsLook", lookType);
			params.a("Type", publishType);
			params.a("Category",category);

			// NowTopicID and IsDynamicsTopic carry the topic state settled at the top of this
			// method.
			params.a("NowTopicID", CommonUtils.nullToEmpty(topicId));
			params.a("IsDynamicsTopic", isDynamicsTopic);

			// Any exception while reading the token or coordinates stops the publish with no
			// toast, after enabling the button again.
			try {
				params.a("Token", UserManager.getInstance().getUser().getToken());
				params.a("Latitude", UserManager.getInstance().getLatitude());
				params.a("Longitude", UserManager.getInstance().getLongitude());
			}catch (Exception ex)
			{
				publishButton.setEnabled(true);
				return;
			}


			ApiClient.getInstance().publishDynamic(params, new ApiCallback() {
				@Override
				public void onSuccess(String result) {
					BaseJsonEntity entity = new BaseJsonEntity(result);

					// Only the string status "200" counts as success and closes the screen; a null
					// or other status shows a failure toast.
					if (entity.getStatus() != null && entity.getStatus().equals("200")) {
						toastShow("发表动态成功", context);
						finish();

					} else {
						toastShow("发表动态失败", context);
					}
					publishButton.setEnabled(true);
				}

				@Override
				public void onFail(Exception ex) {
					super.onFail(ex);
					toastShow("发表动态失败", context);
					publishButton.setEnabled(true);

				}
			});

		}


	}





	private void compressPhotos(List<PhotoInfo> photolist)
	{
		// Each photo is resized and saved on its own; an IOException on one is printed, the loop
		// moves on, and that photo gets no thumbnail path here.
		for(int i=0;i<photolist.size();i++)
		{
			PhotoInfo cameraInfo =photolist.get(i);
			try {
				Bitmap bitmap = PhotoUtil.revitionImageSize(cameraInfo.getPhotoPath());

				cameraInfo.setBitmap(bitmap);
				cameraInfo.setThumbPath(FileUtils.saveBitmap(cameraInfo.getBitmap(), CommonUtils.getPhotoDir()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	private void initImageLoader(Context context) {
		e_2.a_2 config = new e_2.a_2(context);
		config.b(3);
		config.a();
		config.b(new com.e.a.a.a.b.c_2());
		config.f(50 * 1024 * 1024);
		config.a(com.e.a.b.a.g.LIFO);
		config.b();
		com.e.a.b.d_2.a().a(config.c());
	}

	private void initPhotoSelector() {
		com.dalvivio.galleryfinal.common.b_2.a_2 bulder = new com.dalvivio.galleryfinal.common.b_2.a_2();
		GalleryPauseOnScrollListener pauseOnScrollListener = new GalleryPauseOnScrollListener();
		PhotoPickListener listener = new PhotoPickListener(false, true);
		bulder.a(9);
		bulder.c(false);
		bulder.b(true);
		bulder.f(true);
		bulder.e(true);
		bulder.k(true);
		bulder.a(photoList);
		com.dalvivio.galleryfinal.common.c_2.a(new com.dalvivio.galleryfinal.common.a_2.a_3(context, pauseOnScrollListener, null).a(false)
				.a(photoSelection)
				.a(listener)
				.b(true).a());
		photoSelection = bulder.a();
	}


	//===================================================================================================================================


	@Override
	protected void a(PhotoInfo pic) {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch is routed through hideKeyBoard from the base class, and its return value
		// becomes this activity's dispatch result.
		return hideKeyBoard(ev);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key clears the photo key and photo count kept in UserManager before normal back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UserManager.getInstance().setPhotoKey("");
			UserManager.getInstance().setPhotoCount(0);
			com.dalvivio.galleryfinal.common.c_2.e();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.e.a.b.d_2.a().d();
		com.e.a.b.d_2.a().h();
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// requestCode tells which screen returned; any other code is ignored here.
		switch (requestCode) {

			case requestLocation:
				if (resultCode == RESULT_OK) {

					Serializable s = intent.getSerializableExtra("Address");
					Address ad = (Address) s;
					String addrText=ad.getAddress();
					// The area text joins province, city and city short name with no separators.
					String areatext=ad.getProvince()+ad.getCity()+ad.getCityShortName();

					//动态经纬度在选择位置后更新


					longitude=ad.getLongitude();
					latitude=ad.getLatitude();


					if(UserManager.getInstance()!=null) {
						// If either coordinate is 0, both are replaced with UserManager's; a
						// latitude of 0 and a longitude of 116.4 both fall back.
						if (longitude == 0 || latitude == 0) {
							longitude = UserManager.getInstance().getLongitude();
							latitude = UserManager.getInstance().getLatitude();
						}
					}



					// An empty address text leaves address unchanged; the two fixed labels are
					// checked before falling back to the area text, and the current-location label
					// with no known location also leaves address unchanged.
					if (!CommonUtils.isEmpty((Object) addrText)) {
						if ("暂不显示".equals(addrText)) {
							address="暂不显示";
						} else if("当前位置".equals(addrText)) {
							if (UserManager.getInstance().getLocation() != null) {
								address=UserManager.getInstance().getLocation().getAddress();
							}
						} else {
							address=areatext;
						}
					}



					siteText.setText(address);


				}
				break;
			case requestTopicMark:

				if (resultCode == RESULT_OK) {

					String text=contentEdit.getText().toString();

					// Strips the old mark from the front of the text before the new one is added:
					// with an old mark of length 4 and text of length 10, DensityUtil.substring
					// gets start 5 and end 10, one past the mark's length.
					if(!"".equals(topicMarkText.trim()))
					{

						if(text.trim().length()>=topicMarkText.trim().length())
						{
							text= DensityUtil.substring(text,topicMarkText.length()+1,text.length());

						}

					}


					topicMarkText=intent.getStringExtra("TopicMark");
					topicId=intent.getStringExtra("TopicId");
					// The post is tied to a topic exactly when the returned id is non-empty.
					isDynamicsTopic=CommonUtils.isNotEmpty(topicId);
					// The new mark goes in front of the remaining text, and topicMarkText keeps it
					// for the next replacement and for the length check in publishTopic.
					contentEdit.setText(topicMarkText+text);
				}

				break;


			default:
				break;
		}
	}
}
