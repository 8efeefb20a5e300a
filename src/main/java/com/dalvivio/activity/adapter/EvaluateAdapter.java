package com.dalvivio.activity.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动评价列表：每行显示一条评价；没有数据（null）时为空列表
 */
public class EvaluateAdapter extends ArrayAdapter<String> {

    public EvaluateAdapter(Context context, List<String> datas) {
        super(context, android.R.layout.simple_list_item_1, datas != null ? datas : new ArrayList<String>());
    }
}
