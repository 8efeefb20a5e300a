package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 支付结果的返回: note is the ticket code.
 */
public class PaySuccessNotify implements Serializable {

    private String note;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
