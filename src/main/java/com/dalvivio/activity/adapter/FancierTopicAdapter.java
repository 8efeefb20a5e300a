package com.dalvivio.activity.adapter;

import android.app.Activity;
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
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.activity.circlepage.circlehot.FancierTopicInfoActivity;
import com.dalvivio.entity.info.FancierTopicItemBean;
import com.dalvivio.entity.req.FancierTopicListEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 圈子动态：第 0 行是圈子的头部 (setHeaderView)，后面每行一条动态。点动态看详情 (结果回到请求码 100)，
 * 点头像看这个人的主页 (结果回到请求码 200)，点分享交给 ShareTopic。
 */
public class FancierTopicAdapter extends BaseAdapter {

    /** 点了第 position 条动态的分享 */
    public interface ShareTopic {
        void shareTopic(int position);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TOPIC = 1;

    private Context context;

    private ArrayList<FancierTopicListEntity> list;

    private int screenWidth;

    private View headerView;

    private ShareTopic shareTopicListener;

    public FancierTopicAdapter(Context context, ArrayList<FancierTopicListEntity> list, int screenWidth) {
        this.context = context;
        this.list = list;
        this.screenWidth = screenWidth;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public ArrayList<FancierTopicListEntity> getList() {
        return list;
    }

    public void setList(ArrayList<FancierTopicListEntity> list) {
        this.list = list;
    }

    public void setShareTopicListener(ShareTopic shareTopicListener) {
        this.shareTopicListener = shareTopicListener;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getCount() {
        return list.size() + headerCount();
    }

    @Override
    public Object getItem(int position) {
        return position < headerCount() ? headerView : list.get(position - headerCount());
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
        return position < headerCount() ? TYPE_HEADER : TYPE_TOPIC;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headerCount()) {
            return headerView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fancier_topic_item, parent, false);
        }
        final int index = position - headerCount();
        final FancierTopicItemBean topic = list.get(index).getTopicinfo();
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_topic_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_topic_name);
        TextView time = (TextView) convertView.findViewById(R.id.tv_topic_time);
        TextView content = (TextView) convertView.findViewById(R.id.tv_topic_content);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_topic_image);
        TextView praise = (TextView) convertView.findViewById(R.id.tv_topic_praise);
        TextView comment = (TextView) convertView.findViewById(R.id.tv_topic_comment);
        TextView share = (TextView) convertView.findViewById(R.id.tv_topic_share);
        if (topic == null) {
            ImageLoader.getInstance().cancelDisplayTask(avatar);
            ImageLoader.getInstance().cancelDisplayTask(image);
            avatar.setImageDrawable(null);
            image.setVisibility(View.GONE);
            name.setText("");
            time.setText("");
            content.setText("");
            praise.setText("");
            comment.setText("");
            share.setOnClickListener(null);
            avatar.setOnClickListener(null);
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            return convertView;
        }
        ImageLoader.getInstance().displayImage(DataUtil.cs(topic.getBreviaryImagePath()), avatar,
                PhotoConfig.getCropRoundOptions());
        name.setText(DataUtil.cs(topic.getUserName()));
        time.setText(DataUtil.cs(topic.getCreateTime()));
        content.setText(DataUtil.cs(topic.getContent()));
        // 有图时只显示第一张，宽度占屏幕的一半
        if (topic.getBreviaryImagePaths() != null && topic.getBreviaryImagePaths().size() > 0) {
            image.setVisibility(View.VISIBLE);
            image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, screenWidth / 2));
            ImageLoader.getInstance().displayImage(topic.getBreviaryImagePaths().get(0) + "!small", image);
        } else {
            image.setVisibility(View.GONE);
        }
        praise.setText(String.valueOf(topic.getPraiseNum()));
        comment.setText(String.valueOf(topic.getCommentNum()));
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareTopicListener != null) {
                    shareTopicListener.shareTopic(index);
                }
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonInfoActivity.class);
                intent.putExtra("UserId", topic.getUserId());
                ((Activity) context).startActivityForResult(intent, 200);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FancierTopicInfoActivity.class);
                intent.putExtra("topicId", topic.getFancierTopicId());
                intent.putExtra("position", index);
                intent.putExtra("bean", topic);
                ((Activity) context).startActivityForResult(intent, 100);
            }
        });
        return convertView;
    }
}
