/*
 * Scans SMS text for mobile numbers and returns those not already held in the sender, the number
 * fields or the given content strings, in first-seen order and with no repeats.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseUtilNewPhonenum {
    // A mobile number, maybe behind "86" or "+86", that is not part of a longer run of digits.
    private static final Pattern MOBILE = Pattern.compile("(?<!\\d)(?:\\+?86)?(1[3-9]\\d{9})(?!\\d)");

    // The mobile numbers in message, without repeats, that no known number ends with.
    public static String[] parseMsgToNewContacts(String msgCenter, String message, String numbers, String[] content) {
        // Arrays.asList keeps null entries, so msgCenter and numbers may be null; endsWithAny
        // skips them.
        List<String> known = new ArrayList<String>(Arrays.asList(msgCenter, numbers));
        if (content != null) {
            known.addAll(Arrays.asList(content));
        }
        List<String> found = new ArrayList<String>();
        // When ParseSceneType.isNull holds for message, an empty string is scanned, so the result
        // is an empty array.
        Matcher matcher = MOBILE.matcher(ParseSceneType.isNull(message) ? "" : message);
        while (matcher.find()) {
            String number = matcher.group(1);
            // Matching by suffix lets a known "+8613800138000" cover the found 13800138000.
            if (!found.contains(number) && !endsWithAny(known, number)) {
                found.add(number);
            }
        }
        return found.toArray(new String[0]);
    }

    private static boolean endsWithAny(List<String> known, String number) {
        for (String each : known) {
            if (each != null && each.endsWith(number)) {
                return true;
            }
        }
        return false;
    }
}
