package com.dalvivio.activity.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.NowTopicBean;
import com.dalvivio.entity.req.NowTopicListEntity;
import com.dalvivio.util.DataUtil;

import java.util.ArrayList;

/**
 * 话题搜索页开头的标签：每个标签是 #话题名#，视图的 tag 是它的话题。
 */
public class TagAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NowTopicListEntity> tags;

    public TagAdapter(Context context, ArrayList<NowTopicListEntity> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_topic_tag, parent, false);
        NowTopicBean topic = tags.get(position).getNowtopicinfo();
        if (topic != null) {
            tagView.setText(context.getString(R.string.topic_name_format, DataUtil.cs(topic.getTopicName())));
        }
        tagView.setTag(tags.get(position));
        return tagView;
    }
}
