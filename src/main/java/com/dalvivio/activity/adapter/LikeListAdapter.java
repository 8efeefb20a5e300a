/*
 * Shows a list of LikeItemBean entries as like_item rows carrying each user's avatar and name,
 * reusing row views through a ViewHolder kept as the row's tag.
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
import com.dalvivio.entity.info.LikeItemBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LikeListAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private Context mContext;
    private List<LikeItemBean> oList;

    public LikeListAdapter(List<LikeItemBean> list, Context context) {
        mContext = context;
        oList = list;
        inflate = LayoutInflater.from(context);
    }

    public List<LikeItemBean> getmList() {
        return oList;
    }

    /**
     * Replaces the contents in place: the held list is cleared and refilled, so anyone holding it
     * sees the change, and passing the list from getmList leaves it empty because clear runs
     * first. No refresh is triggered here, so the caller must call notifyDataSetChanged.
     */
    public void setmList(List<LikeItemBean> mList) {
        oList.clear();
        for (int i = 0; i < mList.size(); i++) {
            oList.add(mList.get(i));
        }
    }

    @Override
    public int getCount() {
        // Both branches yield the list size.
        return oList.size() != 0 ? oList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return oList == null || oList.size() < position + 1 ? null : oList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // stored on it.
        if (convertView == null){
            viewHolder     =     new    ViewHolder();
            convertView    =     LayoutInflater.from(mContext).inflate(R.layout.like_item, null);
            viewHolder.user_icon  =   (ImageView) convertView.findViewById(R.id.user_icon);
            viewHolder.username   = (TextView) convertView.findViewById(R.id.username);
            viewHolder.time       = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else{
            viewHolder    = (ViewHolder) convertView.getTag();
        }

        // getItem yields null for an out-of-range position, and in that case the recycled row
        // keeps its previous content.
        LikeItemBean beans = (LikeItemBean) getItem(position);

        if (beans != null) {
            ImageLoader.getInstance().displayImage("" + DataUtil.cs(beans.getBreviaryImagePath()), viewHolder.user_icon);
            viewHolder.username.setText(DataUtil.cs(beans.getUserName()));


        }
        return convertView;
    }

    class ViewHolder{

        ImageView user_icon;
        TextView   username;
        TextView   time;
    }
}
