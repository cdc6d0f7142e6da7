/*
 * Checks that a string is exactly 11 digits long, starts with 1, and has 3, 5, 7 or 8 as its
 * second digit.
 */
package com.alvatia.vrnew.ui.utils;

import android.text.TextUtils;

public class MobileUtils {
    /**验证手机号
     */
    public static boolean isMobileNO(String mobiles){
        String telRegex = "[1][3578]\\d{9}";//"[1]"代表第1位为数字1，"[3578]"代表第二位可以为3、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }
}
