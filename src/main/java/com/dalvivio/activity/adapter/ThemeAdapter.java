package com.dalvivio.activity.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子的主题列表：每行显示一个主题；没有数据（null）时为空列表
 */
public class ThemeAdapter extends ArrayAdapter<String> {

    public ThemeAdapter(List<String> datas, Context context) {
        super(context, android.R.layout.simple_list_item_1, datas != null ? datas : new ArrayList<String>());
    }
}
