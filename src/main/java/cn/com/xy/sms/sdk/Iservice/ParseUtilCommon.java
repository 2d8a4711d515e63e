/*
 * Static helpers behind the plug-in. Settings are read once from the client.properties resource
 * and looked up as "<key>.<name>". The sender address is tested against fixed number prefixes. The
 * SMS text is run through the regex scenes of a JSON config to build a field map. Every settings
 * getter goes through getSetting, which does the one-time load, so no call order is needed.
 */
package cn.com.xy.sms.sdk.Iservice;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseUtilCommon {
    /**
     * Created on the first getSetting call and never reloaded. If loading throws, it stays empty
     * or partly filled, so later lookups fall back to their defaults.
     */
    private static Properties settings;

    // The settings come from client.properties, by client key; a key not held gives 0 or "".
    public static int getActionCode(String appKey) {
        // A stored value that is not a plain integer makes parseInt throw NumberFormatException to
        // the caller.
        return Integer.parseInt(getSetting(appKey, "actionCode", "0"));
    }

    public static String getSceneVersion(String reaClassName) {
        return getSetting(reaClassName, "sceneVersion", "");
    }

    public static boolean isAppChannel(String channel) {
        // Any actionCode entry at all makes the channel an app channel, whatever its value. The
        // null default is what lets a missing entry be told apart.
        return getSetting(channel, "actionCode", null) != null;
    }

    public static boolean isEnterpriseSms(Context context, String address, String msgId, Map<String, String> date) {
        // Spaces and hyphens are removed, then one leading +86, and the rest must start with 106,
        // 95, 96, 100 or 12. For example "+86 1069-0000" becomes "10690000" and matches, while
        // "13800138000" does not.
        return !ParseSceneType.isNull(address) && address.replaceAll("[ -]", "").replaceFirst("^\\+86", "").matches("(106|95|96|100|12).*");
    }

    /**
     * config is a JSON array of scenes {"title_num", "regex", "keys"}. The first scene found gives
     * key i group i+1 of the first match, or of every match, joined by spilt, for a key in "_arr".
     */
    public static Map<String, Object> parseMessage(String content, String config, Map<String, String> dataMap) {
        if (ParseSceneType.isNull(content)) {
            return null;
        }
        try {
            // A config that is not a JSON array, or a tried scene lacking regex, title_num or
            // keys, throws into the catch below, and the call then returns null.
            JSONArray scenes = new JSONArray(config);
            for (int i = 0; i < scenes.length(); i++) {
                JSONObject scene = scenes.getJSONObject(i);
                Matcher matcher = Pattern.compile(scene.getString("regex")).matcher(content);
                if (!matcher.find()) {
                    continue;
                }
                // The caller's entries go in first, so title_num and the extracted keys overwrite
                // any entries with the same names.
                Map<String, Object> map = new HashMap<String, Object>();
                if (dataMap != null) {
                    map.putAll(dataMap);
                }
                map.put("title_num", scene.getString("title_num"));
                JSONArray keys = scene.getJSONArray("keys");
                for (int k = 0; k < keys.length(); k++) {
                    String key = keys.getString(k);
                    // Throws if the regex has fewer groups than there are keys; a group that took
                    // no part in the match gives null.
                    String value = matcher.group(k + 1);
                    if (key.endsWith("_arr")) {
                        // A new matcher finds the first match again and skips it, because matcher
                        // already gave that value; each later match then appends its own group
                        // k+1.
                        Matcher more = matcher.pattern().matcher(content);
                        more.find();
                        while (more.find()) {
                            value += ParseSceneType.spilt + more.group(k + 1);
                        }
                    }
                    map.put(key, value);
                }
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String reqVersion(String appKey) {
        return getSetting(appKey, "reqVersion", "");
    }

    /**
     * Synchronized so that two threads cannot both see null and load the file twice.
     */
    private static synchronized String getSetting(String appKey, String name, String absent) {
        if (settings == null) {
            settings = new Properties();
            try {
                // With no leading slash, the name resolves inside this class's package.
                InputStream in = ParseUtilCommon.class.getResourceAsStream("client.properties");
                settings.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For example, appKey "3GdfMSKwHUAWEI" and name "actionCode" look up
        // "3GdfMSKwHUAWEI.actionCode"; a null appKey looks up "null.actionCode".
        return settings.getProperty(appKey + "." + name, absent);
    }
}
