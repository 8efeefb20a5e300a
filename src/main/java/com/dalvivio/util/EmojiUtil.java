/*
 * Replaces emoji characters in text with inline drawable images sized to the target view's font. A
 * static table maps each emoji key string, one or two UTF-16 chars, to a drawable resource id.
 * setNicknameWithEmoji copies a string into a shared EditText, and setTextWithEmoji scans that
 * text for keys and asks an addEmoji overload to attach an ImageSpan over each match. The spanned
 * result is then copied into the caller's view. All state is static, so every caller shares the
 * table, the size settings and the scratch EditText.
 */
package com.dalvivio.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivio.R;
import com.zensarex.device.cache.ContextUtils;

import java.util.HashMap;

/**
 * @Description 用于在 TextView/EditText 中添加表情的工具类<br>
 *              <br>
 * @Note emoji 键的最大字符长度由 maxKeyLen 变量决定，默认为2 <br>
 */
public class EmojiUtil {

    // emoji 图片的宽度(单位：像素)
    public static int emojiWidth = -1;
    // emoji 图片的高度(单位：像素)
    public static int emojiHeight = -1;
    // emoji 键的最大字符长度，默认为2
    public static int maxKeyLen = 2;
    /**
     * Lookup table from emoji key string to drawable resource id, filled once by the static block
     * below. The scans in setTextWithEmoji and every addEmoji overload accept a key only when it
     * is present here, so an emoji without an entry stays plain text. Keys written as two escapes
     * are surrogate pairs, and both chars must be read before they match.
     */
    public static HashMap<String, Integer> emojiMap =
            new HashMap<String, Integer>();
    /**
     * Scratch EditText reused by every setNicknameWithEmoji call. Each call overwrites its text,
     * so the spans it holds belong only to the latest call. It is built during class
     * initialization, so the first use of any EmojiUtil member creates this view from the shared
     * context.
     */
    public static EditText text = new EditText(ContextUtils.getSharedContext());

