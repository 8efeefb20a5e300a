/*
 * Lets the user write and post a comment on a topic. onCreate reads TopicId, UserId and ReplyId
 * from the launching intent, finds the back button, input field and send button, and then attaches
 * their listeners. Pressing send checks connectivity and calls reqPublish, which posts the text
 * together with the current user's token. The callback parses the "d" object into a BaseRespEntity
 * and does one of three things: it shows a dialog whose confirm button returns ISPUBLISH="true"
 * with RESULT_OK, it hands code 104 to DataUtil.certiLogin, or it toasts the error message.
 * dispatchTouchEvent hides the soft keyboard when a touch lands outside the focused EditText.
 */
package com.dalvivio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.dalvivio.R;
import com.dalvivio.base.NfBaseActivity;
import com.dalvivio.common.DataCenter;
import com.dalvivio.entity.info.CommendBean;
import com.dalvivio.entity.resp.BaseRespEntity;
import com.dalvivio.util.DataUtil;
import com.dalvivio.util.HLBaseDialog;
import com.zensarex.basic.CallBack.HttpCallBack;
import com.zensarex.basic.facade.NFacade;
import com.zensarex.basic.parse.json.EntityParser;
import com.zensarex.basic.util.json.JSONUtil;
import com.zensarex.valuebeen.response.ResultResponse;

import org.json.me.JSONException;
import org.json.me.JSONObjectDef;

public class TopicCommentActivity extends NfBaseActivity {
    
    /**
     * Extra key that is put as "true" into the result intent passed to setResult after a
     * successful publish.
     */
    public static final String ISPUBLISH="ISPUBLISH";
    private CommendBean bean=new CommendBean();
    private EditText input;

    private String TopicId;
    private String UserId;
    private String ReplyId;
    private Button send;
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.fabiao);
        
        // getStringExtra yields null for any extra the intent lacks, so each of the three fields
        // may be null.
        getIntentData();
        
        // initView must run before setListener, because the listeners are attached to the views
        // looked up there, and those views would otherwise still be null.
        initView();
        setListener();
        
    }
    /**
     * 获取数据
     */
    private void getIntentData() {
        TopicId=getIntent().getStringExtra("TopicId");
        UserId=getIntent().getStringExtra("UserId");
        ReplyId=getIntent().getStringExtra("ReplyId");
    }

    private LinearLayout back;

    private void initView() {
        
        back = (LinearLayout) findViewById(R.id.back);
        input = (EditText) findViewById(R.id.input);
        send = (Button) findViewById(R.id.send);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                onBackPressed();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The progress dialog is shown and send is disabled before the network check, so
                // the offline branch has to undo both before returning, or the button would stay
                // disabled.
                newProgress(context);
                String content = input.getText().toString();
                send.setEnabled(false);
                if (!DataUtil.isNetConnected(context)) {
                    toastShow("无网络连接", context);
                    send.setEnabled(true);
                    if (newprogress!=null) {
                        newprogress.dismiss();
                    }
                    return;
                }
                // Once the request is sent, the button is re-enabled only in the response
                // callback.
                reqPublish(TopicId, UserId, content);
            }
        });
    }
    /**
     * 发布评论的请求
     */
    private void reqPublish(String TopicId, String UserId, String CommentContent) {
        JSONObjectDef params = JSONUtil.createJSONObject();
        params.put("TopicId", TopicId);
        params.put("UserId", UserId);
        // Without a ReplyId extra, the request sends "1" rather than leaving the field out.
        params.put("ReplyId",ReplyId!=null?ReplyId:"1");
        params.put("CommentContent",CommentContent);
        // Requires DataCenter to hold a user, because the token is read from getUser() without a
        // null check.
        params.put("Token",DataCenter.getInstance().getUser().getToken());
        
        NFacade.get().createTopicComment(params, new HttpCallBack() {

            public void execute(ResultResponse result) {
                JSONObjectDef jsonstring = null;
                try {
                    // A parse failure is only logged; jsonstring stays null and execution
                    // continues.
                    jsonstring = JSONUtil.createJSONObject(result.getData());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
                // The progress dialog and the button are restored before the body is inspected, so
                // they recover even when "d" is missing or cannot be parsed.
                if (newprogress!=null) {
                    newprogress.dismiss();
                }
                send.setEnabled(true);
                JSONObjectDef value = EntityParser.getJSONObject("d", jsonstring,
                        null);

                if (!DataUtil.isNull(value)) {
                    Gson gson = new Gson();
                    BaseRespEntity rep;
                    try {
                        // The "d" text passes through jsonStringFilter and then cs before Gson
                        // reads it; if Gson throws, the method returns without any message.
                        rep = gson.fromJson(
                                DataUtil.cs(DataUtil.jsonStringFilter(value.toString())), BaseRespEntity.class);
                    } catch (Exception e) {
                        return;
                    }
                    if (rep.getIsSuccess()) {
                        input.setText("");
                        // The dialog is built from rep.getExtInfo(); the input was cleared just
                        // before, so the same text cannot be posted twice by accident.
                        final HLBaseDialog dialog=new HLBaseDialog(TopicCommentActivity.this, rep.getExtInfo());
                        dialog.show();
                        dialog.setCancelClick();
                        dialog.setSureClick(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent=new Intent();
                                intent.putExtra(ISPUBLISH, "true");
                                // The result has to be set before leaving through onBackPressed so
                                // that it reaches the caller.
                                setResult(RESULT_OK, intent);
                                onBackPressed();
                            }
                        });
                        
                    }else if (rep.getResponseCode()==104) {
                        DataUtil.certiLogin(TopicCommentActivity.this);
                    }
                    else {
                        toastShow(rep.getErrorMsg(), context);
                    }
                }
            }
        });
    }
    
  //获取InputMethodManager，隐藏软键盘
    @Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {  
        // Only ACTION_DOWN is checked for hiding the keyboard; every other action skips the check
        // and goes to the window, falling back to onTouchEvent when the window does not consume
        // it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){  
            View v = getCurrentFocus();  
            if (isShouldHideInput(v, ev)) {  
                  
                InputMethodManager imm = (InputMethodManager)  
                        getSystemService(Context.INPUT_METHOD_SERVICE);  
                if (imm != null) {  
                    // v is non-null here, because isShouldHideInput returns true only for a
                    // non-null EditText.
                    v.clearFocus();
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  
                }  
            }  
            return super.dispatchTouchEvent(ev);  
        }  
        // 必不可少，否则所有的组件都不会有TouchEvent了  
        if (getWindow().superDispatchTouchEvent(ev)) {  
            return true;  
        }  
        return onTouchEvent(ev);  
    }  
 
    public  boolean isShouldHideInput(View v, MotionEvent event) {  
        // Returns true only when the focused view is an EditText and the touch lies strictly
        // outside its bounds, and edge pixels count as outside. For example, a field at left 0,
        // top 100, 300 wide and 50 high keeps the keyboard for a touch at (150,120) but hides it
        // for a touch at (150,160).
        if (v != null && (v instanceof EditText)) {  
          int[] leftTop = { 0, 0 };  
            //获取输入框当前的location位置  
            v.getLocationInWindow(leftTop);  
            int left = leftTop[0];  
            int top = leftTop[1];  
            int bottom = top + v.getHeight();  
            int right = left + v.getWidth();  
            if (event.getX() > left && event.getX() < right  
                    && event.getY() > top && event.getY() < bottom) {  
                // 点击的是输入框区域，保留点击EditText的事件  
                return false;  
            } else {  
                return true;  
            }  
        }  
        return false;  
    }
}
