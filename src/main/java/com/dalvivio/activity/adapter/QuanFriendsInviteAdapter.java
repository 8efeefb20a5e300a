/*
 * Lists friends who can be invited to the circle whose id is given at construction. Each row shows
 * the friend's avatar, name, sex icon, and an invite or invited label taken from the bean's check
 * flag. Tapping a row's state area sends an invite for that one friend through NFacade.inviteUser,
 * provided the network is up. On success the bean is marked checked and the list refreshed; on
 * failure the server's error message is toasted. When offline, a toast is shown and the state area
 * is disabled until the next bind enables it again.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.FriendBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArrayDef;
import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class QuanFriendsInviteAdapter extends BaseAdapter{
	private ArrayList<FriendBean> oList;
	private Context context;
	private String agree ="#11D672";
	String circleid;
	 /**
	  * The given list is stored without copying, and setmList appends into it.
	  */
	 public QuanFriendsInviteAdapter(ArrayList<FriendBean> datas,Context context,String circleid) {
		 super();
		 this.oList = datas;
		 this.circleid=circleid;
		 this.context=context;
	}

    public List<FriendBean> getmList() {
        return oList;
    }
    /**
     * Adds the new friends after those already loaded, which suits paging, and then redraws.
     */
    public void setmList(List<FriendBean> mList) {
        for (int i=0;i< mList.size();i++){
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
		// A position at or past the end returns null instead of throwing, and getView then leaves
		// the row's old content in place.
		return (oList!=null&&oList.size()>=position+1)?oList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.quan_friend_item, null);
			viewHolder.state = (LinearLayout) convertView.findViewById(R.id.state);
			viewHolder.memberIcon = (ImageView) convertView.findViewById(R.id.member_icon);
			viewHolder.memberSex = (ImageView) convertView.findViewById(R.id.member_sex);
			viewHolder.memberName = (TextView) convertView.findViewById(R.id.member_name);
			viewHolder.result = (TextView) convertView.findViewById(R.id.result);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}

		final FriendBean bean=(FriendBean) getItem(position);

		// Enabled again on every bind because an offline tap disables it, and a recycled row would
		// otherwise stay disabled.
		viewHolder.state.setEnabled(true);
		if(bean!=null){
			if(DataUtil.isHttpPic(bean.getBreviaryImagePath())){
				ImageLoader.getInstance().displayImage(bean.getBreviaryImagePath()+"!small",viewHolder.memberIcon);
			}else{
				viewHolder.memberIcon.setImageResource(R.drawable.ic_error);
			}

			viewHolder.memberName.setText(DataUtil.cs(bean.getUserName()));
			
			// "0" and "1" pick the two sex icons. Any other value clears the icon so a recycled
			// row doesn't show the previous friend's.
			if("0".equals(bean.getSex())){
				viewHolder.memberSex.setImageResource(R.drawable.icon_people_w);
			}else if("1".equals(bean.getSex())){
				viewHolder.memberSex.setImageResource(R.drawable.icon_people_m);
			}else{
				viewHolder.memberSex.setImageDrawable(null);
			}
			if(bean.isCheck()){
				viewHolder.result.setText("已邀请");
			}else{
				viewHolder.result.setText("邀请");
			}
		}

		// A final copy lets the click listener reach this row's views.
		final ViewHolder holder=viewHolder;
		viewHolder.state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The context must be an NfBaseActivity for the toast cast to work.
				if(!DataUtil.isNetConnected(context)){
					((NfBaseActivity)context).toastShow("无网络连接",context);
					holder.state.setEnabled(false);
				}else{
					// Each tap invites exactly one user, wrapped in an array to match the request
					// format.
					String [] userids={bean.getUserId()};
					reqInvite(userids,holder,position);
				}
			}
		});
		
		return convertView;
	}
	class ViewHolder{
		LinearLayout state;
		ImageView memberIcon;
		ImageView memberSex;
		TextView memberName;
		TextView result;
	}

	//创建圈子邀请
	private void reqInvite(String[] UserId,final ViewHolder view,final int position){
		// The request carries UserIDs as a JSON array, an empty Content, the CircleID, and the
		// user's Token when a user is present.
		JSONObjectDef params=JSONUtil.createJSONObject();

		JSONArrayDef arrayDef=JSONUtil.createJSONArray();
		try {
			arrayDef.put(0,UserId[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("UserIDs",arrayDef);
		params.put("Content","");
		params.put("CircleID",circleid);
		// 接口要加Token
		try{if(!DataUtil.isNull(DataCenter.getInstance().getUser()))
			params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
		}catch(Exception e){
			// If reading the user or token throws, the invite is dropped without notice.
			return;
		}

		NFacade.get().inviteUser(params,new HttpCallBack() {
			@Override
			public void execute(ResultResponse response) {
				JSONObjectDef jsonstring = null;
				Gson gson=new Gson();
				try {
					// The reply's data is parsed as JSON, and its payload sits under key "d".
					jsonstring= JSONUtil.createJSONObject(response.getData());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONObjectDef json=EntityParser.getJSONObject("d",jsonstring,null);

				if(!DataUtil.isNull(json)){
					BaseRespEntity  createEntity;
					try {
						// A payload that Gson cannot map to BaseRespEntity ends the callback
						// silently.
						createEntity=gson.fromJson(DataUtil.cs(json.toString()),BaseRespEntity.class);
					}catch (Exception e){
						return;
					}
					// The position captured at click time is used here to find the bean again.
					if(createEntity.getIsSuccess()){

						// Marking the bean as checked keeps "已邀请" on later rebinds. The text is
						// also set on the captured holder right away, and the list is refreshed so a
						// holder rebound to another friend meanwhile shows that friend's state again.
						final FriendBean bean=(FriendBean) getItem(position);
						view.result.setText("已邀请");
						bean.setIsCheck(true);
						notifyDataSetChanged();

					}else{
						((NfBaseActivity)context).toastShow(createEntity.getErrorMsg(),context);
					}
				}

			}
		});
	}
}
