/*
 * Shows a ListView from the compaigns layout and gives it a ChooseListAdapter over a list that
 * starts empty. onCreateView inflates the root view, then calls initContext and initView in that
 * order. No header is added here, so the ListView holds only the adapter's rows. The root is
 * inflated with a null parent, so the container is not used as its parent.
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

public class CompaignsFragment extends Fragment {
    private View view;
    private Context context;
    private ListView compaignsList;
    private ChooseListAdapter chooseListAdapter;
    private List<String> datas;
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.compaigns, null);
        initContext();
        initView();
        return view;
    }

    private void initContext() {
        context=getActivity();
    }



    private void initView() {
        // This lookup searches the root view inflated in onCreateView, which has to happen first
        // or the view field is still null.
        compaignsList=(ListView)view.findViewById(R.id.compaign_list);
        datas=new ArrayList<>();
        chooseListAdapter=new ChooseListAdapter(datas, getActivity());
        compaignsList.setAdapter(chooseListAdapter);
    }
}
