/* Part of the backend stand-in (see Backend): takeaway shops, foods and takeaway orders. */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Apis.alipayOrder;
import static backend.Apis.list;
import static backend.Apis.now;
import static backend.Apis.time;
import static backend.Apis.pick;
import static backend.Apis.wxPrepay;

final class TakeawayApi {
    private TakeawayApi() {
    }

    static void register(Backend b) {
        Db db = b.db;

        // ---- takeaway shops of an industry: city, area, industry, labels, lat, lon, page, pagesize,
        // sortType (1 distance, 2 purchases, 3 recommended, 4 comments)
        b.on("POST", "/api/takeaway/StoreList", req -> {
            double lat = req.d("lat", 0), lon = req.d("lon", 0);
            String industry = req.s("industry"), label = req.s("labels");
            List<Map<String, Object>> shops = db.where("shops", r -> Db.num(r.get("state")) == 1
                    && (industry.isEmpty() || industry.equals(Db.text(r.get("classify"))))
                    && (label.isEmpty() || Arrays.asList(Db.text(r.get("labels")).split(",")).contains(label))
                    && HomeApi.inCity(r, req.s("city"), req.s("area")));
            int sort = req.i("sortType", 1);
            Comparator<Map<String, Object>> order = sort == 2
                    ? Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("sales")))
                    : sort == 3 ? Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("recommend")))
                    : sort == 4 ? Comparator.comparingInt((Map<String, Object> r) -> -db.where("comments",
                    c -> Db.eq(c.get("store_id"), r.get("id"))).size())
                    : Comparator.comparingDouble((Map<String, Object> r) -> HomeApi.distance(r, lat, lon));
            shops.sort(order);
            return Backend.ok(list(HomeApi.withDistance(Db.page(shops, req.i("page", 1), req.i("pagesize", 20)), lat, lon)));
        });

        // ---- a takeaway shop's menu: its minimum price, fee and sales, its foods (paged) and their categories
        b.on("GET", "/api/takeaway/GetStoreInfo", req -> {
            Map<String, Object> shop = db.find("shops", "id", req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            List<Map<String, Object>> foods = db.where("goods", r -> Db.eq(r.get("store_id"), shop.get("id"))
                    && Db.num(r.get("is_take_away")) == 1);
            foods.sort(BY_SORT);
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Map<String, Object> g : Db.page(foods, req.i("page", 1), req.i("pagesize", 20))) {
                goods.add(Db.row("id", g.get("id"), "goods_name", g.get("name"), "goods_img", g.get("img"),
                        "prevailing_price", Db.text(g.get("price")), "original_price", Db.text(g.get("original_price")),
                        "specification", Db.text(g.get("specification")), "take_away_classify", Db.num(g.get("take_away_classify"))));
            }
            List<Map<String, Object>> types = db.where("food_categories", r -> Db.eq(r.get("store_id"), shop.get("id")));
            types.sort(BY_SORT);
            return Backend.ok(Db.row("storeInfo", Db.row("up_to_send", Db.text(money(shop.get("send_price"))),
                            "shipping_price", Db.text(money(shop.get("delivery_fee"))), "market_count", Db.text(Db.num(shop.get("sales")))),
                    "getStoreGoods", goods, "getClassify", pick(types, "id", "name")));
        });

        // ---- the delivery fee of a shop to one of the user's addresses: store_id, user_id, consignee_id
        b.on("POST", "/api/takeawayOrder/DistributionFee", req -> {
            Map<String, Object> shop = db.find("shops", "id", req.s("store_id"));
            Map<String, Object> address = db.find("addresses", "id", req.s("consignee_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            if (address == null || Db.num(address.get("user_id")) != Apis.userId(req)) return Backend.fail(0, "请选择收货地址");
            return Backend.ok(Db.row("money", money(shop.get("delivery_fee"))));
        });

        // ---- checkout: goods=ID_NUM_SPEC|..., store_id, user_id, consignee_id, message, recommend_id
        b.on("POST", "/api/takeawayOrder/ConfirmOrder", req -> {
            int user = Apis.userId(req);
            if (db.find("users", "id", user) == null) return Backend.fail(0, "请先登录");
            Map<String, Object> shop = db.find("shops", "id", req.s("store_id"));
            if (shop == null || Db.num(shop.get("state")) != 1 || !"外卖".equals(Db.text(shop.get("classify")))) {
                return Backend.fail(0, "店铺不存在或已停业");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            int count = 0;
            for (String part : req.s("goods").split("\\|")) {
                if (part.trim().isEmpty()) continue;
                String[] idNumSpec = part.trim().split("_", 3);
                Map<String, Object> g = db.find("goods", "id", idNumSpec[0]);
                int num = idNumSpec.length > 1 ? Db.num(idNumSpec[1]) : 0;
                String spec = idNumSpec.length > 2 ? idNumSpec[2] : "";
                String specs = g == null ? "" : Db.text(g.get("specification"));
                if (g == null || !Db.eq(g.get("store_id"), shop.get("id")) || Db.num(g.get("is_take_away")) != 1 || num <= 0) {
                    return Backend.fail(0, "商品不存在");
                }
                if (!specs.isEmpty() && !Arrays.asList(specs.split(",")).contains(spec)) return Backend.fail(0, g.get("name") + "没有规格" + spec);
                items.add(Db.row("goods_id", g.get("id"), "goods_name", g.get("name"), "goods_img", g.get("img"),
                        "prevailing_price", Db.text(g.get("price")), "num", num, "specification", spec));
                total = total.add(BigDecimal.valueOf(Db.dbl(g.get("price"))).multiply(BigDecimal.valueOf(num)));
                count += num;
            }
            if (items.isEmpty()) return Backend.fail(0, "未选择任何商品");
            if (total.doubleValue() < money(shop.get("send_price"))) return Backend.fail(0, "未达到起送价格");
            Map<String, Object> address = db.find("addresses", "id", req.s("consignee_id"));
            if (address == null || Db.num(address.get("user_id")) != user) return Backend.fail(0, "请选择收货地址");
            double goodsMoney = total.setScale(2, RoundingMode.HALF_UP).doubleValue();
            double fee = money(shop.get("delivery_fee"));
            double pay = BigDecimal.valueOf(goodsMoney).add(BigDecimal.valueOf(fee)).doubleValue();
            Date created = new Date();
            Map<String, Object> order = db.insert("takeaway_orders", Db.row("user_id", user, "store_id", shop.get("id"),
                    "goods", items, "goodsTotal", count, "goods_money", goodsMoney, "distribution_money", fee, "pay_money", pay,
                    "consignee_id", address.get("id"), "name", address.get("name"), "phone", address.get("phone"),
                    "site", Db.text(address.get("site")) + Db.text(address.get("address")), "message", req.s("message"),
                    "recommend_id", req.s("recommend_id"), "status", 1, "payment_method", 0, "is_read", 0, "is_evaluate", 0,
                    "creation_time", time(created), "receiving_time", "", "distribution_time", "", "service_time", "",
                    "refund_time", "", "accomplish_time", ""));
            String orderNo = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(created) + order.get("id");
            order.put("order_no", orderNo);
            return Backend.ok(Db.row("order", Db.row("orderNo", orderNo, "pay_money", pay)));
        });

        // ---- payment requests for a takeaway order (order_no, body, subject, totalFee | fee); the amount is the order's
        b.on("POST", "/api/takeawayOrder/AliPaymentOrder", req -> {
            Map<String, Object> pay = payment(db, req, 2);
            if (pay == null) return Backend.fail(0, "订单不存在或已支付");
            return Backend.ok(alipayOrder(pay));
        });
        b.on("POST", "/api/takeawayOrder/WeChatPaymentOrder", req -> {
            Map<String, Object> pay = payment(db, req, 1);
            if (pay == null) return Backend.fail(0, "订单不存在或已支付");
            return Backend.ok(wxPrepay(pay));
        });

        // ---- my takeaway orders, newest first: user_id, page, pagesize
        b.on("GET", "/api/takeawayOrder/OrderList", req -> {
            int user = Apis.userId(req);
            List<Map<String, Object>> orders = db.where("takeaway_orders", r -> user > 0 && Db.num(r.get("user_id")) == user);
            orders.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("id"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : Db.page(orders, req.i("page", 1), req.i("pagesize", 10))) {
                Map<String, Object> shop = db.find("shops", "id", o.get("store_id"));
                out.add(Db.row("id", o.get("id"), "status", o.get("status"), "order_no", o.get("order_no"),
                        "store_name", shop == null ? "" : shop.get("store_name"), "store_logo", shop == null ? "" : shop.get("store_logo"),
                        "goodsTotal", Db.text(o.get("goodsTotal")), "pay_money", Db.text(o.get("pay_money")),
                        "creation_time", o.get("creation_time")));
            }
            return Backend.ok(out);
        });

        // ---- one takeaway order: order_id, type (1 the buyer's view)
        b.on("GET", "/api/takeawayOrder/OrderDetail", req -> {
            Map<String, Object> o = db.find("takeaway_orders", "id", req.s("order_id"));
            if (o == null) return Backend.fail(0, "订单不存在");
            Map<String, Object> shop = db.find("shops", "id", o.get("store_id"));
            Map<String, Object> data = pick(o, "id", "order_no", "name", "phone", "site", "message", "status", "is_evaluate",
                    "creation_time", "receiving_time", "distribution_time", "service_time", "refund_time", "accomplish_time");
            data.put("pay_money", Db.text(o.get("pay_money")));
            data.put("distribution_money", Db.text(o.get("distribution_money")));
            data.put("store_name", shop == null ? "" : shop.get("store_name"));
            data.put("store_logo", shop == null ? "" : Db.text(shop.get("store_logo")));
            data.put("store_phone", shop == null ? "" : shop.get("phone"));
            data.put("suser_id", shop == null ? 0 : Db.num(shop.get("user_id")));
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Object item : (List<?>) o.get("goods")) {
                @SuppressWarnings("unchecked") Map<String, Object> g = (Map<String, Object>) item;
                String spec = Db.text(g.get("specification"));
                goods.add(Db.row("id", g.get("goods_id"), "goods_name", g.get("goods_name") + (spec.isEmpty() ? "" : "(" + spec + ")"),
                        "prevailing_price", g.get("prevailing_price"), "num", Db.text(g.get("num"))));
            }
            data.put("goodsList", goods);
            List<Map<String, Object>> comments = db.where("comments", c -> Db.eq(c.get("order_id"), o.get("id"))
                    && Db.num(c.get("order_type")) == 2);
            data.put("comment", comments.isEmpty() ? null : pick(comments.get(0), "comment_rank", "comment_content", "creation_time"));
            return Backend.ok(data);
        });

        // ---- the order moves on: order_id, status (2 accepted, 3 delivering, 7 rider took it, 6 delivered, 5 received)
        b.on("PUT", "/api/takeawayOrder/StoreReceipt", req -> {
            Map<String, Object> o = db.find("takeaway_orders", "id", req.s("order_id"));
            int status = req.i("status", 0);
            String column = status == 2 ? "receiving_time" : status == 3 || status == 7 ? "distribution_time"
                    : status == 6 ? "service_time" : status == 5 ? "accomplish_time" : null;
            if (o == null) return Backend.fail(0, "订单不存在");
            if (column == null || Db.num(o.get("status")) == 4 || Db.num(o.get("status")) == 5) return Backend.fail(0, "订单当前状态不能操作");
            o.put("status", status);
            o.put(column, now());
            return Backend.ok(null);
        });

        // ---- cancel a takeaway order not yet delivered, by its buyer or its shop: orderId, userId
        b.on("POST", "/api/takeawayOrder/PayRefundOrder", req -> {
            Map<String, Object> o = db.find("takeaway_orders", "id", req.s("orderId"));
            String header = req.header("user-id");
            int user = header != null && !header.isEmpty() && !"0".equals(header) ? Db.num(header) : req.i("userId", 0);
            Map<String, Object> shop = o == null ? null : db.find("shops", "id", o.get("store_id"));
            if (o == null || user == 0 || user != Db.num(o.get("user_id")) && (shop == null || user != Db.num(shop.get("user_id")))) {
                return Backend.fail(0, "订单不存在");
            }
            if (!Arrays.asList(1, 2, 3, 7).contains(Db.num(o.get("status")))) return Backend.fail(0, "订单当前状态不能取消");
            o.put("status", 4);
            o.put("refund_time", now());
            return Backend.ok(null);
        });
    }

    private static final Comparator<Map<String, Object>> BY_SORT = Comparator
            .comparingDouble((Map<String, Object> r) -> Db.dbl(r.get("sort"))).thenComparingInt(r -> Db.num(r.get("id")));

    /** An amount as a number with at most 2 decimals (0 when absent). */
    private static double money(Object value) {
        return BigDecimal.valueOf(Db.dbl(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A waiting payment request of the caller's unpaid takeaway order named by order_no, or null. */
    private static Map<String, Object> payment(Db db, Req req, int payType) {
        Map<String, Object> o = db.find("takeaway_orders", "order_no", req.s("order_no"));
        int user = Apis.userId(req);
        if (o == null || Db.num(o.get("payment_method")) != 0 || Db.num(o.get("status")) == 4
                || user != 0 && Db.num(o.get("user_id")) != user) return null;
        return db.insert("payments", Db.row("order_no", o.get("order_no"), "kind", "takeaway", "pay_type", payType,
                "amount", Db.dbl(o.get("pay_money")), "subject", req.s("subject"), "body", req.s("body"),
                "user_id", o.get("user_id"), "store_id", o.get("store_id"), "state", 0, "creation_time", now()));
    }

}
