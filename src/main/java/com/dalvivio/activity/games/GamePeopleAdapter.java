package com.dalvivio.activity.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivio.R;
import com.dalvivio.activity.circlepage.circlehot.WritePersonalInfoActivity;
import com.dalvivio.entity.info.FancierMatchDetailBean;
import com.dalvivio.entity.info.GamePeopleBean;
import com.dalvivio.util.DataUtil;
import com.dalvivio.view.uploadphoto.PhotoConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 团队报名的队员格子：第0格是报名信息头部（赛事、报名人、球队），之后每格一名队员（头像、名字、状态）。
 * 报名页（带赛事详情）点可编辑的队员打开信息编辑页，结果回到 GameSignActivity.onActivityResult；预览页只显示。
 */
public class GamePeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_MEMBER = 1;

    private final View headView;
    private final Context context;
    private final List<GamePeopleBean> members;
    private final FancierMatchDetailBean matchDetail;

    public GamePeopleAdapter(View headView, Context context, List<GamePeopleBean> members) {
        this(headView, context, members, null);
    }

    public GamePeopleAdapter(View headView, Context context, List<GamePeopleBean> members,
                             FancierMatchDetailBean matchDetail) {
        this.headView = headView;
        this.context = context;
        this.members = members;
        this.matchDetail = matchDetail;
    }

    /**
     * 删除一名队员，其后的队员位置前移
     */
    public void removeMember(int position) {
        if (position < 0 || position >= members.size()) {
            return;
        }
        members.remove(position);
        for (int i = 0; i < members.size(); i++) {
            members.get(i).setPosition(i);
        }
        notifyDataSetChanged();
    }

    /**
     * 换上编辑状态改过的队员
     */
    public void editMember(GamePeopleBean people) {
        if (people.getPosition() < 0 || people.getPosition() >= members.size()) {
            return;
        }
        members.set(people.getPosition(), people);
        notifyItemChanged(people.getPosition() + 1);
    }

    /**
     * 队员信息填写完成：换上编辑后的队员，之后仍可修改（状态2）
     */
    public void updateMember(int position, GamePeopleBean people) {
        if (position < 0 || position >= members.size()) {
            return;
        }
        people.setEditState(2);
        members.set(position, people);
        notifyItemChanged(position + 1);
    }

    @Override
    public int getItemCount() {
        return members.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_MEMBER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(headView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_people, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MemberHolder)) {
            return;
        }
        MemberHolder memberHolder = (MemberHolder) holder;
        final GamePeopleBean people = members.get(position - 1);
        memberHolder.nameView.setText(DataUtil.cs(people.getUserName()));
        ImageLoader.getInstance().displayImage(DataUtil.cs(people.getUserImg()), memberHolder.imageView,
                PhotoConfig.getCropRoundOptions());
        String state = "";
        if (people.isLeader()) {
            state = "领队";
        }
        if (people.getEditState() == 1) {
            state = state + (state.length() > 0 ? " " : "") + "待完善";
        }
        memberHolder.stateView.setText(state);
        if (matchDetail != null && people.getEditState() != 0) {
            memberHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WritePersonalInfoActivity.class);
                    intent.putExtra("GamePeopleBean", people);
                    intent.putExtra("FancierMatchDetailBean", matchDetail);
                    // 2：完成修改返回
                    intent.putExtra("action", 2);
                    ((Activity) context).startActivityForResult(intent, GameSignActivity.REQUEST_EDIT_MEMBER);
                }
            });
        } else {
            memberHolder.itemView.setOnClickListener(null);
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        HeadHolder(View itemView) {
            super(itemView);
        }
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameView;
        final TextView stateView;

        MemberHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.people_img);
            nameView = (TextView) itemView.findViewById(R.id.people_name);
            stateView = (TextView) itemView.findViewById(R.id.people_state);
        }
    }
}
