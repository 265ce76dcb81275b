/* Part of the backend stand-in (see Backend): registers every endpoint group, and the helpers they share. */
package backend;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class Apis {
    private Apis() {
    }

    static void register(Backend backend) {
        HomeApi.register(backend);
        BrowseApi.register(backend);
        ShopApi.register(backend);
        HotelApi.register(backend);
        TakeawayApi.register(backend);
        UserApi.register(backend);
        MineApi.register(backend);
        StoreApi.register(backend);
        StoreManageApi.register(backend);
        ImApi.register(backend);
    }

    /** The calling user's id: the user-id header, else the user_id parameter; 0 when neither is given. */
    static int userId(Req req) {
        String header = req.header("user-id");
        if (header != null && !header.isEmpty() && !"0".equals(header)) return Db.num(header);
        return req.i("user_id", 0);
    }

    /** A copy of each row with only the given columns. */
    static List<Map<String, Object>> pick(List<Map<String, Object>> rows, String... columns) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) out.add(pick(row, columns));
        return out;
    }

    static Map<String, Object> pick(Map<String, Object> row, String... columns) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String column : columns) out.put(column, row.get(column));
        return out;
    }

    static Map<String, Object> list(Object list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return data;
    }

    /** "350m" under a kilometre, "1.2km" above. */
    static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000);
    }

    /** A time as the tables keep it: "yyyy-MM-dd HH:mm:ss". */
    static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    static String now() {
        return time(new Date());
    }

    /** The order string PayTask.pay takes (app pay), the payment id as out_trade_no; signed by digest (no Alipay key here). */
    static String alipayOrder(Map<String, Object> pay) throws Exception {
        Map<String, Object> biz = Db.row("out_trade_no", "P" + pay.get("id"), "total_amount", Db.text(pay.get("amount")),
                "subject", pay.get("subject"), "body", pay.get("body"), "product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("app_id", "2021000000000000");
        fields.put("biz_content", Backend.GSON.toJson(biz));
        fields.put("charset", "utf-8");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", Db.text(pay.get("creation_time")));
        fields.put("version", "1.0");
        StringBuilder plain = new StringBuilder(), out = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            out.append(out.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        byte[] sign = MessageDigest.getInstance("SHA-256").digest(plain.toString().getBytes(StandardCharsets.UTF_8));
        return out + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(sign), "UTF-8");
    }

    /** The fields PayReq takes for a WeChat app payment, signed (MD5 of the sorted fields) as WeChat pay does. */
    static Map<String, Object> wxPrepay(Map<String, Object> pay) throws Exception {
        Map<String, Object> fields = new TreeMap<>();
        fields.put("appid", "wx0000000000000000");
        fields.put("partnerid", "1900000109");
        fields.put("prepayid", "wx" + pay.get("id") + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        fields.put("package", "Sign=WXPay");
        fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        fields.put("timestamp", "" + System.currentTimeMillis() / 1000);
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.append("key=").toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte x : md5) hex.append(String.format("%02X", x));
        fields.put("sign", hex.toString());
        return fields;
    }
}
