/*
 * Masks a bank card number for display, leaving only its last four digits visible.
 */
package com.velmelio.WQDriver.Utils;

import android.text.TextUtils;

public class AccountNumberUtils {

    /**
     * 隐藏银行卡号，只显示后四位，例如 6222020200112233445 显示为 **** **** **** 3445
     */
    public static String hideBankCardAccount(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return "";
        }
        // Spaces are removed first, so "12 34" counts as four digits and is returned whole.
        String card = cardNo.replace(" ", "");
        if (card.length() <= 4) {
            return card;
        }
        return "**** **** **** " + card.substring(card.length() - 4);
    }
}
