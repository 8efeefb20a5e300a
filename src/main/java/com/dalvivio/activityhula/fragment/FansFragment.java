/*
 * Shows a list of fans through FansAdapter, backed by datas, and sets up an empty view for when
 * that list has no items. Because datas starts empty, initView always attaches the empty view when
 * the view is created.
 */
package com.dalvivio.activityhula.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.FansAdapter;

import java.util.ArrayList;
import java.util.List;

public class FansFragment extends Fragment {
    private View view;
    private Context context;
    private LayoutInflater inflater;
    private ListView fansList;
    private List<String> datas;
    private FansAdapter fansAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fans, null);
        initContext();
        initView();
        return view;
    }

    private void initContext() {
        context = getActivity();
    }

    private void initView() {
        fansList = (ListView) view.findViewById(R.id.fans_list);
        datas = new ArrayList<>();
        fansAdapter = new FansAdapter(datas, getActivity());
        fansList.setAdapter(fansAdapter);
        if (datas.isEmpty()) {
            noneData();
        }
    }

    private void noneData() {
        if (datas.isEmpty()) {
            // Inflated with no parent, so its layout params are set by hand to fill the list's
            // space.
            View emptyView = inflater.inflate(R.layout.empty_view, null);
            emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) fansList.getParent()).addView(emptyView);
            fansAdapter.notifyDataSetChanged();
            fansList.setEmptyView(emptyView);
        }
    }

}
