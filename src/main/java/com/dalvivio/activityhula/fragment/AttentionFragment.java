/*
 * Shows a list backed by an adapter over a new, empty list of strings. Because that list is always
 * empty when the view is built, noneData attaches an empty-state view, and the ListView then shows
 * that view in place of its rows.
 */
package com.dalvivio.activityhula.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalvivio.R;
import com.dalvivio.activity.adapter.AttentionAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends Fragment{

	private View view;
	private Context context;
	private AttentionAdapter attentionAdapter;
	private ListView attentionList;
	private List<String> datas;
	private LayoutInflater inflater;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater is stored because noneData uses it later to inflate the placeholder.
		this.inflater  = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated with a null root, so it takes no layout params from container.
		view = inflater.inflate(R.layout.attention, null);
		initContext();
		initView();
		return view;
	}
	
	private void initContext() {
		context = this.getActivity();
	}
	
	private void initView(){
		attentionList = (ListView)view.findViewById(R.id.attention_list);
		// The list starts empty, so the isEmpty check below always succeeds on this path.
		datas = new ArrayList<String>();
		
		attentionAdapter = new AttentionAdapter(datas,getActivity());
		attentionList.setAdapter(attentionAdapter);
		if(datas.isEmpty()){
			noneData();
		}
	}
	
	/**
	 * Runs once per onCreateView. The placeholder starts GONE and is added to the list's parent.
	 * setEmptyView then lets the ListView show it while the adapter has no items.
	 */
	private void noneData() {
		if (datas.isEmpty()) {
			View emptyView = inflater.inflate(R.layout.empty_view, null);
			emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			emptyView.setVisibility(View.GONE);
			((ViewGroup) attentionList.getParent()).addView(emptyView);
			attentionAdapter.notifyDataSetChanged();
			attentionList.setEmptyView(emptyView);
		}
	}
}
