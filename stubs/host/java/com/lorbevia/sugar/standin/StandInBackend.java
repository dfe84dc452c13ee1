/*
 * Stand-in for the app's backend (the Retrofit services under data/http/service and the plain
 * HTTP calls beside them): a small HTTP server on a free loopback port. It reads requests as
 * SignatureInterceptor sends them (StandInCipher), checks the signature header, keeps its state
 * in memory, computes every answer from that state, and wraps it in the envelope of
 * core/data/resource/ApiResponse. The app finds it through its own setting, base_url in the
 * app_confs preferences.
 */
package com.lorbevia.sugar.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

public final class StandInBackend {

    /** A handler's answer: a result code name and the data (may be null). */
    static final class Reply {
        final String code;
        final Object data;
        final String message;

        Reply(String code, Object data, String message) {
            this.code = code;
            this.data = data;
            this.message = message;
        }
    }

    /** One request as the server reads it: the envelope's fields and its params. */
    static final class Req {
        final JsonObject envelope;
        final JsonObject params;
        final Account caller;

        Req(JsonObject envelope, Account caller) {
            this.envelope = envelope;
            JsonElement p = envelope.get("params");
            this.params = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
            this.caller = caller;
        }

        String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        long num(String key, long def) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? def : e.getAsLong();
        }

