/*
 * Shows a grid of activities, each cell with an image loaded by URL through ImageLoader and the
 * count of users who joined. The list given to the constructor is the one displayed, and setmList
 * rewrites that same list in place.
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
import com.dalvivio.entity.info.ActivityBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewActivityAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflate;
    private List<ActivityBean> oList;


    public List<ActivityBean> getmList() {
        return oList;
    }

    /**
     * Clears oList, then copies mList in. The identity check matters because clearing the same
     * list first would empty the source and leave nothing to copy. The grid is not told to redraw
     * here.
     */
    public void setmList(List<ActivityBean> mList) {
        if (mList == oList) {
            return;
        }
        oList.clear();
        for (int i = 0; i < mList.size(); i++) {
            oList.add(mList.get(i));

        }

    }

    public NewActivityAdapter(List<ActivityBean> oList, Context mContext) {
        super();
        this.mContext = mContext;

        this.oList = oList;
        this.inflate = LayoutInflater.from(mContext);


    }

    @Override
    public int getCount() {
        return oList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null. getView then skips filling, so a reused cell keeps its
        // earlier image and text.
        if (oList != null && oList.size() >= position + 1) {
            return oList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // A cell is inflated once, and its image and count views are kept in the tag for reuse.
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = inflate.inflate(R.layout.new_grid_item, null);
            viewHold.image = (ImageView) convertView.findViewById(R.id.image);
            viewHold.textView = (TextView) convertView.findViewById(R.id.totalnum);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        final ActivityBean beans = (ActivityBean) getItem(position);
        if (beans != null) {
            ImageLoader.getInstance().displayImage("" + DataUtil.cs(beans.getImage()), viewHold.image);
            viewHold.textView.setText(DataUtil.cs(beans.getJoinUsersCount()));
        }
        return convertView;
    }

    class ViewHold {
        ImageView image;
        TextView textView;
    }
}
