package com.dalvivio.activity.adapter;

import android.content.Context;

import java.util.List;

/**
 * Home page banner pager adapter. The home banners (GetMainImage) are CircleImageBeans from the
 * same banner store as the circle page's, so they show and open exactly as CircleAdAdapter does.
 */
public class HomeAdAdapter extends CircleAdAdapter {

    public HomeAdAdapter(Context context, List<Object> imageIdList) {
        super(context, imageIdList);
    }
}
