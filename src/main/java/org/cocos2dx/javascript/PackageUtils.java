/*
 * Static entry points that route game-side calls to native services. Lifecycle callbacks and most
 * account, payment, ad and binding actions go through the SdkMgr singleton. Device, network and
 * intent queries go to PackageUtilsCommon, and achievements, custom events and update checks go
 * straight to VelriRel or TopSDKAPI. Several entry points are empty or return fixed values.
 * Results of asynchronous work do not come back through these methods; SdkMgr later pushes them to
 * the script side through PackageUtilsCommon.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

import com.velrirel.VelriRel;
import com.velrirel.VelriRelData;
import com.velrirel.callback.VelriRelExitCallback;
import com.velrirel.gameapi.TopSDKAPI;
import com.velrirel.utils.json.JSON;
import com.velrirel.utils.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageUtils {

    /**
     * Must run before the other SDK calls, because SdkMgr.onCreate stores the activity and
     * initializes the SDK and the rewarded-ad state; the later lifecycle methods ignore their
     * activity argument.
     */
    static void onCreate(AppActivity activity) {
        SdkMgr.getInstance().onCreate(activity);
    }

    static void onResume(AppActivity activity) {
        SdkMgr.getInstance().onResume();
    }

    static void onPause(AppActivity activity) {
        SdkMgr.getInstance().onPause();
    }

    static void onStop(AppActivity activity) {
        SdkMgr.getInstance().onStop();
    }

    static void onDestroy() { SdkMgr.getInstance().onDestroy(); }

    static void onActivityResult(int requestCode, int resultCode, Intent data) { SdkMgr.getInstance().onActivityResult(requestCode, resultCode, data); }

    /**
     * When either exit-type check matches, the decision is left to TopSDKAPI's exit flow;
     * otherwise the back press is handed to PackageUtilsCommon unchanged.
     */
    static void onBackPressed() {
        // exit types 1502 / 1503: the SDK handles the exit dialog
        if (TopSDKAPI.getInstance().getExitType() == 1502 || VelriRel.getInstance().getExitType() == 1503) {
            TopSDKAPI.getInstance().exit(new VelriRelExitCallback() {
                @Override
                public void onExitResult(int i, String s) {
                    LogUtil.d("onExitResult: " + i + "---" + s);
                    // Only result code 0 ends the process; any other code is logged and the app
                    // keeps running.
                    if (i == 0) {
                        System.exit(0);
                    }
                }
            });
        } else {
            PackageUtilsCommon.notifyBackPressed();
        }
    }

    static boolean IsUseWIFI() { return PackageUtilsCommon.IsUseWifi(); }

    static String GetDeviceModel() { return PackageUtilsCommon.GetDeviceModel(); }

    static String GetDeviceOSVersion() { return PackageUtilsCommon.GetDeviceOSVersion(); }

    static String GetNetworkType() { return PackageUtilsCommon.GetNetworkType(); }

    /**
     * Resolved lazily from the SDK ad code on first call and cached inside SdkMgr.
     */
    static String GetChannel() { return SdkMgr.getInstance().getChannel(); }

    static String GetDeviceID() { return PackageUtilsCommon.GetDeviceID(); }

    /**
     * Always returns an empty string.
     */
    static String GetHardId() { return ""; }

    static String GetPackageVersion() { return PackageUtilsCommon.GetPackageVersion(); }

    static String GetPackageBuild() { return PackageUtilsCommon.GetPackageBuild(); }

    static String GetIntentPath() { return PackageUtilsCommon.GetIntentPath(); }

    static String GetIntentSearch() { return PackageUtilsCommon.GetIntentSearch(); }

    /**
     * The id is stored in SdkMgr first so that later pay calls can use it as role id and name. For
     * the one channel checked here, VelriRelData also gets fixed level and server values and the
     * id as user name before the login event is sent.
     */
    static void ReportLogin(String gameUserId) {
        SdkMgr.getInstance().setGameUserId(gameUserId);
        LogUtil.d("gameUserId: ", gameUserId);
        if ( "bilibili".equals(SdkMgr.getInstance().getChannel()) ) {
            VelriRelData.getInstance().setGameUserID(gameUserId);
            VelriRelData.getInstance().setGameUserLevel("1");
            VelriRelData.getInstance().setGameUserName(gameUserId);
            VelriRelData.getInstance().setServerId("1");
            VelriRelData.getInstance().setServerName("velrirel_squre");
        }
        VelriRel.getInstance().eventLogin();
    }

    static void ReportRegister(String eventName) {}

    /**
     * GMRoleId is not used; only the role name is pushed into VelriRelData before the create-role
     * event.
     */
    static void ReportCreateRole(String GMRoleId, String GMRoleName) {
        VelriRelData.getInstance().setGameUserName(GMRoleName);
        VelriRel.getInstance().eventCreateRole();
    }

    static void TenjinReportEvent(String eventName) {}

    static void ShowLogin() { SdkMgr.getInstance().login(); }

    static void Logout() {
        SdkMgr.getInstance().logout();
    }

    static void RealName() {
        SdkMgr.getInstance().realName();
    }

    static void GetPrice(String productId) {}

    static void Pay(String productId, String productName, String price) {
        SdkMgr.getInstance().pay(productId, productName, price);
    }

    /**
     * Always hands back the caller's default, and IsRemoteConfigsReady always reports false.
     */
    static String GetRemoteConfig(String key, String defaultValue) { return defaultValue; }

    static boolean IsRemoteConfigsReady() { return false; }

    static void InitRAD(String slotId) {}

    static String ShowStartVideo(String slotId) { return PackageUtilsCommon.ShowStartVideo(slotId); }

    static void SkipStartVideo() { PackageUtilsCommon.SkipStartVideo(); }

    static boolean IsRADReady() { return SdkMgr.getInstance().isRADReady(); }

    static void ShowRAD() { SdkMgr.getInstance().showRAD(); }

    static void PreLoadRAD() { SdkMgr.getInstance().preLoadRAD(); }

    static void InitIAD(String slotId) {}

    static boolean IsIADReady() { return false; }

    static void ShowIAD() {}

    /**
     * The string is parsed twice: once by org.json to read reportType, and once by the SDK JSON
     * parser to build the payload map, so reportType also stays inside the payload. For example,
     * {"reportType":"X","a":1} sends eventCustom("X", {reportType, a}). Malformed JSON or a
     * missing reportType raises JSONException, which is printed, and the event is dropped.
     */
    static void CustomEvent(String event) {
        try {
            JSONObject event_json = new JSONObject(event);
            com.velrirel.utils.json.JSONObject event_map = JSON.parseObject(event);
            String reportType = event_json.getString("reportType");
            TopSDKAPI.getInstance().eventCustom(reportType, event_map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void ReachAchievement(String achievementId) {
        VelriRel.getInstance().reachAchievement(achievementId);
    }

    static void GrowStepsAchievement(String achievementId, int currentSteps) {
        VelriRel.getInstance().growStepsAchievement(achievementId, currentSteps);
    }

    static void ShowAchievementPage() {
        VelriRel.getInstance().showAchievementPage();
    }

    /**
     * Returns the binding status straight from VelriRel.checkBind after logging it.
     */
    static boolean CheckBindTDS() {
        Boolean result = VelriRel.getInstance().checkBind();
        LogUtil.d("Pac", result);
        return result;
    }

    static void CreateAndBindTDS() {
        SdkMgr.getInstance().createAndBindTDS();
    }

    static void ShareToTopic() {
        SdkMgr.getInstance().shareToTopic();
    }

    static void CheckUpdate() {
        VelriRel.getInstance().updateGameService();
    }

    static void ShareToLandingPage(String title, String context_string, String uri, String pic) {}
}
