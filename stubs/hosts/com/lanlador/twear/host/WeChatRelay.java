// Plain stand-in for a relay server to WeChat (WeChat itself cannot be reached here): one HTTP
// server and one message-push (NATS protocol) server on 127.0.0.1. It opens each request's
// envelope, answers from the devices, accounts and messages it keeps, and seals its answer the way
// the app's SDK opens it. A run plays the phone with scan(...) and the contacts with receiveText /
// receiveVoice.
package com.lanlador.twear.host;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Paths under {@link #getBaseUrl()} (POST, body the envelope; "type" the channel the device was
 * given, gewe, or gssdWeChat for reply type "2"):
 * <ul>
 * <li>device/authorized {mac}: a well-formed MAC is authorized and gets the channel and the push
 * server's address.
 * <li>type/login/getLoginQrCode (header mac authorized) {appId?, ttuid?}: a login code for the
 * account slot appId (a new slot without one); ttuid names the push subject wechat.msg.ttuid.
 * <li>type/login/checkLogin {appId, uuid}: 200 status "0" until scanned, "1" while a slider check
 * is due (url), then 1104 with the account; 1103 unknown code, 1105 expired.
 * <li>type/login/checkOnline, renewal, logout {appId, token}; type/personal/getProfile {appId}.
 * <li>type/message/postText {appId, token, toWxid, type, content}; postImage and postVoice
 * (multipart: data the envelope, file); downloadVoice {appId, token, messageType, msgId}.
 * <li>type/contacts/getDetailInfo {appId, token, toWxid}; type/im/userRegister {wxid, ...}.
 * <li>GET /s/verify?uuid=: the slider page, passed once opened; GET /head/wxid.png: a head image.
 * </ul>
 * Codes: 200 ok, 1090 device not authorized, 1091 wrong channel, 1100 not logged in, 1101 offline,
 * 1102 bad token, 1103 no such login code, 1104 logged in, 1105 code expired, 1106 no such message.
 */
public class WeChatRelay {
    private static final long CODE_LIFE_MS = 120_000;
    private static final long SESSION_LIFE_MS = 10 * 60_000;
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQCmRMnYK4VzhWIvyalLTle/QabdJZtxC5zJwrsEqCbppx6mIyx6o8NcaLjev9eIlHEpxqCPvlJGmG3yIyze3cR1W3PaaC4hZVcEWJhZDAjOENpB58GlQ4DCdXyNxefq86u2pngZWiCQLN3BUfFFTSQfkgWMFMKjF/omWzijSbTlxhoQzfo0JHhTpaAgZC/LBgISc0UO0nz8heBcXCSjJC+pe9F4ERB5qTQEEMlvXsfcjJFD85xSNGVO+QVbtFkd4jibfD9rQrGz4LhB7CdQiqqVc54nkuR14S2O3+INa2SRBv2MLVB/zEr9fMFxpqcT5bcfySWqdtX9Q98m8fg9VdEjEjDRBKCChwLWWuQXa1lp+/+YMspq12eClazc5czmueGj9krVt1s5XA3GNN2Ql2vL4BrhTHSBhi7uHa/qNtOnc0ojihVVQTu/XW2HlKxdY8UkvY4OAKpjRAvIOo4rJ35GM5GhJkXi13BSAMydcAZWfhFy9KtEcF/WBiQiUnA+FIVHGyw2eG+BEmqBMnDAxo8uPm/Hlr6q/RJpPjy4G9pXfU1lEWsjiuM/k6JtPS1+2nlIL6W7Zyy+t2XtoJh8o69OWSVsiMzc9A6Z5e7c8acCBSKK9oU+H8fk9uk/do48MSdVdHtgAMtCDbO+p+qERFar6z3My9ECb7iRBwvkw32R5QQHlQsSVNjuEZXRsGJuS84odc6UdqKyZdh0GDEBy8mDF0nrrv05GH9117Z6pVU1EzL1SwDYPr8FmXIp9obFzpyt+8ODB9HonS/jwNWJ7rPuLnGYccVRV3Yxw+3T/Te9zUwQONqc5LlAceyjBwGF9WZ94pcCJ/BV24h62J5Nc91R9Q5CuXultueabQfs9VQPvYB8Nhq5WxwSNUI3DFgARdlB0lHGNU8/LI4EcKoBOAYRUIRoSaJ0GHU5vtdNiIjTLOpgF23ZqObLJEmnrksxehqqCK5J9o55QB0pKv25Ksgwj1xV9VPOGhGTz+O7TvvyYkZtc6+N9EK8zGRCh8Yc8pRUHr3CaqavqTiDbPnIOYzpjZOBeKMMY2i/rkIBwPdBkwtO5A6ecnUQVU8Cdw0abcGmrQJgTL5vZglETEN41mgegb1gk39pFzgfag1AxVgqKyCyT5rq1l1Ze8G64BSPKoHVb+8OuQIbW76dGzU0Bzx1xK2607+k0mSbvsejDahiaaOUYV1nekQtZU9ELflVM8YdV2oRULJGmYhDSOGMT6vSMH6C31oevVxt0MAr6rVAcaFiaOu/GR1xIqaXczoFe0PG+AR10VLzuL0QCW/6JMlOnYKAiW9Gb/Hsj1ytRLGYefzU16C0UJMNFb98Cm9CvGbb+g9O4rjOSWtTiwavN1c8VvUQatOgvT1J2vsGjat8gKrmeivd/Y6dJoGUFH5xYWlz3AFo4/f9+8c+fjxSogr0ieGN796Vhk9nTqCquteoNq0dnV3AaOyyC9+REHMgEKxZ64ATqHlSi5MxCz3Ah5r3aqBhSI/aGKpO2xQHI9PAgVA8fO5x+OLEFaIh5gVgbVMeTqoRsJKpxYko0r9E4LVPqaUG9fmKz90ZclnE";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ServerSocket nats;
    private final Set<String> authorizedMacs = ConcurrentHashMap.newKeySet();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> contacts = new ConcurrentHashMap<>();
    private final Map<String, byte[]> voices = new ConcurrentHashMap<>();
    private final List<JsonObject> sent = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> imUsers = new ConcurrentHashMap<>();
    private final Map<String, List<Subscriber>> subscribers = new ConcurrentHashMap<>();
    private final Map<String, List<String>> pending = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong(1000);
    private volatile String replyType = "1";
    private volatile boolean sliderRequired;

