/*
 * Horizontal five-star rating bar that keeps its level in half-star steps and redraws five equally
 * weighted image views after every change. When editing is enabled, touches set the level from the
 * touch position.
 */
package com.dalvivio.view.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvivio.R;

public class StarBar extends LinearLayout {

	private ImageView[] views;
	private final int[] IMG = new int[]{R.drawable.icon_star_orange,R.drawable.icon_star_grey};
	/**
	 * Level in halves of a star, so the default of 10 shows five full stars.
	 */
	private int lv = 10;
	private boolean edit = false;
	private Context mContext;
	
	public StarBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public StarBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public StarBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init(){
		views = new ImageView[5];
		LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.weight=1;
		for(int i=0;i<views.length;i++){
			ImageView img = new ImageView(mContext);
			img.setLayoutParams(lp);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(img);
			views[i] = img;
		}
		check();
	}
	
	/**
	 * Star i is orange while i is below lv/2 and grey otherwise, so lv 7 gives orange stars 0 to 2
	 * and grey stars 3 and 4.
	 */
	private void check() {
		for(int i=0;i<views.length;i++){
			if(lv/2>i){
				views[i].setImageResource(IMG[0]);
			}else if(lv/2==i&&lv%2==1){
				views[i].setImageResource(IMG[1]);
			}else {
				views[i].setImageResource(IMG[1]);
			}
		}
	}
	
	/**
	 * 设置星的等级，以一半为单位
	 * @param stars 0~5
	 */
	public void setStars(float stars) {
		lv = (int) (stars * 2);
		check();
	}
	
	/**
	 * 设置星的等级，以一半为单位
	 * @param stars 0~5
	 */
	public void setStars(Double stars) {
		lv = (int) (stars * 2);
		check();
	}
	
	/**
	 * 设置是否可以编辑
	 * @param edit 默认false
	 */
	public void set(boolean edit){
		this.edit = edit;
	}
	
	public Double getStars(){
		return lv/2.0;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(edit){
			int w = this.getWidth();
			if(w!=0){
				float x = event.getX();
				// Maps the touch to 0..5 stars plus a quarter before truncating to halves: with
				// width 500 and x 260 this gives 2.85, so lv is 5, which is 2.5 stars.
				setStars((x/w*5f+0.25));
			}
		}
		return super.onTouchEvent(event);
	}

	
}
