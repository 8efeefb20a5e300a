/*
 * Supplies quanzi_list_item rows to an adapter view, backed by a string list that addItem can
 * extend. Rows are inflated and their child views cached in a ViewHold tag, but getView writes no
 * data into them, and getCount reports ten rows whatever the list holds.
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

import java.util.List;

public class ChooseListAdapter extends BaseAdapter {
    private List<String> datas;
    private LayoutInflater inflate;
    private Context context;
    public ChooseListAdapter(List<String> pList, Context pContext){
        this.datas = pList;
        this.context = pContext;
        inflate  = LayoutInflater.from(pContext);
    }

    @Override
    public int getCount() {
        // Fixed count: the view asks for positions 0 to 9 regardless of datas.size().
        return 10;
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
        ViewHold viewHold = null;
        // Inflate and cache the child views only for a fresh row; a recycled row brings its holder
        // back through getTag.
        if(convertView == null){
            convertView = inflate.inflate(R.layout.quanzi_list_item, null);
            viewHold = new ViewHold();
            viewHold.icon = (ImageView) convertView.findViewById(R.id.icon);

            viewHold.compaign_name = (TextView) convertView.findViewById(R.id.compaign_name);
            viewHold.personal_count = (TextView) convertView.findViewById(R.id.personal_count);
            viewHold.compaign_count = (TextView) convertView.findViewById(R.id.compaign_count);
            viewHold.rank_level = (ImageView) convertView.findViewById(R.id.rank_level);

            convertView.setTag(viewHold);
        }else{
            viewHold = (ViewHold) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Adds to the shared list without calling notifyDataSetChanged, so the view only picks the
     * change up when something else refreshes it.
     */
    public void addItem(String string){
        this.datas.add(string);
    }

    class ViewHold{
        ImageView icon;
        TextView compaign_name;
        TextView personal_count;
        TextView compaign_count;
        ImageView rank_level;
    }

}
