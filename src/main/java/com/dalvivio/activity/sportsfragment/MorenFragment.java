/*
 * Shows a ListView from the circle layout and backs it with a ChooseListAdapter over a list that
 * starts empty. onCreateView inflates that layout, stores it in the view field, and then runs
 * initContext and initView. initView finds compaign_list in the stored root view and sets the
 * adapter on it. No header is added, so the list shows only the adapter's rows.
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

public class MorenFragment extends Fragment {
    private Context context;
    private View view;
    private ListView morenList;
    private ChooseListAdapter chooseListAdapter;
    private List<String> datas;
    private LayoutInflater inflater;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.circle, null);
        initContext();
        initView();
        return view;
    }

    private void initContext() {
        context=getActivity();
    }

    private void initView() {
        // The root view must be inflated before this call, because the lookup uses the view field
        // assigned in onCreateView.
        morenList=(ListView)view.findViewById(R.id.compaign_list);
        datas=new ArrayList<>();
        chooseListAdapter=new ChooseListAdapter(datas, getActivity());
        morenList.setAdapter(chooseListAdapter);
    }
}
