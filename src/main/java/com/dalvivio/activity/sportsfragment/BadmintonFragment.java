/*
 * Shows a ListView taken from the badminton layout, with a topview header above the rows and a
 * HotListAdapter supplying the rows. onCreateView stores the inflater and inflates the root view,
 * then calls initContext and initView. initView reads both the root view and the stored inflater,
 * so it must run after they are set. The data list is created empty and passed straight to the
 * adapter.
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

public class BadmintonFragment extends Fragment {
    private Context context;
    private View view;
    private ListView badmintonList;
    private HotListAdapter hotListAdapter;
    private List<String> datas;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.badminton, null);
        initContext();
        initView();
        return view;
    }

    private void initContext() {
        context=getActivity();
    }

    private void initView() {
        datas=new ArrayList<>();
        badmintonList=(ListView)view.findViewById(R.id.compaign_list);
        // This local variable hides the view field, so the header is inflated as its own view and
        // the field still points at the fragment root.
        View view=inflater.inflate(R.layout.topview,null);
        // The header is added before setAdapter because older ListView releases only accept header
        // views before an adapter is set.
        badmintonList.addHeaderView(view);
        hotListAdapter=new HotListAdapter(datas,getActivity());
        badmintonList.setAdapter(hotListAdapter);
    }
}
