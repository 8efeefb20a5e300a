package com.dalvivio.activity.adapter;

import android.content.Context;

import com.dalvivio.entity.info.TypeBean;

import java.util.List;

/**
 * 时间选择adapter: draws its TypeBeans as TypeAdapter does.
 */
public class TimeAdapter extends TypeAdapter {

    public TimeAdapter(List<TypeBean> data, Context context) {
        super(data, context);
    }
}
