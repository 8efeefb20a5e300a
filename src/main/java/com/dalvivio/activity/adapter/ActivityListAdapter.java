/*
 * Binds ActivityBean entries to list rows that show a logo background, a publisher avatar, the
 * start time, the enrolment count, a details text and a pay-type icon. Rows are recycled through a
 * ViewHold kept in each row's tag, and getView fills them from the bean returned by getItem.
 * setList appends to the list passed to the constructor and then refreshes the view; rows set no
 * click handling.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.ActivityBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.head.CircleView;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter{
	private List<ActivityBean> oList;
	private LayoutInflater inflate;
	private Context mContext;
	
	public ActivityListAdapter (List<ActivityBean> list,Context mContext){
		this.mContext=mContext;
		this.oList=list;
		inflate=LayoutInflater.from(mContext);
	}
	
	public List<ActivityBean> getmList() {
        return oList;
    }

    /**
     * Appends to the list held by reference instead of replacing it, then triggers a redraw; mList
     * must be non-null.
     */
    public void setList(List<ActivityBean> mList) {
        for (int i = 0; i < mList.size(); i++) {
            oList.add(mList.get(i));
        }
        notifyDataSetChanged();

    }
	
	@Override
	public int getCount() {
		return oList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the list size give null instead of throwing, e.g. size 2 and
		// position 2 gives null.
		return oList!=null?oList.size()>=position+1?oList.get(position):null:null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		
		if (convertView==null) {
			convertView=inflate.inflate(R.layout.more_new_big_item, null);
			viewHold=new ViewHold();
			viewHold.compaignBg = (ImageView) convertView.findViewById(R.id.compaign_bg);
			viewHold.time = (TextView) convertView.findViewById(R.id.time);
            viewHold.paytype=(ImageView) convertView.findViewById(R.id.imageView2);
            viewHold.location=(ImageView) convertView.findViewById(R.id.location);
			viewHold.peopleNumber = (TextView) convertView.findViewById(R.id.people_number);
			viewHold.publisherIcon = (CircleView) convertView.findViewById(R.id.publisher_icon);
			viewHold.message = (TextView) convertView.findViewById(R.id.message);
			convertView.setTag(viewHold);
		}else {
			viewHold=(ViewHold) convertView.getTag();
		}
		ActivityBean beans=(ActivityBean) getItem(position);
		// A null bean leaves the recycled row showing its previous content.
		if(beans != null){
			// URLs that fail the http check show the error drawable instead; the empty-string
			// prefix keeps the argument a String.
			if(DataUtil.isHttpPic(beans.getLogoImage())){
				ImageLoader.getInstance().displayImage(""+DataUtil.cs(beans.getLogoImage()), viewHold.compaignBg);
			}else{
				viewHold.compaignBg.setImageResource(R.drawable.ic_error);
			}
			if(DataUtil.isHttpPic(beans.getUserImageUrl())){
				ImageLoader.getInstance().displayImage(""+DataUtil.cs(beans.getUserImageUrl()), viewHold.publisherIcon);
			}else{
				viewHold.publisherIcon.setImageResource(R.drawable.ic_error);
			}
			// Each text goes through DataUtil.cs before it is set on the view.
			viewHold.time.setText(DataUtil.cs(beans.getStartTime()));
			viewHold.peopleNumber.setText(DataUtil.cs(beans.getEnrollPeople()));
			viewHold.message.setText(DataUtil.cs(beans.getActivityDetails()));
            // Only a pay type of "1" shows the pay icon; any other value hides it, so a recycled
            // row never keeps the previous state.
            if(Strings.equals(beans.getPayType(),"1")){
                viewHold.paytype.setVisibility(View.VISIBLE);
            }else{
                viewHold.paytype.setVisibility(View.GONE);
            }
		}
		return convertView;
	}
	
	/**
	 * Holds the subviews found once per inflated row so later binds reuse them.
	 */
	class ViewHold{
		ImageView compaignBg;
		TextView time;
		TextView peopleNumber;
        ImageView paytype;
        ImageView location;
		CircleView publisherIcon;
		TextView message;
	}

}
