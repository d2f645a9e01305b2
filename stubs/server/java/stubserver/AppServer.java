/*
 * Answers HTTP requests in memory. handle strips the base path of the configured address, serves
 * pages/ requests straight from the hosted bytes, and passes every other call to route, which
 * picks a handler by the string "METHOD path". reply wraps a handler's result as the data of a
 * success envelope. A Refused thrown along the way carries both the HTTP status and the envelope
 * code, and any RuntimeException becomes a 500. The bound HttpServer is kept in JVM system
 * properties, so a start with no instance yet swaps its root context to a fresh server instead of
 * binding again.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welsalia.comm.net.Url;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's server ({@code Url.headUrl}, the setting {@code jalbevo.server.url}): a
 * local HTTP server on the JDK's com.sun.net.httpserver that does the server's work in memory.
 * <pre>
 * POST app-centre/app/watermark_num/get_url  {url}, headers data = MD5(url + timestamp + salt),
 *      timestamp: fetches the share page (http) and reads its media and title ->
 *      {type:"video", content:{title,url,down,cover,download_image}} or
 *      {type:"image", content:{title,images}}; bad signature 403, page unreachable 502,
 *      no media 422 (HTTP errors: the app's request chain turns them into its failure toast)
 * GET  app-centre/app/watermark_num          ?deviceId=&packageName= -> {apiNum, sign}
 * POST app-centre/app/watermark_num/add      {deviceId,packageName,num,type}: type 1 today's claim
 *      (refused once claimed), 0 one reward video -> {apiNum, sign}
 * POST app-centre/app/watermark_num/del      {deviceId,packageName,num}: spends num (default 1)
 *      Free counts are kept per device per day; refusals are code 400 with the reason in msg.
 * POST app-centre/app/user/login | GET user/info (401 for an unknown token) | POST user/logout
 * POST product-config/app/app_opinion_feedback/app  form or JSON {content, phone, packageName}
 * GET  app-centre/app/goods/list             ?groupId=&type=BUY_DURATION -> [GoodInfo]
 * POST app-centre/app/order/create {goodId,payChannel,price,discountPrice,payType} -> {orderId}
 * GET  app-centre/app/order/status ?orderId= -> {paid}; POST order/alipay_sign -> {recordId};
 * GET  app-centre/app/order/sign_result -> boolean. Billing answers unpaid unless test code calls
 *      {@link #setBillingPaid}; a paid order makes its user VIP for the good's days.
 * GET  api/app/ad_op/update ?packetSha=sha1(packageName)&packageName=&versionCode= -> the newest
 *      version {@link #publish}ed for the package, or null data
 * GET  pages/NAME  pages and files that tests host here ({@link #host})
 * </pre>
 * Answers are JSON {code, msg, data}. {@link #start()} runs one server per JVM at the setting's
 * address (default http://127.0.0.1:8866; a free port when that one is taken and the setting is
 * unset, so it must run before {@code Url} is first read).
 */
public final class AppServer {
    /** The signing salt HomeFragment.analysisVideo uses (the code's placeholder value). */
    public static final String SIGN_SALT = "YOUR_SIGN_SALT";
    public static final String SETTING = "jalbevo.server.url";
    private static final String JVM_KEY = "stubserver.AppServer.http";
    private static final long SIGN_WINDOW_MS = 10 * 60 * 1000L;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();

    private static AppServer instance;

    private final String address;
    private final String basePath;
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<Long, String[]> signRecords = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<String, JsonObject> releases = new HashMap<>();
    private final Map<String, Object[]> pages = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private volatile boolean billingPaid;

    private AppServer(String address) {
        this.address = address;
        this.basePath = URI.create(address).getPath().replaceAll("/+$", "");
    }

    /** Starts the server once per JVM (later calls return the running one). */
    public static synchronized AppServer start() {
        if (instance != null) {
            return instance;
        }
        try {
            // Robolectric loads test classes once per sandbox; the socket is shared by the JVM.
            HttpServer http = (HttpServer) System.getProperties().get(JVM_KEY);
            if (http == null) {
                http = bind();
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-app-server");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
                System.getProperties().put(JVM_KEY, http);
            } else {
                http.removeContext("/");
            }
            AppServer server = new AppServer(System.getProperty(SETTING).replaceAll("/+$", ""));
            http.createContext("/", server::handle);
            if (!Url.headUrl.replaceAll("/+$", "").equals(server.address)) {
                throw new IllegalStateException("Url.headUrl " + Url.headUrl + " was read before the server started at " + server.address);
            }
            instance = server;
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("app server stand-in cannot start", e);
        }
    }

