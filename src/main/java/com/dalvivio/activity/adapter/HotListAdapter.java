package com.dalvivio.activity.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 热门列表：每行显示一项
 */
public class HotListAdapter extends ArrayAdapter<String> {

    public HotListAdapter(List<String> datas, Context context) {
        super(context, android.R.layout.simple_list_item_1, datas);
    }
}
