// Part of the server stand-in (see StubServer): another member's full profile, the paid views of their contact
// details and horoscope (counted against the viewer's "remaining_contacts" / "remaining_horoscopes"), the horoscope
// file, and reports of incorrect profiles. Every view is recorded as a relation (profile_view, contact_view,
// horoscope_view) that the "who viewed me" lists read.
package com.rensadex.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class ProfileViewEndpoints {
    private ProfileViewEndpoints() {
    }

    /** fullprofile.php's detail key to the data file's field, where the two names differ. */
    private static final String[][] DETAILS = {
        {"id", "id"}, {"profile_id", "profile_id"}, {"name", "name"}, {"age", "age"}, {"dob", "dob"},
        {"place_of_birth", "place_of_birth"}, {"order_of_birth", "order_of_birth"}, {"day_of_birth", "day_of_birth"},
        {"birth_time", "birth_time"}, {"languages", "languages"}, {"marital_status", "marital_status"},
        {"height", "height"}, {"weight", "weight"}, {"bloodgroup", "blood_group"},
        {"physical_status", "physical_status"}, {"education", "education"},
        {"education_details", "education_detail"}, {"occupation", "occupation"}, {"company", "company"},
        {"employee_in", "employed_in"}, {"annual_income", "annual_income"}, {"house_name", "house_name"},
        {"chevvai_dosham", "dosham"}, {"thisai_irrupu", "thisai_iruppu"}, {"star", "star"}, {"rasi", "rasi"},
        {"lagnam", "lagnam"}, {"gothram", "gothram"}, {"father_name", "father_name"},
        {"father_occupation", "father_occupation"}, {"mother_name", "mother_name"},
        {"mother_occupation", "mother_occupation"}, {"brother", "brothers"}, {"brother_married", "brothers_married"},
        {"sister", "sisters"}, {"sister_married", "sisters_married"}, {"family_status", "family_status"},
        {"family_type", "family_type"}, {"family_value", "family_value"}, {"door_no", "door_no"},
        {"street", "street"}, {"current_city", "city"}, {"current_district", "district"}, {"pincode", "pincode"},
        {"living_country", "living_country"}, {"native_place", "native_place"},
        {"native_district", "native_district"}};

    static void register(StubServer server) {
        // fullprofile.php: the member view_profile_id as the signed-in member sees them; records the profile view.
        server.on("fullprofile.php", p -> {
            Store store = server.store();
            Map<String, Object> viewer = store.auth(p);
            Map<String, Object> m = store.member(p.getOrDefault("view_profile_id", ""));
            if (viewer == null || m == null) {
                return Map.of("full_profile", Map.of());
            }
            String viewerId = Store.str(viewer, "id");
            String id = Store.str(m, "id");
            if (!viewerId.equals(id)) {
                view(store, "profile_view", viewerId, id, p);
            }
            Map<String, Object> row = Profiles.row(server, m, viewerId);
            Map<String, Object> details = new LinkedHashMap<>();
            for (String[] d : DETAILS) {
                details.put(d[0], Store.str(m, d[1]));
            }
            // Contact details only once the viewer has paid to see them, or the member approved a request.
            boolean contact = viewerId.equals(id) || store.find("contact_view", viewerId, id) != null
                    || "yes".equals(row.get("contact_request_status"));
            details.put("primary_mobile", contact ? Store.str(m, "mobile") : "");
            details.put("secondary_mobile", contact ? Store.str(m, "secondary_mobile") : "");
            details.put("email", contact ? Store.str(m, "email") : "");
            details.put("image", row.get("image"));
            details.put("horoscope", horoscope(server, m));
            details.put("horoscope_status", Store.str(m, "horoscope"));
            for (String k : new String[] {"shortlist", "interest", "photo_visible", "photo_request_sent",
                    "photo_request_status", "contact_visible", "contact_request_sent", "contact_request_status"}) {
                details.put(k, row.get(k));
            }
            Map<String, Object> full = new LinkedHashMap<>();
            full.put("profile_details", java.util.List.of(details));
            full.put("album", row.get("album"));
            return Map.of("full_profile", full);
        });
        // contact_count.php / horoscope_count.php: a paid member with views left sees the partner's contact details
        // or horoscope; the first view of each partner is recorded and lowers the count.
        server.on("contact_count.php", p -> paidView(server, p, "contact_view", "remaining_contacts",
                "Your contacts view count exceeded."));
        server.on("horoscope_count.php", p -> paidView(server, p, "horoscope_view", "remaining_horoscopes",
                "Your horoscope view count exceeded."));
        // horo_download.php: for a paid member, the link to the partner's horoscope file ("" when they have none).
        server.on("horo_download.php", p -> {
            Store store = server.store();
            Map<String, Object> viewer = store.auth(p);
            Map<String, Object> m = store.member(p.getOrDefault("partner_id", ""));
            if (viewer == null || m == null || !store.paymentStatus(Store.str(viewer, "id")).equals("yes")) {
                return Store.response("0", "message", "Please upgrade your membership");
            }
            String link = Store.str(m, "horoscope").equals("yes")
                    ? server.baseUrl() + "horo_file.php?id=" + Store.str(m, "profile_id") : "";
            return Store.response("1", "pdflink", link);
        });
        // horo_file.php: the horoscope file itself, a placeholder PDF naming the member.
        server.on("horo_file.php", p -> {
            Map<String, Object> m = server.store().member(p.getOrDefault("id", ""));
            return m == null ? "no such horoscope"
                    : Placeholder.pdf("Horoscope of " + Store.str(m, "name") + " (" + Store.str(m, "profile_id") + ")");
        });
        // report_incorrect.php: records member user_id's report of partner_id's profile.
        server.on("report_incorrect.php", p -> {
            Store store = server.store();
            Map<String, Object> from = store.member(p.getOrDefault("user_id", ""));
            Map<String, Object> to = store.member(p.getOrDefault("partner_id", ""));
            if (from == null || to == null) {
                return Map.of("response", "failed");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("type", p.getOrDefault("type", ""));
            fields.put("reg_datetime", p.getOrDefault("reg_datetime", ""));
            store.relate("report_incorrect", Store.str(from, "id"), Store.str(to, "id"), fields);
            return Map.of("response", "success");
        });
    }

    private static Object paidView(StubServer server, Map<String, String> p, String kind, String countKey,
            String exceeded) {
        Store store = server.store();
        Map<String, Object> viewer = store.auth(p);
        Map<String, Object> m = store.member(p.getOrDefault("partner_id", ""));
        if (viewer == null || m == null) {
            return Store.response("0", "message", "Invalid request");
        }
        String viewerId = Store.str(viewer, "id");
        String id = Store.str(m, "id");
        int left = Integer.parseInt(store.setting(viewerId, countKey, "0"));
        boolean seen = store.find(kind, viewerId, id) != null;
        if (!store.paymentStatus(viewerId).equals("yes") || (!seen && left <= 0)) {
            return Store.response("0", "message", exceeded);
        }
        if (!seen) {
            store.set(viewerId, countKey, String.valueOf(left - 1));
        }
        view(store, kind, viewerId, id, p);
        return Store.response("1", "message", "success", "horoscope", kind.equals("horoscope_view")
                ? horoscope(server, m) : "", "name", Store.str(m, "name"));
    }

    /** Records (or dates anew) the viewer's view of the member. */
    private static void view(Store store, String kind, String viewerId, String id, Map<String, String> p) {
        Store.Relation r = store.find(kind, viewerId, id);
        if (r == null) {
            r = store.relate(kind, viewerId, id, null);
        }
        r.fields.put("viewed_date", p.getOrDefault("reg_date", ""));
        r.fields.put("viewed_time", p.getOrDefault("reg_time", ""));
    }

    /** The address of the member's horoscope picture, or "" when they have none. */
    private static String horoscope(StubServer server, Map<String, Object> m) {
        return Store.str(m, "horoscope").equals("yes") ? server.imageUrl("horoscope_" + Store.str(m, "profile_id")
                + ".png") : "";
    }
}
