/*
 * Binds a JDK HttpServer on port 0, so the OS picks a free port and getUrl reports the one
 * actually bound. Every path goes to handle, which parses the url-encoded body into an ordered map
 * headed by the path, dropping pairs without a key. It records the map and lets answer choose the
 * reply by path. An unknown path yields 404 and any other exception 400, both as a JSON error.
 * user is synchronized around the users map, so a repeated sid returns the same stored user.
 */
package com.velrirel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the game's channel hub server, on 127.0.0.1 (JDK HttpServer). It answers
 * /user/getToken (the user of a channel session id: the same ids for the same sid),
 * /pay/getOrderID (a new order, signed with the MD5 of its fields) and /event/custom (logged).
 * A request that lacks what it needs gets HTTP 400 with a JSON error. Every request is kept in
 * {@link #requests}, path first.
 */
public class HubServer {
    private final HttpServer server;
    private final Map<String, JSONObject> users = new HashMap<>();
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    public HubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("path", exchange.getRequestURI().getPath());
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        requests.add(params);
        System.out.println("hub: " + params);
        int status = 200;
        String answer;
        try {
            answer = answer(params).toString();
        } catch (Exception e) {
            status = e instanceof UnsupportedOperationException ? 404 : 400;
            answer = "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(Map<String, String> params) throws Exception {
        switch (params.get("path")) {
            case "/user/getToken":
                return user(required(params, "sid"));
            case "/pay/getOrderID":
                return order(params);
            case "/event/custom":
                return new JSONObject().put("type", required(params, "type"));
            default:
                throw new UnsupportedOperationException("no such api: " + params.get("path"));
        }
    }

    private synchronized JSONObject user(String sid) throws Exception {
        JSONObject user = users.get(sid);
        if (user == null) {
            int topUserID = 1000 + users.size();
            String sdkUserID = "uc" + md5(sid).substring(0, 8);
            String token = UUID.randomUUID().toString().replace("-", "");
            user = new JSONObject()
                    .put("topUserID", topUserID)
                    .put("topUserName", "player" + topUserID)
                    .put("sdkUserID", sdkUserID)
                    .put("sdkUserName", "uc_" + sdkUserID)
                    .put("platformID", 14)
                    .put("token", token)
                    .put("sign", md5(topUserID + sdkUserID + token));
            users.put(sid, user);
        }
        return user;
    }

    private JSONObject order(Map<String, String> params) throws Exception {
        String orderID = UUID.randomUUID().toString().replace("-", "");
        String userID = required(params, "userID");
        String productID = required(params, "productID");
        String price = String.valueOf(Integer.parseInt(required(params, "price")));
        return new JSONObject()
                .put("orderID", orderID)
                .put("extension", md5(orderID + userID + productID + price));
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("missing " + name);
        }
        return value;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
