package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;

/**
 * 附近弹窗的二级列表adapter
 * Lists row `position` of the sub entries, the one that belongs to the chosen parent entry.
 */
public class SubAdapter extends BaseAdapter {

    private Context context;
    private String[] datas;

    public SubAdapter(Context context, String[][] datas, int position) {
        this.context = context;
        this.datas = datas[position];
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
                    R.layout.sublist_item, null);
            viewHolder.text = (TextView) convertView.findViewById(R.id.textview1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.text.setText(datas[position]);
        return convertView;
    }

    class ViewHolder {
        TextView text;
    }
}
