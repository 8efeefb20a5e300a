/*
 * Shows the signed-in user's profile and sends each edit to the server. On every resume,
 * reqUserInfo fetches the profile, stores it in DataCenter and as the single row of the local user
 * table, and fills the labels through setView. Each edit either opens a setting screen, whose
 * result onActivityResult routes by request code, or opens a bottom sheet. It then calls
 * reqUpdateInfo with a numeric key, and on success that updates the label and the DataCenter user.
 * Avatar changes go camera or album, then CropActivity, then alterPhoto resizes and uploads, then
 * key 7.
 */
package com.dalvivio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dao.manager.DBHandler;
import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.login.ShowAttentionActivity;
import com.dalvivio.activity.personpage.SettingHeightActivity;
import com.dalvivio.activity.personpage.SettingNicknameActivity;
import com.dalvivio.activity.personpage.SettingWeightActivity;
import com.dalvivio.base.ActivityStack;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.VideoRespBean;
import com.dalvivio.entity.req.QuitEntity;
import com.dalvivio.entity.req.UpdateInfoEntity;
import com.dalvivio.entity.resp.UserEntity;
import com.dalvivio.io.IOController;
import com.dalvivio.util.BottomView;
import com.dalvivio.util.CacheSetting;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.UiHandlers;
import com.dalvivio.util.wheelview.NumericWheelAdapter;
import com.dalvivio.util.wheelview.OnWheelScrollListener;
import com.dalvivio.util.wheelview.WheelView;
import com.dalvivio.view.head.CircleView;
import com.dalvivio.view.uploadphoto.CropActivity;
import com.dalvivio.view.uploadphoto.FileUtils;
import com.dalvivio.view.uploadphoto.PhotoBean;
import com.dalvivio.view.uploadphoto.PhotoListEntity;
import com.dalvivio.view.uploadphoto.PhotoUtil;
import com.dalvivio.view.uploadphoto.single.AlbumSingleActivity;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.files.UploadManager;
import com.zensarex.basic.http.files.callBack.RequestCallBack;
import com.zensarex.basic.http.files.exception.HttpException;
import com.zensarex.basic.http.files.filehttp.ResponseInfo;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.Strings;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.util.observer.Command;
import com.zensarex.valuebeen.response.ResultResponse;
import com.zensarex.basic.constans.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import main.java.com.rockey.dao.gen.User;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class MyInformationActivity extends NfBaseActivity {
	private LayoutInflater inflater = null;
	/**
	 * Start position of the birthday picker; mMonth is zero-based because showBirthdayView adds 1.
	 * Nothing in this class reassigns these, so the wheels always open at 1996, month 1, day 1.
	 */
	private int mYear = 1996, mMonth = 0, mDay = 1;
	/**
	 * Camera output file, set before the camera is launched and read back when its result arrives.
	 * It is saved in the instance state so the path survives the activity being recreated while
	 * the camera app is in front.
	 */
	private File flCurrentPhotoFile = null;
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_CUT = 2;// 结果
	private static final int PHOTO_REQUEST_ALBUM = 3;// 相册
	/**
	 * These request codes must differ from each other and from 1, 2, 3 and PHOTO_REQ_CODE (1098), because
	 * onActivityResult tells the results apart only by requestCode.
	 */
	private static final int SEX = 10;
	private static final int AUTOGRAPHY = 20;
	private static final int SPORTS = 30;
	private static final int WEIGHT = 40;
	private static final int HEIGHT = 50;
	private static final int NAME = 51;
	private static final int BIRTHDAY = 60;

	private LinearLayout back, myIcon, nickname, sex, height, weight, sports,
			autograph, birthday;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private TextView test;

	private TextView sexText, nicknameText, heightText, weightText,
			sportsText, autographText, birthdayText;
	private CircleView smallhead;
	private Button quit;
	private Button sure, cancel;
	/**
	 * Copied from the DataCenter user in setView. It stays null until the first successful profile
	 * load and is sent with the quit and every update request.
	 */
	private String token = null;
	/**
	 * Last loaded profile; the birthday picker also reads it to prefill its label.
	 */
	private User user;
	/**
	 * Path of the resized avatar written by alterPhoto; key 7 in reqUpdateInfo displays it once
	 * the server accepts the uploaded name.
	 */
	private String thumPath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera file path before any camera result is delivered, since that result
		// case dereferences flCurrentPhotoFile.
		if (savedInstanceState != null && savedInstanceState.getString("flCurrentPhotoFile") != null) {
			flCurrentPhotoFile = new File(savedInstanceState.getString("flCurrentPhotoFile"));
		}
		setContentView(R.layout.myinformation);
		// Views must be looked up before setListener attaches click handlers to them.
		initView();
		setListener();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (flCurrentPhotoFile != null) {
			outState.putString("flCurrentPhotoFile", flCurrentPhotoFile.getPath());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the profile every time the screen returns to the front, including after a
		// setting screen closes. With no user signed in, the labels keep their layout defaults.
		if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
			reqUserInfo(DataCenter.getInstance().getUser().getToken());
		}
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		myIcon = (LinearLayout) findViewById(R.id.my_icon);

		nickname = (LinearLayout) findViewById(R.id.nickname);
		birthday = (LinearLayout) findViewById(R.id.birthday);
		sex = (LinearLayout) findViewById(R.id.sex);
		height = (LinearLayout) findViewById(R.id.height);
		weight = (LinearLayout) findViewById(R.id.weight);
		sports = (LinearLayout) findViewById(R.id.sports);
		autograph = (LinearLayout) findViewById(R.id.autograph);

		quit = (Button) findViewById(R.id.quit);
		nicknameText = (TextView) findViewById(R.id.nickname_text);
		birthdayText = (TextView) findViewById(R.id.birthday_text);
		sexText = (TextView) findViewById(R.id.sex_text);
		heightText = (TextView) findViewById(R.id.height_text);
		weightText = (TextView) findViewById(R.id.weight_text);
		sportsText = (TextView) findViewById(R.id.sports_text);
		autographText = (TextView) findViewById(R.id.autograph_text);
		smallhead = (CircleView) findViewById(R.id.smallhead);
	}

	/**
	 * Only called from reqUserInfo after it stored a user in DataCenter, so getUser() has a value
	 * here.
	 */
	private void setView() {
		token = DataCenter.getInstance().getUser().getToken();
		user = DataCenter.getInstance().getUser();
		if (user != null) {
			birthdayText.setText(user.getBirthday());
			// A gender code equal to "false" shows 女; any other value shows 男.
			if (Strings.equals(user.getGenderCode(), "false"))
				sexText.setText("女");
			else
				sexText.setText("男");
			nicknameText.setText(user.getUserName());
			heightText.setText(user.getHeight());
			weightText.setText(user.getWeight());
			sportsText.setText(user.getSportsHobbies());
			autographText.setText(user.getSignature());
			ImageLoader.getInstance().displayImage(
					DataUtil.cs(user.getImageUrl()), smallhead);
		}
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		quit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order of logout: the in-memory token is blanked and all stored users are deleted
				// first. reqQuit still gets the field token copied earlier by setView, then the
				// attention screen starts before the open activities are finished.
				if (!DataUtil.isNull(DataCenter.getInstance().getUser())) {
					DataCenter.getInstance().getUser().setToken("");
					DBHandler.getDaoSession().getUserDao().deleteAll();
					reqQuit(token);
					Intent intent = new Intent(MyInformationActivity.this,
							ShowAttentionActivity.class);
					gotoActivity(intent);

					ArrayList<Activity> activitylist = ActivityStack
							.getActivityList();
					// Finishes each activity that ActivityStack reports; the new screen was
					// started just before so the app is left showing it.
					for (int i = 0; i < activitylist.size(); i++) {
						activitylist.get(i).finish();
					}
				}

			}
		});

		nickname.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each setting screen gets its own request code so onActivityResult can map the
				// returned extra to the matching update key.
				gotoActivityForResult(new Intent(MyInformationActivity.this,
						SettingNicknameActivity.class), NAME);
			}
		});

		height.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivityForResult(new Intent(MyInformationActivity.this,
						SettingHeightActivity.class), HEIGHT);
			}
		});
		weight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivityForResult(new Intent(MyInformationActivity.this,
						SettingWeightActivity.class), WEIGHT);
			}
		});
		sex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Gender uses a bottom sheet instead of a separate screen and calls reqUpdateInfo
				// directly.
				showChooseView();
			}
		});
		sports.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivityForResult(new Intent(MyInformationActivity.this,
						SettingSportsActivity.class), SPORTS);
			}
		});
		birthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBirthdayView();
			}
		});
		autograph.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoActivityForResult(new Intent(MyInformationActivity.this,
						SettingSignInfoActivity.class), AUTOGRAPHY);
			}
		});
		myIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				avatorbottomView();
			}
		});

	}

	private BottomView bottomView = null;

	public void avatorbottomView() {
		// A new sheet is built on every tap and kept in the field so avatorlistener can dismiss
		// it.
		bottomView = new BottomView(context, R.style.BottomViewTheme_Defalut,
				R.layout.filteravator);
		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
		View view = bottomView.getView();
		/** 点击拍照 */
		TextView takephoto = (TextView) view.findViewById(R.id.takephoto);
		/** 从相册选择 */
		TextView fromalbum = (TextView) view.findViewById(R.id.fromalbum);
		/** 取消 */
		Button avator_cancel = (Button) view.findViewById(R.id.avator_cancel);

		takephoto.setOnClickListener(avatorlistener);
		fromalbum.setOnClickListener(avatorlistener);
		avator_cancel.setOnClickListener(avatorlistener);
	}

	private View.OnClickListener avatorlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.takephoto:
				// The full-size image is written to this time-named file through EXTRA_OUTPUT. The
				// camera result is therefore read from flCurrentPhotoFile, not from the returned
				// intent.
				flCurrentPhotoFile = new File(CacheSetting.get()
						.getImageSaveFolderPath(), getPhotoFileName());// 用当前时间给取得的图片命名
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				Uri imageUri = Uri.fromFile(flCurrentPhotoFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				gotoActivityForResult(intent, PHOTO_REQUEST_CAMERA);
				bottomView.dismissBottomView();
				break;
			case R.id.fromalbum:
				// PHOTO_REQ_CODE is the album request code and is handled in onActivityResult.
				gotoActivityForResult(new Intent(context,
						AlbumSingleActivity.class), Constants.PHOTO_REQ_CODE);
				bottomView.dismissBottomView();
				break;
			/** 取消 */
			case R.id.avator_cancel:
				bottomView.dismissBottomView();
				break;
			}
		}
	};

	// 请求个人信息展示
	public void reqUserInfo(final String token) {
		// Put failures are swallowed, so the request is still sent. The request runs through
		// IOController as a command. The response's data string is parsed and its "d" object is
		// mapped to UserEntity.
		final JSONObjectDef params = JSONUtil.createJSONObject();
		try {
			params.put("Token", token);
		} catch (Exception e) {
		}
		IOController.get().executeCommandOnThread(new Command() {
			@Override
			public void execute() {
				NFacade.get().userInfo(params, new HttpCallBack() {
					@Override
					public void execute(ResultResponse response) {
						JSONObjectDef jsonstring = null;
						try {
							jsonstring = JSONUtil.createJSONObject(response
									.getData());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObjectDef value = EntityParser.getJSONObject("d",
								jsonstring, null);

						if (!DataUtil.isNull(value)) {
							Gson gson = new Gson();
							UserEntity extInfo;
							try {
								extInfo = gson.fromJson(value.toString(),
										UserEntity.class);
							} catch (Exception e) {
								// A "d" object that Gson cannot map ends the callback silently,
								// leaving labels and stored data as they were.
								return;
							}

							if (extInfo.getIsSuccess()) {
								user = extInfo.getExtInfo();
								// The token passed in is copied onto the returned user, so the
								// stored user keeps the current session token.
								user.setToken(token);
								DataCenter.getInstance().setUser(user);
								// Device coordinates from DataCenter are turned into text by
								// concatenating with an empty string before being stored on the
								// user.
								DataCenter.getInstance()
										.getUser()
										.setLongitude(
												""
														+ DataCenter
																.getInstance()
																.getLongitude());
								DataCenter.getInstance()
										.getUser()
										.setLatitude(
												""
														+ DataCenter
																.getInstance()
																.getLatitude());
								// Concatenation with "" means a missing image URL is stored as the
								// text "null".
								DataCenter.getInstance().getUser()
										.setImageUrl(
												""
														+ extInfo.getExtInfo()
																.getImageUrl());

								setView();
								// Deleting before inserting keeps at most one user row in the
								// table.
								DBHandler.getDaoSession().getUserDao()
										.deleteAll();
								DBHandler.getDaoSession().getUserDao()
										.insert(user);
							} else if (extInfo.getResponseCode() == 104) {
								DataUtil.certiLogin(MyInformationActivity.this,
										false);
							}
						}
					}
				});
			}
		});
	}

	public void showChooseView() {
		final BottomView chooseView = new BottomView(this,
				R.style.BottomViewTheme_Defalut, R.layout.sex_bv);
		View view = chooseView.getView();
		LinearLayout boy = (LinearLayout) view.findViewById(R.id.boy);
		LinearLayout girl = (LinearLayout) view.findViewById(R.id.girl);
		LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
		// Key 1 with value "1" for the boy row and "0" for the girl row.
		boy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reqUpdateInfo(1, "1", token);
				chooseView.dismissBottomView();
			}
		});
		girl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reqUpdateInfo(1, "0", token);
				chooseView.dismissBottomView();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseView.dismissBottomView();
			}
		});
		chooseView.setAnimation(R.style.BottomToTopAnim);
		chooseView.showBottomView(true);
	}

	// 请求修改个人信息展示
	private void reqUpdateInfo(final int key, final String content,
			final String token) {
		// The key selects the field: 0 name, 1 gender, 2 signature, 3 sports, 4 weight, 5 height,
		// 6 birthday, 7 avatar. On success the matching label and DataCenter user field change; on
		// failure the server's error message is toasted.
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("Key", key);
		params.put("Value", content);
		params.put("Token", token);
		NFacade.get().updateUseInfo(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);

				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					UpdateInfoEntity extInfo;
					try {
						// The "d" text goes through jsonStringFilter and cs before Gson. A mapping
						// failure returns without a toast.
						extInfo = gson.fromJson(
								DataUtil.cs(DataUtil.jsonStringFilter(value
										.toString())), UpdateInfoEntity.class);
					} catch (Exception e) {
						return;
					}
					if (extInfo.getIsSuccess()) {
						switch (key) {
						case 0:
							nicknameText.setText(content);
							DataCenter.getInstance().getUser()
									.setUserName(content);
							break;
						case 1:
							// Gender is stored as "1" or "0"; only "1" shows 男.
							if ("1".equals(content)) {
								sexText.setText("男");
								DataCenter.getInstance().getUser()
										.setGenderCode("1");
							} else {
								sexText.setText("女");
								DataCenter.getInstance().getUser()
										.setGenderCode("0");
							}
							break;
						case 2:
							autographText.setText(content);
							DataCenter.getInstance().getUser()
									.setSignature(content);
							break;
						case 3:
							sportsText.setText(content);
							DataCenter.getInstance().getUser()
									.setSportsHobbies(content);
							break;
						case 4:
							weightText.setText(content);
							DataCenter.getInstance().getUser()
									.setWeight(content);

							break;
						case 5:
							heightText.setText(content);
							DataCenter.getInstance().getUser()
									.setHeight(content);
							break;
						case 6:
							birthdayText.setText(content);
							DataCenter.getInstance().getUser()
									.setBirthday(content);
							break;
						case 7:
							if (!DataUtil.isNull(thumPath)) {
								ImageLoader.getInstance().displayImage(
										"file://" + thumPath, smallhead);
								DataCenter.getInstance()
										.getUser()
										.setImageUrl("file://" + thumPath);
							}
							break;
						}

					} else {
						toastShow(extInfo.getErrorMsg(), context);
					}
				}
			}
		});
	}

	// 请求退出
	private void reqQuit(final String token) {
		// Logout request; the success branch is empty, so the reply changes nothing, and local
		// state was already cleared by the caller.
		JSONObjectDef params = JSONUtil.createJSONObject();
		params.put("Token", token);
		NFacade.get().quit(params, new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				try {
					jsonstring = JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				JSONObjectDef value = EntityParser.getJSONObject("d",
						jsonstring, null);

				if (!DataUtil.isNull(value)) {
					Gson gson = new Gson();
					QuitEntity extInfo;
					try {
						extInfo = gson.fromJson(
								DataUtil.cs(DataUtil.jsonStringFilter(value
										.toString())), QuitEntity.class);
					} catch (Exception e) {
						return;
					}

					if (extInfo.getIsSuccess()) {
					}
				}
			}
		});
	}

	// 刻录原图名字
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG is literal, so the name is IMG_ then year, month, day, hour, minute and
		// second joined by underscores, plus ".jpg". Two shots in the same second get the same
		// name.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyy_MM_dd_HH_mm_ss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled child screen leaves everything unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			/** 相机 */
			case PHOTO_REQUEST_CAMERA:
				// The crop screen receives the camera file's path under the extra key "iamge_uri",
				// the same spelling the album case uses. Its result comes back as
				// PHOTO_REQUEST_CUT.
				final String path = flCurrentPhotoFile.getPath().trim();// 相机返的图片路径
				Intent intent = new Intent(context, CropActivity.class);
				intent.putExtra("iamge_uri", path);
				((NfBaseActivity) context).gotoActivityForResult(intent,
						PHOTO_REQUEST_CUT);

				break;
			/** 图片裁剪 */
			case PHOTO_REQUEST_CUT:
				NfBaseActivity baseContext = (NfBaseActivity) context;
				if (resultCode == baseContext.RESULT_OK) {

					// CropActivity returns the cropped image as a Uri under "crop_image_uri". Its
					// path replaces the user's image URL and the stored row before alterPhoto
					// resizes and uploads it.
					final Uri uri = (Uri) data
							.getParcelableExtra("crop_image_uri");// 裁剪完
																	// 图片的路径
					UiHandlers.post(new Runnable() {
						@Override
						public void run() {
							User user = DataCenter.getInstance().getUser();
							if (user != null) {
								// 裁剪完 图片的路径
								user.setImageUrl(uri.getPath());
								DataCenter.getInstance().setUser(user);
								DBHandler.getDaoSession().getUserDao()
										.deleteAll();
								DBHandler.getDaoSession().getUserDao()
										.insert(user);
								alterPhoto();
							}
						}
					});
				}

				break;
			case AUTOGRAPHY:
				// Each setting screen returns its value under its own extra name, which must match
				// the keys read here.
				String autograph = data.getStringExtra("autograph");
				reqUpdateInfo(2, autograph, token);
				break;
			case SPORTS:
				ArrayList<String> sports = data.getStringArrayListExtra("sports");
				// The selected hobbies are joined into one string before being sent under key 3.
				String content = fillData(sports);
				reqUpdateInfo(3, content, token);
				break;
			case WEIGHT:
				String weight = data.getStringExtra("weight");
				reqUpdateInfo(4, weight, token);
				break;
			case HEIGHT:
				String height = data.getStringExtra("height");
				reqUpdateInfo(5, height, token);
				break;
			case NAME:
				String name = data.getStringExtra("name");
				reqUpdateInfo(0, name, token);
				break;

			case Constants.PHOTO_REQ_CODE:// 从相册选择
				PhotoListEntity photoListEntity = (PhotoListEntity) data
						.getSerializableExtra("photo");

				// Only the first selected photo is used, and it goes through the same crop step as
				// a camera shot.
				PhotoBean photoBean = photoListEntity.getList().get(0);
				String photoPath = photoBean.getSourcePath();

				Intent photoIntent = new Intent(context, CropActivity.class);
				photoIntent.putExtra("iamge_uri", photoPath);
				((NfBaseActivity) context).gotoActivityForResult(photoIntent,
						PHOTO_REQUEST_CUT);

				break;

			default:
				break;
			}
		}
	}

	private String fillData(ArrayList<String> datas) {
		// Appends each item followed by a space, e.g. ["run", "swim"] gives "run swim " with a
		// trailing space; an empty list gives "".
		String text = "";
		for (int i = 0; i < datas.size(); i++) {
			text += datas.get(i) + " ";
		}
		return text;
	}

	public void alterPhoto() {
		// A null image URL resets the icon. Otherwise the image is resized by PhotoUtil, saved
		// under a UUID name, kept in thumPath and uploaded. An IOException stops before the
		// upload.
		User user = DataCenter.getInstance().getUser();
		if (user != null) {
			if (user.getImageUrl() == null) {
				smallhead.setImageResource(R.drawable.icon);
			} else {
				try {
					thumPath = FileUtils.saveBitmap(PhotoUtil
							.revitionImageSize(user.getImageUrl()), DataUtil
							.getUUID());
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				uploadToYunPhoto(thumPath);
			}
		}
	}

	/****** 头像更换：上传到又拍云 */
	private void uploadToYunPhoto(final String path) {
		final File file = new File(path);
		// This file name is what key 7 sends to the server after the upload succeeds.
		final String name = file.getName();
		UploadManager.get().uploadToYun(file, new RequestCallBack() {

			@Override
			public void onSuccess(final ResponseInfo responseInfo) {
				responseInfo.getAllHeaders();
				// The upload reply text is mapped to VideoRespBean, and only code 200 triggers the
				// key 7 update. A mapping error or the empty failure callback leaves the server
				// profile unchanged.
				final String result = (String) responseInfo.result;
				Gson gson = new Gson();
				VideoRespBean extInfo;
				try {
					extInfo = gson.fromJson(result, VideoRespBean.class);
				} catch (Exception e) {
					return;
				}
				if (extInfo != null && extInfo.getCode() == 200) {
					reqUpdateInfo(7, name, token);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	/**
	 * 生日选择器
	 * 
	 */
	public void showBirthdayView() {
		// The year wheel spans 1920 to the current year and the month wheel 1 to 12 in two digits.
		// Positions are indices, so value 1996 is index 76 and month 1 is index 0.
		Calendar c = Calendar.getInstance();
		int norYear = c.get(Calendar.YEAR);
		int curYear = mYear;
		int curMonth = mMonth + 1;
		int curDate = mDay;

		final BottomView birthdayView = new BottomView(this,
				R.style.BottomViewTheme_com, R.layout.wheel_birthday_picker);
		View view = birthdayView.getView();
		View close = view.findViewById(R.id.close);

		test = (TextView) view.findViewById(R.id.test);
		if (user != null)
			test.setText(user.getBirthday());
		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(1920,
				norYear);
		year.setAdapter(yearAdapter);
		year.setBackgroundColor(getResources().getColor(R.color.green));
		year.setCyclic(true);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1,
				12, "%02d");
		month.setAdapter(monthAdapter);
		month.setBackgroundColor(getResources().getColor(R.color.green));
		month.setCyclic(true);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// The day wheel's range depends on the starting year and month, e.g. 1996 and month 1 give
		// 1 to 31.
		initDay(curYear, curMonth);
		day.setBackgroundColor(getResources().getColor(R.color.green));
		day.setCyclic(true);
		day.addScrollingListener(scrollListener);
		// Current items are set after initDay so the day wheel already has its adapter.
		year.setCurrentItem(curYear - 1920);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);
		cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				birthdayView.dismissBottomView();
			}
		});
		sure = (Button) view.findViewById(R.id.sure);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the label text, which is either the stored birthday or the unpadded wheel
				// value such as "1996.3.7".
				reqUpdateInfo(6, test.getText().toString(), token);
				birthdayView.dismissBottomView();

			}
		});
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				birthdayView.dismissBottomView();
			}
		});
		birthdayView.setAnimation(R.style.BottomToTopAnim);
		birthdayView.showBottomView(true);
	}

	private int getDay(int year, int month) {
		// A year counts as leap when year % 4 is 0. For example (1996, 2) gives 29, (1997, 2)
		// gives 28, (1997, 4) gives 30 and (1997, 12) gives 31.
		int day = 30;
		boolean leapYear = false;
		switch (year % 4) {
		case 0:
			leapYear = true;
			break;
		default:
			leapYear = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = leapYear ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	private void initDay(int year, int month) {
		// Replaces the day wheel's adapter, so the day field must already hold the wheel found in
		// showBirthdayView.
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1,
				getDay(year, month), "%02d");
		day.setAdapter(dayAdapter);
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Reads all three wheels whichever one moved, rebuilds the day range for the chosen
			// month, then clamps the day. Day 31 with the month moved to 4 becomes 30, and the
			// label shows e.g. "1996.4.30" without zero padding.
			int n_year = year.getCurrentItem() + 1920;// 起始年
			int n_month = month.getCurrentItem() + 1;
			int n_day = day.getCurrentItem() + 1;
			initDay(n_year, n_month);
			n_day = Math.min(n_day, getDay(n_year, n_month));
			day.setCurrentItem(n_day - 1);
			test.setText(n_year + "." + n_month + "." + n_day);
		}
	};
}
