/* Part of the backend stand-in (see Backend): city and area picker, categories, search, recommendations, store comments. */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Apis.now;
import static backend.Apis.list;
import static backend.Apis.pick;

final class BrowseApi {
    private BrowseApi() {
    }

    static void register(Backend b) {
        Db db = b.db;

        // City picker: the cities of the districts table (all, or those of the city or province asked for).
        b.on("GET", "/api/district/selDistrict", req -> {
            Set<String> cities = new LinkedHashSet<>();
            for (Map<String, Object> d : db.table("districts")) {
                if (sameCity(d.get("city"), req.s("city")) || sameCity(d.get("province"), req.s("city"))) {
                    cities.add(Db.text(d.get("city")));
                }
            }
            List<Map<String, Object>> names = new ArrayList<>();
            for (String city : cities) names.add(Db.row("name", city));
            return Backend.ok(Db.row("provinceList", list(names)));
        });
        // The areas of a city.
        b.on("GET", "/api/district/selArea", req -> {
            List<Map<String, Object>> areas = new ArrayList<>();
            for (Map<String, Object> d : db.where("districts", r -> sameCity(r.get("city"), req.s("city")))) {
                areas.add(Db.row("name", d.get("area")));
            }
            return Backend.ok(areas);
        });
        // Areas (with their city) whose area or city name contains the text.
        b.on("GET", "/api/district/searchArea", req -> {
            String text = req.s("areaname").trim();
            if (text.isEmpty()) return Backend.ok(new ArrayList<>());
            return Backend.ok(pick(db.where("districts", r -> Db.text(r.get("area")).contains(text)
                    || Db.text(r.get("city")).contains(text)), "city", "area", "province"));
        });

        // Every industry with its labels.
        b.on("GET", "/api/index/industryAll", req -> {
            List<Map<String, Object>> industries = new ArrayList<>();
            for (Map<String, Object> r : db.table("industries")) {
                List<Map<String, Object>> labels = new ArrayList<>();
                for (String label : labels(r)) labels.add(Db.row("name", label));
                Map<String, Object> industry = pick(r, "id", "name", "img");
                industry.put("labels", list(labels));
                industries.add(industry);
            }
            return Backend.ok(list(industries));
        });
        // Open shops of an industry, label, city and area; sort 1 distance, 2 sales, 3 recommended orders, 4 comments.
        b.on("GET", "/api/industry/IndexShopList", req -> {
            double lat = req.d("lat", 0), lon = req.d("lon", 0);
            String classify = req.s("classify"), label = req.s("labels");
            List<Map<String, Object>> shops = db.where("shops", r -> Db.num(r.get("state")) == 1
                    && (classify.isEmpty() || classify.equals(Db.text(r.get("classify"))))
                    && (label.isEmpty() || labels(r).contains(label))
                    && sameCity(r.get("city"), req.s("city")) && sameArea(r.get("area"), req.s("area")));
            int sort = req.i("sort", 1);
            if (sort == 2) {
                shops.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("sales"))));
            } else if (sort == 3) {
                shops.sort(Comparator.comparingInt((Map<String, Object> r) -> -db.where("orders", o -> Db.eq(o.get("store_id"), r.get("id"))
                        && Db.num(o.get("recommend_id")) > 0).size()));
            } else if (sort == 4) {
                shops.sort(Comparator.comparingInt((Map<String, Object> r) -> -db.where("comments", c -> Db.eq(c.get("store_id"), r.get("id"))).size()));
            } else {
                shops.sort(Comparator.comparingDouble((Map<String, Object> r) -> HomeApi.distance(r, lat, lon)));
            }
            return Backend.ok(list(HomeApi.withDistance(Db.page(shops, req.i("page", 1), req.i("page_size", 20)), lat, lon)));
        });

        // Search: the hot words (searched most, by anyone) and the caller's own recent words.
        b.on("GET", "/api/search/getHistorySearch", req -> {
            int me = Apis.userId(req);
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> r : db.table("search_history")) {
                counts.merge(Db.text(r.get("antistop")), Db.num(r.get("times")), Integer::sum);
            }
            List<Map.Entry<String, Integer>> words = new ArrayList<>(counts.entrySet());
            words.sort((x, y) -> y.getValue() - x.getValue());
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map.Entry<String, Integer> e : words.subList(0, Math.min(10, words.size()))) hot.add(Db.row("name", e.getKey()));
            List<Map<String, Object>> mine = me > 0 ? db.where("search_history", r -> Db.num(r.get("user_id")) == me) : new ArrayList<>();
            mine.sort(Comparator.comparing((Map<String, Object> r) -> Db.text(r.get("creation_time"))).reversed()
                    .thenComparing(r -> -Db.num(r.get("id"))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hotSearchInfo", Db.row("hot", hot));
            data.put("historySearchInfo", Db.row("history", pick(mine.subList(0, Math.min(10, mine.size())), "antistop")));
            return Backend.ok(list(data));
        });
        // Open shops whose name contains the word, nearest first; the word goes into the caller's history.
        b.on("GET", "/api/search/search", req -> {
            String name = req.s("name").trim();
            if (name.isEmpty()) return Backend.fail(0, "请输入搜索内容");
            int me = Apis.userId(req);
            Map<String, Object> seen = null;
            for (Map<String, Object> r : db.where("search_history", r -> Db.num(r.get("user_id")) == me && name.equals(r.get("antistop")))) seen = r;
            if (seen == null) seen = db.insert("search_history", Db.row("user_id", me, "antistop", name, "times", 0));
            seen.put("times", Db.num(seen.get("times")) + 1);
            seen.put("creation_time", now());
            double lat = req.d("lat", 0), lon = req.d("lon", 0);
            List<Map<String, Object>> shops = db.where("shops", r -> Db.num(r.get("state")) == 1
                    && Db.text(r.get("store_name")).contains(name));
            shops.sort(Comparator.comparingDouble((Map<String, Object> r) -> HomeApi.distance(r, lat, lon)));
            return Backend.ok(list(HomeApi.withDistance(Db.page(shops, req.i("page", 1), 10), lat, lon)));
        });
        b.on("DELETE", "/api/search/delSearch", req -> {
            int me = Apis.userId(req);
            if (me <= 0) return Backend.fail(0, "请先登录");
            db.table("search_history").removeIf(r -> Db.num(r.get("user_id")) == me);
            return Backend.ok(null);
        });

        // Shopping recommendations: open 购物 shops, all or those with the tab's label; recommended first, then by sales.
        b.on("GET", "/api/shopping/ShoppingList", req -> {
            String tab = req.s("classify");
            List<Map<String, Object>> shops = db.where("shops", r -> Db.num(r.get("state")) == 1
                    && "购物".equals(Db.text(r.get("classify"))) && ("全部".equals(tab) || labels(r).contains(tab)));
            shops.sort(Comparator.comparingInt((Map<String, Object> r) -> -Db.num(r.get("recommend")))
                    .thenComparingInt(r -> -Db.num(r.get("sales"))));
            return Backend.ok(list(pick(Db.page(shops, req.i("page", 1), 10), "id", "classify", "store_name", "store_logo", "labels")));
        });

        // A store's comments, newest first, with the commenter's name and avatar.
        b.on("GET", "/api/storeInfo/GetEvaluateList", req -> {
            List<Map<String, Object>> comments = db.where("comments", r -> Db.eq(r.get("store_id"), req.s("store_id")));
            comments.sort(Comparator.comparing((Map<String, Object> r) -> Db.text(r.get("creation_time"))).reversed()
                    .thenComparing(r -> -Db.num(r.get("id"))));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : Db.page(comments, req.i("page", 1), req.i("page_size", 10))) {
                Map<String, Object> user = db.find("users", "id", r.get("user_id"));
                Map<String, Object> row = pick(r, "id", "comment_content", "comment_rank", "creation_time", "reply_content");
                row.put("user_name", user == null ? "" : user.get("name"));
                row.put("image", user == null ? "" : user.get("image"));
                out.add(row);
            }
            return Backend.ok(out);
        });
    }

    /** A row's comma list of labels. */
    private static List<String> labels(Map<String, Object> row) {
        List<String> out = new ArrayList<>();
        for (String label : Db.text(row.get("labels")).split(",")) if (!label.trim().isEmpty()) out.add(label.trim());
        return out;
    }

    /** No city asked for, or the same city with or without its "市" (the app keeps "北京" by default). */
    private static boolean sameCity(Object rowCity, String city) {
        return city.isEmpty() || "null".equals(city) || trimCity(Db.text(rowCity)).equals(trimCity(city));
    }

    private static String trimCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** No area asked for (empty, 全城 or 全部), or the same area. */
    private static boolean sameArea(Object rowArea, String area) {
        return area.isEmpty() || "null".equals(area) || "全城".equals(area) || "全部".equals(area) || area.equals(Db.text(rowArea));
    }

}
