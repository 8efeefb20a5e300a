package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 支付宝签名的返回: payInfo is the order string handed to PayTask.
 */
public class PaySignBean implements Serializable {

    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
