/*
 * Shows one list of circles in three sections: those the user created, those joined, and
 * recommended ones. Each setter appends its batch to the shared oList, so section order is the
 * order the setters are called. getView binds each row and shows a section header only on the
 * first row of its section. It finds that row from the sizes of the created and joined batches.
 * Clicking a row opens the circle's detail screen for a result through MainActivity. Header
 * positions are right only when setCreateList, setJoinList and setRemList are each called once, in
 * that order.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.CircleInfoActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.entity.info.CircleListBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QuanAdapter extends BaseAdapter{
	private List<CircleListBean> oList;
	private Context context;
	private LayoutInflater inflate;
	/**
	 * Holds the last batch passed to each setter. getView reads only the sizes of createList and
	 * joinList, which give the start rows of the joined and recommended sections.
	 */
	ArrayList<CircleListBean> createList = new ArrayList<CircleListBean>();
	ArrayList<CircleListBean> joinList = new ArrayList<CircleListBean>();
	ArrayList<CircleListBean> remList = new ArrayList<CircleListBean>();

	 /**
	  * The caller's list is kept as is, not copied, so the setters' appends also grow that list.
	  */
	 public QuanAdapter(List<CircleListBean> oList,Context context) {
		 super();
		 this.context = context;
		 this.oList = oList;
		 inflate = LayoutInflater.from(context);
	}

	 public List<CircleListBean> getmList(){
			return oList;
		}
	 /**
	  * Appends after any rows already present rather than replacing them. It must run first so
	  * created circles begin at position 0.
	  */
	 public void setCreateList(ArrayList<CircleListBean> createList) {
	        for (int i=0;i< createList.size();i++){
	            oList.add(createList.get(i));
	        }

		 this.createList = createList;
		 notifyDataSetChanged();
	 }
	public void setJoinList(ArrayList<CircleListBean> joinList) {

		for (int i=0;i< joinList.size();i++){
			oList.add(joinList.get(i));
		}
		this.joinList = joinList;

		notifyDataSetChanged();
	}
	public void setRemList(ArrayList<CircleListBean> remList) {

		for (int i=0;i< remList.size();i++){
			oList.add(remList.get(i));
		}
		this.remList = remList;
		notifyDataSetChanged();
	}

	
	@Override
	public int getCount() {
		return oList.size();
	}

	@Override
	public Object getItem(int position) {
		return oList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids change whenever rows are inserted ahead of
		// it.
		return position;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row reuses the views cached in its tag, which saves repeating the
		// findViewById lookups on each bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflate.inflate(R.layout.quanzi_item, null);
			viewHolder.tag = (TextView) convertView.findViewById(R.id.tag);
			viewHolder.tagLayout = (LinearLayout) convertView.findViewById(R.id.tag_layout);
			viewHolder.compaignIcon = (ImageView) convertView.findViewById(R.id.compaign_icon);
			viewHolder.compaignName = (TextView) convertView.findViewById(R.id.compaign_name);
			viewHolder.sportsTag = (TextView) convertView.findViewById(R.id.sports_tag);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.site = (TextView) convertView.findViewById(R.id.site);
			viewHolder.siteLogo = (ImageView) convertView.findViewById(R.id.sitelogo);
			viewHolder.peopleNumber = (TextView) convertView.findViewById(R.id.people_number);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final CircleListBean bean = (CircleListBean) getItem(position);
		if(bean!=null){

				// A remote logo is requested with "!small" appended to its URL; anything else
				// shows the error drawable.
				if(DataUtil.isHttpPic(bean.getCircleLogo())){
					ImageLoader.getInstance().displayImage(bean.getCircleLogo() + "!small", viewHolder.compaignIcon);
				}else{
					viewHolder.compaignIcon.setImageResource(R.drawable.ic_error);
				}
			viewHolder.compaignName.setText(DataUtil.cs(bean.getCircleName()));
			viewHolder.sportsTag.setText(DataUtil.cs((bean.getCircleLabel())));
			viewHolder.content.setText(DataUtil.cs(bean.getSuggest()));

			// A count of exactly "0" shows placeholder text, and any other value gets a unit
			// suffix.
			if(Strings.equals(bean.getPeopleNumber(),"0")){
				viewHolder.peopleNumber.setText("暂无人员");

			}else {
				viewHolder.peopleNumber.setText(DataUtil.cs(bean.getPeopleNumber())+"人");
			}
				// With no address the pin icon is removed (GONE), while the site text stays
				// INVISIBLE and so keeps its space in the layout.
				if(bean.getAddress()==null||bean.getAddress().length()==0){
					viewHolder.siteLogo.setVisibility(View.GONE);
					viewHolder.site.setVisibility(View.INVISIBLE);

				}else{
					viewHolder.siteLogo.setVisibility(View.VISIBLE);
					viewHolder.site.setVisibility(View.VISIBLE);
					viewHolder.site.setText(DataUtil.cs(bean.getAddress()));
				}
			// Visibility is reset on every bind because rows are recycled across sections. For
			// example, with 2 created and 3 joined circles, the created header shows at position
			// 0, joined at 2, and recommended at 5.
			if(Strings.equals(bean.getCircleType(), "1")){
				     viewHolder.tagLayout.setVisibility(View.VISIBLE);
					viewHolder.tag.setText("我创建的圈子");
					if (position!=0){
						viewHolder.tagLayout.setVisibility(View.GONE);
					}



			}else if(Strings.equals(bean.getCircleType(), "2")){
				viewHolder.tagLayout.setVisibility(View.VISIBLE);
				viewHolder.tag.setText("我加入的圈子");
				if (position!=createList.size()){
					viewHolder.tagLayout.setVisibility(View.GONE);
				}

			}else{
					viewHolder.tagLayout.setVisibility(View.VISIBLE);
					viewHolder.tag.setText("推荐圈子");
					if (position!=createList.size()+joinList.size()){
						viewHolder.tagLayout.setVisibility(View.GONE);
					}
				}

		}
		// The listener is replaced on each bind so a recycled row opens its current circle. The
		// cast requires the adapter's context to be a MainActivity.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,CircleInfoActivity.class);
				intent.putExtra("CircleId",bean.getCircleId());
				intent.putExtra("CircleType",bean.getCircleType());
				intent.putExtra("position", position);
				((MainActivity) context).gotoActivityForResult(intent,MainActivity.CIRCLE);
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the row's child views so rebinding a recycled row skips the lookups.
	 */
	class ViewHolder {
		LinearLayout tagLayout;
	  TextView tag;
	  ImageView compaignIcon;
	  TextView compaignName;
	  TextView sportsTag;
	  TextView content;
	  TextView site;
	  ImageView siteLogo;
	  TextView peopleNumber;
	}
}
