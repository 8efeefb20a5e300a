/*
 * Inflates the item_project_item_child layout into this LinearLayout and keeps its icon, its name
 * text and its inner item_view. The width constructor can fix item_view to a given width at full
 * height. The setters load images through ImageLoader or set text and color, and each returns the
 * changed view so the caller can adjust it further.
 */
package com.dalvivio.view.projectitemchildview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProjectItemChildView extends LinearLayout {
	private ImageView icon;
	private TextView projectName;
	private Context context;
	private View view;
	private LinearLayout layout;
	private int width;
	
	public ProjectItemChildView(Context context) {
		super(context);
		this.context=context;
		init();
	}
	public ProjectItemChildView(Context context, int width) {
		super(context);
		this.context=context;
		// Non-positive widths leave width at 0, so init skips resizing; width must be set before
		// init, which reads it.
		if (width>0) {
			this.width=width;
		}
		init();
	}

	public ProjectItemChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}

	public ProjectItemChildView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		init();
	}

	private void init() {
		view = LayoutInflater.from(context).inflate(R.layout.item_project_item_child,this);
		icon = (ImageView) view.findViewById(R.id.item_icon);
		projectName = (TextView) view.findViewById(R.id.item_name);
		layout=(LinearLayout) view.findViewById(R.id.item_view);
		if(width>0){
			// LayoutParams here resolves to LinearLayout.LayoutParams through inheritance.
			LayoutParams params = new LayoutParams( width,
					ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);
		}
	}
	public ImageView setIcon(String imgurl){
		// Only the exact empty string picks the placeholder drawable; any other value, null
		// included, goes to the loader.
		if (!"".equals(imgurl)) {
			ImageLoader.getInstance().displayImage(imgurl, icon,
					PhotoConfig.getHotOptions());
		} else {
			icon.setImageResource(R.drawable.bg_square_no);
		}
		return icon;
	}
	public ImageView setIcon(int id){
		ImageLoader.getInstance().displayImage("drawable://" + id
			, icon);
		return icon;
	}
	public TextView setProjectName(String name,int color){
		projectName.setText(""+name);
		// color is a color resource id resolved here, not an ARGB value.
		projectName.setTextColor(context.getResources().getColor(color));
		return projectName;
	}
	/**
	 * 变更了文本大小
	 */
	public TextView setProjectName(String name,int color,int size){
		projectName.setText(DataUtil.cs(name));
		projectName.setTextSize(size);
		projectName.setTextColor(context.getResources().getColor(color));
		return projectName;
	}
	public TextView setProjectName(int color){
		projectName.setTextColor(context.getResources().getColor(color));
		return projectName;
	}

}
