/*
 * Rewrites the amount field after each edit. The dot and decimal rules run first and the
 * leading-zero loop second, and the field is replaced only when the result differs from what was
 * typed.
 */
package com.velmelio.WQDriver.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入：最多两位小数，以 "." 开头时补 "0"，去掉多余的前导 0
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String money = text;
        int dot = money.indexOf('.');
        if (dot >= 0) {
            // 只保留第一个小数点，小数最多两位
            String decimal = money.substring(dot + 1).replace(".", "");
            if (decimal.length() > 2) {
                decimal = decimal.substring(0, 2);
            }
            money = money.substring(0, dot) + "." + decimal;
            if (dot == 0) {
                money = "0" + money;
            }
        }
        // "007" becomes "7" and "00.5" becomes "0.5". A single "0" or a "0." prefix is left alone.
        while (money.length() > 1 && money.charAt(0) == '0' && money.charAt(1) != '.') {
            money = money.substring(1);
        }
        if (!money.equals(text)) {
            // replace 会再次回调本方法，此时内容已合法，不会继续修改
            s.replace(0, s.length(), money);
            // The cursor moves to the end, since the whole text was replaced.
            editText.setSelection(s.length());
        }
    }
}
