/*
 * Runs the channel SDK's jobs through PackageUtils against UCGameSdk and a local hub server,
 * checking the JS sent to the scripts, the SDK logs and the requests the hub recorded. Login, pay
 * and events go over the network, so the tests use waitFor until the expected JS or request
 * arrives. Pointing VelriRel's url at a missing path, or stopping the hub, makes the hub calls
 * fail. Events posted through UCGameSdk.defaultSdk drive logout and account switch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velrirel.VelriRel;
import com.velrirel.VelriRelData;
import com.velrirel.callback.VelriRelCallbackManager;

import cn.uc.gamesdk.UCGameSdk;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The channel SDK's jobs through the bridge, with the UC and hub stand-ins. */
public class ChannelJobsTest extends GameTestBase {

    /**
     * Shows the login, waits until the scripts hear NotifySDKLogin, and returns the login JSON the
     * SDK saved from the hub.
     */
    private JSONObject login() throws Exception {
        PackageUtils.ShowLogin();
        waitFor(() -> jsContains("NotifySDKLogin"));
        return new JSONObject(VelriRelData.getInstance().getTopLoginData());
    }

    @Test
    public void startInitialisesTheChannelAndSetsTheHubUrl() {
        // Start-up logs the channel's init and version-check results, and init leaves VelriRel's
        // url at the channel hub address.
        assertTrue(logs("VelriRel").contains("Init result: 1000\nmessage: 初始化成功"));
        assertTrue(logs("VelriRel").contains("CheckVersion result: 0\nversion: 1202\nmessage: 版本检查不可用"));
        assertEquals("https://velrirel.sanguosha.com/channel_hub", urlAfterInit);

        // Once the activity is destroyed, a posted event must not reach the logout callback, which
        // shows the receiver registered at start has been removed.
        controller.pause().stop().destroy();
        VelriRelCallbackManager.getInstance().setLogoutCallback((type, message) -> fail("receiver still registered"));
        UCGameSdk.defaultSdk().postEvent(13);
        idle();
    }

    @Test
    public void activityBroughtToFrontFinishesWithoutInit() throws Exception {
        resetSingletons();
        // A launch that only brings an existing task to the front finishes the new activity at
        // once and leaves VelriRel without a context.
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        AppActivity second = Robolectric.buildActivity(AppActivity.class, intent).create().get();
        assertTrue(second.isFinishing());
        assertEquals(null, VelriRel.getInstance().getContext());
    }

    @Test
    public void loginNotifiesTheScriptsWithTheHubsUser() throws Exception {
        JSONObject user = login();
        String name = user.getString("topUserName");
        // The expected call holds the user name and a member token joined from user id, name, SDK
        // user id and token. Then come an empty extra and a pipe-joined SDK token that starts with
        // the sign and ends with the device UDID and 30.
        String expected = String.format("window.NotifySDKLogin('%s', '%s', '', '%s|1|1|1|1|%s|30');", name,
                user.getInt("topUserID") + name + user.getString("sdkUserID") + user.getString("token"),
                user.getString("sign"), VelriRel.getInstance().getDeviceUDID());
        assertTrue(js().toString(), jsContains(expected));
        assertEquals(user.getString("sdkUserID"), VelriRelData.getInstance().getSdkUserID());
        // The login result event reaches the hub after the scripts are told, so it is waited for
        // on its own.
        waitFor(() -> hubGot("/event/custom", "type", "GAME_SDK_LOGIN_RESULT"));
        assertTrue(hubGot("/event/custom", "type", "GAME_SDK_LOGIN_RESULT"));
    }

    @Test
    public void failedLoginGivesTheZerosToken() throws Exception {
        // An unreachable hub path makes the login fail: the scripts get empty names and an
        // all-zero token, and a stopped hub gives the same answer.
        VelriRel.getInstance().setUrl(hub.getUrl() + "/nowhere");
        PackageUtils.ShowLogin();
        waitFor(() -> jsContains("NotifySDKLogin"));
        assertTrue(jsContains("window.NotifySDKLogin('', '', '', '0|0|0|0|0|0|0');"));
        hub.stop();
        PackageUtils.ShowLogin();
        waitFor(() -> js().size() == 2);
        assertTrue(js().toString(), js().get(1).contains("window.NotifySDKLogin('', '', '', '0|0|0|0|0|0|0');"));
    }

    @Test
    public void loginWithoutExtensionFieldsGivesTheShortToken() throws Exception {
        login();
        JSONObject user = new JSONObject().put("topUserID", 7).put("topUserName", "a").put("sdkUserID", "9")
                .put("sdkUserName", "b").put("platformID", 14).put("token", "t").put("sign", "s")
                .put("userAge", 18).put("extension", "x|y");
        VelriRelCallbackManager.getInstance().callLoginCallback(0, user.toString());
        // Without the extra fields, the token's middle values come out as 0|0|0|1 and userAge 18
        // ends it; the member token 7a9t is 7, a, 9 and t joined.
        assertTrue(jsContains("('a', '7a9t', '', 's|0|0|0|1|" + VelriRel.getInstance().getDeviceUDID() + "|18')"));
    }

