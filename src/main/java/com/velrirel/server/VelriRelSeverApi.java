/*
 * Builds form parameters for three hub endpoints and sends them through post, which starts one
 * thread per request and returns the result on the main looper, so callbacks may touch the UI. The
 * app id from VelriRelConfig and the user ids from VelriRelData are read when a request is built,
 * so login must have filled them first. The parameters are kept in a LinkedHashMap so the body
 * keeps insertion order.
 */
package com.velrirel.server;

import android.os.Handler;
import android.os.Looper;

import com.velrirel.VelriRel;
import com.velrirel.VelriRelConfig;
import com.velrirel.VelriRelData;
import com.velrirel.callback.PayOrderCallback;
import com.velrirel.callback.UserInfoCallback;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.utils.log.VelriRelLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub server at VelriRel's url. Each request is a form POST made off the main thread; its
 * answer comes back on the main thread as (ret, text): ret 0 and the body for HTTP 200, else
 * ret 1 and the error body or the failure.
 */
public class VelriRelSeverApi {

    /**
     * The shape every post answer takes: ret 0 for success, 1 otherwise.
     */
    interface Result {
        void onResult(int ret, String result);
    }

    /**
     * The user behind a channel session id: topUserID, topUserName, sdkUserID, sdkUserName,
     * platformID, token and sign.
     */
    public static void getUserInfo(String sid, UserInfoCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appID", VelriRelConfig.getInstance().getAppId());
        params.put("sid", sid);
        // The method reference hands ret and body to the callback unchanged.
        post("/user/getToken", params, callback::onGetUserInfo);
    }

    /**
     * Asks the hub for an order of the purchase; its "orderID" is set on payParams, and the
     * answer, with the order's sign as "extension", goes to the callback.
     */
    public static void getOrderId(VelriRelPayParams payParams, PayOrderCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appID", VelriRelConfig.getInstance().getAppId());
        // String.valueOf turns the top user id into text for the form.
        params.put("userID", String.valueOf(VelriRelData.getInstance().getTopUserID()));
        params.put("sdkUserID", payParams.getSdkUserId());
        params.put("productID", payParams.getProductId());
        params.put("productName", payParams.getProductName());
        params.put("price", String.valueOf(payParams.getPrice()));
        params.put("serverID", payParams.getServerId());
        params.put("serverName", payParams.getServerName());
        params.put("roleID", payParams.getRoleId());
        params.put("roleName", payParams.getRoleName());
        params.put("roleLevel", payParams.getRoleLevel());
        params.put("notifyUrl", payParams.getPayNotifyUrl());
        post("/pay/getOrderID", params, (ret, result) -> {
            if (ret == 0) {
                try {
                    // With ret 0 and a body such as {"orderID":"A1"}, payParams gets "A1" and the
                    // callback receives (0, body).
                    payParams.setOrderID(new JSONObject(result).getString("orderID"));
                } catch (JSONException e) {
                    VelriRelLog.getInstance().e(e);
                    // A body that is not JSON or lacks "orderID" turns success into ret 1, while
                    // the callback still gets the raw body.
                    ret = 1;
                }
            }
            callback.onGetOrder(ret, result);
        });
    }

    /**
     * Reports a game event with its params as JSON; the answer is only logged.
     */
    public static void eventCustom(String eventType, Map<String, Object> eventParams) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appID", VelriRelConfig.getInstance().getAppId());
        params.put("userID", String.valueOf(VelriRelData.getInstance().getTopUserID()));
        params.put("type", eventType);
        // JSONObject turns the map into JSON, e.g. {"level":3}, which is then URL-encoded as the
        // data field.
        params.put("data", new JSONObject(eventParams).toString());
        post("/event/custom", params, (ret, result) ->
                VelriRelLog.getInstance().d("eventCustom " + eventType + ": " + ret + " " + result));
    }

    private static void post(String path, Map<String, String> params, Result result) {
        // The url is read when post is called, so setUrl must have run before any request.
        final String url = VelriRel.getInstance().getUrl() + path;
        // Bound to the main looper, so the result runs on the main thread whichever thread called
        // post.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int ret;
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // A connect or read timeout of 10 seconds throws an IOException, which ends up as
                // ret 1.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(encode(params).getBytes(StandardCharsets.UTF_8));
                }
                // Any status other than 200, even 201 or 204, counts as failure with ret 1.
                ret = connection.getResponseCode() == HttpURLConnection.HTTP_OK ? 0 : 1;
                // getErrorStream can return null; read turns that into an empty body.
                body = read(ret == 0 ? connection.getInputStream() : connection.getErrorStream());
                connection.disconnect();
            } catch (IOException e) {
                VelriRelLog.getInstance().e(e, "request failed: " + url);
                ret = 1;
                // The body becomes the exception's class and message, so the caller sees why the
                // request failed.
                body = String.valueOf(e);
            }
            // The lambda posted to the main thread needs effectively final copies of ret and body.
            final int finalRet = ret;
            final String finalBody = body;
            mainHandler.post(() -> result.onResult(finalRet, finalBody));
        }).start();
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value drops the whole pair, e.g. {appID:"7", sid:null} encodes as "appID=7".
            if (param.getValue() != null) {
                // '&' goes only between pairs; keys are written as they are, values are
                // URL-encoded in UTF-8, so "a b" becomes "a+b".
                sb.append(sb.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        // A missing stream, such as an absent error body, reads as an empty string.
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096 bytes at a time until read returns -1 at the end of the stream.
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }
}
