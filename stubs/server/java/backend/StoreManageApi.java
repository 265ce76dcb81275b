/* Part of the backend stand-in (see Backend): a merchant's goods, rooms, foods, store orders, tickets, comments and distribution. */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import static backend.Apis.now;
import static backend.Apis.list;
import static backend.Apis.pick;

final class StoreManageApi {
    private StoreManageApi() {
    }

    static void register(Backend b) {
        tickets(b, b.db);
        goods(b, b.db);
        hotel(b, b.db);
        takeaway(b, b.db);
        orders(b, b.db);
        comments(b, b.db);
    }

    // ---- tickets: a paid in-store order's use_ticket, verified once by its store (the order is then complete)
    private static void tickets(Backend b, Db db) {
        b.on("PUT", "/api/mine/useTicketVerify", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            String code = req.s("use_ticket").trim();
            List<Map<String, Object>> found = db.where("orders", r -> !code.isEmpty() && code.equals(Db.text(r.get("use_ticket")))
                    && Db.num(r.get("state")) != 7);
            if (found.isEmpty()) return Backend.fail(0, "使用券不存在");
            Map<String, Object> order = found.get(0);
            if (!Db.eq(order.get("store_id"), shop.get("id"))) return Backend.fail(0, "该使用券不属于本店");
            int state = Db.num(order.get("state"));
            if (state == 5) return Backend.fail(0, "该使用券已使用");
            if (state != 2) return Backend.fail(0, "该使用券不可用");
            String expiry = Db.text(order.get("expiration_time"));
            if (!expiry.isEmpty() && expiry.compareTo(now()) < 0) return Backend.fail(0, "该使用券已过期");
            order.put("state", 5);
            order.put("use_time", now());
            return answer("验证成功", null);
        });
        // The tickets verified at the caller's stores, the latest first.
        b.on("GET", "/api/mine/useTicket", req -> {
            List<Object> mine = shopIds(db, Apis.userId(req));
            List<Map<String, Object>> used = db.where("orders", r -> mine.contains(Db.num(r.get("store_id")))
                    && MineApi.usedTicket(r));
            used.sort(Comparator.comparing((Map<String, Object> r) -> Db.text(r.get("use_time"))).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : used) {
                List<String> names = new ArrayList<>();
                for (Object g : MineApi.goodsOf(r)) names.add(Db.text(((Map<?, ?>) g).get("goods_name")));
                rows.add(Db.row("id", r.get("id"), "user_name", buyerName(db, r), "goods_name", String.join("、", names),
                        "code", Db.text(r.get("use_ticket")), "creation_time", Db.text(r.get("use_time"))));
            }
            return Backend.ok(rows);
        });
    }

    // ---- goods of a shop (generic stores), and the delete both goods managers use
    private static void goods(Backend b, Db db) {
        b.on("POST", "/api/goods/addGoods", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            Map<String, Object> row = Db.row("store_id", Db.num(shop.get("id")), "sales", 0);
            String refusal = goodsFields(req, row);
            if (refusal != null) return Backend.fail(0, refusal);
            return answer("添加成功", Db.row("id", db.insert("goods", row).get("id")));
        });
        b.on("PUT", "/api/goods/editGoods", req -> {
            Map<String, Object> row = ownGoods(db, req, req.s("id"));
            if (row == null) return Backend.fail(0, "商品不存在");
            Map<String, Object> changed = new LinkedHashMap<>(row);
            String refusal = goodsFields(req, changed);
            if (refusal != null) return Backend.fail(0, refusal);
            row.putAll(changed);
            return answer("修改成功", null);
        });
        b.on("DELETE", "/api/goods/delGoods", req -> {
            Map<String, Object> row = ownGoods(db, req, req.s("id"));
            if (row == null) return Backend.fail(0, "商品不存在");
            db.table("goods").remove(row);
            return answer("删除成功", null);
        });
    }

    /** Checks and copies the goods form (the fields both goods screens send) into row; answers a refusal or null. */
    private static String goodsFields(Req req, Map<String, Object> row) {
        if (req.s("goods_img").trim().isEmpty()) return "请上传商品照片";
        if (req.s("goods_name").trim().isEmpty()) return "请输入商品名称";
        double original = req.d("original_price", -1), price = req.d("prevailing_price", -1);
        if (original < 0 || price < 0) return "请输入正确的价格";
        row.put("name", req.s("goods_name").trim());
        row.put("img", req.s("goods_img").trim());
        row.put("detail_img", req.s("detail_img").trim());
        row.put("original_price", original);
        row.put("price", price);
        row.put("goods_info", req.s("goods_info"));
        row.put("buy_notice", req.s("buy_notice"));
        row.put("sort", req.d("sort", 0));
        return null;
    }

    // ---- hotel room types, their rooms, the nights' offline quotas, and the store's hotel orders
    private static void hotel(Backend b, Db db) {
        // state 1: rooms free tonight (可预订), else 2 (客满)
        b.on("GET", "/api/hotel/hotelHouseTypeList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : db.where("hotel_house_types", r -> Db.eq(r.get("store_id"), req.s("store_id")))) {
                Map<String, Object> row = texts(t, "name", "house_type_money", "img", "acreage", "number", "breakfast");
                row.put("id", t.get("id"));
                row.put("state", HotelApi.freeOn(db, t, LocalDate.now()) > 0 ? 1 : 2);
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        b.on("POST", "/api/hotel/hotelHouseTypeAdd", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            Map<String, Object> row = Db.row("store_id", Db.num(shop.get("id")));
            String refusal = houseTypeFields(req, row);
            if (refusal != null) return Backend.fail(0, refusal);
            return answer("添加成功", Db.row("id", db.insert("hotel_house_types", row).get("id")));
        });
        b.on("PUT", "/api/hotel/hotelHouseTypeEdit", req -> {
            Map<String, Object> type = ownHouseType(db, req, req.s("id"));
            if (type == null) return Backend.fail(0, "房型不存在");
            Map<String, Object> changed = new LinkedHashMap<>(type);
            String refusal = houseTypeFields(req, changed);
            if (refusal != null) return Backend.fail(0, refusal);
            type.putAll(changed);
            return answer("修改成功", null);
        });
        b.on("DELETE", "/api/hotel/hotelHouseTypeDelete", req -> {
            Map<String, Object> type = ownHouseType(db, req, req.s("id"));
            if (type == null) return Backend.fail(0, "房型不存在");
            if (!db.where("hotel_orders", r -> Db.eq(r.get("house_type"), type.get("id"))
                    && Db.num(r.get("status")) >= 0 && Db.num(r.get("status")) <= 3).isEmpty()) {
                return Backend.fail(0, "该房型还有未完成的订单");
            }
            db.table("hotel_house_types").remove(type);
            db.delete("hotel_rooms", "house_type", type.get("id"));
            db.delete("hotel_quotas", "house_type", type.get("id"));
            return answer("删除成功", null);
        });

        b.on("GET", "/api/hotel/hotelRoomList", req -> Backend.ok(pick(
                db.where("hotel_rooms", r -> Db.eq(r.get("house_type"), req.s("house_type"))), "id", "name")));
        b.on("POST", "/api/hotel/hotelRoomAdd", req -> {
            Map<String, Object> type = ownHouseType(db, req, req.s("house_type"));
            if (type == null) return Backend.fail(0, "房型不存在");
            String name = req.s("name").trim();
            String refusal = roomName(db, type.get("store_id"), name, null);
            if (refusal != null) return Backend.fail(0, refusal);
            return answer("添加成功", Db.row("id", db.insert("hotel_rooms", Db.row("house_type", type.get("id"), "name", name)).get("id")));
        });
        b.on("PUT", "/api/hotel/hotelRoomEdit", req -> {
            Map<String, Object> room = db.find("hotel_rooms", "id", req.s("id"));
            Map<String, Object> type = room == null ? null : ownHouseType(db, req, room.get("house_type"));
            if (type == null) return Backend.fail(0, "房间不存在");
            String name = req.s("name").trim();
            String refusal = roomName(db, type.get("store_id"), name, room);
            if (refusal != null) return Backend.fail(0, refusal);
            room.put("name", name);
            return answer("修改成功", null);
        });
        b.on("DELETE", "/api/hotel/hotelRoomDelete", req -> {
            Map<String, Object> room = db.find("hotel_rooms", "id", req.s("id"));
            if (room == null || ownHouseType(db, req, room.get("house_type")) == null) return Backend.fail(0, "房间不存在");
            if (!db.where("hotel_orders", r -> Db.eq(r.get("room_id"), room.get("id"))
                    && (Db.num(r.get("status")) == 2 || Db.num(r.get("status")) == 3)).isEmpty()) {
                return Backend.fail(0, "该房间有已确认的订单");
            }
            db.table("hotel_rooms").remove(room);
            return answer("删除成功", null);
        });

        // The nights from today on that bookings of the type cover ("yyyy-MM-dd").
        b.on("POST", "/api/hotel/reserveList", req -> {
            TreeSet<String> nights = new TreeSet<>();
            for (Map<String, Object> o : booked(db, req.s("house_type"))) {
                LocalDate from = HotelApi.day(Db.text(o.get("start_time"))), to = HotelApi.day(Db.text(o.get("end_time")));
                if (from == null || to == null) continue;
                for (LocalDate night = from; night.isBefore(to); night = night.plusDays(1)) {
                    if (!night.isBefore(LocalDate.now())) nights.add(night.toString());
                }
            }
            return Backend.ok(new ArrayList<>(nights));
        });
        // One night of a type: its rooms, booked online (count_up), held offline (count_below) and still free.
        b.on("POST", "/api/hotel/reserveInfo", req -> {
            Map<String, Object> type = db.find("hotel_house_types", "id", req.s("house_type"));
            LocalDate night = HotelApi.day(req.s("date"));
            if (type == null) return Backend.fail(0, "房型不存在");
            if (night == null) return Backend.fail(0, "日期不正确");
            int rooms = rooms(db, type.get("id"));
            int held = quota(db, type.get("id"), night);
            return Backend.ok(Db.row("count", "" + rooms, "count_up", "" + bookedOn(db, type.get("id"), night),
                    "count_residue", "" + Math.max(0, HotelApi.freeOn(db, type, night)), "count_below", "" + held));
        });
        b.on("POST", "/api/hotel/setReserveCount", req -> {
            Map<String, Object> type = ownHouseType(db, req, req.s("house_type"));
            LocalDate night = HotelApi.day(req.s("date"));
            if (type == null) return Backend.fail(0, "房型不存在");
            if (night == null || night.isBefore(LocalDate.now())) return Backend.fail(0, "日期不正确");
            int count = req.i("count", -1);
            int most = rooms(db, type.get("id")) - bookedOn(db, type.get("id"), night);
            if (count < 0) return Backend.fail(0, "请输入正确的数量");
            if (count > most) return Backend.fail(0, "最多可保留" + Math.max(0, most) + "间");
            db.table("hotel_quotas").removeIf(r -> Db.eq(r.get("house_type"), type.get("id")) && night.equals(HotelApi.day(Db.text(r.get("date")))));
            if (count > 0) db.insert("hotel_quotas", Db.row("house_type", type.get("id"), "date", night.toString(), "count", count));
            return answer("修改成功", null);
        });

        // The store's bookings (id = store id): state "" all, else one status; unpaid (0) and deleted (7) are not the store's.
        b.on("GET", "/api/hotel/hotelStoreOrder", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            List<Map<String, Object>> all = db.where("hotel_orders", r -> Db.eq(r.get("store_id"), shop.get("id"))
                    && Db.num(r.get("status")) >= 1 && Db.num(r.get("status")) <= 5);
            Map<Integer, Integer> sums = new TreeMap<>();
            for (Map<String, Object> r : all) sums.merge(Db.num(r.get("status")), 1, Integer::sum);
            List<Map<String, Object>> orderSum = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : sums.entrySet()) orderSum.add(Db.row("status", e.getKey(), "num", e.getValue()));
            String state = req.s("state");
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> r : all) if (state.isEmpty() || Db.eq(r.get("status"), state)) shown.add(r);
            shown.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("id"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : Db.page(shown, req.i("page", 1), req.i("page_size", 10))) {
                Map<String, Object> row = texts(r, "housetypename", "start_time", "end_time", "days", "pay_money");
                Map<String, Object> room = db.find("hotel_rooms", "id", r.get("room_id"));
                row.put("id", r.get("id"));
                row.put("status", r.get("status"));
                row.put("rooms_name", room == null ? "" : Db.text(room.get("name")));
                rows.add(row);
            }
            Map<String, Object> data = list(rows);
            data.put("orderSum", orderSum);
            return Backend.ok(data);
        });
        // The rooms of a booking's type (id = the booking) not held by another confirmed booking over its stay.
        b.on("GET", "/api/hotel/hotelStoreOrderConfirmList", req -> {
            Map<String, Object> order = db.find("hotel_orders", "id", req.s("id"));
            if (order == null) return Backend.fail(0, "订单不存在");
            return Backend.ok(pick(freeRooms(db, order), "id", "name"));
        });
        // The store confirms a paid booking (status 1) with one of those rooms: status 2 and room_id.
        b.on("PUT", "/api/hotel/hotelStoreOrderConfirm", req -> {
            Map<String, Object> order = db.find("hotel_orders", "id", req.s("id"));
            if (order == null || ownShop(db, req, order.get("store_id")) == null) return Backend.fail(0, "订单不存在");
            if (Db.num(order.get("status")) != 1) return Backend.fail(0, "当前订单状态不能确认");
            Map<String, Object> room = null;
            for (Map<String, Object> r : freeRooms(db, order)) if (Db.eq(r.get("id"), req.s("room_id"))) room = r;
            if (room == null) return Backend.fail(0, "请选择可入住的房间");
            order.put("room_id", Db.num(room.get("id")));
            order.put("status", 2);
            order.put("update_time", now());
            order.put("is_read_custom", 0);
            return answer("确认成功", null);
        });
    }

    private static String houseTypeFields(Req req, Map<String, Object> row) {
        if (req.s("name").trim().isEmpty()) return "请输入房型名称";
        double price = req.d("house_type_money", -1);
        if (price <= 0) return "请输入正确的房型价格";
        if (req.s("img").trim().isEmpty()) return "请上传房型照片";
        row.put("name", req.s("name").trim());
        row.put("house_type_money", price);
        row.put("acreage", req.s("acreage").trim());
        row.put("number", req.s("number").trim());
        row.put("breakfast", req.s("breakfast").trim());
        row.put("img", req.s("img").trim());
        return null;
    }

    /** A room number must be given and be new in the hotel (all its room types). */
    private static String roomName(Db db, Object storeId, String name, Map<String, Object> self) {
        if (name.isEmpty()) return "请输入房间号";
        for (Map<String, Object> t : db.where("hotel_house_types", r -> Db.eq(r.get("store_id"), storeId))) {
            for (Map<String, Object> r : db.where("hotel_rooms", x -> Db.eq(x.get("house_type"), t.get("id")))) {
                if (r != self && name.equals(Db.text(r.get("name")))) return "房间号已存在";
            }
        }
        return null;
    }

    private static int rooms(Db db, Object type) {
        return db.where("hotel_rooms", r -> Db.eq(r.get("house_type"), type)).size();
    }

    private static int quota(Db db, Object type, LocalDate night) {
        int held = 0;
        for (Map<String, Object> q : db.where("hotel_quotas", r -> Db.eq(r.get("house_type"), type)
                && night.equals(HotelApi.day(Db.text(r.get("date")))))) held += Db.num(q.get("count"));
        return held;
    }

    /** The bookings that hold rooms of a type (as HotelApi.freeOn counts them: status 0-3). */
    private static List<Map<String, Object>> booked(Db db, Object type) {
        return db.where("hotel_orders", r -> Db.eq(r.get("house_type"), type)
                && Db.num(r.get("status")) >= 0 && Db.num(r.get("status")) <= 3);
    }

    private static int bookedOn(Db db, Object type, LocalDate night) {
        int n = 0;
        for (Map<String, Object> o : booked(db, type)) if (covers(o, night)) n += Db.num(o.get("count"));
        return n;
    }

    private static boolean covers(Map<String, Object> order, LocalDate night) {
        LocalDate from = HotelApi.day(Db.text(order.get("start_time"))), to = HotelApi.day(Db.text(order.get("end_time")));
        return from != null && to != null && !night.isBefore(from) && night.isBefore(to);
    }

    private static List<Map<String, Object>> freeRooms(Db db, Map<String, Object> order) {
        List<Map<String, Object>> free = new ArrayList<>();
        for (Map<String, Object> room : db.where("hotel_rooms", r -> Db.eq(r.get("house_type"), order.get("house_type")))) {
            boolean held = false;
            for (Map<String, Object> o : db.where("hotel_orders", r -> r != order && Db.eq(r.get("room_id"), room.get("id"))
                    && (Db.num(r.get("status")) == 2 || Db.num(r.get("status")) == 3))) {
                LocalDate from = HotelApi.day(Db.text(order.get("start_time"))), to = HotelApi.day(Db.text(order.get("end_time")));
                for (LocalDate night = from; from != null && to != null && night.isBefore(to); night = night.plusDays(1)) {
                    if (covers(o, night)) held = true;
                }
            }
            if (!held) free.add(room);
        }
        return free;
    }

    // ---- takeaway foods (goods rows with a food category) and categories, the minimum price and delivery
    private static void takeaway(Backend b, Db db) {
        b.on("GET", "/api/goods/GoodsList", req -> {
            String classify = req.s("take_away_classify");
            List<Map<String, Object>> foods = db.where("goods", r -> Db.eq(r.get("store_id"), req.s("store_id"))
                    && (classify.isEmpty() || Db.eq(r.get("take_away_classify"), classify)));
            foods.sort(BY_SORT);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : Db.page(foods, req.i("page", 1), req.i("pagesize", 10))) {
                rows.add(Db.row("id", g.get("id"), "goods_name", g.get("name"), "prevailing_price", Db.text(g.get("price")),
                        "original_price", Db.text(g.get("original_price"))));
            }
            return Backend.ok(list(rows));
        });
        b.on("GET", "/api/takeaway/GetClassify", req -> {
            List<Map<String, Object>> cates = db.where("food_categories", r -> Db.eq(r.get("store_id"), req.s("store_id")));
            cates.sort(BY_SORT);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : cates) rows.add(Db.row("id", c.get("id"), "name", c.get("name"), "sort", Db.text(c.get("sort"))));
            return Backend.ok(rows);
        });
        b.on("POST", "/api/takeaway/AddClassify", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            String refusal = cateName(db, shop.get("id"), req.s("name").trim(), null);
            if (refusal != null) return Backend.fail(0, refusal);
            db.insert("food_categories", Db.row("store_id", Db.num(shop.get("id")), "name", req.s("name").trim(),
                    "sort", req.d("sort", 0)));
            return answer("添加成功", null);
        });
        b.on("PUT", "/api/takeaway/PutClassify", req -> {
            Map<String, Object> cate = db.find("food_categories", "id", req.s("id"));
            if (cate == null || ownShop(db, req, cate.get("store_id")) == null) return Backend.fail(0, "分类不存在");
            String refusal = cateName(db, cate.get("store_id"), req.s("name").trim(), cate);
            if (refusal != null) return Backend.fail(0, refusal);
            cate.put("name", req.s("name").trim());
            cate.put("sort", req.d("sort", 0));
            return answer("修改成功", null);
        });
        b.on("DELETE", "/api/takeaway/DelClassify", req -> {
            Map<String, Object> cate = db.find("food_categories", "id", req.s("id"));
            if (cate == null || ownShop(db, req, cate.get("store_id")) == null) return Backend.fail(0, "分类不存在");
            if (db.find("goods", "take_away_classify", cate.get("id")) != null) return Backend.fail(0, "该分类下还有商品");
            db.table("food_categories").remove(cate);
            return answer("删除成功", null);
        });

        b.on("POST", "/api/goods/TakeawayAddGoods", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            Map<String, Object> row = Db.row("store_id", Db.num(shop.get("id")), "sales", 0);
            String refusal = foodFields(db, req, row);
            if (refusal != null) return Backend.fail(0, refusal);
            return answer("添加成功", Db.row("id", db.insert("goods", row).get("id")));
        });
        b.on("PUT", "/api/goods/EditGoods", req -> {
            Map<String, Object> row = ownGoods(db, req, req.s("id"));
            if (row == null) return Backend.fail(0, "商品不存在");
            Map<String, Object> changed = new LinkedHashMap<>(row);
            String refusal = foodFields(db, req, changed);
            if (refusal != null) return Backend.fail(0, refusal);
            row.putAll(changed);
            return answer("修改成功", null);
        });
        // The merchant's view of a food: goods_img is the whole comma list of its pictures, name its category's.
        b.on("GET", "/api/takeaway/GoodsDetail", req -> {
            Map<String, Object> g = db.find("goods", "id", req.s("goods_id"));
            if (g == null) return Backend.fail(0, "商品不存在");
            Map<String, Object> cate = db.find("food_categories", "id", g.get("take_away_classify"));
            String pictures = Db.text(g.get("detail_img")).isEmpty() ? Db.text(g.get("img")) : Db.text(g.get("detail_img"));
            return Backend.ok(Db.row("goods_name", g.get("name"), "goods_img", pictures, "goods_info", Db.text(g.get("goods_info")),
                    "buy_notice", Db.text(g.get("buy_notice")), "original_price", Db.text(g.get("original_price")),
                    "prevailing_price", Db.text(g.get("price")), "name", cate == null ? "" : cate.get("name"),
                    "specification", Db.text(g.get("specification")), "is_take_away", Db.num(g.get("is_take_away")),
                    "sort", Db.text(g.get("sort")), "take_away_classify", Db.num(g.get("take_away_classify"))));
        });

        b.on("PUT", "/api/takeaway/OfferPrice", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            double price = req.d("up_to_send", -1);
            if (price < 0) return Backend.fail(0, "请输入正确的起送价格");
            shop.put("send_price", price);
            return answer("设置成功", null);
        });
        // type 1 platform delivery on, 0 off; shipping_price is the delivery fee.
        b.on("PUT", "/api/takeaway/Distribution", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            int type = req.i("type", -1);
            double fee = req.d("shipping_price", -1);
            if (type != 0 && type != 1) return Backend.fail(0, "配送方式不正确");
            if (fee < 0) return Backend.fail(0, "请输入正确的配送费");
            shop.put("distribution", type);
            shop.put("delivery_fee", fee);
            return answer("设置成功", null);
        });
    }

    /** The goods form plus a food's category (one of the shop's), specification and takeaway flag. */
    private static String foodFields(Db db, Req req, Map<String, Object> row) {
        Map<String, Object> cate = db.find("food_categories", "id", req.s("take_away_classify"));
        if (cate == null || !Db.eq(cate.get("store_id"), row.get("store_id"))) return "请选择商品分类";
        String refusal = goodsFields(req, row);
        if (refusal != null) return refusal;
        row.put("take_away_classify", Db.num(cate.get("id")));
        row.put("specification", req.s("specification").trim());
        row.put("is_take_away", req.i("is_take_away", 0));
        return null;
    }

    private static String cateName(Db db, Object storeId, String name, Map<String, Object> self) {
        if (name.isEmpty()) return "请输入分类名称";
        for (Map<String, Object> c : db.where("food_categories", r -> Db.eq(r.get("store_id"), storeId))) {
            if (c != self && name.equals(Db.text(c.get("name")))) return "分类已存在";
        }
        return null;
    }

    private static final Comparator<Map<String, Object>> BY_SORT = Comparator
            .comparingDouble((Map<String, Object> r) -> Db.dbl(r.get("sort"))).thenComparingInt(r -> Db.num(r.get("id")));

    // ---- the store's goods orders and takeaway orders, and the carriers it ships with
    private static void orders(Backend b, Db db) {
        // state: all or a tab name (MineApi.ORDER_TABS); unpaid (1) and deleted (7) orders are not the store's.
        b.on("GET", "/api/shopOrder/orderList", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            String state = req.s("state");
            if (shop == null) return Backend.fail(0, "店铺不存在");
            if (!"all".equals(state) && !MineApi.ORDER_TABS.containsKey(state)) return Backend.fail(0, "订单状态有误");
            List<Map<String, Object>> all = db.where("orders", r -> Db.eq(r.get("store_id"), shop.get("id"))
                    && Db.num(r.get("state")) >= 2 && Db.num(r.get("state")) <= 6);
            Map<Integer, Integer> sums = new TreeMap<>();
            for (Map<String, Object> r : all) sums.merge(Db.num(r.get("state")), 1, Integer::sum);
            List<Map<String, Object>> orderSum = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : sums.entrySet()) orderSum.add(Db.row("state", e.getKey(), "num", e.getValue()));
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> r : all) if ("all".equals(state) || Db.num(r.get("state")) == MineApi.ORDER_TABS.get(state)) shown.add(r);
            shown.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("id"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : Db.page(shown, req.i("page", 1), 10)) {
                Map<String, Object> row = texts(r, "goods_count", "order_money", "order_no", "creation_time", "expiration_time");
                row.put("id", r.get("id"));
                row.put("state", r.get("state"));
                row.put("name", buyerName(db, r));
                row.put("phone", buyerPhone(db, r));
                row.put("cancel_time", Db.text(r.get("refund_time")));
                rows.add(row);
            }
            Map<String, Object> data = list(rows);
            data.put("orderSum", orderSum);
            return Backend.ok(data);
        });
        // One order as the store sees it; the store has now seen it (store_read).
        b.on("GET", "/api/shopOrder/orderInfo", req -> {
            Map<String, Object> order = db.find("orders", "id", req.s("order_id"));
            if (order == null || Db.num(order.get("state")) == 7 || ownShop(db, req, order.get("store_id")) == null) {
                return Backend.fail(0, "订单不存在");
            }
            order.put("store_read", 1);
            Map<String, Object> data = texts(order, "consignee_address", "creation_time", "expiration_time", "order_no",
                    "message", "order_money");
            data.put("buy_type", Db.num(order.get("buy_type")));
            data.put("state", Db.num(order.get("state")));
            data.put("name", buyerName(db, order));
            data.put("phone", buyerPhone(db, order));
            data.put("shipments_time", Db.text(order.get("receiving_time")));
            List<Map<String, Object>> comments = db.where("comments", r -> Db.num(r.get("order_type")) == 1
                    && Db.eq(r.get("order_id"), order.get("id")));
            data.put("comment", comments.isEmpty() ? null : pick(comments.get(0), "comment_content", "comment_rank"));
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Object g : MineApi.goodsOf(order)) {
                Map<?, ?> item = (Map<?, ?>) g;
                goods.add(Db.row("id", item.get("goods_id"), "goods_name", item.get("goods_name"),
                        "prevailing_price", Db.text(item.get("price")), "num", Db.text(item.get("num"))));
            }
            data.put("goods", goods);
            return Backend.ok(data);
        });
        // The carriers (logistics: code, name) as {code: name} under data.lists.
        b.on("GET", "/api/order/logisticsList", req -> {
            Map<String, Object> lists = new LinkedHashMap<>();
            for (Map<String, Object> r : db.table("logistics")) lists.put(Db.text(r.get("code")), Db.text(r.get("name")));
            return Backend.ok(Db.row("lists", lists));
        });

        // The store's takeaway orders: status "" all, else one; newest first.
        b.on("GET", "/api/takeawayOrder/StoreOrderList", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            String status = req.s("status");
            List<Map<String, Object>> orders = db.where("takeaway_orders", r -> Db.eq(r.get("store_id"), shop.get("id"))
                    && (status.isEmpty() || Db.eq(r.get("status"), status)));
            orders.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("id"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : Db.page(orders, req.i("page", 1), req.i("pagesize", 10))) {
                Map<String, Object> user = db.find("users", "id", o.get("user_id"));
                Map<String, Object> row = texts(o, "goodsTotal", "pay_money", "order_no", "creation_time", "receiving_time",
                        "distribution_time", "refund_time", "accomplish_time", "service_time");
                row.put("id", o.get("id"));
                row.put("status", Db.num(o.get("status")));
                row.put("is_read", Db.num(o.get("is_read")));
                row.put("user_name", user == null ? "" : Db.text(user.get("name")));
                row.put("user_phone", user == null ? Db.text(o.get("phone")) : Db.text(user.get("phone")));
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        // The counts of the takeaway order tabs.
        b.on("GET", "/api/takeawayOrder/StoreOrderNum", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            int[] n = new int[8];
            List<Map<String, Object>> orders = db.where("takeaway_orders", r -> Db.eq(r.get("store_id"), shop.get("id")));
            for (Map<String, Object> o : orders) n[Math.max(0, Math.min(7, Db.num(o.get("status"))))]++;
            return Backend.ok(Db.row("orderAll", orders.size(), "pendingOrder", n[1], "takeAMeal", n[2],
                    "distribution", n[3], "refund", n[4], "complete", n[5]));
        });
    }

    // ---- comments on the store and the owner's replies; the owner's distribution network
    private static void comments(Backend b, Db db) {
        b.on("GET", "/api/mine/storeComment", req -> {
            List<Map<String, Object>> all = db.where("comments", r -> Db.eq(r.get("store_id"), req.s("store_id")));
            all.sort(Comparator.comparing((Map<String, Object> r) -> Db.text(r.get("creation_time")))
                    .thenComparingInt(r -> Db.num(r.get("id"))).reversed());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : Db.page(all, req.i("page", 1), 10)) {
                Map<String, Object> user = db.find("users", "id", c.get("user_id"));
                Map<String, Object> row = texts(c, "creation_time", "comment_content", "reply_content");
                row.put("id", c.get("id"));
                row.put("comment_rank", Db.dbl(c.get("comment_rank")));
                row.put("user_name", user == null ? "" : Db.text(user.get("name")));
                row.put("image", user == null ? "" : Db.text(user.get("image")));
                rows.add(row);
            }
            return Backend.ok(list(rows));
        });
        b.on("PUT", "/api/mine/replyComment", req -> {
            Map<String, Object> comment = db.find("comments", "id", req.s("comment_id"));
            if (comment == null || ownShop(db, req, comment.get("store_id")) == null) return Backend.fail(0, "评价不存在");
            if (!Db.text(comment.get("reply_content")).isEmpty()) return Backend.fail(0, "该评价已回复");
            if (req.s("reply_content").trim().isEmpty()) return Backend.fail(0, "请输入回复内容");
            comment.put("reply_content", req.s("reply_content").trim());
            return answer("回复成功", null);
        });

        // The members the caller brought in, directly (推荐人 = the caller) or through them (上级推荐人 = the caller).
        b.on("GET", "/api/mine/distributorList", req -> {
            int me = Apis.userId(req);
            List<Map<String, Object>> members = new ArrayList<>();
            for (Map<String, Object> u : db.where("users", r -> me > 0 && Db.num(r.get("inviter_id")) == me)) {
                members.add(u);
                members.addAll(db.where("users", r -> Db.eq(r.get("inviter_id"), u.get("id"))));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> u : Db.page(members, req.i("page", 1), 10)) {
                Map<String, Object> inviter = db.find("users", "id", u.get("inviter_id"));
                Map<String, Object> upper = inviter == null ? null : db.find("users", "id", inviter.get("inviter_id"));
                rows.add(Db.row("image", Db.text(u.get("image")), "u_name", Db.text(u.get("name")),
                        "time", Db.text(u.get("creation_time")), "d_name", inviter == null ? "" : Db.text(inviter.get("name")),
                        "p_name", upper == null ? "" : Db.text(upper.get("name"))));
            }
            return Backend.ok(list(rows));
        });
    }

    // ---- helpers

    /** The shop with this id when the caller owns it, else null. */
    private static Map<String, Object> ownShop(Db db, Req req, Object id) {
        Map<String, Object> shop = db.find("shops", "id", id);
        return shop != null && Apis.userId(req) > 0 && Db.num(shop.get("user_id")) == Apis.userId(req) ? shop : null;
    }

    private static Map<String, Object> ownGoods(Db db, Req req, Object id) {
        Map<String, Object> goods = db.find("goods", "id", id);
        return goods != null && ownShop(db, req, goods.get("store_id")) != null ? goods : null;
    }

    private static Map<String, Object> ownHouseType(Db db, Req req, Object id) {
        Map<String, Object> type = db.find("hotel_house_types", "id", id);
        return type != null && ownShop(db, req, type.get("store_id")) != null ? type : null;
    }

    private static List<Object> shopIds(Db db, int owner) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> s : db.where("shops", r -> owner > 0 && Db.num(r.get("user_id")) == owner)) ids.add(Db.num(s.get("id")));
        return ids;
    }

    /** The order's name, else its buyer's (the in-store orders carry no name). */
    private static String buyerName(Db db, Map<String, Object> order) {
        Map<String, Object> user = db.find("users", "id", order.get("user_id"));
        String name = Db.text(order.get("name"));
        return !name.isEmpty() || user == null ? name : Db.text(user.get("name"));
    }

    private static String buyerPhone(Db db, Map<String, Object> order) {
        Map<String, Object> user = db.find("users", "id", order.get("user_id"));
        String phone = Db.text(order.get("phone"));
        return !phone.isEmpty() || user == null ? phone : Db.text(user.get("phone"));
    }

    /** The given columns as text (the beans read them as Strings). */
    private static Map<String, Object> texts(Map<String, Object> row, String... columns) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String column : columns) out.put(column, Db.text(row.get(column)));
        return out;
    }

    private static Map<String, Object> answer(String msg, Object data) {
        Map<String, Object> answer = Backend.ok(data);
        answer.put("msg", msg);
        return answer;
    }

}
