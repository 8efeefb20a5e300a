/*
 * Shows a ListView from the hula_ranking layout, with a topview header and a HotListAdapter over a
 * list that starts empty. A tap on the header's more_quanzi text opens SearchMoreActivity.
 * onCreateView inflates the root view and then calls initContext, initView and setListener in that
 * order. setListener must run last, because the more field is only filled in initView, and calling
 * it earlier would throw on a null field.
 */
package com.dalvivio.activity.sportsfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.HotListAdapter;
import com.dalvivio.activityhula.SearchMoreActivity;

import java.util.ArrayList;
import java.util.List;

public class HulaFragment extends Fragment {
    private Context context;
    private View view;
    private ListView hulaList;
    private HotListAdapter hotListAdapter;
    private List<String> datas;
    private LayoutInflater inflater;
    private TextView more;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater=inflater;
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.hula_ranking, null);
        initContext();
        initView();
        // This call comes after initView because it uses the more field that initView sets.
        setListener();
        return view;
    }

    private void initContext() {
        context=getActivity();
    }

    private void initView() {
        datas=new ArrayList<>();
        hulaList=(ListView)view.findViewById(R.id.compaign_list);
        View view=inflater.inflate(R.layout.topview,null);
        // The lookup runs on the header view rather than the fragment root, so more_quanzi must be
        // defined in the topview layout.
        more=(TextView)view.findViewById(R.id.more_quanzi);
        hulaList.addHeaderView(view);
        hotListAdapter=new HotListAdapter(datas,getActivity());
        hulaList.setAdapter(hotListAdapter);
    }

    private void setListener() {
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call uses getActivity as the Intent context, so a tap only works while the
                // fragment is attached to an activity.
                startActivity(new Intent(getActivity(),SearchMoreActivity.class));
            }
        });
    }
}
