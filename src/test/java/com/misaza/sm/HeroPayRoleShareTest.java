/*
 * Drives payment, role reports and sharing through the activity and checks what reaches the shared
 * sdk and share objects and which lines are sent to Unity. pay() fills the long requestPay
 * argument list with fixed values so tests vary only the order id. role() and share() build the
 * JSON that roleUploadData and ShareWithData parse.
 */
package com.misaza.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ultrasdk.ShareSdk;

import org.junit.Test;

/** Pay, role data, share. */
public class HeroPayRoleShareTest extends HeroTestBase {

    private static void pay(HeroUMainActivity a, String orderId) {
        // The success line joins the order id, the extra "ex" and the amount 6 printed as 6.0 with
        // @; "r1" reaches the sdk as the role id.
        a.requestPay("g1", "gems", "60 gems", orderId, "ex", "6", "1", "6", "http://notify",
                "s1", "S1", "r1", "Ann", "0", "10", "2", "guild", "100");
    }

    @Test
    public void payAnswersReachUnity() {
        HeroUMainActivity a = start();
        pay(a, "o1");
        // An order missing from paidOrders fails with the order id and the sdk's reason joined by
        // @.
        assertSent("IronU.onZFFailed o1@unpaid");
        sdk.paidOrders.add("o2");
        pay(a, "o2");
        assertSent("IronU.onZFSuccess o2@ex@6.0");
        assertEquals("r1", sdk.lastRole.getRoleId());
        sdk.payListener.onCancel("o3");
        assertSent("IronU.onZFCancel o3");
        // count matches whole lines, so the earlier "o1@unpaid" line is not counted; a resume on
        // an ordinary channel sends no bare failure line.
        controller.pause().resume();
        assertEquals(0, count("IronU.onZFFailed "));
    }

    @Test
    public void channel2086FailsOnTheNextResumeOnce() {
        // Set before start so the activity sees third channel 2086 from its first call.
        sdk.thirdChannelId = 2086;
        HeroUMainActivity a = start();
        sdk.paidOrders.add("o1");
        // On this channel even a paid order sends nothing at once; the first resume after paying
        // sends one bare failure line and the next resume sends none.
        pay(a, "o1");
        assertEquals(0, count("IronU.onZFFailed "));
        controller.pause().resume();
        assertEquals(1, count("IronU.onZFFailed "));
        controller.pause().resume();
        assertEquals(1, count("IronU.onZFFailed "));
    }

    @Test
    public void roleReportsReachTheSdk() {
        HeroUMainActivity a = start();
        // enterGame, createNewRole and roleLevelUp each report the role to the sdk under their own
        // name; the sixth argument becomes the role level, as the update to "9" shows.
        a.requestEnterGame("s1", "S1", "r1", "Ann", "5", "1", "2", "guild", "100", "", "", "", "", "", "", "", "");
        assertEquals("enterGame", sdk.lastRoleReport);
        assertEquals("guild", sdk.lastRole.getPartyName());
        a.requestCreateRole("s1", "S1", "r2", "Bo", "5", "1", "2", "guild", "100", "", "", "", "", "", "", "", "");
        assertEquals("createNewRole", sdk.lastRoleReport);
        assertEquals("r2", sdk.lastRole.getRoleId());
        a.requestUpdateRole("s1", "S1", "r2", "Bo", "5", "9", "2", "guild", "100", "", "", "", "", "", "", "", "");
        assertEquals("roleLevelUp", sdk.lastRoleReport);
        assertEquals("9", sdk.lastRole.getRoleLevel());
    }

    private static String role(String state) {
        return "{\"loginState\":\"" + state + "\",\"serverid\":\"s1\",\"servername\":\"S1\",\"roleid\":\"r1\","
                + "\"rolename\":\"Ann\",\"roleBalance\":\"5\",\"level\":\"3\",\"roleCreateTime\":\"100\"}";
    }

