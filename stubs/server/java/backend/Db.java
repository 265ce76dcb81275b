/* Part of the backend stand-in (see Backend): the in-memory tables (rows are name-to-value maps), the uploaded files,
 * and the seed loader. Tests add what their job needs through table/insert before the app runs. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Db {
    public static final Gson SEED_GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    void load(InputStream in) {
        if (in == null) return;
        Map<String, List<Map<String, Object>>> seed = SEED_GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<LinkedHashMap<String, Object>>>>() {}.getType());
        for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
            for (Map<String, Object> row : e.getValue()) insert(e.getKey(), row);
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row; gives it a new int id when it has none. Returns the row. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<>(row);
        if (copy.get("id") == null) copy.put("id", nextId++);
        else copy.put("id", num(copy.get("id")));
        table(table).add(copy);
        return copy;
    }

    /** A row from name/value pairs: row("name", "x", "price", 5). */
    public static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) row.put((String) pairs[i], pairs[i + 1]);
        return row;
    }

    public synchronized List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) if (test.test(row)) out.add(row);
        return out;
    }

    /** The first row whose column equals value (compared as text), or null. */
    public synchronized Map<String, Object> find(String table, String column, Object value) {
        for (Map<String, Object> row : table(table)) if (eq(row.get(column), value)) return row;
        return null;
    }

    public synchronized boolean delete(String table, String column, Object value) {
        return table(table).removeIf(row -> eq(row.get(column), value));
    }

    public static boolean eq(Object a, Object b) {
        return a != null && b != null && text(a).equals(text(b));
    }

    /** A value as text; whole numbers without ".0". */
    public static String text(Object value) {
        if (value == null) return "";
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return String.valueOf(value);
    }

    public static int num(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return (int) Double.parseDouble(text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double dbl(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return Double.parseDouble(text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Stores an uploaded file and answers the path it is served under. */
    public synchronized String putFile(String name, byte[] bytes) {
        String path = "/uploads/" + (nextId++) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, bytes);
        return path;
    }

    synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** One page of a list: page counts from 1. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Distance in metres between two points (haversine). */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
