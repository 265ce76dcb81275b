/* Part of the backend stand-in (see Backend): opening a store (an application is a shops row under review, a
 * rejected one may be sent again) and the owner's store settings: the dashboard, name, description, logo, labels,
 * rates, buy type, contact phones and business hours. */
package backend;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Apis.now;
import static backend.Apis.list;
import static backend.Apis.pick;

final class StoreApi {
    private StoreApi() {
    }

    /** What an application must hold (the app's three steps fill them all). */
    private static final String[] APPLICATION = {"store_name", "city", "area", "site", "store_address", "classify",
            "labels", "operator", "operator_code", "code_img_front", "code_img_back", "business_license", "register_sn",
            "license_name", "corp_name"};

    static void register(Backend b) {
        Db db = b.db;

        // ---- the application: state 3 (under review) on a new row, or on the owner's rejected (4) row
        b.on("POST", "/api/mine/addStore", req -> {
            Map<String, Object> user = db.find("users", "id", Apis.userId(req));
            if (user == null) return Backend.fail(0, "请先登录");
            for (String field : APPLICATION) {
                if (req.s(field).trim().isEmpty()) return Backend.fail(0, "请填写完整的开店信息");
            }
            Map<String, Object> shop = null;
            for (Map<String, Object> r : db.where("shops", r -> Db.eq(r.get("user_id"), user.get("id")))) shop = r;
            if (shop != null && Db.num(shop.get("state")) == 3) return Backend.fail(0, "开店申请正在审核中");
            if (shop != null && Db.num(shop.get("state")) != 4) return Backend.fail(0, "您已拥有店铺");
            Map<String, Object> inviter = null;
            String code = req.s("invite_code").trim();
            if (!code.isEmpty() && Db.num(user.get("inviter_id")) <= 0) {
                inviter = db.find("users", "invite_code", code);
                if (inviter == null || Db.eq(inviter.get("id"), user.get("id"))) return Backend.fail(0, "邀请码无效");
            }
            if (shop == null) {
                shop = db.insert("shops", Db.row("user_id", Db.num(user.get("id")), "store_logo", "", "describe", "",
                        "sales", 0, "score", 0, "recommend", 0, "buy_type", "1", "discounts", 0, "recommend_rate", 0,
                        "deadline", 30, "start_time", "", "end_time", "", "business_state", 0));
            }
            for (String field : new String[]{"store_name", "classify", "labels", "province", "city", "area", "operator",
                    "operator_code", "code_img_front", "code_img_back", "business_license", "register_sn",
                    "license_name", "corp_name", "invite_code"}) {
                shop.put(field, req.s(field).trim());
            }
            shop.put("classify_id", req.i("classify_id", 0));
            shop.put("address", req.s("site").trim() + req.s("store_address").trim());
            shop.put("lat", req.d("lat", 0));
            shop.put("lon", req.d("lon", 0));
            shop.put("phone", Db.text(user.get("phone")));
            shop.put("state", 3);
            shop.put("reject", "");
            shop.put("creation_time", now());
            if (inviter != null) user.put("inviter_id", Db.num(inviter.get("id")));
            return answer("提交成功，请等待审核", Db.row("id", shop.get("id")));
        });

        // ---- where a point ("lat,lon") lies, for the application's location picker: the nearest district (the
        // street is not known here, the user writes it)
        b.on("GET", "/api/nearby/GetAroundSearch", req -> {
            String[] at = req.s("location").split(",");
            if (at.length != 2) return Backend.fail(0, "位置不正确");
            double lat = Db.dbl(at[0]), lon = Db.dbl(at[1]);
            Map<String, Object> best = null;
            for (Map<String, Object> d : db.table("districts")) {
                if (best == null || Db.distance(lat, lon, Db.dbl(d.get("lat")), Db.dbl(d.get("lon")))
                        < Db.distance(lat, lon, Db.dbl(best.get("lat")), Db.dbl(best.get("lon")))) best = d;
            }
            if (best == null) return Backend.fail(0, "未找到该位置");
            return Backend.ok(Db.row("pname", best.get("province"), "cityname", best.get("city"),
                    "adname", best.get("area"), "address", ""));
        });

        // ---- the dashboard: the store with its settings and the counts its badges show
        b.on("GET", "/api/mine/storeInformation", req -> {
            Map<String, Object> shop = db.find("shops", "id", req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            Object id = shop.get("id");
            Map<String, Object> data = pick(shop, "id", "store_name", "store_logo", "classify", "labels", "buy_type");
            data.put("buy_type", Db.text(shop.get("buy_type")));
            data.put("classify_id", Db.num(shop.get("classify_id")));
            data.put("site", Db.text(shop.get("city")) + Db.text(shop.get("area")) + Db.text(shop.get("address")));
            data.put("store_explain", Db.text(shop.get("describe")));
            data.put("discounts", Db.text(Db.num(shop.get("discounts"))));
            data.put("deadline", Db.num(shop.get("deadline")));
            data.put("recommend", Db.num(shop.get("recommend_rate")));
            data.put("distribution", Db.num(shop.get("distribution")));
            data.put("up_to_send", Db.text(shop.get("send_price") == null ? 0 : shop.get("send_price")));
            data.put("shipping_price", Db.text(shop.get("delivery_fee") == null ? 0 : shop.get("delivery_fee")));
            data.put("business_status", Db.num(shop.get("business_state")));
            data.put("business_time", Db.text(shop.get("start_time")));
            data.put("end_time", Db.text(shop.get("end_time")));
            data.put("business", Db.text(shop.get("start_time")).isEmpty() ? ""
                    : Db.text(shop.get("start_time")) + "-" + Db.text(shop.get("end_time")));
            // comments waiting for a reply; paid orders, takeaway orders and hotel bookings the store has not seen
            data.put("comment_total", db.where("comments", r -> Db.eq(r.get("store_id"), id)
                    && Db.text(r.get("reply_content")).isEmpty()).size());
            data.put("order_total", db.where("orders", r -> Db.eq(r.get("store_id"), id)
                    && (Db.num(r.get("state")) == 2 || Db.num(r.get("state")) == 3) && Db.num(r.get("store_read")) != 1).size());
            data.put("takeAway_order_total", db.where("takeaway_orders", r -> Db.eq(r.get("store_id"), id)
                    && Db.num(r.get("status")) == 1 && Db.num(r.get("is_read")) != 1).size());
            data.put("Hotel_order_total", db.where("hotel_orders", r -> Db.eq(r.get("store_id"), id)
                    && Db.num(r.get("status")) == 1 && Db.num(r.get("is_read_store")) != 1).size());
            return Backend.ok(data);
        });

        // ---- one or more settings of the owner's store; the rates keep to the platform's limits (astrict)
        b.on("PUT", "/api/mine/editStore", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            if (req.has("store_name") && req.s("store_name").trim().isEmpty()) return Backend.fail(0, "请填入店铺名称");
            if (req.has("recommend") && !within(req.s("recommend"), limit(db, 2), 100)) {
                return Backend.fail(0, "推荐奖励不可低于" + limit(db, 2) + "%");
            }
            if (req.has("discounts") && !within(req.s("discounts"), limit(db, 3), 100)) {
                return Backend.fail(0, "优惠比例不可低于" + limit(db, 3) + "%");
            }
            if (req.has("deadline") && !within(req.s("deadline"), 1, limit(db, 1))) {
                return Backend.fail(0, "使用期限不可超过" + limit(db, 1) + "天");
            }
            if (req.has("buy_type") && !req.s("buy_type").matches("1|2|1,2")) return Backend.fail(0, "购买方式不正确");
            if (req.has("store_name")) shop.put("store_name", req.s("store_name").trim());
            if (req.has("store_logo")) shop.put("store_logo", req.s("store_logo"));
            if (req.has("store_explain")) shop.put("describe", req.s("store_explain"));
            if (req.has("labels")) shop.put("labels", req.s("labels"));
            if (req.has("buy_type")) shop.put("buy_type", req.s("buy_type"));
            if (req.has("recommend")) shop.put("recommend_rate", req.i("recommend", 0));
            if (req.has("discounts")) shop.put("discounts", req.i("discounts", 0));
            if (req.has("deadline")) shop.put("deadline", req.i("deadline", 0));
            return answer("修改成功", null);
        });
        b.on("GET", "/api/mine/astrict", req -> Backend.ok(pick(db.table("astrict"), "id", "name", "scope")));

        // ---- contact phones (store_phones); the default one is also the shop's phone
        b.on("GET", "/api/mine/storePhone", req -> Backend.ok(list(pick(Db.page(
                db.where("store_phones", r -> Db.eq(r.get("store_id"), req.s("store_id"))), req.i("page", 1), 20),
                "id", "name", "phone", "is_default"))));
        b.on("POST", "/api/mine/addPhone", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            if (!req.has("name") || !req.has("phone")) return Backend.fail(0, "请填写姓名和电话");
            boolean first = db.where("store_phones", r -> Db.eq(r.get("store_id"), shop.get("id"))).isEmpty();
            Map<String, Object> row = db.insert("store_phones", Db.row("store_id", Db.num(shop.get("id")),
                    "name", req.s("name"), "phone", req.s("phone"), "is_default", first ? 1 : 0));
            if (first) shop.put("phone", req.s("phone"));
            return answer("添加成功", row.get("id"));
        });
        b.on("DELETE", "/api/mine/delPhone", req -> {
            Map<String, Object> row = db.find("store_phones", "id", req.s("id"));
            Map<String, Object> shop = row == null ? null : ownShop(db, req, row.get("store_id"));
            if (shop == null) return Backend.fail(0, "联系方式不存在");
            db.table("store_phones").remove(row);
            if (Db.num(row.get("is_default")) == 1) {
                List<Map<String, Object>> rest = db.where("store_phones", r -> Db.eq(r.get("store_id"), shop.get("id")));
                if (!rest.isEmpty()) rest.get(0).put("is_default", 1);
                shop.put("phone", rest.isEmpty() ? "" : rest.get(0).get("phone"));
            }
            return answer("删除成功", null);
        });
        b.on("PUT", "/api/mine/editPhone", req -> {
            Map<String, Object> row = db.find("store_phones", "id", req.s("id"));
            Map<String, Object> shop = row == null ? null : ownShop(db, req, row.get("store_id"));
            if (shop == null) return Backend.fail(0, "联系方式不存在");
            if (!req.has("name") || !req.has("phone")) return Backend.fail(0, "请填写姓名和电话");
            row.put("name", req.s("name"));
            row.put("phone", req.s("phone"));
            if (req.i("is_default", 0) == 1) {
                for (Map<String, Object> r : db.where("store_phones", r -> Db.eq(r.get("store_id"), shop.get("id")))) {
                    r.put("is_default", r == row ? 1 : 0);
                }
            }
            if (Db.num(row.get("is_default")) == 1) shop.put("phone", row.get("phone"));
            return answer("修改成功", null);
        });

