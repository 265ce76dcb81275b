/* Part of the backend stand-in (see Backend): registers every endpoint group, and the helpers they share. */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
}