    private static HttpServer bind() throws IOException {
        String setting = System.getProperty(SETTING);
        if (setting != null) {
            URI uri = URI.create(setting);
            return HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        }
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 8866), 0);
        } catch (BindException taken) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        System.setProperty(SETTING, "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    public String address() {
        return address;
    }

    /** Serves bytes at {@code pages/name} and gives their address (a share page, a picture...). */
    public synchronized String host(String name, String contentType, byte[] body) {
        pages.put(name, new Object[]{contentType, body});
        return address + "/pages/" + name;
    }

    public String host(String name, String html) {
        return host(name, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Test code only: the payment provider reports orders (and renewal agreements) paid. */
    public void setBillingPaid(boolean paid) {
        billingPaid = paid;
    }

    /** The pay channels of the orders created, oldest first. */
    public synchronized List<String> orderChannels() {
        List<String> channels = new ArrayList<>();
        for (Order o : orders.values()) channels.add(o.payChannel);
        return channels;
    }

    /** Publishes a version of an app, which the update check then offers. */
    public synchronized void publish(String packageName, int versionCode, String versionName, String content, boolean force) {
        JsonObject r = new JsonObject();
        r.addProperty("versionCode", versionCode);
        r.addProperty("versionName", versionName);
        r.addProperty("content", content);
        r.addProperty("downloadUrl", host(packageName + "-" + versionCode + ".apk", "application/vnd.android.package-archive", new byte[0]));
        r.addProperty("force", force);
        releases.put(packageName, r);
    }

    /** The feedback messages received, oldest first (content, phone, packageName, time). */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Free saves the device has left today. */
    public synchronized int freeTimes(String deviceId, String packageName) {
        return device(deviceId, packageName).apiNum;
    }

    /** Forgets all devices, users, orders, feedback, releases and hosted pages. */
    public synchronized void reset() {
        devices.clear();
        accounts.clear();
        sessions.clear();
        orders.clear();
        signRecords.clear();
        feedback.clear();
        releases.clear();
        pages.clear();
        billingPaid = false;
    }

    // ---- plumbing

    /** A refusal: the HTTP status, the envelope's code and the message. */
    private static final class Refused extends Exception {
        final int status;
        final int code;

        Refused(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }

        static Refused http(int status, String msg) {
            return new Refused(status, status, msg);
        }

        static Refused rule(String msg) {
            return new Refused(200, 400, msg);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(basePath + "/")) {
                throw Refused.http(404, "not found");
            }
            path = path.substring(basePath.length() + 1);
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (path.startsWith("pages/") && method.equals("GET")) {
                servePage(ex, path.substring(6));
                return;
            }
            JsonElement data = route(method + " " + path, ex);
            reply(ex, 200, 200, "success", data);
        } catch (Refused r) {
            reply(ex, r.status, r.code, r.getMessage(), JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            reply(ex, 500, 500, "server error: " + e, JsonNull.INSTANCE);
        } finally {
            ex.close();
        }
    }

    private JsonElement route(String call, HttpExchange ex) throws IOException, Refused {
        switch (call) {
            case "POST app-centre/app/watermark_num/get_url":
                return analyse(body(ex), ex.getRequestHeaders().getFirst("data"), ex.getRequestHeaders().getFirst("timestamp"));
            case "GET app-centre/app/watermark_num":
                return freeNum(query(ex));
            case "POST app-centre/app/watermark_num/add":
                return addFreeNum(body(ex));
            case "POST app-centre/app/watermark_num/del":
                return delFreeNum(body(ex));
            case "POST app-centre/app/user/login":
                return login(body(ex));
            case "GET app-centre/app/user/info":
                return account(ex).toJson();
            case "POST app-centre/app/user/logout":
                return logout(ex.getRequestHeaders().getFirst("Authorization"));
            case "POST product-config/app/app_opinion_feedback/app":
                return addFeedback(body(ex));
            case "GET app-centre/app/goods/list":
                return goods(query(ex));
            case "POST app-centre/app/order/create":
                return createOrder(account(ex), body(ex));
            case "GET app-centre/app/order/status":
                return orderStatus(account(ex), query(ex));
            case "POST app-centre/app/order/alipay_sign":
                return alipaySign(account(ex), body(ex));
            case "GET app-centre/app/order/sign_result":
                return signResult(account(ex), query(ex));
            case "GET api/app/ad_op/update":
                return update(query(ex));
            default:
                throw Refused.http(404, "not found: " + call);
        }
    }

    private static void reply(HttpExchange ex, int status, int code, String msg, JsonElement data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.add("data", data == null ? JsonNull.INSTANCE : data);
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void servePage(HttpExchange ex, String name) throws IOException, Refused {
        Object[] page;
        synchronized (this) {
            page = pages.get(name);
        }
        if (page == null) {
            throw Refused.http(404, "no page " + name);
        }
        byte[] bytes = (byte[]) page[1];
        ex.getResponseHeaders().set("Content-Type", (String) page[0]);
        ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request's fields: a JSON object, or a url-encoded form. */
    private static Map<String, String> body(HttpExchange ex) throws IOException, Refused {
        String text = new String(readAll(ex.getRequestBody(), 1 << 20), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> map = new LinkedHashMap<>();
        if (type != null && type.contains("json")) {
            try {
                JsonObject json = JsonParser.parseString(text.isEmpty() ? "{}" : text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    map.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
                }
            } catch (RuntimeException e) {
                throw Refused.http(400, "bad JSON body");
            }
            return map;
        }
        return form(text);
    }

    private static Map<String, String> query(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return form(q == null ? "" : q);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(k, v);
        }
        return map;
    }

    private static String need(Map<String, String> fields, String key) throws Refused {
        String v = fields.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw Refused.http(400, "missing " + key);
        }
        return v.trim();
    }

    private static int number(Map<String, String> fields, String key, int fallback) throws Refused {
        String v = fields.get(key);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw Refused.http(400, key + " is not a number");
        }
    }

    private static byte[] readAll(InputStream in, int limit) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > limit) throw new IOException("more than " + limit + " bytes");
        }
        return out.toByteArray();
    }

    // ---- analysis of a share link

    private JsonElement analyse(Map<String, String> fields, String sign, String timestamp) throws Refused {
        String link = need(fields, "url");
        checkSignature(link, sign, timestamp);
        URI uri;
        try {
            uri = URI.create(link);
        } catch (IllegalArgumentException e) {
            throw Refused.http(400, "bad link");
        }
        if (!"http".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
            throw Refused.http(400, "only http share links");
        }
        SharePage page = fetch(uri);
        JsonObject content = new JsonObject();
        JsonObject result = new JsonObject();
        if (page.video != null) {
            String title = page.title != null ? page.title : fileName(page.video);
            content.addProperty("title", title);
            content.addProperty("url", page.video);
            content.addProperty("down", page.video);
            content.addProperty("cover", page.cover);
            content.addProperty("download_image", page.cover);
            result.addProperty("type", "video");
        } else if (!page.images.isEmpty()) {
            content.addProperty("title", page.title != null ? page.title : "");
            JsonArray images = new JsonArray();
            page.images.forEach(images::add);
            content.add("images", images);
            result.addProperty("type", "image");
        } else {
            throw Refused.http(422, "no video or pictures on the page");
        }
        result.add("content", content);
        return result;
    }

    private static void checkSignature(String link, String sign, String timestamp) throws Refused {
        long ts;
        try {
            ts = Long.parseLong(timestamp == null ? "" : timestamp.trim());
        } catch (NumberFormatException e) {
            throw Refused.http(403, "missing timestamp");
        }
        if (Math.abs(System.currentTimeMillis() - ts) > SIGN_WINDOW_MS) {
            throw Refused.http(403, "timestamp out of date");
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((link + timestamp.trim() + SIGN_SALT).getBytes(StandardCharsets.UTF_8));
            // The app writes the 32 lower-case hex digits of the MD5.
            if (sign == null || !String.format("%032x", new BigInteger(1, digest)).equals(sign.trim())) {
                throw Refused.http(403, "bad signature");
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SharePage fetch(URI uri) throws Refused {
        try {
            HttpURLConnection c = (HttpURLConnection) uri.toURL().openConnection();
            c.setConnectTimeout(10_000);
            c.setReadTimeout(15_000);
            c.setInstanceFollowRedirects(true);
            c.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 15) Mobile");
            int status = c.getResponseCode();
            if (status >= 400) {
                throw Refused.http(502, "share page answered " + status);
            }
            String type = c.getContentType() == null ? "" : c.getContentType().toLowerCase(Locale.ROOT);
            SharePage page;
            if (type.startsWith("video/") || type.startsWith("image/")) {
                // The link is the media itself.
                c.disconnect();
                page = new SharePage();
                String self = c.getURL().toString();
                page.title = fileName(self);
                if (type.startsWith("video/")) page.video = self;
                else page.images.add(self);
                return page;
            }
            byte[] bytes;
            try (InputStream in = c.getInputStream()) {
                bytes = readAll(in, 4 << 20);
            }
            Charset charset = StandardCharsets.UTF_8;
            int at = type.indexOf("charset=");
            if (at >= 0) {
                try {
                    charset = Charset.forName(type.substring(at + 8).replaceAll("[\";].*", "").trim());
                } catch (RuntimeException ignored) {
                }
            }
            return SharePage.parse(new String(bytes, charset), c.getURL().toURI());
        } catch (Refused r) {
            throw r;
        } catch (Exception e) {
            throw Refused.http(502, "share page unreachable: " + e.getMessage());
        }
    }

    private static String fileName(String link) {
        String path = URI.create(link).getPath();
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    // ---- free save times

    private static final class Device {
        LocalDate day = LocalDate.now();
        int apiNum;
        boolean sign;
    }

    private Device device(String deviceId, String packageName) {
        Device d = devices.computeIfAbsent(packageName + "/" + deviceId, k -> new Device());
        if (!d.day.equals(LocalDate.now())) {
            // A new day: yesterday's free saves are gone and today's may be claimed.
            d.day = LocalDate.now();
            d.apiNum = 0;
            d.sign = false;
        }
        return d;
    }

    private static JsonObject freeJson(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("apiNum", d.apiNum);
        o.addProperty("sign", d.sign);
        return o;
    }

    private synchronized JsonElement freeNum(Map<String, String> q) throws Refused {
        return freeJson(device(need(q, "deviceId"), need(q, "packageName")));
    }

    private synchronized JsonElement addFreeNum(Map<String, String> f) throws Refused {
        Device d = device(need(f, "deviceId"), need(f, "packageName"));
        int num = number(f, "num", 0);
        int type = number(f, "type", 0);
        if (num <= 0) throw Refused.rule("次数必须大于0");
        if (type == 1) {
            if (d.sign) throw Refused.rule("今日已领取免费次数");
            d.sign = true;
        } else if (type != 0) {
            throw Refused.http(400, "unknown type " + type);
        }
        d.apiNum += num;
        return freeJson(d);
    }

    private synchronized JsonElement delFreeNum(Map<String, String> f) throws Refused {
        Device d = device(need(f, "deviceId"), need(f, "packageName"));
        int num = number(f, "num", 1);
        if (num <= 0) throw Refused.http(400, "num must be positive");
        if (d.apiNum < num) throw Refused.rule("免费次数不足");
        d.apiNum -= num;
        return freeJson(d);
    }

    // ---- users

    private static final class Account {
        String id;
        String nickName;
        String avatarUrl;
        String channel;
        LocalDateTime vipUntil;

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("nickName", nickName);
            o.addProperty("avatarUrl", avatarUrl);
            o.addProperty("loginChannel", channel);
            o.addProperty("mStatus", vipUntil != null && vipUntil.isAfter(LocalDateTime.now()));
            o.addProperty("expireTime", vipUntil == null ? null : TIME.format(vipUntil));
            return o;
        }

        void addVipDays(int days) {
            LocalDateTime from = vipUntil != null && vipUntil.isAfter(LocalDateTime.now()) ? vipUntil : LocalDateTime.now();
            vipUntil = from.plusDays(days);
        }
    }

    private synchronized JsonElement login(Map<String, String> f) throws Refused {
        String channel = need(f, "channel");
        String openId = need(f, "openId");
        Account a = accounts.computeIfAbsent(channel + ":" + openId, k -> {
            Account n = new Account();
            n.id = String.valueOf(ids.incrementAndGet());
            n.channel = channel;
            return n;
        });
        if (f.get("nickName") != null) a.nickName = f.get("nickName");
        if (f.get("avatarUrl") != null) a.avatarUrl = f.get("avatarUrl");
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, a);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("user", a.toJson());
        return o;
    }

    private synchronized Account account(HttpExchange ex) throws Refused {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        Account a = token == null ? null : sessions.get(token.trim());
        if (a == null) throw Refused.http(401, "not logged in");
        return a;
    }

    private synchronized JsonElement logout(String token) {
        if (token != null) sessions.remove(token.trim());
        return JsonNull.INSTANCE;
    }

    // ---- feedback

    private synchronized JsonElement addFeedback(Map<String, String> f) throws Refused {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("content", need(f, "content"));
        message.put("phone", f.getOrDefault("phone", ""));
        message.put("packageName", f.getOrDefault("packageName", ""));
        message.put("time", TIME.format(LocalDateTime.now()));
        feedback.add(Collections.unmodifiableMap(message));
        return JsonNull.INSTANCE;
    }

    // ---- goods and orders

    /**
     * name, angleCopy, originalPrice, realPrice, discountPrice, Alipay renewal scene (null: no
     * renewal; "0": the agreement is signed first, then queried), selected, VIP days
     */
    private static final Object[][] GOODS = {
            {"月度会员", "", 30.0, 18.0, null, null, false, 31},
            {"年度会员", "推荐", 198.0, 68.0, null, null, true, 366},
            {"永久会员", "限时", 398.0, 128.0, null, null, false, 36500},
            {"连续包月", "首月特惠", 30.0, 15.0, 9.9, "MONTHLY", false, 31},
            {"连续包季", "", 90.0, 45.0, 36.0, "0", false, 92},
    };

    private static JsonObject good(String groupId, int i) {
        Object[] g = GOODS[i];
        JsonObject o = new JsonObject();
        o.addProperty("id", groupId + "-" + (i + 1));
        o.addProperty("name", (String) g[0]);
        o.addProperty("angleCopy", (String) g[1]);
        o.addProperty("originalPrice", (Double) g[2]);
        o.addProperty("realPrice", (Double) g[3]);
        o.addProperty("discountPrice", (Double) g[4]);
        o.addProperty("reducedSwitch", g[4] != null);
        o.addProperty("alipayRenewal", g[5] != null);
        o.addProperty("renewalScene", (String) g[5]);
        o.addProperty("selectedSwitch", (Boolean) g[6]);
        return o;
    }

    /** The index of a good id in GOODS, or -1. */
    private static int goodIndex(String goodId) {
        int dash = goodId == null ? -1 : goodId.lastIndexOf('-');
        if (dash <= 0) return -1;
        try {
            int i = Integer.parseInt(goodId.substring(dash + 1)) - 1;
            return i >= 0 && i < GOODS.length ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private JsonElement goods(Map<String, String> q) throws Refused {
        String groupId = need(q, "groupId");
        JsonArray list = new JsonArray();
        if ("BUY_DURATION".equals(q.get("type"))) {
            for (int i = 0; i < GOODS.length; i++) list.add(good(groupId, i));
        }
        return list;
    }

    private static final class Order {
        String id;
        Account account;
        int good;
        String payChannel;
        boolean paid;
    }

    private synchronized JsonElement createOrder(Account a, Map<String, String> f) throws Refused {
        int good = goodIndex(need(f, "goodId"));
        if (good < 0) throw Refused.http(404, "no such good");
        Order o = new Order();
        o.payChannel = need(f, "payChannel");
        o.id = "O" + ids.incrementAndGet();
        o.account = a;
        o.good = good;
        orders.put(o.id, o);
        JsonObject r = new JsonObject();
        r.addProperty("orderId", o.id);
        return r;
    }

    private synchronized JsonElement orderStatus(Account a, Map<String, String> q) throws Refused {
        Order o = orders.get(need(q, "orderId"));
        if (o == null || o.account != a) throw Refused.http(404, "no such order");
        if (billingPaid && !o.paid) {
            o.paid = true;
            a.addVipDays((Integer) GOODS[o.good][7]);
        }
        JsonObject r = new JsonObject();
        r.addProperty("paid", o.paid);
        return r;
    }

    private synchronized JsonElement alipaySign(Account a, Map<String, String> f) throws Refused {
        String goodId = need(f, "goodId");
        if (goodIndex(goodId) < 0 || GOODS[goodIndex(goodId)][5] == null) throw Refused.http(404, "no renewal good " + goodId);
        long id = ids.incrementAndGet();
        signRecords.put(id, new String[]{a.id, goodId, "unsigned"});
        JsonObject r = new JsonObject();
        r.addProperty("recordId", id);
        return r;
    }

    private synchronized JsonElement signResult(Account a, Map<String, String> q) throws Refused {
        String[] record;
        try {
            record = signRecords.get(Long.parseLong(need(q, "recordId")));
        } catch (NumberFormatException e) {
            throw Refused.http(400, "bad recordId");
        }
        if (record == null || !record[0].equals(a.id) || !record[1].equals(q.get("goodId"))) {
            throw Refused.http(404, "no such agreement");
        }
        if (billingPaid && record[2].equals("unsigned")) {
            record[2] = "signed";
            a.addVipDays((Integer) GOODS[goodIndex(record[1])][7]);
        }
        return GSON.toJsonTree(record[2].equals("signed"));
    }

    // ---- update check

    private synchronized JsonElement update(Map<String, String> q) throws Refused {
        String packageName = need(q, "packageName");
        String sha;
        try {
            sha = String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(packageName.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (!sha.equalsIgnoreCase(need(q, "packetSha"))) throw Refused.http(400, "packetSha does not match the package");
        JsonObject release = releases.get(packageName);
        return release == null ? JsonNull.INSTANCE : release.deepCopy();
    }
}
