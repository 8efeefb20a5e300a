package com.dalvivio.galleryfinal.controller;

/**
 * 图库的主题 (交给 CoreConfig)：滚动时和甩动时是否暂停加载图片。相册页有自己的样子。
 */
public class ThemeStyle {

    public ThemeStyle(boolean pauseOnScroll, boolean pauseOnFling) {
    }
}
