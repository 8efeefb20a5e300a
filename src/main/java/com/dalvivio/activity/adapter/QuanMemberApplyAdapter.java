/*
 * Lists requests to join a circle and lets the viewer approve or refuse each one. A request whose
 * trial state is 0 shows agree and refuse buttons, and any other state shows a coloured result
 * label. A click first checks for a login token, then updates the row at once and sends the
 * decision through reqCheckPeopleCircle. If the server accepts, the callback records the new trial
 * state on the bean so later binds show the decided row; otherwise it restores the buttons and
 * shows the server's error message.
 */
package com.dalvivio.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CirclePeopleApplyBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class QuanMemberApplyAdapter extends BaseAdapter {
    /**
     * Colour strings parsed with Color.parseColor for the result label: agree for approved
     * requests, refuse for refused ones.
     */
    private String agree = "#11D672";
    private String refuse = "#e6e6e6";
    private ArrayList<CirclePeopleApplyBean> oList;
    private Context context;
    private String circleId;

    public QuanMemberApplyAdapter(ArrayList<CirclePeopleApplyBean> datas, Context context,String circleId) {
       oList = datas;
       this.context = context;
        this.circleId=circleId;
    }

    public List<CirclePeopleApplyBean> getmList() {
        return oList;
    }

    /**
     * Appends to the list held since construction, which is the caller's own list object, then
     * refreshes once.
     */
    public void setmList(List<CirclePeopleApplyBean> mList) {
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
        // Returns null instead of throwing when position is past the end; with 3 items, position 3
        // fails the check 3 >= 4.
        return oList!=null&&oList.size() >= position + 1 ? oList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.quan_members_apply_item, null);
            viewHolder.memberIcon = (ImageView) convertView.findViewById(R.id.member_icon);
            viewHolder.operate = (LinearLayout) convertView.findViewById(R.id.operate);
            viewHolder.state = (LinearLayout) convertView.findViewById(R.id.state);
            viewHolder.memberSex = (ImageView) convertView.findViewById(R.id.member_sex);
            viewHolder.memberName = (TextView) convertView.findViewById(R.id.member_name);
            viewHolder.message = (TextView) convertView.findViewById(R.id.message);
            viewHolder.phone = (TextView)convertView.findViewById(R.id.phone);
            viewHolder.refuse = (ImageView) convertView.findViewById(R.id.refuse);
            viewHolder.agree = (ImageView) convertView.findViewById(R.id.agree);
            viewHolder.result = (TextView) convertView.findViewById(R.id.result);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves the recycled row's content untouched, though click handlers are still
        // attached below.
        final CirclePeopleApplyBean bean = (CirclePeopleApplyBean) getItem(position);
        if (bean != null) {
            ImageLoader.getInstance().displayImage(bean.getUserLogo() + "!small", viewHolder.memberIcon);
            viewHolder.memberName.setText(DataUtil.cs(bean.getUserName()));
            viewHolder.message.setText(DataUtil.cs(bean.getContent()));
            viewHolder.phone.setText(DataUtil.cs(bean.getPhone()));
            if (bean.getSex() == 0) {
                viewHolder.memberSex.setImageResource(R.drawable.icon_people_w);
            } else if (bean.getSex() == 1) {
                viewHolder.memberSex.setImageResource(R.drawable.icon_people_m);
            }
            // State 1 shows the approved text in the agree colour; every other non-zero state
            // shows the refused text in the refuse colour.
            if (bean.getTrialState() != 0) {
                viewHolder.operate.setVisibility(View.GONE);
                viewHolder.state.setVisibility(View.VISIBLE);
                if (bean.getTrialState() == 1) {
                    viewHolder.result.setTextColor(Color.parseColor(agree));
                    viewHolder.result.setText("已通过");
                } else {
                    viewHolder.result.setTextColor(Color.parseColor(refuse));
                    viewHolder.result.setText("已拒绝");
                }
            } else {
                viewHolder.operate.setVisibility(View.VISIBLE);
                viewHolder.agree.setVisibility(View.VISIBLE);
                viewHolder.refuse.setVisibility(View.VISIBLE);
                viewHolder.result.setText("");
                viewHolder.state.setVisibility(View.GONE);
            }
        }

        // Without a token the user is sent to login and nothing changes. Otherwise the buttons
        // hide and the refused text shows before the reply arrives, and State 2 is sent.
        viewHolder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                    DataUtil.certiLogin(context);
                } else {
                    viewHolder.agree.setVisibility(View.GONE);
                    viewHolder.refuse.setVisibility(View.GONE);
                    viewHolder.result.setVisibility(View.VISIBLE);
                    viewHolder.result.setTextColor(Color.parseColor(refuse));
                    viewHolder.result.setText("已拒绝");
                    reqCheckPeopleCircle(bean, 2, viewHolder);
                }
            }
        });
        // Sends State 0 for approval. A successful reply stores trial state 1, so a later bind
        // shows the approved text.
        viewHolder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                    DataUtil.certiLogin(context);
                } else {
                    viewHolder.agree.setVisibility(View.GONE);
                    viewHolder.refuse.setVisibility(View.GONE);
                    viewHolder.result.setVisibility(View.VISIBLE);
                    viewHolder.result.setTextColor(Color.parseColor(agree));
                    viewHolder.result.setText("已通过");
                    reqCheckPeopleCircle(bean, 0, viewHolder);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView memberIcon, memberSex, refuse, agree;
        TextView memberName, message, result,phone;
        LinearLayout state, operate;

    }

    /**
     * 审核入圈申请
     *
     * @param bean
     * @param State
     * @param view
     */
    private void reqCheckPeopleCircle(final CirclePeopleApplyBean bean, final int State, final ViewHolder view) {
        // The token is added only when a user is logged in; unlike the member adapter, no empty
        // token is sent. An exception while reading the user drops the request.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("CircleId", circleId);
        params.put("UserId",bean.getUserId());
        params.put("State", State);
        try {
            if(!DataUtil.isNull(DataCenter.getInstance().getUser())){
                params.put("Token", DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }
        }catch (Exception e1){
            return;
        }
        NFacade.get().circleCheckPeople(params, new HttpCallBack() {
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
                    }catch (Exception e){
                        return;
                    }
                    // Works on the holder passed in from the click, so the reply updates the same
                    // row that was clicked.
                    ImageView agree = view.agree;
                    ImageView refuse = view.refuse;
                    TextView  result = view.result;
                    if (entity.getIsSuccess()) {
                        agree.setVisibility(View.GONE);
                        refuse.setVisibility(View.GONE);
                        result.setVisibility(View.VISIBLE);
                        // The row's bean records the decision (1 agreed, 2 refused), so getView
                        // shows it as a decided row.
                        bean.setTrialState(State == 2 ? 2 : 1);

                        // The toast follows the State that was sent: 0 and 2 have their own
                        // messages, and any other value gets a general one.
                        if (State == 0){
                            ((NfBaseActivity)context).toastShow("已同意",context);
                        }else if(State == 2){
                            ((NfBaseActivity)context).toastShow("已拒绝",context);
                        }else {
                            ((NfBaseActivity)context).toastShow("已处理",context);
                        }
                        notifyDataSetChanged();
                    } else {
                        // On a refused request, the buttons come back and the optimistic result
                        // text is cleared, so the row can be decided again. The bean's trial state
                        // is left unchanged.
                        agree.setVisibility(View.VISIBLE);
                        refuse.setVisibility(View.VISIBLE);
                        result.setText("");
                        ((NfBaseActivity)context).toastShow(entity.getErrorMsg(),context);
                    }
                }
            }
        });
    }
}
