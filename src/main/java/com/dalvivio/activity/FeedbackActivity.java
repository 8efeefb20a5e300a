/*
 * Sends the text the user typed as feedback, together with the current user's token, and reports
 * the outcome. The sure button posts the request through NFacade, and the callback reads the
 * payload under d as a BaseRespEntity. Only a successful result shows a dialog whose confirm
 * button closes the screen; parse failures and server errors are shown as toasts.
 */
package com.dalvivio.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONObjectDef;

public class FeedbackActivity extends NfBaseActivity {

    private LinearLayout back, sure;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        initView();
        setListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        sure = (LinearLayout) findViewById(R.id.sure);
        input = (EditText) findViewById(R.id.input);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text goes to myFeedBack; the success dialog shows only when the server took
                // it, otherwise its message is shown.
                JSONObjectDef params = JSONUtil.createJSONObject();
                // The input is sent as typed; nothing checks for empty text before the request.
                params.put("Content", input.getText().toString());
                // Without a user, an empty token is sent; otherwise the user's token passed
                // through DataUtil.cs is sent.
                params.put("Token", DataUtil.isNull(DataCenter.getInstance().getUser()) ? ""
                        : DataUtil.cs(DataCenter.getInstance().getUser().getToken()));
                NFacade.get().myFeedBack(params, new HttpCallBack() {
                    @Override
                    public void execute(ResultResponse response) {
                        BaseRespEntity resp;
                        // A missing d, unparsable data or any other exception while parsing all
                        // lead to the same failure toast.
                        try {
                            resp = new Gson().fromJson(EntityParser.getJSONObject("d",
                                    JSONUtil.createJSONObject(response.getData()), null).toString(), BaseRespEntity.class);
                        } catch (Exception e) {
                            toastShow("反馈失败", FeedbackActivity.this);
                            return;
                        }
                        if (!resp.getIsSuccess()) {
                            toastShow(resp.getErrorMsg(), FeedbackActivity.this);
                            return;
                        }
                        final HLBaseDialog hlBaseDialog = new HLBaseDialog(FeedbackActivity.this, "反馈成功", false);
                        hlBaseDialog.show();
                        hlBaseDialog.setSureClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hlBaseDialog.dismiss();
                                // Confirming the dialog also leaves the screen.
                                onBackPressed();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Touch dispatch is handed entirely to the base class's hideKeyBoard, and its result is
     * returned as the consumed flag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return hideKeyBoard(ev);
    }
}
