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
import com.dalvivio.activity.circlepage.circlehot.YueTeamDetailActivity;
import com.dalvivio.entity.info.GathersBean;
import com.dalvivio.entity.info.GuessCircleBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 约战 (聚会) 列表：图片、名称、时间、地点、主队对客队；点一行看约战详情 (带上所在的圈子)
 */
public class DataWarAdapter extends BaseAdapter {

    private ArrayList<GathersBean> gathers;

    private Context context;

    private GuessCircleBean circleBean;

    public DataWarAdapter(ArrayList<GathersBean> gathers, Context context) {
        this.gathers = gathers;
        this.context = context;
    }

    /**
     * 列表所在的圈子，打开约战详情时交给它
     */
    public void setCircleBean(GuessCircleBean circleBean) {
        this.circleBean = circleBean;
    }

    @Override
    public int getCount() {
        return gathers.size();
    }

    @Override
    public Object getItem(int position) {
        return gathers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.data_war_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_war_image);
        TextView name = (TextView) convertView.findViewById(R.id.tv_war_name);
        TextView time = (TextView) convertView.findViewById(R.id.tv_war_time);
        TextView address = (TextView) convertView.findViewById(R.id.tv_war_address);
        TextView teams = (TextView) convertView.findViewById(R.id.tv_war_teams);
        final GathersBean bean = gathers.get(position);
        if (DataUtil.isHttpPic(bean.getFancierImage())) {
            ImageLoader.getInstance().displayImage(bean.getFancierImage() + "!small", image);
        } else {
            image.setImageResource(R.drawable.bg_square_no);
        }
        name.setText(DataUtil.cs(bean.getFancierName()));
        time.setText(DataUtil.cs(bean.getFancierTime()));
        address.setText(DataUtil.cs(bean.getFancierAddress()));
        teams.setText(DataUtil.cs(bean.getHomeTeamName()) + " VS " + DataUtil.cs(bean.getGuestTeamName()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 约战详情
                Intent intent = new Intent(context, YueTeamDetailActivity.class);
                intent.putExtra("fancierBattleBean", bean);
                intent.putExtra("FancierBattleId", bean.getFancierBattleId());
                intent.putExtra("GuessCircleBean", circleBean);
                intent.putExtra("Type", bean.getType());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
