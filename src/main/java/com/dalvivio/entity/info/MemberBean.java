package com.dalvivio.entity.info;

import java.util.ArrayList;

/**
 * 报名的一个队员：姓名、电话和他的照片地址。
 */
public class MemberBean {

    private String Name;
    private String Telephone;
    private ArrayList<String> ImageUrl;

    public String getName() {
        return Name;
    }

    public String getTelephone() {
        return Telephone;
    }

    public ArrayList<String> getImageUrl() {
        return ImageUrl;
    }
}