    static {
        //笑脸
        emojiMap.put("\uD83D\uDE0A", R.drawable.emoji348);
        emojiMap.put("\uD83D\uDE0D", R.drawable.emoji400);
        emojiMap.put("\uD83D\uDE18", R.drawable.emoji396);
        emojiMap.put("\uD83D\uDE33", R.drawable.emoji454);
        emojiMap.put("\uD83D\uDE21", R.drawable.emoji25);
        emojiMap.put("\uD83D\uDE13", R.drawable.emoji16);
        emojiMap.put("\uD83D\uDE32", R.drawable.emoji326);
        emojiMap.put("\uD83D\uDE2D", R.drawable.emoji371);
        emojiMap.put("\uD83D\uDE01", R.drawable.emoji47);
        emojiMap.put("\uD83D\uDE31", R.drawable.emoji366);
        emojiMap.put("\uD83D\uDE16", R.drawable.emoji81);
        emojiMap.put("\uD83D\uDE09", R.drawable.emoji301);
        emojiMap.put("\uD83D\uDE0F", R.drawable.emoji127);
        emojiMap.put("\uD83D\uDE1C", R.drawable.emoji455);
        emojiMap.put("\uD83D\uDE30", R.drawable.emoji329);
        emojiMap.put("\uD83D\uDE1A", R.drawable.emoji279);
        emojiMap.put("\uD83D\uDE04", R.drawable.emoji414);
        emojiMap.put("\uD83D\uDE2A", R.drawable.emoji406);
        emojiMap.put("\uD83D\uDE23", R.drawable.emoji322);
        emojiMap.put("\uD83D\uDE14", R.drawable.emoji220);
        emojiMap.put("\uD83D\uDE20", R.drawable.emoji29);
        emojiMap.put("\uD83D\uDE0C", R.drawable.emoji352);
        emojiMap.put("\uD83D\uDE1D", R.drawable.emoji460);
        emojiMap.put("\uD83D\uDE02", R.drawable.emoji288);
        emojiMap.put("\uD83D\uDE25", R.drawable.emoji334);
        emojiMap.put("\uD83D\uDE03", R.drawable.emoji137);
        emojiMap.put("\uD83D\uDE28", R.drawable.emoji346);
        emojiMap.put("\uD83D\uDE12", R.drawable.emoji271);
        emojiMap.put("\uD83D\uDE37", R.drawable.emoji246);
        emojiMap.put("\uD83D\uDE1E", R.drawable.emoji111);
        //怪异表情
        emojiMap.put("\uD83D\uDC7F", R.drawable.emoji125);
        emojiMap.put("\uD83D\uDC7D", R.drawable.emoji191);
        //爱情符号
        emojiMap.put("\uD83D\uDC44", R.drawable.emoji66);
        emojiMap.put("\u2764", R.drawable.emoji18);
        emojiMap.put("\uD83D\uDC94", R.drawable.emoji126);
        emojiMap.put("\uD83D\uDC98", R.drawable.emoji86);
        emojiMap.put("\uD83D\uDC9D", R.drawable.emoji69);
        emojiMap.put("\uD83D\uDCA9", R.drawable.emoji341);
        //动口动手动脚
        emojiMap.put("\uD83D\uDC4D", R.drawable.emoji109);
        emojiMap.put("\uD83D\uDC4E", R.drawable.emoji221);
        emojiMap.put("\uD83D\uDC4A", R.drawable.emoji43);
        emojiMap.put("\u270C", R.drawable.emoji7);
        emojiMap.put("\uD83D\uDC4C", R.drawable.emoji101);
        emojiMap.put("\uD83D\uDCAA", R.drawable.emoji411);
        emojiMap.put("\uD83D\uDC46", R.drawable.emoji233);
        emojiMap.put("\uD83D\uDC47", R.drawable.emoji117);
        emojiMap.put("\uD83D\uDC48", R.drawable.emoji178);
        emojiMap.put("\uD83D\uDC49", R.drawable.emoji51);
        //人
        emojiMap.put("\uD83D\uDC67", R.drawable.emoji432);
        emojiMap.put("\uD83D\uDC66", R.drawable.emoji23);
        emojiMap.put("\uD83D\uDC69", R.drawable.emoji426);
        emojiMap.put("\uD83D\uDC68", R.drawable.emoji99);
        emojiMap.put("\uD83D\uDC91", R.drawable.emoji402);
        emojiMap.put("\uD83D\uDC8F", R.drawable.emoji418);
        emojiMap.put("\uD83D\uDC7C", R.drawable.emoji450);
        //生物
        emojiMap.put("\uD83D\uDC80", R.drawable.emoji83);
        emojiMap.put("\uD83D\uDC31", R.drawable.emoji364);
        emojiMap.put("\uD83D\uDC36", R.drawable.emoji237);
        emojiMap.put("\uD83D\uDC2D", R.drawable.emoji177);
        emojiMap.put("\uD83D\uDC39", R.drawable.emoji186);
        emojiMap.put("\uD83D\uDC30", R.drawable.emoji442);
        emojiMap.put("\uD83D\uDC3A", R.drawable.emoji428);
        emojiMap.put("\uD83D\uDC38", R.drawable.emoji196);
        emojiMap.put("\uD83D\uDC2F", R.drawable.emoji251);
        emojiMap.put("\uD83D\uDC28", R.drawable.emoji170);
        emojiMap.put("\uD83D\uDC3B", R.drawable.emoji427);
        emojiMap.put("\uD83D\uDC37", R.drawable.emoji392);
        emojiMap.put("\uD83D\uDC2E", R.drawable.emoji401);
        emojiMap.put("\uD83D\uDC17", R.drawable.emoji268);
        emojiMap.put("\uD83D\uDC35", R.drawable.emoji30);
        emojiMap.put("\uD83D\uDC34", R.drawable.emoji156);
        emojiMap.put("\uD83D\uDC0D", R.drawable.emoji435);
        emojiMap.put("\uD83D\uDC26", R.drawable.emoji437);
        emojiMap.put("\uD83D\uDC14", R.drawable.emoji49);
        emojiMap.put("\uD83D\uDC27", R.drawable.emoji164);
        emojiMap.put("\uD83D\uDC1B", R.drawable.emoji367);
        emojiMap.put("\uD83D\uDC19", R.drawable.emoji77);
        emojiMap.put("\uD83D\uDC20", R.drawable.emoji267);
        emojiMap.put("\uD83D\uDC2C", R.drawable.emoji160);
        //天气
        emojiMap.put("\u2600", R.drawable.emoji139);
        emojiMap.put("\u2614", R.drawable.emoji249);
        emojiMap.put("\uD83C\uDF19", R.drawable.emoji319);
        emojiMap.put("\u2728", R.drawable.emoji457);
        emojiMap.put("\u2B50", R.drawable.emoji443);
        emojiMap.put("\u26A1", R.drawable.emoji91);
        emojiMap.put("\u2601", R.drawable.emoji2);
        emojiMap.put("\u26C4", R.drawable.emoji106);
        emojiMap.put("\uD83C\uDF0A", R.drawable.emoji102);
        //符号
        emojiMap.put("\u2757", R.drawable.emoji46);
        emojiMap.put("\u2753", R.drawable.emoji313);
        emojiMap.put("\uD83D\uDCA4", R.drawable.emoji292);
        emojiMap.put("\uD83D\uDCA6", R.drawable.emoji128);
        emojiMap.put("\uD83C\uDFB5", R.drawable.emoji386);
        emojiMap.put("\uD83D\uDD25", R.drawable.emoji179);
        //植物
        emojiMap.put("\uD83C\uDF39", R.drawable.emoji84);
        emojiMap.put("\uD83C\uDF3A", R.drawable.emoji429);
        emojiMap.put("\uD83C\uDF34", R.drawable.emoji289);
        emojiMap.put("\uD83C\uDF35", R.drawable.emoji32);
        //节日
        emojiMap.put("\uD83C\uDF85", R.drawable.emoji198);
        emojiMap.put("\uD83C\uDF83", R.drawable.emoji144);
        emojiMap.put("\uD83C\uDF84", R.drawable.emoji161);
        emojiMap.put("\uD83D\uDD14", R.drawable.emoji353);
        emojiMap.put("\uD83C\uDF89", R.drawable.emoji34);
        emojiMap.put("\uD83C\uDF88", R.drawable.emoji391);
        //电子
        emojiMap.put("\uD83D\uDCBF", R.drawable.emoji303);
        emojiMap.put("\uD83D\uDCF7", R.drawable.emoji224);
        emojiMap.put("\uD83C\uDFA5", R.drawable.emoji441);
        emojiMap.put("\uD83D\uDCBB", R.drawable.emoji383);
        emojiMap.put("\uD83D\uDCFA", R.drawable.emoji201);
        emojiMap.put("\uD83D\uDD13", R.drawable.emoji155);
        emojiMap.put("\uD83D\uDD12", R.drawable.emoji234);
        emojiMap.put("\uD83D\uDD11", R.drawable.emoji163);
        emojiMap.put("\uD83D\uDCA1", R.drawable.emoji453);
        emojiMap.put("\uD83D\uDCEC", R.drawable.emoji166);
        emojiMap.put("\uD83D\uDEC0", R.drawable.emoji200);
        emojiMap.put("\uD83D\uDCB0", R.drawable.emoji265);
        emojiMap.put("\uD83D\uDD2B", R.drawable.emoji130);
        emojiMap.put("\uD83D\uDC8A", R.drawable.emoji122);
        emojiMap.put("\uD83D\uDCA3", R.drawable.emoji171);
        //体育
        emojiMap.put("\u26BD", R.drawable.emoji17);
        emojiMap.put("\uD83C\uDFC8", R.drawable.emoji105);
        emojiMap.put("\uD83C\uDFC0", R.drawable.emoji372);
        emojiMap.put("\uD83C\uDFC6", R.drawable.emoji378);
        //其他
        emojiMap.put("\uD83D\uDC7E", R.drawable.emoji60);
        emojiMap.put("\uD83C\uDFA4", R.drawable.emoji259);
        emojiMap.put("\uD83C\uDFB8", R.drawable.emoji22);
        emojiMap.put("\uD83D\uDC59", R.drawable.emoji229);
        emojiMap.put("\uD83D\uDC51", R.drawable.emoji462);
        emojiMap.put("\uD83C\uDF02", R.drawable.emoji310);
        emojiMap.put("\uD83D\uDC5C", R.drawable.emoji380);
        emojiMap.put("\uD83D\uDC84", R.drawable.emoji57);
        emojiMap.put("\uD83D\uDC8D", R.drawable.emoji306);
        emojiMap.put("\uD83C\uDF81", R.drawable.emoji98);
        emojiMap.put("\uD83D\uDC8E", R.drawable.emoji433);
        //食物
        emojiMap.put("\u2615", R.drawable.emoji210);
        emojiMap.put("\uD83C\uDF82", R.drawable.emoji92);
        emojiMap.put("\uD83C\uDF7A", R.drawable.emoji74);
        emojiMap.put("\uD83C\uDF7B", R.drawable.emoji315);
        emojiMap.put("\uD83C\uDF78", R.drawable.emoji399);
        emojiMap.put("\uD83C\uDF54", R.drawable.emoji209);
        emojiMap.put("\uD83C\uDF5F", R.drawable.emoji204);
        emojiMap.put("\uD83C\uDF5D", R.drawable.emoji433);
        emojiMap.put("\uD83C\uDF63", R.drawable.emoji1);
        emojiMap.put("\uD83C\uDF5C", R.drawable.emoji75);
        emojiMap.put("\uD83C\uDF66", R.drawable.emoji417);
        emojiMap.put("\uD83C\uDF4E", R.drawable.emoji172);
        emojiMap.put("\uD83D\uDE80", R.drawable.emoji167);
        //交通
        emojiMap.put("\uD83D\uDE84", R.drawable.emoji321);
        emojiMap.put("\uD83D\uDEB2", R.drawable.emoji65);
        emojiMap.put("\uD83C\uDFC1", R.drawable.emoji218);
        emojiMap.put("\uD83D\uDEB9", R.drawable.emoji338);
        emojiMap.put("\uD83D\uDEBA", R.drawable.emoji250);
        //标志
        emojiMap.put("\u2B55", R.drawable.emoji27);
        emojiMap.put("\u274C", R.drawable.emoji89);
    }

