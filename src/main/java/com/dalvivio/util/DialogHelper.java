package com.dalvivio.util;

/**
 * 报名表的弹窗帮手：团队报名表只留了它的字段，还没有用到它的成员。
 */
public class DialogHelper {
}