    @Test
    public void logoutReachesTheGamesLogoutCallback() {
        PackageUtils.Logout();
        idle();
        assertTrue(logs("VelriRel").contains("Logout result: 0\nmessage: "));
    }

    @Test
    public void accountSwitchLogsOutThenLogsInAgain() throws Exception {
        login();
        // The account-switch event logs the user out at once without the SDK's own login log line,
        // then logs in again after a delay, so the looper is advanced two seconds.
        UCGameSdk.defaultSdk().postEvent(23, "sid");
        idle();
        assertTrue(logs("VelriRel").contains("Logout result: 0\nmessage: "));
        assertFalse(logs("VelriRel").contains("Velrirel 主动调用登录接口"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> js().size() == 2);
        assertTrue(js().get(1).contains("NotifySDKLogin('player"));
        // Two token requests reach the hub, one for each login.
        assertEquals(2, hub.requests.stream().filter(r -> "/user/getToken".equals(r.get("path"))).count());
    }

    @Test
    public void payMakesAHubOrderAndReportsTheClosedPayWindow() throws Exception {
        login();
        // The amount "6" reaches the hub as price 600; the scripts hear result 0 once the pay
        // window closes.
        PackageUtils.Pay("gem6", "Gems", "6");
        waitFor(() -> jsContains("NotifyPayResult"));
        assertTrue(jsContains("window.NotifyPayResult('gem6', '0');"));
        assertTrue(hubGot("/pay/getOrderID", "price", "600"));
        assertTrue(hubGot("/pay/getOrderID", "sdkUserID", VelriRelData.getInstance().getSdkUserID()));
    }

    @Test
    public void payFailsWhenTheHubAnswersAnError() throws Exception {
        VelriRel.getInstance().setUrl(hub.getUrl() + "/nowhere");
        // A failing hub order reports result 1 for the product.
        PackageUtils.Pay("gem6", "Gems", "6");
        waitFor(() -> jsContains("NotifyPayResult"));
        assertTrue(jsContains("window.NotifyPayResult('gem6', '1');"));
    }

    /**
     * A non-integer amount throws NumberFormatException to the caller.
     */
    @Test(expected = NumberFormatException.class)
    public void payWithANonIntegerAmountThrows() {
        PackageUtils.Pay("gem6", "Gems", "6.5");
    }

    @Test
    public void backPressConfirmedByUcExitsTheProcess() {
        // A security manager that records the status and throws traps System.exit; the finally
        // block restores the previous manager whatever happens.
        SecurityManager previous = System.getSecurityManager();
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit trapped");
            }
        });
        try {
            // The exit confirmed through UCGameSdk calls System.exit(0); the trapping exception
            // surfaces as a RuntimeException and is ignored.
            PackageUtils.onBackPressed();
            idle();
        } catch (RuntimeException trapped) {
            // System.exit was refused
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, status[0]);
    }

    @Test
    public void backPressWithoutTheSdksExitGoesToTheScripts() {
        // With no user plug-in there is no SDK exit to handle the back press, so it goes to the
        // scripts as NotifyBackPressed.
        VelriRel.getInstance().getUserManager().getPluginList().clear();
        activity.onBackPressed();
        assertTrue(jsContains("window.NotifyBackPressed()"));
    }

    @Test
    public void roleDataReachesUcSubmitRoleData() throws Exception {
        JSONObject user = login();
        // Each report calls submitRoleData once; the second carries the hub's user name as role
        // id, the given role name and level 0.
        PackageUtils.ReportLogin("role42");
        PackageUtils.ReportCreateRole("role42", "Hero");
        List<String> submitted = logs("UCGameSdk").stream().filter(m -> m.startsWith("submitRoleData"))
                .collect(Collectors.toList());
        assertEquals(2, submitted.size());
        String role = submitted.get(1);
        assertTrue(role, role.contains("roleId=" + user.getString("topUserName")));
        assertTrue(role, role.contains("roleName=Hero"));
        assertTrue(role, role.contains("roleLevel=0"));
    }

    @Test
    public void customEventReachesTheHubAndBadJsonSendsNothing() throws Exception {
        // Text that is not JSON sends nothing, while the valid event is sent with type LEVEL_UP
        // from reportType and its whole text as data, so the hub gets one request.
        PackageUtils.CustomEvent("not json");
        PackageUtils.CustomEvent("{\"reportType\":\"LEVEL_UP\",\"level\":3}");
        waitFor(() -> hubGot("/event/custom", "type", "LEVEL_UP"));
        assertTrue(hubGot("/event/custom", "data", "{\"reportType\":\"LEVEL_UP\",\"level\":3}"));
        assertEquals(1, hub.requests.size());
    }
}
