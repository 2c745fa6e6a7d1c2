package com.dalrevex.sharemine.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's in-memory store: named tables of rows (field name → value, the field names being the
 * JSON keys of the app's beans). Seed tables start from seed-account.json, seed-catalogue.json and seed-order.json;
 * the rest fill as the app posts.
 */
public class Store {
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private long nextId = 1000;

    public static Store seeded() {
        Store s = new Store();
        for (String file : new String[]{"/seed-account.json", "/seed-catalogue.json", "/seed-order.json"}) {
            s.seed(file);
        }
        return s;
    }

    private void seed(String file) {
        Store s = this;
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(r,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
                for (Map<String, Object> row : e.getValue()) {
                    s.insert(e.getKey(), integral(row));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(file, e);
        }
    }

    /** Gson reads every JSON number as a double: whole ones go back to longs so they print as 1, not 1.0. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> integral(Map<String, Object> row) {
        for (Map.Entry<String, Object> e : row.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
                e.setValue(((Double) v).longValue());
            } else if (v instanceof Map) {
                integral((Map<String, Object>) v);
            } else if (v instanceof List) {
                List<Object> l = (List<Object>) v;
                for (int i = 0; i < l.size(); i++) {
                    if (l.get(i) instanceof Map) {
                        integral((Map<String, Object>) l.get(i));
                    } else if (l.get(i) instanceof Double && (Double) l.get(i) == Math.rint((Double) l.get(i))) {
                        l.set(i, ((Double) l.get(i)).longValue());
                    }
                }
            }
        }
        return row;
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    public long newId() {
        return ++nextId;
    }

    /** Adds a row, giving it an "id" when it has none. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) {
            row.put("id", newId());
        }
        table(table).add(row);
        return row;
    }

    /** Rows whose field equals the value, compared as text. */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                out.add(row);
            }
        }
        return out;
    }

    public Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** A row from alternating keys and values. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
