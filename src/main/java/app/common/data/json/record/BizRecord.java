package app.common.data.json.record;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Base of every record class. A response record wraps the rows it was parsed from (a JSON object is
 * one row, a JSON array is a list of rows) and reads the row at its cursor. A request record puts its
 * values into {@link #data}, which {@link #toMap()} hands to the request as its body.
 */
public class BizRecord {

    protected HashMap<String, Object> data;

    private JSONArray rows = new JSONArray();
    private int position;

    /** Starts an empty request. */
    public void create() {
        data = new HashMap<String, Object>();
    }

    public HashMap<String, Object> toMap() {
        return data;
    }

    /** Reads a JSONObject, a JSONArray or a JSON string holding either; null gives no rows. */
    public void parse(Object json) throws JSONException {
        if (json instanceof String) {
            json = new JSONTokener((String) json).nextValue();
        }
        if (json instanceof JSONArray) {
            rows = (JSONArray) json;
        } else if (json instanceof JSONObject) {
            rows = new JSONArray().put(json);
        } else {
            rows = new JSONArray();
        }
        position = 0;
    }

    private JSONObject row() {
        JSONObject row = rows.optJSONObject(position);
        return row != null ? row : new JSONObject();
    }

    /** The value of key in the current row; "" when the key is missing or null. */
    public String getString(String key) throws JSONException {
        JSONObject row = row();
        return row.isNull(key) ? "" : row.getString(key);
    }

    /** The nested object or array under key in the current row, or null. */
    public Object getObject(String key) throws JSONException {
        JSONObject row = row();
        return row.isNull(key) ? null : row.get(key);
    }

    /** Changes key in the current row. */
    public void put(String key, Object value) throws JSONException {
        if (rows.length() == 0) {
            rows.put(new JSONObject());
        }
        rows.getJSONObject(position).put(key, value);
    }

    public int getCount() {
        return rows.length();
    }

    public int getPosition() {
        return position;
    }

    public void moveNext() {
        position++;
    }

    public void moveTo(int index) {
        position = index;
    }

    public void moveFirst() {
        position = 0;
    }

    public String toJsonString() {
        return rows.toString();
    }
}
