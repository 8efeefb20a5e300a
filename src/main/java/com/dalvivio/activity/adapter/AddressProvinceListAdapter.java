/*
 * Shows Address entries by name only, recycling rows through a Viewholder kept in each row's tag.
 * It reads the caller's list directly and has no selection marker or click handling.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;

import java.util.ArrayList;

import main.java.com.rockey.dao.gen.Address;

public class AddressProvinceListAdapter extends BaseAdapter{

	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<Address> addresses = null;

	public AddressProvinceListAdapter(Context context,
			ArrayList<Address> addresses) {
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
		// A new row is inflated and its text view cached only when no recycled row is passed in.
		if (convertView == null) {
			vh = new Viewholder();
			convertView = inflater.inflate(R.layout.address_province_list_item,
					null);
			vh.tv = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(vh);
		} else {
			vh = (Viewholder) convertView.getTag();
		}
		Address address = (Address) getItem(position);
		// A null entry leaves the recycled row's previous text in place.
		if (address != null) {
			vh.tv.setText(address.getName());
		}
		return convertView;
	}
	
	class Viewholder {
		private TextView tv = null;
	}
}
