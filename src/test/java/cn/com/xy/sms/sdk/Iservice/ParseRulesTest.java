/*
 * Tests the helpers directly with no Android runtime: which field maps count as code messages, how
 * parseMessage fails or chooses a scene, and which numbers the contact search keeps or drops.
 */
package cn.com.xy.sms.sdk.Iservice;

import static cn.com.xy.sms.sdk.Iservice.OnlineParseImplTest.map;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Map;

/** The rules that the jobs rest on. */
public class ParseRulesTest {
    @Test
    public void codeSmsRules() {
        // Expected: a verify code alone is a code message, but not with a password key too, and
        // not an "_arr" coupon list.
        assertTrue(ParseSceneType.isCodeSms(map("title_num", "13004001", "ecommerce_verifycode_verifycode", "1234")));
        assertFalse(ParseSceneType.isCodeSms(map("title_num", "13004001", "ecommerce_verifycode_verifycode", "1234",
                "ecommerce_verifycode_password", "pw")));
        assertFalse(ParseSceneType.isCodeSms(map("title_num", "08000001", "groupbuying_details_verifycode_arr", "1" + ParseSceneType.spilt + "2")));
        // A map holding only this title_num counts as a code message.
        assertTrue(ParseSceneType.isCodeSms(map("title_num", "00000001")));
        Map<String, Object> notString = map("title_num", "01025001");
        notString.put("bank_verifycode_verifycode", 123456);
        // The same key holding an Integer rather than a String does not count.
        assertFalse(ParseSceneType.isCodeSms(notString));
    }

    @Test
    public void parseMessageRules() {
        // Text that is not JSON throws inside parseMessage, and the catch makes it return null.
        assertNull(ParseUtilCommon.parseMessage("[Bank] Your code is 482913", "not json", null));
        // No scene's regex matches, so every scene is skipped and null comes back.
        assertNull(ParseUtilCommon.parseMessage("Hello", OnlineParseImplTest.SCENES, null));
        // The first scene found wins, though a later one matches too.
        Map<String, Object> map = ParseUtilCommon.parseMessage("[Bank] coupon code 1111111, code is 4829", OnlineParseImplTest.SCENES, null);
        assertEquals("01025001", map.get("title_num"));
    }

    @Test
    public void newContactRules() {
        String message = "+8613912345678, 8615012345678, 13912345678, 139123456789, 013912345678, 13912340000";
        // The 86-prefixed forms give the two results, and the bare 13912345678 is a repeat.
        // 139123456789 fails the digit lookahead and 013912345678 the lookbehind, and 13912340000
        // is the end of msgCenter.
        assertArrayEquals(new String[] {"13912345678", "15012345678"}, ParseUtilNewPhonenum.parseMsgToNewContacts("+8613912340000", message, null, null));
    }
}
