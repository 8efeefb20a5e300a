package com.dalvivio.activity.city;

/**
 * 城市列表的一行：分类标签（历史访问、附近热门、国内热门）或一个城市。
 * 城市按拼音排序（sortName），分类标签排在最前，索引字母为 "#"。
 */
public class CityItem {

    private String name;
    private String code;
    private String pinyin = "";
    private String initials = "";
    private String sortName;
    private double latitude;
    private double longitude;
    private double distance;

    /**
     * 分类标签
     */
    public CityItem(String name) {
        this.name = name;
        this.sortName = "#";
    }

    /**
     * 附近的城市：名字、离当前位置的距离（米）、城市代码
     */
    public CityItem(String name, double distance, String code) {
        this.name = name;
        this.sortName = name;
        this.distance = distance;
        this.code = code;
    }

    /**
     * 本地城市数据中的城市：名字、代码、全拼、拼音首字母
     */
    public CityItem(String name, String code, String pinyin, String initials) {
        this.name = name;
        this.code = code;
        this.pinyin = pinyin;
        this.initials = initials;
        this.sortName = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getInitials() {
        return initials;
    }

    public String getSortName() {
        return sortName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }
}
