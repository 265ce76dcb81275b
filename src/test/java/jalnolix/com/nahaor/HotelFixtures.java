package jalnolix.com.nahaor;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

import backend.Db;

/** Hotels, room types with their rooms, and hotel orders that the hotel tests put into the backend stand-in. */
public final class HotelFixtures {
    private static int orders;

    private HotelFixtures() {
    }

    /** An open hotel in the city and area given. */
    public static Map<String, Object> hotel(Db db, int id, String name, String city, String area) {
        return db.insert("shops", Db.row("id", id, "store_name", name, "classify", "酒店", "labels", "快捷酒店",
                "store_logo", "img/hotel_" + id + ".png", "city", city, "area", area, "address", area + "中山路" + id + "号",
                "lat", 30.55, "lon", 114.30, "phone", "0278800" + id, "sales", 12, "state", 1, "user_id", 0,
                "describe", name + "，近地铁", "discounts", 10, "recommend_rate", 5));
    }

    /** A room type of a hotel at a price a night, with that many rooms. */
    public static Map<String, Object> roomType(Db db, int id, int storeId, String name, double price, int rooms) {
        Map<String, Object> type = db.insert("hotel_house_types", Db.row("id", id, "store_id", storeId, "name", name,
                "house_type_money", price, "acreage", 25, "number", 2, "breakfast", "含早", "img", "img/room_" + id + ".png",
                "facility", "空调,热水", "particulars", "朝南", "notice", "14点后入住", "window", "有窗", "bathroom", "独立卫浴",
                "bed_type", "1.8米大床", "floor", 6));
        for (int i = 1; i <= rooms; i++) db.insert("hotel_rooms", Db.row("house_type", id, "name", id + "0" + i));
        return type;
    }

    /** A booking of one room type from start to end ("yyyy-MM-dd") by a user, in a status. */
    public static Map<String, Object> order(Db db, Map<String, Object> user, Map<String, Object> type, String start,
                                            String end, int count, int status) {
        int days = Integer.parseInt(end.substring(8)) - Integer.parseInt(start.substring(8));
        return db.insert("hotel_orders", Db.row("order_no", "H20310420093000" + (++orders),
                "user_id", user.get("id"), "user_name", user.get("name"), "user_phone", user.get("phone"),
                "store_id", type.get("store_id"), "house_type", type.get("id"), "housetypename", type.get("name"),
                "start_time", start + " 12:00:00", "end_time", end + " 12:00:00", "days", days, "count", count,
                "name", "王五", "phone", "13900000002", "pay_money", Db.dbl(type.get("house_type_money")) * days * count,
                "status", status, "room_id", 0, "payment_method", status == 0 ? 0 : 2, "is_read_custom", 0,
                "is_read_store", 0, "is_evaluate", 0, "complain", "", "creation_time", "2031-04-20 09:30:00",
                "update_time", "2031-04-20 09:30:00", "refund_time", ""));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
