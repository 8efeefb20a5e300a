package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 团队报名的一名队员：姓名、电话、备注和照片（本地图片的 file:// 地址）
 */
public class MemberBean implements Serializable {

    private String Name;
    private String Telephone;
    private String Remarks;
    private ArrayList<String> ImageUrl;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public ArrayList<String> getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(ArrayList<String> imageUrl) {
        ImageUrl = imageUrl;
    }
}
