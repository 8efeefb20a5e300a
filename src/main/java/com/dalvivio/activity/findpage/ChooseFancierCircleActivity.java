/*
 * Shows a grid of circles for one area, fetched once when the screen opens. onCreate adds the
 * layout into the base activity's content container, finds the views, hides the navigation bar,
 * attaches an adapter over the circles list and wires the back button. It then requests the
 * circles through NFacade, and a FancierCallback holding this activity receives the result.
 */
package com.dalvivio.activity.findpage;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.FancierCircleAdapter;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.FancierCircleBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.util.json.JSONUtil;

import java.util.ArrayList;
import org.json.me.JSONObjectDef;

public class ChooseFancierCircleActivity extends NfBaseActivity {

    private LinearLayout backButton = null;
    private LinearLayout locationView = null;
    private TextView locationText = null;
    private GridView photoGrid;
    FancierCircleAdapter adapter;
    ImageView emptyView;

    ArrayList<FancierCircleBean> circles = new ArrayList<FancierCircleBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.fancier_circle_layout, null);
        m_contentView.addView(view);
        initViews();
        initAdapter();
        initListeners();
        newProgress(context);
        loadCircles();
    }


    private void initViews() {
        backButton = (LinearLayout) findViewById(R.id.back_btn);
        locationView = (LinearLayout) findViewById(R.id.location_view);
        locationText = (TextView) findViewById(R.id.location_text);
        photoGrid = (GridView) findViewById(R.id.fancier_photo_list);
        emptyView = (ImageView)findViewById(R.id.tv_empty_view);
        // The empty-state image starts hidden.
        emptyView.setVisibility(View.GONE);
    }

    private void initAdapter() {
        getNavigationBar().setVisibility(View.GONE);
        adapter = new FancierCircleAdapter(context, circles);
        photoGrid.setAdapter(adapter);
    }

    private void initListeners() {
        backButton.setOnClickListener(new FancierBackClickListener(this));
    }

    private void loadCircles() {
        if(!DataUtil.isNetConnected(context)){
            // Without a network only a toast is shown and no request is made.
            toastShow("无网络连接", context);
        }else{
            JSONObjectDef urlParams = JSONUtil.createJSONObject();
            // The area ID is a fixed value; it is not taken from locationText or from the device
            // location.
            urlParams.put("AreaId", "330100");
            NFacade.get().getFancierCircles(urlParams,new FancierCallback(this));

        }
    }
}