    /**
     * 码点不小于 0x1F300 时视为 emoji 字符
     * @param codePoint
     * @return
     */
    public static boolean isEmojiCharacter(int codePoint) {
        // When codePointAt is called at the low half of a surrogate pair, it returns that char
        // alone. That value is below this bound, so a scan never starts a match in the middle of a
        // pair.
        return codePoint >= 0x1F300;
    }

    /**
     * 把带emoji的信息转为图片
     * @param context
     * @param strSrc
     * @param view
     */
    public static void setNicknameWithEmoji(Context context, String strSrc,
                                            View view) {
        // A null view is ignored. Any other view must be a TextView, EditText included, because
        // setTextWithEmoji casts it to read the font size and throws ClassCastException for other
        // View types.
        if (view != null) {
            // 将strSrc以Spannable形式放入共享的EditText
            text.setText(strSrc, TextView.BufferType.SPANNABLE);
            // 把其中的emoji替换为图片
            setTextWithEmoji(context, text, view);
            // Copies the scratch EditText's Editable into the target, so the target receives the
            // text together with the ImageSpans just added.
            if (view instanceof TextView) {
                ((TextView) view).setText(text.getEditableText());
            } else if (view instanceof EditText) {
                ((EditText) view).setText(text.getEditableText());
            }
        }
    }

