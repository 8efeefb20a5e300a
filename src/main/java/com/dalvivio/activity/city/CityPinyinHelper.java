package com.dalvivio.activity.city;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音（pinyin4j）：全拼小写、不带声调；非汉字原样保留
 */
public class CityPinyinHelper {

    private static CityPinyinHelper instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CityPinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized CityPinyinHelper getInstance() {
        if (instance == null) {
            instance = new CityPinyinHelper();
        }
        return instance;
    }

    /**
     * 全拼，如 "杭州市" → "hangzhoushi"
     */
    public String getPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (String s : toPinyins(text)) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 每个字拼音的首字母，如 "杭州市" → "hzs"
     */
    public String getInitials(String text) {
        StringBuilder sb = new StringBuilder();
        for (String s : toPinyins(text)) {
            if (s.length() > 0) {
                sb.append(s.charAt(0));
            }
        }
        return sb.toString();
    }

    /**
     * 索引字母：拼音的第一个字母大写，不是字母时为 "#"
     */
    public String getFirstLetter(String text) {
        String pinyin = getPinyin(text);
        if (pinyin.length() > 0) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    private String[] toPinyins(String text) {
        if (text == null) {
            return new String[0];
        }
        String[] result = new String[text.length()];
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                pinyins = null;
            }
            // 多音字取第一个读音
            result[i] = (pinyins != null && pinyins.length > 0) ? pinyins[0] : String.valueOf(c).toLowerCase();
        }
        return result;
    }
}
