/* Part of the backend stand-in (see Backend): a shop's page, goods, cart checkout, payment and the address book. */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Apis.alipayOrder;
import static backend.Apis.list;
import static backend.Apis.now;
import static backend.Apis.time;
import static backend.Apis.wxPrepay;

final class ShopApi {
    private ShopApi() {
    }

    static void register(Backend b) {
        Db db = b.db;

        // ---- the shop's page
        b.on("GET", "/api/storeInfo/GetStoreInfo", req -> {
            Map<String, Object> shop = db.find("shops", "id", req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", shop.get("id"));
            data.put("user_id", Db.num(shop.get("user_id")));
            data.put("store_name", shop.get("store_name"));
            data.put("store_logo", shop.get("store_logo"));
            data.put("store_address", shop.get("address"));
            data.put("store_explain", shop.get("describe"));
            data.put("phone", shop.get("phone"));
            data.put("site", Db.text(shop.get("city")) + Db.text(shop.get("area")));
            data.put("lat", Db.text(shop.get("lat")));
            data.put("lon", Db.text(shop.get("lon")));
            data.put("buy_type", shop.get("buy_type") == null ? null : Db.text(shop.get("buy_type")));
            data.put("discounts", Db.text(shop.get("discounts") == null ? 0 : shop.get("discounts")));
            data.put("recommend", Db.text(shop.get("recommend_rate") == null ? 0 : shop.get("recommend_rate")));
            data.put("purchase_count", Db.num(shop.get("sales")));
            return Backend.ok(data);
        });
        b.on("GET", "/api/goods/goodsList", req -> {
            List<Map<String, Object>> goods = db.where("goods", r -> Db.eq(r.get("store_id"), req.s("store_id")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : Db.page(goods, req.i("page", 1), req.i("pagesize", 20))) out.add(goodsRow(g));
            return Backend.ok(list(out));
        });
        b.on("GET", "/api/goods/goodsDetail", req -> {
            Map<String, Object> g = db.find("goods", "id", req.s("id"));
            if (g == null) return Backend.fail(0, "商品不存在");
            Map<String, Object> data = goodsRow(g);
            data.put("detail_img", Db.text(g.get("detail_img")));
            data.put("goods_info", Db.text(g.get("goods_info")));
            data.put("buy_notice", Db.text(g.get("buy_notice")));
            return Backend.ok(data);
        });

        // ---- collections
        b.on("POST", "/api/mine/collectibleAdd", req -> {
            int user = Apis.userId(req);
            if (db.find("users", "id", user) == null) return Backend.fail(0, "请先登录");
            if (db.find("shops", "id", req.s("store_id")) == null) return Backend.fail(0, "店铺不存在");
            Map<String, Object> old = collection(db, user, req.s("store_id"));
            if (old != null) return Backend.ok(old.get("id"));
            Map<String, Object> row = db.insert("collections", Db.row("user_id", user,
                    "store_id", Db.num(req.s("store_id")), "creation_time", now()));
            return Backend.ok(row.get("id"));
        });
        b.on("GET", "/api/mine/GetCollectibleState", req -> {
            Map<String, Object> row = collection(db, Apis.userId(req), req.s("store_id"));
            return row == null ? Backend.fail(0, "未收藏") : Backend.ok(Db.row("id", row.get("id")));
        });
        b.on("DELETE", "/api/mine/collectibleDel", req -> {
            int user = Apis.userId(req);
            List<String> ids = new ArrayList<>();
            for (String id : req.s("collectible_id").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
            boolean removed = db.table("collections").removeIf(r -> ids.contains(Db.text(r.get("id")))
                    && (user == 0 || Db.num(r.get("user_id")) == user));
            return removed ? Backend.ok(null) : Backend.fail(0, "收藏不存在");
        });

        // ---- checkout: goods=ID_NUM|ID_NUM, store_id, user_id, consignee_id, message, recommend_id, buy_type
        b.on("GET", "/api/storeInfo/ConfirmOrder", req -> {
            int user = Apis.userId(req);
            if (db.find("users", "id", user) == null) return Backend.fail(0, "请先登录");
            Map<String, Object> shop = db.find("shops", "id", req.s("store_id"));
            if (shop == null || Db.num(shop.get("state")) != 1) return Backend.fail(0, "店铺不存在或已停业");
            int buyType = req.i("buy_type", 1);
            String shopTypes = Db.text(shop.get("buy_type"));
            if (buyType != 1 && buyType != 2 || !shopTypes.isEmpty() && !shopTypes.contains("" + buyType)) {
                return Backend.fail(0, "商家不支持该购买方式");
            }
            List<Map<String, Object>> items = new ArrayList<>();
            List<Map<String, Object>> rows = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            int count = 0;
            for (String part : req.s("goods").split("\\|")) {
                if (part.trim().isEmpty()) continue;
                String[] idNum = part.trim().split("_");
                Map<String, Object> g = db.find("goods", "id", idNum[0]);
                int num = idNum.length > 1 ? Db.num(idNum[1]) : 0;
                if (g == null || !Db.eq(g.get("store_id"), shop.get("id")) || num <= 0) return Backend.fail(0, "商品不存在");
                if (g.get("stock") != null && num > Db.num(g.get("stock"))) return Backend.fail(0, g.get("name") + "库存不足");
                items.add(Db.row("goods_id", g.get("id"), "goods_name", g.get("name"), "goods_img", g.get("img"),
                        "price", g.get("price"), "num", num));
                rows.add(g);
                total = total.add(BigDecimal.valueOf(Db.dbl(g.get("price"))).multiply(BigDecimal.valueOf(num)));
                count += num;
            }
            if (items.isEmpty()) return Backend.fail(0, "未选择任何商品");
            Map<String, Object> address = null;
            if (buyType == 2) {
                address = db.find("addresses", "id", req.s("consignee_id"));
                if (address == null || Db.num(address.get("user_id")) != user) return Backend.fail(0, "请选择收货地址");
            }
            for (int i = 0; i < rows.size(); i++) {
                Map<String, Object> g = rows.get(i);
                if (g.get("stock") != null) g.put("stock", Db.num(g.get("stock")) - Db.num(items.get(i).get("num")));
            }
            double money = total.setScale(2, RoundingMode.HALF_UP).doubleValue();
            Date created = new Date();
            Map<String, Object> order = db.insert("orders", Db.row("user_id", user, "store_id", shop.get("id"),
                    "goods", items, "goods_count", count, "order_money", money, "pay_money", money, "buy_type", buyType,
                    "consignee_id", address == null ? 0 : address.get("id"),
                    "name", address == null ? "" : address.get("name"), "phone", address == null ? "" : address.get("phone"),
                    "site", address == null ? "" : address.get("site"),
                    "consignee_address", address == null ? "" : Db.text(address.get("site")) + Db.text(address.get("address")),
                    "message", req.s("message"), "recommend_id", req.s("recommend_id"), "state", 1, "payment_method", 0,
                    "creation_time", time(created), "expiration_time", time(new Date(created.getTime() + 30L * 24 * 3600 * 1000)),
                    "is_evaluate", 0));
            String orderNo = "S" + new SimpleDateFormat("yyyyMMddHHmmss").format(created) + order.get("id");
            order.put("order_no", orderNo);
            return Backend.ok(Db.row("order", Db.row("orderNo", orderNo, "order_money", money)));
        });

        // ---- payment of a store order (order_no, body, subject, totalFee | fee); the amount is the order's own
        b.on("POST", "/api/storeInfo/AliPaymentOrder", req -> {
            Map<String, Object> order = unpaidOrder(db, req);
            if (order == null) return Backend.fail(0, "订单不存在或已支付");
            Map<String, Object> pay = payment(db, "store", 2, order.get("order_no"), Db.dbl(order.get("order_money")),
                    req.s("subject"), req.s("body"), order.get("user_id"), order.get("store_id"));
            return Backend.ok(alipayOrder(pay));
        });
        b.on("POST", "/api/storeInfo/WeChatPaymentOrder", req -> {
            Map<String, Object> order = unpaidOrder(db, req);
            if (order == null) return Backend.fail(0, "订单不存在或已支付");
            Map<String, Object> pay = payment(db, "store", 1, order.get("order_no"), Db.dbl(order.get("order_money")),
                    "", req.s("body"), order.get("user_id"), order.get("store_id"));
            return Backend.ok(wxPrepay(pay));
        });
        // ---- a bill paid in the store: user_id, store_id, SumPrice (before the store's discount), type, pay_type 1 WeChat / 2 Alipay
        b.on("GET", "/api/storeInfo/PagePay", req -> {
            Map<String, Object> shop = db.find("shops", "id", req.s("store_id"));
            if (shop == null || Db.num(shop.get("state")) != 1) return Backend.fail(0, "店铺不存在或已停业");
            double sum = req.d("SumPrice", 0);
            if (sum <= 0) return Backend.fail(0, "请输入消费金额");
            int payType = req.i("pay_type", 0);
            if (payType != 1 && payType != 2) return Backend.fail(0, "支付方式错误");
            double discounts = Db.dbl(shop.get("discounts"));
            double amount = BigDecimal.valueOf(sum).multiply(BigDecimal.valueOf(100 - (discounts > 0 && discounts < 100 ? discounts : 0)))
                    .divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).doubleValue();
            Map<String, Object> pay = payment(db, "pagepay", payType, "", amount, shop.get("store_name") + "买单", "到店买单",
                    Apis.userId(req), shop.get("id"));
            return Backend.ok(payType == 2 ? alipayOrder(pay) : wxPrepay(pay));
        });

        // ---- delivery addresses (JSON bodies: user_id, name, phone, site, address, lon, lat[, shipping_id, is_default])
        b.on("POST", "/api/storeInfo/ReceivingddressAdd", req -> {
            int user = Apis.userId(req);
            if (db.find("users", "id", user) == null) return Backend.fail(0, "请先登录");
            String missing = missingField(req);
            if (missing != null) return Backend.fail(0, missing);
            boolean first = db.where("addresses", r -> Db.num(r.get("user_id")) == user).isEmpty();
            Map<String, Object> row = db.insert("addresses", Db.row("user_id", user, "is_default", first ? 1 : 0));
            fillAddress(row, req);
            return Backend.ok(row.get("id"));
        });
        b.on("POST", "/api/storeInfo/ReceivingddressSave", req -> {
            int user = Apis.userId(req);
            Map<String, Object> row = db.find("addresses", "id", req.s("shipping_id"));
            if (row == null || Db.num(row.get("user_id")) != user) return Backend.fail(0, "地址不存在");
            String missing = missingField(req);
            if (missing != null) return Backend.fail(0, missing);
            fillAddress(row, req);
            if (req.i("is_default", 0) == 1) {
                for (Map<String, Object> r : db.where("addresses", r -> Db.num(r.get("user_id")) == user)) {
                    r.put("is_default", r == row ? 1 : 0);
                }
            }
            return Backend.ok(row.get("id"));
        });
        b.on("GET", "/api/storeInfo/ReceivingddressList", req -> {
            int user = Apis.userId(req);
            return Backend.ok(Apis.pick(db.where("addresses", r -> Db.num(r.get("user_id")) == user),
                    "id", "name", "phone", "site", "address", "lat", "lon", "is_default"));
        });
        b.on("DELETE", "/api/storeInfo/ReceivingddressDel", req -> {
            int user = Apis.userId(req);
            boolean removed = db.table("addresses").removeIf(r -> Db.eq(r.get("id"), req.s("shipping_id"))
                    && Db.num(r.get("user_id")) == user);
            return removed ? Backend.ok(null) : Backend.fail(0, "地址不存在");
        });
        // ---- the province / city / area tree of the district table
        b.on("GET", "/api/district/GetArea", req -> {
            Map<String, Map<String, List<Map<String, Object>>>> tree = new LinkedHashMap<>();
            for (Map<String, Object> d : db.table("districts")) {
                tree.computeIfAbsent(Db.text(d.get("province")), k -> new LinkedHashMap<>())
                        .computeIfAbsent(Db.text(d.get("city")), k -> new ArrayList<>()).add(Db.row("name", d.get("area")));
            }
            List<Map<String, Object>> provinces = new ArrayList<>();
            for (Map.Entry<String, Map<String, List<Map<String, Object>>>> p : tree.entrySet()) {
                List<Map<String, Object>> cities = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> c : p.getValue().entrySet()) {
                    cities.add(Db.row("name", c.getKey(), "area", c.getValue()));
                }
                provinces.add(Db.row("name", p.getKey(), "city", cities));
            }
            return Backend.ok(provinces);
        });
    }

    private static Map<String, Object> goodsRow(Map<String, Object> g) {
        return Db.row("id", g.get("id"), "goods_name", g.get("name"), "goods_img", g.get("img"),
                "prevailing_price", Db.text(g.get("price")), "original_price", Db.text(g.get("original_price")));
    }

    private static Map<String, Object> collection(Db db, int user, String storeId) {
        List<Map<String, Object>> rows = db.where("collections", r -> Db.num(r.get("user_id")) == user
                && Db.eq(r.get("store_id"), storeId));
        return user == 0 || rows.isEmpty() ? null : rows.get(0);
    }

    /** The caller's unpaid order named by order_no, or null. */
    private static Map<String, Object> unpaidOrder(Db db, Req req) {
        Map<String, Object> order = db.find("orders", "order_no", req.s("order_no"));
        int user = Apis.userId(req);
        if (order == null || Db.num(order.get("state")) != 1 || user != 0 && Db.num(order.get("user_id")) != user) return null;
        return order;
    }

    private static Map<String, Object> payment(Db db, String kind, int payType, Object orderNo, double amount,
                                               String subject, String body, Object user, Object store) {
        return db.insert("payments", Db.row("order_no", orderNo, "kind", kind, "pay_type", payType, "amount", amount,
                "subject", subject, "body", body, "user_id", user, "store_id", store, "state", 0, "creation_time", now()));
    }

    private static String missingField(Req req) {
        if (!req.has("name")) return "姓名不能为空";
        if (!req.has("phone")) return "手机号不能为空";
        if (!req.has("site") || !req.has("address")) return "收货地址不能为空";
        return null;
    }

    private static void fillAddress(Map<String, Object> row, Req req) {
        row.put("name", req.s("name"));
        row.put("phone", req.s("phone"));
        row.put("site", req.s("site"));
        row.put("address", req.s("address"));
        row.put("lat", req.d("lat", 0));
        row.put("lon", req.d("lon", 0));
    }

}
