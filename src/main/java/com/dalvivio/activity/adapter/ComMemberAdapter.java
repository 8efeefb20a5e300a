/*
 * Lists CirclePeopleBean members with an avatar, a name and a sex icon, and opens a person screen
 * when a row is tapped. Rows reuse views through a ViewHolder kept in the row's tag, and setmList
 * appends to the list given at construction before refreshing. The click handler casts the context
 * to ActivityMembersActivity, so the adapter must be built with that activity as its context.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.ActivityMembersActivity;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.entity.info.CirclePeopleBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ComMemberAdapter extends BaseAdapter {

    /**
     * Held by reference; getCount calls size() on it directly, so it must be non-null.
     */
    private ArrayList<CirclePeopleBean> oList;
    private Context context;

    public ComMemberAdapter(ArrayList<CirclePeopleBean> datas,Context context) {
    	this.oList = datas;
    	this.context=context;
    }

    public List<CirclePeopleBean> getmList() {
        return oList;
    }

    /**
     * Appends each element to the existing list rather than replacing it, then redraws; mList must
     * be non-null.
     */
    public void setmList(List<CirclePeopleBean> mList) {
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
        // Positions at or past the size give null, e.g. 4 members and position 4 gives null.
        return oList != null ? oList.size() >= position + 1 ? oList
                .get(position) : null : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A new inflater is fetched from the context for each freshly created row.
            convertView = LayoutInflater.from(context).inflate(R.layout.com_members_item,
					null);
            viewHolder.memberName = (TextView) convertView
                    .findViewById(R.id.member_name);
            viewHolder.memberIcon = (ImageView) convertView
                    .findViewById(R.id.member_icon);
            viewHolder.memberSex = (ImageView) convertView
                    .findViewById(R.id.member_sex);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CirclePeopleBean bean = (CirclePeopleBean) getItem(position);
        if (bean != null) {
            // Remote avatars load with the suffix appended; otherwise any pending load is
            // cancelled and the image cleared so a recycled row does not show the previous member.
            if (DataUtil.isHttpPic(bean.getBreviaryImagePath())) {
                ImageLoader.getInstance().displayImage(
                        bean.getBreviaryImagePath() + "!small",
                        viewHolder.memberIcon);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.memberIcon);
                viewHolder.memberIcon.setImageDrawable(null);
            }

            viewHolder.memberName.setText(DataUtil.cs(bean.getUserName()));
            // 0 and 1 pick the two icons; any other value leaves the icon as the recycled row last
            // had it.
            if (bean.getSex() == 0) {
                viewHolder.memberSex
                        .setImageResource(R.drawable.icon_people_w);

            } else if (bean.getSex() == 1) {
                viewHolder.memberSex
                        .setImageResource(R.drawable.icon_people_m);

            }
        }
        // Replaced on every bind so the tap sends this row's user id under the "UserId" extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,PersonInfoActivity.class);
                intent.putExtra("UserId",bean.getUserId());
                ((ActivityMembersActivity)context).gotoActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's three subviews, stored as that row's tag.
     */
    class ViewHolder {
        ImageView memberIcon;
        TextView memberName;
        ImageView memberSex;
    }

}
