/*
 * Bridges the UC game SDK to the VelriRel callback layer. Outgoing calls (init, login, logout,
 * pay, role submit, exit) go through UCGameSdk.defaultSdk() with the activity from VelriRel.
 * Results come back as events on the receiver field, which forwards each one to
 * VelriRelCallbackManager. init must run first because it both starts the SDK and registers the
 * receiver, and destroy unregisters it. A successful login event becomes a login callback only
 * after VelriRelSeverApi.getUserInfo answers. Caught SDK exceptions are mostly reported through
 * the same callbacks as event results, while submit only logs them.
 */
package com.velrirel.uc;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.velrirel.VelriRel;
import com.velrirel.VelriRelConfig;
import com.velrirel.VelriRelData;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.callback.UserInfoCallback;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.server.VelriRelSeverApi;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.util.LogUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton shared by VelriRelUser and VelriRelPay. UC results arrive as events on the
 * receiver below.
 */
public class UCSDK {

	/**
	 * Created on the first getInstance call and then reused; the private constructor keeps callers
	 * on getInstance, and destroy does not replace the instance.
	 */
	private static UCSDK instance;
	public static UCSDK getInstance() {
		if(instance==null){
			instance = new UCSDK();
		}
		return instance;
	}
	private UCSDK() {
	}


	SDKEventReceiver receiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
			// Reports init success with code 1000 and then fires the version-check callback right
			// away, so callers get both, in that order.
			VelriRelCallbackManager.getInstance().callInitCallback(1000,VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_init_success"));
			UCSDK.this.checkVersion();
		}
		@Subscribe(event = 2)
		private void onInitFailed(String data) {
			// The SDK's failure text is appended to the localized failure message, under the same
			// code 1001 that init uses when an activity is missing.
			VelriRelCallbackManager.getInstance().callInitCallback(1001,VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_init_failed")+data);
		}
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// A null or empty sid drops the event, and no login callback of any kind is sent.
			if (!TextUtils.isEmpty(sid)) {
				VelriRelSeverApi.getUserInfo(sid, new UserInfoCallback() {
					
					@Override
					public void onGetUserInfo(int ret, String serverResult) {
						VelriRelLog.getInstance().d("result"+serverResult);
						// If serverResult is not JSON, the exception is logged and the login fails
						// with the raw server text.
						try {
							JSONObject jsonObject = new JSONObject(serverResult);
							// On success the server JSON gains a fixed userAge of 30 and an
							// extension before it reaches the game.
							jsonObject.put("userAge", 30);
							// The extension is a 32-character lowercase hex MD5 of a random UUID
							// followed by the literal suffix, giving <32 hex chars>|1|1|0|1.
							String extension =  UCSDK.this.getMD5(UUID.randomUUID().toString()) + "|1|1|0|"+ "1";
							jsonObject.put("extension", extension);
							
							// Only ret 0 counts as success; any other code passes back the
							// unmodified server text, not the enriched JSON.
							if(ret == 0){
								VelriRelCallbackManager.getInstance().callLoginCallback(0, jsonObject.toString());
							}else {
								VelriRelCallbackManager.getInstance().callLoginCallback(1, serverResult);
							}
							
						} catch (JSONException e) {
							LogUtil.d("onGetUserInfo ,JSONException :" + e.getMessage());
							VelriRelCallbackManager.getInstance().callLoginCallback(1, serverResult);
						}
					}
				});
			}
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			// Uses the same code 1 as a failed server lookup, so callers cannot tell the two apart
			// by code.
			VelriRelCallbackManager.getInstance().callLoginCallback(1, desc);
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo order) {
			dumpOrderInfo(order);
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo order) {
			LogUtil.d("onPayUserExit",order.getOrderId());
			dumpOrderInfo(order);
			// A pay callback is sent on this event only when the configured app id is exactly the
			// string "14"; for any other app this event produces no pay result.
			if (VelriRelConfig.getInstance().getAppId().equals("14")) {
				VelriRelCallbackManager.getInstance().callPayCallback(0,
						"支付窗口关闭");
			}
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// Logout results carry an empty message: 0 here and 1 in the failure handler, matching
			// logout()'s own failure path.
			VelriRelCallbackManager.getInstance().callLogoutCallback(0,"");
		}
		
		@Subscribe(event = 14)
		private void onLogoutFailed() {
			VelriRelCallbackManager.getInstance().callLogoutCallback(1,"");
		}
		
