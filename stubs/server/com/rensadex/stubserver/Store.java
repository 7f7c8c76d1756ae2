// Part of the server stand-in (see StubServer): the members and everything they do, kept in memory.
package com.rensadex.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class Store {
    public static final int PAGE_SIZE = 10;

    /** Members as the data file gives them: field name to value (a String, or a list for "photos"). */
    public final List<Map<String, Object>> members = Collections.synchronizedList(load("members.json"));
    /** What members do to each other (shortlist, interest, profile_view, ...), oldest first. */
    public final List<Relation> relations = Collections.synchronizedList(new ArrayList<>());
    /** Each member's settings and other single values, by member id. */
    private final Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();

    public static class Relation {
        public final String kind, from, to;
        public final Map<String, String> fields;

        Relation(String kind, String from, String to, Map<String, String> fields) {
            this.kind = kind;
            this.from = from;
            this.to = to;
            this.fields = fields;
        }
    }

    public static List<Map<String, Object>> load(String file) {
        InputStream in = Store.class.getResourceAsStream("/stubdata/" + file);
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    public Map<String, Object> member(String id) {
        synchronized (members) {
            for (Map<String, Object> m : members) {
                if (m.get("id").equals(id) || m.get("profile_id").equals(id)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The member whose id (under any of the names the app uses) and password the request carries, or null. */
    public Map<String, Object> auth(Map<String, String> p) {
        String id = first(p, "login_user_id", "user_id", "regid");
        Map<String, Object> m = id == null ? null : member(id);
        return m != null && m.get("password").equals(p.get("pswd")) ? m : null;
    }

    public static String first(Map<String, String> p, String... names) {
        for (String n : names) {
            if (p.get(n) != null && !p.get(n).isEmpty()) {
                return p.get(n);
            }
        }
        return null;
    }

    public static String str(Map<String, Object> m, String field) {
        Object v = m.get(field);
        return v == null ? "" : String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    public static List<String> photos(Map<String, Object> m) {
        Object v = m.get("photos");
        return v instanceof List ? (List<String>) v : new ArrayList<>();
    }

    private int lastRelationId;

    /** Records what member {@code from} did to member {@code to}; the record gets a new "id" field. */
    public synchronized Relation relate(String kind, String from, String to, Map<String, String> fields) {
        Relation r = new Relation(kind, from, to, fields == null ? new LinkedHashMap<>() : fields);
        r.fields.put("id", String.valueOf(++lastRelationId));
        relations.add(r);
        return r;
    }

    public List<Relation> related(String kind) {
        synchronized (relations) {
            return relations.stream().filter(r -> r.kind.equals(kind)).collect(Collectors.toList());
        }
    }

    public Relation find(String kind, String from, String to) {
        for (Relation r : related(kind)) {
            if (r.from.equals(from) && r.to.equals(to)) {
                return r;
            }
        }
        return null;
    }

    public boolean unrelate(String kind, String from, String to) {
        synchronized (relations) {
            return relations.removeIf(r -> r.kind.equals(kind) && r.from.equals(from) && r.to.equals(to));
        }
    }

    public String setting(String memberId, String key, String otherwise) {
        return settings.computeIfAbsent(memberId, k -> new ConcurrentHashMap<>()).getOrDefault(key, otherwise);
    }

    public void set(String memberId, String key, String value) {
        settings.computeIfAbsent(memberId, k -> new ConcurrentHashMap<>()).put(key, value);
    }

    /** "yes" once the member has paid (payment.php), else "no". */
    public String paymentStatus(String memberId) {
        return setting(memberId, "payment_status", "no");
    }

    /** Page {@code page} (from 1) of a list, PAGE_SIZE a page. */
    public static <T> List<T> page(List<T> all, String page) {
        int n = page == null || page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page.trim()));
        int from = Math.min(all.size(), (n - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    public static int pageCount(List<?> all) {
        return Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** The reply the app expects: {"response": {"message_code": code, ...}}. */
    public static Map<String, Object> response(String code, Object... pairs) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("message_code", code);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            inner.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        Map<String, Object> outer = new LinkedHashMap<>();
        outer.put("response", inner);
        return outer;
    }
}
