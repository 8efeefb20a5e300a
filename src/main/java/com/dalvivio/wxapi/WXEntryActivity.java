/*
 * Declares no members; all behaviour is inherited from WXCallbackActivity.
 */
package com.dalvivio.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
