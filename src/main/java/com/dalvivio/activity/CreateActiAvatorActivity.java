/*
 * Lets the user choose a cover image for a new activity. The user takes a photo or picks one from
 * an album, crops it, and the cropped file is resized, saved and uploaded. Next is enabled only
 * after a successful upload, and it passes the poster and circle id on to
 * CreateActiDetailActivity. The shared DataCenter activity bean carries the logo image and circle
 * id between screens. The camera writes to flCurrentPhotoFile, which is saved in
 * onSaveInstanceState and restored in onCreate so the path survives if the activity is recreated
 * while the camera is open. Both sources go through CropActivity, and its result drives display
 * and upload.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.view.uploadphoto.CropActivity;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.dalvivio.view.uploadphoto.single.AlbumSingleActivity;
import com.zensarex.basic.files.UploadManager;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.zensarex.basic.constans.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 创建活动封面界面
 */

public class CreateActiAvatorActivity extends NfBaseActivity {

	private View view = null;
	private View backview = null;
	private View nextview = null;
	private ImageView takephoto = null;
	private ImageView takealbum = null;
	private ImageView circle_img = null;
	private TextView nextbtntext = null;
	/**
	 * Label colours for Next: normal when the button is enabled, press while it is disabled.
	 */
	private String normal = "#ffffff";
	private String press = "#98a1a9";
	/**
	 * Read from the "CircleId" extra; stored into the bean after a successful upload and passed on
	 * by Next.
	 */
	private String cirid = "";
	/**
	 * Both camera and album results end with a PHOTO_REQUEST_CUT request. The album itself is
	 * started with request code PHOTO_REQ_CODE, which onActivityResult matches.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_CUT = 2;// 裁剪
	private static final int PHOTO_REQUEST_ALBUM = 3;//相册

	private File flCurrentPhotoFile = null;// 给新照的照片文件命名

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path saved by onSaveInstanceState, so the camera result below
		// can still find the file after recreation.
		if (savedInstanceState != null && savedInstanceState.getString("flCurrentPhotoFile") != null) {
			flCurrentPhotoFile = new File(savedInstanceState.getString("flCurrentPhotoFile"));
		}
		view = m_inflater.inflate(R.layout.createactivityavator_layout, null);
		m_contentView.addView(view);
		initView();
		setView();
		setListener();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (flCurrentPhotoFile != null) {
			outState.putString("flCurrentPhotoFile", flCurrentPhotoFile.getPath());
		}
	}

	private void initView() {
		context = CreateActiAvatorActivity.this;
		cirid=getIntent().getStringExtra("CircleId");
		circle_img = (ImageView) findViewById(R.id.face_login);
		backview = findViewById(R.id.backbtn);
		nextview = findViewById(R.id.nextbtn);
		nextbtntext = (TextView) findViewById(R.id.nextbtn_text);
		takephoto = (ImageView) findViewById(R.id.take_photo);
		takealbum = (ImageView) findViewById(R.id.choose_album);
	}

	private void setView() {
		getNavigationBar().setVisibility(View.GONE);
		// Next stays disabled, with the grey label, until uploadToYunPhoto reports success.
		nextview.setEnabled(false);
		nextbtntext.setTextColor(Color.parseColor(press));
	}

	private void setListener() {
		backview.setOnClickListener(avatorlistener);
		nextview.setOnClickListener(avatorlistener);
		takephoto.setOnClickListener(avatorlistener);
		takealbum.setOnClickListener(avatorlistener);
	}

	private View.OnClickListener avatorlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			switch (v.getId()) {
			case R.id.take_photo:
				// Each capture gets a new timestamp-named file in the image cache folder, and the
				// camera is told to write there through EXTRA_OUTPUT.
				flCurrentPhotoFile = new File(CacheSetting.get().getImageSaveFolderPath(), getPhotoFileName());
				Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
				Uri imageUri = Uri.fromFile(flCurrentPhotoFile);
				it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				gotoActivityForResult(it, PHOTO_REQUEST_CAMERA);
				break;
			case R.id.backbtn:
				onBackPressed();
				break;

			case R.id.choose_album://打开相册选择
				gotoActivityForResult(new Intent(context,AlbumSingleActivity.class), Constants.PHOTO_REQ_CODE);
				break;
			case R.id.nextbtn:
				Intent intentnext = new Intent(context, CreateActiDetailActivity.class);
				// Sends whatever the bean holds last: the crop URI right after a crop, replaced by
				// the uploaded picture's address once that upload succeeds.
				intentnext.putExtra("ActivityPoster", DataCenter.getInstance().getActiBean().getLogoImage());
				intentnext.putExtra("CircleId", cirid);
				gotoActivity(intentnext);
				break;

			default:
				break;
			}
		}
	};

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal text: a capture at 14:05:09 yields a name ending in
		// _14_05_09.jpg, so two captures within the same second produce the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy_MM_dd_HH_mm_ss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, leaving the previous image and Next state as
		// they were.
		if (resultCode == RESULT_OK) {//判断是否成功
			switch (requestCode) {
			case PHOTO_REQUEST_CAMERA:// 拍照后跳转裁剪
				// Depends on flCurrentPhotoFile, set by the take_photo click or restored from
				// saved state.
				String path = flCurrentPhotoFile.getPath().trim();
				Intent intent = new Intent(context, CropActivity.class);
				// The path travels under the key "iamge_uri", the same key the album branch uses
				// for CropActivity.
				intent.putExtra("iamge_uri", path);
				((NfBaseActivity) context).gotoActivityForResult(intent, PHOTO_REQUEST_CUT);
				break;
				
			case PHOTO_REQUEST_CUT:// 显示裁剪后的图片
				if (resultCode == RESULT_OK) {
					// The cropped image is shown and written to the bean at once, before the
					// upload has finished.
					final Uri uri = data.getParcelableExtra("crop_image_uri");
					ImageLoader.getInstance().displayImage(uri.toString(), circle_img);
					DataCenter.getInstance().getActiBean().setLogoImage(uri.toString());

					// The work is posted through UiHandlers; when the URI has no path the
					// placeholder is shown and nothing is uploaded.
					UiHandlers.post(new Runnable() {

						@Override
						public void run() {
							if (uri.getPath() == null) {// 如果没有获取到任何图片
								circle_img.setImageResource(R.drawable.icon_photo_1);
								return;
							}
							if (uri.getPath() != null)
								alterPhoto(uri.getPath());
						}

					});
				}
				break;
			case Constants.PHOTO_REQ_CODE:
		           PhotoListEntity entity = (PhotoListEntity) data.getSerializableExtra("photo");
		            // Only the first photo in the returned list is used.
		            PhotoBean photoBean = entity.getList().get(0);
		            String photoPath = photoBean.getSourcePath();
		            Intent photoIntent = new Intent(CreateActiAvatorActivity.this.context, CropActivity.class);
		            photoIntent.putExtra("iamge_uri", photoPath);
		            ((NfBaseActivity) CreateActiAvatorActivity.this.context).gotoActivityForResult(photoIntent, PHOTO_REQUEST_CUT);
		            break;
		         
			default:
				break;
			}
		}
	}
	
	/**
	 * Path of the resized copy most recently saved by alterPhoto; it is the file that gets
	 * uploaded.
	 */
	private String thumPath = "";

