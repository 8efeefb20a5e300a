/*
 * Holds an activity order id; its setter returns this so calls can be chained.
 */
package com.dalvivio.entity.info;

public class PayExtBean {

    private String ActivityOrderId;


    public String getActivityOrderId() {
        return ActivityOrderId;
    }

    public PayExtBean setActivityOrderId(String activityOrderId) {
        ActivityOrderId = activityOrderId;
        return this;
    }
}
