// Part of the server stand-in (see StubServer): the member's payment status, the home screen's feed, dashboard and
// profile lists (who joined lately, who matches the partner preference, whom the member shortlisted, viewed,
// contacted, whose horoscope the member viewed, to whom interest or a contact request was sent), and shortlisting
// and sending interest.
package com.rensadex.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeListEndpoints {
    private HomeListEndpoints() {
    }

    static void register(StubServer server) {
        server.on("get_payment_status.php", p -> {
            Map<String, Object> me = server.store().auth(p);
            Map<String, Object> result = new LinkedHashMap<>();
            if (me != null) {
                String id = Store.str(me, "id");
                payment(server.store(), id, result);
                result.put("msg", server.store().paymentStatus(id).equals("yes") ? "Your membership is active"
                        : "Upgrade your membership to view contacts and horoscopes");
                boolean preference = false;
                for (String k : PREFERENCE) {
                    preference |= !server.store().setting(id, k, "").isEmpty();
                }
                result.put("partner_preference_status", preference ? "yes" : "no");
            }
            return Collections.singletonMap("result", result);
        });
        list(server, "just_joined.php", "Just Joined", null, null, HomeListEndpoints::justJoined);
        list(server, "matched_profiles.php", "Matched Profile", null, null, HomeListEndpoints::matched);
        list(server, "shortlisted_profile.php", "Shortlisted Profile", "shortlist_date", "shortlist_time",
                (s, id) -> done(s, "shortlist", id));
        list(server, "profile_history.php", "Viewed Profile", "pl_viewedDate", "pl_viewedTime",
                (s, id) -> done(s, "profile_view", id));
        list(server, "contact_history.php", "Contect History", "pl_viewedDate", "pl_viewedTime",
                (s, id) -> done(s, "contact_view", id));
        list(server, "horoscope_history.php", "Horoscope History", "pl_viewedDate", "pl_viewedTime",
                (s, id) -> done(s, "horoscope_view", id));
        list(server, "interest_sent.php", "Interested Profile", "interest_date", "interest_time",
                (s, id) -> done(s, "interest", id));
        list(server, "contact_request_sent.php", "Request Contact Sent", null, null,
                (s, id) -> done(s, "contact_request", id));

        // welcome.php: one section of the home feed by "type": registered, matched or viewedme.
        server.on("welcome.php", p -> {
            Map<String, Object> me = server.store().auth(p);
            List<Object> result = new ArrayList<>();
            if (me != null) {
                String id = Store.str(me, "id");
                String type = p.getOrDefault("type", "registered");
                List<Entry> all = type.equals("matched") ? matched(server.store(), id)
                        : type.equals("viewedme") ? toMe(server.store(), "profile_view", id)
                        : justJoined(server.store(), id);
                Map<String, Object> section = new LinkedHashMap<>();
                section.put("profilecount", String.valueOf(VisitorEndpoints.notices(server.store(), id).size()));
                section.put("count", String.valueOf(all.size()));
                payment(server.store(), id, section);
                section.put("Profiles", rows(server, Store.page(all, "1"), id, null, null));
                result.add(section);
            }
            return Collections.singletonMap("result", result);
        });

        // dashboard1.php: the counts of the home tabs, and the message (stubs/data/dashboard_popup.json) that the
        // dashboard shows once after a sign-in.
        server.on("dashboard1.php", p -> {
            Map<String, Object> me = server.store().auth(p);
            Map<String, Object> result = new LinkedHashMap<>();
            if (me != null) {
                String id = Store.str(me, "id");
                Store s = server.store();
                result.put("just_joined", String.valueOf(justJoined(s, id).size()));
                result.put("short_listed", String.valueOf(done(s, "shortlist", id).size()));
                result.put("matched_profiels", String.valueOf(matched(s, id).size()));
                result.put("contact_history", String.valueOf(done(s, "contact_view", id).size()));
                result.put("horo_list", String.valueOf(done(s, "horoscope_view", id).size()));
                result.put("interested_list", String.valueOf(done(s, "interest", id).size()));
                result.put("popup_message", Store.load("dashboard_popup.json").get(0).get("message"));
            }
            return Collections.singletonMap("result", result);
        });

        // shortlist.php / send_interest.php: user_id (member id) shortlists / sends interest to partner_id.
        relate(server, "shortlist.php", "shortlist");
        relate(server, "send_interest.php", "interest");
        // remove_shortlist.php / interest_remove.php: user_id (profile id) and partner_id, or the record's id.
        unrelate(server, "remove_shortlist.php", "shortlist", "short_list_id", "Shortlisted Profile", "Shortlist Removed");
        unrelate(server, "interest_remove.php", "interest", "interest_id", "Interest Profile", "Interest Removed");
    }

    static final List<String> PREFERENCE =
            Arrays.asList("pp_age_from", "pp_age_to", "pp_marital_status", "pp_education", "pp_star");

    /** A member in a list, with the record (if any) of what the viewer did to them. */
    static final class Entry {
        final Map<String, Object> member;
        final Store.Relation relation;

        Entry(Map<String, Object> member, Store.Relation relation) {
            this.member = member;
            this.relation = relation;
        }
    }

    interface Source {
        List<Entry> entries(Store store, String viewerId);
    }

    static void payment(Store store, String id, Map<String, Object> into) {
        into.put("payment_status", store.paymentStatus(id));
        into.put("Remaining Contects", store.setting(id, "remaining_contacts", "0"));
        into.put("Remaining Horoscope", store.setting(id, "remaining_horoscopes", "0"));
    }

    /** A paged list: {"result":{"message_code","profile_count","count",payment,key:[rows]}}; "0" when not signed in. */
    private static void list(StubServer server, String path, String key, String dateKey, String timeKey, Source source) {
        server.on(path, p -> {
            Map<String, Object> me = server.store().auth(p);
            Map<String, Object> result = new LinkedHashMap<>();
            if (me == null) {
                result.put("message_code", "0");
                return Collections.singletonMap("result", result);
            }
            String id = Store.str(me, "id");
            List<Entry> all = source.entries(server.store(), id);
            result.put("message_code", "1");
            result.put("profile_count", String.valueOf(all.size()));
            result.put("count", String.valueOf(Store.pageCount(all)));
            payment(server.store(), id, result);
            result.put(key, rows(server, Store.page(all, p.get("pagination")), id, dateKey, timeKey));
            return Collections.singletonMap("result", result);
        });
    }

    private static List<Map<String, Object>> rows(StubServer server, List<Entry> entries, String viewerId,
                                                  String dateKey, String timeKey) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Entry e : entries) {
            Map<String, Object> row = Profiles.row(server, e.member, viewerId);
            row.put("status", server.store().setting(Store.str(e.member, "id"), "status", "live"));
            if (dateKey != null) {
                Map<String, String> f = e.relation.fields;
                String at = f.getOrDefault("reg_datetime", "");
                String date = Store.first(f, "date", "reg_date", "viewed_date");
                String time = Store.first(f, "time", "reg_time", "viewed_time");
                row.put(dateKey, date != null ? date : at.length() >= 10 ? at.substring(0, 10) : "");
                row.put(timeKey, time != null ? time : at.length() > 11 ? at.substring(11) : "");
            }
            rows.add(row);
        }
        return rows;
    }

    /** Members of the other gender, newest registration first. */
    static List<Entry> justJoined(Store store, String viewerId) {
        List<Entry> entries = new ArrayList<>();
        for (Map<String, Object> m : Profiles.others(store, viewerId)) {
            entries.add(new Entry(m, null));
        }
        return entries;
    }

    /** The just joined members that fit the viewer's partner preference (an empty preference fits anyone). */
    static List<Entry> matched(Store store, String viewerId) {
        List<Entry> entries = new ArrayList<>();
        String from = store.setting(viewerId, "pp_age_from", "");
        String to = store.setting(viewerId, "pp_age_to", "");
        for (Entry e : justJoined(store, viewerId)) {
            int age = num(Store.str(e.member, "age"));
            if ((from.isEmpty() || age >= num(from)) && (to.isEmpty() || age <= num(to))
                    && fits(store.setting(viewerId, "pp_marital_status", ""), Store.str(e.member, "marital_status"))
                    && fits(store.setting(viewerId, "pp_education", ""), Store.str(e.member, "education"))
                    && fits(store.setting(viewerId, "pp_star", ""), Store.str(e.member, "star"))) {
                entries.add(e);
            }
        }
        return entries;
    }

    private static int num(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static boolean fits(String wanted, String value) {
        if (wanted.trim().isEmpty()) {
            return true;
        }
        for (String w : wanted.split(",")) {
            if (w.trim().equalsIgnoreCase(value.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The members to whom the viewer did {@code kind}, latest first. */
    static List<Entry> done(Store store, String kind, String viewerId) {
        List<Entry> entries = new ArrayList<>();
        for (Store.Relation r : store.related(kind)) {
            Map<String, Object> m = store.member(r.to);
            if (r.from.equals(viewerId) && m != null) {
                entries.add(0, new Entry(m, r));
            }
        }
        return entries;
    }

    /** The members who did {@code kind} to the viewer, latest first. */
    static List<Entry> toMe(Store store, String kind, String viewerId) {
        List<Entry> entries = new ArrayList<>();
        for (Store.Relation r : store.related(kind)) {
            Map<String, Object> m = store.member(r.from);
            if (r.to.equals(viewerId) && m != null && entries.stream().noneMatch(e -> e.member == m)) {
                entries.add(0, new Entry(m, r));
            }
        }
        return entries;
    }

    private static void relate(StubServer server, String path, String kind) {
        server.on(path, p -> {
            Map<String, Object> me = server.store().auth(p);
            Map<String, Object> partner = server.store().member(p.getOrDefault("partner_id", ""));
            if (me == null || partner == null) {
                return Store.response("0", "message", "Invalid request");
            }
            String from = Store.str(me, "id");
            String to = Store.str(partner, "id");
            if (server.store().find(kind, from, to) == null) {
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("date", p.getOrDefault("reg_date", ""));
                fields.put("time", p.getOrDefault("reg_time", ""));
                fields.put("interest", p.getOrDefault("interest", ""));
                server.store().relate(kind, from, to, fields);
            }
            return Store.response("1", "message", "success");
        });
    }

    private static void unrelate(StubServer server, String path, String kind, String idParam, String key, String done) {
        server.on(path, p -> {
            Map<String, Object> me = server.store().auth(p);
            Map<String, Object> partner = server.store().member(p.getOrDefault("partner_id", ""));
            boolean removed = false;
            if (me != null && partner != null) {
                removed = server.store().unrelate(kind, Store.str(me, "id"), Store.str(partner, "id"));
            } else if (p.get(idParam) != null) {
                synchronized (server.store().relations) {
                    removed = server.store().relations.removeIf(
                            r -> r.kind.equals(kind) && p.get(idParam).equals(r.fields.get("id")));
                }
            }
            return Collections.singletonMap(key, removed ? done : "Not Removed");
        });
    }
}
