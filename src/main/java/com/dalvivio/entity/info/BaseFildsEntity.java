package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 比赛报名要填的一个字段 (比赛详情、订单详情里的 BaseFilds / ExtFields 列表的元素)。
 */
public class BaseFildsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String Name;
    private String Value;
    private String Desc;
    private String Key;
    private int Length;
    private ArrayList<String> Options;
    private boolean Required;
    private int Type;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public String getDesc() {
        return Desc;
    }

    public String getKey() {
        return Key;
    }

    public int getLength() {
        return Length;
    }

    public ArrayList<String> getOptions() {
        return Options;
    }

    public boolean getRequired() {
        return Required;
    }

    public int getType() {
        return Type;
    }
}
