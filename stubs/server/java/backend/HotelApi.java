/* Part of the backend stand-in (see Backend): hotels (search, a hotel's page, its room types with the rooms free for a
 * stay), bookings and their payment requests, and the user's hotel orders (list, detail, read mark, cancel). */
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Apis.alipayOrder;
import static backend.Apis.list;
import static backend.Apis.now;
import static backend.Apis.pick;
import static backend.Apis.wxPrepay;

final class HotelApi {
    private HotelApi() {
    }

    static void register(Backend b) {
        Db db = b.db;

        // Hotels of a category (industry_id; none: 酒店) whose name holds `name`, in a city and area, nearest first.
        b.on("GET", "/api/hotel/hotelSearchList", req -> {
            Map<String, Object> industry = db.find("industries", "id", req.s("industry_id"));
            String classify = industry == null ? "酒店" : Db.text(industry.get("name"));
            String name = req.s("name").trim();
            double lat = req.d("lat", 0), lon = req.d("lon", 0);
            List<Map<String, Object>> hotels = db.where("shops", r -> Db.num(r.get("state")) == 1
                    && classify.equals(Db.text(r.get("classify"))) && Db.text(r.get("store_name")).contains(name)
                    && HomeApi.inCity(r, req.s("city"), req.s("area")));
            hotels.sort(Comparator.comparingDouble((Map<String, Object> r) -> HomeApi.distance(r, lat, lon)));
            return Backend.ok(list(HomeApi.withDistance(hotels, lat, lon)));
        });
        b.on("GET", "/api/hotel/hotelDetails", req -> {
            Map<String, Object> shop = db.find("shops", "id", req.s("id"));
            if (shop == null) return Backend.fail(0, "酒店不存在");
            Map<String, Object> data = pick(shop, "id", "user_id", "store_name", "store_logo", "phone");
            data.put("store_address", Db.text(shop.get("address")));
            data.put("store_explain", Db.text(shop.get("describe")));
            data.put("discounts", Db.text(shop.get("discounts")));
            data.put("market_count", Db.text(shop.get("sales")));
            data.put("recommend", Db.text(shop.get("recommend_rate")));
            data.put("lat", Db.text(shop.get("lat")));
            data.put("lon", Db.text(shop.get("lon")));
            data.put("site", Db.text(shop.get("city")) + Db.text(shop.get("area")));
            return Backend.ok(data);
        });
        // The room types of a hotel, each with the rooms free on every night of the stay (book 1 when any).
        b.on("GET", "/api/hotel/hotelDetailsHouseType", req -> {
            LocalDate from = day(req.s("start_time")), to = day(req.s("end_time"));
            if (from == null || to == null || !from.isBefore(to)) return Backend.fail(0, "请选择入住和离店日期");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> type : db.where("hotel_house_types", r -> Db.eq(r.get("store_id"), req.s("store_id")))) {
                int free = Integer.MAX_VALUE;
                for (LocalDate night = from; night.isBefore(to); night = night.plusDays(1)) {
                    free = Math.min(free, freeOn(db, type, night));
                }
                Map<String, Object> row = texts(type, "img", "name", "house_type_money", "breakfast", "acreage", "number");
                row.put("id", type.get("id"));
                row.put("count", Math.max(0, free));
                row.put("book", free > 0 ? 1 : 0);
                rows.add(row);
            }
            return Backend.ok(list(rows));
        });
        b.on("GET", "/api/hotel/hotelDetailsHouseTypeInfo", req -> {
            Map<String, Object> type = db.find("hotel_house_types", "id", req.s("id"));
            if (type == null) return Backend.fail(0, "房型不存在");
            Map<String, Object> row = texts(type, "img", "name", "facility", "particulars", "notice", "acreage", "window",
                    "number", "bathroom", "bed_type", "house_type_money", "floor");
            row.put("id", type.get("id"));
            row.put("store_id", type.get("store_id"));
            List<Map<String, Object>> one = new ArrayList<>();
            one.add(row);
            return Backend.ok(list(one));
        });

