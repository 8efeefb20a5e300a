/*
 * Carries three strings about one activity signup, which its accessors store and return unchanged;
 * unlike several sibling beans it does not implement Serializable.
 */
package com.dalvivio.entity.info;

public class SignupActivityBean
{
    private String ActivityOrderId;
    /**
     * Kept as text; nothing here parses or validates it as a time.
     */
    private String CreateTime;
    private String UserName;

    public String getActivityOrderId() {
        return ActivityOrderId;
    }

    public void setActivityOrderId(String activityOrderId) {
        ActivityOrderId = activityOrderId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
