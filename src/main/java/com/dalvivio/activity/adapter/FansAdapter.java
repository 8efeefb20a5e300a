package com.dalvivio.activity.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 粉丝列表：每行显示一位粉丝
 */
public class FansAdapter extends ArrayAdapter<String> {

    public FansAdapter(List<String> datas, Context context) {
        super(context, android.R.layout.simple_list_item_1, datas);
    }
}
