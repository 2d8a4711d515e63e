/*
 * Classifies a parsed message map as a verification-code message or a call message, and decides
 * whether a service is enabled for a class name. getSmsTypeByMap routes by the requested type to
 * isCodeSms and isCallSms, which both read the prefix of the map's "title_num". isCodeSms then
 * uses isWithCode, getValue and isNull to require a usable code under a key chosen by that prefix.
 * isServiceChoose reads no map and works alone.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.Map;

public class ParseSceneType {
    public static final int SERVICE_TYPE_DISABLE = 0;
    public static final int SERVICE_TYPE_ENABLE = 1;
    public static final int SMS_TYPE_CALL = 2;
    public static final int SMS_TYPE_CODE = 1;
    /**
     * isWithCode rejects any code value that contains this marker. The field is public and not
     * final, so reassigning it changes that check everywhere.
     */
    public static String spilt = "__ARR__";

    /**
     * Returns 1, 2 or -1. It gives -1 when nothing matches, when the map is null, when serviceType
     * is not 0, 1 or 2, or when a check throws, for example when "title_num" is absent and
     * toString is called on null. Example: with serviceType 0 and title_num "02010...", every code
     * prefix fails, isCallSms passes, and the result is 2.
     */
    public static int getSmsTypeByMap(Map<String, Object> map, int serviceType) {
        int smsType = -1;
        if (map != null) {
            switch (serviceType) {
                case SMS_TYPE_CODE:
                    try {
                        if (isCodeSms(map)) {
                            smsType = SMS_TYPE_CODE;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
                case SMS_TYPE_CALL:
                    try {
                        if (isCallSms(map)) {
                            smsType = SMS_TYPE_CALL;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
                case 0:
                    // Checks both kinds, verification code first
                    try {
                        if (isCodeSms(map)) {
                            smsType = SMS_TYPE_CODE;
                        } else if (isCallSms(map)) {
                            smsType = SMS_TYPE_CALL;
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                default:
                    break;
            }
        }
        return smsType;
    }

    /**
     * Yields "" when the map is null or empty, when the key is blank or "null", when the key is
     * absent, or when the value is not a String, because the cast exception is swallowed. A key
     * mapped to null returns null, and isNull then treats it as empty.
     */
    public static String getValue(Map<String, Object> map, String key) {
        try {
            if (!(map == null || map.isEmpty() || isNull(key) || !map.containsKey(key))) {
                return (String) map.get(key);
            }
        } catch (Exception e) {
        }
        return "";
    }

    private static boolean isCallSms(Map<String, Object> map) {
        if (map.get("title_num").toString().startsWith("02010")) {
            return true;
        }
        return false;
    }

    /**
     * Tests title_num against fixed prefixes in order, and for most prefixes requires a usable
     * code under a key tied to that prefix. Prefix "13004" counts only when
     * "ecommerce_verifycode_password" is blank, and otherwise falls through to false. Prefix
     * "00000" returns true with no field check. Example: title_num "12003..." with
     * internet_verifycode_verifycode "4821" gives true.
     */
    public static boolean isCodeSms(Map<String, Object> map) {
        String titleNum = map.get("title_num").toString();
        if (titleNum.startsWith("01025")) {
            return isWithCode(map, "bank_verifycode_verifycode");
        }
        if (titleNum.startsWith("12003")) {
            return isWithCode(map, "internet_verifycode_verifycode");
        }
        if (titleNum.startsWith("13004")) {
            if (isNull(getValue(map, "ecommerce_verifycode_password"))) {
                return isWithCode(map, "ecommerce_verifycode_verifycode");
            }
        } else if (titleNum.startsWith("15003")) {
            return isWithCode(map, "ticket_verifycode_verifycode");
        } else {
            if (titleNum.startsWith("16002")) {
                return isWithCode(map, "medical_verifycode_verifycode");
            }
            if (titleNum.startsWith("02044")) {
                return isWithCode(map, "op_verifycode_verifycode");
            }
            if (titleNum.startsWith("03015")) {
                return isWithCode(map, "ebank_verifycode_verifycode");
            }
            if (titleNum.startsWith("08104")) {
                return isWithCode(map, "groupbuying_phoneverifycode_verifycode_arr");
            }
            if (titleNum.startsWith("08000")) {
                return isWithCode(map, "groupbuying_details_verifycode_arr");
            }
            if (titleNum.startsWith("08101")) {
                return isWithCode(map, "groupbuying_reminder_verifycode_arr");
            }
            if (titleNum.startsWith("03006")) {
                return isWithCode(map, "ebank_payverify_verifycode");
            }
            if (titleNum.startsWith("01002")) {
                return isWithCode(map, "bank_etrade_verifycode");
            }
            if (titleNum.startsWith("01014")) {
                return isWithCode(map, "bank_loanextend_verifycode");
            }
            if (titleNum.startsWith("01015")) {
                return isWithCode(map, "bank_reminderservice_verifycode");
            }
            if (titleNum.startsWith("01023")) {
                return isWithCode(map, "bank_mobilebanking_verifycode");
            }
            if (titleNum.startsWith("03002")) {
                return isWithCode(map, "ebank_trade_verifycode");
            }
            if (titleNum.startsWith("03011")) {
                return isWithCode(map, "ebank_withdrawcash_verifycode");
            }
            if (titleNum.startsWith("03013")) {
                return isWithCode(map, "ebank_service_verifycode");
            }
            if (titleNum.startsWith("03014")) {
                return isWithCode(map, "ebank_password_verifycode");
            }
            if (titleNum.startsWith("13001")) {
                return isWithCode(map, "ecommerce_trade_verifycode");
            }
            if (titleNum.startsWith("00000")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNull(String str) {
        // The value is trimmed before both tests, so "  " and " NULL " both count as null.
        if (str == null || str.trim().length() == 0 || str.trim().equalsIgnoreCase("null")) {
            return true;
        }
        return false;
    }

    /**
     * Returns SERVICE_TYPE_DISABLE for three fixed reaClassName values whatever functionName is.
     * It also disables a fourth fixed value unless functionName is "repayment" or "zfb_repayment",
     * compared case-insensitively. Any other name, null included, is enabled.
     */
    public static int isServiceChoose(String reaClassName, String functionName) {
        if (!"1w36SBLwVNEW_ZTE".equals(reaClassName) && !"VMhlWdEwVNEW_LENOVO".equals(reaClassName) && !"1i1BDH2wONE+".equals(reaClassName) && (!"3GdfMSKwHUAWEI".equals(reaClassName) || ("repayment".equalsIgnoreCase(functionName) || "zfb_repayment".equalsIgnoreCase(functionName)))) {
            return SERVICE_TYPE_ENABLE;
        }
        return SERVICE_TYPE_DISABLE;
    }

    /**
     * A value containing the spilt marker counts as no code even when it is otherwise non-blank.
     */
    private static boolean isWithCode(Map<String, Object> map, String key) {
        String value = getValue(map, key);
        if (isNull(value) || value.contains(spilt)) {
            return false;
        }
        return true;
    }
}
