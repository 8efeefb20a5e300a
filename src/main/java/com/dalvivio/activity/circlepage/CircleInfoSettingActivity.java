/*
 * Edits a circle's introduction text. Save sends the circle id from the launching intent, the
 * trimmed text and the user's token. On a Success of "y" it raises UserManager's
 * circle-setting-saved flag and closes the screen. Back closes without saving, and every touch
 * goes through hideKeyBoard.
 */
package com.dalvivio.activity.circlepage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.manager.UserManager;
import com.dalvivio.util.CommonUtils;
import com.dalvivio.widge.WidgeButton;
import com.zensarex.basic.net.ApiClient;
import com.zensarex.basic.util.json.JsonParamsFactory;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.request.JsonParams;

public class CircleInfoSettingActivity extends NfBaseActivity {

    EditText contentEdit;
    private WidgeButton backButton;
    private WidgeButton saveButton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = m_inflater.inflate(R.layout.circleinfosetting, null);
        m_contentView.addView(view);
        findViews();
        initToolbar();
        bindListeners();
    }

    private void findViews() {
        contentEdit = (EditText) findViewById(R.id.content);
    }

    private void initToolbar() {
        // context is set here because the WidgeButtons below are built with it. initToolbar must
        // run before bindListeners, which attaches listeners to these buttons.
        context = this;
        getNavigationBar().setAppWidgeTitle("圈子简介设置");

        backButton = new WidgeButton(context);
        backButton.setBackgroundResource(R.drawable.selecter_back_button);
        setLeftMenu(backButton);

        saveButton = new WidgeButton(context, R.string.app_save);
        setRightMenu(saveButton);
    }

    private void bindListeners() {
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the network is checked here. The token comes straight from getUser(), so a
                // logged-in user is required.
                if (CommonUtils.isNetworkAvailable(context)) {
                    JsonParams p=JsonParamsFactory.create();
                    p.put("CircleId",getIntent().getStringExtra("CircleId"));
                    p.put("Suggest",contentEdit.getText().toString().trim());
                    p.put("Token",UserManager.getInstance().getUser().getToken());
                    ApiClient.getInstance().updateCircleSuggest(p, new IRequestCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            // A JSONException, including a missing Success key, shows the plain
                            // failure toast and keeps the screen open.
                            try {
                                JSONObject jo=new JSONObject(obj.toString());
                                if ("y".equals(jo.getString(BasePo.Success))){
                                    showToast("保存成功", context);
                                    UserManager.getInstance().setCircleSettingSaved(true);
                                    onBackPressed();
                                }else {
                                    showToast("保存失败："+jo.getString(BasePo.Message), context);
                                }
                            } catch (JSONException e) {
                                showToast("保存失败", context);
                            }
                        }

                        @Override
                        public void onError(Exception ex) {
                            showToast("保存失败", context);
                        }
                    });
                } else {
                    showToast(getString(R.string.check_network), context);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is routed through hideKeyBoard, and its return value decides whether the
        // event counts as consumed.
        return hideKeyBoard(ev);
    }

}
