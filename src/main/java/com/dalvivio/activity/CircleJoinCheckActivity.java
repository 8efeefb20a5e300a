/*
 * Shows a circle's joining question and sends the user's answer. The circle id, icon, name and
 * question arrive as intent extras; the question is displayed, and the submit button calls
 * reqJoin. On a successful reply the screen marks circle info as changed in DataCenter, opens
 * CircleJoinSuccessActivity with the icon and name, and then calls onBackPressed. On failure it
 * sends the user to certiLogin for code 104, or else toasts the server's error message.
 */
package com.dalvivio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 加入圈子问题验证界面
 */
public class CircleJoinCheckActivity extends NfBaseActivity {
    private View view;
    private WidgeButton backbtn;
    private WidgeButton savebtn = null;
    private TextView question;
    private EditText answer;

    /**
     * These defaults are replaced in getIntentData; a missing extra leaves the field null.
     */
    private String circleId = "";
    private String circleIcon = "";
    private String circleName = "";
    private String problem = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.circlejoincheck, null);
        m_contentView.addView(view);
        // getIntentData runs before setView, which displays problem. setListener runs after
        // setView, which creates the buttons.
        getIntentData();
        initView();
        setView();
        setListener();
    }

    private void getIntentData() {
        circleId = getIntent().getStringExtra("CircleId");
        circleIcon = getIntent().getStringExtra("CircleIcon");
        circleName = getIntent().getStringExtra("CircleName");
        problem = getIntent().getStringExtra("Problem");
    }



    private void initView() {
        question = (TextView) findViewById(R.id.question);
        answer = (EditText) findViewById(R.id.answer);
    }

    private void setView() {
        // context must be set before the buttons are built. It is also used later for the
        // success intent, toasts and certiLogin.
        context = this;

        getNavigationBar().setAppWidgeTitle("加入验证");

        question.setText(DataUtil.cs(problem));
        backbtn = new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);

        savebtn = new WidgeButton(context, R.string.submit);

        setRightMenu(savebtn);

    }

    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CircleJoinCheckActivity.this.onBackPressed();
            }
        });

        savebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                reqJoin();
            }
        });
    }

    /**
     * 加入圈子
     */
    private void reqJoin(){
        JSONObjectDef params = JSONUtil.createJSONObject();
        try {
            // Without a logged-in user the request goes out with no Token. An exception while
            // reading the token cancels the request.
            if (DataCenter.getInstance().getUser() != null) {
                params.put("Token", DataCenter.getInstance().getUser().getToken());
            }
        } catch (Exception e) {
            return;
        }
        // Content is always sent empty; only CircleId and the typed answer vary.
        params.put("Content","");
        params.put("CircleId",circleId);
        params.put("Answer",answer.getText().toString());

        NFacade.get().joinCircle(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                try {
                    jsonstring = JSONUtil.createJSONObject(response
                            .getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObjectDef value = EntityParser
                        .getJSONObject("d", jsonstring, null);
                // With no "d" object the callback ends without any message.
                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    BaseRespEntity extInfo;
                    try {
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    }catch (Exception e){
                        // A body that Gson can't map ends the callback with no message.
                        return;
                    }
                    if (extInfo.getIsSuccess()){
                        // The change is recorded in DataCenter before this screen starts the
                        // success screen and is left.
                        DataCenter.getInstance().setIsCircleInfoChanged(true);
                        Intent intent = new Intent(context,CircleJoinSuccessActivity.class);
                        intent.putExtra("CircleIcon",circleIcon);
                        intent.putExtra("CircleName",circleName);
                        // The success screen is started first, and only then is onBackPressed
                        // called on this question screen.
                        gotoActivity(intent);
                        CircleJoinCheckActivity.this.onBackPressed();
                    }else {

                        // Code 104 goes to DataUtil.certiLogin without a toast; every other
                        // failure shows getErrorMsg.
                        if (extInfo.getResponseCode() == 104){
                            DataUtil.certiLogin(context);
                        }else {
                            toastShow(extInfo.getErrorMsg(),context);
                        }
                    }
                }

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes through the base hideKeyBoard, and its return value becomes the
        // dispatch result.
        return hideKeyBoard(ev);
    }
}
