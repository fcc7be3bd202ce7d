package com.velmelio.WQDriver.ui.widget.quickindex;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转拼音（大写、无空格），用于品牌按首字母分组和排序
 */
public class PinyinUtils {
    private static Transliterator transliterator;

    /**
     * 例如"宝马"得到"BAOMA"；非汉字原样保留并转大写。系统低于Android 10时没有拼音转换，只转大写。
     */
    public static synchronized String getPinyin(String chinese) {
        if (Build.VERSION.SDK_INT < 29) {
            return chinese.toUpperCase();
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        return transliterator.transliterate(chinese).replace(" ", "");
    }
}
