package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.TypeBean;

import java.util.ArrayList;

/**
 * 标签选择adapter
 * Shows each category name with the colour and background its TypeBean holds; the screen's grid
 * click does the choosing.
 */
public class SignInfoAdapter extends BaseAdapter {

    private ArrayList<TypeBean> lists;
    private Context context;

    public SignInfoAdapter(ArrayList<TypeBean> lists, Context context) {
        super();
        this.lists = lists;
        this.context = context;
    }

    /**
     * Replaces the shown categories with the ones loaded from the server and redraws the grid.
     */
    public void setLists(ArrayList<TypeBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.signinfo_grid_item, null);
            viewHolder.item = (TextView) convertView.findViewById(R.id.item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TypeBean bean = lists.get(position);
        viewHolder.item.setText(bean.getActivityCategoryName()); //设置标签名称
        viewHolder.item.setTextColor(bean.getTextColorId());
        viewHolder.item.setBackgroundResource(bean.getBackgroundId());
        return convertView;
    }

    class ViewHolder {
        TextView item;
    }

}