    private static class Account {
        String appId, token, uuid, qrData, ttuid, wxid, nickName;
        long codeTime, expiresAt;
        boolean scanned, sliderPassed, loggedIn;

        boolean online() {
            return loggedIn && System.currentTimeMillis() < expiresAt;
        }
    }

    private static class Subscriber {
        final OutputStream out;
        final String sid;

        Subscriber(OutputStream out, String sid) {
            this.out = out;
            this.sid = sid;
        }
    }

    private WeChatRelay() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "relay-http")));
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        http.start();
        nats = new ServerSocket();
        nats.bind(new InetSocketAddress("127.0.0.1", 0));
        daemon(this::acceptPushClients, "relay-nats").start();
    }

    public static WeChatRelay start() throws IOException {
        return new WeChatRelay();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/sdk/appSdk/";
    }

    /** Points the app's setting data_wechat_url at this relay. */
    public void pointAt(Context context) {
        context.getSharedPreferences("iband", Context.MODE_PRIVATE).edit()
                .putString("data_wechat_url", getBaseUrl()).commit();
    }

    /** "2" serves devices on the gssdWeChat channel, anything else on gewe. */
    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    /** New logins must pass the slider page before they finish. */
    public void setSliderRequired(boolean sliderRequired) {
        this.sliderRequired = sliderRequired;
    }

    /** The phone scans the login code showing qrData and confirms as this account. */
    public void scan(String qrData, String wxid, String nickName) {
        for (Account account : accounts.values()) {
            if (qrData.equals(account.qrData)) {
                account.wxid = wxid;
                account.nickName = nickName;
                account.scanned = true;
                account.sliderPassed = !sliderRequired;
                return;
            }
        }
        throw new IllegalArgumentException("no login code " + qrData);
    }

    /** A contact (or a group, wxid ending "@chatroom") writes to the logged-in account toWxId. */
    public void receiveText(String toWxId, String fromWxId, String nickName, String text) {
        contacts.put(fromWxId, nickName);
        push(toWxId, message(fromWxId, toWxId, 1, text, nickName + ": " + text, nickName, 1));
    }

    /** A voice message (silk), downloadable by its msgSeq. */
    public void receiveVoice(String toWxId, String fromWxId, String nickName, byte[] silk, int millis) {
        contacts.put(fromWxId, nickName);
        JsonObject msg = message(fromWxId, toWxId, 34, "<msg><voicemsg voicelength=\"" + millis + "\" length=\""
                + silk.length + "\"/></msg>", nickName + ": [Voice]", nickName, 1);
        voices.put(msg.get("msgSeq").getAsString(), silk);
        push(toWxId, msg);
    }

    /** What the app sent: appId, toWxid, type, content or fileName, file size, msgId. */
    public List<JsonObject> getSentMessages() {
        return sent;
    }

    public void stop() {
        http.stop(0);
        try {
            nats.close();
        } catch (IOException ignored) {
        }
    }

    /****requests*****/
    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            if (path.equals("/s/verify")) {
                String uuid = query(exchange.getRequestURI().getRawQuery(), "uuid");
                boolean found = false;
                for (Account account : accounts.values()) {
                    if (account.uuid.equals(uuid) && account.scanned) {
                        account.sliderPassed = found = true;
                    }
                }
                send(exchange, found ? 200 : 404, "text/html; charset=utf-8", ("<html><body>"
                        + (found ? "Verified, back to the app." : "No login waiting.") + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/head/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", headImage(path.substring(6, path.length() - 4)));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        String base = "/sdk/appSdk/";
        if (!path.startsWith(base)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String[] parts = path.substring(base.length()).split("/");
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] file = null;
        String envelope;
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            Map<String, byte[]> form = multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
            envelope = new String(form.get("data"), StandardCharsets.UTF_8);
            file = form.get("file");
        } else {
            envelope = new String(body, StandardCharsets.UTF_8);
        }
        JsonObject req = JsonParser.parseString(openEnvelope(envelope)).getAsJsonObject();
        if (parts.length == 2 && parts[0].equals("device") && parts[1].equals("authorized")) {
            authorize(exchange, req);
            return;
        }
        if (parts.length != 3) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        if (!parts[0].equals("2".equals(replyType) ? "gssdWeChat" : "gewe")) {
            reply(exchange, 1091, "wrong channel", null);
            return;
        }
        switch (parts[1] + "/" + parts[2]) {
            case "login/getLoginQrCode":
                loginCode(exchange, req);
                return;
            case "login/checkLogin":
                checkLogin(exchange, req);
                return;
            case "personal/getProfile":
                profile(exchange, req);
                return;
            case "im/userRegister":
                imUsers.put(str(req, "wxid"), req);
                reply(exchange, 200, "ok", new JsonObject());
                return;
            default:
                break;
        }
        // the rest is for a logged-in account: appId with its token (uploads carry appId only)
        Account account = accounts.get(str(req, "appId"));
        if (account == null || !account.loggedIn) {
            reply(exchange, 1100, "not logged in", null);
            return;
        }
        if (file == null && !account.token.equals(str(req, "token"))) {
            reply(exchange, 1102, "bad token", null);
            return;
        }
        switch (parts[1] + "/" + parts[2]) {
            case "login/checkOnline":
                reply(exchange, account.online() ? 200 : 1101, account.online() ? "ok" : "offline", account.online() ? json("online") : null);
                return;
            case "login/renewal":
                if (account.online()) account.expiresAt = System.currentTimeMillis() + SESSION_LIFE_MS;
                reply(exchange, account.online() ? 200 : 1101, account.online() ? "renewed" : "offline", account.online() ? json("renewed") : null);
                return;
            case "login/logout":
                account.loggedIn = false;
                reply(exchange, 200, "logged out", json("logged out"));
                return;
            case "message/postText":
            case "message/postImage":
            case "message/postVoice":
                post(exchange, account, parts[2], req, file);
                return;
            case "message/downloadVoice":
                byte[] voice = "1".equals(str(req, "messageType")) ? voices.get(str(req, "msgId")) : null;
                JsonObject data = new JsonObject();
                if (voice != null) data.addProperty("base64", Base64.getEncoder().encodeToString(voice));
                reply(exchange, voice != null ? 200 : 1106, voice != null ? "ok" : "no such message", voice != null ? data : null);
                return;
            case "contacts/getDetailInfo":
                String nick = contacts.get(str(req, "toWxid"));
                reply(exchange, nick != null ? 200 : 1106, nick != null ? "ok" : "no such contact", nick != null ? json(nick) : null);
                return;
            default:
                send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void authorize(HttpExchange exchange, JsonObject req) throws Exception {
        String mac = str(req, "mac") == null ? "" : str(req, "mac").replace(":", "").toUpperCase();
        boolean ok = mac.matches("[0-9A-F]{12}");
        if (ok) authorizedMacs.add(mac);
        JsonObject data = new JsonObject();
        data.addProperty("authorized", ok);
        if (ok) {
            data.addProperty("replyType", replyType);
            data.addProperty("natsUrl", "nats://127.0.0.1:" + nats.getLocalPort());
        }
        reply(exchange, ok ? 200 : 1090, ok ? "ok" : "device not authorized", data);
    }

    private void loginCode(HttpExchange exchange, JsonObject req) throws Exception {
        String mac = exchange.getRequestHeaders().getFirst("mac");
        if (mac == null || !authorizedMacs.contains(mac)) {
            reply(exchange, 1090, "device not authorized", null);
            return;
        }
        Account account = accounts.get(String.valueOf(str(req, "appId")));
        if (account == null) {
            account = new Account();
            account.appId = "wx_app_" + Long.toHexString(RANDOM.nextLong() >>> 1);
            accounts.put(account.appId, account);
        }
        account.token = Long.toHexString(RANDOM.nextLong() >>> 1);
        account.uuid = Long.toHexString(RANDOM.nextLong() >>> 1);
        account.qrData = "http://127.0.0.1:" + http.getAddress().getPort() + "/l/" + account.uuid;
        account.codeTime = System.currentTimeMillis();
        account.scanned = account.loggedIn = false;
        if (str(req, "ttuid") != null) account.ttuid = str(req, "ttuid");
        JsonObject data = new JsonObject();
        data.addProperty("appId", account.appId);
        data.addProperty("uuid", account.uuid);
        data.addProperty("token", account.token);
        data.addProperty("qrData", account.qrData);
        reply(exchange, 200, "ok", data);
    }

    private void checkLogin(HttpExchange exchange, JsonObject req) throws Exception {
        Account account = accounts.get(String.valueOf(str(req, "appId")));
        if (account == null || !account.uuid.equals(str(req, "uuid"))) {
            reply(exchange, 1103, "no such login code", null);
            return;
        }
        JsonObject data = new JsonObject();
        if (account.loggedIn || account.scanned && account.sliderPassed) {
            account.loggedIn = true;
            account.expiresAt = System.currentTimeMillis() + SESSION_LIFE_MS;
            data.addProperty("wxid", account.wxid);
            data.addProperty("nickName", account.nickName);
            data.addProperty("uin", String.valueOf(Math.abs(account.wxid.hashCode())));
            data.addProperty("alias", account.wxid);
            data.addProperty("status", "2");
            reply(exchange, 1104, "logged in", data);
        } else if (System.currentTimeMillis() - account.codeTime > CODE_LIFE_MS) {
            reply(exchange, 1105, "login code expired", null);
        } else {
            data.addProperty("status", account.scanned ? "1" : "0");
            if (account.scanned) {
                String page = "http://127.0.0.1:" + http.getAddress().getPort() + "/s/verify?uuid=" + account.uuid;
                data.addProperty("url", "http://127.0.0.1:" + http.getAddress().getPort() + "/qrcode?t="
                        + URLEncoder.encode(page, StandardCharsets.UTF_8));
            }
            reply(exchange, 200, "waiting", data);
        }
    }

    private void profile(HttpExchange exchange, JsonObject req) throws Exception {
        Account account = accounts.get(String.valueOf(str(req, "appId")));
        if (account == null || !account.online()) {
            reply(exchange, 1100, "not logged in", null);
            return;
        }
        String head = "http://127.0.0.1:" + http.getAddress().getPort() + "/head/" + account.wxid + ".png";
        JsonObject data = new JsonObject();
        data.addProperty("wxid", account.wxid);
        data.addProperty("nickName", account.nickName);
        data.addProperty("alias", account.wxid);
        data.addProperty("uin", String.valueOf(Math.abs(account.wxid.hashCode())));
        data.addProperty("smallHeadImgUrl", head);
        data.addProperty("bigHeadImgUrl", head);
        reply(exchange, 200, "ok", data);
    }

    /** Keeps the message and echoes it to the account's push subject, as WeChat syncs own sends. */
    private void post(HttpExchange exchange, Account account, String kind, JsonObject req, byte[] file) throws Exception {
        int type = kind.equals("postVoice") ? 34 : kind.equals("postImage") ? 3 : 1;
        String content = type == 1 ? str(req, "content") : type == 34 ? "[Voice " + str(req, "voiceDuration") + "]" : "[Image]";
        String to = str(req, "toWxid");
        JsonObject msg = message(account.wxid, to, type, content, null, contacts.get(to), 0);
        if (type == 34) voices.put(msg.get("msgSeq").getAsString(), file);
        JsonObject record = req.deepCopy();
        record.remove("token");
        record.addProperty("msgId", msg.get("msgSeq").getAsString());
        if (file != null) record.addProperty("fileSize", file.length);
        sent.add(record);
        push(account.wxid, msg);
        JsonObject data = new JsonObject();
        data.addProperty("toWxid", to);
        data.addProperty("createTime", System.currentTimeMillis() / 1000);
        data.addProperty("msgId", msg.get("msgSeq").getAsString());
        data.addProperty("newMsgId", msg.get("msgSeq").getAsString());
        data.addProperty("type", type);
        reply(exchange, 200, "sent", data);
    }

    private JsonObject message(String from, String to, int type, String content, String pushContent, String nickName, int isReceive) {
        JsonObject msg = new JsonObject();
        msg.addProperty("content", content);
        msg.addProperty("msgSeq", seq.incrementAndGet());
        msg.addProperty("isReceive", isReceive);
        msg.addProperty("msgType", type);
        msg.addProperty("fromUserName", from);
        msg.addProperty("toUserName", to);
        if (pushContent != null) msg.addProperty("pushContent", pushContent);
        boolean group = (isReceive == 1 ? from : to).endsWith("@chatroom");
        if (nickName != null) msg.addProperty(group ? "crowdNickName" : "friendNickName", nickName);
        return msg;
    }

    /****push (the NATS protocol, the few verbs a subscriber uses)*****/
    private void push(String wxid, JsonObject msg) {
        for (Account account : accounts.values()) {
            if (account.online() && wxid.equals(account.wxid) && account.ttuid != null) {
                JsonArray batch = new JsonArray();
                batch.add(msg);
                publish("wechat.msg." + account.ttuid, batch.toString());
                return;
            }
        }
        throw new IllegalStateException(wxid + " is not logged in with a push subject");
    }

    private void publish(String subject, String payload) {
        List<Subscriber> subs = subscribers.get(subject);
        if (subs == null || subs.isEmpty()) {
            // A message for a subject nobody has subscribed to is kept here and replayed on the
            // first SUB for that subject. A core NATS server instead drops a message that has no
            // subscriber at the moment it is published.
            pending.computeIfAbsent(subject, s -> new CopyOnWriteArrayList<>()).add(payload);
            return;
        }
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        for (Subscriber sub : subs) {
            synchronized (sub.out) {
                try {
                    sub.out.write(("MSG " + subject + " " + sub.sid + " " + bytes.length + "\r\n").getBytes(StandardCharsets.UTF_8));
                    sub.out.write(bytes);
                    sub.out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                    sub.out.flush();
                } catch (IOException e) {
                    subs.remove(sub);
                }
            }
        }
    }

    private void acceptPushClients() {
        while (!nats.isClosed()) {
            try {
                Socket socket = nats.accept();
                daemon(() -> pushClient(socket), "relay-nats-client").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void pushClient(Socket socket) {
        OutputStream out = null;
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            out = s.getOutputStream();
            synchronized (out) {
                out.write(("INFO {\"server_id\":\"wechat-relay\",\"server_name\":\"wechat-relay\",\"version\":\"2.10.0\","
                        + "\"proto\":1,\"go\":\"go1.21\",\"host\":\"127.0.0.1\",\"port\":" + nats.getLocalPort()
                        + ",\"headers\":false,\"max_payload\":1048576}\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
            String line;
            while ((line = readLine(in)) != null) {
                String[] words = line.trim().split("\\s+");
                switch (words[0].toUpperCase()) {
                    case "PING":
                        synchronized (out) {
                            out.write("PONG\r\n".getBytes(StandardCharsets.UTF_8));
                            out.flush();
                        }
                        break;
                    case "SUB":
                        String subject = words[1];
                        // The subject must match exactly here, whereas a NATS server expands the
                        // wildcard tokens * and >. The last word is taken as the sid, so a queue
                        // group name in the middle is skipped. Each member of a queue group
                        // therefore gets every message, where NATS hands each message to just one
                        // member of the group.
                        subscribers.computeIfAbsent(subject, k -> new CopyOnWriteArrayList<>()).add(new Subscriber(out, words[words.length - 1]));
                        List<String> waiting = pending.remove(subject);
                        if (waiting != null) waiting.forEach(p -> publish(subject, p));
                        break;
                    case "UNSUB":
                        OutputStream self = out;
                        // The subscription is removed at once and an optional max_msgs count is
                        // ignored. A NATS server would keep the subscription until that many more
                        // messages had been delivered.
                        subscribers.values().forEach(list -> list.removeIf(sub -> sub.out == self && sub.sid.equals(words[1])));
                        break;
                    case "PUB":
                        // A client's PUB payload is read and dropped: its stated byte count plus
                        // the trailing CRLF. It is never delivered to subscribers of that subject,
                        // as a NATS server would deliver it.
                        in.readNBytes(Integer.parseInt(words[words.length - 1]) + 2);
                        break;
                    // CONNECT and any other verb are ignored without a reply. A client that asks
                    // for verbose mode never gets the +OK a NATS server sends. An unknown or
                    // malformed line gets no -ERR and does not close the connection.
                    default:
                        break;
                }
            }
        } catch (IOException ignored) {
        } finally {
            OutputStream closed = out;
            subscribers.values().forEach(list -> list.removeIf(sub -> sub.out == closed));
        }
    }

    /****envelope*****/
    /** The request JSON inside an envelope {reqGssd, app_version, app_name, reqPower}. */
    public static String openEnvelope(String envelope) throws Exception {
        JsonObject json = JsonParser.parseString(envelope).getAsJsonObject();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey());
        String key = new String(rsa.doFinal(Base64.getDecoder().decode(json.get("reqPower").getAsString())), StandardCharsets.UTF_8);
        byte[] in = Base64.getDecoder().decode(json.get("reqGssd").getAsString());
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(aes.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    /** An answer's data as {responStr1: the AES key wrapped with the private key, responStr2}. */
    public static String seal(String data) throws Exception {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) key.append((char) ('a' + RANDOM.nextInt(26)));
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] enc = aes.doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] payload = new byte[16 + enc.length];
        System.arraycopy(iv, 0, payload, 0, 16);
        System.arraycopy(enc, 0, payload, 16, enc.length);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, privateKey());
        JsonObject sealed = new JsonObject();
        sealed.addProperty("responStr1", Base64.getEncoder().encodeToString(rsa.doFinal(key.toString().getBytes(StandardCharsets.UTF_8))));
        sealed.addProperty("responStr2", Base64.getEncoder().encodeToString(payload));
        return sealed.toString();
    }

    private static PrivateKey privateKey() throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
    }

    /** {code, message, flag, data}: data the sealed JSON of the answer, absent when there is none. */
    private static void reply(HttpExchange exchange, int code, String message, JsonElement data) throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("flag", code == 200);
        if (data != null) answer.addProperty("data", seal(data.toString()));
        answer.addProperty("timestamp", System.currentTimeMillis());
        send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /****plumbing*****/
    private static JsonElement json(String text) {
        return new com.google.gson.JsonPrimitive(text);
    }

    private static String str(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static byte[] headImage(String wxid) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = wxid.hashCode() & 0xffffff;
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new ConcurrentHashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i + delimiter.length <= body.length; i++) {
            int j = 0;
            while (j < delimiter.length && body[i + j] == delimiter[j]) j++;
            if (j == delimiter.length) marks.add(i);
        }
        for (int k = 0; k + 1 < marks.size(); k++) {
            int start = marks.get(k) + delimiter.length + 2;
            int end = marks.get(k + 1) - 2;
            String part = new String(body, start, end - start, StandardCharsets.ISO_8859_1);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            int name = headers.indexOf("name=\"") + 6;
            byte[] content = new byte[end - start - split - 4];
            System.arraycopy(body, start + split + 4, content, 0, content.length);
            parts.put(headers.substring(name, headers.indexOf('"', name)), content);
        }
        return parts;
    }

    private static String query(String raw, String key) {
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            if (pair.startsWith(key + "=")) return URLDecoder.decode(pair.substring(key.length() + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') return line.toString();
            if (c != '\r') line.append((char) c);
        }
        return line.length() == 0 ? null : line.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
