package com.dalvivio.activityhula.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.TrendsAdapter;

import java.util.ArrayList;

/**
 * 动态列表：TrendsAdapter 的行，点一行打开话题详情
 */
public class TrendsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trends, null);
        ListView trendsList = (ListView) view.findViewById(R.id.trends_list);
        trendsList.setAdapter(new TrendsAdapter(new ArrayList<String>(), getActivity()));
        return view;
    }
}
