/*
 * Turns a string into uppercase pinyin without tones by looking up each character with pinyin4j;
 * characters without a reading are uppercased and whitespace is dropped.
 */
package com.velmelio.WQDriver.ui.widget.quickindex;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字转拼音（大写、无空格），用于品牌按首字母分组和排序
 */
public class PinyinUtils {

    /**
     * 例如"宝马"得到"BAOMA"；非汉字原样保留并转大写。
     */
    public static String getPinyin(String chinese) {
        // Uppercase output without tone marks, so results compare and sort as plain capital
        // letters.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // An empty string gives "", and a null argument throws NullPointerException here.
        for (char c : chinese.toCharArray()) {
            String[] pinyin = null;
            try {
                // pinyin4j returns null for characters that are not Chinese, which sends them to
                // the else branch below.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // 非法格式时按非汉字处理
            }
            if (pinyin != null && pinyin.length > 0) {
                // Characters with several readings take the first one listed, so the result for
                // such a character depends on pinyin4j's order.
                sb.append(pinyin[0]);
            } else if (!Character.isWhitespace(c)) {
                // Letters and digits pass through uppercased: "x5" gives "X5", and "宝马 X5" gives
                // "BAOMAX5" because the space is skipped.
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }
}
