/*
 * Pairs a title with an int icon value; the constructor sets both, and the setters can replace
 * either later.
 */
package com.dalvivio.entity.info;

public class MsgLogoBean {

    private String Title;
    private int icon;

    public MsgLogoBean(String title, int icon) {

        Title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
