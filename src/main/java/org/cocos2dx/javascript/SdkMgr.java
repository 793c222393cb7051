/*
 * Singleton that holds the native session state: the activity, the cached channel, the game user
 * id and the rewarded-ad state. onCreate stores the activity and, unless the activity was
 * relaunched to front, initializes TopSDKAPI and registers init and logout callbacks. Login, pay,
 * ad, binding and share results arrive later in SDK callbacks. They are forwarded to the script
 * side through PackageUtilsCommon, mostly as JS snippets that call a window.Notify* function only
 * if it exists. The rewarded ad moves from NONE to LOADING in preLoadRAD, to READY on load, and
 * back to NONE on failure, close, skip or reward.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

import com.velrirel.VelriRel;
import com.velrirel.VelriRelData;
import com.velrirel.advertise.AdData;
import com.velrirel.advertise.BaseRewardedVideoAd;
import com.velrirel.advertise.IRewardedAdListener;
import com.velrirel.callback.Callback;
import com.velrirel.callback.VelriRelBindIDCardCallback;
import com.velrirel.callback.VelriRelInitCallback;
import com.velrirel.callback.VelriRelLoginCallback;
import com.velrirel.callback.VelriRelLogoutCallback;
import com.velrirel.callback.VelriRelPayCallback;
import com.velrirel.gameapi.TopSDKAPI;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.utils.json.JSON;
import com.velrirel.utils.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkMgr {
    /**
     * Set in onCreate and passed to the SDK init; it stays null until then.
     */
    AppActivity activity = null;
    /**
     * "none" is a sentinel meaning the channel has not been resolved yet; getChannel replaces it.
     */
    private String channel = "none";

    /**
     * Set by ReportLogin; pay reuses it as role id and role name.
     */
    private String gameUserId = "";

    /**
     * Null until init runs, and the RAD methods call equals on it, so they need onCreate to have
     * reached init first.
     */
    private RAD_STATE radState;
    /**
     * Holds an ad only while the state is READY; every path back to NONE clears it.
     */
    private BaseRewardedVideoAd loadedVideoAd;

    private static SdkMgr _instance;
    /**
     * Created on the first call and never reset, so every caller shares one instance and its
     * state.
     */
    public static SdkMgr getInstance()
    {
        if (_instance == null)
        {
            _instance = new SdkMgr();
        }
        return _instance;
    }

    public String getGameUserId(){ return this.gameUserId; }

    public void setGameUserId(String gameUserId){ this.gameUserId = gameUserId; }


    public void onCreate(AppActivity activity) {
        this.activity = activity;
        // an activity brought to front by a relaunch finishes itself instead of initializing again
        final Intent intent = activity.getIntent();
        final int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LogUtil.d("onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            activity.finish();
            return;
        }
        // TopSDKAPI.onCreate runs before init, which registers the callbacks.
        TopSDKAPI.getInstance().onCreate();
        init();
    }

    public void onResume() {
        TopSDKAPI.getInstance().onResume();
    }

    public void onPause() {
        TopSDKAPI.getInstance().onPause();
    }

    public void onStop() {
        TopSDKAPI.getInstance().onStop();
    }

    public void onDestroy() { TopSDKAPI.getInstance().onDestroy(); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { TopSDKAPI.getInstance().onActivityResult(requestCode, resultCode, data); }

    /**
     * The first call maps the SDK ad code to a channel name and caches it. An ad code not in the
     * switch leaves "none", so each later call queries the ad code again. For example, the first
     * call with "1001553" stores that channel, and later calls return it without touching the SDK.
     */
    public String getChannel() {
        if (!this.channel.equals("none"))
            return this.channel;
        String adcode = VelriRel.getInstance().getAdCode();
        switch (adcode) {
            case "1001552":
                this.channel = "hykb";
                break;
            case "1001553":
                this.channel = "bilibili";
                break;
            case "1001554":
                this.channel = "nine";
                break;
            case "3001525":
                this.channel = "taptap";
                break;
            default:
                break;
        }
        LogUtil.d("adcode: ", adcode);
        LogUtil.d("channel: ", this.channel);
        return this.channel;
    }

    /**
     * Resets the ad state so preLoadRAD can start from NONE. Init code 1000 is handled as success
     * and configures the SDK URL; any other code is only logged.
     */
    private void init() {
        radState = RAD_STATE.RAD_NONE;
        loadedVideoAd = null;

        VelriRelInitCallback initCallback = new VelriRelInitCallback() {
            @Override
            public void onInitResult(int code, String message) {
                LogUtil.d("Init result: " + code + "\nmessage: " + message);
                if(code == 1000){
                    VelriRel.getInstance().setUrl("https://velrirel.sanguosha.com/channel_hub");
                } else {
                    LogUtil.d("初始化失败...");
                }
            }

            @Override
            public void onCheckVersion(int code, int apiVersion, String message) {
                LogUtil.d("CheckVersion result: " + code + "\nversion: " + apiVersion + "\nmessage: " + message);
            }
        };

        VelriRelLogoutCallback logoutCallback = new VelriRelLogoutCallback() {
            @Override
            public void onLogoutResult(int type, String message) {
                LogUtil.d("Logout result: " + type + "\nmessage: " + message);
            }
        };

        // Any Throwable from SDK init is logged and swallowed, so onCreate returns normally even
        // when init fails.
        try {
            TopSDKAPI.getInstance().init(activity, "", initCallback, logoutCallback);
        } catch (Throwable e) {
            LogUtil.d("初始化失败");
        }
    }


    public void login() {
        LogUtil.d("login...");
        VelriRelLoginCallback loginCallback = new VelriRelLoginCallback() {
            @Override
            public void onLoginResult(int resultCode, String result) {
                // Every login result is first reported as a custom event. The result JSON gets
                // resultCode added; if parsing fails, a fresh map carrying the exception text is
                // sent instead. event_map is assigned on both paths, so the success-path catch
                // below can add to it.
                Map event_map;
                try {
                    event_map = JSON.parseObject(result);
                    event_map.put("resultCode", resultCode);
                    TopSDKAPI.getInstance().eventCustom("GAME_SDK_LOGIN_RESULT", event_map);
                } catch (Exception e) {
                    event_map = new HashMap<String, Object>();
                    event_map.put("game_sdk_login_result", "Exception e: "+e);
                    event_map.put("resultCode", resultCode);
                    TopSDKAPI.getInstance().eventCustom("GAME_SDK_LOGIN_RESULT", event_map);
                }
                LogUtil.d("Login result:" + resultCode);

                // Only resultCode 0 takes the success path.
                if(resultCode == 0){
                    try {
                        JSONObject jobj = new JSONObject(result);
                        String userName = jobj.getString("topUserName");
                        // The value is discarded, but a missing sdkUserName key still throws and
                        // aborts the success path.
                        jobj.getString("sdkUserName");
                        String sign = jobj.getString("sign");
                        // Fields are joined without separators: topUserID "12", userName "ab",
                        // sdkUserID "7", token "t" give "12ab7t".
                        String memberToken = jobj.getString("topUserID")+userName+jobj.getString("sdkUserID")+jobj.getString("token");
                        String userAge = jobj.getString("userAge");
                        String extraString = jobj.getString("extension");

                        LogUtil.d("extraString: ", extraString);
                        // The regex [|] splits on a literal pipe. With extension "a|b|c|d|e",
                        // sdkToken becomes sign|b|c|e|1|udid|age.
                        String[] extras = extraString.split("[|]");
                        String deviceUDID = VelriRel.getInstance().getDeviceUDID();
                        // sdk token: sign|extension fields 1, 2, 4|1|device UDID|user age
                        String sdkToken;
                        if(extras.length>=5){
                            sdkToken = sign+"|"+extras[1]+"|"+extras[2]+"|"+extras[4]+"|1|"+deviceUDID+"|"+userAge;
                        }else{
                            // With fewer than five extension fields, the three extension slots
                            // become 0 while the token keeps its seven-field layout.
                            sdkToken = sign+"|0|0|0|1|"+deviceUDID+"|"+userAge;
                        }

                        VelriRelData.getInstance().setGameUserID(userName);
                        PackageUtilsCommon.notifySDKLogin(
                               userName,
                               memberToken,
                               "",
                               sdkToken
                        );
                    }catch (Exception e) {
                        e.printStackTrace();
                        event_map.put("game_sdk_login_result_2", "Exception e: "+e);
                        TopSDKAPI.getInstance().eventCustom("GAME_SDK_LOGIN_RESULT_2", event_map);
                    }
                }else {
                    // A failed login still notifies the script side, with empty names and an
                    // all-zero token of the same seven fields.
                    PackageUtilsCommon.notifySDKLogin(
                            "",
                            "",
                            "",
                            "0|0|0|0|0|0|0"
                    );
                }
            }
        };
        TopSDKAPI.getInstance().login(loginCallback);
    }

    public void logout() {
        TopSDKAPI.getInstance().logout();
    }

    /**
     * The price is in whole units and is sent times 100, e.g. "6" gives 600. A non-integer price
     * throws NumberFormatException before the SDK is called. Values above 21474836 overflow int.
     */
    public void pay(String productId, String productName, String price) {
        VelriRelPayParams velriRelPayParams = new VelriRelPayParams();
        velriRelPayParams.setProductId(productId);
        velriRelPayParams.setProductName(productName);
        velriRelPayParams.setPrice(Integer.parseInt(price) * 100);
        velriRelPayParams.setGameNotifyUrl("http://pay-notify.example:9000/velrirelChargeNotify");
        velriRelPayParams.setServerName("velrirel_squre");

        LogUtil.d("gameUserId: ", this.gameUserId);
        // Compares the cached field, which holds a channel name only after getChannel has resolved
        // one. In that case the role fields reuse gameUserId with a fixed server id and level.
        if ( "bilibili".equals(channel) ) {
            velriRelPayParams.setServerId("1");
            velriRelPayParams.setRoleId(this.gameUserId);
            velriRelPayParams.setRoleLevel("1");
            velriRelPayParams.setRoleName(this.gameUserId);
        }

        VelriRelPayCallback payCallback = new VelriRelPayCallback() {
            @Override
            public void onPayResult(int payResult, String resultInfo) {
                LogUtil.d("Pay result:" + payResult + "\nmessage:" + resultInfo);
                // productId is captured from the pay call, and payResult is formatted through %s
                // as decimal text. For example, product "p1" with result 0 runs
                // NotifyPayResult('p1', '0').
                String runCode =
                        String.format("if (window.NotifyPayResult) window.NotifyPayResult('%s', '%s');"
                                , productId, payResult);
                PackageUtilsCommon.notifyToJSRunOnGLThread(runCode);
            }
        };
        TopSDKAPI.getInstance().pay(velriRelPayParams, payCallback);
    }

    public void realName() {
        // The bind result message is parsed only for logging; a non-JSON message is caught and
        // printed.
        VelriRelBindIDCardCallback bindCallback = new VelriRelBindIDCardCallback() {
            @Override
            public void onBindIDCardResult(int statusCode, String message) {
                LogUtil.d("code:"+statusCode+",message:"+message);
                try {
                    JSONObject jobj = new JSONObject(message);
                    LogUtil.d(jobj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        TopSDKAPI.getInstance().bindIDCard(true, bindCallback);
    }

    /**
     * Registers a single reward-video placement with VelriRel; preLoadRAD calls this before each
     * load.
     */
    private void setAdData() {
        AdData adData = new AdData();
        Map<AdData.AdType, String> adDataList = new HashMap<>();
        adDataList.put(AdData.AdType.REWARD_VIDEO, "YOUR_REWARD_VIDEO_PLACEMENT_ID");
        adData.setAdDataList(adDataList);
        VelriRel.getInstance().setAdData(adData);
    }

    public boolean isRADReady() {
        // True only after onLoaded and before the ad is closed, skipped, rewarded or fails.
        return radState.equals(RAD_STATE.RAD_READY);
    }

    public void preLoadRAD() {
        // Loads only from NONE, so calls while LOADING or READY are ignored and no second load
        // starts. The state becomes LOADING before the load call is made.
        if (radState.equals(RAD_STATE.RAD_NONE)) {
            setAdData();
            IRewardedAdListener listener = new IRewardedAdListener() {
                @Override
                public void onLoaded(BaseRewardedVideoAd ad) {
                    LogUtil.d("preLoadRAD, onLoaded");
                    radState = RAD_STATE.RAD_READY;
                    loadedVideoAd = ad;

                    // NotifyRADPreLoadResult gets 0 on a successful load and 1 on a reported
                    // failure.
                    int error = 0;
                    String runCode =
                        String.format("if (window.NotifyRADPreLoadResult) window.NotifyRADPreLoadResult(%d);"
                        , error);
                    PackageUtilsCommon.notifyToJSRunOnGLThread(runCode);
                }

                @Override
                public void onFailed(String code, String message) {
                    LogUtil.d("preLoadRAD, onFailed: ", code, "  ", message);
                    radState = RAD_STATE.RAD_NONE;
                    loadedVideoAd = null;

                    // failure code 4006 is not reported to JS
                    if (!code.equals("4006")) {
                        int error = 1;
                        String runCode =
                                String.format("if (window.NotifyRADPreLoadResult) window.NotifyRADPreLoadResult(%d);"
                                        , error);
                        PackageUtilsCommon.notifyToJSRunOnGLThread(runCode);
                    }
                }

                @Override
                public void onShow() {
                    LogUtil.d("preLoadRAD, onShow");
                }

                @Override
                public void onClicked() {
                    LogUtil.d("preLoadRAD, onClicked");
                }

                @Override
                public void onClosed() {
                    LogUtil.d("preLoadRAD, onClosed");
                    // Closing, skipping and rewarding all return to NONE so that the next
                    // preLoadRAD can load a fresh ad.
                    radState = RAD_STATE.RAD_NONE;
                    loadedVideoAd = null;
                }

                @Override
                public void onSkip() {
                    LogUtil.d("preLoadRAD, onSkip");
                    radState = RAD_STATE.RAD_NONE;
                    loadedVideoAd = null;
                }

                @Override
                public void onReward(String name, int amount) {
                    LogUtil.d("preLoadRAD, onReward: ", name, "  ", amount);
                    radState = RAD_STATE.RAD_NONE;
                    loadedVideoAd = null;
                    // Only the reward path tells the script side the ad finished, with code 0.
                    PackageUtilsCommon.notifyRADFinish(0);
                }
            };

            LogUtil.d("preLoadRAD loading...");
            radState = RAD_STATE.RAD_LOADING;
            VelriRel.getInstance().loadRewardVideoAd("try_use", 1, listener);
        }
    }

    public void showRAD() {
        LogUtil.d("try showRAD...");
        // The state is left at READY while the ad shows; it changes only when a close, skip or
        // reward callback fires.
        if (radState.equals(RAD_STATE.RAD_READY)) {
            LogUtil.d("showRAD rad is ready...");
            if (loadedVideoAd != null) {
                LogUtil.d("showRAD rad loadedAd is not null...");
                loadedVideoAd.show(VelriRel.getInstance().getContext());
            } else {
                // READY without a stored ad drops back to NONE so that a later preLoadRAD can load
                // again.
                radState = RAD_STATE.RAD_NONE;
            }
        }
    }

    public void createAndBindTDS() {
        LogUtil.d("createAndBindTDS...");
        // NotifyCreateAndBindTDSResult receives 0 on success and the SDK's own code on failure.
        VelriRel.getInstance().bindTDS(new Callback() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.d("绑定成功...");
                LogUtil.d(result);

                int error = 0;
                String runCode =
                        String.format("if (window.NotifyCreateAndBindTDSResult) window.NotifyCreateAndBindTDSResult(%d);"
                                , error);
                PackageUtilsCommon.notifyToJSRunOnGLThread(runCode);
            }

            @Override
            public void onFailed(int code, String message) {
                LogUtil.d("绑定失败... code: ", code);
                LogUtil.d(message);

                int error = code;
                String runCode =
                        String.format("if (window.NotifyCreateAndBindTDSResult) window.NotifyCreateAndBindTDSResult(%d);"
                                , error);
                PackageUtilsCommon.notifyToJSRunOnGLThread(runCode);
            }
        });
    }

    public void shareToTopic() {
        LogUtil.d("shareToTopic...");
        LogUtil.d("share to...");
        // Shares fixed title and body text through VelriRel. The result is reported to
        // NotifyShareToTopicResult with 0 on success or the SDK failure code.
        VelriRel.getInstance().shareThird("TapTap成就系统上线！",
                "晒成就，赢好礼！来和我们一起分享你的成就进度吧~",
                "",
                "",
                "1377694",
                "",
                new Callback() {
                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.d("分享成功:xxxxxxxxxxx");

                        int error = 0;
                        String runCode =
                                String.format("if (window.NotifyShareToTopicResult) window.NotifyShareToTopicResult(%d);"
                                        , error);
                        PackageUtilsCommon.notifyToJSRunOnGLThread(runCode);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        LogUtil.d("分享失败:xxxxxxxxxxx code: "+code);

                        int error = code;
                        String runCode =
                                String.format("if (window.NotifyShareToTopicResult) window.NotifyShareToTopicResult(%d);"
                                        , error);
                        PackageUtilsCommon.notifyToJSRunOnGLThread(runCode);
                    }
                });
    }

}
