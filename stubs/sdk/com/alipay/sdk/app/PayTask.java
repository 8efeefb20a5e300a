package com.alipay.sdk.app;

import android.app.Activity;

// Stands in for the Alipay SDK's PayTask. Billing: a payment always answers unpaid, as when the user
// cancels in the Alipay screen (resultStatus 6001), in the SDK's result format.
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks in the real SDK, so callers run it off the main thread; answers at once here. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public String getVersion() {
        return "15.0.0";
    }
}
