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
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.entity.info.LikeItemBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 点赞的人：头像、昵称；点一行看这个人的主页
 */
public class FancierLikeAdapter extends BaseAdapter {

    private Context context;

    private List<LikeItemBean> likes;

    public FancierLikeAdapter(Context context, List<LikeItemBean> likes) {
        this.context = context;
        this.likes = likes;
    }

    @Override
    public int getCount() {
        return likes.size();
    }

    @Override
    public Object getItem(int position) {
        return likes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fancier_like_item, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_like_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_like_name);
        final LikeItemBean bean = likes.get(position);
        ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getBreviaryImagePath()), avatar,
                PhotoConfig.getCropRoundOptions());
        name.setText(DataUtil.cs(bean.getUserName()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonInfoActivity.class);
                intent.putExtra("UserId", bean.getUserId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
