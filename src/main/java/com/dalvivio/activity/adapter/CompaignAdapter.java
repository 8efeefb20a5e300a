/*
 * Renders CompaignBean entries as compaign_item cards and sends a tap on a card to
 * YueCompaignActivity. setmList appends to the caller-supplied list and refreshes the view.
 * getView reuses rows through a ViewHolder tag, fills the logo, participant count, start and end
 * time, then picks the type and status icons by comparing the bean's string codes. A fresh click
 * listener bound to that row's bean is set on every call, and it hands the intent to the hosting
 * MainActivity, so the context passed in must be a MainActivity.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.activityhula.YueCompaignActivity;
import com.dalvivio.entity.info.CompaignBean;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.util.Strings;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CompaignAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CompaignBean> datas;
    private String type;
    private LayoutInflater inflate;
    private Boolean flag = false;

    public CompaignAdapter(Context pcontext, ArrayList<CompaignBean> pList, String type) {
        this.context = pcontext;
        this.datas = pList;
        this.type = type;
        inflate = LayoutInflater.from(pcontext);
    }

    /**
     * Adds mList's items after the existing ones, keeping duplicates, then notifyDataSetChanged
     * triggers a redraw with the larger count.
     */
    public void setmList(ArrayList<CompaignBean> mList) {
        for (int i = 0; i < mList.size(); i++) {
            datas.add(mList.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so position must lie within 0 to getCount() - 1.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflate.inflate(R.layout.compaign_item, null);
            viewHolder.background = (RelativeLayout) convertView.findViewById(R.id.background);
            viewHolder.status = (ImageView) convertView.findViewById(R.id.status);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
            viewHolder.totalNum = (TextView) convertView.findViewById(R.id.total_num);
            viewHolder.starttime = (TextView) convertView.findViewById(R.id.starttime);
            viewHolder.endtime = (TextView) convertView.findViewById(R.id.endtime);
            viewHolder.type = (ImageView) convertView.findViewById(R.id.type);
            viewHolder.ischoose = (ImageView) convertView.findViewById(R.id.ischoose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CompaignBean bean = (CompaignBean) getItem(position);
        if (bean != null) {
            ImageLoader.getInstance().displayImage("" + DataUtil.cs(bean.getImage()), viewHolder.logo);

            // Counts below 100000 are shown as digits, e.g. 99999 shows "99999"; 100000 and above
            // shows ">10万" instead.
            if (bean.getJoinUsersCount() < 100000) {
                viewHolder.totalNum.setText(DataUtil.cs("" + bean.getJoinUsersCount()));
            } else {
                viewHolder.totalNum.setText(">10万");
            }
            viewHolder.starttime.setText(DataUtil.cs(bean.getStartTime()));
            viewHolder.endtime.setText(DataUtil.cs(" -- " + bean.getEndTime()));
            // Type codes "1" and "3" each get their own icon; any other value, including "2",
            // falls through to icon_yue_geren.
            if (Strings.equals(bean.getActivityType(), "1")) {
                viewHolder.type.setImageResource(R.drawable.icon_yue_tuanti);
            } else if (Strings.equals(bean.getActivityType(), "3")) {
                viewHolder.type.setImageResource(R.drawable.icon_yue_huati);
            } else {
                viewHolder.type.setImageResource(R.drawable.icon_yue_geren);
            }
            // Status "1" maps to icon_yue_2 and "3" to icon_yue_3, while every other value shows
            // icon_yue_1; each branch sets an image, so a recycled row never keeps the previous
            // bean's icon.
            if (Strings.equals(bean.getActivityStatus(), "1")) {
                viewHolder.status.setImageResource(R.drawable.icon_yue_2);
            } else if (Strings.equals(bean.getActivityStatus(), "3")) {
                viewHolder.status.setImageResource(R.drawable.icon_yue_3);
            } else {
                viewHolder.status.setImageResource(R.drawable.icon_yue_1);
            }
        }
        // A new listener per call captures this position's bean; keeping the listener from a
        // recycled row would open the item that row showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // Types "1" and "2" build the same intent carrying the numeric type, e.g. "2"
                    // puts type 2; parseInt only runs on these two codes, so it always parses.
                    if (Strings.equals(bean.getActivityType(), "1")) {
                        Intent intent = new Intent(context, YueCompaignActivity.class);
                        intent.putExtra("type", Integer.parseInt(bean.getActivityType()));
                        intent.putExtra("ActivityId", bean.getActivityId());
                        ((MainActivity) context).gotoActivity(intent);
                    } else if (Strings.equals(bean.getActivityType(), "2")) {
                        Intent intent = new Intent(context, YueCompaignActivity.class);
                        intent.putExtra("type", Integer.parseInt(bean.getActivityType()));
                        intent.putExtra("ActivityId", bean.getActivityId());
                        ((MainActivity) context).gotoActivity(intent);
                    } else {
                        // Any other type, including "3", leaves out the type extra and marks the
                        // intent with "mine" instead.
                        Intent intent = new Intent(context, YueCompaignActivity.class);
                        intent.putExtra("mine", "mine");
                        intent.putExtra("ActivityId", bean.getActivityId());
                        ((MainActivity) context).gotoActivity(intent);
                    }
                }

            }
        });

        return convertView;
    }

    /**
     * Holds the card's child views, found once at inflation, so recycled rows skip findViewById.
     */
    class ViewHolder {
        /**
         * 活动背景
         */
        RelativeLayout background;
        /**
         * 图片
         * 可做笑脸和活动状态图标处理
         */
        ImageView status;
        /**
         * 图片logo
         */
        ImageView logo;
        /**
         * 已报名人数
         */
        TextView totalNum;
        /**
         * 开始时间
         */
        TextView starttime;
        /**
         * 结束时间
         */
        TextView endtime;
        /**
         * 类型
         */
        ImageView type;
        /**
         * 是否选择
         */
        ImageView ischoose;
    }
}
