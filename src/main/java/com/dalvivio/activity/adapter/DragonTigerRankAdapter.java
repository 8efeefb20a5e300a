package com.dalvivio.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.entity.info.DataWarListBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 圈子详情头部的龙虎榜：名次、头像、队名或人名、积分、胜率
 */
public class DragonTigerRankAdapter extends BaseAdapter {

    private Context context;

    private List<DataWarListBean> ranks;

    public DragonTigerRankAdapter(Context context, List<DataWarListBean> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        return ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRankRow(context, position, ranks.get(position), convertView, parent);
    }

    /**
     * 一行榜单 (dragon_tiger_item)，两个龙虎榜共用
     */
    static View bindRankRow(Context context, int position, DataWarListBean bean, View convertView,
                            ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dragon_tiger_item, parent, false);
        }
        TextView rankText = (TextView) convertView.findViewById(R.id.tv_rank);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_rank_avatar);
        TextView nameText = (TextView) convertView.findViewById(R.id.tv_rank_name);
        TextView scoreText = (TextView) convertView.findViewById(R.id.tv_rank_score);
        TextView winRateText = (TextView) convertView.findViewById(R.id.tv_rank_winrate);
        rankText.setText(String.valueOf(position + 1));
        ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getImageUrl()), avatar,
                PhotoConfig.getCropRoundOptions());
        // 队伍榜显示队名，个人榜显示人名
        if (!DataUtil.isNull(bean.getFancierTeamName()))
            nameText.setText(bean.getFancierTeamName());
        else
            nameText.setText(DataUtil.cs(bean.getUserName()));
        scoreText.setText(bean.getTotalScore() + "分");
        winRateText.setText("胜率 " + DataUtil.cs(bean.getWinRate()));
        return convertView;
    }
}
