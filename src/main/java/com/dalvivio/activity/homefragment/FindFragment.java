/*
 * Shows three entries (training, venues and nearby people), each opening its activity through the
 * host's gotoActivity. The nearby entry needs a login token. Without one it calls
 * DataUtil.certiLogin instead, and with one it opens FindPeopleActivity with the extra "Type" set
 * to "nearby". Because context is cast to MainActivity, this fragment only works when hosted by
 * MainActivity.
 */
package com.dalvivio.activity.homefragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvivio.R;
import com.dalvivio.activity.MainActivity;
import com.dalvivio.activityhula.FindPeopleActivity;
import com.dalvivio.activityhula.TrainActivity;
import com.dalvivio.activityhula.VenueActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.util.DataUtil;

/**
 * 发现页：培训、场馆、附近的人
 */
public class FindFragment extends Fragment {
	private LayoutInflater inflater;
	private Context context;
	private LinearLayout train;
	private LinearLayout venue;
	private LinearLayout nearby;

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.find, null);
		initContext();
		initView();
		setListener();
		return view;
	}

	private void initContext() {
		// The click listeners rely on this captured activity, so it must be set before they fire.
		this.context=getActivity();
	}

	private void initView() {
		train = (LinearLayout) view.findViewById(R.id.train);
		venue = (LinearLayout) view.findViewById(R.id.venue);
		nearby = (LinearLayout) view.findViewById(R.id.nearby);
	}

	private void setListener() {
		train.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) context).gotoActivity(new Intent(getActivity(),
						TrainActivity.class));

			}
		});
		venue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) context).gotoActivity(new Intent(getActivity(),
						VenueActivity.class));

			}
		});
		nearby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A token that DataUtil.isNull treats as empty sends the user to login instead of
				// the nearby list.
				if(DataUtil.isNull(DataCenter.getInstance().getToken())){
					DataUtil.certiLogin(getActivity());
				}else{
					Intent intent=new Intent(getActivity(),
							FindPeopleActivity.class);
					intent.putExtra("Type", "nearby");
					((MainActivity) context).gotoActivity(intent);
				}
			}
		});
	}

}
