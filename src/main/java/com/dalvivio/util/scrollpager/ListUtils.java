package com.dalvivio.util.scrollpager;

import java.util.List;

/**
 * List 工具
 */
public class ListUtils {

    /**
     * list 的大小，null 为 0
     */
    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
}
