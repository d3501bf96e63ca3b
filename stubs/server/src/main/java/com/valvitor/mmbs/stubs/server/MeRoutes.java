// Stand-in for the app's backend (not the real server): the 我的 tab's pages of the logged-in user: wallet and profit logs,
// collections, footprints, the follow-us code, daily sign-in, the upgrade exam and the bank card under review.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class MeRoutes {
    /** Points of one sign-in: this much a day of the run, up to a week. */
    private static final int SIGN_SCORE = 5;
    private static final int SIGN_MAX_DAYS = 7;
    /** Share of right answers, in percent, that passes the exam. */
    private static final int PASS_PERCENT = 80;
    private static final int CARD_PENDING = 0;
    private static final int CARD_BOUND = 1;

    private MeRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("balance/getMyBalanceLogs", r -> StubServer.page(logs(store, "moneyLogs", id(r.requireUser())), r, null));
        server.on("balance/getMyProfitLogs", r -> StubServer.page(logs(store, "profitLogs", id(r.requireUser())), r, null));
        server.on("achievement/getMemberProfitByMonth", r -> {
            String userId = id(r.requireUser());
            String month = r.param("month");
            if (month == null || !month.matches("\\d{4}-(0[1-9]|1[0-2])")) {
                throw ApiError.fail("月份格式不正确");
            }
            long money = 0;
            int count = 0;
            for (JsonObject log : mine(store, "profitLogs", userId)) {
                if (StubServer.str(log, "createDate").startsWith(month)) {
                    money += log.get("money").getAsLong();
                    count++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("month", month);
            data.addProperty("profitMoney", money);
            data.addProperty("count", count);
            return data;
        });

        server.on("collect/getCollectList", r -> collects(store, r, id(r.requireUser())));
        server.on("collect/addCollect", r -> {
            String userId = id(r.requireUser());
            String skuId = r.param("skuId");
            if (store.find("skus", "skuId", skuId) == null) {
                throw ApiError.fail("商品不存在");
            }
            if (collect(store, userId, skuId) == null) {
                JsonObject item = new JsonObject();
                item.addProperty("memberId", userId);
                item.addProperty("skuId", skuId);
                item.addProperty("createDate", now("yyyy-MM-dd HH:mm:ss"));
                store.add("collects", item);
            }
            return collects(store, r, userId);
        });
        server.on("collect/delCollect", r -> {
            String userId = id(r.requireUser());
            JsonObject item = collect(store, userId, r.param("skuId"));
            if (item == null) {
                throw ApiError.fail("未收藏该商品");
            }
            synchronized (store) {
                store.list("collects").remove(item);
            }
            return collects(store, r, userId);
        });
        server.on("product/addViewRecord", r -> {
            String userId = id(r.requireUser());
            if (!userId.equals(r.param("memberId"))) {
                throw ApiError.fail("无权记录");
            }
            if (store.find("skus", "skuId", r.param("skuId")) == null) {
                throw ApiError.fail("商品不存在");
            }
            JsonObject view = new JsonObject();
            view.addProperty("memberId", userId);
            view.addProperty("skuId", r.param("skuId"));
            view.addProperty("viewDate", now("yyyy-MM-dd HH:mm:ss"));
            store.add("viewHistory", view);
            return null;
        });
        server.on("product/getViewHistory", r -> {
            List<JsonObject> views = mine(store, "viewHistory", id(r.requireUser()));
            views.sort((a, b) -> StubServer.str(b, "viewDate").compareTo(StubServer.str(a, "viewDate")));
            Set<String> skuIds = new LinkedHashSet<>();
            for (JsonObject view : views) {
                skuIds.add(StubServer.str(view, "skuId"));
            }
            JsonArray datas = new JsonArray();
            for (String skuId : skuIds) {
                JsonObject sku = store.find("skus", "skuId", skuId);
                if (sku != null) {
                    datas.add(sku);
                }
            }
            JsonObject data = new JsonObject();
            data.add("datas", datas);
            return data;
        });
        server.on("user/getSubscribe", r -> {
            r.requireUser();
            JsonArray accounts = store.list("subscribe");
            if (accounts.size() == 0) {
                throw ApiError.fail("暂无公众号");
            }
            return accounts.get(0);
        });

        server.on("sign-in/stat", r -> {
            JsonObject user = r.requireUser();
            List<String> days = signDays(store, id(user));
            String month = now("yyyy-MM");
            JsonArray thisMonth = new JsonArray();
            for (String day : days) {
                if (day.startsWith(month)) {
                    thisMonth.add(day);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("todaySigned", days.contains(day(0)));
            data.addProperty("continuousDays", run(days, days.contains(day(0)) ? 0 : -1));
            data.addProperty("totalScore", score(user));
            data.add("days", thisMonth);
            return data;
        });
        server.on("score/signin", r -> {
            JsonObject user = r.requireUser();
            synchronized (store) {
                List<String> days = signDays(store, id(user));
                if (days.contains(day(0))) {
                    throw ApiError.fail("今天已签到");
                }
                int run = run(days, -1) + 1;
                int score = SIGN_SCORE * Math.min(run, SIGN_MAX_DAYS);
                JsonObject sign = new JsonObject();
                sign.addProperty("memberId", id(user));
                sign.addProperty("date", day(0));
                sign.addProperty("score", score);
                store.add("signIns", sign);
                user.addProperty("score", score(user) + score);
                JsonObject data = new JsonObject();
                data.addProperty("score", score);
                data.addProperty("continuousDays", run);
                return data;
            }
        });

        server.on("exam/getQuestions", r -> {
            r.requireUser();
            JsonArray questions = new JsonArray();
            for (JsonElement e : store.list("examQuestions")) {
                JsonObject question = e.getAsJsonObject().deepCopy();
                question.remove("answer");
                questions.add(question);
            }
            JsonObject data = new JsonObject();
            data.add("questions", questions);
            return data;
        });
        server.on("exam/submit", r -> {
            JsonObject user = r.requireUser();
            if (r.json() == null || !r.json().isJsonArray()) {
                throw ApiError.fail("请提交答案");
            }
            JsonArray questions = store.list("examQuestions");
            JsonArray answers = new JsonArray();
            int right = 0;
            for (JsonElement e : questions) {
                JsonObject question = e.getAsJsonObject();
                String given = "";
                for (JsonElement body : r.json().getAsJsonArray()) {
                    if (StubServer.str(question, "id").equals(StubServer.str(body.getAsJsonObject(), "questionId"))) {
                        given = StubServer.str(body.getAsJsonObject(), "answer");
                    }
                }
                boolean isRight = sorted(given).equals(sorted(StubServer.str(question, "answer")));
                right += isRight ? 1 : 0;
                JsonObject answer = new JsonObject();
                answer.addProperty("questionId", StubServer.str(question, "id"));
                answer.addProperty("right", isRight);
                answer.addProperty("correctSort", StubServer.str(question, "answer"));
                answers.add(answer);
            }
            boolean pass = right * 100 >= questions.size() * PASS_PERCENT;
            if (pass) {
                synchronized (store) {
                    user.addProperty("examPassed", true);
                    // Passing lifts a plain user to member.
                    if (user.get("memberType").getAsInt() == 0) {
                        JsonObject type = store.find("vipTypes", "vipType", "1");
                        user.addProperty("memberType", 1);
                        user.addProperty("memberTypeStr", StubServer.str(type, "vipTypeStr"));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("pass", pass);
            data.addProperty("correctCount", right);
            data.add("answers", answers);
            return data;
        });

        server.on("bank/list", r -> store.list("banks"));
        server.on("account/get", r -> {
            JsonObject account = store.find("accounts", "memberId", id(r.requireUser()));
            if (account == null) {
                throw ApiError.fail("未绑定银行卡");
            }
            String cardNo = StubServer.str(account, "cardNo");
            JsonObject data = new JsonObject();
            data.addProperty("bankName", StubServer.str(store.find("banks", "id", StubServer.str(account, "bankId")), "name"));
            data.addProperty("cardNo", "**** **** **** " + cardNo.substring(cardNo.length() - 4));
            data.addProperty("realName", StubServer.str(account, "realName"));
            data.addProperty("checkResult", StubServer.str(account, "checkResult"));
            data.addProperty("status", account.get("status").getAsInt());
            return data;
        });
        server.on("account/add", r -> {
            JsonObject user = r.requireUser();
            String phone = StubServer.str(user, "phone");
            if (phone.isEmpty() || !phone.equals(r.param("phone"))) {
                throw ApiError.fail("请先绑定手机");
            }
            if (!server.checkCaptcha(phone, r.param("checkNumber"))) {
                throw ApiError.fail("验证码错误");
            }
            String realName = r.param("realName") == null ? "" : r.param("realName").trim();
            if (realName.isEmpty()) {
                throw ApiError.fail("请输入持卡人姓名");
            }
            String cardNo = r.param("cardNo") == null ? "" : r.param("cardNo").replace(" ", "");
            if (!cardNo.matches("\\d{16,19}")) {
                throw ApiError.fail("银行卡号格式不正确");
            }
            if (store.find("banks", "id", r.param("bankId")) == null) {
                throw ApiError.fail("请选择银行");
            }
            synchronized (store) {
                JsonObject account = store.find("accounts", "memberId", id(user));
                if (account != null && account.get("status").getAsInt() == CARD_BOUND) {
                    throw ApiError.fail("已绑定银行卡");
                }
                if (account != null && account.get("status").getAsInt() == CARD_PENDING) {
                    throw ApiError.fail("银行卡正在审核中");
                }
                if (account == null) {
                    account = new JsonObject();
                    account.addProperty("memberId", id(user));
                    store.add("accounts", account);
                }
                account.addProperty("bankId", r.param("bankId"));
                account.addProperty("cardNo", cardNo);
                account.addProperty("realName", realName);
                account.addProperty("status", CARD_PENDING);
                account.addProperty("checkResult", "");
            }
            return null;
        });
    }

    private static String id(JsonObject user) {
        return StubServer.str(user, "id");
    }

    private static List<JsonObject> mine(Store store, String collection, String userId) {
        List<JsonObject> items = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list(collection)) {
                if (userId.equals(StubServer.str(e.getAsJsonObject(), "memberId"))) {
                    items.add(e.getAsJsonObject());
                }
            }
        }
        return items;
    }

    private static long sum(List<JsonObject> items, String field) {
        long sum = 0;
        for (JsonObject item : items) {
            sum += item.get(field).getAsLong();
        }
        return sum;
    }

    /** A money log, newest first, in the shape of a balance log entry: signed amount in payMoney. */
    private static List<JsonObject> logs(Store store, String collection, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject log : mine(store, collection, userId)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", StubServer.str(log, "id"));
            row.addProperty("typeStr", StubServer.str(log, "typeStr"));
            row.addProperty("remark", StubServer.str(log, "remark"));
            row.addProperty("createDate", StubServer.str(log, "createDate"));
            row.addProperty("payMoney", log.get("money").getAsLong());
            rows.add(row);
        }
        rows.sort((a, b) -> StubServer.str(b, "createDate").compareTo(StubServer.str(a, "createDate")));
        return rows;
    }

    private static JsonObject collect(Store store, String userId, String skuId) {
        for (JsonObject item : mine(store, "collects", userId)) {
            if (StubServer.str(item, "skuId").equals(skuId)) {
                return item;
            }
        }
        return null;
    }

    /** The user's collected SKUs, newest first, one page. */
    private static JsonObject collects(Store store, Request r, String userId) {
        List<JsonObject> items = mine(store, "collects", userId);
        items.sort((a, b) -> StubServer.str(b, "createDate").compareTo(StubServer.str(a, "createDate")));
        List<JsonObject> skus = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject sku = store.find("skus", "skuId", StubServer.str(item, "skuId"));
            if (sku != null) {
                skus.add(sku);
            }
        }
        return StubServer.page(skus, r, null);
    }

    private static List<String> signDays(Store store, String userId) {
        List<String> days = new ArrayList<>();
        for (JsonObject sign : mine(store, "signIns", userId)) {
            days.add(StubServer.str(sign, "date"));
        }
        return days;
    }

    /** How many days in a row, back from the given day offset (0 today, -1 yesterday), are signed. */
    private static int run(List<String> days, int from) {
        int run = 0;
        while (days.contains(day(from - run))) {
            run++;
        }
        return run;
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static long score(JsonObject user) {
        return user.has("score") ? user.get("score").getAsLong() : 0;
    }

    private static String sorted(String answer) {
        char[] chars = answer.toUpperCase().toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }
}
