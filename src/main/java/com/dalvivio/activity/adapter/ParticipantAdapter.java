package com.dalvivio.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.entity.info.TopicNewPeopleBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 参与话题的人：头像、昵称、签名、是否已关注；点一行看这个人的主页 (回来时列表按结果改关注状态)
 */
public class ParticipantAdapter extends BaseAdapter {

    private Context context;

    private List<TopicNewPeopleBean> people;

    public ParticipantAdapter(Context context, List<TopicNewPeopleBean> people) {
        this.context = context;
        this.people = people;
    }

    public List<TopicNewPeopleBean> getDataList() {
        return people;
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.participant_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_participant_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_participant_name);
            holder.signature = (TextView) convertView.findViewById(R.id.tv_participant_signature);
            holder.concern = (TextView) convertView.findViewById(R.id.tv_participant_concern);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TopicNewPeopleBean bean = people.get(position);
        ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getImageUrl()), holder.avatar,
                PhotoConfig.getCropRoundOptions());
        holder.name.setText(DataUtil.cs(bean.getUserName()));
        holder.signature.setText(DataUtil.cs(bean.getSignature()));
        holder.concern.setText(bean.isConcern() ? "已关注" : "");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonInfoActivity.class);
                intent.putExtra("UserId", bean.getUserId());
                ((Activity) context).startActivityForResult(intent, 200);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView signature;
        TextView concern;
    }
}
