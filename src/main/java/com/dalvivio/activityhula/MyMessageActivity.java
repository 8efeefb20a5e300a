/*
 * Shows the user's unread-message screen with two entries, system messages and comment replies,
 * each opening its own activity and each with a count badge. initView wires the clicks, then asks
 * the server for the counts through reqMsgCount with the user id and token from DataCenter. The
 * HTTP callback stores the counts in the two int fields and updates the comment badge. onResume
 * runs after onCreate and on every return to the screen, hiding the system badge and showing the
 * comment badge, so it overrides what initView set.
 */
package com.dalvivio.activityhula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.activity.MsgReplyActivity;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.req.MsgCountEntity;
import com.dalvivio.util.DataUtil;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class MyMessageActivity extends NfBaseActivity {
    /**
     * Badge text views: commendNum shows the comment-reply count and systemNum the system-message
     * count.
     */
    private TextView commendNum, systemNum;
    private LinearLayout systemMsg, commend;
    /**
     * Counts written only by the reqMsgCount callback; both start at 0.
     */
    private int commentCount, newsCount;
    private LinearLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);

        initView();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);

        systemMsg = (LinearLayout) findViewById(R.id.system_message);
        commend = (LinearLayout) findViewById(R.id.commend);

        systemNum = (TextView) findViewById(R.id.system_num);
        commendNum = (TextView) findViewById(R.id.commend_num);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        systemMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(new Intent(MyMessageActivity.this, SystemMsgActivity.class));
            }
        });

        commend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(new Intent(MyMessageActivity.this, MsgReplyActivity.class));
            }
        });
        // Both values come from the user held by DataCenter and are sent as the request's
        // identity.
        String uId = DataCenter.getInstance().getUser().getUserId();
        String token = DataCenter.getInstance().getUser().getToken();
        reqMsgCount(uId, token);
        // The response arrives after this point, as the method comment states, so both fields
        // still hold 0 here and both badges are hidden; the callback updates the comment badge
        // later.
        if(newsCount == 0) {
            systemNum.setVisibility(View.GONE);
        } else {
            systemNum.setVisibility(View.VISIBLE);
            systemNum.setText(newsCount + "");
        }
        if(commentCount == 0){
            commendNum.setVisibility(View.GONE);
        } else {
            commendNum.setVisibility(View.VISIBLE);
            commendNum.setText(commentCount + "");
        }
    }

    /**
     * Requests the unread counts with the keys "UerId" and "Token" exactly as written. The
     * callback writes the two count fields and sets the comment badge from its count; the system
     * badge stays hidden (onResume).
     */
    private void reqMsgCount(String uId, String token) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("UerId", uId);
        params.put("Token", token);
        NFacade.get().msgCount(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {

                // If the response data isn't valid JSON, the exception is only printed and
                // jsonstring stays null when "d" is looked up.
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload sits under key "d"; parsing goes on only when a non-null object is
                // found there.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    MsgCountEntity mce = new MsgCountEntity();
                    try {
                        // The object text passes through two DataUtil filters before Gson maps it;
                        // any exception returns with both counts and badges unchanged.
                        mce = gson.fromJson(DataUtil.cs(DataUtil.jsonStringFilter(value.toString())), MsgCountEntity.class);
                    } catch (Exception e) {
                        return;
                    }

                    // Counts are taken only when the server reports success with at least one
                    // extInfo entry, and only from the first one.
                    if (mce.getIsSuccess() && mce.getExtInfo() != null && mce.getExtInfo().size() > 0) {
                        //评论数
                        commentCount = mce.getExtInfo().get(0).getCommentCount();
                        //系统消息  (屏蔽掉的)
                        newsCount = mce.getExtInfo().get(0).getNewsCount();
                        // The counts arrive after initView has set the badges, so the comment
                        // badge is set here: hidden for zero, otherwise the count.
                        commendNum.setText(commentCount + "");
                        commendNum.setVisibility(commentCount == 0 ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initView and on every return to this screen: the system badge is hidden and
        // the comment badge shown whatever its count. The callback, sent once per activity from
        // initView, is the only other place that sets it.
        systemNum.setVisibility(View.GONE);
        commendNum.setVisibility(View.VISIBLE);
    }
}