        // A booking (JSON): the nights are counted from the dates and the price from the room type, not taken from the app.
        b.on("POST", "/api/hotel/hotelHouseReserve", req -> {
            int user = Apis.userId(req);
            if (user == 0) return Backend.fail(0, "请先登录");
            Map<String, Object> type = db.find("hotel_house_types", "id", req.s("house_type"));
            if (type == null || !Db.eq(type.get("store_id"), req.s("store_id"))) return Backend.fail(0, "房型不存在");
            Map<String, Object> shop = db.find("shops", "id", type.get("store_id"));
            if (shop == null || Db.num(shop.get("state")) != 1) return Backend.fail(0, "酒店不存在或已停业");
            if (!req.has("name") || !req.has("phone")) return Backend.fail(0, "请填写入住人和联系方式");
            LocalDate from = day(req.s("start_time")), to = day(req.s("end_time"));
            if (from == null || to == null || !from.isBefore(to)) return Backend.fail(0, "请选择入住和离店日期");
            int count = req.i("count", 0);
            if (count < 1) return Backend.fail(0, "请选择房间数量");
            for (LocalDate night = from; night.isBefore(to); night = night.plusDays(1)) {
                if (freeOn(db, type, night) < count) return Backend.fail(0, night + " 已无空房");
            }
            long days = ChronoUnit.DAYS.between(from, to);
            String now = now();
            Map<String, Object> order = db.insert("hotel_orders", Db.row("user_id", user, "user_name", req.s("user_name"),
                    "user_phone", req.s("user_phone"), "store_id", type.get("store_id"), "house_type", type.get("id"),
                    "housetypename", Db.text(type.get("name")), "start_time", from + " 12:00:00", "end_time", to + " 12:00:00",
                    "days", days, "count", count, "name", req.s("name"), "phone", req.s("phone"),
                    "pay_money", Db.dbl(type.get("house_type_money")) * days * count, "status", 0, "room_id", 0,
                    "payment_method", 0, "is_read_custom", 1, "is_read_store", 0, "is_evaluate", 0, "complain", "",
                    "creation_time", now, "update_time", now, "refund_time", ""));
            order.put("order_no", "H" + now.replaceAll("[^0-9]", "") + order.get("id"));
            return Backend.ok(Db.row("order", Db.row("id", order.get("id"), "orderNo", order.get("order_no"))));
        });
        // Payment requests of an unpaid booking, as for a shop order: the amount is the order's; nothing marks it paid.
        b.on("POST", "/api/hotel/AliPaymentOrder", req -> {
            Map<String, Object> order = unpaid(db, req);
            if (order == null) return Backend.fail(0, "订单不存在或已支付");
            return Backend.ok(alipayOrder(payment(db, order, 2, req.s("subject"), req.s("body"))));
        });
        b.on("POST", "/api/hotel/WeChatPaymentOrder", req -> {
            Map<String, Object> order = unpaid(db, req);
            if (order == null) return Backend.fail(0, "订单不存在或已支付");
            return Backend.ok(wxPrepay(payment(db, order, 1, "", req.s("body"))));
        });

