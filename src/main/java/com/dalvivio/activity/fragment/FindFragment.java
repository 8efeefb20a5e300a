/*
 * Shows the discovery tab with three entries. Training and venue open their search screens
 * directly. Nearby first checks for a stored token: with none, it starts the login flow, and
 * otherwise it opens the people finder with Type "nearby". Every launch goes through the hosting
 * MainActivity's gotoActivity, so the click handlers cast the context to MainActivity.
 */
package com.dalvivio.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.activity.FindPeopleActivity;
import com.dalvivio.activity.FindTrainActivity;
import com.dalvivio.activity.FindVenueActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.DataUtil;

public class FindFragment extends Fragment {
	private Context context;
	private View view;
	private LinearLayout train,venue,nearby;
	private LayoutInflater inflater;
	/**
	 * initView must follow the inflate, because it finds the three entries inside view;
	 * setListener must follow initView, because it attaches handlers to them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater=inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		view=inflater.inflate(R.layout.find, null);
		initContext();
		initView();
		setListener();
		return view;
	}

	private void initContext() {
		 context= getActivity();
	}


	private void initView() {
		train=(LinearLayout) view.findViewById(R.id.train);
		venue=(LinearLayout) view.findViewById(R.id.venue);
		nearby=(LinearLayout) view.findViewById(R.id.nearby);

	}
	private void setListener(){
		train.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)context).gotoActivity(new Intent(getActivity(),FindTrainActivity.class));
			}
		});
		venue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity)context).gotoActivity(new Intent(getActivity(),FindVenueActivity.class));

			}
		});
		nearby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing token sends the user to login instead of opening the nearby list,
				// which relies on being logged in.
				if(DataUtil.isNull(DataCenter.getInstance().getToken())){

					DataUtil.certiLogin(getActivity());

				}else{
					Intent intent = new Intent(getActivity(), FindPeopleActivity.class);
					intent.putExtra("Type", "nearby");
					((MainActivity)context).gotoActivity(intent);
				}
			}
		});
	}
}
