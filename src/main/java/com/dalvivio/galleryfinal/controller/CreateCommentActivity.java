/*
 * Shows a screen for writing a comment on an activity, with text and up to nine photos; the intent
 * supplies the circle and activity ids plus the activity's name and picture. onCreate adds the
 * layout to the base class's content view, then reads the extras, binds views, builds the title
 * bar, fills data and attaches listeners, in that order. Picked photos arrive through
 * photoCallback into photoList, which is the same list the grid adapter draws, and each is resized
 * on arrival. Publishing goes through uploadImage, whose upload callback calls publishComment with
 * the uploaded file name; publishComment disables the publish button, and every exit path enables
 * it again.
 */
package com.dalvivio.galleryfinal.controller;

import android.content.Context;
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
import android.widget.TextView;

import com.e.a.b.e_2;
import com.dalvivio.R;
import com.dalvivio.app.UserManager;
import com.dalvivio.entity.BaseJsonEntity;
import com.dalvivio.galleryfinal.common.PhotoBaseActivity;
import com.dalvivio.galleryfinal.model.PhotoInfo;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.util.UpImageToQiniuCallBack;
import com.dalvivio.util.UploadManager;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.api.ApiCallback;
import com.zensarex.basic.api.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CreateCommentActivity extends PhotoBaseActivity{



	ImageView activityCheck;
	EditText contentEdit;
	Button publishButton;
	private ImageView activityPic;
	private TextView activityNameView;
	BaseGridView photoGrid;
	private WidgeButton backButton;

	private View commentLayout;

	/**
	 * 0x03e9 is 1001, the same value itemClickListener passes as a literal when it opens the
	 * picker.
	 */
	private final int requestPickPhoto=0x03e9;

	/**
	 * Sent unchanged as the Type parameter in publishComment.
	 */
	int publishType=1;


	ArrayList<String> imagePaths=new ArrayList<String>();


	private boolean canPublish=true;

	/**
	 * Picker options, built at the end of initPhotoSelector and passed with every picker launch
	 * from itemClickListener.
	 */
	com.dalvivio.galleryfinal.common.b_2 photoSelection=null;

	CommentPhotoAdapter photoAdapter;

	/**
	 * Created in initData and handed to CommentPhotoAdapter, so the adapter's photos field and
	 * this field are the same list; the picker callback and the delete buttons change it in place.
	 */
	List<PhotoInfo> photoList;

	/**
	 * Holds the size of the latest picker result.
	 */
	int photoCount=0;

	/**
	 * Sent as IsLook; nothing shown here changes it from 0.
	 */
	private int lookType=0;

	private String circleId="";
	private String activityId="";
	private String category="2";
	private String publishFlag="";
	private String activityNameText="";
	private String activityPicUrl="";
	/**
	 * Sent as Cryptonym; nothing shown here changes it from false.
	 */
	Boolean cryptonym= false;


	/**
	 * Grid adapter that puts an add-photo tile in front of the photos while fewer than nine are
	 * held, and drops that tile once the list reaches nine.
	 */
	public class CommentPhotoAdapter extends BaseAdapter {

		ArrayList<PhotoInfo> photos;
		public CommentPhotoAdapter(ArrayList<PhotoInfo> photos) {
			super();
			this.photos=photos;
		}

		@Override
		public int getCount() {
			// Example: 3 photos give 4 cells (the add tile plus 3); 9 photos give 9 cells, so the
			// add tile disappears at the cap.
			if (photos.size() < 9) {
				return photos.size() + 1;
			} else {
				return photos.size();
			}
		}

		@Override
		public Object getItem(int position) {
			// Takes a list index, not a grid position; getView subtracts one first when the add
			// tile holds position 0.
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup viewGroup) {
			CreateCommentActivity.CommentPhotoAdapter.CommentPhotoHolder holder;
			// A recycled cell keeps its holder in its tag, so the findViewById lookups run only
			// when a cell is first inflated.
			if (contentView == null) {
				contentView = LayoutInflater.from(context).inflate(
						R.layout.item_comment_gridpic, viewGroup, false);
				holder = new CreateCommentActivity.CommentPhotoAdapter.CommentPhotoHolder();
				holder.image = (ImageView) contentView
						.findViewById(R.id.item_grida_image);
				holder.deleteButton = (ImageView) contentView.findViewById(R.id.delete_image);

				contentView.setTag(holder);
			} else {
				holder = (CreateCommentActivity.CommentPhotoAdapter.CommentPhotoHolder) contentView.getTag();
			}
			// At nine photos, cells map one-to-one to list indexes; photos and photoList are the
			// same list, so either size gives the same count.
			if (photos == null || photoList.size() >= 9) {
				if (position < photoList.size()) {
					PhotoInfo item = (PhotoInfo) getItem(position);
					com.e.a.b.d_2.a().a("file://" + CommonUtils.nullToEmpty(item.getPhotoPath()), holder.image);
					holder.deleteButton.setImageResource(R.drawable.icon_arrow_delete);
					holder.deleteButton.setEnabled(true);
				}
			} else {
				// Below nine photos, cell 0 is the add tile; its delete icon is cleared and
				// disabled so it cannot remove anything.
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

			// Removes by the same mapping used for drawing: with 2 photos the grid is add, p0, p1,
			// and deleting at position 2 removes index 1; at nine photos the position is the
			// index. notifyDataSetChanged redraws, which brings the add tile back once the count
			// drops below nine.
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

		public class CommentPhotoHolder {
			ImageView image;
			ImageView deleteButton;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout is added into m_contentView from the base class rather than set as the whole
		// content view.
		commentLayout= m_inflater.inflate(R.layout.activity_comment_layout, null);
		m_contentView.addView(commentLayout);

		// Extras must be read before initData, which shows the activity name and picture taken
		// from them.
		readIntentExtras();


		bindViews();
		initTitleBar();
		initData();
		// Must follow initTitleBar, which creates backButton; before that call the field is still
		// null.
		bindListeners();
	}

	private void readIntentExtras()
	{
		// A missing extra replaces the field's empty-string default with null; initData passes the
		// name and picture through nullToEmpty, but circleId and activityId go to the request as
		// read.
		publishFlag=getIntent().getStringExtra("Publish");
		activityNameText=getIntent().getStringExtra("ActivityName");
		activityPicUrl=getIntent().getStringExtra("ActivityPic");
		circleId=getIntent().getStringExtra("CircleId");
		activityId=getIntent().getStringExtra("ActivityId");
	}

	public void bindViews() {
		activityPic = (ImageView)findViewById(R.id.activity_pic) ;
		activityNameView=(TextView) findViewById(R.id.activity_name);

		activityCheck=(ImageView)findViewById(R.id.activity_check);
		contentEdit = (EditText) findViewById(R.id.content);
		publishButton = (Button) findViewById(R.id.publish);
		photoGrid =(BaseGridView) findViewById(R.id.lv_photo);

	}

	private void initData()
	{
		com.e.a.b.d_2.a().a (CommonUtils.nullToEmpty(activityPicUrl), activityPic);
		activityNameView.setText(CommonUtils.nullToEmpty(activityNameText));

		// photoList must exist before the adapter is built and before initPhotoSelector, which
		// passes it to the picker builder.
		photoList=new ArrayList<PhotoInfo>();
		photoAdapter = new CommentPhotoAdapter((ArrayList<PhotoInfo>) photoList);
		photoGrid.setAdapter(photoAdapter);


		initImageLoader(this);
		org.xutils.f.a_2.a(getApplication());
		initPhotoSelector();
	}


	public View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};



	public void initTitleBar() {
		getNavigationBar().setAppWidgeTitle("点评");

		backButton = new WidgeButton(context);
		backButton.setBackgroundResource(R.drawable.selecter_back_button);
		setLeftMenu(backButton);
	}

	private void bindListeners() {

		// Click handling for the back, check and publish controls lives in separate listener
		// classes that each receive this activity.
		backButton.setOnClickListener(new CommentBackListener(this));
		activityCheck.setOnClickListener(new CommentCheckListener(this));
		publishButton.setOnClickListener(new CommentPublishListener(this));

		photoGrid.setOnItemClickListener(itemClickListener);
	}


	//======================================================PhotoPicker Method=============================================================


	private AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only the add tile opens the picker, and only while it exists: with nine photos,
			// position 0 is a photo and a tap on it does nothing.
			if(photoList.size() < 9 &&  position == 0 ) {
				com.dalvivio.galleryfinal.common.c_2.a(1001,photoSelection,photoCallback);
			}
		}
	};

	com.dalvivio.galleryfinal.common.c_2.a_2 photoCallback = new com.dalvivio.galleryfinal.common.c_2.a_2() {
		@Override
		public void onResult(int requestCode, List<PhotoInfo> resultList, String errorMsg) {
			// The result replaces the list instead of being appended, so the returned selection is
			// the full set; errorMsg is not read.
			photoList.clear();
			photoList.addAll(resultList);
			// Resizing runs before the grid redraws, on the same PhotoInfo objects photoList now
			// holds.
			compressPhotos(resultList);
			photoAdapter.notifyDataSetChanged();

			photoCount = resultList.size();
		}
	};

	private void uploadImage(String path) {
		//上传图片
		UploadManager manager = UploadManager.getInstance();
		// The file name serves both as the upload key and as the ImageNames value sent with the
		// comment.
		final String name= new File(path).getName();
		manager.upload(path, name, new UpImageToQiniuCallBack() {
			@Override
			public void Process(String key, int percent) {

			}

			@Override
			public void Completed(String key, boolean ok) {

				// Only a successful upload leads to publishComment; a failed one shows a toast and
				// enables the button again so the user can retry.
				if(ok) {
					String imageNames = name;
					publishComment(imageNames, contentEdit.getText().toString());
				} else {

					toastShow("图片上传失败", context);
					publishButton.setBackgroundResource(R.color.green);
					publishButton.setEnabled(true);
				}


			}
		});
	}

	private void publishComment(String imageNames,String content)
	{
		// Disabled before any network work so repeated taps cannot send the comment twice; every
		// branch below, including both API callbacks, enables it again.
		publishButton.setEnabled(false);
		if (!CommonUtils.isNetworkAvailable(context)) {
			toastShow("无网络连接", context);
			publishButton.setBackgroundResource(R.color.green);
			publishButton.setEnabled(true);
		} else {



			org.json.b.d_2 params = JsonParamsFactory.create();
			params.a("CircleId",circleId);
			params.a("ActivityID",activityId);
			params.a("ImageNames", imageNames);
			params.a("Content", content);
			// Comments always send an empty address, whatever the location.
			params.a("Address", "");
			params.a("IsLook", lookType);
			params.a("Type", publishType);
			params.a("Category","2");

			params.a("Cryptonym",cryptonym);

			// Token and coordinates come from UserManager; any exception while reading them stops
			// the publish with a failure toast before a request is made.
			try {
				params.a("Token", UserManager.getInstance().getUser().getToken());
				params.a("Latitude", UserManager.getInstance().getLatitude());
				params.a("Longitude", UserManager.getInstance().getLongitude());
			}catch (Exception ex)
			{
				toastShow("点评失败", context);
				publishButton.setEnabled(true);
				return;
			}

			ApiClient.getInstance().publishDynamic(params, new ApiCallback() {
				@Override
				public void onSuccess(String result) {
					BaseJsonEntity entity = new BaseJsonEntity(result);

					// Success is only the string status "200"; a null status counts as failure,
					// and only success closes the screen.
					if (entity.getStatus() != null && entity.getStatus().equals("200")) {
						toastShow("点评成功", context);
						finish();

					} else {
						toastShow("点评失败", context);
					}
					publishButton.setEnabled(true);
				}

				@Override
				public void onFail(Exception ex) {
					super.onFail(ex);
					toastShow("点评失败，请检查是否有网络连接", context);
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
		// 50 * 1024 * 1024 evaluates to 52,428,800.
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
		com.dalvivio.galleryfinal.common.c_2.a(new com.dalvivio.galleryfinal.common.a_2.a_3(this, pauseOnScrollListener, null).a(false)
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


}
