/*
 * Holds the OrderId that SubmitMatchEntity parses out of its ExtInfo JSON with Gson.
 */
package com.dalvivio.entity.req;

public class OrderBean {

    /**
     * OrderId : string
     */

    private String OrderId;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }
}
