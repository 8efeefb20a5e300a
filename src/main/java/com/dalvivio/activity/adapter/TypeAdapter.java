package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.TypeBean;

import java.util.List;

/**
 * 类型选择adapter
 * The screen's grid click toggles each TypeBean; this adapter only draws the text, colour and
 * background the bean holds.
 */
public class TypeAdapter extends BaseAdapter {

    private List<TypeBean> datas;
    private Context context;

    /**
     *
     * @param data  内容信息
     * @param context  context
     */
    public TypeAdapter(List<TypeBean> data, Context context) {
        super();
        this.datas = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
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
                    R.layout.choose_grid_item, null);
            viewHolder.item = (TextView) convertView.findViewById(R.id.item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item.setText(datas.get(position).getText()); //设置文字
        viewHolder.item.setTextColor(datas.get(position).getTextColorId());
        viewHolder.item.setBackgroundResource(datas.get(position).getBackgroundId());
        return convertView;
    }

    class ViewHolder {
        TextView item;
    }

}
