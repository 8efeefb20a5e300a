package com.dalvivio.galleryfinal.common;

import android.os.Bundle;

import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.galleryfinal.model.PhotoInfo;

/**
 * 要选照片的界面的基类：记下屏幕宽度 (照片格子按它排)，子类在 onPhotoResult 里接一张拍好或选好的照片。
 */
public abstract class PhotoBaseActivity extends NfBaseActivity {

	/** 屏幕宽度（像素） */
	protected int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = mScreenWidth;
	}

	protected abstract void onPhotoResult(PhotoInfo info);
}
