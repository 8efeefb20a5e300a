package com.dalvivio.activity.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 关注列表：每行显示一位关注的人
 */
public class AttentionAdapter extends ArrayAdapter<String> {

    public AttentionAdapter(List<String> datas, Context context) {
        super(context, android.R.layout.simple_list_item_1, datas);
    }
}