        // The booker's orders (by user_phone): state "" all, else one status; orderSum counts them by status.
        b.on("GET", "/api/hotel/hotelOrder", req -> {
            String phone = req.s("user_phone"), state = req.s("state");
            List<Map<String, Object>> mine = db.where("hotel_orders", r -> !phone.isEmpty()
                    && phone.equals(Db.text(r.get("user_phone"))) && Db.num(r.get("status")) != 7);
            Map<Integer, Integer> sums = new TreeMap<>();
            for (Map<String, Object> r : mine) sums.merge(Db.num(r.get("status")), 1, Integer::sum);
            List<Map<String, Object>> orderSum = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : sums.entrySet()) orderSum.add(Db.row("status", e.getKey(), "num", e.getValue()));
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> r : mine) if (state.isEmpty() || Db.eq(r.get("status"), state)) shown.add(r);
            shown.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("id"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : Db.page(shown, req.i("page", 1), 10)) {
                Map<String, Object> row = texts(r, "housetypename", "start_time", "end_time", "days", "pay_money");
                Map<String, Object> shop = shop(db, r);
                row.put("id", r.get("id"));
                row.put("store_logo", shop.get("store_logo"));
                row.put("store_name", shop.get("store_name"));
                row.put("status", r.get("status"));
                row.put("is_read_custom", r.get("is_read_custom"));
                rows.add(row);
            }
            Map<String, Object> data = list(rows);
            data.put("orderSum", orderSum);
            return Backend.ok(data);
        });
        // An order's detail, answered as a list of one; evaluate is the order's comments row (order_type 3), if any.
        b.on("GET", "/api/hotel/hotelRoomReserveDetail", req -> {
            Map<String, Object> order = db.find("hotel_orders", "id", req.s("id"));
            if (order == null || Db.num(order.get("status")) == 7) return Backend.fail(0, "订单不存在");
            Map<String, Object> row = texts(order, "order_no", "start_time", "end_time", "days", "name", "phone",
                    "creation_time", "update_time", "refund_time", "user_name", "user_phone", "pay_money");
            row.put("status", order.get("status"));
            row.put("is_evaluate", order.get("is_evaluate"));
            List<Map<String, Object>> comments = db.where("comments", r -> Db.num(r.get("order_type")) == 3
                    && Db.eq(r.get("order_id"), order.get("id")));
            row.put("evaluate", comments.isEmpty() ? null : pick(comments.get(0), "comment_rank", "comment_content", "creation_time"));
            List<Map<String, Object>> one = new ArrayList<>();
            one.add(row);
            return Backend.ok(one);
        });
        // type 1: the user has read the order's state; 2: the store has.
        b.on("PUT", "/api/hotel/readstatus", req -> {
            Map<String, Object> order = db.find("hotel_orders", "order_no", req.s("order_no"));
            if (order == null) return Backend.fail(0, "订单不存在");
            int type = req.i("type", 0);
            if (type != 1 && type != 2) return Backend.fail(0, "类型有误");
            order.put(type == 1 ? "is_read_custom" : "is_read_store", 1);
            return Backend.ok(null);
        });
        // The user cancels a booking the store has not confirmed yet (unpaid or booked): it becomes 退款.
        b.on("POST", "/api/hotel/PayRefundOrder", req -> {
            Map<String, Object> order = db.find("hotel_orders", "id", req.s("orderId"));
            if (order == null || Db.num(order.get("status")) == 7) return Backend.fail(0, "订单不存在");
            if (!Db.eq(order.get("user_id"), req.s("userId"))) return Backend.fail(0, "无权操作该订单");
            int status = Db.num(order.get("status"));
            if (status != 0 && status != 1) return Backend.fail(0, "当前订单状态不能取消");
            move(order, 5);
            order.put("refund_time", order.get("update_time"));
            return Backend.ok(null);
        });
    }

    /**
     * For the shared goods-order routes that the hotel order screens also send (order/DeliverGoodsOrder: state 5
     * confirm, 6 cancel, 7 delete; order/complainOrder): the answer when order_id is a hotel order (and no goods
     * order), else null. Their owner calls it first.
     */
    static Object orderAction(Db db, Req req) {
        if (db.find("orders", "id", req.s("order_id")) != null) return null;
        Map<String, Object> order = db.find("hotel_orders", "id", req.s("order_id"));
        if (order == null) return null;
        int status = Db.num(order.get("status"));
        if (status == 7) return Backend.fail(0, "订单不存在");
        if (req.path.endsWith("/complainOrder")) {
            if (req.s("complain").trim().isEmpty()) return Backend.fail(0, "投诉内容不能为空");
            order.put("complain", req.s("complain").trim());
            return Backend.ok(null);
        }
        int state = req.i("state", 0);
        boolean allowed = state == 5 ? status == 2 || status == 3
                : state == 6 ? status == 1 || status == 2
                : state == 7 && (status == 0 || status == 4 || status == 5);
        if (!allowed) return Backend.fail(0, "当前订单状态不能进行此操作");
        move(order, state == 5 ? 4 : state == 6 ? 5 : 7);
        if (state == 6) order.put("refund_time", order.get("update_time"));
        return Backend.ok(null);
    }

    /** Rooms of a type free on one night: its rooms, less those held offline that date and those booked over it. */
    static int freeOn(Db db, Map<String, Object> type, LocalDate night) {
        int free = db.where("hotel_rooms", r -> Db.eq(r.get("house_type"), type.get("id"))).size();
        for (Map<String, Object> q : db.where("hotel_quotas", r -> Db.eq(r.get("house_type"), type.get("id"))
                && night.equals(day(Db.text(r.get("date")))))) {
            free -= Db.num(q.get("count"));
        }
        for (Map<String, Object> o : db.where("hotel_orders", r -> Db.eq(r.get("house_type"), type.get("id"))
                && Db.num(r.get("status")) >= 0 && Db.num(r.get("status")) <= 3)) {
            LocalDate from = day(Db.text(o.get("start_time"))), to = day(Db.text(o.get("end_time")));
            if (from != null && to != null && !night.isBefore(from) && night.isBefore(to)) free -= Db.num(o.get("count"));
        }
        return free;
    }

    /** The date of "yyyy-MM-dd[ HH:mm:ss]", or null. */
    static LocalDate day(String text) {
        try {
            return text.length() < 10 ? null : LocalDate.parse(text.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static void move(Map<String, Object> order, int status) {
        order.put("status", status);
        order.put("update_time", now());
        order.put("is_read_custom", 0);
        order.put("is_read_store", 0);
    }

    private static Map<String, Object> unpaid(Db db, Req req) {
        Map<String, Object> order = db.find("hotel_orders", "order_no", req.s("order_no"));
        int user = Apis.userId(req);
        if (order == null || Db.num(order.get("status")) != 0 || user != 0 && !Db.eq(order.get("user_id"), user)) return null;
        return order;
    }

    private static Map<String, Object> payment(Db db, Map<String, Object> order, int payType, String subject, String body) {
        return db.insert("payments", Db.row("order_no", order.get("order_no"), "kind", "hotel", "pay_type", payType,
                "amount", Db.dbl(order.get("pay_money")), "subject", subject, "body", body, "user_id", order.get("user_id"),
                "store_id", order.get("store_id"), "state", 0, "creation_time", now()));
    }

    /** The given columns as text (the beans read them as Strings). */
    private static Map<String, Object> texts(Map<String, Object> row, String... columns) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String column : columns) out.put(column, Db.text(row.get(column)));
        return out;
    }

    private static Map<String, Object> shop(Db db, Map<String, Object> order) {
        Map<String, Object> shop = db.find("shops", "id", order.get("store_id"));
        return shop == null ? new LinkedHashMap<>() : shop;
    }

}
