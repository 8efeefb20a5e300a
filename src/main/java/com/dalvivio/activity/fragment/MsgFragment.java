/*
 * Shows five message rows (notify, circle, activity, reply, zan), each with a new-item dot and a
 * preview text, and opens the matching message screen when a row is tapped. onCreateView inflates
 * the layout, binds the views, attaches one shared click listener and calls reqNewMsg to fetch the
 * user's newest-message summary. A successful reply is parsed with Gson into UserMsgEntity. Its
 * MsgNewestEntity then fills all five previews with the same signature text and shows or hides
 * each dot from its own flag. reqNewMsg is public, so the host can call it again to refresh the
 * rows.
 */
package com.dalvivio.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.MsgActivityActivity;
import com.dalvivio.activity.MsgCircleActivity;
import com.dalvivio.activity.MsgNotifyActivity;
import com.dalvivio.activity.MsgReplyActivity;
import com.dalvivio.activity.MsgZanActivity;
import com.dalvivio.activity.login.MainActivity;
import com.dalvivio.base.NfBaseFragment;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.MsgNewestEntity;
import com.dalvivio.entity.req.UserMsgEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class MsgFragment extends NfBaseFragment {

    private View view;
    /**
     * Set to true in onResume and never set back to false in this class; it is public so the host
     * can read it.
     */
    public boolean isHaveResumed=false;

    private LinearLayout notifylayout;
    private LinearLayout circlelayout;
    private LinearLayout activitylayout;
    private LinearLayout replylayout;
    private LinearLayout zanlayout;

    private ImageView notifydot;
    private ImageView circledot;
    private ImageView activitydot;
    private ImageView replydot;
    private ImageView zandot;

    private TextView notifymsg;
    private TextView circlemsg;
    private TextView activitymsg;
    private TextView replymsg;
    private TextView zanmsg;

    private LayoutInflater inflater;

    /**
     * initView must come before setListener, which attaches to the rows it finds, and reqNewMsg
     * runs last so its reply finds the text and dot views already bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
       super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.message_fragment, null);

        initView();

        setListener();

        reqNewMsg();

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        isHaveResumed =  true;
    }

    private void initView(){
        notifylayout = (LinearLayout)view.findViewById(R.id.notify);
        circlelayout = (LinearLayout)view.findViewById(R.id.circle);
        activitylayout = (LinearLayout)view.findViewById(R.id.activity);
        replylayout = (LinearLayout)view.findViewById(R.id.reply);
        zanlayout = (LinearLayout)view.findViewById(R.id.zan);

        notifydot = (ImageView)view.findViewById(R.id.notify_dot);
        circledot = (ImageView)view.findViewById(R.id.circle_dot);
        activitydot = (ImageView)view.findViewById(R.id.activity_dot);
        replydot = (ImageView)view.findViewById(R.id.reply_dot);
        zandot = (ImageView)view.findViewById(R.id.zan_dot);

        notifymsg = (TextView)view.findViewById(R.id.notify_msg);
        circlemsg = (TextView)view.findViewById(R.id.circle_msg);
        activitymsg = (TextView)view.findViewById(R.id.activity_msg);
        replymsg = (TextView)view.findViewById(R.id.reply_msg);
        zanmsg = (TextView)view.findViewById(R.id.zan_msg);
    }

    private void setListener(){
        notifylayout.setOnClickListener(listener);
        circlelayout.setOnClickListener(listener);
        activitylayout.setOnClickListener(listener);
        replylayout.setOnClickListener(listener);
        zanlayout.setOnClickListener(listener);
    }

    /**
     * A null summary leaves the rows as they were. Otherwise every row's text comes from the same
     * getSignature value, passed through DataUtil.cs before display.
     */
    private void setreqData(MsgNewestEntity bean){
        if(bean!=null) {
            setBool(bean);
            notifymsg.setText(DataUtil.cs(bean.getSignature()));
            circlemsg.setText(DataUtil.cs(bean.getSignature()));
            activitymsg.setText(DataUtil.cs(bean.getSignature()));
            replymsg.setText(DataUtil.cs(bean.getSignature()));
            zanmsg.setText(DataUtil.cs(bean.getSignature()));
            setMsgDot(bean);
        }
    }


    /**
     *查询最新消息
     */
    public void reqNewMsg(){

        // Any exception while reading the user id or token, such as when no user is stored, ends
        // the method without sending a request.
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            params.put("UserId", DataCenter.getInstance()
                    .getUser().getUserId());
            params.put("Token", DataCenter.getInstance()
                    .getUser().getToken());
        } catch (Exception e1) {
            return;
        }
        NFacade.get()
                .selectUserAddInfos(params, new HttpCallBack() {
                    @Override
                    public void execute(final ResultResponse response) {
                        JSONObjectDef jsonstring = null;
                        try {
                            jsonstring = JSONUtil.createJSONObject(response
                                    .getData());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObjectDef value = EntityParser.getJSONObject("d",
                                jsonstring, null);
                        // The rows change only when the payload under d exists, parses with Gson
                        // and reports IsSuccess; in every other case the screen keeps its previous
                        // state.
                        if (!DataUtil.isNull(value)) {
                            UserMsgEntity respEntity=null;
                            Gson gson = new Gson();
                            try {
                                respEntity = gson.fromJson(DataUtil.cs(value.toString()), UserMsgEntity.class);
                            } catch (Exception e) {
                                return;
                            }
                            // The summary is read before the success check; a null summary is
                            // handled later in setreqData.
                            MsgNewestEntity bean = respEntity.getExtInfo();
                            if(respEntity.getIsSuccess()){
                                setreqData(bean);
                            }
                        }
                    }
                });
    }

    private void setBool(MsgNewestEntity entity){
        entity.setIsNotifyNew(entity.getIsNotifyNew());
        entity.setIsCircleNew(entity.getIsCircleNew());
        entity.setIsActivityNew(entity.getIsActivityNew());
        entity.setIsReplyNew(entity.getIsReplyNew());
        entity.setIsZanNew(entity.getIsZanNew());
    }

    /**
     * Each of the five flags sets its own dot to VISIBLE or GONE, so a dot shown after an earlier
     * reply disappears when the new reply's flag is false; GONE also releases the dot's space in
     * the row.
     */
    private void setMsgDot(MsgNewestEntity entity){
        if(entity.getIsNotifyNew()){
            notifydot.setVisibility(View.VISIBLE);
        }else{
            notifydot.setVisibility(View.GONE);
        }
        if(entity.getIsCircleNew()){
            circledot.setVisibility(View.VISIBLE);
        }else{
            circledot.setVisibility(View.GONE);
        }
        if(entity.getIsActivityNew()){

            activitydot.setVisibility(View.VISIBLE);
        }else{
            activitydot.setVisibility(View.GONE);
        }
        if(entity.getIsReplyNew()){

            replydot.setVisibility(View.VISIBLE);
        }else{
            replydot.setVisibility(View.GONE);
        }
        if(entity.getIsZanNew()){

            zandot.setVisibility(View.VISIBLE);
        }else{
            zandot.setVisibility(View.GONE);
        }
    }

    /**
     * Each row id opens its own message activity through the base fragment's context cast to
     * MainActivity, so the host must be one; any other id falls through the switch and nothing
     * happens.
     */
    private  View.OnClickListener listener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.notify:
                    ((MainActivity)context).gotoActivity(new Intent(getActivity(), MsgNotifyActivity.class));
                    break;
                case R.id.zan:
                    ((MainActivity)context).gotoActivity(new Intent(getActivity(), MsgZanActivity.class));
                    break;
                case R.id.circle:
                    ((MainActivity)context).gotoActivity(new Intent(getActivity(), MsgCircleActivity.class));
                    break;
                case R.id.activity:
                    ((MainActivity)context).gotoActivity(new Intent(getActivity(), MsgActivityActivity.class));
                    break;
                case R.id.reply:
                    ((MainActivity)context).gotoActivity(new Intent(getActivity(), MsgReplyActivity.class));
                    break;
            }
        }
    };
}
