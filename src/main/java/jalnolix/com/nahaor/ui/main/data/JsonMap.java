/*
 * Converts JSON text into Java maps with org.json. getList parses an array and sends each element
 * back through getMap as text. Both methods print parse failures instead of throwing them.
 */
package jalnolix.com.nahaor.ui.main.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMap {
    //json转成map对象
    public static Map<String, Object> getMap(String json) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are stored as org.json returns them, so nested objects stay JSONObject or
                // JSONArray, and JSON null becomes JSONObject.NULL.
                map.put(key, obj.get(key));
            }

            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so text that is not a JSON object gives the caller
        // null.
        return null;
    }

    // 将json数组转成map列表
    public static List<Map<String, Object>> getList(String json) {
        List<Map<String, Object>> list = null;
        try {
            JSONArray array = new JSONArray(json);
            list = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                list.add(getMap(obj.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
