/* Part of the backend stand-in (see Backend): login, register, password, profile, bank card and bindings. */
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static backend.Apis.pick;

final class UserApi {
    private UserApi() {
    }

    static void register(Backend b) {
        Db db = b.db;
        // SMS codes: type 1 reset, 2 register, 3 third-party bind, 5 withdraw; a new code replaces the old one
        b.on("POST", "/api/note/sendSms", req -> {
            String phone = req.s("phone");
            if (!isPhone(phone)) return Backend.fail(0, "手机号码格式不正确");
            int type = req.i("type", 0);
            db.table("sms_codes").removeIf(r -> Db.eq(r.get("phone"), phone) && Db.num(r.get("type")) == type);
            db.insert("sms_codes", Db.row("phone", phone, "type", type,
                    "code", String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000)),
                    "creation_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())));
            return Backend.ok(null);
        });
        // the registration carries the SMS code (type 2) sent to the phone
        b.on("POST", "/api/login/register", req -> {
            String phone = req.s("phone");
            if (!isPhone(phone)) return Backend.fail(0, "手机号码格式不正确");
            if (!req.has("pwd1")) return Backend.fail(0, "密码不能为空");
            if (!req.s("pwd1").equals(req.s("pwd2"))) return Backend.fail(0, "两次密码不一致");
            if (db.find("users", "phone", phone) != null) return Backend.fail(0, "该手机号已注册");
            Map<String, Object> inviter = null;
            if (req.has("inviteCode")) {
                inviter = db.find("users", "invite_code", req.s("inviteCode"));
                if (inviter == null) return Backend.fail(0, "邀请码不存在");
            }
            if (!useCode(db, phone, 2, req.s("code"))) return Backend.fail(0, "验证码错误");
            String code = newInviteCode(db);
            Map<String, Object> user = db.insert("users", Db.row("name", "", "phone", phone, "password", req.s("pwd1"),
                    "remember_token", newToken(), "sex", 1, "age", "", "invite_code", code,
                    "invite_img", "http://app.host.example/invite/" + code + ".png",
                    "inviter_id", inviter == null ? 0 : inviter.get("id")));
            Map<String, Object> answer = Backend.ok(pick(user, "invite_code", "invite_img"));
            answer.put("msg", "注册成功");
            return answer;
        });
        // the login record the app keeps (LoginInfoData): never the password
        b.on("POST", "/api/login/login", req -> {
            Map<String, Object> user = db.find("users", "phone", req.s("phone"));
            if (user == null || !req.has("pwd") || !Db.eq(user.get("password"), req.s("pwd"))) {
                return Backend.fail(0, "用户名或密码错误");
            }
            user.put("remember_token", newToken());
            return Backend.ok(pick(user, "id", "phone", "name", "remember_token"));
        });
        b.on("PUT", "/api/login/PwdRecovery", req -> {
            Map<String, Object> user = db.find("users", "phone", req.s("phone"));
            if (user == null) return Backend.fail(0, "该手机号未注册");
            if (!useCode(db, req.s("phone"), 1, req.s("code"))) return Backend.fail(0, "验证码错误");
            if (!req.has("pwd1")) return Backend.fail(0, "密码不能为空");
            if (!req.s("pwd1").equals(req.s("pwd2"))) return Backend.fail(0, "两次密码不一致");
            user.put("password", req.s("pwd1"));
            Map<String, Object> answer = Backend.ok(null);
            answer.put("msg", "密码修改成功");
            return answer;
        });
        // third-party login: type 2 WeChat, 3 QQ, 4 Weibo; code 2 = the account is bound to a phone
        b.on("POST", "/api/login/QuickLogin", req -> {
            String column = openidColumn(req.i("type", 0));
            Map<String, Object> user = column == null || !req.has("openid") ? null : db.find("users", column, req.s("openid"));
            if (user == null) return Backend.fail(3, "请绑定手机号");
            user.put("remember_token", newToken());
            Map<String, Object> data = pick(user, "phone", "name", "remember_token");
            data.put("user_id", user.get("id"));
            Map<String, Object> answer = Backend.ok(data);
            answer.put("code", 2);
            return answer;
        });
        // binds a third-party account to a phone (SMS type 3), making the user when the phone is new;
        // a refusal keeps data as an empty object (the app shows msg when data has no phone)
        b.on("POST", "/api/login/QuickRegister", req -> {
            String phone = req.s("phone"), column = openidColumn(req.i("type", 0));
            String refusal = !isPhone(phone) ? "手机号码格式不正确"
                    : column == null || !req.has("openid") ? "授权信息不完整"
                    : !useCode(db, phone, 3, req.s("code")) ? "验证码错误" : null;
            Map<String, Object> other = column == null ? null : db.find("users", column, req.s("openid"));
            if (refusal == null && other != null && !Db.eq(other.get("phone"), phone)) refusal = "该账号已绑定其他手机号";
            if (refusal != null) {
                Map<String, Object> answer = Backend.fail(0, refusal);
                answer.put("data", new LinkedHashMap<String, Object>());
                return answer;
            }
            Map<String, Object> user = db.find("users", "phone", phone);
            if (user == null) {
                Map<String, Object> inviter = req.has("inviteCode") ? db.find("users", "invite_code", req.s("inviteCode")) : null;
                String code = newInviteCode(db);
                user = db.insert("users", Db.row("name", req.s("name"), "phone", phone, "password", "",
                        "sex", req.i("sex", 2) == 1 ? 1 : 2, "age", "", "image", req.has("image") && !"null".equals(req.s("image")) ? req.s("image") : null,
                        "invite_code", code, "invite_img", "http://app.host.example/invite/" + code + ".png",
                        "inviter_id", inviter == null ? 0 : inviter.get("id")));
            }
            user.put(column, req.s("openid"));
            user.put("remember_token", newToken());
            return Backend.ok(pick(user, "id", "phone", "name", "remember_token"));
        });
        b.on("POST", "/api/login/registerim", req -> {
            Map<String, Object> user = db.find("users", "id", Apis.userId(req));
            if (user == null) return Backend.fail(0, "用户不存在");
            user.put("im_registered", 1);
            return Backend.ok(null);
        });
        b.on("GET", "/api/mine/personageMessageEdit", req -> {
            Map<String, Object> user = db.find("users", "id", req.i("user_id", Apis.userId(req)));
            if (user == null) return Backend.fail(0, "用户不存在");
            if (req.s("name").trim().isEmpty()) return Backend.fail(0, "昵称不能为空");
            int age = req.i("age", -1);
            if (age < 0 || age > 150) return Backend.fail(0, "年龄不正确");
            user.put("name", req.s("name"));
            if (req.has("image")) user.put("image", req.s("image"));
            user.put("sex", req.i("sex", 1) == 2 ? 2 : 1);
            user.put("age", age);
            Map<String, Object> answer = Backend.ok(null);
            answer.put("msg", "修改成功");
            return answer;
        });
        // type 1 WeChat, 2 Alipay; status 1 binds only_id, 2 unbinds
        b.on("PUT", "/api/mine/binding", req -> {
            Map<String, Object> user = db.find("users", "id", req.i("user_id", Apis.userId(req)));
            if (user == null) return Backend.fail(0, "用户不存在");
            int type = req.i("type", 0), status = req.i("status", 0);
            String column = type == 1 ? "wx_userid" : type == 2 ? "alipay_userid" : null;
            if (column == null || (status != 1 && status != 2)) return Backend.fail(0, "参数错误");
            if (status == 2) {
                user.put(column, null);
                return Backend.ok(null);
            }
            String id = req.s("only_id");
            if (id.isEmpty() || "null".equals(id)) return Backend.fail(0, "授权信息不完整");
            Map<String, Object> other = db.find("users", column, id);
            if (other != null && other != user) return Backend.fail(0, "该账号已绑定其他用户");
            user.put(column, id);
            return Backend.ok(null);
        });
        // the Alipay login auth string for AuthTask.authV2 (code is read as a String)
        b.on("GET", "/api/AliPay/aliLogin", req -> Backend.ok("apiname=com.alipay.account.auth&app_id=2018000000000000"
                + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                + "&pid=2088000000000000&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2"
                + "&target_id=" + UUID.randomUUID().toString().replace("-", "")));
        // a store's web login shows a one-time code as a QR; its owner scans it in the app to let that login in
        b.on("POST", "/api/login/scanQr", req -> {
            Map<String, Object> qr = db.find("qr_logins", "code", req.s("code"));
            if (qr == null || Db.num(qr.get("state")) != 0) return Backend.fail(0, "二维码已失效");
            Map<String, Object> shop = db.find("shops", "id", qr.get("store_id"));
            if (shop == null || !Db.eq(shop.get("user_id"), Apis.userId(req))) return Backend.fail(0, "不是您的店铺");
            qr.put("state", 1);
            return Backend.ok(null);
        });
        b.on("POST", "/api/mine/bankCard", req -> {
            int userId = req.i("user_id", Apis.userId(req));
            if (db.find("users", "id", userId) == null) return Backend.fail(0, "用户不存在");
            for (String field : new String[]{"user_name", "phone", "opening_bank", "card_number"}) {
                if (req.s(field).trim().isEmpty()) return Backend.fail(0, "请填写完整");
            }
            if (!req.s("card_number").replace(" ", "").matches("\\d{12,19}")) return Backend.fail(0, "银行卡号不正确");
            Map<String, Object> card = db.find("bank_cards", "user_id", userId);
            if (card == null) card = db.insert("bank_cards", Db.row("user_id", userId));
            card.put("user_name", req.s("user_name"));
            card.put("phone", req.s("phone"));
            card.put("opening_bank", req.s("opening_bank"));
            card.put("card_number", req.s("card_number").replace(" ", ""));
            return Backend.ok(null);
        });
        b.on("GET", "/api/mine/bankCardInfo", req -> {
            Map<String, Object> card = db.find("bank_cards", "user_id", req.i("user_id", Apis.userId(req)));
            if (card == null) return Backend.fail(0, "未绑定银行卡");
            return Backend.ok(pick(card, "opening_bank", "card_number", "user_name", "phone"));
        });
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Whether code is the last one sent to the phone for that type; a matching code is used up. */
    static boolean useCode(Db db, String phone, int type, String code) {
        List<Map<String, Object>> sent = db.where("sms_codes", r -> Db.eq(r.get("phone"), phone) && Db.num(r.get("type")) == type);
        if (sent.isEmpty() || code.isEmpty() || !Db.eq(sent.get(sent.size() - 1).get("code"), code)) return false;
        db.table("sms_codes").removeAll(sent);
        return true;
    }

    private static String openidColumn(int type) {
        return type == 2 ? "wx_userid" : type == 3 ? "qq_userid" : type == 4 ? "wb_userid" : null;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String newInviteCode(Db db) {
        String code;
        do {
            code = Integer.toString(ThreadLocalRandom.current().nextInt(36 * 36 * 36 * 36, 36 * 36 * 36 * 36 * 36), 36).toUpperCase();
        } while (db.find("users", "invite_code", code) != null);
        return code;
    }
}
