/*
 * Lists team members, each row showing a name, a phone number and a grid of pictures, next to an
 * action area with modify and delete buttons. Rows sit inside a HorizontalScrollView, and a touch
 * listener on the row snaps it closed or fully open when the finger lifts. Rebinding a row resets
 * it closed. The shared datas list changes through setList, which appends, and through the delete
 * button, which removes; both call notifyDataSetChanged so the list redraws. Each constructor call
 * recomputes the static picture cell width.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.MemberBean;
import com.dalvivio.util.BaseGridView;
import com.dalvivio.util.ViewUtils;

import java.util.ArrayList;

public class TeamSignupAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<MemberBean> datas;
	private int mScreentWidth;
	private LayoutInflater inflate;
	private ThemeGridAdapter adapter;
	private ArrayList<String> pics;
	/**
	 * One third of the screen width less 20 dp; it is public and static so other code reads the
	 * same cell size.
	 */
	public static int gridItemWidth;
	public TeamSignupAdapter(Context context,ArrayList<MemberBean> datas,int mScreentWidth) {
		this.context=context;
		this.datas=datas;
		this.mScreentWidth=mScreentWidth;
		inflate = LayoutInflater.from(context);
		// For example, if getWidth gives 1080 and dip2px gives 60, each cell is (1080 - 60) / 3 =
		// 340 pixels.
		gridItemWidth = (ViewUtils.getWidth(context) - ViewUtils.dip2px(context, 20)) / 3;
	}

	public ArrayList<MemberBean> getList(){
		return datas;
	}
	
	/**
	 * Appends rather than replaces, then redraws the list.
	 */
	public void setList(MemberBean bean){
		datas.add(bean);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if(convertView==null){
			convertView=inflate.inflate(R.layout.teamsignup_item, null);
			viewHolder=new ViewHolder();
			viewHolder.hsv=(HorizontalScrollView)convertView.findViewById(R.id.hsv);
			viewHolder.llContent=(LinearLayout)convertView.findViewById(R.id.ll_content);
			viewHolder.llAction=(LinearLayout)convertView.findViewById(R.id.ll_action);
			viewHolder.memberName = (TextView) convertView.findViewById(R.id.member_name);
			viewHolder.memberPhone = (TextView) convertView.findViewById(R.id.member_phone);
			viewHolder.modify = (ImageView) convertView.findViewById(R.id.modify);
			viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
			viewHolder.picList = (BaseGridView) convertView.findViewById(R.id.pic_list);
			viewHolder.modify.setTag(position);
			viewHolder.delete.setTag(position);
			
			//将content的宽度设置为mScreentWidth
			ViewGroup.LayoutParams lp = viewHolder.llContent.getLayoutParams();
			// The width is written into the existing layout params only at inflation; recycled
			// rows keep it.
			lp.width=mScreentWidth;
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		MemberBean bean = datas.get(position);
		pics =  bean.getImageUrl();
			// Column count and grid width follow the picture count: with 340-pixel cells, one
			// picture gives 1 column 340 wide, two give 2 columns 680 wide, three or more give 3
			// columns 1020 wide; with none the grid is hidden.
			if(pics != null && pics.size() > 0){
				if(pics.size() == 1){
					viewHolder.picList.setNumColumns(1);
					viewHolder.picList.setLayoutParams(new LinearLayout.LayoutParams(gridItemWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				if(pics.size() == 2){
					viewHolder.picList.setNumColumns(2);
					viewHolder.picList.setLayoutParams(new LinearLayout.LayoutParams(gridItemWidth * 2,ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				if(pics.size() > 2){
					viewHolder.picList.setNumColumns(3);
					viewHolder.picList.setLayoutParams(new LinearLayout.LayoutParams(gridItemWidth * 3,ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				viewHolder.picList.setVisibility(View.VISIBLE);
			}else{
				viewHolder.picList.setVisibility(View.GONE);
			}
			 // A new ThemeGridAdapter is built on every bind, with each image sized to
			 // gridItemWidth.
			 adapter = new ThemeGridAdapter(pics,context,"native");
			 adapter.setImageWidth(gridItemWidth);
			 viewHolder.picList.setAdapter(adapter);
			viewHolder.memberName.setText(bean.getName());
			viewHolder.memberPhone.setText(bean.getTelephone());
			// A new listener is set on each bind; it reads the holder back from the touched row's
			// tag.
			convertView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					// On release, a row scrolled less than half the action width closes, otherwise
					// it opens fully; with actionW 200, scrollX 90 closes and scrollX 120 scrolls
					// to 200. Returning true consumes only the up event.
					case MotionEvent.ACTION_UP:
						ViewHolder holder=(ViewHolder)v.getTag();
						int scrollX=holder.hsv.getScrollX();
						int actionW=holder.llAction.getWidth();
						if(scrollX < actionW/2){
							holder.hsv.smoothScrollTo(0, 0);;
						}else{
							holder.hsv.smoothScrollTo(actionW, 0);
						}
						return true;
					}
					// Down and move return false, so the row's normal handling of them goes on.
					return false;
				}
			});
			// A recycled row may still be scrolled open from the item it showed before, so it is
			// closed before reuse.
			if(viewHolder.hsv.getScrollX()!=0){
				viewHolder.hsv.scrollTo(0, 0);
			}
			viewHolder.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removes by the position captured at bind time, then redraws so every row is
					// rebound with its new position.
					datas.remove(position);
					TeamSignupAdapter.this.notifyDataSetChanged();
				}
			});
		
		return convertView;
	}
	
	/**
	 * Caches one row's scroll container, layouts, texts, buttons and picture grid in the row's
	 * tag.
	 */
	class ViewHolder{
		HorizontalScrollView hsv;
		LinearLayout llContent;		
		LinearLayout llAction;
		TextView memberName;
		TextView memberPhone;
		ImageView modify;
		ImageView delete;
		BaseGridView picList;
	}

}
