/*
 * Implements OnlineParseInterface by forwarding each call unchanged to static helpers. Message
 * parsing and version, channel and enterprise queries go to ParseUtilCommon, message-type and
 * service checks go to ParseSceneType, and new-contact extraction goes to ParseUtilNewPhonenum. It
 * holds no fields, so instances are interchangeable.
 */
package cn.com.xy.sms.sdk.Iservice;

import android.content.Context;

import java.util.Map;

public class OnlineParseImpl implements OnlineParseInterface {
    public int getActionCode(String appKey) {
        return ParseUtilCommon.getActionCode(appKey);
    }

    public String getReqVersion(String appKey) {
        return ParseUtilCommon.reqVersion(appKey);
    }

    public String getSceneVersion(String reaClassName) {
        return ParseUtilCommon.getSceneVersion(reaClassName);
    }

    /**
     * sceneType becomes ParseSceneType's serviceType: 1 tests only for a verification code, 2 only
     * for a call and 0 for both, and the result is 1, 2 or -1.
     */
    public int getSmsTypeByMap(Map<String, Object> map, int sceneType) {
        return ParseSceneType.getSmsTypeByMap(map, sceneType);
    }

    public boolean isAppChannel(String channel) {
        return ParseUtilCommon.isAppChannel(channel);
    }

    public boolean isEnterpriseSms(Context context, String address, String msgId, Map<String, String> date) {
        return ParseUtilCommon.isEnterpriseSms(context, address, msgId, date);
    }

    public int isServiceChoose(String reaClassName, String functionName) {
        return ParseSceneType.isServiceChoose(reaClassName, functionName);
    }

    public Map<String, Object> parseMessage(String content, String config, Map<String, String> dataMap) {
        return ParseUtilCommon.parseMessage(content, config, dataMap);
    }

    public String[] parseMsgToNewContacts(String msgCenter, String message, String numbers, String[] content) {
        return ParseUtilNewPhonenum.parseMsgToNewContacts(msgCenter, message, numbers, content);
    }
}
