package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

// Stands in for the Umeng social SDK's WXCallbackActivity, the screen the WeChat app opens to
// answer. The device has no WeChat app, so there is never an answer to pass on: it just closes.
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
