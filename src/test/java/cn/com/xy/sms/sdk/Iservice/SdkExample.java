/*
 * Runs all nine plug-in calls once from the command line and prints each result on its own line,
 * in the order of the array.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

/**
 * Does the SDK's part: loads the plug-in and prints its nine results for
 * <client key> <function name> <sender> <scene config file> <SMS text>.
 */
public class SdkExample {
    public static void main(String[] args) throws Exception {
        OnlineParseInterface plugin = new OnlineParseImpl();
        // The config file is decoded as UTF-8. If parseMessage returns null, that null is printed
        // and also passed on to getSmsTypeByMap.
        Map<String, Object> map = plugin.parseMessage(args[4], new String(Files.readAllBytes(Paths.get(args[3])), "UTF-8"), null);
        // Fewer than five arguments throws ArrayIndexOutOfBoundsException. The sender is passed as
        // numbers, so a number it ends with is not reported as new.
        Object[] results = {map, plugin.getSmsTypeByMap(map, 0), plugin.isServiceChoose(args[0], args[1]),
                plugin.isEnterpriseSms(null, args[2], null, null), Arrays.toString(plugin.parseMsgToNewContacts(null, args[4], args[2], null)),
                plugin.getActionCode(args[0]), plugin.getReqVersion(args[0]), plugin.getSceneVersion(args[0]), plugin.isAppChannel(args[0])};
        for (Object result : results) {
            System.out.println(result);
        }
    }
}
