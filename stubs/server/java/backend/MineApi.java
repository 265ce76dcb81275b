/* Part of the backend stand-in (see Backend): the me tab: profile badges, store state, goods orders, system messages,
 * collections, tickets, distribution, feedback and the wallet with its withdrawals. */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.Apis.list;
import static backend.Apis.pick;

final class MineApi {
    private MineApi() {
    }

    /** The orders tabs: the state names the app sends, to order states. */
    static final Map<String, Integer> ORDER_TABS = new LinkedHashMap<>();

    static {
        ORDER_TABS.put("wait_use", 2);
        ORDER_TABS.put("wait_send", 3);
        ORDER_TABS.put("wait_receive", 4);
        ORDER_TABS.put("complete", 5);
        ORDER_TABS.put("refunded", 6);
    }

    static void register(Backend b) {
        Db db = b.db;

        // The me tab: the profile and the badge counts of its rows.
        b.on("GET", "/api/mine/personageMessage", req -> {
            Map<String, Object> user = db.find("users", "id", Apis.userId(req));
            String token = req.header("token");
            if (user == null || (token != null && !token.isEmpty() && !token.equals(Db.text(user.get("remember_token"))))) {
                return Backend.fail(4001, "登录已失效，请重新登录");
            }
            return Backend.ok(profile(db, user));
        });
        b.on("GET", "/api/mine/storeType", req -> {
            int me = Apis.userId(req);
            List<Map<String, Object>> shops = db.where("shops", r -> me > 0 && Db.num(r.get("user_id")) == me);
            if (shops.isEmpty()) return Backend.ok(null);
            return Backend.ok(pick(shops.get(shops.size() - 1), "id", "state", "reject"));
        });
        b.on("GET", "/api/mine/upUserMsgState", req -> {
            int me = Apis.userId(req);
            String type = req.s("type");
            int changed = 0;
            if ("System".equals(type)) {
                changed = markRead(db.where("messages", r -> Db.num(r.get("user_id")) == me), "is_read");
            } else if ("income".equals(type)) {
                changed = markRead(db.where("wallet", r -> Db.num(r.get("user_id")) == me), "is_read");
            } else if ("useOrder".equals(type)) {
                changed = markRead(db.where("orders", r -> Db.num(r.get("user_id")) == me && usedTicket(r)), "ticket_read");
            } else if ("fx".equals(type)) {
                changed = markRead(db.where("users", r -> Db.num(r.get("inviter_id")) == me && me > 0), "fx_read");
            } else {
                return Backend.fail(0, "未知类型");
            }
            return Backend.ok(changed);
        });

        // Goods orders.
        b.on("GET", "/api/order/orderList", req -> {
            int me = Apis.userId(req);
            String state = req.s("state");
            if (!"all".equals(state) && !ORDER_TABS.containsKey(state)) return Backend.fail(0, "订单状态有误");
            List<Map<String, Object>> mine = db.where("orders", r -> Db.num(r.get("user_id")) == me && me > 0
                    && Db.num(r.get("state")) != 7);
            Map<Integer, Integer> sums = new LinkedHashMap<>();
            for (Map<String, Object> r : mine) sums.merge(Db.num(r.get("state")), 1, Integer::sum);
            List<Map<String, Object>> orderSum = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : sums.entrySet()) orderSum.add(Db.row("state", e.getKey(), "num", e.getValue()));
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map<String, Object> r : mine) {
                int s = Db.num(r.get("state"));
                if ("all".equals(state) ? s != 1 : s == ORDER_TABS.get(state)) shown.add(r);
            }
            shown.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("id"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : Db.page(shown, req.i("page", 1), 10)) {
                Map<String, Object> row = pick(r, "id", "goods_count", "state", "expiration_time", "buy_type");
                row.put("store_name", Db.text(shop(db, r).get("store_name")));
                row.put("pay_money", Db.text(r.get("pay_money")));
                rows.add(row);
            }
            Map<String, Object> data = list(rows);
            data.put("orderSum", orderSum);
            return Backend.ok(data);
        });
        b.on("GET", "/api/order/orderInfo", req -> {
            Map<String, Object> order = db.find("orders", "id", req.s("order_id"));
            int me = Apis.userId(req);
            if (order == null || Db.num(order.get("state")) == 7) return Backend.fail(0, "订单不存在");
            if (me > 0 && Db.num(order.get("user_id")) != me) return Backend.fail(0, "无权查看该订单");
            return Backend.ok(orderDetail(db, order));
        });
        b.on("GET", "/api/order/DeliverGoodsOrder", req -> {
            Object hotel = HotelApi.orderAction(db, req);
            if (hotel != null) return hotel;
            Map<String, Object> order = db.find("orders", "id", req.s("order_id"));
            if (order == null || Db.num(order.get("state")) == 7) return Backend.fail(0, "订单不存在");
            int from = Db.num(order.get("state")), to = req.i("state", 0);
            if (!canMove(from, to)) return Backend.fail(0, "当前订单状态不能进行此操作");
            if (to == 4) {
                // shipping without a carrier (nu_name empty) needs no number
                if (req.has("nu_name") && !req.has("nu_num")) return Backend.fail(0, "请填写物流单号");
                order.put("nu_num", req.s("nu_num"));
                order.put("nu_name", req.s("nu_name"));
                order.put("receiving_time", now());
            } else if (to == 6) {
                order.put("refund_time", now());
                for (Object g : goodsOf(order)) {
                    Map<?, ?> item = (Map<?, ?>) g;
                    Map<String, Object> goods = db.find("goods", "id", item.get("goods_id"));
                    if (goods != null && goods.get("stock") != null) {
                        goods.put("stock", Db.num(goods.get("stock")) + Db.num(item.get("num")));
                    }
                }
            }
            order.put("state", to);
            return Backend.ok(null);
        });
        b.on("PUT", "/api/order/evaluateOrder", req -> {
            int type = req.i("order_type", 1);
            String table = type == 2 ? "takeaway_orders" : type == 3 ? "hotel_orders" : "orders";
            Map<String, Object> order = db.find(table, "id", req.s("order_id"));
            double rank = req.d("comment_rank", 0);
            if (order == null) return Backend.fail(0, "订单不存在");
            if (type == 1 && Db.num(order.get("state")) != 5) return Backend.fail(0, "订单完成后才能评价");
            if (Db.num(order.get("is_evaluate")) == 1) return Backend.fail(0, "该订单已评价");
            if (rank < 1 || rank > 5) return Backend.fail(0, "请选择评分");
            if (req.s("comment_content").trim().isEmpty()) return Backend.fail(0, "评价内容不能为空");
            order.put("is_evaluate", 1);
            db.insert("comments", Db.row("store_id", order.get("store_id"), "user_id", order.get("user_id"),
                    "order_id", order.get("id"), "order_type", type, "comment_rank", rank,
                    "comment_content", req.s("comment_content").trim(), "reply_content", "", "creation_time", now()));
            return Backend.ok(null);
        });
        b.on("POST", "/api/order/complainOrder", req -> {
            Object hotel = HotelApi.orderAction(db, req);
            if (hotel != null) return hotel;
            Map<String, Object> order = db.find("orders", "id", req.s("order_id"));
            if (order == null || Db.num(order.get("state")) == 7) return Backend.fail(0, "订单不存在");
            if (req.s("complain").trim().isEmpty()) return Backend.fail(0, "投诉内容不能为空");
            order.put("complain", req.s("complain").trim());
            return Backend.ok(null);
        });

        // Tickets: the codes of the user's paid in-store orders, used once the store has verified them.
        b.on("GET", "/api/mine/useTicketMine", req -> {
            int me = Apis.userId(req);
            List<Map<String, Object>> tickets = db.where("orders", r -> Db.num(r.get("user_id")) == me && me > 0
                    && !Db.text(r.get("use_ticket")).isEmpty() && Db.num(r.get("state")) != 1 && Db.num(r.get("state")) != 7);
            tickets.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("id"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : Db.page(tickets, req.i("page", 1), 10)) {
                List<String> names = new ArrayList<>();
                for (Object g : goodsOf(r)) names.add(Db.text(((Map<?, ?>) g).get("goods_name")));
                rows.add(Db.row("store_name", Db.text(shop(db, r).get("store_name")), "goods_name", String.join("、", names),
                        "code", Db.text(r.get("use_ticket")), "state", usedTicket(r) ? 1 : 0,
                        "creation_time", Db.text(r.get("creation_time"))));
            }
            return Backend.ok(list(rows));
        });

        // Collections, joined with their shops; classify and a label filter them.
        b.on("GET", "/api/mine/collectibleList", req -> {
            int me = Apis.userId(req);
            String classify = req.s("classify"), label = req.s("labels");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : db.where("collections", r -> Db.num(r.get("user_id")) == me && me > 0)) {
                Map<String, Object> shop = db.find("shops", "id", c.get("store_id"));
                if (shop == null) continue;
                if (!classify.isEmpty() && !classify.equals(Db.text(shop.get("classify")))) continue;
                if (!label.isEmpty() && !Arrays.asList(Db.text(shop.get("labels")).split(",")).contains(label)) continue;
                Map<String, Object> row = pick(shop, "classify", "store_name", "store_logo", "labels");
                row.put("id", c.get("id"));
                row.put("store_id", shop.get("id"));
                rows.add(0, row);
            }
            return Backend.ok(list(Db.page(rows, req.i("page", 1), 20)));
        });

        // Distribution: type 1 the upline, 2 the invited friends, 3 the shops the invited friends opened.
        b.on("GET", "/api/mine/distributorMine", req -> {
            Map<String, Object> user = db.find("users", "id", Apis.userId(req));
            if (user == null) return Backend.fail(0, "用户不存在");
            int me = Db.num(user.get("id")), type = req.i("type", 2);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("invite_code", Db.text(user.get("invite_code")));
            String img = Db.text(user.get("invite_img"));
            data.put("invite_img_app", img.isEmpty() ? "invite/" + Db.text(user.get("invite_code")) + ".png" : img);
            if (type == 1) {
                Map<String, Object> upline = db.find("users", "id", user.get("inviter_id"));
                data.put("res", upline == null ? null : pick(upline, "image", "name"));
                return Backend.ok(data);
            }
            List<Map<String, Object>> friends = db.where("users", r -> Db.num(r.get("inviter_id")) == me);
            List<Map<String, Object>> res;
            if (type == 3) {
                Set<Integer> ids = new HashSet<>();
                for (Map<String, Object> f : friends) ids.add(Db.num(f.get("id")));
                res = pick(db.where("shops", r -> ids.contains(Db.num(r.get("user_id")))), "store_logo", "store_name");
            } else {
                res = pick(friends, "image", "name");
            }
            data.put("res", Db.page(res, req.i("page", 1), 10));
            return Backend.ok(data);
        });

        b.on("POST", "/api/mine/feedback", req -> {
            Map<String, Object> user = db.find("users", "id", Apis.userId(req));
            if (user == null) return Backend.fail(0, "请先登录");
            String content = req.s("feedback_content").trim();
            if (content.isEmpty()) return Backend.fail(0, "反馈内容不能为空");
            Map<String, Object> row = db.insert("feedback", Db.row("user_id", user.get("id"), "feedback_content", content,
                    "creation_time", now()));
            return Backend.ok(Db.row("id", row.get("id")));
        });

        // System messages: type 0 all, else the information_type.
        b.on("GET", "/api/mine/systemMessages", req -> {
            int me = Apis.userId(req), type = req.i("type", 0);
            List<Map<String, Object>> msgs = db.where("messages", r -> Db.num(r.get("user_id")) == me && me > 0
                    && (type == 0 || Db.num(r.get("information_type")) == type));
            msgs.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("id"))));
            return Backend.ok(list(pick(Db.page(msgs, req.i("page", 1), 20), "id", "information_type", "title",
                    "creation_time", "content")));
        });
        b.on("GET", "/api/mine/systemDetailMessage", req -> {
            Map<String, Object> msg = db.find("messages", "id", req.s("id"));
            if (msg == null) return Backend.fail(0, "消息不存在");
            msg.put("is_read", 1);
            return Backend.ok(pick(msg, "title", "creation_time", "content", "information_type"));
        });
        b.on("PUT", "/api/mine/systemDelMessage", req -> {
            int me = Apis.userId(req);
            Set<String> ids = new HashSet<>(Arrays.asList(req.s("id").split(",")));
            boolean removed = db.table("messages").removeIf(r -> Db.num(r.get("user_id")) == me && ids.contains(Db.text(r.get("id"))));
            return removed ? Backend.ok(null) : Backend.fail(0, "没有可删除的消息");
        });

        // The wallet: balances, the month's entries, an entry's detail, and withdrawals.
        b.on("GET", "/api/mine/walletMine", req -> {
            Map<String, Object> user = db.find("users", "id", Apis.userId(req));
            if (user == null) return Backend.fail(0, "用户不存在");
            int me = Db.num(user.get("id"));
            String month = req.s("time");
            List<Map<String, Object>> entries = db.where("wallet", r -> Db.num(r.get("user_id")) == me
                    && (month.isEmpty() || sameMonth(Db.text(r.get("creation_time")), month)));
            entries.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("id"))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> r : Db.page(entries, req.i("page", 1), 10)) {
                Map<String, Object> row = pick(r, "id", "store_name", "name", "income_type", "creation_time");
                row.put("money", money(Db.dbl(r.get("money"))));
                rows.add(row);
            }
            double account = account(db, me);
            Map<String, Object> data = list(rows);
            data.put("money", Db.row("account", money(account), "money", money(account + pending(db, me))));
            return Backend.ok(data);
        });
        b.on("GET", "/api/mine/walletDetailsMine", req -> {
            Map<String, Object> r = db.find("wallet", "id", req.s("id"));
            if (r == null) return Backend.fail(0, "记录不存在");
            Map<String, Object> data = pick(r, "store_name", "name", "income_type", "creation_time", "icon_type", "p_msg");
            data.put("money", money(Db.dbl(r.get("money"))));
            data.put("pay_money", r.get("pay_money") == null ? null : Db.text(r.get("pay_money")));
            Map<String, Object> upline = db.find("users", "id", r.get("pres_user_id"));
            data.put("pres", upline == null ? null : Db.row("image", upline.get("image"), "pname", upline.get("name"),
                    "p_money", money(Db.dbl(r.get("p_money")))));
            return Backend.ok(data);
        });
        b.on("GET", "/api/mine/putForwardMoney", req -> {
            Map<String, Object> user = db.find("users", "id", Apis.userId(req));
            if (user == null) return Backend.fail(0, "用户不存在");
            if (db.find("bank_cards", "user_id", user.get("id")) == null) return Backend.fail(0, "请先绑定银行卡");
            return withdraw(db, user, req.s("money"), "bank");
        });
        b.on("POST", "/api/storeInfo/PutForward", req -> {
            Map<String, Object> user = db.find("users", "id", Apis.userId(req));
            if (user == null) return Backend.fail(0, "用户不存在");
            if (Db.text(user.get("wx_userid")).isEmpty()) return Backend.fail(0, "未绑定微信");
            if (!UserApi.useCode(db, Db.text(user.get("phone")), 5, req.s("code").trim())) return Backend.fail(0, "验证码错误");
            return withdraw(db, user, req.s("money"), "wx");
        });
        b.on("POST", "/api/storeInfo/PutForwardZFB", req -> {
            Map<String, Object> user = db.find("users", "id", Apis.userId(req));
            if (user == null) return Backend.fail(0, "用户不存在");
            if (Db.text(user.get("alipay_userid")).isEmpty()) return Backend.fail(0, "未绑定支付宝");
            if (!UserApi.useCode(db, Db.text(user.get("phone")), 5, req.s("code").trim())) return Backend.fail(0, "验证码错误");
            return withdraw(db, user, req.s("money"), "zfb");
        });
    }

    /** The profile fields the app reads and the unread counts behind the me tab's badges. */
    static Map<String, Object> profile(Db db, Map<String, Object> user) {
        int me = Db.num(user.get("id"));
        Map<String, Object> data = pick(user, "image", "name", "sex", "age", "phone", "wx_userid", "alipay_userid");
        if (data.get("age") == null) data.put("age", "");
        data.put("systemMsgNum", db.where("messages", r -> Db.num(r.get("user_id")) == me && Db.num(r.get("is_read")) != 1).size());
        data.put("userIncomeNum", db.where("wallet", r -> Db.num(r.get("user_id")) == me && Db.num(r.get("is_read")) != 1).size());
        Set<Integer> myShops = new HashSet<>();
        for (Map<String, Object> s : db.where("shops", r -> Db.num(r.get("user_id")) == me)) myShops.add(Db.num(s.get("id")));
        data.put("newOrderNum", db.where("orders", r -> myShops.contains(Db.num(r.get("store_id")))
                && Db.num(r.get("state")) >= 2 && Db.num(r.get("state")) <= 4 && Db.num(r.get("store_read")) != 1).size());
        data.put("userOrderNum", db.where("orders", r -> Db.num(r.get("user_id")) == me && usedTicket(r)
                && Db.num(r.get("ticket_read")) != 1).size());
        data.put("fxUserNum", db.where("users", r -> Db.num(r.get("inviter_id")) == me && Db.num(r.get("fx_read")) != 1).size());
        return data;
    }

    /** Allowed moves of a goods order: ship 3->4, confirm receipt 4->5, cancel or refund 1/2/3->6, delete 5/6->7. */
    static boolean canMove(int from, int to) {
        switch (to) {
            case 4:
                return from == 3;
            case 5:
                return from == 4;
            case 6:
                return from >= 1 && from <= 3;
            case 7:
                return from == 5 || from == 6;
            default:
                return false;
        }
    }

    static Map<String, Object> orderDetail(Db db, Map<String, Object> order) {
        Map<String, Object> shop = shop(db, order);
        Map<String, Object> data = pick(order, "buy_type", "creation_time", "order_no", "name", "phone", "receiving_time",
                "message", "store_message", "complain", "use_ticket", "is_evaluate", "state", "payment_method");
        data.put("store_logo", shop.get("store_logo"));
        data.put("store_name", shop.get("store_name"));
        data.put("order_money", Db.text(order.get("order_money")));
        data.put("userAddress", Db.num(order.get("buy_type")) == 2 ? Db.row("name", order.get("name"),
                "phone", order.get("phone"), "site", order.get("consignee_address")) : null);
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Object g : goodsOf(order)) {
            Map<?, ?> item = (Map<?, ?>) g;
            goods.add(Db.row("id", item.get("goods_id"), "goods_name", item.get("goods_name"), "goods_img", item.get("goods_img"),
                    "prevailing_price", Db.text(item.get("price")), "num", Db.text(item.get("num"))));
        }
        data.put("goods", goods);
        data.put("logistics", Db.text(order.get("nu_num")).isEmpty() ? null : Db.row("name", order.get("nu_name"),
                "nu", order.get("nu_num"), "data", Arrays.asList(Db.row("time", order.get("receiving_time"), "context",
                        "商家已发货：" + Db.text(order.get("nu_name")) + " " + Db.text(order.get("nu_num"))))));
        return data;
    }

    static Map<String, Object> shop(Db db, Map<String, Object> order) {
        Map<String, Object> shop = db.find("shops", "id", order.get("store_id"));
        return shop == null ? new LinkedHashMap<>() : shop;
    }

    static List<?> goodsOf(Map<String, Object> order) {
        Object goods = order.get("goods");
        return goods instanceof List ? (List<?>) goods : new ArrayList<>();
    }

    /** A ticket counts as used once the store verified it: the order is complete. */
    static boolean usedTicket(Map<String, Object> order) {
        return !Db.text(order.get("use_ticket")).isEmpty() && Db.num(order.get("state")) == 5;
    }

    static int markRead(List<Map<String, Object>> rows, String column) {
        int n = 0;
        for (Map<String, Object> r : rows) {
            if (Db.num(r.get(column)) != 1) n++;
            r.put(column, 1);
        }
        return n;
    }

    /** What can be withdrawn: settled income less the withdrawals not rejected. */
    static double account(Db db, int userId) {
        double sum = 0;
        for (Map<String, Object> r : db.where("wallet", r -> Db.num(r.get("user_id")) == userId)) {
            if ("withdraw".equals(r.get("kind"))) {
                if (Db.num(r.get("state")) != 2) sum -= Db.dbl(r.get("money"));
            } else if (Db.num(r.get("state")) == 1) {
                sum += Db.dbl(r.get("money"));
            }
        }
        return sum;
    }

    static double pending(Db db, int userId) {
        double sum = 0;
        for (Map<String, Object> r : db.where("wallet", r -> Db.num(r.get("user_id")) == userId
                && !"withdraw".equals(r.get("kind")) && Db.num(r.get("state")) == 0)) {
            sum += Db.dbl(r.get("money"));
        }
        return sum;
    }

    static Object withdraw(Db db, Map<String, Object> user, String amount, String way) {
        double money;
        try {
            money = Double.parseDouble(amount.trim());
        } catch (NumberFormatException e) {
            return Backend.fail(0, "提现金额有误");
        }
        if (!(money > 0)) return Backend.fail(0, "提现金额有误");
        if (money > account(db, Db.num(user.get("id"))) + 1e-9) return Backend.fail(0, "余额不足");
        db.insert("wallet", Db.row("user_id", user.get("id"), "kind", "withdraw", "money", money, "state", 0,
                "income_type", "提现审核中", "icon_type", "提现", "name", user.get("name"), "way", way, "is_read", 1,
                "creation_time", now()));
        return Backend.ok(null);
    }

    /** creation_time "yyyy-MM-dd ..." against the app's month "yyyy-M". */
    static boolean sameMonth(String time, String month) {
        String[] ym = month.split("-");
        return ym.length == 2 && time.length() >= 7 && Db.num(time.substring(0, 4)) == Db.num(ym[0])
                && Db.num(time.substring(5, 7)) == Db.num(ym[1]);
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
