/*
 * Shows a ListView from the football layout, with a topview header and a HotListAdapter over a
 * list that starts empty. onCreateView keeps the inflater and the root view in fields before
 * calling initView. initView uses the root view to find compaign_list and the inflater to build
 * the header, so the order of these steps matters. The context field is filled from getActivity
 * before initView runs.
 */
package com.dalvivio.activity.sportsfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.HotListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FootballFragment extends Fragment {
    private Context context;
    private View view;
    private HotListAdapter hotListAdapter;
    private List<String> datas;
    private ListView footballList;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.football,null);
        initContext();
        initView();
        return view;
    }

    private void initContext() {
        context=getActivity();
    }

    private void initView() {
        datas=new ArrayList<>();
        footballList=(ListView)view.findViewById(R.id.compaign_list);
        // Declaring a local view here hides the field, so the header is a new inflated view and
        // the field still holds the fragment root.
        View view=inflater.inflate(R.layout.topview,null);
        footballList.addHeaderView(view);
        hotListAdapter=new HotListAdapter(datas,getActivity());
        footballList.setAdapter(hotListAdapter);
    }
}
