/*
 * Checks each plug-in call through OnlineParseInterface on an OnlineParseImpl, with Robolectric
 * supplying the Android Context. The scene config is read once from /scenes.json and shared with
 * ParseRulesTest. The parseMessage test feeds its result maps straight into getSmsTypeByMap, so
 * the two calls are checked together.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** Each job as the SDK calls it on the plug-in that it loads. */
@RunWith(RobolectricTestRunner.class)
public class OnlineParseImplTest {
    /**
     * The delimiter \A matches only at the start of input, so next() returns the whole resource as
     * one string.
     */
    static final String SCENES = new Scanner(OnlineParseImplTest.class.getResourceAsStream("/scenes.json")).useDelimiter("\\A").next();
    private final OnlineParseInterface plugin = new OnlineParseImpl();

    /**
     * Arguments alternate key then value; an odd count makes pairs[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void getSmsTypeByMap() {
        Map<String, Object> code = map("title_num", "01025001", "bank_verifycode_verifycode", "123456");
        Map<String, Object> call = map("title_num", "02010001");
        int[] types = {plugin.getSmsTypeByMap(code, 0), plugin.getSmsTypeByMap(call, 0), plugin.getSmsTypeByMap(code, 1),
                plugin.getSmsTypeByMap(call, 1), plugin.getSmsTypeByMap(call, 2), plugin.getSmsTypeByMap(code, 2),
                plugin.getSmsTypeByMap(code, 3), plugin.getSmsTypeByMap(null, 0), plugin.getSmsTypeByMap(map(), 0)};
        // Expected: scene type 0 types the code map 1 and the call map 2, type 1 accepts only the
        // code map, type 2 only the call map, and type 3, a null map and an empty map all give -1.
        assertArrayEquals(new int[] {1, 2, 1, -1, 2, -1, -1, -1, -1}, types);
    }

    @Test
    public void isServiceChoose() {
        int[] choices = {plugin.isServiceChoose("1w36SBLwVNEW_ZTE", "repayment"), plugin.isServiceChoose("3GdfMSKwHUAWEI", "Repayment"),
                plugin.isServiceChoose("3GdfMSKwHUAWEI", "express"), plugin.isServiceChoose("other", "express")};
        // The result depends on both the client key and the function name; the unknown key "other"
        // gives 1.
        assertArrayEquals(new int[] {0, 1, 0, 1}, choices);
    }

    @Test
    public void parseMessage() {
        Map<String, String> data = Collections.singletonMap("msgId", "7");
        Map<String, Object> code = plugin.parseMessage("[Bank] Your code is 482913.", SCENES, data);
        // The msgId from data comes back beside title_num and the extracted code.
        assertEquals(map("msgId", "7", "title_num", "01025001", "bank_verifycode_verifycode", "482913"), code);
        assertEquals(ParseSceneType.SMS_TYPE_CODE, plugin.getSmsTypeByMap(code, 0));
        Map<String, Object> call = plugin.parseMessage("Missed call from 13800138000 at 9:05", SCENES, data);
        assertEquals(map("msgId", "7", "title_num", "02010001", "call_reminder_number", "13800138000",
                "call_reminder_time", "9:05"), call);
        assertEquals(ParseSceneType.SMS_TYPE_CALL, plugin.getSmsTypeByMap(call, 0));
        Map<String, Object> coupons = plugin.parseMessage("coupon code 1111111, coupon code 2222222", SCENES, null);
        // The "_arr" key joins both matches with spilt, and a map holding it is neither a code nor
        // a call under scene type 0.
        assertEquals("1111111" + ParseSceneType.spilt + "2222222", coupons.get("groupbuying_details_verifycode_arr"));
        assertEquals(-1, plugin.getSmsTypeByMap(coupons, 0));
        assertNull(plugin.parseMessage(" ", SCENES, data));
    }

    private String settings(String key) {
        // Joins actionCode, reqVersion, sceneVersion and isAppChannel with single spaces.
        return plugin.getActionCode(key) + " " + plugin.getReqVersion(key) + " " + plugin.getSceneVersion(key) + " " + plugin.isAppChannel(key);
    }

    @Test
    public void clientSettings() {
        assertEquals("1 1.0 1 true", settings("1w36SBLwVNEW_ZTE"));
        assertEquals("4 2.0 4 true", settings("3GdfMSKwHUAWEI"));
        // An unknown key gives 0, two empty strings and false, hence three spaces in a row.
        assertEquals("0   false", settings("other"));
    }

    @Test
    public void isEnterpriseSms() {
        Context context = RuntimeEnvironment.getApplication();
        // The second address loses its spaces, hyphen and +86 before the prefix test; the mobile
        // number and the blank one are not enterprise senders.
        String[] addresses = {"95588", "+86 1069-0000", "13800138000", " "};
        boolean[] enterprise = new boolean[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            enterprise[i] = plugin.isEnterpriseSms(context, addresses[i], "1", null);
        }
        assertArrayEquals(new boolean[] {true, true, false, false}, enterprise);
    }

    @Test
    public void parseMsgToNewContacts() {
        String[] found = plugin.parseMsgToNewContacts(null, "Call 13912345678, 13800138000, 13700000000 or 15012345678.",
                "+8613800138000", new String[] {"13700000000"});
        // 13800138000 is dropped because "+8613800138000" ends with it, and 13700000000 because
        // content holds it; the null msgCenter is skipped.
        assertArrayEquals(new String[] {"13912345678", "15012345678"}, found);
        assertArrayEquals(new String[0], plugin.parseMsgToNewContacts(null, "", null, null));
    }
}
