/*
 * Inflates topic_recommend_item into this LinearLayout and exposes setters for its icon and three
 * text fields. Each setter returns the view it changed, and all text passes through DataUtil.cs
 * before display.
 */
package com.dalvivio.view.projectitemchildview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TopicRecommentView extends LinearLayout {
	private ImageView icon;
	private TextView address,time,paytype;
	private Context context;
	private View view;

	public TopicRecommentView(Context context) {
		super(context);
		// context is stored before init, which inflates through it.
		this.context  = context;
		this.init();
	}


	public TopicRecommentView(Context context , AttributeSet attrs) {
		super(context, attrs);
		this.context  = context ;
		this.init();
	}

	public TopicRecommentView(Context context , AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context  = context ;
		this.init();
	}

	private void init(){
		view = LayoutInflater.from(context).inflate(R.layout.topic_recommend_item,this);

		this.icon = (ImageView) view.findViewById(R.id.item_icon);
		this.address = (TextView) view.findViewById(R.id.item_address);
		this.time = (TextView) view.findViewById(R.id.item_time);
		this.paytype = (TextView) view.findViewById(R.id.item_paytype);
	}

	public ImageView setIcon(String uri){
		// When DataUtil.isNull does not reject the uri, a !pic suffix is appended before loading;
		// otherwise the bundled head-portrait drawable is loaded with the crop-round options.
		if (!DataUtil.isNull(uri)) {
			ImageLoader.getInstance().displayImage(uri+"!pic", icon);
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_head_portrait, icon,PhotoConfig.getCropRoundOptions());
		}
		return icon;
	}
	/**
	 * 地址
	 */
	public TextView setAddressName(String name){
		address.setText(DataUtil.cs(name));
		return address;
	}
	
	/**
	 * 时间
	 */
	public TextView setTimeName(String time){
		// The parameter shadows the field, so this.time selects the TextView.
		this.time.setText(DataUtil.cs(time));
		return this.time;
	}
	
	
	/**
	 * 消费方式
	 */
	public TextView setPayType(String paytype){
		// As in setTimeName, this.paytype is the TextView, not the parameter.
		this.paytype.setText(DataUtil.cs(paytype));
		return this.paytype;
	}
}
