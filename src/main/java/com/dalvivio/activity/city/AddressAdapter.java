package com.dalvivio.activity.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.Address;
import com.dalvivio.util.DataUtil;

import java.util.ArrayList;

/**
 * 搜到的地点：地点名（搜索词标绿）和详细地址。点一行把该地点作为 "Address" 交回打开本页的界面并关闭
 */
public class AddressAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final ArrayList<Address> addresses;
    private String keyword = "";

    public AddressAdapter(Context context, ArrayList<Address> addresses) {
        // 列表是界面的那一份，界面清空它后 notifyDataSetChanged 即可
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addresses = addresses;
    }

    /**
     * 追加一页地点
     */
    public void addData(ArrayList<Address> data, String keyword, boolean isSelectingAddress) {
        this.keyword = DataUtil.cs(keyword);
        addresses.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_list, parent, false);
        }
        TextView siteView = (TextView) convertView.findViewById(R.id.site);
        TextView detailView = (TextView) convertView.findViewById(R.id.site_detail);
        final ImageView chooseIcon = (ImageView) convertView.findViewById(R.id.choose_icon);
        final Address address = addresses.get(position);
        String name = DataUtil.cs(address.getAddress());
        SpannableString text = new SpannableString(name);
        int start = keyword.length() > 0 ? name.indexOf(keyword) : -1;
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#2ba367")), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        siteView.setText(text);
        detailView.setText(DataUtil.cs(address.getStreet()));
        chooseIcon.setVisibility(View.INVISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseIcon.setVisibility(View.VISIBLE);
                Intent data = new Intent();
                data.putExtra("Address", address);
                ((Activity) context).setResult(Activity.RESULT_OK, data);
                ((Activity) context).finish();
            }
        });
        return convertView;
    }
}