        /** An on/off param, sent as true/false (or 1/0). */
        boolean flag(String key) {
            String v = str(key);
            return "true".equals(v) || "1".equals(v);
        }
    }

    static final class Account {
        long uid;
        long shortId;
        String token;
        String name;
        /** Country code and number, e.g. +625550201 (null: none). */
        String phone;
        String pwd;
        String country = "";
        String gender = "MALE";
        String avatar = "";
        long birthday;
        long diamonds;
        String bio = "";
        List<String> covers = new ArrayList<>();
        /** vip1..vip3 while a bought VIP runs (vipExpire), else null. */
        String vip;
        long vipExpire;
        /** Experience: the diamonds spent so far (spend). */
        long exp;
        /** Finished lives as hosted: start and end (ms), income (diamonds received). */
        final List<long[]> lives = new ArrayList<>();
        final List<Long> follows = new ArrayList<>();
        final List<Long> blacks = new ArrayList<>();

        /** Pays diamonds; each one spent is a point of experience. */
        void spend(long n) {
            diamonds -= n;
            exp += n;
        }

        /** The level the experience reaches: the highest one whose levelExp it has. */
        int level() {
            int level = 1;
            while (levelExp(level + 1) <= exp) {
                level++;
            }
            return level;
        }

        /** Experience needed to reach a level: 0, 100, 400, 900 ... */
        static int levelExp(int level) {
            return (level - 1) * (level - 1) * 100;
        }
    }

    private final HttpServer server;
    final Gson gson = new Gson();
    final Random random = new Random();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Function<Req, Reply>> routes = new HashMap<>();
    final Map<String, Account> byToken = new HashMap<>();
    final Map<Long, Account> byUid = new LinkedHashMap<>();
    /** Rooms that are live now, by host uid (the live object the lists and rooms show). */
    final Map<Long, JsonObject> liveRooms = new LinkedHashMap<>();
    /** Rooms whose host ended them, by lid (a room that /live/entry answers as ended). */
    final Map<Long, LiveRoutes.Room> endedRooms = new HashMap<>();
    /** Gifts sent so far, in order: {"from":uid,"to":uid,"lid":lid,"diamonds":n,"time":ms}. */
    final List<JsonObject> giftLog = new ArrayList<>();
    /** Gifts in each user's bag (uid -> gid -> count) and room items (uid -> pid -> count). */
    final Map<Long, Map<Long, Integer>> bags = new HashMap<>();
    final Map<Long, Map<String, Integer>> items = new HashMap<>();
    /** Speaker messages sent so far (their propExtra JSON). */
    final List<String> speakers = new ArrayList<>();
    /** Per-room state of the room endpoints, by lid (LiveRoutes.Room). */
    final Map<Long, LiveRoutes.Room> rooms = new HashMap<>();
    /** Hot-list banners ({"title","imgUrl","jumpUrl"}) and bulletins ({"type","contentJson"}). */
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> bulletins = new ArrayList<>();
    private String checkinUrl;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> registerTokens = new HashMap<>();
    private final Map<String, String> i18n = new TreeMap<>();
    private long nextUid = 100001;
    private String imUrl;
    /** The region /country answers with (the server's default region setting, ISO code). */
    private String region = "ID";
    /** Tokens the sign-in stand-in issued ("facebook"/"googleplus" -> token -> user name). */
    private final Map<String, Map<String, String>> signInTokens = new HashMap<>();
    /** Sign-in identities that completed registration ("provider:user name" -> uid). */
    private final Map<String, Long> signInAccounts = new HashMap<>();
    /** Registrations begun with a sign-in identity (register token -> "provider:user name"). */
    private final Map<String, String> signInRegistrations = new HashMap<>();
    /** Files uploaded with PUT to an upload url (path -> bytes), served back by GET. */
    final Map<String, byte[]> files = new HashMap<>();
    /** The newest build an operator published (0: none), its APK and how /version offers it. */
    private int latestBuild;
    private byte[] latestApk;
    private boolean latestForce;
    private String latestTips;

    private StandInBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        routes();
        // each area's endpoints
        HomeRoutes.install(this);
        LiveRoutes.install(this);
        HostRoutes.install(this);
        MeRoutes.install(this);
        ChatRoutes.install(this);
        RoomRelay.install(this);
    }

    /** The handler of one endpoint (null if none). */
    Function<Req, Reply> handler(String path) {
        return routes.get(path);
    }

    /** Adds or replaces the handler of one endpoint. */
    void route(String path, Function<Req, Reply> handler) {
        routes.put(path, handler);
    }

    /**
     * A request from another user's device (the token's account), e.g. a host going live:
     * runs the endpoint as if that device had sent it and returns the reply's data as JSON.
     */
    public synchronized String call(String token, String path, String paramsJson) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("token", token);
        envelope.add("params", paramsJson == null ? new JsonObject() : JsonParser.parseString(paramsJson));
        Reply reply = routes.get(path).apply(new Req(envelope, byToken.get(token)));
        if (!"S_OK".equals(reply.code)) {
            throw new IllegalStateException(path + " -> " + reply.code + " " + reply.message);
        }
        return reply.data == null ? null : gson.toJson(reply.data);
    }

    public static StandInBackend start() throws IOException {
        StandInBackend backend = new StandInBackend();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Paths called so far, in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The broker /im/get/url points at (null: none yet). */
    synchronized String imUrl() {
        return imUrl;
    }

    /** Where /im/get/url points the app's IM client (an MQTT broker on this machine). */
    public synchronized void setImUrl(String url) {
        imUrl = url;
    }

    /**
     * Publishes a newer build, as an operator would: /version then offers it to apps sending an
     * older build (forced or optional, with the tips) and GET /apk/sugar-{build}.apk serves apk.
     */
    public synchronized void publishBuild(int build, byte[] apk, boolean force, String tips) {
        latestBuild = build;
        latestApk = apk;
        latestForce = force;
        latestTips = tips;
    }

    /** An account made on the server side, as an operator would, phone an Indonesian (+62) number; returns its token. */
    public synchronized String createAccount(String name, String phone, String pwd) {
        Account a = newAccount(name);
        a.phone = "+62" + phone;
        a.pwd = pwd;
        return a.token;
    }

    /** Credits the token's account with diamonds, as a recharge on the server side would. */
    public synchronized void giveDiamonds(String token, long diamonds) {
        byToken.get(token).diamonds += diamonds;
    }

    /** The token's account's diamonds now. */
    public synchronized long diamondsOf(String token) {
        return byToken.get(token).diamonds;
    }

    /** Puts room items (pid as LiveItems names it, e.g. TRUMP) into the token's account. */
    public synchronized void giveItem(String token, String pid, int count) {
        items.computeIfAbsent(byToken.get(token).uid, k -> new HashMap<>()).merge(pid, count, Integer::sum);
    }

    /** Speaker messages sent so far. */
    public synchronized List<String> speakers() {
        return new ArrayList<>(speakers);
    }

    /** Puts gifts (gid) into the token's account's bag. */
    public synchronized void giveBagGift(String token, long gid, int count) {
        bags.computeIfAbsent(byToken.get(token).uid, k -> new HashMap<>()).merge(gid, count, Integer::sum);
    }

    /** A banner on the hot list, as an operator would put it up. */
    public synchronized void addBanner(String title, String imgUrl, String jumpUrl) {
        JsonObject b = new JsonObject();
        b.addProperty("title", title);
        b.addProperty("imgUrl", imgUrl);
        b.addProperty("jumpUrl", jumpUrl);
        banners.add(b);
    }

    /** Removes every bulletin. */
    public synchronized void clearBulletins() {
        bulletins.clear();
    }

    /** A bulletin for the hot list's ticker; contentJson as Bulletin.Content reads it. */
    public synchronized void addBulletin(int type, String contentJson) {
        JsonObject b = new JsonObject();
        b.addProperty("type", type);
        b.addProperty("contentJson", contentJson);
        bulletins.add(b);
    }

    /** Offers the daily check-in page at this url (null: no check-in offered). */
    public synchronized void setCheckinUrl(String url) {
        checkinUrl = url;
    }

    public synchronized long uidOf(String token) {
        Account a = byToken.get(token);
        return a == null ? 0 : a.uid;
    }

    /** The room the user hosts now (a copy of its live object, as HostRoutes keeps it), or null. */
    public synchronized JsonObject liveRoomOf(long hostUid) {
        JsonObject live = liveRooms.get(hostUid);
        return live == null ? null : live.deepCopy();
    }

    /** Adds the account's received and sent gift totals (diamonds) from the gift log to its user info. */
    void addGiftCounts(JsonObject info, Account a) {
        long received = 0;
        long sent = 0;
        for (JsonObject g : giftLog) {
            received += g.get("to").getAsLong() == a.uid ? g.get("diamonds").getAsLong() : 0;
            sent += g.get("from").getAsLong() == a.uid ? g.get("diamonds").getAsLong() : 0;
        }
        info.addProperty("giftReceiveCount", received);
        info.addProperty("giftSendCount", sent);
    }

    /** Ends every room that is live now, as its host's /live/off does. */
    public synchronized void endAllLives() {
        for (Map.Entry<String, Account> e : new ArrayList<>(byToken.entrySet())) {
            JsonObject live = liveRooms.get(e.getValue().uid);
            if (live != null) {
                call(e.getKey(), "/live/off", "{\"lid\":" + live.get("lid") + "}");
            }
        }
    }

    /** Sets the server's default region, which /country answers with (ISO code, e.g. "US"). */
    public synchronized void setRegion(String isoCode) {
        region = isoCode;
    }

    /**
     * The sign-in stand-in ("facebook" or "googleplus") signs a user in: returns the token it
     * hands the app; /tour/login/{provider} accepts only tokens issued here.
     */
    public synchronized String issueSignInToken(String provider, String userName) {
        String token = provider + "-" + UUID.randomUUID().toString().replace("-", "");
        signInTokens.computeIfAbsent(provider, k -> new HashMap<>()).put(token, userName);
        return token;
    }

    /** The bytes uploaded to the file behind this download url, or null. */
    public synchronized byte[] uploadedFile(String downloadUrl) {
        return files.get(downloadUrl.substring(baseUrl().length()));
    }

    /** The code the last /tour/sms texted to this number (what the user reads off the SMS), or null. */
    public synchronized String smsCodeSentTo(String countryCode, String phone) {
        return smsCodes.get(countryCode + phone);
    }

    /** The account registered with this phone number (its token), or null. */
    public synchronized String tokenOfPhone(String countryCode, String phone) {
        Account a = byPhone(countryCode, phone);
        return a == null ? null : a.token;
    }

    /** Ends a session: later requests with that token get F_AUTH. */
    public synchronized void revoke(String token) {
        byToken.remove(token);
    }

    Account newAccount(String name) {
        Account a = new Account();
        a.uid = nextUid++;
        a.shortId = a.uid - 100000;
        a.name = name;
        a.token = UUID.randomUUID().toString().replace("-", "");
        byUid.put(a.uid, a);
        byToken.put(a.token, a);
        return a;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        calls.add(path);
        try {
            if ("PUT".equals(ex.getRequestMethod()) && path.startsWith("/file/up/")) {
                byte[] bytes = ex.getRequestBody().readAllBytes();
                synchronized (this) {
                    files.put("/file/down/" + path.substring("/file/up/".length()), bytes);
                }
                send(ex, 200, "{}");
                return;
            }
            if ("GET".equals(ex.getRequestMethod())) {
                handleGet(ex, path);
                return;
            }
            String body = read(ex.getRequestBody());
            JsonObject wrapped = JsonParser.parseString(body).getAsJsonObject();
            String plain = StandInCipher.decrypt(wrapped.get("data").getAsString());
            String signature = ex.getRequestHeaders().getFirst("signature");
            JsonObject envelope = JsonParser.parseString(plain).getAsJsonObject();
            if (signature == null || !signature.equals(StandInCipher.sign(signString(envelope)))) {
                send(ex, 200, envelope("F_ILLEGAL_PARAMS", null, "bad signature"));
                return;
            }
            Function<Req, Reply> route = routes.get(path);
            if (route == null) {
                send(ex, 404, envelope("F_NOT_FOUND", null, "no such endpoint"));
                return;
            }
            Reply reply;
            synchronized (this) {
                JsonElement token = envelope.get("token");
                Account caller = token == null || token.isJsonNull() ? null : byToken.get(token.getAsString());
                reply = route.apply(new Req(envelope, caller));
            }
            send(ex, 200, envelope(reply.code, reply.data, reply.message));
        } catch (RuntimeException e) {
            send(ex, 500, envelope("F_UNKNOWN", null, String.valueOf(e)));
        }
    }

    private void handleGet(HttpExchange ex, String path) throws IOException {
        JsonObject out = new JsonObject();
        synchronized (this) {
            if (path.equals("/i18n/get/conf")) {
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                out.addProperty("language", query.getOrDefault("language", ""));
                out.addProperty("region", query.getOrDefault("region", ""));
                JsonArray resources = new JsonArray();
                for (Map.Entry<String, String> e : i18n.entrySet()) {
                    JsonObject r = new JsonObject();
                    r.addProperty("resId", e.getKey());
                    r.addProperty("content", e.getValue());
                    resources.add(r);
                }
                out.add("resources", resources);
            } else if (files.containsKey(path)) {
                byte[] bytes = files.get(path);
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream body = ex.getResponseBody()) {
                    body.write(bytes);
                }
                return;
            } else if (path.equals("/im/get/url") && imUrl != null) {
                out.addProperty("url", imUrl);
            } else if (latestApk != null && path.equals("/apk/sugar-" + latestBuild + ".apk")) {
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, latestApk.length);
                try (OutputStream body = ex.getResponseBody()) {
                    body.write(latestApk);
                }
                return;
            } else {
                send(ex, 404, "{}");
                return;
            }
        }
        send(ex, 200, out.toString());
    }

    /** The sign string as the app builds it: sorted top-level keys but params, key=value&. */
    static String signString(JsonObject envelope) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : envelope.entrySet()) {
            if (e.getKey().equals("params")) {
                continue;
            }
            JsonElement v = e.getValue();
            sorted.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return sb.toString();
    }

    private String envelope(String code, Object data, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message == null ? "" : message);
        if (data != null) {
            out.addProperty("data", StandInCipher.encrypt(gson.toJson(data)));
        }
        return out.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                out.put(pair.substring(0, i), java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- replies

    static Reply ok(Object data) {
        return new Reply("S_OK", data, "");
    }

    static Reply fail(String code, String message) {
        return new Reply(code, null, message);
    }

    /** Wraps a handler that needs a signed-in caller; others get F_AUTH. */
    Function<Req, Reply> authed(Function<Req, Reply> handler) {
        return req -> req.caller == null ? fail("F_AUTH", "session expired, please log in again") : handler.apply(req);
    }

    JsonObject userBase(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", a.uid);
        u.addProperty("shortId", a.shortId);
        u.addProperty("name", a.name);
        u.addProperty("head", a.avatar);
        u.addProperty("country", a.country);
        u.addProperty("gender", a.gender);
        u.addProperty("level", a.level());
        if (a.vip != null && a.vipExpire > System.currentTimeMillis()) {
            u.addProperty("vipLevel", a.vip);
        }
        return u;
    }

    JsonObject userFull(Account a) {
        JsonObject full = new JsonObject();
        full.add("user", userBase(a));
        JsonObject detail = new JsonObject();
        detail.addProperty("bio", a.bio);
        detail.add("photoList", gson.toJsonTree(a.covers));
        full.add("detail", detail);
        JsonObject privacy = new JsonObject();
        privacy.addProperty("birthday", a.birthday);
        full.add("privacy", privacy);
        return full;
    }

    JsonObject checkin() {
        JsonObject c = new JsonObject();
        c.addProperty("checkin", false);
        c.addProperty("showCheckin", checkinUrl != null);
        c.addProperty("checkinUrl", checkinUrl);
        return c;
    }

    JsonObject loginData(Account a) {
        if (byToken.get(a.token) != a) {
            // the session was ended (revoke): a new login gets a new token
            a.token = UUID.randomUUID().toString().replace("-", "");
            byToken.put(a.token, a);
        }
        JsonObject d = new JsonObject();
        d.addProperty("token", a.token);
        d.addProperty("name", a.name);
        d.addProperty("avatar", a.avatar);
        d.addProperty("time", System.currentTimeMillis());
        d.add("checkData", checkin());
        d.add("fullUser", userFull(a));
        // the IM account the app connects with (IMSettings), as the login gives it
        JsonObject im = new JsonObject();
        im.addProperty("username", "u" + a.uid);
        im.addProperty("pwd", a.token);
        im.addProperty("clientId", "c" + a.uid + "_" + System.nanoTime());
        im.addProperty("serverUrl", imUrl == null ? "" : imUrl);
        d.add("messaging", im);
        return d;
    }

    /** The one game page the backend serves (GET /game/index.html), as a room's game list offers it (a Banner). */
    JsonObject game() {
        files.putIfAbsent("/game/index.html", "<html><body><h1>Lucky wheel</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        // the game's icon: a plain amber disc
        files.computeIfAbsent("/game/icon.png", k -> disc(0xF9A825, 96, 96, 96, false));
        JsonObject g = new JsonObject();
        g.addProperty("title", "Lucky wheel");
        g.addProperty("imgUrl", baseUrl() + "/game/icon.png");
        g.addProperty("jumpUrl", "sugarlive://halfview?url=" + java.net.URLEncoder.encode(baseUrl() + "/game/index.html", StandardCharsets.UTF_8));
        return g;
    }

    /**
     * A plain placeholder picture, width x height pixels: a disc of one colour (RGB) in the middle, on
     * transparent, as PNG or as lossless WebP (VP8L: no transforms; each channel a one-bit code,
     * transparent or the colour).
     */
    static byte[] disc(int rgb, int diameter, int width, int height, boolean webp) {
        boolean[] in = new boolean[width * height];
        for (int i = 0; i < in.length; i++) {
            in[i] = Math.hypot(i % width - (width - 1) / 2.0, i / width - (height - 1) / 2.0) < diameter / 2.0;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        if (!webp) {
            java.awt.image.BufferedImage png = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < in.length; i++) {
                png.setRGB(i % width, i / width, in[i] ? 0xFF000000 | rgb : 0);
            }
            try {
                javax.imageio.ImageIO.write(png, "png", out);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            return out.toByteArray();
        }
        // green, red, blue, alpha of the colour (transparent is 0 in each), then the distance code's one symbol
        int[] channels = {rgb >> 8 & 0xFF, rgb >> 16 & 0xFF, rgb & 0xFF, 0xFF, 0};
        Bits bits = new Bits();
        bits.put(0x2F, 8).put(width - 1, 14).put(height - 1, 14).put(1, 1).put(0, 3).put(0, 3);
        for (int c : channels) {
            // a simple prefix code: symbol 0 alone, or 0 (code 0) and the colour's value (code 1)
            bits.put(c == 0 ? 0b0001 : 0b0011, 4).put(c, c == 0 ? 0 : 8);
        }
        for (boolean dot : in) {
            for (int c = 0; c < 4; c++) {
                bits.put(dot ? 1 : 0, channels[c] == 0 ? 0 : 1);
            }
        }
        byte[] vp8l = bits.bytes();
        int padded = vp8l.length + vp8l.length % 2;
        java.nio.ByteBuffer riff = java.nio.ByteBuffer.allocate(20 + padded).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        riff.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(12 + padded).put("WEBPVP8L".getBytes(StandardCharsets.US_ASCII))
                .putInt(vp8l.length).put(vp8l);
        return riff.array();
    }

    /** Bits written least significant first, as VP8L reads them. */
    private static final class Bits {
        private final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        private int current;
        private int count;

        Bits put(int value, int n) {
            for (int i = 0; i < n; i++) {
                current |= (value >> i & 1) << count;
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        byte[] bytes() {
            return put(0, (8 - count) % 8).out.toByteArray();
        }
    }

    Account byPhone(String countryCode, String phone) {
        for (Account a : byUid.values()) {
            if (phone != null && (countryCode + phone).equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    /**
     * A login with a token from the sign-in stand-in: an identity that registered before logs in,
     * a new one gets a register token (F_NEED_REG), a token the stand-in never issued is refused.
     */
    private Reply signInLogin(String provider, String token) {
        String name = signInTokens.getOrDefault(provider, Collections.emptyMap()).get(token);
        if (name == null) {
            return fail("F_EXT_ACCESS", "sign-in could not be verified");
        }
        Long uid = signInAccounts.get(provider + ":" + name);
        if (uid != null) {
            return ok(loginData(byUid.get(uid)));
        }
        String registerToken = UUID.randomUUID().toString();
        signInRegistrations.put(registerToken, provider + ":" + name);
        JsonObject d = new JsonObject();
        d.addProperty("registerToken", registerToken);
        d.addProperty("name", name);
        d.addProperty("avatar", "");
        return new Reply("F_NEED_REG", d, "please complete your profile");
    }

    private void routes() {
        routes.put("/splash/get/conf", req -> {
            JsonObject confs = new JsonObject();
            confs.addProperty("phone", true);
            confs.addProperty("google", true);
            confs.addProperty("facebook", true);
            confs.addProperty("chatLevelGe", 1);
            confs.add("gameIconUrl", game().get("imgUrl"));
            confs.addProperty("gameCenterUrl", baseUrl() + "/game/index.html");
            return ok(confs);
        });
        routes.put("/tour/check", authed(req -> ok(checkin())));
        routes.put("/country", req -> {
            JsonObject c = new JsonObject();
            c.addProperty("country", region);
            return ok(c);
        });
        routes.put("/tour/login/facebook", req -> signInLogin("facebook", req.str("accessToken")));
        routes.put("/tour/login/googleplus", req -> signInLogin("googleplus", req.str("idToken")));
        routes.put("/file/get/token", req -> {
            String name = req.str("filename");
            if (name == null || name.isEmpty()) {
                return fail("F_ILLEGAL_PARAMS", "file name required");
            }
            String key = UUID.randomUUID().toString().replace("-", "") + "/" + name;
            JsonObject t = new JsonObject();
            t.addProperty("uploadUrl", baseUrl() + "/file/up/" + key);
            t.addProperty("downloadUrl", baseUrl() + "/file/down/" + key);
            t.addProperty("contentType", name.endsWith(".png") ? "image/png" : "image/jpeg");
            return ok(t);
        });
        routes.put("/version", req -> {
            JsonElement build = req.envelope.get("build");
            boolean newer = latestApk != null && (build == null || build.getAsInt() < latestBuild);
            JsonObject v = new JsonObject();
            v.addProperty("update", newer && !latestForce);
            v.addProperty("force", newer && latestForce);
            v.addProperty("showNewest", newer);
            if (newer) {
                v.addProperty("downloadUrl", baseUrl() + "/apk/sugar-" + latestBuild + ".apk");
                v.addProperty("updateTips", latestTips);
            }
            return ok(v);
        });
        // the animation files of the gifts on sale, served by GET
        routes.put("/res/webp", req -> {
            JsonArray urls = new JsonArray();
            for (Object[] g : LiveRoutes.GIFTS) {
                urls.add(LiveRoutes.animation(this, (long) g[0]));
            }
            return ok(urls);
        });
        routes.put("/tour/sms", req -> {
            String phone = req.str("phoneNumber");
            if (phone == null || phone.isEmpty()) {
                return fail("F_ILLEGAL_PARAMS", "phone number required");
            }
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(req.str("contryCode") + phone, code);
            JsonObject d = new JsonObject();
            d.addProperty("smsCode", code);
            return ok(d);
        });
        routes.put("/tour/login/smscode", req -> {
            String key = req.str("contryCode") + req.str("phoneNumber");
            String code = smsCodes.get(key);
            if (code == null || !code.equals(req.str("smsCode"))) {
                return fail("F_SMSCODE", "wrong verification code");
            }
            smsCodes.remove(key);
            Account a = byPhone(req.str("contryCode"), req.str("phoneNumber"));
            if (a != null) {
                return ok(loginData(a));
            }
            String registerToken = UUID.randomUUID().toString();
            registerTokens.put(registerToken, key);
            JsonObject d = new JsonObject();
            d.addProperty("registerToken", registerToken);
            return new Reply("F_NEED_REG", d, "please complete your profile");
        });
        routes.put("/tour/phone", req -> byPhone(req.str("contryCode"), req.str("phoneNumber")) != null
                ? ok(new JsonObject()) : fail("F_NOT_FOUND", "this phone number is not registered"));
        routes.put("/tour/login/pwd", req -> {
            Account a = byPhone(req.str("contryCode"), req.str("phoneNumber"));
            if (a == null) {
                return fail("F_NOT_FOUND", "this phone number is not registered");
            }
            if (a.pwd == null || !a.pwd.equals(req.str("pwd"))) {
                return fail("F_PASSWORD", "wrong password");
            }
            return ok(loginData(a));
        });
        routes.put("/tour/reset/pwd", req -> {
            String key = req.str("contryCode") + req.str("phoneNumber");
            Account a = byPhone(req.str("contryCode"), req.str("phoneNumber"));
            String code = smsCodes.get(key);
            if (a == null) {
                return fail("F_NOT_FOUND", "this phone number is not registered");
            }
            if (code == null || !code.equals(req.str("smsCode"))) {
                return fail("F_SMSCODE", "wrong verification code");
            }
            smsCodes.remove(key);
            a.pwd = req.str("pwd");
            return ok(null);
        });
        routes.put("/tour/register", req -> {
            String phone = registerTokens.remove(req.str("registerToken"));
            String signIn = signInRegistrations.remove(req.str("registerToken"));
            if (phone == null && signIn == null) {
                return fail("F_EXPIRE", "registration expired, please start again");
            }
            Account a = newAccount(signIn == null ? "user" + nextUid : signIn.substring(signIn.indexOf(':') + 1));
            if (signIn != null) {
                signInAccounts.put(signIn, a.uid);
            }
            a.phone = phone;
            a.pwd = req.str("pwd");
            a.avatar = req.str("head") == null ? "" : req.str("head");
            a.gender = req.str("gender") == null ? a.gender : req.str("gender");
            a.birthday = req.num("birthday", 0);
            a.country = req.str("country") == null ? "" : req.str("country");
            return ok(loginData(a));
        });
        routes.put("/relation/follow", authed(req -> {
            long tid = req.num("tid", 0);
            if (!byUid.containsKey(tid)) {
                return fail("F_NOT_FOUND", "no such user");
            }
            req.caller.follows.remove(tid);
            if ("true".equals(req.str("onoff")) || "1".equals(req.str("onoff"))) {
                req.caller.follows.add(tid);
                return new Reply("S_OK", null, "Followed");
            }
            return new Reply("S_OK", null, "Unfollowed");
        }));
        routes.put("/announcement", req -> ok(bulletins));
    }
}
