package com.dalvivio.entity.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报名表的一个填写项 (EditInfo 的基础信息、扩展信息两个列表的元素)。
 */
public class BaseFildsViewBean implements Serializable {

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

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public int getLength() {
        return Length;
    }

    public void setLength(int length) {
        Length = length;
    }

    public ArrayList<String> getOptions() {
        return Options;
    }

    public void setOptions(ArrayList<String> options) {
        Options = options;
    }

    public boolean isRequired() {
        return Required;
    }

    public void setRequired(boolean required) {
        Required = required;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
