/*
 * Returns true when the config switch is on. Otherwise it returns false for an empty or null city,
 * false for a city containing any listed substring, and true for any other city.
 */
package com.velmelio.WQDriver.Utils;

import android.text.TextUtils;

import com.velmelio.WQDriver.Config;

import java.util.Arrays;
import java.util.List;

public class AuthorityUtils
{
    /**
     * Substrings that deny a city; matching is by contains.
     */
    private static List<String> list = Arrays.asList("津");

    public static boolean getAuthority(String city)
    {
        if (Config.SWITCH_PAY_AREA)
        {
            return true;
        }
        if(TextUtils.isEmpty(city)){
            return false;
        }
        for (String str : list)
        {
            if (city.contains(str))
            {
                return false;
            }
        }
        return true;
    }
}
