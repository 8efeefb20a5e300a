/*
 * Binds a list of member join applications for one activity into list rows and lets the organiser
 * approve or refuse each pending one. getView fills a row from its ComPeopleApplyBean: trial state
 * 0 shows the agree and refuse buttons, state 1 shows the approved label, and any other state
 * shows the refused label. A button click, when a token is present, hides the buttons and calls
 * reqCheckPeople, which posts the decision along with the adapter's activityId. On a successful
 * reply the bean's trial state is updated and notifyDataSetChanged redraws the row as decided; on
 * a failed reply the buttons return and the server's error message is shown.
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
import com.dalvivio.entity.info.ComPeopleApplyBean;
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

public class ComMemberApplyAdapter extends BaseAdapter {
    /**
     * Backing list passed in by the caller and held by reference, so setmList's appends also grow
     * the caller's list.
     */
    private ArrayList<ComPeopleApplyBean> oList;
    private Context context;
    /**
     * Sent as ActivityId with every approve or refuse request.
     */
    String activityId;
    /**
     * Hex colors parsed with Color.parseColor for the decided-row label: agree for approved rows,
     * refuse for refused ones.
     */
    private String agree="#11D672";
    private String refuse="#e6e6e6";
    public ComMemberApplyAdapter(ArrayList<ComPeopleApplyBean> datas, Context context,String activityId) {
        oList = datas;
        this.activityId=activityId;
        this.context = context;
    }

    public List<ComPeopleApplyBean> getmList() {
        return oList;
    }

    /**
     * Appends each item of mList to the existing list rather than replacing it, then refreshes; an
     * empty mList only triggers the refresh.
     */
    public void setmList(List<ComPeopleApplyBean> mList) {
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
        // Returns null for any position past the end instead of throwing.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Child views are inflated and looked up only for a new row; a recycled row brings its
        // ViewHolder back through the tag set below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.com_members_apply_item, null);
            viewHolder.operate = (LinearLayout) convertView.findViewById(R.id.operate);
            viewHolder.state = (LinearLayout) convertView.findViewById(R.id.state);
            viewHolder.message = (TextView) convertView.findViewById(R.id.message);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
            viewHolder.memberIcon = (ImageView) convertView.findViewById(R.id.member_icon);
            viewHolder.memberSex = (ImageView) convertView.findViewById(R.id.member_sex);
            viewHolder.memberName = (TextView) convertView.findViewById(R.id.member_name);
            viewHolder.refuse = (ImageView) convertView.findViewById(R.id.refuse);
            viewHolder.agree = (ImageView) convertView.findViewById(R.id.agree);
            viewHolder.result = (TextView) convertView.findViewById(R.id.result);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ComPeopleApplyBean bean = (ComPeopleApplyBean) this.getItem(position);
        if( bean!=null){
            // Only an avatar that DataUtil accepts as an HTTP picture is loaded, with the
            // small-size suffix appended to its address; otherwise the error drawable is shown.
            if (DataUtil.isHttpPic(bean.getUserLogo())) {
                ImageLoader.getInstance().displayImage(bean.getUserLogo()+ "!small", viewHolder.memberIcon);
            } else {
                viewHolder.memberIcon.setImageResource(R.drawable.ic_error);
            }
            viewHolder.memberName.setText(DataUtil.cs(bean.getUserName()));
            viewHolder.message.setText(DataUtil.cs(bean.getContent()));
            viewHolder.phone.setText(DataUtil.cs(bean.getPhone()));
            // Sex 0 and 1 each choose their own icon.
            if(bean.getSex()==0){
                viewHolder.memberSex.setImageResource(R.drawable.icon_people_w);
            } else if(bean.getSex()==1){
                viewHolder.memberSex.setImageResource(R.drawable.icon_people_m);
            }
           // Each bind sets the operate and state panels from the bean, so a recycled row does not
           // keep the previous applicant's panels.
           if(bean.getTrialState()!=0){
               viewHolder.operate.setVisibility(View.GONE);
               viewHolder.state.setVisibility(View.VISIBLE);
               if(bean.getTrialState()==1){
                   viewHolder.result.setTextColor(Color.parseColor(agree));
                   viewHolder.result.setText("审核通过");
               }else{
                   // Any nonzero state other than 1, such as the 2 stored after a refusal, is
                   // shown as refused.
                   viewHolder.result.setTextColor(Color.parseColor(refuse));
                   viewHolder.result.setText("审核不通过");
               }
           }else{
               viewHolder.operate.setVisibility(View.VISIBLE);
               viewHolder.agree.setVisibility(View.VISIBLE);
               viewHolder.refuse.setVisibility(View.VISIBLE);
               viewHolder.state.setVisibility(View.GONE);
           }
        }

        // Listeners are replaced on every bind so they capture this row's bean and holder; holder
        // is a final alias the anonymous classes can use.
        final ViewHolder holder= viewHolder;
        viewHolder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a token the user is sent to log in and the row is left as it is.
                if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                    DataUtil.certiLogin(context);
                } else {
                    // The buttons are hidden before the request, so no second click can be made on
                    // this row while the request is pending.
                    holder.agree.setVisibility(View.GONE);
                    holder.refuse.setVisibility(View.GONE);
                    holder.result.setVisibility(View.VISIBLE);
                    // Refuse sends State 2.
                    reqCheckPeople(bean,2,holder);
                }
            }
        });
        viewHolder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DataUtil.isNull(DataCenter.getInstance().getToken())) {
                    DataUtil.certiLogin(context);
                } else {
                    holder.agree.setVisibility(View.GONE);
                    holder.refuse.setVisibility(View.GONE);
                    holder.result.setVisibility(View.VISIBLE);
                    // Agree sends State 0, which the reply handler records on the bean as trial
                    // state 1.
                    reqCheckPeople(bean,0,holder);
                }
            }
        });

        return convertView;
    }
    /**
     * 审核人员申请
     */
    private void reqCheckPeople(final ComPeopleApplyBean bean,final int State,final ViewHolder view){
        // Request body: ActivityId, the applicant's UserId, the decision State and the token.
        JSONObjectDef params= JSONUtil.createJSONObject();
        params.put("ActivityId",activityId);
        params.put("UserId",bean.getUserId());
       params.put("State",State);
        try {
            // The token is read from the stored user; with no user an empty token is sent. Any
            // exception here drops the request without a message, and the row's buttons stay
            // hidden.
            if(DataUtil.isNull(DataCenter.getInstance().getUser())){
                params.put("Token","");
            }else{
                params.put("Token",DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
            }

        } catch (Exception e1) {
            return;
        }
        // If the response data is not JSON, the parse error is printed and the "d" lookup below is
        // handed null.
        NFacade.get().comCheckPeople(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the object under key "d" carries the result; when it is absent nothing on
                // the row changes.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                BaseRespEntity respEntity = null;
                if (!DataUtil.isNull(value)) {
                    try {
                    // A body Gson cannot map returns without restoring the buttons.
                    respEntity= gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    ImageView agree=view.agree;
                    ImageView refuse=view.refuse;
                    TextView result=view.result;
                    // On success the visibility changes are repeated on the clicked holder before
                    // the decision is recorded on the bean.
                    if (respEntity.getIsSuccess()) {
                        agree.setVisibility(View.GONE);
                        refuse.setVisibility(View.GONE);
                        result.setVisibility(View.VISIBLE);
                        // The row's bean records the decision (1 agreed, 2 refused), so getView
                        // shows it as a decided row.
                        bean.setTrialState(State==2?2:1);
                        // The toast follows the sent State: 0 gives the agreed toast, 2 the
                        // refused toast, and anything else a generic handled toast.
                        if(State==0){
                            ((NfBaseActivity) context).toastShow("已同意", context);
                        }else if(State==2){
                            ((NfBaseActivity) context).toastShow("已拒绝", context);
                        }else{
                            ((NfBaseActivity) context).toastShow("已处理", context);
                        }

                        // Redraws all visible rows from their beans, so the updated trial state
                        // replaces the buttons with the result label.
                        notifyDataSetChanged();
                    } else {
                        // When the server rejects the decision, the buttons reappear so it can be
                        // tried again, and the server's error message is shown.
                        agree.setVisibility(View.VISIBLE);
                        refuse.setVisibility(View.VISIBLE);
                        ((NfBaseActivity) context).toastShow(respEntity.getErrorMsg(), context);
                    }
                }
            }
        });
    }


    /**
     * Holds the row's child views, found once at inflation and stored as the row view's tag.
     */
    class ViewHolder {
        ImageView memberIcon;
        TextView memberName;
        ImageView memberSex;
        ImageView agree;
        ImageView refuse;
        TextView phone;
        TextView message;
        TextView result;
        LinearLayout operate;
        LinearLayout state;
    }
}
