/*
 * Renders each saved venue as a row with an image, name, numeric grade, star bar and description,
 * and opens the venue's detail screen when the row is tapped. It works on the list object passed
 * to the constructor, which the owning activity also clears and refills. setList appends a page to
 * that list and refreshes the view. Rows reuse inflated views through a ViewHolder kept in each
 * view's tag.
 */
package com.dalvivio.module.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activityhula.VenueDetailActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.MyVenueInfoBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.bar.StarBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyVenueAdapter extends BaseAdapter {
    private ViewHolder vh = null;
    private Context context;
    private ArrayList<MyVenueInfoBean> arrayList;
    /**
     * Stores the caller's list by reference, so changes the caller makes to it show up here after
     * notifyDataSetChanged.
     */
    public MyVenueAdapter(Context context,ArrayList<MyVenueInfoBean> list) {
        this.context=context;
        arrayList=list;
    }

    public List<MyVenueInfoBean> getList(){
        return arrayList;
    }
    /**
     * Appends instead of replacing, which is how successive pages build up into one long list.
     */
    public void setList(List<MyVenueInfoBean> list){
        for(int i=0;i<list.size();i++ ){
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
        // A position past the end returns null instead of throwing; getView then leaves that row's
        // fields as they were.
        return (arrayList != null && arrayList.size() >= position + 1) ? arrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Inflate and look up child views only for a new row; a recycled row gets its holder back
        // from the tag.
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_venue_item, null);
            vh.venueIcon = (ImageView) convertView.findViewById(R.id.venue_icon);
            vh.venueName = (TextView) convertView.findViewById(R.id.venue_name);
            vh.grade = (TextView) convertView.findViewById(R.id.grade);
            vh.starBar = (StarBar) convertView.findViewById(R.id.starbar);
            vh.course=(TextView)convertView.findViewById(R.id.course);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final MyVenueInfoBean bean = (MyVenueInfoBean)getItem(position);
        if (null != bean) {
            vh.venueName.setText(DataUtil.cs(bean.getName()));
            vh.grade.setText(DataUtil.cs(bean.getGrade()));
            // A null grade shows zero stars; a non-null grade is parsed as a float, so it must be
            // a numeric string.
            if ( bean.getGrade()!=null)
                vh.starBar.setStars(Float.valueOf(bean.getGrade()));
            else
                vh.starBar.setStars(0f);
           vh.course.setText(DataUtil.cs(bean.getDescription()));
            ImageLoader.getInstance().displayImage(bean.getImageUrl()+"", vh.venueIcon);
        }
        // The listener is reset on every bind, so a recycled row opens the venue it shows now;
        // context must be an NfBaseActivity for the cast to work.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, VenueDetailActivity.class);
                intent.putExtra("VenueID",bean.getID());
                ((NfBaseActivity)context).gotoActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Caches one row's child views so rebinding skips findViewById.
     */
    class ViewHolder {
        ImageView venueIcon;//图标
        TextView venueName;//场馆名字
        TextView grade;//场馆评分
        StarBar starBar;
        TextView course;//场馆课程
    }
}
