/*
 * Shows a list of CommendItemBean entries as discuss_item rows with avatar, user name, time and
 * content. The backing list is the caller's object: setmList empties it and copies the new entries
 * in, and getmList hands back that same list. Rows are recycled through a ViewHold tag, and
 * getView binds whatever getItem returns, leaving the row untouched when that is null.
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
import com.dalvivio.entity.info.CommendItemBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommendListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflate;
    private List<CommendItemBean> oList;

    public CommendListAdapter(List<CommendItemBean> pList, Context pContext) {
        this.mContext = pContext;
        this.oList = pList;
        inflate = LayoutInflater.from(pContext);
    }

    /**
     * Returns the live backing list, not a copy, so edits through it change what the adapter
     * shows.
     */
    public List<CommendItemBean> getmList() {
        return oList;

    }

    /**
     * Clears first, so the result holds exactly mList's elements. It does not call
     * notifyDataSetChanged; the caller must do that for the view to redraw.
     */
    public void setmList(List<CommendItemBean> mList) {
        this.oList.clear();
        for (int i = 0; i < mList.size(); i++) {
            oList.add(mList.get(i));
        }
    }


    @Override
    public int getCount() {
        // Both branches give the list size; an empty list gives 0.
        return oList.size() != 0 ? oList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null for any position at or past the end, e.g. position 5 in a five-item list, so
        // getView skips binding that row.
        return oList != null
                && oList.size() >= (position + 1) ? oList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHold viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.discuss_item, null);
            viewHolder.user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
            viewHolder.username = (TextView) convertView.findViewById(R.id.username);
            viewHolder.message = (TextView) convertView.findViewById(R.id.message);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHold) convertView.getTag();
        }
        CommendItemBean beans = (CommendItemBean) getItem(position);
        if (beans != null) {
            ImageLoader.getInstance().displayImage("" + DataUtil.cs(beans.getImageUrl()), viewHolder.user_icon);
            viewHolder.username.setText(DataUtil.cs(beans.getUserName()));
            viewHolder.time.setText(DataUtil.cs(beans.getCreateTime()));
            viewHolder.message.setText(DataUtil.cs(beans.getContent()));
        }
        return convertView;
    }

    class ViewHold {
        ImageView user_icon;
        TextView username;
        TextView message;
        TextView time;
    }
}
