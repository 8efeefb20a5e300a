package com.dalvivio.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvivio.activity.circlepage.circlehot.TeamDetailActivity;
import com.dalvivio.R;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.entity.info.DataWarListBean;
import com.dalvivio.util.DataUtil;

import java.util.List;

/**
 * 龙虎榜：名次、头像、队名或人名、积分、胜率。点队伍看队伍详情 (带上 Sign，结果回到请求码 1096)，点个人看他的主页
 */
public class DragonTigerAdapter extends BaseAdapter {

    private Context context;

    private List<DataWarListBean> ranks;

    private int sign;

    public DragonTigerAdapter(Context context, List<DataWarListBean> ranks, int sign) {
        this.context = context;
        this.ranks = ranks;
        this.sign = sign;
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
        convertView = DragonTigerRankAdapter.bindRankRow(context, position, ranks.get(position),
                convertView, parent);
        final DataWarListBean bean = ranks.get(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DataUtil.isNull(bean.getFancierTeamId())) {
                    Intent intent = new Intent(context, TeamDetailActivity.class);
                    intent.putExtra("FancierTeamId", bean.getFancierTeamId());
                    intent.putExtra("Sign", sign);
                    ((Activity) context).startActivityForResult(intent, 1096);
                } else {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    intent.putExtra("UserId", bean.getUserId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