    /**
     * 将EditText内容中的emoji转为图片，图片高度按view的字体大小计算<br>
     * @param context
     * @param et
     * @param view
     * @return 是否包含表情，true：含有；false：未含
     */
    public static boolean setTextWithEmoji(Context context, EditText et,
                                           View view) {
        // Becomes true on the first key matched in either pass and is the value returned.
        boolean bRet = false;
        Spannable spannable = et.getEditableText();
        String msg = spannable.toString();
        // Both passes scan this fixed length; spans do not change the text, so indexes stay valid
        // throughout.
        int msgLen = msg.length();
        /*纯emoji等比居中*/
        int maxID = maxKeyLen;
        // Counts matches from the first pass only; the second pass does not touch it.
        int emojiSum = 0;
        boolean isAllEmoji = false;
        Paint paint = new Paint();
        //设置和TextView的字体大小一致，单位px
        paint.setTextSize(((TextView) view).getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Image size comes from the view's font: if the text size gives ascent -37.1 and descent
        // 9.8, textHeight is ceil(46.9) = 47 px, and each image later becomes a 42 px square (0.9
        // × 47, truncated).
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // The first pass only counts matches, to decide whether the whole text is emoji. With
        // maxKeyLen 2 and this table, every match it can find spans two chars, so odd-length text
        // cannot be all emoji and skips the count; isAllEmoji then stays false.
        if (msg.length() % 2 == 0) {
            for (int i = 0; i < msgLen; i++) {
                String currKey = "";
                int max = 0;
                // Only a position whose code point passes isEmojiCharacter gets a window of
                // maxKeyLen chars. A max of 0 makes the inner loop skip that position entirely.
                if (isEmojiCharacter(msg.codePointAt(i))) {
                    max = maxID;
                } else {
                    max = 0;
                }
                // Grows currKey one char at a time and stops at the shortest key found in the
                // table. The i + j check keeps the window inside the string when a match starts on
                // the last char.
                for (int j = 0; j < max; j++) {
                    if (i + j < msgLen) {
                        currKey += msg.charAt(i + j);
                        if (emojiMap.containsKey(currKey)) {
                            emojiSum++;
                            // 跳过[for(int i = 0; i < msgLen; i++)]
                            i += j;
                            bRet = true;
                            break;
                        }
                    }
                }
            }
            // The text is all emoji when the match count is half the length. For example, six
            // chars holding three two-char keys give 3 == 6 / 2, and each such image is then
            // pushed down in addEmoji.
            if (emojiSum == msg.length() / 2) {
                isAllEmoji = true;
            }
        }
        // The second pass repeats the same scan and this time attaches an image over each match.
        // It must come after the first pass, because isAllEmoji has to be known before any image
        // is sized.
        for (int i = 0; i < msgLen; i++) {
            String currKey = "";
            int max = 0;
            if (isEmojiCharacter(msg.codePointAt(i))) {
                max = maxID;
            } else {
                max = 0;
            }
            for (int j = 0; j < max; j++) {
                if (i + j < msgLen) {
                    currKey += msg.charAt(i + j);
                    if (emojiMap.containsKey(currKey)) {
                        // textHeight is an int, so this call selects the int overload rather than
                        // the float scaling one; giving it a float type would switch to scaling
                        // intrinsic sizes. The end index i + j + 1 is exclusive, so the span
                        // covers both chars of a pair.
                        addEmoji(
                                context, spannable,
                                currKey, i, i + j + 1, textHeight, isAllEmoji
                        );
                        // 跳过[for(int i = 0; i < msgLen; i++)]
                        i += j;
                        bRet = true;
                        break;
                    }
                }
            }
        }
        return bRet;
    }

    /**
     * 用图片替换指定区间的emoji，图片按原始尺寸乘以缩放比例显示，底部对齐
     * @param currKey emoji
     * @param start 起点
     * @param end 终点(替换的字符在原字符串中的位置)
     * @param offset 缩放比例
     * @return 是否替换成功
     */
    public static boolean addEmoji(Context context, Spannable spannable,
                                   String currKey, int start, int end, float offset) {
        // Delegates with alignBaseline false, so images from this overload sit on the bottom of
        // the line.
        return addEmoji(context, spannable, currKey, start, end, offset, false);
    }

    /**
     * 用图片替换指定区间的emoji，图片按原始尺寸乘以缩放比例显示
     * @param currKey emoji
     * @param start 起点
     * @param end 终点(替换的字符在原字符串中的位置)
     * @param offset 缩放比例
     * @param alignBaseline 是否基线对齐，否则底部对齐
     * @return 是否替换成功
     */
    public static boolean addEmoji(Context context, Spannable spannable,
                                   String currKey, int start, int end, float offset, boolean alignBaseline) {
        boolean bRet = false;
        // An absent key leaves spannable unchanged and returns false.
        if (emojiMap.containsKey(currKey)) {
            Drawable drawable = context.getResources().getDrawable(
                    emojiMap.get(currKey));
            // The image takes its own pixel size times offset. A 48 × 48 drawable with offset 0.5
            // gets 24 × 24 bounds, and the int conversion below drops any fraction.
            double scaledWidth = drawable.getIntrinsicWidth() * offset;
            double scaledHeight = drawable.getIntrinsicHeight() * offset;
            int mWidth = Double.valueOf(scaledWidth).intValue();
            int mHeight = Double.valueOf(scaledHeight).intValue();
            // ImageSpan measures and draws the drawable by these bounds, so an unset size would
            // show nothing.
            drawable.setBounds(0, 0, mWidth, mHeight);
            // ALIGN_BASELINE rests the image's bottom on the text baseline, while ALIGN_BOTTOM
            // rests it on the line's bottom. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either
            // edge outside the image span.
            ImageSpan span =
                    new ImageSpan(drawable, alignBaseline
                                          ? ImageSpan.ALIGN_BASELINE
                                          : ImageSpan.ALIGN_BOTTOM);
            // 通过setSpan方法添加刚才创建的图片
            spannable.setSpan(
                    span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            bRet = true;
        }
        return bRet;
    }

    /**
     * Behaves like the int overload below, but measures the font of view itself, so view must be a
     * TextView or the cast throws. A key missing from the table returns false without reading the
     * font.
     */
    public static boolean addEmoji(Context context, Spannable spannable,
                                   String currKey, int start, int end, View view, boolean isAllEmoji) {
        boolean bRet = false;
        if (emojiMap.containsKey(currKey)) {
            Drawable drawable = context.getResources().getDrawable(
                    emojiMap.get(currKey));
            Paint paint = new Paint();
            //设置和TextView的字体大小一致，单位px
            paint.setTextSize(((TextView) view).getTextSize());
            Paint.FontMetrics fm = paint.getFontMetrics();
            int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
            // Width and height are both 0.9 × textHeight, so the image is a square slightly
            // smaller than the line; 47 px gives 42 px.
            int mWidth = (int) (textHeight * 0.9);
            int mHeight = (int) (textHeight * 0.9);
            int newTopPx = 0;
            if (isAllEmoji) {
                //单位dp
                float topDp = 4.0f;
                //纯表情时图片顶部的偏移量，单位px
                newTopPx = (int) (topDp * context.getResources().getDisplayMetrics().density);
            }
            // Shifts the image down by newTopPx while keeping its size: with 12 px and a 42 px
            // image, the bounds run from top 12 to bottom 54.
            drawable.setBounds(0, newTopPx, mWidth, mHeight + newTopPx);
            ImageSpan span =
                    new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannable.setSpan(
                    span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            bRet = true;
        }
        return bRet;
    }

    /**
     * Takes a font height the caller computed once, so one scan measures the font once instead of
     * once per emoji. Sizing and offset are otherwise the same as in the View overload.
     */
    public static boolean addEmoji(Context context, Spannable spannable,
                                   String currKey, int start, int end, int textHeight, boolean isAllEmoji) {
        boolean bRet = false;
        if (emojiMap.containsKey(currKey)) {
            Drawable drawable = context.getResources().getDrawable(
                    emojiMap.get(currKey));
            int mWidth = (int) (textHeight * 0.9);
            int mHeight = (int) (textHeight * 0.9);
            int newTopPx = 0;
            if (isAllEmoji) {
                //单位dp
                float topDp = 4.0f;
                //纯表情时图片顶部的偏移量，单位px
                newTopPx = (int) (topDp * context.getResources().getDisplayMetrics().density);
            }
            // Bounds are offset vertically only for all-emoji text; otherwise they start at 0.
            drawable.setBounds(0, newTopPx, mWidth, mHeight + newTopPx);
            ImageSpan span =
                    new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannable.setSpan(
                    span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            bRet = true;
        }
        return bRet;
    }

    /**
     * Returns how many chars the code point takes in a Java string: 2 for supplementary values
     * such as 0x1F300, 1 for values up to 0xFFFF, and 0 for anything outside 0 to 0x10FFFF.
     */
    public static int getEmojiLength(int codePoint) {
        int ret = 0;
        if (Character.isValidCodePoint(codePoint)) {
            ret = Character.charCount(codePoint);
        }
        return ret;
    }
}
