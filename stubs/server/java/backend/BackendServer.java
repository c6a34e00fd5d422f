/*
 * Stand-in for the shop's backend, which can't be had here. One port plays three parts: the shop's
 * REST server (every path under AlvelixIni.restUrl, plus the launcher's cfgs), its SMS gateway
 * (xpusers/sendcode prints the code it "sends") and its payment server (pay/prepay hands out WeChat
 * prepay parameters). It also serves the files its replies name: images, the app download,
 * HotUpdateUtils' web bundles and articles.
 * The app reaches it as its HTTP proxy, so requests are answered by path. Catalogue data comes from
 * the class-path resource catalog.json; all other state is kept in memory, per instance.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One instance owns all backend state. Every API handler runs inside the synchronized call(), so
 * the maps below change only under the instance lock. file() takes the same lock for its reads,
 * and lastSmsCode takes it for the host's reads.
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Matches any path ending in bundle/version.txt, whatever folders come before it.
     */
    private static final Pattern BUNDLE_VERSION = Pattern.compile("(?:.*/)?bundle/version\\.txt");
    /**
     * The three captured numbers are checked in serve(): the first and third must be equal, and
     * the second must be lower.
     */
    private static final Pattern BUNDLE_ZIP = Pattern.compile("(?:.*/)?bundle/(\\d+)/(\\d+)-(\\d+)\\.zip");
    // Paths served without a session (xpniankatmps/list: CardsModel.getList sends none).
    private static final Set<String> OPEN = Set.of("cfgs", "xpusers/sendcode", "xpusers/reg", "xpclients/login",
            "xpclients/resetpsw", "banner/getlist", "xpniankatmps/list");

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject cat;
    /**
     * Maps a path (with its /rest/app/ prefix removed) to its handler. It is filled once in the
     * constructor and only read afterwards.
     */
    private final Map<String, Api> api = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private final AtomicInteger served = new AtomicInteger();
    private int nextId = 1000;
    /**
     * Counts cleaner assignments made by advance(); taken modulo the number of cleaners, it deals
     * orders out in turn.
     */
    private int dispatched;
    /**
     * Kept in insertion order, so byMobile() finds the earliest client with a given mobile.
     */
    private final Map<String, Client> clients = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();      // token -> client id
    private final Map<String, String[]> smsByReq = new HashMap<>();    // req_id -> {mobile, code}
    private final Map<String, String> lastSms = new HashMap<>();       // mobile -> code
    private final Map<String, Address> addresses = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, CardOrder> cardOrders = new HashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final Set<String> usedCoupons = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();         // uploaded and generated images
    private byte[] apk;                                                // built once: ranges must agree

    private BackendServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                BackendServer.class.getClassLoader().getResourceAsStream("catalog.json"), UTF_8)) {
            cat = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Catalogue clients are created before anything else, so they take the first ids (1001,
        // 1002, …). They log in with the password stored in the catalogue.
        for (JsonElement e : cat.getAsJsonArray("clients")) {
            JsonObject c = e.getAsJsonObject();
            Client client = new Client(id(), str(c, "mobile"), str(c, "psw"), str(c, "name"));
            client.gender = str(c, "gender");
            client.sign = str(c, "sign");
            clients.put(client.id, client);
        }
        // A handler that returns null still gets an empty object as result (see call). Its info
        // comes from r.info, which handlers set before returning.
        api.put("cfgs", r -> cfgs());
        api.put("xpusers/sendcode", this::sendCode);
        api.put("xpusers/reg", this::reg);
        api.put("xpclients/login", this::login);
        api.put("xpclients/check", r -> { r.info = "已登录"; return null; });
        api.put("xpclients/resetpsw", this::resetPsw);
        api.put("xpclients/change_psw", this::changePsw);
        api.put("xpclients/profile", r -> profile(r.me));
        api.put("xpclients/reset", this::resetProfile);
        api.put("xpclients/binddevice", this::bindDevice);
        api.put("huishou/add", this::huishou);
        api.put("xpaddress/list", this::addressList);
        api.put("xpaddress/create", r -> saveAddress(r, new Address(id(), r.me.id)));
        api.put("xpaddress/reset", r -> saveAddress(r, myAddress(r)));
        // myAddress() throws for an unknown address or another client's address, so only the
        // caller's own address is removed.
        api.put("xpaddress/del", r -> { addresses.remove(myAddress(r).id); r.info = "删除成功"; return null; });
        api.put("xpspus/get", this::spu);
        api.put("banner/getlist", r -> banners());
        api.put("xporders/add", this::addOrder);
        api.put("xporders/clients_list", this::orderList);
        // The order is advanced before it is rendered, so reading details can itself move a paid
        // or started order on.
        api.put("xporders/details", r -> orderJson(advance(myOrder(r))));
        // Cancelling is allowed only while the order is unpaid (status 1).
        api.put("xporders/cancel", r -> move(r, 99, "订单已取消", 1));
        api.put("xporders/pay", this::pay);
        api.put("xporders/pay_status", this::payStatus);
        // Starting accepts status 4 or 5. move() stamps startDate because the target status is 6.
        api.put("xporders/start", r -> move(r, 6, "服务已开始", 4, 5));
        api.put("xporders/client_end", r -> move(r, 8, "服务结束成功", 6, 7));
        api.put("xporders/grade", this::grade);
        // move() runs first, so the reason is stored only when the 8 to 10 change was allowed.
        api.put("xporders/refund", r -> {
            Object res = move(r, 10, "退款申请已提交", 8);
            myOrder(r).reason = r.get("reason");
            return res;
        });
        api.put("xporders/unrefund", r -> move(r, 13, "已撤销退款申请", 10));
        api.put("xpniankatmps/list", this::cardTemplates);
        api.put("xpniankaorders/create", this::createCardOrder);
        api.put("xpniankas/get", this::myCards);
        api.put("xpniankas/getdefaultcard", this::defaultCard);
        // Only reports a coupon's value. coupon() rejects unknown or used codes, but only addOrder
        // marks a code as used.
        api.put("quan/get", r -> map("code", r.get("code"), "price", String.valueOf(coupon(r.need("code", "请输入优惠劵码")))));
        api.put("jifen/list", this::points);
        api.put("pay/prepay", this::prepay);

        // The threads are daemons, so an unstopped server does not keep the JVM alive.
        pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend");
            t.setDaemon(true);
            return t;
        });
        // Bound to loopback only. A backlog of 0 lets the system pick its default queue length.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        // HTTP is stopped first with no grace delay; shutdownNow then interrupts any handler
        // thread still running.
        http.stop(0);
        pool.shutdownNow();
    }

    /** The code the SMS gateway last sent to mobile, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** How many requests have been answered: the host waits until this stops moving. */
    public int served() {
        return served.get();
    }

    /* ---------------- HTTP ---------------- */

    private void serve(HttpExchange ex) throws IOException {
        try {
            // An absolute URI (proxy request) or a plain path: either way answer by path.
            String path = ex.getRequestURI().getRawPath();
            // For example, "/rest/app/xpclients/login" becomes "xpclients/login" (the prefix is 10
            // characters) and "/files/a.png" becomes "files/a.png". The raw path is used, so
            // percent escapes stay undecoded.
            path = path == null ? "" : path.startsWith("/rest/app/") ? path.substring(10) : path.replaceFirst("^/+", "");
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            // Body parameters are read after the query and overwrite any query parameter with the
            // same name.
            form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            Api a = api.get(path);
            Matcher zip = BUNDLE_ZIP.matcher(path);
            // API paths are checked first, then files/, then the bundle paths, then articles. A
            // path matching nothing gets 404.
            if (a != null) {
                send(ex, 200, "application/json;charset=utf-8", call(path, a, p).getBytes(UTF_8));
            } else if (path.startsWith("files/")) {
                file(ex, path.substring(6));
            } else if (BUNDLE_VERSION.matcher(path).matches()) {
                send(ex, 200, "text/plain", String.valueOf(cat.get("bundle_version").getAsInt()).getBytes(UTF_8));
            } else if (zip.matches() && zip.group(1).equals(zip.group(3))
                    && Integer.parseInt(zip.group(3)) == cat.get("bundle_version").getAsInt()
                    && Integer.parseInt(zip.group(2)) < Integer.parseInt(zip.group(3))) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>web " + zip.group(3)
                        + "</title></head><body><p>web bundle " + zip.group(3) + "</p></body></html>";
                send(ex, 200, "application/zip", zip(Map.of("index.html", html)));
            } else if (path.startsWith("xparticles/details") && cat.getAsJsonObject("articles").has(p.getOrDefault("id", ""))) {
                JsonObject art = cat.getAsJsonObject("articles").getAsJsonObject(p.get("id"));
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(art, "title")
                        + "</title></head><body><h3>" + str(art, "title") + "</h3><p>" + str(art, "body") + "</p></body></html>";
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(UTF_8));
            } else {
                send(ex, 404, "text/plain", ("not found: " + path).getBytes(UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            // The count rises only after the exchange is closed, so when the host sees served()
            // stop moving, every answer has been fully sent.
            ex.close();
            served.incrementAndGet();
        }
    }

    /**
     * Synchronized: handlers read and change the shared maps and counters, so only one API request
     * runs at a time.
     */
    private synchronized String call(String path, Api a, Map<String, String> p) {
        Map<String, Object> out = new LinkedHashMap<>();
        Req r = new Req(p);
        try {
            // A session needs the token to map to a client id equal to the client_id sent. A
            // missing token reads as "", which maps to nothing and fails with no_login.
            if (!OPEN.contains(path)) {
                String id = sessions.get(r.get("client_token"));
                if (id == null || !id.equals(r.get("client_id"))) {
                    throw new Fail("no_login", "登录已失效，请重新登录");
                }
                // Open paths leave r.me null, so their handlers must not use it.
                r.me = clients.get(id);
            }
            Object result = a.call(r);
            // A success is always code 200 with msg "ok". A Fail becomes code 400, with its msg
            // and its message as info.
            out.put("code", 200);
            out.put("msg", "ok");
            out.put("info", r.info);
            out.put("result", result == null ? map() : result);
        } catch (Fail f) {
            out.put("code", 400);
            out.put("msg", f.msg);
            out.put("info", f.getMessage());
            out.put("result", map());
        }
        return GSON.toJson(out);
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] b;
        synchronized (this) {
            // Any name ending in .apk gets the one cached download. An unknown .png name is drawn
            // on first request and kept in files, so later requests get the same bytes. Any other
            // unknown name is a 404.
            b = name.endsWith(".apk") ? apk() : files.get(name);
            if (b == null && name.endsWith(".png")) {
                files.put(name, b = png(name));
            }
        }
        if (b == null) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(UTF_8));
            return;
        }
        // A first byte of 0x89 is the PNG signature and 0xFF starts JPEG. Uploaded pictures are
        // stored as sent, so both can occur. The zipped apk falls to octet-stream.
        String type = b[0] == (byte) 0x89 ? "image/png" : b[0] == (byte) 0xFF ? "image/jpeg" : "application/octet-stream";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, type, b);
            return;
        }
        // AlvelixDownloader fetches blocks "bytes=a-b" and only accepts 206.
        String[] ab = range.substring(6).split("-", 2);
        // For a 1000-byte file, "bytes=0-499" gives 0-499/1000 and 500 bytes. "bytes=900-" and
        // "bytes=900-2000" both end at 999 and give 100 bytes.
        int from = Integer.parseInt(ab[0].trim());
        int to = ab[1].isBlank() ? b.length - 1 : Math.min(Integer.parseInt(ab[1].trim()), b.length - 1);
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        // Math.max keeps the end at or above the start, so copyOfRange is never asked for a
        // negative length.
        send(ex, 206, type, Arrays.copyOfRange(b, from, Math.max(from, to + 1)));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For sendResponseHeaders, -1 means no body follows, which an empty body needs. A positive
        // length sends a fixed-length response.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    /**
     * Splits "a=1&b" into a=1 and b="", URL-decoding both sides. A later duplicate key replaces an
     * earlier one.
     */
    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /* ---------------- account ---------------- */

    private Object cfgs() {
        // Works on a deep copy, so turning the ad image into a full URL never alters the
        // catalogue. Without the copy, each call would prefix file_base again.
        JsonObject app = cat.getAsJsonObject("app").deepCopy();
        for (String os : new String[]{"android", "ios"}) {
            JsonObject ad = app.getAsJsonObject(os).getAsJsonObject("ad");
            ad.addProperty("img", url(str(ad, "img")));
        }
        return app;
    }

    private Object sendCode(Req r) {
        String mobile = r.need("mobile", "请输入手机号码");
        // Accepts exactly 11 digits starting with 1.
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("err", "手机号码格式不正确");
        }
        // Always six digits with leading zeros: a draw of 4217 is sent as "004217".
        String code = String.format("%06d", random.nextInt(1000000));
        String req = id();
        smsByReq.put(req, new String[]{mobile, code});
        lastSms.put(mobile, code);
        System.out.println("[sms] " + mobile + " <- " + code);
        r.info = "短信验证码已发送";
        return map("req_id", req);
    }

    /**
     * The code must belong to this req_id and this mobile. A match consumes the entry, so each
     * code works once; a wrong code leaves it usable.
     */
    private void useCode(Req r, String mobile) {
        String[] sent = smsByReq.get(r.get("req_id"));
        if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(r.get("code"))) {
            throw new Fail("code_err", "验证码错误");
        }
        smsByReq.remove(r.get("req_id"));
    }

    private Object reg(Req r) {
        String mobile = r.need("mobile", "请输入手机号码");
        String name = r.need("name", "请输入姓名");
        String psw = r.need("psw", "请输入密码");
        // The duplicate check runs before useCode, so a refused registration leaves the SMS code
        // unspent.
        if (byMobile(mobile) != null) {
            throw new Fail("err", "该手机号已注册");
        }
        useCode(r, mobile);
        Client c = new Client(id(), mobile, psw, name);
        clients.put(c.id, c);
        r.info = "注册成功";
        return null;
    }

    private Object login(Req r) {
        Client c = byMobile(r.get("account"));
        if (c == null) {
            throw new Fail("no_account", "账号不存在");
        }
        if (!c.psw.equals(r.get("psw"))) {
            throw new Fail("psw_err", "密码错误");
        }
        // 16 random bytes give a 32-character token. Each login adds a new token and leaves
        // earlier ones valid.
        String token = hex(16);
        sessions.put(token, c.id);
        r.info = "登录成功";
        return map("client_id", c.id, "client_token", token, "client_name", c.name);
    }

    private Object resetPsw(Req r) {
        Client c = byMobile(r.need("mobile", "请输入手机号码"));
        if (c == null) {
            throw new Fail("no_account", "该手机号未注册");
        }
        String psw = r.need("psw", "请输入密码");
        useCode(r, c.mobile);
        c.psw = psw;
        r.info = "密码已重置";
        return null;
    }

    private Object changePsw(Req r) {
        if (!r.me.psw.equals(r.get("old_psw"))) {
            throw new Fail("psw_err", "原密码错误");
        }
        r.me.psw = r.need("new_psw", "请输入新密码");
        r.info = "修改成功";
        return null;
    }

    private Object profile(Client c) {
        // vip_type values are compared as strings. The client gets the highest one among their
        // cards, or "10" with no card.
        String vip = "10";
        for (Card card : cards.values()) {
            if (card.clientId.equals(c.id) && str(card.tmp, "vip_type").compareTo(vip) > 0) {
                vip = str(card.tmp, "vip_type");
            }
        }
        int score = 0;
        for (Order o : orders.values()) {
            // Points are the rounded order value of each order of this client that has been rated
            // (status 9).
            score += o.clientId.equals(c.id) && o.status == 9 ? o.points() : 0;
        }
        return map("client_name", c.name, "img", c.img, "vip_type", vip,
                "vip_type_txt", str(cat.getAsJsonObject("vip_types"), vip), "phone_numer", c.mobile, "sign", c.sign,
                "gender", c.gender, "gender_txt", c.gender.equals("1") ? "先生" : c.gender.equals("2") ? "女士" : "",
                "status_txt", "正常", "score", score);
    }

    // "" leaves a field as it was; img is a Base64 picture, served back under the URL it gets.
    private Object resetProfile(Req r) {
        String gender = r.get("gender");
        // Gender and picture are both checked before any field is assigned, so a refused request
        // leaves the profile unchanged.
        if (!gender.isEmpty() && !gender.equals("1") && !gender.equals("2")) {
            throw new Fail("err", "性别有误");
        }
        byte[] img = r.get("img").isEmpty() ? null : picture(r.get("img"));
        Client c = r.me;
        c.name = r.get("client_name").isEmpty() ? c.name : r.get("client_name");
        c.sign = r.get("sign").isEmpty() ? c.sign : r.get("sign");
        c.gender = gender.isEmpty() ? c.gender : gender;
        if (img != null) {
            // A fresh id in the name gives each upload its own file and URL.
            String name = "avatar_" + c.id + "_" + id() + ".png";
            files.put(name, img);
            c.img = url(name);
        }
        r.info = "修改成功";
        return null;
    }

    private Object bindDevice(Req r) {
        r.me.deviceId = r.need("device_id", "设备号为空");
        r.me.deviceType = r.get("device_type");
        r.info = "绑定成功";
        return null;
    }

    private Object huishou(Req r) {
        // picture() refuses data ImageIO cannot read, so only readable images are stored and
        // served.
        byte[] img = picture(r.need("img", "请先拍照"));
        String name = "huishou_" + r.me.id + "_" + id() + ".png";
        files.put(name, img);
        r.info = "提交成功，回收员将尽快与您联系";
        return map("img", url(name));
    }

    /* ---------------- addresses ---------------- */

    private Object addressList(Req r) {
        List<Object> items = new ArrayList<>();
        for (Address a : addresses.values()) {
            if (a.clientId.equals(r.me.id)) {
                // Inserting at index 0 reverses insertion order, so the newest address comes
                // first. The same pattern in the order and points lists puts the newest first.
                items.add(0, map("address_id", a.id, "name", a.name, "mobile", a.mobile, "address", a.address,
                        "plate", a.plate, "xy", a.xy));
            }
        }
        return map("rs_count", String.valueOf(items.size()), "items", items);
    }

    /**
     * All four required fields are checked before the address is changed or stored. A new address
     * is put in the map only when every check passes.
     */
    private Object saveAddress(Req r, Address a) {
        String name = r.need("name", "请填写联系人");
        String mobile = r.need("mobile", "请填写联系电话");
        String address = r.need("address", "请选择服务地址");
        a.plate = r.need("plate", "请填写门牌号");
        a.name = name;
        a.mobile = mobile;
        a.address = address;
        a.xy = r.get("xy");
        addresses.put(a.id, a);
        r.info = "保存成功";
        return map("address_id", a.id);
    }

    private Address myAddress(Req r) {
        Address a = addresses.get(r.get("address_id"));
        if (a == null || !a.clientId.equals(r.me.id)) {
            throw new Fail("err", "地址不存在");
        }
        return a;
    }

    /* ---------------- catalogue ---------------- */

    private JsonObject service(String tag) {
        JsonObject s = cat.getAsJsonObject("services").getAsJsonObject(tag);
        if (s == null) {
            throw new Fail("err", "服务不存在");
        }
        return s;
    }

    private Object spu(Req r) {
        String tag = r.get("spu_tag");
        JsonObject s = service(tag);
        Map<String, Object> res = map("name", str(s, "name"), "tag", tag);
        for (String k : new String[]{"detail", "fuwufanwei", "fuwubiaozun", "fuwuliucheng", "caozuofangfa",
                "changjianwenti", "fuwugongju"}) {
            res.put(k, str(s, k));
        }
        List<String> imgs = new ArrayList<>();
        s.getAsJsonArray("imgs").forEach(e -> imgs.add(url(e.getAsString())));
        res.put("imgs", imgs);
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("skus")) {
            JsonObject k = e.getAsJsonObject();
            double price = k.get("price").getAsDouble();
            int count = k.get("count").getAsInt();
            // A price of 0 reads "面议". Otherwise the price goes through money(), loses a trailing
            // ".0", and gets "元/" plus the unit: 45.0 gives "45元/…" and 45.5 gives "45.5元/…". The
            // SKU's count is both the default and the minimum quantity.
            rows.add(map("name", str(k, "name"), "price", price,
                    "priceDesc", price == 0 ? "面议" : money(price).replaceAll("\\.0$", "") + "元/" + str(k, "unit"),
                    "comment", str(k, "comment"), "sku_tag", str(k, "sku_tag"), "defaultNum", count, "baseNum", count,
                    "maxNum", 999, "noOrder", s.has("noOrder") ? s.get("noOrder").getAsInt() : 0,
                    "baodi", k.get("baodi").getAsInt()));
        }
        res.put("priceData", rows);
        return res;
    }

    private Object banners() {
        List<Object> items = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            items.add(map("url", str(b, "url"), "title", str(b, "title"), "imgurl", url(str(b, "img"))));
        }
        return map("rs_count", items.size(), "items", items);
    }

    /* ---------------- orders ---------------- */

    private Object addOrder(Req r) {
        String spu = r.get("spu_id");
        JsonObject s = service(spu);
        // A service marked noOrder 1 is shown but can't be ordered here.
        if (s.has("noOrder") && s.get("noOrder").getAsInt() == 1) {
            throw new Fail("err", "该服务请电话预约");
        }
        JsonObject sku = null;
        // Every SKU is scanned, so if two share a tag, the last one wins.
        for (JsonElement e : s.getAsJsonArray("skus")) {
            sku = str(e.getAsJsonObject(), "sku_tag").equals(r.get("sku_id")) ? e.getAsJsonObject() : sku;
        }
        if (sku == null) {
            throw new Fail("err", "请选择服务项目");
        }
        // Anything but 1 to 6 digits counts as 0, which then fails the minimum check. With a count
        // of 2, "1" and "abc" are both refused.
        int num = r.get("num").matches("\\d{1,6}") ? Integer.parseInt(r.get("num")) : 0;
        if (num < sku.get("count").getAsInt()) {
            throw new Fail("err", "数量需要大于等于" + sku.get("count").getAsInt());
        }
        Order o = new Order(id(), r.me.id, spu, str(s, "name"), sku, num);
        o.address = r.need("address", "请选择服务地址");
        o.start = r.need("expect_start_date", "请选择上门服务时间");
        o.xy = r.get("xy");
        o.yueDate = r.get("yue_date").equals("1") ? "上午" : r.get("yue_date").equals("2") ? "下午" : r.get("yue_date");
        o.msg = r.get("msg");
        String cardId = r.get("card_id");
        String code = r.get("coupon");
        // A card order is paid in full by one use of the card: its price is 0 and it starts at
        // status 3, skipping payment. It cannot be combined with a coupon.
        if (!cardId.isEmpty()) {
            Card card = cards.get(cardId);
            if (card == null || !card.clientId.equals(r.me.id)) {
                throw new Fail("err", "年卡不存在");
            }
            Integer left = card.uses.get(spu);
            if (left == null) {
                throw new Fail("err", "该服务不能使用年卡");
            } else if (left == 0) {
                throw new Fail("err", "年卡次数已用完");
            } else if (card.expire.compareTo(LocalDate.now().toString()) < 0) {
                throw new Fail("err", "年卡已过期");
            } else if (!code.isEmpty()) {
                throw new Fail("err", "年卡与优惠券不能同时使用");
            }
            card.uses.put(spu, left - 1);
            o.cardId = cardId;
            o.price = 0;
            o.payType = "nianka";
            o.payDate = now();
            o.status = 3;   // paid with the card: no payment step
        } else if (!code.isEmpty()) {
            // The coupon value is taken off the full value, but never below 0. The code is then
            // marked used, so a second order with it fails in coupon().
            o.price = Math.max(0, o.value - coupon(code));
            o.coupon = code;
            usedCoupons.add(code);
        }
        orders.put(o.id, o);
        r.info = "订单添加成功";
        return map("order_id", o.id);
    }

    private Object orderList(Req r) {
        // The filter is a comma list of statuses. An empty order_status fills it with each status
        // some order holds at this point.
        Set<String> want = new HashSet<>(Arrays.asList(r.get("order_status").split(",")));
        if (r.get("order_status").isEmpty()) {
            orders.values().forEach(o -> want.add(String.valueOf(o.status)));
        }
        List<Object> items = new ArrayList<>();
        for (Order o : orders.values()) {
            // advance() runs on each of this client's orders as it is filtered, so listing also
            // moves orders on, and the status matched is the new one.
            if (o.clientId.equals(r.me.id) && want.contains(String.valueOf(advance(o).status))) {
                items.add(0, orderJson(o));
            }
        }
        return map("rs_count", String.valueOf(items.size()), "items", items);
    }

    private Order myOrder(Req r) {
        Order o = orders.get(r.get("order_id"));
        if (o == null || !o.clientId.equals(r.me.id)) {
            throw new Fail("err", "订单不存在");
        }
        return o;
    }

    // The back office and the worker act on their own: each read moves a paid order to a matched
    // cleaner (3 -> 4) and a started one to awaiting confirmation (6 -> 7).
    private Order advance(Order o) {
        if (o.status == 3) {
            // Cleaners are dealt in catalogue order: with 3 cleaners, the 1st, 4th and 7th
            // assignments go to the first one.
            JsonObject w = cat.getAsJsonArray("cleaners").get(dispatched++ % cat.getAsJsonArray("cleaners").size()).getAsJsonObject();
            o.sellerId = str(w, "id");
            o.seller = str(w, "name");
            o.cleanerAge = str(w, "age");
            o.sendDate = now();
            o.status = 4;
        } else if (o.status == 6) {
            o.status = 7;
        }
        return o;
    }

    private Object orderJson(Order o) {
        String count = "";
        // The count is the cleaner's catalogue order count plus this server's ended orders for
        // that cleaner (status 8 or above, except cancelled 99). For example, 120 plus 2 gives
        // "122". With no cleaner yet, it is "".
        if (!o.sellerId.isEmpty()) {
            int n = 0;
            for (JsonElement e : cat.getAsJsonArray("cleaners")) {
                n += str(e.getAsJsonObject(), "id").equals(o.sellerId) ? e.getAsJsonObject().get("orders").getAsInt() : 0;
            }
            for (Order x : orders.values()) {
                n += x.sellerId.equals(o.sellerId) && x.status >= 8 && x.status != 99 ? 1 : 0;
            }
            count = String.valueOf(n);
        }
        return map("order_id", o.id, "order_title", o.spuName, "buyer_id", o.clientId, "buyer", clients.get(o.clientId).name,
                "seller_id", o.sellerId, "seller", o.seller, "cleaner_age", o.cleanerAge, "cleaner_order_count", count,
                "status", String.valueOf(o.status), "spu_id", o.spu, "sku_id", o.sku, "spu_name", o.spuName,
                "address", o.address, "expect_startdate", o.start, "yue_date", o.yueDate, "expect_enddate", "",
                "price", money(o.price), "total_price", money(o.value), "num", String.valueOf(o.num),
                "pay_type", o.payType, "create_date", o.created, "failed_date", "", "pay_date", o.payDate,
                "send_date", o.sendDate, "receive_date", o.startDate, "end_date", o.endDate, "order_type", "service",
                "order_details", o.skuName, "score", o.score, "level_msg", o.msg, "commend", o.commend,
                "start_local_x_y", o.xy, "end_local_x_y", "", "unit_price", (int) Math.round(o.unit),
                "is_nianka_order", o.cardId.isEmpty() ? 0 : 1);
    }

    private Object move(Req r, int to, String info, int... from) {
        Order o = myOrder(r);
        // from lists the only statuses the order may be in. Anything else is refused without a
        // change.
        if (Arrays.stream(from).noneMatch(s -> s == o.status)) {
            throw new Fail("err", "当前订单状态不能进行此操作");
        }
        o.status = to;
        // Reaching 6 stamps the start time and reaching 8 the end time. Other moves keep both.
        o.startDate = to == 6 ? now() : o.startDate;
        o.endDate = to == 8 ? now() : o.endDate;
        r.info = info;
        return map("status", String.valueOf(to));
    }

    private Object grade(Req r) {
        String score = r.get("score");
        // The score is checked before the order is looked up. move() then allows rating only from
        // status 8. The points in the message are the rounded order value, so 150.4 gives 150.
        if (!score.matches("[1-5]")) {
            throw new Fail("err", "评分应为1到5星");
        }
        Order o = myOrder(r);
        move(r, 9, "评价成功，获得" + o.points() + "积分", 8);
        o.score = score;
        o.commend = r.get("commend");
        return map("status", "9");
    }

    // The pay report of the app: pay_status 2 paid, 3 failed. A card order id grants the card.
    private Object pay(Req r) {
        String status = r.get("pay_status");
        if (!status.equals("2") && !status.equals("3")) {
            throw new Fail("err", "支付状态有误");
        }
        // Card-order ids and service-order ids come from the same counter, so an id matches at
        // most one kind. A failed report (3) on a card order changes nothing.
        CardOrder co = cardOrders.get(r.get("order_id"));
        if (co != null && co.clientId.equals(r.me.id)) {
            if (co.cardId != null) {
                throw new Fail("err", "订单已支付");
            }
            if (status.equals("2")) {
                grant(co);
            }
            r.info = status.equals("2") ? "支付成功，年卡已开通" : "支付失败已记录";
            return null;
        }
        Order o = myOrder(r);
        // Only an unpaid order takes a report. A success moves it to 2, and it waits there until
        // pay_status confirms it.
        if (o.status != 1) {
            throw new Fail("err", "订单不是待支付状态");
        }
        if (status.equals("2")) {
            paid(o, r.get("pay_type"));
        }
        r.info = status.equals("2") ? "支付成功，等待确认" : "支付失败已记录";
        return null;
    }

    private void paid(Order o, String payType) {
        o.status = 2;
        o.payType = payType;
        o.payDate = now();
    }

    private Object payStatus(Req r) {
        Order o = myOrder(r);
        // This is the confirmation the app polls for: 1 answers unpaid, 99 cancelled, 2 becomes 3.
        // Any later status is returned unchanged.
        if (o.status == 1) {
            throw new Fail("unpaid", "订单尚未支付");
        } else if (o.status == 99) {
            throw new Fail("err", "订单已取消");
        }
        o.status = o.status == 2 ? 3 : o.status;
        r.info = "支付成功";
        return map("status", String.valueOf(o.status));
    }

    /* ---------------- cards, coupons, points ---------------- */

    private JsonObject template(String id) {
        for (JsonElement e : cat.getAsJsonArray("card_templates")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("err", "年卡不存在");
    }

    private Object cardTemplates(Req r) {
        List<Object> res = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("card_templates")) {
            JsonObject t = e.getAsJsonObject();
            // An empty category lists every template. Each template's services are looked up, so a
            // template naming an unknown service fails the whole list.
            if (r.get("category").isEmpty() || str(t, "category").equals(r.get("category"))) {
                List<Object> data = new ArrayList<>();
                for (JsonElement d : t.getAsJsonArray("data")) {
                    JsonObject u = d.getAsJsonObject();
                    data.add(map("spu_id", str(u, "spu_id"), "name", str(service(str(u, "spu_id")), "name"),
                            "num", str(u, "num"), "comment", str(u, "comment")));
                }
                res.add(map("nianketmp_id", str(t, "id"), "name", str(t, "name"), "price", str(t, "price"),
                        "img", url(str(t, "img")), "data", data));
            }
        }
        return res;
    }

    private Object createCardOrder(Req r) {
        JsonObject t = template(r.get("niankatmp_id"));
        // Creating a card order takes no payment. The card only exists once pay reports status 2
        // for this id.
        CardOrder co = new CardOrder(id(), r.me.id, t);
        cardOrders.put(co.id, co);
        r.info = "年卡订单已创建";
        return map("niankaorder_id", co.id, "price", str(t, "price"));
    }

    private void grant(CardOrder co) {
        JsonObject t = co.tmp;
        // The card's cleaner is chosen in turn by how many cards exist so far, separately from the
        // order dispatch counter.
        JsonObject w = cat.getAsJsonArray("cleaners").get(cards.size() % cat.getAsJsonArray("cleaners").size()).getAsJsonObject();
        // The card expires valid_days after today, written as yyyy-MM-dd. Each service in the
        // template starts with its full number of uses.
        Card card = new Card(id(), co.clientId, t, LocalDate.now().plusDays(t.get("valid_days").getAsInt()).toString(), str(w, "name"));
        for (JsonElement d : t.getAsJsonArray("data")) {
            card.uses.put(str(d.getAsJsonObject(), "spu_id"), d.getAsJsonObject().get("num").getAsInt());
        }
        cards.put(card.id, card);
        co.cardId = card.id;
    }

    private Object myCards(Req r) {
        List<Object> res = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.clientId.equals(r.me.id)) {
                List<Object> data = new ArrayList<>();
                for (JsonElement d : c.tmp.getAsJsonArray("data")) {
                    String spu = str(d.getAsJsonObject(), "spu_id");
                    // Uses left are sent both as a string (num) and as a number (no_use_num).
                    data.add(map("name", str(service(spu), "name"), "num", String.valueOf(c.uses.get(spu)),
                            "comment", str(d.getAsJsonObject(), "comment"), "default_card_id", c.id,
                            "no_use_num", c.uses.get(spu)));
                }
                res.add(map("nianka_id", c.id, "name", str(c.tmp, "name"), "price", str(c.tmp, "price"),
                        "img", url(str(c.tmp, "img")), "expireDate", c.expire, "server_name", c.serverName,
                        "server_time", str(c.tmp, "server_time"), "data", data));
            }
        }
        return res;
    }

    // The client's best card (highest vip type) that still has uses left and has not expired.
    private Object defaultCard(Req r) {
        Card best = null;
        for (Card c : cards.values()) {
            boolean usable = c.clientId.equals(r.me.id) && c.expire.compareTo(LocalDate.now().toString()) >= 0
                    && c.uses.values().stream().anyMatch(n -> n > 0);
            // vip_type is compared as a string. Among equal types, the first card in creation
            // order is kept.
            if (usable && (best == null || str(c.tmp, "vip_type").compareTo(str(best.tmp, "vip_type")) > 0)) {
                best = c;
            }
        }
        if (best == null) {
            throw new Fail("no_card", "您还没有可用的年卡");
        }
        return map("card_id", best.id);
    }

    private int coupon(String code) {
        // coupons maps a code to its value. Unknown and already used codes both throw, so the
        // caller only ever gets a usable value.
        JsonElement price = cat.getAsJsonObject("coupons").get(code);
        if (price == null) {
            throw new Fail("err", "优惠劵码无效");
        } else if (usedCoupons.contains(code)) {
            throw new Fail("err", "该优惠劵已使用");
        }
        return price.getAsInt();
    }

    // Points come from the client's ended orders: 8 can still be collected by rating (0), 9 has them (1).
    private Object points(Req r) {
        List<Object> items = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.clientId.equals(r.me.id) && (o.status == 8 || o.status == 9)) {
                items.add(0, map("spu_name", o.spuName, "create_date", o.created, "total_price", String.valueOf(o.points()),
                        "status", o.status == 9 ? 1 : 0, "order_id", o.id));
            }
        }
        return map("rs_count", String.valueOf(items.size()), "items", items);
    }

    /* ---------------- payment server ---------------- */

    private Object prepay(Req r) {
        // Only WeChat is accepted. The order must be this client's, still unpaid, and of type
        // nianka or service.
        if (!r.get("pay_type").equals("weixin")) {
            throw new Fail("err", "暂不支持该支付方式");
        }
        String id = r.get("order_id");
        if (r.get("order_type").equals("nianka")) {
            CardOrder co = cardOrders.get(id);
            if (co == null || !co.clientId.equals(r.me.id)) {
                throw new Fail("err", "订单不存在");
            } else if (co.cardId != null) {
                throw new Fail("err", "订单已支付");
            }
        } else if (r.get("order_type").equals("service")) {
            if (myOrder(r).status != 1) {
                throw new Fail("err", "订单不是待支付状态");
            }
        } else {
            throw new Fail("err", "订单类型有误");
        }
        JsonObject wx = cat.getAsJsonObject("wechat");
        String prepayId = "wx" + hex(14);
        String nonce = hex(16);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The parameters are joined in key order with the merchant key appended last, then hashed
        // with upper-case MD5 (md5 below). This is WeChat Pay's app signing scheme. The prepay id
        // is "wx" plus 28 hex characters.
        String sign = md5("appid=" + str(wx, "app_id") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + str(wx, "partner_id") + "&prepayid=" + prepayId + "&timestamp=" + time + "&key=" + str(wx, "key"));
        r.info = "预支付订单已生成";
        return map("params", map("app_id", str(wx, "app_id"), "partner_id", str(wx, "partner_id"),
                "prepay_id", prepayId, "nonce_str", nonce, "time_stamp", time, "package_value", "Sign=WXPay", "sign", sign));
    }

    /* ---------------- generated files ---------------- */

    private byte[] png(String name) {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low byte of the name's hash, so the same name always gets the
        // same flat 320×160 colour.
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private byte[] apk() {
        String v = str(cat.getAsJsonObject("app").getAsJsonObject("android"), "v");
        // Built once and kept. ZipOutputStream stamps entries with the current time, so a rebuild
        // could change the bytes between two range requests of one download.
        return apk != null ? apk : (apk = zip(Map.of("version.txt", v, "readme.txt", "app download, version " + v + "\n")));
    }

    private static byte[] zip(Map<String, String> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue().getBytes(UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] picture(String base64) {
        try {
            // The MIME decoder skips line breaks inside the Base64 text. The decoded bytes are
            // kept as sent only if ImageIO can read them as an image.
            byte[] b = Base64.getMimeDecoder().decode(base64);
            if (ImageIO.read(new ByteArrayInputStream(b)) != null) {
                return b;
            }
        } catch (IllegalArgumentException | IOException e) {
            // not a picture
        }
        throw new Fail("err", "图片数据有误");
    }

    /* ---------------- helpers ---------------- */

    private String url(String file) {
        // Catalogue file names become full URLs under file_base; serve() answers those under
        // files/.
        return str(cat, "file_base") + file;
    }

    private Client byMobile(String mobile) {
        for (Client c : clients.values()) {
            if (c.mobile.equals(mobile)) {
                return c;
            }
        }
        return null;
    }

    private String id() {
        // One counter gives ids to clients, addresses, orders, card orders, cards, SMS requests
        // and file names. The first id is 1001, and two ids never repeat within an instance.
        return String.valueOf(++nextId);
    }

    /**
     * Returns two lowercase hex characters per random byte: 16 bytes give 32 characters.
     */
    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            // Upper-case hex, as the payment signature uses.
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) {
                out.append(String.format("%02X", x));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String money(double d) {
        // Rounds to cents: 12.345 gives 12.35 and 50 gives "50.0". spu() trims that trailing ".0".
        return String.valueOf(Math.round(d * 100) / 100.0);
    }

    private static String str(JsonObject o, String key) {
        // A missing key and a JSON null both read as "", so callers never get null.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * Takes alternating keys and values. A LinkedHashMap keeps them in the given order, so the
     * JSON fields come out in that order.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /* ---------------- types ---------------- */

    private interface Api {
        Object call(Req r);
    }

    /**
     * Wraps one request's parameters. me is the session's client, set only for non-open paths.
     * info is the success message handlers may replace.
     */
    private static class Req {
        final Map<String, String> p;
        Client me;
        String info = "操作成功";

        Req(Map<String, String> p) {
            this.p = p;
        }

        String get(String key) {
            return p.getOrDefault(key, "");
        }

        /**
         * A value that is only whitespace counts as missing, but the untrimmed value is returned.
         */
        String need(String key, String info) {
            if (get(key).trim().isEmpty()) {
                throw new Fail("err", info);
            }
            return get(key);
        }
    }

    /**
     * msg is the machine-readable code the app gets in "msg", such as no_login. The exception
     * message is the text sent as "info".
     */
    private static class Fail extends RuntimeException {
        final String msg;

        Fail(String msg, String info) {
            super(info);
            this.msg = msg;
        }
    }

    private static class Client {
        final String id;
        String mobile, psw, name, gender = "", sign = "", img = "", deviceType = "", deviceId = "";

        Client(String id, String mobile, String psw, String name) {
            this.id = id;
            this.mobile = mobile;
            this.psw = psw;
            this.name = name;
        }
    }

    private static class Address {
        final String id, clientId;
        String name, mobile, address, plate, xy;

        Address(String id, String clientId) {
            this.id = id;
            this.clientId = clientId;
        }
    }

    private static class Order {
        /**
         * price is what the client owes. value is the full SKU price times quantity, which also
         * sets the points. status starts at 1, unpaid.
         */
        final String id, clientId, spu, spuName, sku, skuName, created = now();
        final int num;
        final double unit, value;
        double price;
        int status = 1;
        String address = "", xy = "", start = "", yueDate = "", msg = "", cardId = "", coupon = "", payType = "",
                payDate = "", sendDate = "", startDate = "", endDate = "", sellerId = "", seller = "", cleanerAge = "",
                score = "", commend = "", reason = "";

        Order(String id, String clientId, String spu, String spuName, JsonObject sku, int num) {
            this.id = id;
            this.clientId = clientId;
            this.spu = spu;
            this.spuName = spuName;
            this.sku = str(sku, "sku_tag");
            this.skuName = str(sku, "name");
            this.num = num;
            this.unit = sku.get("price").getAsDouble();
            // Rounded to cents: a unit of 33.33 times 3 gives 99.99.
            this.value = Math.round(unit * num * 100) / 100.0;
            this.price = value;
        }

        /**
         * One point per yuan of full value, rounded: 150.4 gives 150. A coupon or a card does not
         * lower the points.
         */
        int points() {
            return (int) Math.round(value);
        }
    }

    private static class CardOrder {
        final String id, clientId;
        final JsonObject tmp;
        String cardId;    // set once paid

        CardOrder(String id, String clientId, JsonObject tmp) {
            this.id = id;
            this.clientId = clientId;
            this.tmp = tmp;
        }
    }

    private static class Card {
        final String id, clientId, expire, serverName;
        final JsonObject tmp;
        final Map<String, Integer> uses = new LinkedHashMap<>();   // spu id -> uses left

        Card(String id, String clientId, JsonObject tmp, String expire, String serverName) {
            this.id = id;
            this.clientId = clientId;
            this.tmp = tmp;
            this.expire = expire;
            this.serverName = serverName;
        }
    }
}
