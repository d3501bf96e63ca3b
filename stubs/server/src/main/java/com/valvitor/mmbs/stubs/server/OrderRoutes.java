// Stand-in for the app's backend (not the real server): a member's orders: placing and paying them, their list, cancelling, receiving, refunds, and comments on what was bought.
package com.valvitor.mmbs.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class OrderRoutes {
    static final int WAIT_PAY = 1;
    static final int PAID = 2;
    static final int DISPATCHED = 3;
    static final int FINISHED = 4;
    static final int REFUNDED = 5;
    static final int CANCELLED = 6;

    private interface OrderChange {
        void apply(JsonObject order, JsonObject main, Request r);
    }

    private OrderRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.on("order/create", r -> {
            JsonObject user = r.requireUser();
            JsonObject body = r.json() != null && r.json().isJsonObject() ? r.json().getAsJsonObject() : new JsonObject();
            synchronized (store) {
                return create(store, user, body);
            }
        });
        server.on("order/payByBalance", r -> {
            synchronized (store) {
                JsonObject order = own(store, r);
                JsonObject main = order.getAsJsonObject("orderMain");
                if (main.get("status").getAsInt() != WAIT_PAY) {
                    throw ApiError.fail("该订单不需要支付");
                }
                JsonObject wallet = CartRoutes.wallet(store, r.requireUser());
                long due = CartRoutes.num(main, "waitPayMoney");
                if (CartRoutes.num(wallet, "availableMoney") < due) {
                    throw ApiError.fail("账户零钱不足");
                }
                wallet.addProperty("availableMoney", CartRoutes.num(wallet, "availableMoney") - due);
                main.addProperty("shopGold", CartRoutes.num(main, "shopGold") + due);
                paid(main, "零钱支付");
                JsonObject answer = new JsonObject();
                answer.addProperty("orderCode", StubServer.str(main, "orderCode"));
                return answer;
            }
        });
        server.on("order/checkOrderPayStatus", r -> {
            int status = own(store, r).getAsJsonObject("orderMain").get("status").getAsInt();
            if (status == WAIT_PAY || status == CANCELLED) {
                throw ApiError.fail(status == WAIT_PAY ? "订单未支付" : "订单已取消");
            }
            return null;
        });
        server.on("order/getOrderList", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            String type = r.param("type") == null ? "all" : r.param("type");
            List<JsonObject> orders = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : store.list("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    JsonObject main = order.getAsJsonObject("orderMain");
                    if (memberId.equals(StubServer.str(main, "memberId")) && ofType(store, memberId, order, type)) {
                        orders.add(order.deepCopy());
                    }
                }
            }
            orders.sort((a, b) -> StubServer.str(b.getAsJsonObject("orderMain"), "createDate")
                    .compareTo(StubServer.str(a.getAsJsonObject("orderMain"), "createDate")));
            return StubServer.page(orders, r, null);
        });

        server.on("order/getOrderCount", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            JsonObject count = new JsonObject();
            String[][] types = {{"waitPay", "wait-pay"}, {"waitShip", "paid"}, {"hasComplete", "dispatched"}, {"waitComment", "comment"}};
            synchronized (store) {
                for (String[] type : types) {
                    int n = 0;
                    for (JsonElement e : store.list("orders")) {
                        JsonObject order = e.getAsJsonObject();
                        n += memberId.equals(StubServer.str(order.getAsJsonObject("orderMain"), "memberId")) && ofType(store, memberId, order, type[1]) ? 1 : 0;
                    }
                    count.addProperty(type[0], n);
                }
                int open = 0;
                for (JsonElement e : store.list("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    open += memberId.equals(StubServer.str(order.getAsJsonObject("orderMain"), "memberId")) && openRefund(order) != null ? 1 : 0;
                }
                count.addProperty("afterSales", open);
            }
            return count;
        });

        change(server, store, "order/cancel", false, (order, main, r) -> {
            if (main.get("status").getAsInt() != WAIT_PAY) {
                throw ApiError.fail("该订单不能取消");
            }
            // What the order took goes back: stock, change, subsidy and the coupon.
            for (JsonElement e : order.getAsJsonArray("products")) {
                JsonObject sku = held(store, e.getAsJsonObject());
                if (sku != null) {
                    sku.addProperty("stock", sku.get("stock").getAsInt() + e.getAsJsonObject().get("quantity").getAsInt());
                }
            }
            JsonObject wallet = CartRoutes.wallet(store, r.requireUser());
            wallet.addProperty("availableMoney", CartRoutes.num(wallet, "availableMoney") + CartRoutes.num(main, "shopGold"));
            wallet.addProperty("availableTicket", CartRoutes.num(wallet, "availableTicket") + CartRoutes.num(main, "ticket"));
            JsonObject owned = CartRoutes.owned(store, StubServer.str(main, "memberId"), StubServer.str(main, "couponId"));
            if (owned != null) {
                owned.addProperty("status", 0);
            }
            status(main, CANCELLED, "已取消");
        });
        change(server, store, "order/remindShip", false, (order, main, r) -> {
            if (main.get("status").getAsInt() != PAID || main.get("pickUpStatus").getAsInt() != 0) {
                throw ApiError.fail("该订单不需要发货");
            }
            String today = CartRoutes.now().substring(0, 10);
            if (today.equals(StubServer.str(main, "remindDate"))) {
                throw ApiError.fail("今天已经提醒过卖家了");
            }
            main.addProperty("remindDate", today);
        });
        change(server, store, "order/finish", false, (order, main, r) -> {
            if (main.get("status").getAsInt() != DISPATCHED || openRefund(order) != null) {
                throw ApiError.fail("该订单不能确认收货");
            }
            status(main, FINISHED, "已完成");
        });
        change(server, store, "order/applyRefundMoney", false, (order, main, r) -> apply(order, main, r, 1));
        change(server, store, "order/applyRefundGoods", false, (order, main, r) -> apply(order, main, r, 2));
        change(server, store, "order/cancelRefund", false, (order, main, r) -> {
            JsonObject refund = openRefund(order);
            if (refund == null || refund.get("refundStatus").getAsInt() != 0) {
                throw ApiError.fail("该退款不能撤销");
            }
            refundStatus(refund, 4, "已撤销");
        });
        change(server, store, "order/addRefundExpress", false, (order, main, r) -> {
            JsonObject refund = openRefund(order);
            if (refund == null || refund.get("refundStatus").getAsInt() != 1) {
                throw ApiError.fail("卖家同意退货后才能寄回");
            }
            String name = r.param("expressName") == null ? "" : r.param("expressName").trim();
            String code = r.param("expressCode") == null ? "" : r.param("expressCode").trim();
            if (name.isEmpty() || !code.matches("[A-Za-z0-9]{6,30}")) {
                throw ApiError.fail("请填写正确的快递公司和单号");
            }
            refund.addProperty("refundExpressName", name);
            refund.addProperty("refundExpressCode", code);
            refundStatus(refund, 2, "商品已寄回，待卖家收货");
        });
        change(server, store, "order/agreeRefund", true, (order, main, r) -> {
            JsonObject refund = openRefund(order);
            if (refund == null || refund.get("refundStatus").getAsInt() != 0) {
                throw ApiError.fail("没有待处理的退款");
            }
            if (refund.get("refundType").getAsInt() == 2) {
                refundStatus(refund, 1, "卖家已同意退货，请寄回商品并填写快递单号");
            } else {
                refunded(store, order, refund);
            }
        });
        change(server, store, "order/receiveRefundGoods", true, (order, main, r) -> {
            JsonObject refund = openRefund(order);
            if (refund == null || refund.get("refundStatus").getAsInt() != 2) {
                throw ApiError.fail("买家还没有寄回商品");
            }
            refunded(store, order, refund);
        });
        server.on("order/getRefundList", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            List<JsonObject> refunds = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : store.list("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    if (memberId.equals(StubServer.str(order.getAsJsonObject("orderMain"), "memberId")) && order.has("refundOrder")) {
                        refunds.add(order.getAsJsonObject("refundOrder").deepCopy());
                    }
                }
            }
            refunds.sort((a, b) -> StubServer.str(b, "createDate").compareTo(StubServer.str(a, "createDate")));
            return StubServer.page(refunds, r, null);
        });
        server.on("order/getRefundDetail", r -> {
            String memberId = StubServer.str(r.requireUser(), "id");
            synchronized (store) {
                for (JsonElement e : store.list("orders")) {
                    JsonObject order = e.getAsJsonObject();
                    JsonObject refund = order.has("refundOrder") ? order.getAsJsonObject("refundOrder") : null;
                    if (refund != null && StubServer.str(refund, "refundId").equals(r.param("refundId"))
                            && memberId.equals(StubServer.str(order.getAsJsonObject("orderMain"), "memberId"))) {
                        return refund.deepCopy();
                    }
                }
            }
            throw ApiError.fail("退款不存在");
        });

        server.on("order/getOrderWaitCommentList", r -> StubServer.page(commentLines(store, r, false), r, null));
        server.on("order/getOrderCommentList", r -> StubServer.page(commentLines(store, r, true), r, null));
        change(server, store, "order/saveComment", false, (order, main, r) -> {
            JsonObject line = commentable(store, order, r);
            if (comment(store, StubServer.str(main, "memberId"), StubServer.str(line, "order1Id")) != null) {
                throw ApiError.fail("该商品已经评价过了");
            }
            int score = StubServer.intParam(r, "descScore", 0);
            if (score < 10 || score > 50) {
                throw ApiError.fail("请为商品打分");
            }
            JsonObject user = r.requireUser();
            JsonObject comment = newComment(r);
            comment.addProperty("productId", StubServer.str(line, "productId"));
            comment.addProperty("shopId", StubServer.str(order, "shopId"));
            comment.addProperty("memberId", StubServer.str(user, "id"));
            comment.addProperty("order1Id", StubServer.str(line, "order1Id"));
            comment.addProperty("nickName", StubServer.str(user, "nickname"));
            comment.addProperty("headImage", StubServer.str(user, "avatar"));
            comment.addProperty("properties", StubServer.str(line, "properties"));
            comment.addProperty("descScore", score);
            comment.add("addToComment", null);
            store.add("comments", comment);
        });
        change(server, store, "order/addComment", false, (order, main, r) -> {
            JsonObject line = commentable(store, order, r);
            JsonObject comment = comment(store, StubServer.str(main, "memberId"), StubServer.str(line, "order1Id"));
            if (comment == null) {
                throw ApiError.fail("请先评价该商品");
            }
            if (comment.has("addToComment") && comment.get("addToComment").isJsonObject()) {
                throw ApiError.fail("已经追加过评价了");
            }
            JsonObject more = newComment(r);
            more.addProperty("day", days(StubServer.str(comment, "commentDate"), StubServer.str(more, "commentDate")));
            comment.add("addToComment", more);
        });
    }

    /**
     * A change of the order in the "orderCode" field, by its buyer, or with bySeller by the staff
     * of its shop; answers the order's code.
     */
    private static void change(StubServer server, Store store, String path, boolean bySeller, OrderChange change) {
        server.on(path, r -> {
            JsonObject user = r.requireUser();
            synchronized (store) {
                JsonObject order = find(store, r.param("orderCode"));
                JsonObject main = order == null ? null : order.getAsJsonObject("orderMain");
                boolean allowed = order != null && (bySeller
                        ? ("4".equals(StubServer.str(user, "memberType")) || "1".equals(StubServer.str(user, "isSeller")))
                        && StubServer.str(user, "shopId").equals(StubServer.str(order, "shopId"))
                        : StubServer.str(user, "id").equals(StubServer.str(main, "memberId")));
                if (!allowed) {
                    throw ApiError.fail("订单不存在");
                }
                change.apply(order, main, r);
            }
            return null;
        });
    }

    private static JsonObject find(Store store, String orderCode) {
        for (JsonElement e : store.list("orders")) {
            if (StubServer.str(e.getAsJsonObject().getAsJsonObject("orderMain"), "orderCode").equals(orderCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The caller's own order of the "orderCode" parameter or body field. */
    private static JsonObject own(Store store, Request r) {
        String code = r.param("orderCode");
        if (code == null && r.json() != null && r.json().isJsonObject()) {
            code = StubServer.str(r.json().getAsJsonObject(), "orderCode");
        }
        JsonObject order = find(store, code);
        if (order == null || !StubServer.str(r.requireUser(), "id").equals(StubServer.str(order.getAsJsonObject("orderMain"), "memberId"))) {
            throw ApiError.fail("订单不存在");
        }
        return order;
    }

    /**
     * Places the order of the body (PayActivity's map): prices from the SKUs, the member's
     * reduction, the shop's reduce rule, the subsidy, a coupon and the change used. Takes stock,
     * change, subsidy and the coupon, and the lines out of the cart. Paid at once when the change
     * covers all.
     */
    private static JsonObject create(Store store, JsonObject user, JsonObject body) {
        Map<JsonObject, Integer> skus = CartRoutes.skuAmounts(store, body.get("products"), !body.has("activityType"));
        if (skus.isEmpty()) {
            throw ApiError.fail("请选择产品");
        }
        String shopId = StubServer.str(skus.keySet().iterator().next(), "shopId");
        for (Map.Entry<JsonObject, Integer> e : skus.entrySet()) {
            if (!shopId.equals(StubServer.str(e.getKey(), "shopId"))) {
                throw ApiError.fail("一次只能购买同一门店的产品");
            }
            if (e.getValue() > e.getKey().get("stock").getAsInt()) {
                throw ApiError.fail("库存不足：" + StubServer.str(e.getKey(), "name"));
            }
        }
        String memberId = StubServer.str(user, "id");
        int pickUp = body.has("pickUpStatus") ? body.get("pickUpStatus").getAsInt() : 1;
        JsonObject address = store.find("addresses", "addressId", StubServer.str(body, "addressId"));
        if (pickUp == 0 && (address == null || !memberId.equals(StubServer.str(address, "memberId")))) {
            throw ApiError.fail("请选择收货地址");
        }
        JsonObject shop = store.find("shops", "shopId", shopId);
        if (shop != null && shop.get("shopType").getAsInt() == 99) {
            throw ApiError.fail("此店未开放交易，请前往附近的门店咨询");
        }

        long productMoney = CartRoutes.retailTotal(skus);
        int ratio = 100;
        for (JsonElement e : store.list("memberRatios")) {
            if (e.getAsJsonObject().get("memberType").getAsInt() == user.get("memberType").getAsInt()) {
                ratio = e.getAsJsonObject().get("ratio").getAsInt();
            }
        }
        long discount = productMoney * (100 - ratio) / 100 + CartRoutes.reduceDiscount(store, skus);
        JsonObject wallet = CartRoutes.wallet(store, user);
        long ticket = Math.min(CartRoutes.subsidy(skus), CartRoutes.num(wallet, "availableTicket"));
        String couponId = StubServer.str(body, "couponId");
        long couponMoney = 0;
        JsonObject owned = null;
        if (!couponId.isEmpty()) {
            owned = CartRoutes.owned(store, memberId, couponId);
            JsonObject coupon = store.find("coupons", "couponId", couponId);
            if (owned == null || owned.get("status").getAsInt() != 0 || coupon == null || !CartRoutes.usable(coupon, skus)) {
                throw ApiError.fail("优惠券不可用");
            }
            couponMoney = CartRoutes.num(coupon, "cost");
        }
        long total = Math.max(0, productMoney - discount - ticket - couponMoney - BargainRoutes.activityCut(store, memberId, body, skus));
        long shopGold = CartRoutes.num(body, "shopGold");
        if (shopGold < 0 || shopGold > total) {
            throw ApiError.fail("零钱金额不正确");
        }
        if (shopGold > CartRoutes.num(wallet, "availableMoney")) {
            throw ApiError.fail("账户零钱不足");
        }

        JsonArray lines = new JsonArray();
        List<String> skuIds = new ArrayList<>();
        for (Map.Entry<JsonObject, Integer> e : skus.entrySet()) {
            JsonObject sku = e.getKey();
            held(store, sku).addProperty("stock", sku.get("stock").getAsInt() - e.getValue());
            skuIds.add(StubServer.str(sku, "skuId"));
            JsonObject line = line(sku, StubServer.str(sku, "name"), e.getValue(), CartRoutes.num(sku, "retailPrice"));
            line.addProperty("skuId", StubServer.str(sku, "skuId"));
            line.addProperty("productId", StubServer.str(sku, "productId"));
            line.addProperty("instantRelationId", StubServer.str(sku, "instantRelationId"));
            lines.add(line);
        }
        // The chosen gift rides on the first line; the shop gives what its stock allows.
        JsonArray gifts = body.getAsJsonArray("fullGifts");
        for (int i = 0; gifts != null && i < gifts.size(); i++) {
            JsonObject gift = gifts.get(i).getAsJsonObject();
            int quantity = (int) Math.min(CartRoutes.num(gift, "quantity"), CartRoutes.num(gift, "stock"));
            if (quantity > 0) {
                lines.get(0).getAsJsonObject().getAsJsonArray("presents").add(line(gift, StubServer.str(gift, "skuTitle"), quantity, 0));
            }
        }
        wallet.addProperty("availableMoney", CartRoutes.num(wallet, "availableMoney") - shopGold);
        wallet.addProperty("availableTicket", CartRoutes.num(wallet, "availableTicket") - ticket);
        if (owned != null) {
            owned.addProperty("status", 1);
        }
        CartRoutes.removeFromCart(store, memberId, skuIds);

        String code = "D" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.randomInt(10000);
        JsonObject main = new JsonObject();
        main.addProperty("orderCode", code);
        main.addProperty("memberId", memberId);
        main.addProperty("createDate", CartRoutes.now());
        main.addProperty("buyerRemark", StubServer.str(body, "remark"));
        main.addProperty("sellerRemark", "");
        main.addProperty("contact", address == null ? StubServer.str(user, "nickname") : StubServer.str(address, "contacts"));
        main.addProperty("phone", address == null ? StubServer.str(user, "phone") : StubServer.str(address, "phone"));
        for (String field : new String[]{"province", "city", "district", "detail"}) {
            main.addProperty(field, pickUp == 0 ? StubServer.str(address, field) : "");
        }
        main.addProperty("pickUpStatus", pickUp);
        main.addProperty("pickUpShipStatus", 0);
        main.addProperty("orderType", body.has("activityType") ? body.get("activityType").getAsInt() : 0);
        main.addProperty("totalProductMoney", productMoney);
        main.addProperty("discountMoney", discount);
        main.addProperty("ticket", ticket);
        main.addProperty("discountCoupon", couponMoney);
        main.addProperty("couponId", couponId);
        main.addProperty("freight", 0);
        main.addProperty("totalMoney", total);
        main.addProperty("shopGold", shopGold);
        main.addProperty("payMoney", shopGold);
        main.addProperty("waitPayMoney", total - shopGold);
        main.addProperty("payTypeStr", "");
        status(main, WAIT_PAY, "待付款");
        if (total == shopGold) {
            paid(main, shopGold > 0 ? "零钱支付" : "无需支付");
        }
        JsonObject order = new JsonObject();
        order.addProperty("shopId", shopId);
        order.add("orderMain", main);
        order.add("products", lines);
        store.add("orders", order);
        BargainRoutes.ordered(store, memberId, body, main);

        JsonObject answer = new JsonObject();
        answer.addProperty("orderCode", code);
        return answer;
    }

    /** What holds the stock of an SKU or order line: the flash sale it was sold in, else the SKU. */
    private static JsonObject held(Store store, JsonObject o) {
        String relationId = StubServer.str(o, "instantRelationId");
        return relationId.isEmpty() ? store.find("skus", "skuId", StubServer.str(o, "skuId")) : store.find("activityRelations", "activityRelationId", relationId);
    }

    private static JsonObject line(JsonObject from, String title, int quantity, long price) {
        JsonObject line = new JsonObject();
        line.addProperty("order1Id", Store.randomHex(6));
        line.addProperty("skuTitle", title);
        line.addProperty("thumb", StubServer.str(from, "thumb"));
        line.addProperty("properties", price == 0 ? "赠品" : StubServer.str(from, "properties"));
        line.addProperty("quantity", quantity);
        line.addProperty("pickUpQuantity", 0);
        line.addProperty("refundGoodsQuantity", 0);
        line.addProperty("waitPickUpQuantity", quantity);
        line.addProperty("price", price);
        line.addProperty("realPrice", price);
        line.add("presents", new JsonArray());
        return line;
    }

    private static void paid(JsonObject main, String payType) {
        main.addProperty("payMoney", CartRoutes.num(main, "totalMoney"));
        main.addProperty("waitPayMoney", 0);
        main.addProperty("payDate", CartRoutes.now());
        main.addProperty("payTypeStr", payType);
        status(main, PAID, main.get("pickUpStatus").getAsInt() == 1 ? "待提货" : "待发货");
    }

    private static void status(JsonObject main, int status, String text) {
        main.addProperty("status", status);
        main.addProperty("orderStatusStr", text);
    }

    private static boolean ofType(Store store, String memberId, JsonObject order, String type) {
        int status = order.getAsJsonObject("orderMain").get("status").getAsInt();
        switch (type) {
            case "wait-pay":
                return status == WAIT_PAY;
            case "paid":
                return status == PAID;
            case "dispatched":
                return status == DISPATCHED;
            case "service":
                return order.has("refundOrder");
            case "comment":
                if (status == FINISHED) {
                    for (JsonElement line : order.getAsJsonArray("products")) {
                        if (line.getAsJsonObject().has("skuId") && comment(store, memberId, StubServer.str(line.getAsJsonObject(), "order1Id")) == null) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                return true;
        }
    }

    /** The order's refund that is neither refunded (3) nor cancelled (4). */
    private static JsonObject openRefund(JsonObject order) {
        JsonObject refund = order.has("refundOrder") ? order.getAsJsonObject("refundOrder") : null;
        return refund != null && refund.get("refundStatus").getAsInt() < 3 ? refund : null;
    }

    /** Money (1) while the goods wait to be sent, goods (2) once sent or received; one open refund at a time. */
    private static void apply(JsonObject order, JsonObject main, Request r, int type) {
        int status = main.get("status").getAsInt();
        if (type == 1 ? status != PAID : status != DISPATCHED && status != FINISHED) {
            throw ApiError.fail(type == 1 ? "该订单不能申请退款" : "该订单不能申请退货");
        }
        if (openRefund(order) != null) {
            throw ApiError.fail("该订单已在退款中");
        }
        String reason = r.param("reason") == null ? "" : r.param("reason").trim();
        if (reason.isEmpty()) {
            throw ApiError.fail(type == 1 ? "请填写退款原因" : "请填写退货原因");
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("refundId", Store.randomHex(8));
        refund.addProperty("orderCode", StubServer.str(main, "orderCode"));
        refund.addProperty("refundType", type);
        refund.addProperty("refundReason", reason);
        refund.addProperty("applyRefundMoney", CartRoutes.num(main, "payMoney"));
        refund.addProperty("refundMoney", 0);
        refund.addProperty("createDate", CartRoutes.now());
        refundStatus(refund, 0, type == 1 ? "退款申请待卖家处理" : "退货申请待卖家处理");
        order.add("refundOrder", refund);
    }

    private static void refundStatus(JsonObject refund, int status, String text) {
        refund.addProperty("refundStatus", status);
        refund.addProperty("refundStatusStr", text);
    }

    /** The paid money goes back to the buyer's change, and the order is refunded. */
    private static void refunded(Store store, JsonObject order, JsonObject refund) {
        JsonObject main = order.getAsJsonObject("orderMain");
        JsonObject buyer = store.find("users", "id", StubServer.str(main, "memberId"));
        long money = CartRoutes.num(refund, "applyRefundMoney");
        if (buyer != null) {
            JsonObject wallet = CartRoutes.wallet(store, buyer);
            wallet.addProperty("availableMoney", CartRoutes.num(wallet, "availableMoney") + money);
        }
        refund.addProperty("refundMoney", money);
        refund.addProperty("refundRemark", "已退回零钱");
        refundStatus(refund, 3, "已退款");
        status(main, REFUNDED, "已退款");
    }

    private static JsonObject comment(Store store, String memberId, String order1Id) {
        for (JsonElement e : store.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (memberId.equals(StubServer.str(c, "memberId")) && order1Id.equals(StubServer.str(c, "order1Id"))) {
                return c;
            }
        }
        return null;
    }

    /** The finished order's product line of the "order1Id" field, with the content checked. */
    private static JsonObject commentable(Store store, JsonObject order, Request r) {
        if (order.getAsJsonObject("orderMain").get("status").getAsInt() != FINISHED) {
            throw ApiError.fail("订单完成后才能评价");
        }
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject line = e.getAsJsonObject();
            if (line.has("skuId") && StubServer.str(line, "order1Id").equals(r.param("order1Id"))) {
                if (r.param("content") == null || r.param("content").trim().isEmpty()) {
                    throw ApiError.fail("请输入评价内容");
                }
                return line;
            }
        }
        throw ApiError.fail("订单中没有该商品");
    }

    private static JsonObject newComment(Request r) {
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", Store.randomHex(6));
        comment.addProperty("commentDate", CartRoutes.now());
        comment.addProperty("content", r.param("content").trim());
        comment.addProperty("reply", "");
        comment.addProperty("praiseCount", 0);
        comment.add("praiseMembers", new JsonArray());
        comment.add("images", new JsonArray());
        return comment;
    }

    private static long days(String from, String to) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return TimeUnit.MILLISECONDS.toDays(format.parse(to).getTime() - format.parse(from).getTime());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The member's lines of finished orders, commented or still to comment, as MyCommentModel. */
    private static List<JsonObject> commentLines(Store store, Request r, boolean commented) {
        String memberId = StubServer.str(r.requireUser(), "id");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("orders")) {
                JsonObject main = e.getAsJsonObject().getAsJsonObject("orderMain");
                if (!memberId.equals(StubServer.str(main, "memberId")) || main.get("status").getAsInt() != FINISHED) {
                    continue;
                }
                for (JsonElement l : e.getAsJsonObject().getAsJsonArray("products")) {
                    JsonObject line = l.getAsJsonObject();
                    JsonObject comment = line.has("skuId") ? comment(store, memberId, StubServer.str(line, "order1Id")) : null;
                    if (!line.has("skuId") || (comment != null) != commented) {
                        continue;
                    }
                    JsonObject sku = store.find("skus", "skuId", StubServer.str(line, "skuId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("skuId", StubServer.str(line, "skuId"));
                    row.addProperty("productId", StubServer.str(line, "productId"));
                    row.addProperty("productImage", StubServer.str(line, "thumb"));
                    row.addProperty("orderCode", StubServer.str(main, "orderCode"));
                    row.addProperty("order1Id", StubServer.str(line, "order1Id"));
                    row.addProperty("properties", StubServer.str(line, "properties"));
                    row.addProperty("skuTitle", StubServer.str(line, "skuTitle"));
                    row.addProperty("quantity", line.get("quantity").getAsInt());
                    row.addProperty("commentStatus", comment == null ? 0 : comment.has("addToComment") && comment.get("addToComment").isJsonObject() ? 2 : 1);
                    row.addProperty("realPrice", CartRoutes.num(line, "realPrice"));
                    row.addProperty("marketPrice", sku == null ? 0 : CartRoutes.num(sku, "marketPrice"));
                    rows.add(row);
                }
            }
        }
        return rows;
    }
}
