/*
 * Lets the user set a circle's avatar by taking a photo or picking one from the album, then crops,
 * compresses and uploads it. A successful upload stores the image address as the main logo of the
 * shared circle bean in DataCenter. The click listener starts the camera, which writes to
 * flCurrentPhotoFile, or the album picker. onActivityResult sends either image to CropActivity,
 * and the crop result is shown and passed to alterPhoto, which compresses it and calls
 * uploadToYunPhoto. The next button only moves on once that upload has set the main logo.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.dalvivio.view.head.CircleView;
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
 * 创建圈子头像
 */
public class CreateCircleAvatorActivity extends NfBaseActivity {
    private View view=null;
    private View backview=null;
    private View nextview=null;
    private ImageView takephoto = null;
    private ImageView takealbum = null;
    private CircleView circle_img=null;
    private TextView nextbtntext=null;//下一步按钮字体
    
    /**
     * Set just before the camera starts and read when PHOTO_REQUEST_CAMERA returns. It is kept in
     * the saved instance state so it survives the activity being recreated while the camera is
     * open.
     */
    private File flCurrentPhotoFile=null;
    
    /**
     * The camera and album results both go on to CropActivity, whose result returns as
     * PHOTO_REQUEST_CUT. The album picker is launched with request code PHOTO_REQ_CODE, which
     * onActivityResult handles.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1; //拍照  
    private static final int PHOTO_REQUEST_CUT = 2; //结果
    private static final int PHOTO_REQUEST_ALBUM = 3;  //相册
   
    /**
     * normal (white) marks the next step as available and press (grey) marks it unavailable; the
     * screen starts grey.
     */
    private String normal = "#ffffff";
    private String press = "#98a1a9";
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Restores the camera target path saved by onSaveInstanceState under the same key. Without
    	// it, a camera result arriving after the activity was recreated would find
    	// flCurrentPhotoFile null.
    	if(savedInstanceState!=null && savedInstanceState.getString("flCurrentPhotoFile")!=null){
    		flCurrentPhotoFile=new File(savedInstanceState.getString("flCurrentPhotoFile"));
    	}
        view=m_inflater.inflate(R.layout.createcircleavator_layout,null);
        m_contentView.addView(view);
        initView();
        setView();
        setListener();
       
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	if(flCurrentPhotoFile!=null){
    		outState.putString("flCurrentPhotoFile", flCurrentPhotoFile.getPath());
    	}
    }
    
    private void initView(){
    	// context is assigned here and used by the listener and callbacks, so initView must run
    	// before any click can arrive.
    	context = this;
    	circle_img=(CircleView)this.findViewById(R.id.face_login);
    	backview=this.findViewById(R.id.backbtn);
    	nextview=this.findViewById(R.id.nextbtn);
    	nextbtntext=(TextView)this.findViewById(R.id.nextbtn_text);
    	takephoto=(ImageView)this.findViewById(R.id.take_photo);
    	takealbum=(ImageView)this.findViewById(R.id.choose_album);
    }
    
    private void setView() {
        getNavigationBar().setVisibility(View.GONE);
        nextbtntext.setTextColor(Color.parseColor(press));
    }
    
    private void setListener(){
    	backview.setOnClickListener(avatorlistener);
    	nextview.setOnClickListener(avatorlistener);
    	takephoto.setOnClickListener(avatorlistener);
    	takealbum.setOnClickListener(avatorlistener);
    }
    
    
    /**
     * One listener serves all four buttons and branches on the clicked view's id.
     */
    private View.OnClickListener avatorlistener=new View.OnClickListener(){
        @Override
        public void onClick(View v){ 
        	
        	Intent intent = new Intent(Intent.ACTION_PICK);
        	intent.setType("image/*");
        	switch (v.getId()) {
            case R.id.take_photo:
            	                        //用于保存调用相机拍照后所生成的文件 					
            	                        flCurrentPhotoFile = new File(CacheSetting.get().getImageSaveFolderPath(),getPhotoFileName());

                                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);    
                                        // Passing a file Uri as EXTRA_OUTPUT makes the camera
                                        // write the full image to that file. The result handler
                                        // therefore reads flCurrentPhotoFile, not the returned
                                        // intent.
                                        Uri uri = Uri.fromFile( flCurrentPhotoFile);	    
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);   					// 拍照留下的图片 
            	                        gotoActivityForResult(intent, PHOTO_REQUEST_CAMERA);
            	                        break;
                case R.id.backbtn:
                	                     onBackPressed();
            	                         break;
                case R.id.nextbtn:
                	                     // The click does nothing until a successful upload has
                	                     // set the main logo. The logo address is also passed on
                	                     // to the name step as the "MainLogo" extra.
                	                     if(!DataUtil.isNull(DataCenter.getInstance().getCircleBean().getMainLogo())){
                	                     intent=new Intent(context,CreateCircleNameActivity.class);
                	                     intent.putExtra("MainLogo",DataCenter.getInstance().getCircleBean().getMainLogo());
                	                     gotoActivity(intent);
                	                     }
            	                         break;
                case R.id.choose_album: 
                	                        // The album result comes back under
                	                        // Constants.PHOTO_REQ_CODE, not PHOTO_REQUEST_ALBUM.
                	                        gotoActivityForResult(new Intent(context,AlbumSingleActivity.class), Constants.PHOTO_REQ_CODE);
        	
        	}
        }
    };

	/**
	 * 使用当前系统时间作为上传图片的名称
	 *
	 */
	private String getPhotoFileName() {  
        Date date = new Date(System.currentTimeMillis());    
        // The quoted IMG literal is followed by year, month, day, hour, minute and second joined
        // by underscores, and ".jpg" is appended. Two captures within the same second get the same
        // name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy_MM_dd_HH_mm_ss");    
        return dateFormat.format(date)+".jpg";  
    }
	
	@Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        	// The camera puts no image in data, so the cropper gets the path of the file the
        	// camera wrote.
        	case PHOTO_REQUEST_CAMERA:  
        		if (resultCode == RESULT_OK) {
	        		String path=flCurrentPhotoFile.getPath().trim();
	        		Intent intent=new Intent(context,CropActivity.class);
					// The extra key is spelled as CropActivity expects it, so keep it unchanged.
					intent.putExtra("iamge_uri", path);
					((NfBaseActivity) context).gotoActivityForResult(intent, PHOTO_REQUEST_CUT);
        		}
				break;
        	case PHOTO_REQUEST_CUT:
        		if (resultCode == RESULT_OK){					
					// The cropper returns the cropped image's Uri under "crop_image_uri".
					final Uri uri=data.getParcelableExtra("crop_image_uri");
					ImageLoader.getInstance().displayImage(uri.toString(),circle_img );
					// The crop is displayed at once, while the compress-and-upload step is posted
					// as a Runnable instead of running inside this callback.
					UiHandlers.post(new Runnable() {
						public void run() {
							// A Uri with no file path shows the placeholder icon and nothing is
							// uploaded.
							if(uri.getPath()==null){
								circle_img.setImageResource(R.drawable.icon_photo);
							}else{
								alterPhoto(uri.getPath());
							}
						}
					});
				}
        		break;
            case Constants.PHOTO_REQ_CODE:
                    if (resultCode == RESULT_OK) {
                        // The picker returns a PhotoListEntity under "photo", and only its first
                        // entry is used; an empty list would throw at get(0).
                        PhotoListEntity listEntity = (PhotoListEntity) data.getSerializableExtra("photo");
                        PhotoBean photoBean=listEntity.getList().get(0);
                        final String  photoPath=photoBean.getSourcePath();
                        Intent intent=new Intent(context,CropActivity.class);
                        intent.putExtra("iamge_uri",photoPath);
                        ((NfBaseActivity) context).gotoActivityForResult(intent, PHOTO_REQUEST_CUT);
                    }
                    break;
            default:
             break;	
        }
    } 
	
	 /**
	  * Path of the most recent compressed copy, overwritten on every alterPhoto call.
	  */
	 private String thumPath="";
	 
	 /**
	  * A null path shows the error icon and uploads nothing. If compression throws, nothing is
	  * uploaded either.
	  */
	 public void alterPhoto(String photoPath) {

	        if (photoPath == null) {
	            circle_img.setImageResource(R.drawable.ic_error);
	        } else {
	            Bitmap photo = null;

	            try {
	                //压缩图片后保存
	                photo= PhotoUtil.revitionImageSize(photoPath);
	                thumPath= FileUtils.saveBitmap(photo, DataUtil.getUUID());
	            } catch (IOException e) {
	                e.printStackTrace();
	                circle_img.setImageResource(R.drawable.ic_error);
	                return;
	            }
	            
	            uploadToYunPhoto(thumPath);
	        }
	    }
  	
	private void uploadToYunPhoto(String path){
    	// Every exit from the callback below dismisses this progress dialog.
    	newProgress(context,false);
    	File file=new File(path);
    	// The name is captured here because the logo address is built from it after the upload
    	// succeeds.
    	final String name=file.getName();
    	UploadManager.get().uploadToYun(file, new RequestCallBack() {
		  @Override
		  public void onSuccess(ResponseInfo responseInfo) {
			
			responseInfo.getAllHeaders();
			String respondStr=(String) responseInfo.result;
			Gson gson = new Gson();
            VideoRespBean extInfo=null;
            try { 
				// A response that is not valid JSON only closes the progress dialog, leaving the
				// logo and the next button unchanged.
				extInfo=gson.fromJson(respondStr, VideoRespBean.class);
	         } catch (Exception e) {
					if(newprogress!=null){
					newprogress.dismiss();
					}
					return;
	         }
            if(newprogress!=null){
            newprogress.dismiss();
            }
            // Only code 200 counts as success; any other code leaves the state unchanged and shows
            // no message.
            if(extInfo!=null && extInfo.getCode()==200){
            	if(!DataUtil.isNull(DataCenter.getInstance().getCircleBean())){
            		
            		// The logo address is a fixed host prefix followed by the uploaded file's
            		// name.
            		DataCenter.getInstance().getCircleBean().setMainLogo("http://pic.photohost.example/"+name);
            	    nextview.setEnabled(true);
                    nextbtntext.setTextColor(Color.parseColor(normal));
            	}else{
            		// With no circle bean there is nowhere to store the logo, so the next button
            		// is disabled and an upload-failed toast is shown.
            		nextview.setEnabled(false);
            		nextbtntext.setTextColor(Color.parseColor(press));
            		toastShow("图片上传失败", context);
            	}
            }
		  }
		  @Override
		  public void onFailure(HttpException error, String msg) {
			  if(newprogress!=null){
			  newprogress.dismiss();
			  }
		  }
		});
    		
    }
	
}