    @Test
    public void roleUploadDataByLoginState() {
        HeroUMainActivity a = start();
        // Neither call reports: loginState is matched case-sensitively, and a payload without the
        // role fields is skipped.
        a.roleUploadData(role("LOGIN"));
        a.roleUploadData("{\"loginState\":\"login\",\"serverid\":\"s1\"}");
        assertNull(sdk.lastRoleReport);

        // Each lower-case state maps to its own report name.
        String[][] cases = {{"login", "enterGame"}, {"register", "createNewRole"}, {"lvup", "roleLevelUp"}};
        for (String[] c : cases) {
            a.roleUploadData(role(c[0]));
            assertEquals(c[1], sdk.lastRoleReport);
        }
        // The role comes from the last JSON: level 3, VIP level "0" and an empty party name, since
        // the JSON carries neither of the last two.
        assertEquals("3", sdk.lastRole.getRoleLevel());
        assertEquals("0", sdk.lastRole.getVipLevel());
        assertEquals("", sdk.lastRole.getPartyName());
    }

    /**
     * hasui is written as a JSON boolean and sharetype as the number 3.
     */
    private static String share(boolean hasUi) {
        return "{\"title\":\"T\",\"content\":\"C\",\"imagepath\":\"/i.png\",\"url\":\"http://u\",\"hasui\":"
                + hasUi + ",\"sharetype\":3}";
    }

    @Test
    public void shareWithDataForcesTypeZeroWithUi() {
        HeroUMainActivity a = start();
        // With hasui true the share type is forced to 0; shareSucceeds is still false, so Unity
        // gets the failure line.
        a.ShareWithData(share(true));
        assertEquals(0, sdk.lastShareType);
        assertSent("IronU.onShareFailedMsg ");
        sdk.shareSucceeds = true;
        // Without UI the given sharetype 3 is kept.
        a.ShareWithData(share(false));
        assertEquals(3, sdk.lastShareType);
        assertEquals("T", sdk.lastShare.getTitle());
        assertSent("IronU.onShareSucceedMsg ");
    }

    @Test
    public void heroUShareMapsTypesAndPlatforms() {
        HeroUMainActivity a = start();
        ShareSdk share = ShareSdk.getInstance();
        // Each row holds a type name, a platform, the expected share type and the expected
        // platform id; OTHER maps to type 1, and ALL or an unlisted platform maps to 20000.
        String[][] cases = {{"TYPEIMAGE", "QQ", "2", "20001"}, {"TYPEURL", "QQ_ZONE", "1", "20002"},
                {"TYPETEXT", "WECHAT", "3", "20003"}, {"OTHER", "WECHAT_MOMENTS", "1", "20004"},
                {"TYPEURL", "SINA", "1", "20005"}, {"TYPEURL", "ALL", "1", "20000"}, {"TYPEURL", "LINE", "1", "20000"}};
        for (String[] c : cases) {
            a.HeroUShareSDKWithData("{\"sharetype\":\"" + c[0] + "\",\"shareplatform\":\"" + c[1]
                    + "\",\"title\":\"T\",\"content\":\"C\",\"imagepath\":\"\",\"url\":\"http://u\"}");
            assertEquals(c[1], Integer.parseInt(c[2]), share.lastShare.getType());
            assertEquals(c[1], Integer.parseInt(c[3]), share.lastShareId);
        }
        // While ShareSdk.shareSucceeds is false, as freshSdk leaves it, every share fails with the
        // same message.
        assertEquals(cases.length, count("IronU.onShareFailedMsg no share service"));
        // The listener kept from the last share forwards a cancel to Unity.
        share.lastListener.onShareCancel(1);
        assertSent("IronU.onShareCancelMsg ");
        share.shareSucceeds = true;
        a.HeroUShareSDKWithData("{\"sharetype\":\"TYPEURL\",\"shareplatform\":\"QQ\",\"title\":\"T\","
                + "\"content\":\"C\",\"imagepath\":\"\",\"url\":\"http://u\"}");
        assertSent("IronU.onShareSucceedMsg ");
    }
}
