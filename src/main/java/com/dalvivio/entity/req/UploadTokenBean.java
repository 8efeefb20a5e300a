/*
 * Serializable holder for a Token string and a numeric Deadline.
 */
package com.dalvivio.entity.req;

import java.io.Serializable;

public class UploadTokenBean implements Serializable {
    /**
     * Token : string
     * Deadline : 0
     */

    private String Token;
    /**
     * Boxed Double, so an absent value stays null instead of 0; check for null before unboxing it.
     */
    private Double Deadline;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public Double getDeadline() {
        return Deadline;
    }

    public void setDeadline(Double Deadline) {
        this.Deadline = Deadline;
    }
}
