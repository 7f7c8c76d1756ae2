// Part of the server stand-in (see StubServer): the member's own profile and settings (partner preference,
// alerts, contact setting, feedback), the contact form, and the information pages (terms, Manapanthal issues),
// whose texts are the data files stubs/data/terms.html and manapanthal.json.
package com.rensadex.stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SettingsEndpoints {
    /** The alert settings that get_matching_alert.php, get_notification_status.php and matching_alert.php keep. */
    static final String[] ALERTS = {"notification_alert", "notification", "email", "sms", "whatsapp"};

    static final List<Map<String, Object>> EDUCATIONS = Store.load("educations.json"), STARS = Store.load("stars.json");

    private SettingsEndpoints() {
    }

    static void register(StubServer server) {
        // myprofile.php: login_user_id, pswd; the member's own full profile.
        server.on("myprofile.php", p -> {
            Map<String, Object> m = server.store().auth(p);
            Map<String, Object> result = new LinkedHashMap<>();
            if (m != null) {
                Map<String, String> profile = new LinkedHashMap<>();
                String[] fields = {"id", "profile_id", "name", "age", "dob", "primary_mobile:mobile",
                    "secondary_mobile", "email", "place_of_birth", "order_of_birth", "day_of_birth", "birth_time",
                    "languages", "marital_status", "height", "weight", "bloodgroup:blood_group", "physical_status",
                    "education", "education_details:education_detail", "occupation", "company",
                    "employee_in:employed_in", "annual_income", "house_name", "chevvai_dosham:dosham",
                    "thisai_irrupu:thisai_iruppu", "star", "rasi", "lagnam", "gothram", "father_name",
                    "father_occupation", "mother_name", "mother_occupation", "brother:brothers",
                    "brother_married:brothers_married", "sister:sisters", "sister_married:sisters_married",
                    "family_status", "family_value", "family_type", "door_no", "street", "current_city:city",
                    "current_district:district", "pincode", "living_country", "native_place", "native_district",
                    "horoscope"};
                for (String f : fields) {
                    String[] names = f.split(":");
                    profile.put(names[0], Store.str(m, names[names.length - 1]));
                }
                List<String> photos = Store.photos(m);
                profile.put("image", server.imageUrl(photos.isEmpty() ? "no_photo.png" : photos.get(0)));
                result.put("My profile", profile);
            }
            return one("result", result);
        });

        // contactform.php: user_id (profile id), name, phone, comment; recorded as a "contact_form" of the member.
        server.on("contactform.php", p -> {
            Map<String, Object> m = server.store().member(p.getOrDefault("user_id", ""));
            if (m == null || p.getOrDefault("comment", "").isEmpty()) {
                return one("response", "Please try again");
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (String f : new String[] {"name", "phone", "comment"}) {
                fields.put(f, p.getOrDefault(f, ""));
            }
            server.store().relate("contact_form", Store.str(m, "id"), "", fields);
            return one("response", "success");
        });

        // The partner preference: the app gives and takes education and star ids, the store keeps their names
        // (pp_education, pp_star), which matched_profiles.php compares with the members'.
        // partner_preference_list.php: user_id, pswd; the stored preference.
        server.on("partner_preference_list.php", p -> {
            Map<String, Object> m = server.store().auth(p);
            Map<String, Object> reply = new LinkedHashMap<>();
            if (m != null) {
                String id = Store.str(m, "id");
                reply.put("age_from", server.store().setting(id, "pp_age_from", ""));
                reply.put("age_to", server.store().setting(id, "pp_age_to", ""));
                reply.put("education", convert(server.store().setting(id, "pp_education", ""), EDUCATIONS, "education", "id"));
                reply.put("star_id", convert(server.store().setting(id, "pp_star", ""), STARS, "star", "id"));
            }
            return one("response", reply);
        });

        // partner_preferences.php: login_user_id, password, age_from, age_to, education, star (comma-joined ids).
        server.on("partner_preferences.php", p -> {
            Map<String, Object> m = server.store().member(p.getOrDefault("login_user_id", ""));
            if (m == null || !Store.str(m, "password").equals(p.get("password"))) {
                return one("preferences", one("response", "failed"));
            }
            String id = Store.str(m, "id");
            server.store().set(id, "pp_age_from", p.getOrDefault("age_from", ""));
            server.store().set(id, "pp_age_to", p.getOrDefault("age_to", ""));
            server.store().set(id, "pp_education", convert(p.getOrDefault("education", ""), EDUCATIONS, "id", "education"));
            server.store().set(id, "pp_star", convert(p.getOrDefault("star", ""), STARS, "id", "star"));
            return one("preferences", one("response", "successfully updated"));
        });

        // The alert and contact settings: user_id (profile id); "yes" or "no" each, "yes" until changed.
        server.on("get_matching_alert.php", p -> settings(server, p, "notification_alert"));
        server.on("get_notification_status.php", p -> settings(server, p, "notification", "email", "sms", "whatsapp"));
        server.on("get_contact_setting.php", p -> settings(server, p, "contact_visible"));
        server.on("matching_alert.php", p -> update(server, p, ALERTS));
        server.on("contact_setting.php", p -> update(server, p, "contact_visible"));

        // get_feedback.php: user_id (profile id); the member's last rating and feedback ("" before any).
        server.on("get_feedback.php", p -> {
            Map<String, Object> m = server.store().member(p.getOrDefault("user_id", ""));
            Map<String, String> result = new LinkedHashMap<>();
            String id = m == null ? "" : Store.str(m, "id");
            result.put("rank", server.store().setting(id, "feedback_rank", ""));
            result.put("feedback", server.store().setting(id, "feedback", ""));
            return one("result", result);
        });

        // feedback.php: user_id (profile id), name, phone, feedack, rank, reg_date, reg_time.
        server.on("feedback.php", p -> {
            Map<String, Object> m = server.store().member(p.getOrDefault("user_id", ""));
            if (m == null || p.getOrDefault("feedack", "").isEmpty()) {
                return one("response", "Please select your feedback");
            }
            server.store().set(Store.str(m, "id"), "feedback", p.get("feedack"));
            server.store().set(Store.str(m, "id"), "feedback_rank", p.getOrDefault("rank", ""));
            return one("response", "success");
        });

        server.on("terms_and_conditions.php", p -> one("tearms_and_conditions", text("terms.html")));

        // manapanthal.php: the monthly issues, each a PDF that the stand-in serves as a placeholder.
        List<Map<String, String>> issues = new ArrayList<>();
        for (Map<String, Object> each : Store.load("manapanthal.json")) {
            String file = "manapanthal/" + Store.str(each, "file");
            Map<String, String> issue = new LinkedHashMap<>();
            issue.put("month", Store.str(each, "month"));
            issue.put("url", server.baseUrl() + file);
            issues.add(issue);
            server.on(file, q -> Placeholder.pdf("Manapanthal " + issue.get("month")));
        }
        server.on("manapanthal.php", p -> one("response", issues));
    }

    private static Map<String, Object> settings(StubServer server, Map<String, String> p, String... keys) {
        Map<String, Object> m = server.store().member(p.getOrDefault("user_id", ""));
        Map<String, String> values = new LinkedHashMap<>();
        for (String key : keys) {
            values.put(key, m == null ? "" : server.store().setting(Store.str(m, "id"), key, "yes"));
        }
        return one("response", values);
    }

    private static Map<String, Object> update(StubServer server, Map<String, String> p, String... keys) {
        Map<String, Object> m = server.store().member(p.getOrDefault("user_id", ""));
        if (m == null) {
            return one("response", "failed");
        }
        for (String key : keys) {
            String value = p.get(key);
            if ("yes".equals(value) || "no".equals(value)) {
                server.store().set(Store.str(m, "id"), key, value);
            }
        }
        return one("response", "success");
    }

    /** A comma-separated list of one field's values, turned into the other field's values of the same entries. */
    private static String convert(String list, List<Map<String, Object>> entries, String from, String to) {
        List<String> out = new ArrayList<>();
        for (String each : list.split(",")) {
            for (Map<String, Object> e : entries) {
                if (Store.str(e, from).equalsIgnoreCase(each.trim())) {
                    out.add(Store.str(e, to));
                }
            }
        }
        return String.join(",", out);
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(key, value);
        return reply;
    }

    private static String text(String file) throws Exception {
        try (InputStream in = SettingsEndpoints.class.getResourceAsStream("/stubdata/" + file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
