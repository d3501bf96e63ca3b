// Stand-in for the app's backend (not the real server): answers the app's Retrofit calls from an in-memory Store.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: returns the answer's data (null allowed) or throws an ApiError. */
    public interface Handler {
        Object handle(Request request);
    }

    /** An answer sent as it is (a file), not in the RequestResult shape. */
    static final class Raw {
        final String mType;
        final byte[] mBytes;

        Raw(String type, byte[] bytes) {
            mType = type;
            mBytes = bytes;
        }
    }

    private interface ShopEdit {
        void apply(Request request, JsonObject shop);
    }

    private static final String TIME = "([01]\\d|2[0-3]):[0-5]\\d";

    private final Gson mGson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<String, String> mCaptchas = new ConcurrentHashMap<>();
    private final Store mStore = Store.fromSeed();
    private HttpServer mServer;
    private ExecutorService mExecutor;

    private StubServer() {
        ShopStatRoutes.register(this, mStore);
        FamilyRoutes.register(this, mStore);
        BalanceRoutes.register(this, mStore);
        ProductRoutes.register(this, mStore);
        FamilyMemberRoutes.register(this, mStore);
        OrderPickUpRoutes.register(this, mStore);
        UploadRoutes.register(this, mStore);
        ShopProductEditRoutes.register(this, mStore);
        MessageRoutes.register(this, mStore);
        TicketRoutes.register(this, mStore);
        CategoryRoutes.register(this, mStore);
        PageRoutes.register(this, mStore);
        MeRoutes.register(this, mStore);
        BargainRoutes.register(this, mStore);
        UserRoutes.register(this, mStore);
        CartRoutes.register(this, mStore);
        OrderRoutes.register(this, mStore);
        GroupRoutes.register(this, mStore);
        ShopAdminRoutes.register(this, mStore);
        AdRoutes.register(this, mStore);
        on("login", r -> {
            String password = r.param("password");
            JsonObject user = mStore.find("users", "phone", r.param("username"));
            JsonObject wechatUser = mStore.find("users", "unionId", r.param("username"));
            if (user == null && wechatUser != null && UserRoutes.md5(r.param("username")).equals(password)) {
                // WeChat: the unionid, with its md5 as the password
                user = wechatUser;
            } else if (password != null && password.matches("\\d{6}")) {
                // an SMS code
                if (!checkCaptcha(r.param("username"), password)) {
                    throw ApiError.fail("验证码错误");
                }
                if (user == null) {
                    throw ApiError.fail("该手机号未注册");
                }
            } else if (user == null || str(user, "password").isEmpty() || !str(user, "password").equals(password)) {
                throw ApiError.fail("用户名或密码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", mStore.newToken(str(user, "id")));
            return data;
        });
        on("user/getUserInfo", r -> publicUser(r.requireUser()));
        on("shop/getShopInfo", r -> {
            JsonObject shop = mStore.find("shops", "shopId", r.param("shopId"));
            if (shop == null) {
                throw ApiError.fail("门店不存在");
            }
            return shop;
        });
        on("shop/getShopDirect", r -> {
            JsonArray shops = mStore.list("shops");
            if (shops.size() == 0) {
                throw ApiError.fail("门店不存在");
            }
            return shops.get(0);
        });
        shopEdit("shop/update-slogan", (r, shop) -> {
            String slogan = notEmpty(r.param("slogan"));
            if (slogan.codePointCount(0, slogan.length()) > 100) {
                throw ApiError.fail("签名不能超过100字");
            }
            shop.addProperty("slogan", slogan);
        });
        shopEdit("shop/update-name", (r, shop) -> shop.addProperty("shopName", notEmpty(r.param("name"))));
        shopEdit("shop/update-phone", (r, shop) -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("\\d{1,12}")) {
                throw ApiError.fail("联系方式格式不正确");
            }
            shop.addProperty("phone", phone);
        });
        shopEdit("shop/update-open-time", (r, shop) -> {
            String from = r.param("fromTime");
            String to = r.param("toTime");
            if (from == null || to == null || !from.matches(TIME) || !to.matches(TIME) || from.compareTo(to) >= 0) {
                throw ApiError.fail("营业时间不正确");
            }
            shop.addProperty("shopHours", from + "-" + to);
        });
        shopEdit("shop/update-avatar", (r, shop) -> shop.addProperty("thumbUrl", notEmpty(r.param("avatar"))));
        shopEdit("shop/update-images", (r, shop) -> {
            JsonArray images = new JsonArray();
            for (String url : (r.param("images") == null ? "" : r.param("images")).split(",")) {
                if (!url.trim().isEmpty()) {
                    images.add(url.trim());
                }
            }
            shop.add("images", images);
        });
    }

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.mExecutor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.mServer.setExecutor(s.mExecutor);
        s.mServer.createContext("/api/", s::serve);
        s.mServer.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api/";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    public Store store() {
        return mStore;
    }

    /** Makes a fresh 6-digit SMS code for the phone and prints it to the log in place of sending it. */
    public String makeCaptcha(String phone) {
        String code = String.format("%06d", Store.randomInt(1000000));
        mCaptchas.put(phone, code);
        System.out.println("[stub-server] captcha for " + phone + ": " + code);
        return code;
    }

    public boolean checkCaptcha(String phone, String code) {
        return code != null && code.equals(mCaptchas.get(phone));
    }

    void on(String path, Handler handler) {
        if (mRoutes.put(path, handler) != null) {
            throw new IllegalStateException("two handlers for " + path);
        }
    }

    private void shopEdit(String path, ShopEdit edit) {
        on(path, r -> {
            JsonObject user = r.requireUser();
            JsonObject shop = mStore.find("shops", "shopId", str(user, "shopId"));
            if (!user.has("memberType") || user.get("memberType").getAsInt() != 4 || shop == null) {
                throw ApiError.fail("无权修改门店");
            }
            synchronized (mStore) {
                edit.apply(r, shop);
            }
            return null;
        });
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        JsonObject result = new JsonObject();
        int code = 0;
        String message = "";
        JsonElement data = JsonNull.INSTANCE;
        try {
            // "a/*" answers every "a/<id>"
            Handler handler = mRoutes.containsKey(path) ? mRoutes.get(path) : mRoutes.get(path.replaceAll("/[^/]*$", "/*"));
            if (handler == null) {
                throw new ApiError(404, "接口不存在: " + path);
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] raw = readAll(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonElement json = null;
            if (type.contains("json") && !body.trim().isEmpty()) {
                json = new JsonParser().parse(body);
            } else if (type.contains("x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            JsonObject user = mStore.find("users", "id", mStore.userIdOf(ex.getRequestHeaders().getFirst("token")));
            Object answer = handler.handle(new Request(ex.getRequestMethod(), path, params, json, user, raw, type));
            if (answer instanceof Raw) {
                send(ex, ((Raw) answer).mType, ((Raw) answer).mBytes);
                return;
            }
            synchronized (mStore) {
                data = answer instanceof JsonElement ? ((JsonElement) answer).deepCopy() : mGson.toJsonTree(answer);
            }
        } catch (ApiError e) {
            code = e.code();
            message = e.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 1;
            message = "服务器错误";
        }
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        send(ex, "application/json; charset=utf-8", mGson.toJson(result).getBytes(StandardCharsets.UTF_8));
        System.out.println("[stub-server] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + code);
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static int intParam(Request r, String name, int fallback) {
        String value = r.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /**
     * One page of the items in the app's PaginationEntity shape (list, ex, total, totalPage, page),
     * from the request's 1-based pageOffset and its pageSize.
     */
    static JsonObject page(List<? extends JsonElement> items, Request r, JsonElement ex) {
        int page = Math.max(1, intParam(r, "pageOffset", 1));
        int size = Math.max(1, intParam(r, "pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            list.add(items.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.add("ex", ex);
        result.addProperty("total", items.size());
        result.addProperty("totalPage", (items.size() + size - 1) / size);
        result.addProperty("page", page);
        return result;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String notEmpty(String value) {
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.fail("内容不能为空");
        }
        return value;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
