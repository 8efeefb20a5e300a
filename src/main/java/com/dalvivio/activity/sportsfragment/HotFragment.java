/*
 * Shows a ListView from the hot layout and attaches a ChooseListAdapter over a list that starts
 * empty. onCreateView inflates the root view with a null parent, then runs initContext and
 * initView. initView finds compaign_list in that root view and sets the adapter on it. No header
 * is added, so every row in the list comes from the adapter.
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
import com.dalvivio.activity.adapter.ChooseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends Fragment {
    private Context context;
    private View view;
    private ListView hotList;
    private ChooseListAdapter chooseListAdapter;
    private List<String> datas;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.hot, null);
        initContext();
        initView();
        return view;
    }

    private void initContext() {
        context=getActivity();
    }

    private void initView() {
        // The root view must already be inflated here, because findViewById runs on the view field
        // assigned in onCreateView.
        hotList =(ListView)view.findViewById(R.id.compaign_list);
        datas =new ArrayList<>();
        chooseListAdapter=new ChooseListAdapter(datas, getActivity());
        hotList.setAdapter(chooseListAdapter);
    }
}
