/*
 * Payment side of the UC channel. pay first asks the VelriRel server for an order, stores the
 * returned extension as the order sign, and only then hands the params to UCSDK.payWithUC. A
 * non-zero server code, a parse failure or an exception thrown on the way reports pay callback
 * code 1 with an empty message. The lifecycle overrides are empty.
 */
package com.velrirel.uc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.callback.PayOrderCallback;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.pay.VelriRelPayBase;
import com.velrirel.server.VelriRelSeverApi;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class VelriRelPay extends VelriRelPayBase{


	@Override
	public void init() {

	}

	@Override
	public void applicationOnCreate(Context context) {
		
	}
	@Override
	public void pay(final VelriRelPayParams payParams) {
		Map<String, String> extrasParams = getExtrasParams();
		// A notify_url in the channel extras replaces the one in payParams before payParams is
		// sent with the order request.
		if(extrasParams.containsKey("notify_url")){
			payParams.setPayNotifyUrl(extrasParams.get("notify_url"));
		}
		VelriRelSeverApi.getOrderId(payParams, new PayOrderCallback() {
			@Override
			public void onGetOrder(int ret, String result) {
				LogUtil.d("uc-getOrderId", result);
				if(ret== 0){
					try {
						JSONObject obj = new JSONObject(result);
						// A result without an extension key throws JSONException here, and the
						// catch turns it into pay callback code 1.
						String extStr = obj.getString("extension");
						payParams.setOrderSign(extStr);
						UCSDK.getInstance().payWithUC(payParams);
					} catch (Throwable e) {
						VelriRelLog.getInstance().e(e);
						VelriRelCallbackManager.getInstance().callPayCallback(1, "");
					}
				}else {
					VelriRelCallbackManager.getInstance().callPayCallback(1, "");
				}
			}
		});	
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

}
