/*
 * Password recovery screen: the user enters a phone number, requests a verification code, types it
 * and submits. getCode and reqRetrieve each send one request through NFacade, read the d object of
 * the response and map it to BaseRespEntity. A successful code request sets isCode, which
 * retrieve() requires before submitting. A successful recovery takes ExtInfo as a token and opens
 * UpdatePwdActivity with it under the token extra. Touches outside the focused text field hide the
 * soft keyboard.
 */
package com.dalvivio.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;
import com.umeng.analytics.MobclickAgent;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

/**
 * 找回密码页
 */
public class RetrieveActivity extends NfBaseActivity {
    private WidgeButton button = null;
    private View view = null;
    private EditText input_phone, input_phone_code;
    private Button get_code;
    private RelativeLayout chooseArea;
    private Button submit;
    /**
     * Becomes true only when a code request callback reports success; nothing here resets it.
     */
    private Boolean isCode = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = m_inflater.inflate(R.layout.retrieve, null);
        m_contentView.addView(view);
        // setLisenter must run after initView, because it attaches listeners to the views that
        // initView looks up.
        initView();
        setLisenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void initView() {
        input_phone = (EditText) findViewById(R.id.input_phone);
        get_code = (Button) findViewById(R.id.get_code);
        input_phone_code = (EditText) findViewById(R.id.input_phone_code);
        submit = (Button) findViewById(R.id.submit_btn);
        chooseArea = (RelativeLayout) findViewById(R.id.chooseArea);
        getNavigationBar().setAppWidgeTitle("找回密码");
        button = new WidgeButton(this);
        button.setBackgroundResource(R.drawable.icon_arrow_down_white);
        setLeftMenu(button);
        m_rlNavigationBar.setBackgroundResource(R.color.green);
        getNavigationBar().setBgImageView(R.color.green);


    }

    public void setLisenter() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                retrieve();
            }
        });
        chooseArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // One 60-second countdown with one-second ticks is shared by all taps, and it locks the
        // code button while running.
        final TimeCount time = new TimeCount(60000, 1000);
        get_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String phone = input_phone.getText().toString();
                // Only the length is checked: empty and 1 to 10 characters each show a message,
                // and exactly 11 starts the countdown, sends the request and shows a sending
                // toast. Longer input does nothing.
                if (phone.length() == 0) {
                    toastShow("手机号码不能为空", context);
                } else if (phone.length() > 0 && phone.length() < 11) {
                    toastShow("手机号码格式不正确，请重新输入", context);
                } else if (phone.length() == 11) {
                    time.start();
                    getCode();
                    toastShow("正在发送验证码", context);
                }

            }
        });
    }

    private void retrieve() {
        String phone = input_phone.getText().toString();
        String inputCode = input_phone_code.getText().toString();

        // Only isCode is checked; the phone and code fields are sent as typed, even when empty.
        if (!isCode) {
            toastShow("请获取验证码", context);
        } else {
            reqRetrieve(phone, inputCode);
            toastShow("正在注册中", context);
        }
    }

    /**
     * 点击当前输入框以外的区域时使其失去焦点，关闭输入法
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean returnValue;
        // ACTION_DOWN may first hide the keyboard and then goes through normal dispatch; other
        // actions go to the window, with onTouchEvent as the fallback.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    v.clearFocus();
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }

            returnValue = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                returnValue = true;
            } else {
                returnValue = onTouchEvent(ev);
            }
        }
        return returnValue;
    }

    /**
     * 判断当前点击事件是否可以隐藏软键盘
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch falls outside its bounds.
        // For a field at (40, 300) sized 600x120, a touch at (50, 500) hides the keyboard and (50,
        // 350) keeps it open.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 当前点击为输入框，不隐藏软键盘
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // Sends the phone under MP. Success sets isCode, a server failure shows its message, and a
        // parse failure shows a fixed toast.
        String phone = input_phone.getText().toString();
        JSONObjectDef secucodeparams = JSONUtil.createJSONObject();
        secucodeparams.put("MP", phone);
        NFacade.get().getsecucode(secucodeparams, new HttpCallBack() {

            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();

                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {

                    e.printStackTrace();
                    toastShow("获取验证码失败", context);
                    return;
                }
                JSONObjectDef value = null;
                value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity = null;
                    try {
                        respEntity = gson.fromJson(DataUtil.cs(value.toString()), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        isCode = true;
                    } else {
                        toastShow(respEntity.getErrorMsg(), context);
                    }
                }
            }
        });
    }

    /**
     * 找回密码
     *
     * @param phone
     * @param inputCode
     */
    private void reqRetrieve(String phone, String inputCode) {
        // Sends the phone and the typed code. A mapping failure or missing d ends the callback
        // silently.
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("MP", phone);
        params.put("SecurityCode", inputCode);
        NFacade.get().retripwd(params, new HttpCallBack() {
            @Override
            public void execute(ResultResponse response) {
                JSONObjectDef jsonstring = null;
                Gson gson = new Gson();
                try {
                    jsonstring = JSONUtil.createJSONObject(response.getData());
                } catch (JSONException e) {

                    e.printStackTrace();
                    toastShow("找回密码失败", context);
                    return;
                }
                JSONObjectDef value = null;
                value = EntityParser.getJSONObject("d", jsonstring, null);
                if (!DataUtil.isNull(value)) {
                    BaseRespEntity respEntity = null;
                    try {
                        respEntity = gson.fromJson(
                                DataUtil.cs(value.toString()),
                                BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (respEntity.getIsSuccess()) {
                        // On success ExtInfo is the token that UpdatePwdActivity receives under
                        // the token extra; this screen stays in place behind it.
                        String token = respEntity.getExtInfo();
                        Intent intent = new Intent(RetrieveActivity.this,
                                UpdatePwdActivity.class);
                        intent.putExtra("token", token);
                        gotoActivity(intent);

                    } else {
                        toastShow(respEntity.getErrorMsg(), context);

                    }
                }

            }
        });

    }

    /**
     * Countdown that drives the code button: each tick locks it and shows the whole seconds left,
     * and the finish unlocks it with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            get_code.setText("重新验证");
            get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_code.setClickable(false);
            get_code.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
