/*
 * Backs a list of CompaignBean rows, showing each one's image, name, creator, category, join
 * count, status icon and price or free label. getView inflates a row or reuses a recycled one,
 * keeping its subviews in a ViewHolder stored as the row's tag, then binds the bean at that
 * position. setmList appends to the same list object handed to the constructor and then refreshes,
 * so the caller's list and the adapter share storage. A tap on a row sends an intent carrying the
 * activity id through the context, which must be an NfBaseActivity for the cast to succeed.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.ActivityInfoActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动列表适配器
 */
public class ActiListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Held by reference to the caller's list; getCount calls size() on it directly, so it must be
     * non-null.
     */
    private List<CompaignBean> oList;

    public ActiListAdapter(Context context, List<CompaignBean> datas) {
        this.context = context;
        this.oList = datas;
        inflater = LayoutInflater.from(context);
    }

    public List<CompaignBean> getmList() {
        return oList;
    }

    /**
     * Appends each element to the existing list rather than replacing it, then asks the attached
     * view to redraw; mList must be non-null.
     */
    public void setmList(List<CompaignBean> mList) {
        for (int i = 0; i < mList.size(); i++) {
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
        // Yields null for any position past the end, e.g. with 3 items position 3 fails 3 >= 4 and
        // returns null.
        return oList != null ? oList.size() >= position + 1 ? oList.get(position) : null : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // subview lookups are cached once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.quan_list_item, null);
            viewHolder.compaignIcon = (ImageView) convertView
                    .findViewById(R.id.compaign_icon);
            viewHolder.compaignName = (TextView) convertView
                    .findViewById(R.id.compaign_name);
            viewHolder.creater = (TextView) convertView
                    .findViewById(R.id.creater);
            viewHolder.compaignTime = (TextView) convertView
                    .findViewById(R.id.compaign_time);
            viewHolder.sportsTag = (TextView) convertView
                    .findViewById(R.id.sports_tag);
            viewHolder.forfree = (TextView) convertView
                    .findViewById(R.id.forfree);
            viewHolder.pay = (LinearLayout) convertView
                    .findViewById(R.id.pay);
            viewHolder.compaignStatus = (ImageView) convertView
                    .findViewById(R.id.compaign_status);

            viewHolder.peopleNumber = (TextView) convertView
                    .findViewById(R.id.people_number);

            viewHolder.money = (TextView) convertView
                    .findViewById(R.id.money);
            // Storing the holder as the tag lets recycled rows skip findViewById on later binds.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CompaignBean bean = (CompaignBean) getItem(position);
        // When the bean is null, the row keeps whatever a previous bind left in it.
        if (bean != null) {
            // The suffix is appended to the stored URL as is; otherwise any pending load on this
            // reused ImageView is cancelled and the image cleared, so a late load or the previous
            // item's picture does not show.
            if (DataUtil.isHttpPic(bean.getImage())) {
                ImageLoader.getInstance().displayImage(
                        bean.getImage() + "!small",
                        viewHolder.compaignIcon);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(viewHolder.compaignIcon);
                viewHolder.compaignIcon.setImageDrawable(null);
            }
            viewHolder.compaignName.setText(DataUtil.cs(bean.getActivityName()));
            viewHolder.creater.setText(DataUtil.cs(bean.getUserName()));
            viewHolder.sportsTag.setText(DataUtil.cs(bean.getActivityCategorys()));
            // Concatenating with an empty string turns the numeric count into a String before
            // DataUtil.cs.
            viewHolder.peopleNumber.setText(DataUtil.cs("" + bean.getJoinUsersCount()));

            // Only "1" and "2" pick their own icons; any other value falls to the third icon.
            if (Strings.equals(bean.getActivityStatus(),"1")){//正在进行
                viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_1);
            }else if (Strings.equals(bean.getActivityStatus(), "2")){//预约
                viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_2);
            }else{//结束
                viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_3);
            }
            // A null price, or one that parses to zero such as "0.00", shows the free label. Any
            // other value shows the pay block with the raw price string. A price that is not a
            // number counts as 0.
            if(bean.getPrice()!=null){
                Float money;
                try {
                    money= Float.valueOf(bean.getPrice());
                } catch (NumberFormatException e) {
                    money = 0f;
                }
                if(money!=0){
                    viewHolder.pay.setVisibility(View.VISIBLE);
                    viewHolder.forfree.setVisibility(View.GONE);
                    viewHolder.money.setText(DataUtil.cs(bean.getPrice()));
                }else {
                    viewHolder.pay.setVisibility(View.GONE);
                    viewHolder.forfree.setVisibility(View.VISIBLE);
                }
            }else{
                viewHolder.pay.setVisibility(View.GONE);
                viewHolder.forfree.setVisibility(View.VISIBLE);
            }

        }
        // Re-set on every bind so the listener captures the bean for this position, not the one
        // the recycled row showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ActivityInfoActivity.class);
                intent.putExtra("ActivityId", bean.getActivityId());
                ((NfBaseActivity)context).gotoActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * One instance per inflated row, kept in the row's tag and reused on every later bind of that
     * row.
     */
    class ViewHolder {
        ImageView compaignIcon;
        TextView compaignName;
        TextView creater;
        TextView compaignTime;
        TextView sportsTag;
        TextView forfree;
        LinearLayout pay;
        TextView money;
        ImageView compaignStatus;

        TextView peopleNumber;
    }

}
