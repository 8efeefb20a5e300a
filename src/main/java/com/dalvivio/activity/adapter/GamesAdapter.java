package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.activity.circlepage.fanciermatchdetail.FancierMatchDetailActivity;
import com.dalvivio.R;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.util.DataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 赛事列表适配器：一行一场赛事，点开赛事详情 (带上圈子id)
 */
public class GamesAdapter extends BaseAdapter {

    private ArrayList<FancierMatchDetailBean> games;

    private Context context;

    private String fancierCircleId = "";

    public GamesAdapter(ArrayList<FancierMatchDetailBean> games, Context context) {
        this.games = games;
        this.context = context;
    }

    /**
     * 列表所属的圈子，打开详情时交给它
     */
    public void setFancierCircleId(String fancierCircleId) {
        this.fancierCircleId = fancierCircleId;
    }

    public void setCircleId(String circleId) {
        setFancierCircleId(circleId);
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.games_item, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_game_image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_game_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_game_time);
            holder.address = (TextView) convertView.findViewById(R.id.tv_game_address);
            holder.count = (TextView) convertView.findViewById(R.id.tv_game_count);
            holder.price = (TextView) convertView.findViewById(R.id.tv_game_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FancierMatchDetailBean bean = games.get(position);
        if (DataUtil.isHttpPic(bean.getImage())) {
            ImageLoader.getInstance().displayImage(bean.getImage() + "!small", holder.image);
        } else {
            holder.image.setImageResource(R.drawable.bg_square_no);
        }
        holder.title.setText(DataUtil.cs(bean.getTitle()));
        holder.time.setText(DataUtil.cs(bean.getStartTime()));
        holder.address.setText(DataUtil.cs(bean.getAddress()));
        holder.count.setText(bean.getEnteredCount() + "/" + bean.getPersonCountMax());
        holder.price.setText(bean.getPrice() > 0 ? "￥" + bean.getPrice() : "免费");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FancierMatchDetailActivity.class);
                intent.putExtra("MatchId", DataUtil.cs(bean.getMatchId()));
                intent.putExtra("MatchNature", bean.getNature());
                intent.putExtra("FancierCircleId", DataUtil.cs(fancierCircleId));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView time;
        TextView address;
        TextView count;
        TextView price;
    }
}
