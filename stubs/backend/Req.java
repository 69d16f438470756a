// Stand-in for the app's backend (one request): the query string and body fields (JSON,
// x-www-form-urlencoded or multipart/form-data), the uploaded file parts and the caller found by
// its "token" header, with the checks every handler shares.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Req {

    final Store store;
    final String token;
    final Map<String, List<String>> params = new HashMap<>();
    final List<Multipart.Part> files = new ArrayList<>();
    /** Work to run once the handler has succeeded and the store is unlocked (IM notices). */
    final List<Runnable> after = new ArrayList<>();
    private JsonObject json;

    Req(BackendServer server, String token, String rawQuery, String contentType, byte[] body) {
        this.store = server.store;
        this.token = token == null || token.isEmpty() ? null : token;
        Multipart.parseForm(rawQuery, params);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            String boundary = Multipart.boundary(contentType);
            if (boundary != null) {
                for (Multipart.Part p : Multipart.parse(body, boundary)) {
                    if (p.fileName != null) {
                        files.add(p);
                    } else {
                        params.computeIfAbsent(p.name, k -> new ArrayList<>()).add(new String(p.data, StandardCharsets.UTF_8));
                    }
                }
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            Multipart.parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    json = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw BackendServer.error("请求数据格式错误");
                }
            }
        }
    }

    // ------------------------------------------------------------------ caller

    Store.Session session() {
        return token == null ? null : store.tokens.get(token);
    }

    /** The logged-in caller; status 10 when the token is missing or no longer valid. */
    Store.User user() {
        Store.Session s = session();
        Store.User u = s == null ? null : store.users.get(s.userId);
        if (u == null) {
            throw new BackendServer.ApiError(10, "登录已失效，请重新登录");
        }
        return u;
    }

    int loginType() {
        user();
        return session().loginType;
    }

    /** The caller as a teacher; status 15 while the teacher's grade/subject are missing. */
    Store.User teacher() {
        Store.User u = user();
        if (u.userType != 2) {
            throw BackendServer.error("仅老师可以进行此操作");
        }
        if (u.effectiveType() == 3) {
            throw new BackendServer.ApiError(15, "请先完善个人信息");
        }
        return u;
    }

    // ------------------------------------------------------------------ fields

    /** A field from the JSON body, the form/multipart body or the query, as text; null if absent. */
    String str(String key) {
        if (json != null && json.has(key) && !json.get(key).isJsonNull()) {
            JsonElement e = json.get(key);
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** A trimmed non-empty field, else an error with the given message. */
    String text(String key, String missing) {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) {
            throw BackendServer.error(missing);
        }
        return v.trim();
    }

    Integer optNum(String key) {
        String v = str(key);
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw BackendServer.error("参数" + key + "格式错误");
        }
    }

    int num(String key) {
        Integer v = optNum(key);
        if (v == null) {
            throw BackendServer.error("缺少参数" + key);
        }
        return v;
    }

    /** A list field: a JSON array, or a repeated form/query field. */
    List<String> strings(String key) {
        List<String> out = new ArrayList<>();
        if (json != null && json.has(key) && json.get(key).isJsonArray()) {
            JsonArray a = json.getAsJsonArray(key);
            for (JsonElement e : a) {
                if (!e.isJsonNull()) {
                    out.add(e.getAsString());
                }
            }
            return out;
        }
        List<String> values = params.get(key);
        if (values != null) {
            for (String v : values) {
                if (!v.trim().isEmpty()) {
                    out.add(v.trim());
                }
            }
        }
        return out;
    }

    List<Integer> nums(String key) {
        List<Integer> out = new ArrayList<>();
        for (String s : strings(key)) {
            try {
                out.add((int) Double.parseDouble(s));
            } catch (NumberFormatException e) {
                throw BackendServer.error("参数" + key + "格式错误");
            }
        }
        return out;
    }

    List<Multipart.Part> files(String key) {
        List<Multipart.Part> out = new ArrayList<>();
        for (Multipart.Part p : files) {
            if (p.name.equals(key)) {
                out.add(p);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ paging

    /** {hasNextPage, total, list} of one page (pageNum from 1, pageSize default 20). */
    Map<String, Object> page(List<?> all) {
        Integer n = optNum("pageNum");
        Integer s = optNum("pageSize");
        int pageNum = n == null || n < 1 ? 1 : n;
        int pageSize = s == null || s < 1 ? 20 : s;
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        List<?> list = from < to ? new ArrayList<>(all.subList(from, to)) : Collections.emptyList();
        return BackendServer.map("hasNextPage", to < all.size(), "total", all.size(), "list", list);
    }
}
