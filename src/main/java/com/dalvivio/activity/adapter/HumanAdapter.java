/*
 * Shows a grid of TypeBean options, and tapping an option toggles its text in or out of the public
 * choose list. The selected look is stored in the beans themselves as a text color and a
 * background, so getView only copies those values onto the row. A tap rewrites them and calls
 * notifyDataSetChanged to redraw. Entries are matched by text, so two beans with the same text
 * toggle the same entry in choose.
 */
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
import java.util.List;

/**
 * 人数选择adapter
 */
public class HumanAdapter extends BaseAdapter {

    private List<TypeBean> datas;
    private Context context;
    /**
     * Texts of the selected options in the order they were tapped. The list starts empty and
     * callers read it directly.
     */
    public List<String> choose;

    /**
     *
     * @param data  内容信息
     * @param context  context
     */
    public HumanAdapter(List<TypeBean> data, Context context) {
        super();
        this.datas = data;
        this.context = context;
        this.choose = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        // Returns the number of options; an empty list gives 0 either way.
        return datas.size()!=0?datas.size(): 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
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
        // setTextColor takes a color value rather than a resource id, which is why the click
        // handler stores the result of getColor in the bean.
        viewHolder.item.setTextColor(datas.get(position).getTextColorId());
        viewHolder.item.setBackgroundResource(datas.get(position).getBackgroundId());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap adds the text and applies the white, checked look. A second tap
                // finds the text in choose, removes it and restores the normal color and unchecked
                // shape.
                if (!choose.contains(datas.get(position).getText())){

                    choose.add(datas.get(position).getText());
                    datas.get(position).setTextColorId(context.getResources().getColor(R.color.white));
                    datas.get(position).setBackgroundId(R.drawable.check_btn_shape_after);
                    notifyDataSetChanged();
                }else
                    if (choose.contains(datas.get(position).getText())){

                        choose.remove(datas.get(position).getText());
                        datas.get(position).setTextColorId(context.getResources().getColor(R.color.text_normal_color));
                        datas.get(position).setBackgroundId(R.drawable.check_btn_shape);
                        notifyDataSetChanged();
                    }

            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView item;
    }

}