	public void alterPhoto(String picPaths) {

		if (picPaths == null) { // 如果没有获取到任何图片
			circle_img.setImageResource(R.drawable.ic_error);
			return;
		}
		
		if (picPaths != null){
			try {
				// The image is resized and saved under a fresh UUID name. On IOException the error
				// image is shown and nothing is uploaded.
				thumPath = FileUtils.saveBitmap(PhotoUtil.revitionImageSize(picPaths), DataUtil.getUUID());
			} catch (IOException e) {
				e.printStackTrace();
				circle_img.setImageResource(R.drawable.ic_error);
				return;
			}
		
			uploadToYunPhoto(thumPath);
		}
			
	}

	private void uploadToYunPhoto(String thumPath) {
		// A progress indicator is shown here; each callback outcome below dismisses it.
		newProgress(context, false);
		final File file = new File(thumPath);
		// The remote address is a fixed prefix plus this local file name, so the UUID-based name
		// chosen in alterPhoto becomes part of the stored logo address.
		final String name = file.getName();
		UploadManager.get().uploadToYun(file, new RequestCallBack() {
			@Override
			public void onSuccess(ResponseInfo responseInfo) {
				responseInfo.getAllHeaders();
				String jsonString = (String) responseInfo.result;
				com.google.gson.Gson gson = new Gson();
				VideoRespBean ext = null;
				try {
					ext = gson.fromJson(jsonString, VideoRespBean.class);
				} catch (Exception e) {
					if (newprogress != null) {
						newprogress.dismiss();
					}
					return;
				}
				// The progress shown by newProgress is dismissed once the reply arrives.
				if (newprogress != null) {
					newprogress.dismiss();
				}
				// Only code 200 counts as success; another code leaves Next unchanged and shows no
				// message.
				if (ext != null && ext.getCode() == 200) {
					// On success the bean receives the remote address and the circle id, and Next
					// is enabled; without a bean, Next is disabled and an upload-failure toast is
					// shown.
					if (!DataUtil.isNull(DataCenter.getInstance().getActiBean())) {
						String picPath = "http://pic.photos.example/" + name;
						DataCenter.getInstance().getActiBean().setLogoImage(picPath);
						DataCenter.getInstance().getActiBean().setCircleId(cirid);
						nextview.setEnabled(true);
						nextbtntext.setTextColor(Color.parseColor(normal));
					} else {
						nextview.setEnabled(false);
						nextbtntext.setTextColor(Color.parseColor(press));
						toastShow("图片上传失败", context);
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A transport failure dismisses the progress and shows a toast, leaving the Next
				// state unchanged.
				if (newprogress != null) {
					newprogress.dismiss();
				}
				toastShow("图片上传失败", context);
			}
		});
	}
}
