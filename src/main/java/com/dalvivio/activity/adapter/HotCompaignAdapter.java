/*
 * Feeds a list view with campaign rows from a list of CompaignBean supplied by the caller; the
 * adapter keeps that list and appends to it. getView inflates a row only when no recycled view is
 * offered and caches its child views in a ViewHolder stored as the view's tag. It then fills the
 * image, texts, status icon and a free-or-paid block from the bean at that position. Tapping a row
 * starts ActivityInfoActivity for a result through MainActivity, so the context passed in must be
 * a MainActivity. setmList appends further items to the same list and redraws.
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
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotCompaignAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflate;
    /**
     * The constructor keeps the caller's list as given. getmList returns that list and setmList
     * adds into it, so the caller and the adapter work on the same entries.
     */
    private List<CompaignBean> oList;


    public HotCompaignAdapter(List<CompaignBean> oList, Context cxt) {
        context = cxt;
        this.oList = oList;
        inflate = LayoutInflater.from(cxt);
    }


    public List<CompaignBean> getmList() {
        return oList;
    }

    /**
     * Appends each item of mList after the current entries, in order, then calls
     * notifyDataSetChanged so the list redraws. Duplicates are kept, and a null mList throws.
     */
    public void setmList(List<CompaignBean> mList) {

        for (int i = 0; i < mList.size(); i++) {
            oList.add(mList.get(i));

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.oList.size();
    }

    /**
     * Returns null instead of throwing when position is past the end. For example, with 3 items,
     * position 3 fails the check 3 >= 4 and yields null.
     */
    @Override
    public Object getItem(int position) {
        if (oList != null && oList.size() >= position + 1) {
            return oList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A view is inflated and looked up only when none is offered for reuse. A recycled view
        // brings its holder back through the tag, which avoids repeated findViewById calls.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflate.inflate(R.layout.quanzi_hot_item, null);
            viewHolder.compaignIcon = (ImageView) convertView.findViewById(R.id.compaign_icon);
            viewHolder.compaignName = (TextView) convertView.findViewById(R.id.compaign_name);
            viewHolder.creater = (TextView) convertView.findViewById(R.id.creater);
            viewHolder.compaignTime = (TextView) convertView.findViewById(R.id.time);
            viewHolder.sportsTag = (TextView) convertView.findViewById(R.id.sports_tag);
            viewHolder.forfree = (TextView)convertView.findViewById(R.id.forfree);
            viewHolder.pay = (LinearLayout)convertView.findViewById(R.id.pay);
            viewHolder.compaignStatus = (ImageView)convertView.findViewById(R.id.compaign_status);
            viewHolder.peopleNumber = (TextView)convertView.findViewById(R.id.people_number);
            viewHolder.money= (TextView)convertView.findViewById(R.id.money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
       final CompaignBean compaignBean = (CompaignBean) getItem(position);
        if (compaignBean != null) {

            // Images that DataUtil.isHttpPic accepts load through the shared ImageLoader with
            // "!small" appended to the address. Anything else shows the error drawable, which also
            // replaces the previous row's image in a recycled view.
            if (true == DataUtil.isHttpPic(compaignBean.getImage())) {
                ImageLoader.getInstance().displayImage(compaignBean.getImage() + "!small", viewHolder.compaignIcon);
            } else {

                viewHolder.compaignIcon.setImageResource(R.drawable.ic_error);

            }

            viewHolder.compaignName.setText(DataUtil.cs(compaignBean.getActivityName()));
            viewHolder.creater.setText(DataUtil.cs(compaignBean.getUserName()));
            viewHolder.sportsTag.setText(DataUtil.cs(compaignBean.getActivityCategorys()));
            viewHolder.peopleNumber.setText(DataUtil.cs(""+compaignBean.getJoinUsersCount()));
            viewHolder.money.setText(DataUtil.cs(compaignBean.getPrice()));
            viewHolder.compaignTime.setText(DataUtil.cs(compaignBean.getStartTime()));
            // Status "1", "2" and "3" pick the matching state icon. Any other value sets resource
            // 0, which leaves no drawable, so a recycled row does not keep the previous row's
            // status.
            if (Strings.equals(compaignBean.getActivityStatus(),"1")) {
                viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_1);
            }else if (Strings.equals(compaignBean.getActivityStatus(),"2")) {
                viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_2);
            }else if (Strings.equals(compaignBean.getActivityStatus(),"3")) {
                viewHolder.compaignStatus.setImageResource(R.drawable.icon_state_3);
            }else {
                viewHolder.compaignStatus.setImageResource(0);
            }

             // A non-null price that does not parse as a float counts as 0. A null or zero
             // price shows the free label, and any other price shows the pay block.
             if(compaignBean.getPrice()!=null ){
                 Float price;
                 try {
                     price = Float.valueOf(compaignBean.getPrice());
                 } catch (NumberFormatException e) {
                     price = 0f;
                 }
                 // For example, a price of "12.5" shows the pay block with "12.5" as its text,
                 // while "0.00" or "abc" both end up as 0 and show the free label.
                 if (price!=0){
                    viewHolder.pay.setVisibility(View.VISIBLE);
                     viewHolder.forfree.setVisibility(View.GONE);
                     viewHolder.money.setText(DataUtil.cs(compaignBean.getPrice()));
                 }else {
                     viewHolder.pay.setVisibility(View.GONE);
                     viewHolder.forfree.setVisibility(View.VISIBLE);
                 }
             }else {
                 viewHolder.pay.setVisibility(View.GONE);
                 viewHolder.forfree.setVisibility(View.VISIBLE);
             }




        }

        // The listener is set again on every bind, so a recycled row opens the item now at this
        // position. It passes the item's ActivityId and the row position, and uses
        // MainActivity.HOT as the request code.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ActivityInfoActivity.class);
                intent.putExtra("ActivityId", compaignBean.getActivityId());
                intent.putExtra("position", position);
                ((MainActivity) context).gotoActivityForResult(intent, MainActivity.HOT);
            }
        });

        return convertView;
    }

    /**
     * Child views of one row, found once when the row is inflated and reused for every later bind
     * of that view.
     */
    class ViewHolder {
        ImageView compaignIcon;
        TextView compaignName;
        TextView creater;
        TextView compaignTime;
        TextView sportsTag;
        TextView forfree;
        LinearLayout pay;
        ImageView compaignStatus;
        TextView peopleNumber;
        TextView money;
    }
}
