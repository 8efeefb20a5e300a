/*
 * Feeds a list of ActivityBean rows to an Android adapter view, one more_new_small_item layout per
 * row. The adapter keeps the caller's list and grows it through setmList, which appends and then
 * asks attached views to redraw. getView reuses recycled rows through a ViewHold stored as the
 * view tag, then fills the images, time, enrollment count, details and pay-type badge from the
 * bean at that position.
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
import com.dalvivio.entity.info.ActivityBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.head.CircleView;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ActivityGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflate;
    /**
     * Same list object the caller passed in, so appends made here are visible to the caller too.
     */
    private List<ActivityBean> oList;

    public ActivityGridAdapter(List<ActivityBean> pList, Context pContext) {
        this.mContext = pContext;
        this.oList = pList;
        inflate = LayoutInflater.from(pContext);
    }
    /**
     * Appends every element of mList in order after the current rows rather than replacing them,
     * keeping duplicates; notifyDataSetChanged then makes the view call getCount and getView
     * again.
     */
    public void setmList(List<ActivityBean> mList) {
        for (int i = 0; i < mList.size(); i++){
            oList.add(mList.get(i));
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {

        return oList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns null instead of indexing past the end: with three items, position 3 gives 3 >=
        // 4, which is false, so the result is null.
        return oList != null
                && oList.size() >= (position + 1) ? oList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its child views are cached in a ViewHold tag; later calls reuse that holder and skip
        // the lookups.
        if (convertView == null) {
            convertView = inflate.inflate(R.layout.more_new_small_item, null);
            viewHold = new ViewHold();
            viewHold.compaignBg = (ImageView) convertView.findViewById(R.id.compaign_bg);
            viewHold.time = (TextView) convertView.findViewById(R.id.time);
            viewHold.location = (ImageView) convertView.findViewById(R.id.location);//现场定位？
            viewHold.paytype = (ImageView) convertView.findViewById(R.id.imageView2);//开启支付？
            viewHold.peopleNumber = (TextView) convertView.findViewById(R.id.people_number); //参与人数
            viewHold.publisherIcon = (CircleView) convertView.findViewById(R.id.publisher_icon);
            viewHold.message = (TextView) convertView.findViewById(R.id.message);//活动详情
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        ActivityBean beans = (ActivityBean) getItem(position);
        if (beans != null) {
            ImageLoader.getInstance().displayImage(""+ DataUtil.cs(beans.getLogoImage()), viewHold.compaignBg);
            ImageLoader.getInstance().displayImage(""+DataUtil.cs(beans.getUserImageUrl()), viewHold.publisherIcon);
            viewHold.time.setText(DataUtil.cs(beans.getStartTime()));
            viewHold.peopleNumber.setText(DataUtil.cs(beans.getEnrollPeople()));
            viewHold.message.setText(DataUtil.cs(beans.getActivityDetails()));
            // Both branches set visibility because a recycled row keeps whatever the previous bean
            // left, so the badge must be shown again for payType "1" and removed for any other
            // value.
            if(Strings.equals(beans.getPayType(),"1")){
                viewHold.paytype.setVisibility(View.VISIBLE);
            } else {
                viewHold.paytype.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHold {
        ImageView compaignBg;
        TextView time;
        ImageView location, paytype;
        TextView peopleNumber;
        CircleView publisherIcon;
        TextView message;
    }
}