        // ---- open or closed (business_status: 1 open, else closed) and the hours, "HHmm" or "HH:mm" ("" keeps)
        b.on("PUT", "/api/takeaway/BusinessHours", req -> {
            Map<String, Object> shop = ownShop(db, req, req.s("store_id"));
            if (shop == null) return Backend.fail(0, "店铺不存在");
            String start = req.has("business_time") ? clock(req.s("business_time")) : Db.text(shop.get("start_time"));
            String end = req.has("end_time") ? clock(req.s("end_time")) : Db.text(shop.get("end_time"));
            if (start == null || end == null) return Backend.fail(0, "营业时间格式不正确");
            if (!start.isEmpty() && !end.isEmpty() && end.compareTo(start) <= 0) return Backend.fail(0, "停止营业时间需晚于开始营业时间");
            shop.put("start_time", start);
            shop.put("end_time", end);
            if (req.has("business_status")) shop.put("business_state", req.i("business_status", 0));
            return answer("处理成功", null);
        });
    }

    /** The shop with this id when the caller owns it, else null. */
    private static Map<String, Object> ownShop(Db db, Req req, Object id) {
        Map<String, Object> shop = db.find("shops", "id", id);
        return shop != null && Db.num(shop.get("user_id")) == Apis.userId(req) ? shop : null;
    }

    /** The platform's limit of the given astrict id (1 longest validity days, 2 lowest recommend %, 3 lowest discount %). */
    private static int limit(Db db, int id) {
        Map<String, Object> row = db.find("astrict", "id", id);
        return row == null ? (id == 1 ? 365 : 0) : Db.num(row.get("scope"));
    }

    private static boolean within(String value, int min, int max) {
        try {
            int n = Integer.parseInt(value.trim());
            return n >= min && n <= max;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** "0930" or "09:30" as "09:30"; "" stays ""; null when it is no time of day. */
    private static String clock(String text) {
        String digits = text.trim().replace(":", "");
        if (digits.isEmpty()) return "";
        if (!digits.matches("\\d{3,4}")) return null;
        int hour = Integer.parseInt(digits.substring(0, digits.length() - 2)), minute = Integer.parseInt(digits.substring(digits.length() - 2));
        return hour < 24 && minute < 60 ? String.format(Locale.ROOT, "%02d:%02d", hour, minute) : null;
    }

    private static Map<String, Object> answer(String msg, Object data) {
        Map<String, Object> answer = Backend.ok(data);
        answer.put("msg", msg);
        return answer;
    }

}
