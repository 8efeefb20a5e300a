package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;

/**
 * 附近弹窗的一级列表adapter
 * The row at the selected position is drawn white with green text, the others on the grey
 * background, so the chosen channel stands out next to its sub list.
 */
public class ParentAdapter extends BaseAdapter {

    private Context context;
    private String[] datas;
    private int selectedPosition = -1;

    public ParentAdapter(Context context, String[] datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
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
                    R.layout.parentlist_item, null);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.colorlayout);
            viewHolder.text = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.text.setText(datas[position]);
        if (position == selectedPosition) {
            viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            viewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
            viewHolder.text.setTextColor(context.getResources().getColor(R.color.text_normal));
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView text;
    }
}
