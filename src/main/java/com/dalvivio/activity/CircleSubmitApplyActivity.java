/*
 * Sends a request to join a circle. The circle id, icon and name arrive in the launching intent,
 * the user types a message, and the submit button posts it through NFacade.joinCircle. The reply's
 * "d" object is parsed with Gson into BaseRespEntity. Success shows a dialog whose confirm button
 * leaves the screen, response code 104 goes to DataUtil.certiLogin, and other failures toast the
 * server's error message. getIntentData runs first in onCreate so circleId is set before any click
 * can read it.
 */
package com.dalvivio.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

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

public class CircleSubmitApplyActivity extends NfBaseActivity {

    private View view = null;
    //提交按钮
    private WidgeButton savebtn = null;
    //返回按钮
    private WidgeButton backbtn = null;

    private EditText content = null;

    /**
     * Replaced in getIntentData; getStringExtra yields null when the launching intent lacks the
     * "CircleId" key, and that value is what the request sends.
     */
    private String circleId = "";
    private String circleIcon = "";
    private String circleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.circlesubmitapply, null);
        m_contentView.addView(view);
        getIntentData();
        initView();
        setView();
        setListener();
    }

    private void getIntentData() {
        circleId = this.getIntent().getStringExtra("CircleId");
        circleIcon = this.getIntent().getStringExtra("CircleIcon");
        circleName = this.getIntent().getStringExtra("CircleName");
    }

    private void initView() {
        content = (EditText) findViewById(R.id.content);
    }

    private void setView() {
        context = CircleSubmitApplyActivity.this;
        getNavigationBar().setAppWidgeTitle("提交申请");;

        backbtn = new WidgeButton(context);
        backbtn.setBackgroundResource(R.drawable.btn_arrow_back);
        setLeftMenu(backbtn);
        savebtn = new WidgeButton(context, R.string.submit);
        setRightMenu(savebtn);
    }

    private void setListener() {
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reqJoin();
            }
        });
    }

    /** 提交加入圈子申请 */
    private void reqJoin() {
        // The token is added only when DataCenter has a user; if reading it throws, the request is
        // abandoned with no message.
        JSONObjectDef cparams = JSONUtil.createJSONObject();
        try {
            if (DataCenter.getInstance().getUser() != null) {
                cparams.put("Token", DataCenter.getInstance().getUser().getToken());
            }
        } catch (Exception e1) {
            return;
        }
        // Content is the typed message and Answer is always sent empty; the request is posted even
        // when the message is empty.
        cparams.put("Content", content.getText().toString());
        cparams.put("CircleId", circleId);
        cparams.put("Answer", "");
        NFacade.get().joinCircle(cparams, new HttpCallBack() {
            @Override
            public void execute(ResultResponse entity) {
                JSONObjectDef jsonstring = null;
                try {
                    // If the body is not JSON, the exception is printed and jsonstring stays null,
                    // which is still passed to the lookup of "d" below.
                    jsonstring = JSONUtil.createJSONObject(entity.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply is handled only when this lookup yields a value that DataUtil.isNull
                // accepts; otherwise the callback ends silently.
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    com.google.gson.Gson gson = new Gson();
                    BaseRespEntity extInfo = null;
                    try {
                        // A Gson parse failure ends the callback without telling the user.
                        extInfo = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (extInfo.getIsSuccess())// 提交成功则提示并返回
                    {
                        // newDialog is called first so that newdialog refers to the new dialog
                        // when its confirm handler is attached; confirming dismisses it and then
                        // leaves the screen.
                        newDialog(context, "提交成功", 0);
                        newdialog.setSureClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                newdialog.dismiss();
                                onBackPressed();
                            }
                        });
                    } else {

                        // Response code 104 is routed to DataUtil.certiLogin instead of a toast;
                        // every other failure toasts the server's errorMsg.
                        if (extInfo.getResponseCode() == 104) {
                            DataUtil.certiLogin(context);

                        } else

                            // 提示错误信息
                            toastShow(extInfo.getErrorMsg(), context);

                    }
                }
            }
        });
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }
}
