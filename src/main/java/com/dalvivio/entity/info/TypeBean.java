package com.dalvivio.entity.info;

import java.io.Serializable;

/**
 * 活动、圈子、运动的分类. ActivityCategoryId and ActivityCategoryName come from the server; Text,
 * IsChecked, TextColorId and BackgroundId are kept by the client for the choice lists.
 */
public class TypeBean implements Serializable {

    private String ActivityCategoryId;
    private String ActivityCategoryName;
    private String Text;
    private boolean IsChecked;
    private int TextColorId;
    private int BackgroundId;

    public String getActivityCategoryId() {
        return ActivityCategoryId;
    }

    public void setActivityCategoryId(String activityCategoryId) {
        ActivityCategoryId = activityCategoryId;
    }

    public String getActivityCategoryName() {
        return ActivityCategoryName;
    }

    public void setActivityCategoryName(String activityCategoryName) {
        ActivityCategoryName = activityCategoryName;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        IsChecked = isChecked;
    }

    public int getTextColorId() {
        return TextColorId;
    }

    public void setTextColorId(int textColorId) {
        TextColorId = textColorId;
    }

    public int getBackgroundId() {
        return BackgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        BackgroundId = backgroundId;
    }
}
