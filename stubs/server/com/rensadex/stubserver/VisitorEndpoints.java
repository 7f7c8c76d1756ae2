// Part of the server stand-in (see StubServer): what other members did toward the signed-in member (who showed
// interest, who viewed the profile, contacts or horoscope, notifications), photo and contact requests, and the
// success stories (from stubs/data/success_stories.json).
package com.rensadex.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class VisitorEndpoints {
    private VisitorEndpoints() {
    }

    /** What each kind of relation toward the member reads as in the member's notifications. */
    private static final Map<String, String> NOTICES = new LinkedHashMap<>();

    static {
        NOTICES.put("interest", "sent you an interest");
        NOTICES.put("shortlist", "shortlisted your profile");
        NOTICES.put("profile_view", "viewed your profile");
        NOTICES.put("contact_view", "viewed your contact");
        NOTICES.put("horoscope_view", "viewed your horoscope");
        NOTICES.put("photo_request", "requested your photo");
        NOTICES.put("contact_request", "requested your contact");
    }

    static void register(StubServer server) {
        server.on("who_interested_me.php", p -> visitors(server, p, "interest", "Who Interest Me"));
        server.on("who_viewed_my_profile.php", p -> visitors(server, p, "profile_view", "Who Viewed My Profile"));
        server.on("who_viewed_my_contact.php", p -> visitors(server, p, "contact_view", "Who Viewed My Contact"));
        server.on("who_viewed_my_horoscope.php",
                p -> visitors(server, p, "horoscope_view", "Who Viewed My Horoscope"));
        server.on("photo_request.php", p -> request(server, p, "photo_request", false));
        server.on("contact_request.php", p -> request(server, p, "contact_request", false));
        server.on("remove_contact_request.php", p -> request(server, p, "contact_request", true));

        // alert.php: the member's notifications, newest first, one for each thing another member did toward them.
        server.on("alert.php", p -> {
            Store store = server.store();
            Map<String, Object> me = store.auth(p);
            if (me == null) {
                return wrap(result(store, null));
            }
            String myId = Store.str(me, "id");
            List<Store.Relation> all = notices(store, myId);
            Collections.reverse(all);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Relation r : Store.page(all, p.get("pagination"))) {
                Map<String, Object> m = store.member(r.from);
                Map<String, Object> row = Profiles.row(server, m, myId);
                Map<String, Object> notice = new LinkedHashMap<>();
                notice.put("id", r.fields.get("id"));
                notice.put("km_regcode", row.get("profile_id"));
                notice.put("message", row.get("name") + " " + NOTICES.get(r.kind));
                notice.put("time", date(r));
                for (String f : new String[] {"image", "shortlist", "interest", "age", "star", "education"}) {
                    notice.put(f, row.get(f));
                }
                rows.add(notice);
            }
            Map<String, Object> result = result(store, myId);
            result.put("count", String.valueOf(Store.pageCount(all)));
            result.put("Profile", rows);
            return wrap(result);
        });

        // success_story.php: the stories of members who married, a page at a time.
        server.on("success_story.php", p -> {
            Store store = server.store();
            Map<String, Object> me = store.auth(p);
            if (me == null) {
                return wrap(result(store, null));
            }
            List<Map<String, Object>> stories = Store.load("success_stories.json");
            Map<String, Object> result = result(store, Store.str(me, "id"));
            result.put("count", String.valueOf(Store.pageCount(stories)));
            result.put("response", Store.page(stories, p.get("pagination")));
            return wrap(result);
        });
    }

    /** What alert.php lists for the member: what others did toward them, of the kinds in NOTICES, oldest first. */
    static List<Store.Relation> notices(Store store, String myId) {
        List<Store.Relation> all = new ArrayList<>();
        synchronized (store.relations) {
            for (Store.Relation r : store.relations) {
                if (r.to.equals(myId) && NOTICES.containsKey(r.kind) && store.member(r.from) != null) {
                    all.add(r);
                }
            }
        }
        return all;
    }

    /** The members who did {@code kind} toward the signed-in member, each once, the latest first, as list rows. */
    private static Object visitors(StubServer server, Map<String, String> p, String kind, String key) {
        Store store = server.store();
        Map<String, Object> me = store.auth(p);
        if (me == null) {
            return wrap(result(store, null));
        }
        String myId = Store.str(me, "id");
        List<Store.Relation> latest = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        List<Store.Relation> all = store.related(kind);
        Collections.reverse(all);
        for (Store.Relation r : all) {
            if (r.to.equals(myId) && store.member(r.from) != null && seen.add(r.from)) {
                latest.add(r);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Relation r : Store.page(latest, p.get("pagination"))) {
            Map<String, Object> row = Profiles.row(server, store.member(r.from), myId);
            row.put("viewed_date", date(r).split(" ")[0]);
            row.put("status", store.setting(Store.str(row, "id"), "status", "live"));
            row.put("marriage_text", store.setting(Store.str(row, "id"), "marriage_text", ""));
            rows.add(row);
        }
        Map<String, Object> result = result(store, myId);
        result.put("count", String.valueOf(Store.pageCount(latest)));
        result.put(key, rows);
        return wrap(result);
    }

    /**
     * photo_request.php / contact_request.php: records the signed-in member's request to see the partner's photos or
     * contact; remove_contact_request.php withdraws it.
     */
    private static Object request(StubServer server, Map<String, String> p, String kind, boolean remove) {
        Store store = server.store();
        Map<String, Object> me = store.auth(p);
        Map<String, Object> partner = p.get("partner_id") == null ? null : store.member(p.get("partner_id"));
        Map<String, String> reply = new LinkedHashMap<>();
        if (me == null || partner == null) {
            reply.put("response", "failed");
            return reply;
        }
        String from = Store.str(me, "id");
        String to = Store.str(partner, "id");
        if (remove) {
            reply.put("response", store.unrelate(kind, from, to) ? "success" : "failed");
            return reply;
        }
        if (store.find(kind, from, to) == null) {
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("status", "no");
            fields.put("reg_datetime", p.getOrDefault("reg_datetime", ""));
            store.relate(kind, from, to, fields);
        }
        reply.put("response", "success");
        return reply;
    }

    /** When a relation was made, as its maker sent it: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or "". */
    private static String date(Store.Relation r) {
        String at = r.fields.getOrDefault("reg_datetime", r.fields.getOrDefault("download_datetime", ""));
        String date = Store.first(r.fields, "date", "reg_date", "viewed_date");
        String time = Store.first(r.fields, "time", "reg_time", "viewed_time");
        return date == null ? at : time == null ? date : date + " " + time;
    }

    /** The inner "result" object: message_code "1" with the member's payment state, or "0" when not signed in. */
    private static Map<String, Object> result(Store store, String memberId) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("message_code", memberId == null ? "0" : "1");
        if (memberId != null) {
            result.put("payment_status", store.paymentStatus(memberId));
            result.put("Remaining Contects", store.setting(memberId, "remaining_contacts", "0"));
            result.put("Remaining Horoscope", store.setting(memberId, "remaining_horoscopes", "0"));
        }
        return result;
    }

    private static Map<String, Object> wrap(Map<String, Object> result) {
        Map<String, Object> outer = new LinkedHashMap<>();
        outer.put("result", result);
        return outer;
    }
}
