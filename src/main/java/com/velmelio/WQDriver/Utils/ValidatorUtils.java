/*
 * Checks the format of numbers users type in. A bank card number has its spaces removed, its
 * length checked and its Luhn sum tested. An 18-character ID number is checked for a real birth
 * date that is not in the future, and for a weighted check character.
 */
package com.velmelio.WQDriver.Utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ValidatorUtils {

    /**
     * 银行卡号校验：13 到 19 位数字，并通过 Luhn 校验
     */
    public static boolean checkBankCard(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            return false;
        }
        String card = cardNo.replace(" ", "");
        if (!card.matches("^\\d{13,19}$")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // Walks from right to left and doubles every second digit; a doubled digit over 9 loses 9,
        // so 7 becomes 14 and then 5. For 4111111111111111 the sum is 30, so the number passes.
        for (int i = card.length() - 1; i >= 0; i--) {
            int n = card.charAt(i) - '0';
            if (twice) {
                n *= 2;
                if (n > 9) n -= 9;
            }
            sum += n;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * Each weight multiplies the digit at the same position among the first 17. The weighted sum
     * modulo 11 indexes ID_CHECK, so a sum of 23 gives index 1 and the expected last character
     * '0'.
     */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    /**
     * 18 位居民身份证号：出生日期有效且不晚于今天，最后一位校验码正确（X 不区分大小写）
     */
    public static boolean isIDCard(String id) {
        if (TextUtils.isEmpty(id) || !id.matches("^[1-9]\\d{16}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as 20230230 instead of rolling them over into March.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return ID_CHECK.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
