/*
 * Collects a member's name, phone, remarks and photos, and hands them back to the calling screen
 * as a MemberBean in the result intent. Photos come from the camera or an album picker through
 * onActivityResult. Each one is downscaled to a bitmap, saved as a thumbnail file and appended to
 * the list that the grid adapter shares with the activity. The grid ends with an "add" cell that
 * opens a bottom sheet of photo sources, while tapping a photo opens a preview. The camera's
 * output file path survives recreation through the saved instance state. A touch outside a focused
 * EditText hides the keyboard.
 */
package com.dalvivio.activityhula;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.MemberBean;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ToastUtil;
import com.dalvivio.activity.PreviewPhotoActivity;
import com.dalvivio.view.uploadphoto.Bimp;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.HLBaseDialog;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoBeanNoBitmap;
import com.dalvivio.view.uploadphoto.PhotoBeans;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.dalvivio.view.uploadphoto.multiple.AlbumActivity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.files.UploadManager;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.zensarex.basic.constans.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class AddMemberActivity extends NfBaseActivity{


	private LinearLayout back,save;
	private EditText name,phone,remarks;
	private BaseGridView gridView;
	/**
	 * Same ArrayList instance the adapter holds, so photos appended or deleted through the adapter
	 * are what the save handler and the preview read.
	 */
	private ArrayList<PhotoBean> list = null;
	private GridAdapter adapter;
	/**
	 * 1 while no photos are held, set to 2 once photos are added and back to 1 when the last one
	 * is deleted.
	 */
	private int currentTopicType = 1;
	/**
	 * Set to 0 before either photo source is launched.
	 */
	private int lastMediaType;
	/**
	 * Target file for the camera capture; onActivityResult reads its path for TAKE_PICTURE.
	 */
	private File file;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the capture target if the activity was recreated while the camera app was open;
		// without it the TAKE_PICTURE branch would call getPath on a null file.
		if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
			file = new File(savedInstanceState.getString("photoPath"));
		}
		setContentView(R.layout.add_member);
		initView();
		setListener();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only written once a capture has been started, which is the only case the restore in
		// onCreate looks for.
		if (file != null) {
			outState.putString("photoPath", file.getPath());
		}
	}
	
	
	
	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		save = (LinearLayout) findViewById(R.id.save);
		name = (EditText) findViewById(R.id.name);
		phone = (EditText) findViewById(R.id.phone);
		remarks = (EditText) findViewById(R.id.remarks);
		
		gridView = (BaseGridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		PhotoListEntity photoListEntity = new PhotoListEntity();
		list = photoListEntity.getList();
		// The adapter keeps this exact list reference rather than a copy.
		adapter = new GridAdapter(list);
		gridView.setAdapter(adapter);
		
	}
	
	
	
	private void setListener() {
		
		
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				AddMemberActivity.this.onBackPressed();
				
			}
		});
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter reports one more cell than there are photos, so this index is the
				// trailing add cell; with two photos, positions 0 and 1 open the preview and
				// position 2 opens the chooser.
				if (position == list.size()) {

					showChooseView();

				} else {

					// The preview gets copies holding only name and thumbnail path, with no
					// bitmaps, and opens at the tapped index.
					ArrayList<PhotoBeanNoBitmap> photoBeansNBs = new ArrayList<PhotoBeanNoBitmap>();
					for (int i = 0; i < list.size(); i++) {

						PhotoBeanNoBitmap photoBeanNoBitmap = new PhotoBeanNoBitmap();
						photoBeanNoBitmap.setName(list.get(i).getName());
						photoBeanNoBitmap
								.setThumPath(list.get(i).getThumPath());
						photoBeansNBs.add(photoBeanNoBitmap);

					}

					PhotoBeans photobeans = new PhotoBeans();
					photobeans.setPhotoBeans(photoBeansNBs);

					Intent intent = new Intent(AddMemberActivity.this,
							PreviewPhotoActivity.class);
					intent.putExtra("beans", photobeans);
					intent.putExtra("ID", position);
					intent.putExtra("type", "publish");
					gotoActivity(intent);

				}

			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				ArrayList<String> list_image = new ArrayList<String>();
					for (int i = 0; i < list.size(); i++) {
					PhotoBean bean = list.get(i);
					try {
						list_image.add("file://"+bean.getThumPath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					
					
					
				    Intent in = new Intent();  
				    String name_is = name.getText().toString().trim();
				    String phone_is = phone.getText().toString().trim();
				    String remarks_is = remarks.getText().toString().trim();
				    
				    // Name, phone and at least one photo are required, while remarks may be empty;
				    // on failure a toast is shown and nothing is returned.
				    if(name_is.length() ==0 || phone_is.length() ==0 || list_image.size()  == 0){
				    	ToastUtil.show(AddMemberActivity.this, "信息不能为空！");
						return;
				    }
				    MemberBean mb = new MemberBean();
				    mb.setName(name_is);
				    mb.setTelephone(phone_is);
				    mb.setRemarks(remarks_is);
				    mb.setImageUrl(list_image);
				    in.putExtra("bean", mb);  
				    // The result is set before leaving so the caller receives RESULT_OK along with
				    // the bean.
				    AddMemberActivity.this.setResult(RESULT_OK,in);  
				    AddMemberActivity.this.onBackPressed();  
					
			}
		});
		
	}
	private void reqAddMember(String TeamID,String Name,String Telephone,String ImageUrl,String Remarks) {

	    
	    
		JSONObjectDef bean = JSONUtil.createJSONObject();
		bean.put("TeamID ", TeamID);
		bean.put("Name", Name);
		bean.put("Telephone", Telephone);
		bean.put("ImageUrl", ImageUrl);
		bean.put("Remarks", Remarks);
		bean.put("Token", DataCenter.getInstance().getToken());
		NFacade.get().addMember(bean, new HttpCallBack() {
			@Override
			public void execute(ResultResponse resultResponse) {
				
				newprogress.dismiss();
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(resultResponse.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
				if (!DataUtil.isNull(value)) {

					Gson gson = new Gson();
					BaseRespEntity respEntity = new BaseRespEntity();
					respEntity = null;
					try {
						respEntity = gson.fromJson(DataUtil.cs(DataUtil.jsonStringFilter(value.toString())), BaseRespEntity.class);
					} catch (Exception ex) {
						return;
					}
					if(respEntity.getIsSuccess()){
					}
				}

			}
		});
	}

	/**
	 * On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText, and
	 * normal dispatch then continues. Other actions go to the window first and fall back to
	 * onTouchEvent if it does not consume them.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {  
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					v.clearFocus();
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);

	}
	
	/**
	 * Compares the touch coordinates with the EditText's rectangle in window coordinates, using
	 * strict bounds. Example: a field at left 20, top 100, 300 wide and 50 high keeps the keyboard
	 * for 20<x<320 and 100<y<150; a touch at y=160 returns true. A non-EditText or null focus
	 * returns false.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	public String getString(String string) {
		if (string == null)
			return "";
		else {
			for (int i = string.length() - 1; i > 0; i--) {
				string.charAt(i);
			}
			return null;

		}

	}



	@Override
	protected void onRestart() {
		super.onRestart();

	}	

	// 选择添加图片方式
	public void showChooseView() {

		final BottomView bottomView = new BottomView(this,
				R.style.BottomViewTheme_Defalut,
				R.layout.item_popupwindows);
		View contentView = bottomView.getView();

		Button button_photo = (Button) contentView
				.findViewById(R.id.item_popupwindows_camera);
		Button button_localpic = (Button) contentView
				.findViewById(R.id.item_popupwindows_Photo);
		Button button_videos = (Button) contentView
				.findViewById(R.id.take_video);
		Button button_cancels = (Button) contentView
				.findViewById(R.id.item_popupwindows_cancel);
		
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);

		button_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lastMediaType = 0;
				photo();
				bottomView.dismissBottomView();
			}
		});

		button_localpic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lastMediaType = 0;
				Intent intent = new Intent(AddMemberActivity.this,
						AlbumActivity.class);
				// Passes the current photo count (cells minus the add cell) with an album limit of
				// 3.
				intent.putExtra("count", adapter.getCount() - 1);
				intent.putExtra("MAX", 3);
				startActivityForResult(intent, Constants.PHOTO_REQ_CODE);
				bottomView.dismissBottomView();
			}
		});

		button_cancels.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bottomView.dismissBottomView();
			}
		});

	}
	
	/**
	 * The capture file gets a timestamp name in a tempImage folder on external storage, created if
	 * absent, and only when storage is mounted. Otherwise file keeps its previous value, and the
	 * camera is launched only if that value is non-null. The result comes back under TAKE_PICTURE.
	 */
	public void photo() {
		try {

			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String sdcardState = Environment.getExternalStorageState();
			String sdcardPathDir = Environment.getExternalStorageDirectory()
					.getPath() + "/tempImage/";
			if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {

				File filePath = new File(sdcardPathDir);
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				file = new File(sdcardPathDir + System.currentTimeMillis()
						+ ".JPEG");
			}

			if (file != null) {
				path = file.getPath();
				photoUri = Uri.fromFile(file);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(openCameraIntent, TAKE_PICTURE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 拍照路径
	private String path;
	// 拍照图片保存的url
	private Uri photoUri;
	private static final int TAKE_PICTURE = 0;
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == Activity.RESULT_OK) {

			PhotoListEntity photoListEntity;
			ArrayList<PhotoBean> photoList;
			switch (requestCode) {

			case TAKE_PICTURE:
				// Relies on file set by photo() or restored in onCreate.
				path = file.getPath();
				photoList = new ArrayList<PhotoBean>();
				PhotoBean photoBean = new PhotoBean();
				photoList.add(photoBean);
				try {

					// The original is downscaled into a bitmap, the bean is named after the source
					// file, and the bitmap is saved as a thumbnail under a random UUID name.
					photoBean.setSourcePath(path);
					Bitmap bitmap = PhotoUtil.revitionImageSize(path);
					photoBean.setBitmap(bitmap);

					String filename = new File(photoBean.getSourcePath())
							.getName();
					photoBean.setName(filename);

					String thumPath = FileUtils.saveBitmap(
							photoBean.getBitmap(), DataUtil.getUUID());
					photoBean.setThumPath(thumPath);
				} catch (IOException e) {
					e.printStackTrace();
					// A failed capture is dropped without touching the grid.
					break;
				}

				currentTopicType = 2;
				GridAdapter gadapter = (GridAdapter) gridView.getAdapter();
				// Appends to the existing photos rather than replacing them.
				gadapter.setPhotolist(photoList);
				break;
			case Constants.PHOTO_REQ_CODE:// 相册选择图片

				photoListEntity = (PhotoListEntity) data
						.getSerializableExtra("photo");
				photoList = photoListEntity.getList();
				// Each picked photo gets the same bitmap, name and thumbnail treatment as a camera
				// capture.
				for (int i = 0; i < photoList.size(); i++) {
					PhotoBean photo = photoList.get(i);
					try {
						photo.setBitmap(PhotoUtil.revitionImageSize(photo
								.getSourcePath()));
						String filename = new File(photo.getSourcePath())
								.getName();
						photo.setName(filename);
						String thumPath = FileUtils.saveBitmap(
								photo.getBitmap(), DataUtil.getUUID());
						photo.setThumPath(thumPath);
					} catch (IOException e) {
						e.printStackTrace();
						// A failed photo is removed and i stepped back so the element that shifts
						// into its slot is still processed. Example: with three photos, if index 1
						// fails, i goes back to 0 and the loop resumes at 1 with the former third
						// photo.
						photoList.remove(i);
						i--;
					}
				}

				currentTopicType = 2;
				GridAdapter adapter = (GridAdapter) gridView.getAdapter();
				adapter.setPhotolist(photoList);
				break;
			}
			
			
		}
	}
	
	private void uploadToYun(String path) {

		final File file = new File(path);
		final String name = file.getName();
		UploadManager.get().uploadToYun(file, new RequestCallBack() {
			@Override
			public void onSuccess(ResponseInfo responseInfo) {

				responseInfo.getAllHeaders();
				String result = (String) responseInfo.result;
				Gson gson = new Gson();
				VideoRespBean resp = null;
				try {
					resp = gson.fromJson(result, VideoRespBean.class);
				} catch (Exception ex) {
					return;
				}

				if (resp != null && resp.getCode() == 200) {
					String downurl = "http://media-cdn.example" + resp.getUrl();
					ArrayList<String> images = new ArrayList<String>();
					ArrayList<String> imageNames = new ArrayList<String>();
					images.add(downurl);
					imageNames.add(name);

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}
	

	/**
	 * Binds the shared photo list to grid cells, with one trailing cell for adding, and handles
	 * deletion through a confirmation dialog.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private ArrayList<PhotoBean> photolist;

		public GridAdapter(ArrayList<PhotoBean> mlist) {
			this.photolist = mlist;
		}

		/**
		 * Appends each given bean to the held list, then refreshes the grid once.
		 */
		public void setPhotolist(ArrayList<PhotoBean> photolist) {

			for (int i = 0; i < photolist.size(); i++) {
				this.photolist.add(photolist.get(i));
			}
			notifyDataSetChanged();
		}

		// one extra cell for the "add picture" button
		public int getCount() {
			return (photolist.size() + 1);

		}

		public Object getItem(int arg0) {

			return photolist.get(arg0);
		}

		public long getItemId(int arg0) {

			return 0;
		}

		/**
		 * Cells are recycled through a ViewHolder stored as the view tag.
		 */
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(AddMemberActivity.this)
						.inflate(R.layout.item_published_grida, arg2, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.delImg = (ImageView) convertView
						.findViewById(R.id.delete_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Visibility is reset on every bind because a recycled view may have been hidden as a
			// full add cell.
			holder.image.setVisibility(View.VISIBLE);
			holder.delImg.setVisibility(View.VISIBLE);

			if (position == photolist.size()) {
				holder.image
						.setImageResource(R.drawable.icon_addpic_unfocused);
				holder.delImg.setImageDrawable(null);
				holder.delImg.setEnabled(false);

				// Position 3 is the add cell only when three photos are held, so the add button
				// disappears at that count.
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
					holder.delImg.setVisibility(View.GONE);
				}

			} else {

				PhotoBean bean = (PhotoBean) getItem(position);
				holder.image.setImageBitmap(bean.getBitmap());
				holder.delImg.setImageResource(R.drawable.icon_arrow_delete);
				holder.delImg.setEnabled(true);
			}

			// position is captured when the cell is bound, so the delete targets the photo shown
			// at that time.
			holder.delImg.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					final HLBaseDialog dialog = new HLBaseDialog(
							AddMemberActivity.this, "确定要删除该图片吗");
					dialog.show();

					dialog.setSureClick(new View.OnClickListener() {
						public void onClick(View v) {
							// Removing the last photo clears the list and deletes the thumbnail
							// directory through FileUtils; otherwise only that entry is removed.
							if (photolist.size() == 1) {
								photolist.clear();
								FileUtils.deleteDir();
								notifyDataSetChanged();
							} else {
								photolist.remove(position);
								notifyDataSetChanged();
							}

							if (photolist.size() == 0) {
								currentTopicType = 1;
							}
							dialog.dismiss();
						}
					});

					dialog.setCancelClick();

				}
			});

			return convertView;
		}

		public class ViewHolder {
			ImageView image;
			ImageView delImg;
		}

		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					adapter.notifyDataSetChanged();

					break;
				}
				super.handleMessage(msg);
			}
		};

		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.drr.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								String path = Bimp.drr.get(Bimp.max);
								System.out.println(path);
								Bitmap bm = Bimp.revitionImageSize(path);
								Bimp.bmp.add(bm);
								String newStr = path.substring(
										path.lastIndexOf("/") + 1,
										path.lastIndexOf("."));
								FileUtils.saveBitmap(bm, "" + newStr);
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							} catch (IOException e) {

								e.printStackTrace();
							}
						}
					}
				}
			}).start();
		}
	}

}
