/*
 * Shows a ListView from the basketball layout, with a topview header and a HotListAdapter over a
 * list that starts empty. onCreateView saves the inflater and inflates the root view before
 * calling initContext and initView. initView needs both values: it looks up compaign_list in the
 * root view and uses the saved inflater to build the header, so calling it earlier would fail on
 * null fields.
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

public class BasketballFragment extends Fragment {
    private Context context;
    private View view;
    private HotListAdapter hotListAdapter;
    private List<String> datas;
    private LayoutInflater inflater;
    private ListView basketBallList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.basketball, null);
        initContext();
        initView();
        return view;
    }

    private void initContext() {
        context=getActivity();
    }

    private void initView() {
        datas=new ArrayList<>();
        basketBallList=(ListView)view.findViewById(R.id.compaign_list);
        // The local variable named view hides the field, so the header gets its own inflated view
        // and the field keeps the fragment root.
        View view=inflater.inflate(R.layout.topview,null);
        basketBallList.addHeaderView(view);
        hotListAdapter=new HotListAdapter(datas,getActivity());
        basketBallList.setAdapter(hotListAdapter);
    }
}
