/* Part of the backend stand-in (see Backend): the start screen and the home tab (versions, push id, banners,
 * industries, recommended and nearby shops, nearby people). */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Apis.distanceText;
import static backend.Apis.list;
import static backend.Apis.pick;

final class HomeApi {
    private HomeApi() {
    }

    static void register(Backend b) {
        Db db = b.db;
        b.on("POST", "/api/login/versions", req -> {
            List<Map<String, Object>> versions = db.table("versions");
            if (versions.isEmpty()) return Backend.ok(null);
            return Backend.ok(pick(versions.get(versions.size() - 1), "number", "url", "content"));
        });
        b.on("POST", "/api/index/uploadImg", req -> {
            if (req.files.isEmpty()) return Backend.fail(0, "没有文件");
            String path = db.putFile("img.png", req.files.values().iterator().next());
            return Backend.ok(Db.row("source_src", path.substring(1)));
        });
        // Answers the same few fixed text bytes for every request, not an installable Android
        // package as a real download of this path would.
        b.on("GET", "/download/nahaor.apk", req -> "APK stand-in".getBytes("UTF-8"));
        b.on("POST", "/api/login/EditRegId", req -> {
            Map<String, Object> user = db.find("users", "id", Apis.userId(req));
            if (user == null) return Backend.fail(0, "用户不存在");
            user.put("registration_id", req.s("registration_id"));
            return Backend.ok(null);
        });
        b.on("GET", "/api/index/bannerIndex", req -> Backend.ok(list(pick(
                db.where("banners", r -> inCity(r, req.s("city"), req.s("area"))), "id", "img", "type", "store_id", "title", "content"))));
        b.on("GET", "/api/index/industryIndex", req -> Backend.ok(list(pick(db.table("industries"), "id", "name", "img"))));
        b.on("GET", "/api/index/storeIndex", req -> Backend.ok(list(pick(
                db.where("shops", r -> Db.num(r.get("recommend")) == 1 && Db.num(r.get("state")) == 1),
                "id", "classify", "store_logo", "store_name"))));
        b.on("GET", "/api/nearby/nearbyStore", req -> {
            double lat = req.d("lat", 0), lon = req.d("lon", 0);
            List<Map<String, Object>> shops = db.where("shops", r -> Db.num(r.get("state")) == 1
                    && inCity(r, req.s("city"), req.s("area")));
            int sort = req.i("sort_type", 1);
            Comparator<Map<String, Object>> order = sort == 2
                    ? Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("sales")))
                    : sort == 3 ? Comparator.comparingDouble((Map<String, Object> r) -> -Db.dbl(r.get("score")))
                    : Comparator.comparingDouble((Map<String, Object> r) -> distance(r, lat, lon));
            shops.sort(order);
            List<Map<String, Object>> page = Db.page(shops, req.i("page", 1), req.i("pageSize", 5));
            return Backend.ok(list(page.isEmpty() && req.i("page", 1) > 1 ? null : withDistance(page, lat, lon)));
        });
        b.on("GET", "/api/jmessage/NearbyPeople", req -> {
            double lat = req.d("lat", 0), lon = req.d("lon", 0);
            int me = Apis.userId(req), sex = req.i("sex", 0), type = req.i("type", 0);
            List<Map<String, Object>> people = db.where("users", r -> Db.num(r.get("id")) != me
                    && (type != 3 || sex == 0 || Db.num(r.get("sex")) == sex));
            if (type == 1) people.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("popularity"))));
            else if (type == 2) people.sort(Comparator.comparingLong((Map<String, Object> r) -> -(long) Db.dbl(r.get("active_time"))));
            else people.sort(Comparator.comparingDouble((Map<String, Object> r) -> distance(r, lat, lon)));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : Db.page(people, req.i("page", 1), req.i("page_size", 20))) {
                Map<String, Object> person = pick(r, "id", "name", "sex", "image");
                person.put("distance", distanceText(distance(r, lat, lon)));
                out.add(person);
            }
            // past the last page: no list, as nearbyStore answers (the app reads it as "no more")
            return Backend.ok(out.isEmpty() && req.i("page", 1) > 1 ? null : out);
        });
    }

    /**
     * A row belongs to a city (and area) when it names none, or the same; an empty or 全城 area matches all. City
     * names match with or without their 市 (the app's default city is 北京, the district table says 北京市).
     */
    static boolean inCity(Map<String, Object> row, String city, String area) {
        String rowCity = Db.text(row.get("city")), rowArea = Db.text(row.get("area"));
        boolean cityOk = city.isEmpty() || "null".equals(city) || rowCity.isEmpty()
                || rowCity.replaceAll("市$", "").equals(city.replaceAll("市$", ""));
        boolean areaOk = area.isEmpty() || "null".equals(area) || "全城".equals(area) || rowArea.isEmpty() || rowArea.equals(area);
        return cityOk && areaOk;
    }

    static double distance(Map<String, Object> row, double lat, double lon) {
        return Db.distance(lat, lon, Db.dbl(row.get("lat")), Db.dbl(row.get("lon")));
    }

    static List<Map<String, Object>> withDistance(List<Map<String, Object>> shops, double lat, double lon) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : shops) {
            Map<String, Object> shop = pick(r, "id", "classify", "store_name", "store_logo", "labels", "address");
            shop.put("distance", distanceText(distance(r, lat, lon)));
            out.add(shop);
        }
        return out;
    }
}
