/*
 * Shows a ListView from the liveness layout, backed by a ChooseListAdapter over a list that starts
 * empty. onCreateView inflates the root view and then calls initContext and initView in that
 * order. initView finds compaign_list in the inflated root and sets the adapter on it. No header
 * is added. The context field holds the activity returned by getActivity when onCreateView runs.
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

public class LivenessFragment extends Fragment {
    private Context context;
    private View view;
    private ListView livenessList;
    private ChooseListAdapter chooseListAdapter;
    private List<String> datas;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.liveness, null);
        initContext();
        initView();
        return view;
    }

    private void initContext() {
        context=getActivity();
    }

    private void initView() {
        // This line needs the root view from onCreateView; if initView ran first, the view field
        // would still be null.
        livenessList=(ListView)view.findViewById(R.id.compaign_list);
        datas =new ArrayList<>();
        chooseListAdapter=new ChooseListAdapter(datas, getActivity());
        livenessList.setAdapter(chooseListAdapter);
    }
}
