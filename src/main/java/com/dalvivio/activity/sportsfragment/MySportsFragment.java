/*
 * Shows a ListView from the my_sports layout, with a topview header and a HotListAdapter over a
 * list that starts empty. onCreateView stores the inflater and the root view before calling
 * initView, which needs both: the root view to find compaign_list and the inflater to build the
 * header. initContext fills the context field from getActivity while onCreateView runs.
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

public class MySportsFragment extends Fragment {
    private Context context;
    private View view;
    private HotListAdapter hotListAdapter;
    private List<String> datas;
    private LayoutInflater inflater;
    private ListView mySportsList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.my_sports, null);
        initContext();
        initView();
        return view;
    }

    private void initContext() {
        context=getActivity();
    }

    private void initView() {
        datas=new ArrayList<>();
        mySportsList=(ListView)view.findViewById(R.id.compaign_list);
        // This local variable hides the view field, so the header is a new inflated view and the
        // field still points at the fragment root.
        View view=inflater.inflate(R.layout.topview,null);
        // The header is added before the adapter is set, the order older ListView releases
        // require.
        mySportsList.addHeaderView(view);
        hotListAdapter=new HotListAdapter(datas,getActivity());
        mySportsList.setAdapter(hotListAdapter);
    }
}
