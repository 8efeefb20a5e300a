/*
 * Binds a growing list of MyVenueInfoBean items to list rows, each showing an icon, a name, grade
 * text, a star bar and a description. getView inflates a row once, caches its child views in a
 * ViewHolder stored as the view tag, and fills them from the bean at that position. setList
 * appends more beans and triggers a redraw. Tapping a row opens FindVenueDetailActivity with the
 * bean's ID, so the context must be an NfBaseActivity.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.FindVenueDetailActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MyVenueInfoBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.bar.StarBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyVenueAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyVenueInfoBean> arrayList;
    private ViewHolder vh = null;

    /**
     * Keeps the caller's list by reference, so appends made through setList also change that list.
     */
    public MyVenueAdapter(Context context, ArrayList<MyVenueInfoBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }


    public List<MyVenueInfoBean> getList() {
        return arrayList;
    }

    /**
     * Appends rather than replaces: existing rows stay, the new beans follow them, and the list
     * view is then told to rebind.
     */
    public void setList(List<MyVenueInfoBean> list) {
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an out-of-range position instead of throwing; with 3 items, position 3
        // fails 3 >= 4 and yields null.
        return (arrayList != null && arrayList.size() >= position + 1) ? arrayList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views looked up only once; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_venue_item, null);
            viewHolder.venueIcon = (ImageView) convertView.findViewById(R.id.venue_icon);
            viewHolder.venueName = (TextView) convertView.findViewById(R.id.venue_name);
            viewHolder.grade = (TextView) convertView.findViewById(R.id.grade);
            viewHolder.starBar = (StarBar) convertView.findViewById(R.id.starbar);
            viewHolder.course = (TextView) convertView.findViewById(R.id.course);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MyVenueInfoBean bean = (MyVenueInfoBean) getItem(position);
        if (bean != null) {
            viewHolder.venueName.setText(DataUtil.cs(bean.getName()));
            viewHolder.grade.setText(DataUtil.cs(bean.getGrade()));
            // The grade string is parsed as a float for the star bar, so "4.5" gives 4.5 stars; a
            // null grade shows 0 stars.
            if (bean.getGrade() != null) {
                viewHolder.starBar.setStars(Float.valueOf(bean.getGrade()).floatValue());
            } else {
                viewHolder.starBar.setStars(0f);
            }
            viewHolder.course.setText(DataUtil.cs(bean.getDescription()));

            // Only URLs that DataUtil.isHttpPic accepts are loaded, with "!small" appended;
            // anything else shows the ic_error drawable.
            if (DataUtil.isHttpPic(bean.getImageUrl())) {
                ImageLoader.getInstance().displayImage(bean.getImageUrl() + "!small", viewHolder.venueIcon);
            } else {
                viewHolder.venueIcon.setImageResource(R.drawable.ic_error);
            }
        }
        // The listener is set on every bind, so a recycled row opens the venue at its current
        // position, passed under the "VenueID" extra.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FindVenueDetailActivity.class);
                intent.putExtra("VenueID", bean.getID());
                ((NfBaseActivity) context).gotoActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView venueIcon;
        TextView venueName;
        TextView grade;
        StarBar starBar;
        TextView course;
    }
}
