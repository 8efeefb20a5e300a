package com.dalvivio.activity.city;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.dalvivio.R;

import main.java.com.rockey.dao.gen.SearchCity;

/**
 * 城市列表：前三行是分类（历史访问、附近热门、国内热门），各带一格城市按钮；之后每行一个城市，
 * 每个字母的第一个城市上方显示该字母
 */
public class CityListAdapter extends BaseAdapter {

    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_CITY = 1;

    private final CityListActivity activity;
    private final LayoutInflater inflater;
    private final List<CityItem> items;
    private final List<CityItem> nearbys;
    private final List<CityItem> hots;
    private final List<SearchCity> searches;

    public CityListAdapter(CityListActivity activity, List<CityItem> items, List<CityItem> nearbys,
                           List<CityItem> hots, List<SearchCity> searches) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.nearbys = nearbys;
        this.hots = hots;
        this.searches = searches;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < 3 ? TYPE_CATEGORY : TYPE_CITY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_CATEGORY) {
            return getCategoryView(position, convertView, parent);
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_list_item, parent, false);
        }
        TextView letterView = (TextView) convertView.findViewById(R.id.city_letter);
        TextView nameView = (TextView) convertView.findViewById(R.id.city_name);
        CityItem item = items.get(position);
        String letter = activity.cityHelper.getFirstLetter(item.getSortName());
        String previous = position > 3 ? activity.cityHelper.getFirstLetter(items.get(position - 1).getSortName()) : "";
        if (letter.equals(previous)) {
            letterView.setVisibility(View.GONE);
        } else {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(letter);
        }
        nameView.setText(item.getName());
        return convertView;
    }

    private View getCategoryView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_list_category_item, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(R.id.category_title);
        GridView gridView = (GridView) convertView.findViewById(R.id.category_grid);
        titleView.setText(items.get(position).getName());
        final List<String> names = new ArrayList<String>();
        final List<String> codes = new ArrayList<String>();
        if (position == 0) {
            if (searches != null) {
                for (SearchCity city : searches) {
                    names.add(city.getSearchName());
                    codes.add(city.getSearchCode());
                }
            }
        } else {
            for (CityItem city : position == 1 ? nearbys : hots) {
                names.add(city.getName());
                codes.add(city.getCode());
            }
        }
        gridView.setAdapter(new ArrayAdapter<String>(activity, R.layout.city_list_grid_item, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                new CityItemClickListener(activity).choose(names.get(index), codes.get(index));
            }
        });
        return convertView;
    }
}
