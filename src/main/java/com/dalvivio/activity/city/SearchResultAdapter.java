package com.dalvivio.activity.city;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivio.R;

import java.util.ArrayList;

/**
 * 搜索匹配到的城市，每行一个城市名
 */
public class SearchResultAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<CityItem> cities;

    public SearchResultAdapter(CityListActivity activity, ArrayList<CityItem> cities) {
        this.inflater = LayoutInflater.from(activity);
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_list_item, parent, false);
            convertView.findViewById(R.id.city_letter).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.city_name)).setText(cities.get(position).getName());
        return convertView;
    }
}
