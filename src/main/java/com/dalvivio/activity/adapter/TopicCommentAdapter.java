package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.CommendItemBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 动态详情的列表：第 0 行是动态本身 (headerView)，后面每行一条评论 (discuss_item)
 */
public class TopicCommentAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;

    private Context context;

    private List<CommendItemBean> comments;

    private View headerView;

    public TopicCommentAdapter(Context context, List<CommendItemBean> comments, View headerView) {
        this.context = context;
        this.comments = comments;
        this.headerView = headerView;
    }

    @Override
    public int getCount() {
        return comments.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : comments.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_COMMENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return headerView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.discuss_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.user_icon);
        TextView name = (TextView) convertView.findViewById(R.id.username);
        TextView message = (TextView) convertView.findViewById(R.id.message);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        CommendItemBean bean = comments.get(position - 1);
        ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getImageUrl()), icon);
        name.setText(DataUtil.cs(bean.getUserName()));
        message.setText(DataUtil.cs(bean.getContent()));
        time.setText(DataUtil.cs(bean.getCreateTime()));
        return convertView;
    }
}
