/*
 * Stand-in for the game's SDK server (sdkgameapi.php?a=...) and for Facebook's graph "me", which
 * can't be had here: a small HTTP server on 127.0.0.1 at a free port. It checks each request's
 * paramSign with the game's client secret and answers from what it is sent and what it keeps.
 */
package com.talrevex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talrevex.game.SdkUtils.AESEncodeUtils;
import com.talrevex.game.SdkUtils.Md5ToolWithUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SdkServer {

    /** checkGameVersion asks for an update (Code 100, forced / 101, optional) below these versions. */
    public volatile String forceVersion = "";
    public volatile String optionalVersion = "";
    /** googlePayOrder's answer: 100 (Google Play), 400 (AES-encoded url) or 500 (url). */
    public volatile String payCode = "100";
    /** sku -> amount, what the game sells. */
    public final Map<String, String> prices = new ConcurrentHashMap<>();
    /** account name -> password. */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** "name:", "guest:" device id or "facebook:" token -> Sdkuid. */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    /** cpOrderId -> the order's fields, with "paid" set to the Google order id once checked. */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();

    private final String secret;
    private final AESEncodeUtils aes;
    private final HttpServer http;

    public SdkServer(String secret) throws Exception {
        this.secret = secret;
        this.aes = new AESEncodeUtils(secret);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String answer;
                try {
                    Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
                    if (exchange.getRequestURI().getPath().endsWith("/me")) {
                        // Every request to /me gets an answer here, even one with a missing or
                        // made-up access_token (a missing one gives "business-null"), and
                        // token_for_business is just the token with a prefix. Facebook's graph /me
                        // instead rejects a missing or invalid access token with an error, and its
                        // token_for_business is an id Facebook assigns rather than one built from
                        // the token.
                        answer = new JSONObject().put("token_for_business", "business-" + query.get("access_token")).toString();
                    } else {
                        answer = answer(query.get("a"), parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))).toString();
                    }
                } catch (Exception e) {
                    answer = "{\"Status\":\"0\",\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
                }
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private static Map<String, String> parse(String text) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return fields;
    }

    private synchronized JSONObject answer(String action, Map<String, String> p) throws Exception {
        String sign = p.remove("paramSign");
        p.remove("packKeyHash"); // googlePayOrder adds it after signing
        if (!Md5ToolWithUtil.getSignByString(p, secret).equals(sign)) {
            return fail("sign error");
        }
        JSONObject ok = new JSONObject().put("Status", "1");
        switch (String.valueOf(action)) {
            case "checkGameVersion":
                String code = older(p.get("version"), forceVersion) ? "100" : older(p.get("version"), optionalVersion) ? "101" : null;
                if (code == null) {
                    return fail("no update");
                }
                return ok.put("Code", code).put("message", "Version " + ("100".equals(code) ? forceVersion : optionalVersion) + " is out")
                        .put("btnOk", "Update").put("cancelBtn", "100".equals(code) ? "Quit" : "Later").put("packname", p.get("packname"));
            case "LoginWithUserName":
                String pwd = aes.decode(p.get("pwd"));
                String known = accounts.putIfAbsent(p.get("userName"), pwd);
                if (known != null && !known.equals(pwd)) {
                    return fail("wrong password");
                }
                return login(ok, "name:" + p.get("userName"));
            case "LoginWithGuest":
                return login(ok, "guest:" + p.get("deviceId"));
            case "LoginWithFacebookLoginCallback":
                return login(ok, "facebook:" + p.get("token"));
            case "googlePayOrder":
                if (!users.containsValue(p.get("userId"))) {
                    return fail("please log in");
                }
                if (!prices.containsKey(p.get("sku"))) {
                    return fail("unknown product " + p.get("sku"));
                }
                orders.put(p.get("cpOrderId"), p);
                String payUrl = url() + "pay?order=" + p.get("cpOrderId");
                ok.put("Code", payCode).put("sdkSku", p.get("sku"));
                return "400".equals(payCode) ? ok.put("url", aes.encode(payUrl)) : "500".equals(payCode) ? ok.put("url", payUrl) : ok;
            case "googlePayCallback":
                JSONObject receipt = new JSONObject(aes.decode(p.get("Receive_data")));
                Map<String, String> order = orders.get(receipt.optString("obfuscatedAccountId"));
                if (order == null) {
                    return fail("unknown order");
                }
                order.put("paid", receipt.optString("orderId"));
                return ok.put("amount", prices.get(order.get("sku")));
            case "saveRoleInfo":
                roles.add(p);
                return ok;
            default:
                return fail("unknown action " + action);
        }
    }

    private JSONObject login(JSONObject ok, String user) throws Exception {
        if (!users.containsKey(user)) {
            users.put(user, String.valueOf(10001 + users.size()));
        }
        return ok.put("Sdkuid", users.get(user));
    }

    private static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("Status", "0").put("msg", msg);
    }

    /** Whether dotted version a is below b; an empty b is below everything. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? Integer.parseInt(x[i]) : 0, v = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (u != v) {
                return u < v;
            }
        }
        return false;
    }
}
