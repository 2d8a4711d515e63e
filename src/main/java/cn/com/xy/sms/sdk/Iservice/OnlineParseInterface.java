/*
 * Declares the nine calls a parse plug-in must answer: settings looked up by a client key, typing
 * and parsing an SMS into a field map, a service choice, the enterprise-sender check, and finding
 * new contact numbers in the text.
 */
package cn.com.xy.sms.sdk.Iservice;

import android.content.Context;

import java.util.Map;

/**
 * What the SDK calls on the online parse plug-in that it loads.
 */
public interface OnlineParseInterface {
    int getActionCode(String appKey);

    String getReqVersion(String appKey);

    String getSceneVersion(String reaClassName);

    int getSmsTypeByMap(Map<String, Object> map, int sceneType);

    boolean isAppChannel(String channel);

    boolean isEnterpriseSms(Context context, String address, String msgId, Map<String, String> date);

    int isServiceChoose(String reaClassName, String functionName);

    Map<String, Object> parseMessage(String content, String config, Map<String, String> dataMap);

    String[] parseMsgToNewContacts(String msgCenter, String message, String numbers, String[] content);
}
