/*
 * Shows a ListView from the counts layout, backed by a ChooseListAdapter over a list that starts
 * empty. onCreateView inflates the root view and then runs initContext and initView, which look up
 * compaign_list inside that root view. The layouts in this package reuse the same list id, so the
 * same lookup works for each of them. No header view is added to the list.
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

public class CountsFragment extends Fragment {
    private Context context;
    private View view;
    private ListView countsList;
    private ChooseListAdapter chooseListAdapter;
    private List<String> datas;
    private LayoutInflater inflater;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.counts, null);
        initContext();
        initView();
        return view;
    }

    private void initContext() {
        context=getActivity();
    }

    private void initView() {
        // This method depends on the root view assigned in onCreateView; calling it first would
        // dereference a null field.
        countsList=(ListView)view.findViewById(R.id.compaign_list);
        datas=new ArrayList<>();
        chooseListAdapter=new ChooseListAdapter(datas, getActivity());
        countsList.setAdapter(chooseListAdapter);
    }
}
