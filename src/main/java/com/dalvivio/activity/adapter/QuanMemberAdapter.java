/*
 * Shows the members of one circle as rows that slide sideways to reveal an action button, and lets
 * the viewer delete members and switch their administrator status. getView binds each
 * CirclePeopleBean, picks the icon and action from its user type, and wires click handlers. A
 * confirmed dialog leads to reqSetAdministrator or reqCancelAdministrator, whose callbacks change
 * the member's type and refresh the list. The hosting context must be both a CircleMembersActivity
 * and an NfBaseActivity, because getView and the callbacks cast it to each.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.CircleMembersActivity;
import com.dalvivio.activity.PersonInfoActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CirclePeopleBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.ViewUtils;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class QuanMemberAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list with the caller's own list object, so setMemberLists and
     * delete clicks also change the caller's list.
     */
    public  ArrayList<CirclePeopleBean> memberLists = new ArrayList<CirclePeopleBean>();
    private Context context;
    private int mScreentWidth;
    private LinearLayout.LayoutParams params;
    /**
     * Static, so every construction of any instance overwrites it. This class only writes it.
     */
    public static int gridItemWidth;
    private String circleId = "";
    /**
     * Holds the holder that getView bound most recently. The administrator request callbacks
     * update views through this field when the reply arrives.
     */
    ViewHolder viewHolder;
    /**
     * Gets the user id of each row removed by a delete click, in click order. Rows are not sent
     * anywhere from here.
     */
    public ArrayList<String> useIds = new ArrayList<String>();
    public ArrayList <CirclePeopleBean> useIdsBean = new ArrayList<CirclePeopleBean>();

    private boolean isSetAdmin = false;
    private boolean isCancelAdmin = false;

    public QuanMemberAdapter(ArrayList<CirclePeopleBean> memberLists, Context context, int mScreentWidth, String circleId) {
        this.memberLists = memberLists;
        this.context = context;
        this.mScreentWidth = mScreentWidth;
        this.circleId = circleId;

        // Takes the width from ViewUtils.getWidth, subtracts ViewUtils.dip2px of 20, and splits
        // the rest in three with integer division; if those give 1080 and 60, the result is 340.
        gridItemWidth = (ViewUtils.getWidth(context) - ViewUtils.dip2px(context, 20)) / 3;
    }

    /**
     * Appends rather than replaces, then refreshes once; an empty list only triggers the refresh.
     */
    public void setMemberLists(ArrayList<CirclePeopleBean> mList) {
        for (int i = 0; i < mList.size(); i++) {
            memberLists.add(mList.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return memberLists.size();
    }

    @Override
    public Object getItem(int position) {
        return memberLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates and caches the child views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.quan_members_item, null);
            viewHolder.hsv = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
            viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            viewHolder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
            viewHolder.memberName = (TextView) convertView.findViewById(R.id.member_name);
            viewHolder.memberIcon = (ImageView) convertView.findViewById(R.id.member_icon);
            viewHolder.memberSex = (ImageView) convertView.findViewById(R.id.member_sex);
            viewHolder.type = (ImageView) convertView.findViewById(R.id.type);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
            viewHolder.operate = (ImageView) convertView.findViewById(R.id.operate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Making the content exactly as wide as the screen pushes the delete and operate views
        // past the right edge, where only horizontal scrolling reveals them.
        params = new LinearLayout.LayoutParams(mScreentWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.llContent.setLayoutParams(params);
        // On finger-up, snaps the row fully closed or fully open so it never rests half-slid. With
        // an operate width of 120, a scroll of 80 snaps back to 0 and a scroll of 130 snaps to
        // 120. Returning true consumes the up event, while every other action returns false so the
        // scroll view still handles the drag.
        convertView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        ViewHolder holder = (ViewHolder) v.getTag();
                        int scrollX = holder.hsv.getScrollX();
                        int actionW = holder.operate.getWidth();
                        if (scrollX < actionW) {
                            holder.hsv.smoothScrollTo(0, 0);
                        } else {
                            holder.hsv.smoothScrollTo(actionW, 0);
                        }
                        return true;
                }
                return false;
            }
        });


        // A recycled row may still be slid open from its previous item, so it is closed before
        // being rebound.
        if (0 != viewHolder.hsv.getScrollX()) {
            viewHolder.hsv.scrollTo(0, 0);
        }

        final CirclePeopleBean bean = memberLists.get(position);
        if (bean != null) {

            viewHolder.memberName.setText(bean.getUserName());
            // Appends the "!small" suffix to the DataUtil.cs result of the image path before
            // loading.
            ImageLoader.getInstance().displayImage(DataUtil.cs(bean.getBreviaryImagePath()) + "!small", viewHolder.memberIcon);
            if (bean.getSex() == 0) {
                viewHolder.memberSex.setBackgroundResource(R.drawable.icon_people_w);
            } else {
                viewHolder.memberSex.setBackgroundResource(R.drawable.icon_people_m);
            }

            // Type 2 shows its badge but has no action, type 0 shows a badge and the cancel icon,
            // and type 1 has no badge and the set icon. Any other type leaves these views as they
            // were.
            if (bean.getUserType() == 2) {
                viewHolder.type.setVisibility(View.VISIBLE);
                viewHolder.type.setBackgroundResource(R.drawable.icon_xq_people);
                viewHolder.operate.setVisibility(View.GONE);
            } else if (bean.getUserType() == 0) {
                viewHolder.type.setVisibility(View.VISIBLE);
                viewHolder.type.setBackgroundResource(R.drawable.icon_xq_people_1);
                viewHolder.operate.setVisibility(View.VISIBLE);
                viewHolder.operate.setBackgroundResource(R.drawable.icon_quxiao);
            } else if (bean.getUserType() == 1) {
                viewHolder.type.setVisibility(View.GONE);
                viewHolder.operate.setVisibility(View.VISIBLE);
                viewHolder.operate.setBackgroundResource(R.drawable.icon_shewei);
            }

            // Delete is offered only while the activity's isShowDelete flag is on, and never for
            // type 2 members.
            if (!((CircleMembersActivity) context).isShowDelete) {
                viewHolder.deleteLayout.setVisibility(View.GONE);
            }else {
                if (bean.getUserType()==2){
                    viewHolder.deleteLayout.setVisibility(View.GONE);
                }else {
                    viewHolder.deleteLayout.setVisibility(View.VISIBLE);
                    viewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the row at the position captured when the row was bound and
                            // refreshes; the id is kept in useIds.
                            useIds.add(bean.getUserId());
                            memberLists.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                }

            }

            // newDialog must run first, because setSureClick is called on the newdialog field that
            // it fills in. Only the confirm button dismisses the dialog and sends the request.
            if (bean.getUserType() == 0) {
                viewHolder.operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消管理员
                         ((NfBaseActivity) context).newDialog(context, "取消" + bean.getUserName() + "为圈子管理员？", "取消管理员");
                        ((NfBaseActivity) context).newdialog.setSureClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((NfBaseActivity) context).newdialog.dismiss();
                                reqCancelAdministrator(bean.getUserId(), position);
                            }
                        });
                    }
                });
            } else if (bean.getUserType() == 1) {
                viewHolder.operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置为管理员
                        ((NfBaseActivity) context).newDialog(context, "设置" + bean.getUserName() + "为圈子管理员？", "设置管理员");
                        ((NfBaseActivity) context).newdialog.setSureClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((NfBaseActivity) context).newdialog.dismiss();
                                reqSetAdministrator(bean.getUserId(), position);
                            }
                        });
                    }
                });
            }
        }

        viewHolder.memberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonInfoActivity.class);
                intent.putExtra("UserId", bean.getUserId());
                ((CircleMembersActivity) context).gotoActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 设置管理员
     *
     * @param UserId
     * @param position
     */
    private void reqSetAdministrator(final String UserId, final int position) {
        // The request carries the circle id, the member's id and the current user's token.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("CircleId", circleId);
        params.put("UserId", UserId);
        try {
            // Without a logged-in user the token is sent as an empty string. Any exception while
            // reading the user abandons the request before it is sent.
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", "");
            } else {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e1) {
            return;
        }
        // The reply is parsed as JSON and its "d" object is mapped to BaseRespEntity. A missing
        // "d" or a mapping error ends the callback silently.
        NFacade.get().setAdministrator(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = null;
                value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity entity = null;
                    try {
                        entity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    // Looks the member up by id rather than by position, because deletions may
                    // have shifted positions since the dialog opened.
                    CirclePeopleBean bean = findMember(UserId);
                    if (entity.getIsSuccess()) {
                        if (bean != null) {
                            bean.setUserType(0);
                        }
                        // Shows the new state at once, closes the slide, and lets
                        // notifyDataSetChanged rebind every row from the updated type 0.
                        viewHolder.hsv.scrollTo(0, 0);
                        viewHolder.type.setVisibility(View.VISIBLE);
                        viewHolder.type.setBackgroundResource(R.drawable.icon_xq_people_1);
                        viewHolder.operate.setBackgroundResource(R.drawable.icon_quxiao);
                        notifyDataSetChanged();
                    } else {
                        ((NfBaseActivity) context).toastShow(entity.getErrorMsg(), context);
                    }
                }
            }
        });
    }

    /**
     * 取消管理员
     *
     * @param UserId
     * @param position
     */
    private void reqCancelAdministrator(final String UserId, final int position) {
        // Mirrors reqSetAdministrator, but on success stores type 1 and hides the badge, which
        // gives the row the set action again.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("CircleId", circleId);
        params.put("UserId", UserId);
        try {
            if (DataUtil.isNull(DataCenter.getInstance().getUser())) {
                params.put("Token", "");
            } else {
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        } catch (Exception e1) {
            return;
        }
        NFacade.get().cancelAdministrator(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = null;
                value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity entity = null;
                    try {
                        entity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    CirclePeopleBean bean = findMember(UserId);
                    if (entity.getIsSuccess()) {
                        if (bean != null) {
                            bean.setUserType(1);
                        }
                        viewHolder.hsv.scrollTo(0, 0);
                        viewHolder.type.setVisibility(View.GONE);
                        viewHolder.operate.setBackgroundResource(R.drawable.icon_shewei);
                        notifyDataSetChanged();
                    } else {
                        ((NfBaseActivity) context).toastShow(entity.getErrorMsg(), context);
                    }
                }
            }
        });
    }

    /**
     * Linear search that returns the first member whose id equals userId. It returns null for a
     * null userId or when no member matches, and skips null entries.
     */
    private CirclePeopleBean findMember(String userId) {
        for (CirclePeopleBean member : memberLists) {
            if (member != null && userId != null && userId.equals(member.getUserId())) {
                return member;
            }
        }
        return null;
    }

    /**
     * Caches one row's child views; getView stores it in the row's tag.
     */
    class ViewHolder {
        HorizontalScrollView hsv;
        LinearLayout llContent, deleteLayout;
        ImageView memberIcon, memberSex, type, delete, operate;
        TextView memberName, message;


    }
}