		@Subscribe(event = 15)
		private void onExit(String desc) {
			// Exit confirmation maps to code 0 and cancellation to code 3, both passing the SDK
			// text through; exit() uses code 1 for thrown errors.
			VelriRelCallbackManager.getInstance().callExitCallback(0,desc);

		}

		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
			VelriRelCallbackManager.getInstance().callExitCallback(3,desc);
		}

		@Subscribe(event = 23)
		private void onAccountSwitchRequest(String sid) {
			LogUtil.d("收到UC SDK侧发起的账号切换请求");
			// runOnUiThread needs the context to be an Activity. The logout callback is queued on
			// the UI thread well ahead of the delayed relogin below.
			VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 切换帐号要游戏来处理的，这里只执行回调
					LogUtil.d("Velrirel 通知游戏注销");
					VelriRelCallbackManager.getInstance().callLogoutCallback(0,"");
				}
			});
			// new Handler() binds to the Looper of the thread delivering this event, so that
			// thread must have one. login runs there 2000 ms later, after the game has handled the
			// logout.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 主动调用一次登录接口
					LogUtil.d("Velrirel 主动调用登录接口");
					UCSDK.this.login();
				}
			}, 2000);

		}
	};

	/**
	 * extrasParams must hold a numeric app_id. A missing or non-numeric value makes
	 * Integer.parseInt throw NumberFormatException, which is not caught here. Orientation is fixed
	 * to landscape and debug mode is off.
	 */
	public void init(Map<String, String> extrasParams) {
		Log.e("mylog", "++uc++init++++");
		VelriRelLog.getInstance().e("+++++++++++++++init++++++++++++");
		String appid = extrasParams.get("app_id");
		ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(Integer.parseInt(appid));
		gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);
		sdkParams.put("debugMode", false);
		sdkParams.put("pullup_info", null);
		try {
			UCGameSdk.defaultSdk().initSdk(VelriRel.getInstance().getContext(), sdkParams);
			// Registration happens only if initSdk returns normally. On AliLackActivityException
			// the receiver is never registered and the failure is reported directly instead.
			UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		} catch (AliLackActivityException e) {
			VelriRelLog.getInstance().e(e);
			VelriRelCallbackManager.getInstance().callInitCallback(1001,VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_init_failed"));
		}
	}
	
	/**
	 * Reports a fixed result (0, 1202 and the unavailable string) without asking the SDK; the
	 * init-success handler calls it.
	 */
	public void checkVersion() {
		VelriRelCallbackManager.getInstance().callCheckVersionCallback(0,1202,VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_checkversion_unavailable"));
	}

	private void dumpOrderInfo(OrderInfo orderInfo) {
		if (orderInfo != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
			sb.append(String.format("'orderAmount':'%s'",
					orderInfo.getOrderAmount()));
			sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
			sb.append(String.format("'payWayName':'%s'",
					orderInfo.getPayWayName()));
		}
	}

	/**
	 * The real outcome arrives later through the login events. A missing activity or an
	 * uninitialized SDK fails at once with code 1 and the exception message.
	 */
	public void login()  {
		try {
			UCGameSdk.defaultSdk().login(VelriRel.getInstance().getContext(), null);
		} catch (AliLackActivityException e) {
			VelriRelLog.getInstance().e(e);
			VelriRelCallbackManager.getInstance().callLoginCallback(1, e.getMessage());
		} catch (AliNotInitException e) {
			VelriRelLog.getInstance().e(e);
			VelriRelCallbackManager.getInstance().callLoginCallback(1, e.getMessage());
		}
	}
	public void logout() {
		try {
			UCGameSdk.defaultSdk().logout(VelriRel.getInstance().getContext(), null);
		} catch (AliLackActivityException e) {
			VelriRelLog.getInstance().e(e);
			VelriRelCallbackManager.getInstance().callLogoutCallback(1, "");
		} catch (AliNotInitException e) {
			VelriRelLog.getInstance().e(e);
			VelriRelCallbackManager.getInstance().callLogoutCallback(1, "");
		}
	}

	/**
	 * Apart from thrown errors, no pay result is reported here; it comes from the SDK's events.
	 */
	public void payWithUC(VelriRelPayParams payParams) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("callbackInfo", payParams.getExtension());
		paramMap.put("notifyUrl", "");
		// Price is divided as an integer, so any remainder is dropped: 1200 gives "12" and 650
		// gives "6".
		paramMap.put("amount", payParams.getPrice() / 100 + "");
		paramMap.put("cpOrderId", payParams.getOrderID());
		paramMap.put("accountId", payParams.getSdkUserId());
		paramMap.put("signType", "MD5");
		SDKParams params = new SDKParams();
		Map<String, Object> result = new HashMap<String, Object>();
		result.putAll(paramMap);
		params.putAll(result);
		// The sign is the server "extension" set in VelriRelPay.pay, so this must run after that
		// order request.
		String sign=payParams.getOrderSign();
		params.put("sign", sign);
		VelriRelLog.getInstance().d("sdkParams:"+params.toString());

		try {
			UCGameSdk.defaultSdk().pay(VelriRel.getInstance().getContext(), params);
		} catch (Exception e) {
			e.printStackTrace();
			VelriRelLog.getInstance().e("Sdk purchase =================================");
			VelriRelCallbackManager.getInstance().callPayCallback(1, "");
		}
	}
	
	/**
	 * Package-private and reached through VelriRelUser.reportRoleData. A null or empty level is
	 * sent as "1". SDK exceptions are only logged, so the game gets no failure signal.
	 */
	void submit(VelriRelData data){
		String gameUserLevel = data.getGameUserLevel();
		if (TextUtils.isEmpty(gameUserLevel)) gameUserLevel = "1";
		SDKParams sdkParams = new SDKParams();
        sdkParams.put("roleId", data.getGameUserID());
        sdkParams.put("roleName", data.getGameUserName());
        sdkParams.put("roleLevel", gameUserLevel);
        sdkParams.put("roleCTime", getRoleCreateTime(data));
        sdkParams.put("zoneId", data.getServerId());
        sdkParams.put("zoneName", data.getServerName());
        try {
        	UCGameSdk.defaultSdk().submitRoleData(VelriRel.getInstance().getContext(),sdkParams);
        } catch (AliNotInitException e) {
        	VelriRelLog.getInstance().e(e);
        } catch (AliLackActivityException e) {
        	VelriRelLog.getInstance().e(e);
        }
	}
	/**
	 * A whole-number string such as "12345" gives 12345L. A null, empty or non-numeric value such
	 * as "abc" is logged and yields 0.
	 */
	private long getRoleCreateTime(VelriRelData data){
		long dataRoleTime = 0L;
		try{
			String roleCreate = data.getGameUserCreateTime();
			dataRoleTime = Long.parseLong(roleCreate);
		} catch (Throwable e)  {
			VelriRelLog.getInstance().e(e);
		}
		return dataRoleTime;
	}

	/**
	 * Returns a constant that VelriRelUser.getExitType passes on unchanged.
	 */
	public int getExitType() {
		return 1503;
	}
	
	/**
	 * Catches every Exception and reports exit code 1; a normal result comes through the exit
	 * events.
	 */
	public void exit() {
		try {
			UCGameSdk.defaultSdk().exit(VelriRel.getInstance().getContext(), null);
		} catch (Exception e) {
			VelriRelLog.getInstance().e(e);
			VelriRelCallbackManager.getInstance().callExitCallback(1, "");
		}
	}

	/**
	 * Unregisters before clearing the field; reversing the order would pass null to
	 * unregisterSDKEventReceiver.
	 */
	public void destroy() {
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		receiver = null;
	}
	
	/**
	 * Returns "" for null or empty input, and also if MD5 is unavailable; otherwise it returns 32
	 * hex characters.
	 */
	private String getMD5(String pwd) {
	    if(TextUtils.isEmpty(pwd)){
	    	return "";
	    }
	    try {
	            MessageDigest mdInst = MessageDigest.getInstance("MD5");
	            // getBytes uses the platform default charset, so the digest depends on it for
	            // non-ASCII input.
	            byte[] md = mdInst.digest(pwd.getBytes());
	            // 转换为小写十六进制字符串，每字节两位
	            String result = "";
	            for (byte b : md) {
	            	// Masking with 0xff maps a negative byte into 0–255, so byte -1 becomes 255,
	            	// written "ff". A one-digit result such as "a" for 10 is padded to "0a".
	            	String hex = Integer.toHexString(b & 0xff);
	            	if (hex.length() == 1) {
	            		hex = "0" + hex;
	            	}
	            	result = result + hex;
	            }
	            return result;
	    } catch (NoSuchAlgorithmException e) {
	         e.printStackTrace();
	    }
	    return "";
	}
}
