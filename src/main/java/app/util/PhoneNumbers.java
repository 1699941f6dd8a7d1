/*
 * Checks phone strings against two fixed regular expressions. A string is valid when it is either
 * 11 digits starting with 1, or 8 digits starting with 5, 6, 8 or 9.
 */
package app.util;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 电话号码判断类
 */
public class PhoneNumbers {

    /**
     * 手机号码正则表达式（1开头的11位号码）
     */
    public static boolean isMobileNumber(String phone) throws PatternSyntaxException {
        // The anchors make the whole string match: exactly 11 characters, a 1 followed by ten
        // digits.
        String telRegex = "^(1)\\d{10}$";
        return Pattern.compile(telRegex).matcher(phone).matches();
    }

    /**
     * 8位号码，首位为5、6、8或9
     */
    public static boolean isEightDigitNumber(String phone) throws PatternSyntaxException {
        String telRegex = "^(5|6|8|9)\\d{7}$";
        return Pattern.compile(telRegex).matcher(phone).matches();
    }

    /**
     * 是否是合法的电话号码
     */
    public static boolean isValidPhone(String phone) throws PatternSyntaxException {
        // 十一位电话号码/八位电话号码
        return isMobileNumber(phone) || isEightDigitNumber(phone);
    }

}
