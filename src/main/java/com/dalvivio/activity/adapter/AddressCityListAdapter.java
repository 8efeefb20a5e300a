/*
 * Shows Address entries by name, with a marker icon visible only on entries whose isChoosen flag
 * is set. Rows are recycled through a Viewholder kept in each row's tag. The adapter reads the
 * caller's list directly, so changes made to that list show after notifyDataSetChanged.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.Address;

public class AddressCityListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<Address> addresses = null;

	public AddressCityListAdapter(Context context, ArrayList<Address> addresses) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds check: a position outside the list throws from ArrayList.get.
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder vh = null;
		if (convertView == null) {
			vh = new Viewholder();
			convertView = inflater.inflate(R.layout.address_city_list_item,
					null);
			vh.tv = (TextView) convertView.findViewById(R.id.address);
			vh.choosenIcon = (ImageView) convertView
					.findViewById(R.id.choosen_icon);
			convertView.setTag(vh);
		} else {
			vh = (Viewholder) convertView.getTag();
		}
		Address address = (Address) getItem(position);
		if (address != null) {
			vh.tv.setText(address.getName());
			// Visibility is set in both branches so a recycled row never keeps another entry's
			// marker.
			if (address.isChoosen()) {
				vh.choosenIcon.setVisibility(View.VISIBLE);
			} else {
				vh.choosenIcon.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Caches the two subviews of one row, stored as that row's tag.
	 */
	class Viewholder {
		private TextView tv = null;
		private ImageView choosenIcon = null;
	}
}
