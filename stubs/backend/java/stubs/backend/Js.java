// Stand-in for the shop's backend server (not available here): small JSON helpers used by the
// backend replacement in this package.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and reads Gson trees. The readers take several keys because request bodies spell keys in
 * either camelCase or PascalCase; the first key present wins.
 */
final class Js {
    /** Writes characters as they are (no \u003c style escapes), as the result page needs. */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Js() {
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v != null) {
                o.add((String) keyValues[i], tree(v));
            }
        }
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    private static JsonElement get(JsonObject o, String... keys) {
        if (o == null) {
            return null;
        }
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) {
                return e;
            }
        }
        return null;
    }

    /** A string value, or null when absent. */
    static String str(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        if (e != null && !e.isJsonPrimitive()) {
            throw new ShopBackend.ApiError(400, "Geçersiz değer: " + keys[0]);
        }
        return e == null ? null : e.getAsString();
    }

    /** A trimmed string value, "" when absent. */
    static String text(JsonObject o, String... keys) {
        String s = str(o, keys);
        return s == null ? "" : s.trim();
    }

    static Integer integer(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        if (e == null || (e.isJsonPrimitive() && e.getAsString().trim().isEmpty())) {
            return null;
        }
        try {
            return (int) Math.round(e.getAsJsonPrimitive().getAsDouble());
        } catch (RuntimeException ex) {
            throw new ShopBackend.ApiError(400, "Geçersiz sayı: " + keys[0]);
        }
    }

    static int integer(JsonObject o, int def, String... keys) {
        Integer v = integer(o, keys);
        return v == null ? def : v;
    }

    static Double dbl(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        if (e == null) {
            return null;
        }
        try {
            return e.getAsJsonPrimitive().getAsDouble();
        } catch (RuntimeException ex) {
            throw new ShopBackend.ApiError(400, "Geçersiz sayı: " + keys[0]);
        }
    }

    static boolean bool(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    static JsonObject object(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray array(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<Integer> ints(JsonObject o, String... keys) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : array(o, keys)) {
            if (!e.isJsonPrimitive()) {
                throw new ShopBackend.ApiError(400, "Geçersiz liste: " + keys[0]);
            }
            list.add((int) Math.round(e.getAsDouble()));
        }
        return list;
    }

    /** Money is kept to kuruş. */
    static double money(double v) {
        return Math.round(v * 100.0) / 100.0;
    }
}
