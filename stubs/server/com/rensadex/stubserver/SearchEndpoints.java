// Part of the server stand-in (see StubServer): the education, star and district lists (data files of the
// stand-in) and the profile search.
package com.rensadex.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class SearchEndpoints {
    private SearchEndpoints() {
    }

    static void register(StubServer server) {
        // education_list.php: {"education_list":[{"id","education"}]}
        server.on("education_list.php", p -> list("education_list", Store.load("educations.json")));
        // star_list.php: {"star_list":[{"id","star","english_star","tamil_star"}]}; "star" is the name members hold.
        server.on("star_list.php", p -> {
            List<Map<String, Object>> stars = Store.load("stars.json");
            for (Map<String, Object> s : stars) {
                s.put("english_star", s.get("star"));
            }
            return list("star_list", stars);
        });
        // district_list.php: {"district_list":[{"id","name","state_id"}]}
        server.on("district_list.php", p -> {
            List<Map<String, Object>> districts = Store.load("districts.json");
            for (Map<String, Object> d : districts) {
                d.put("name", d.remove("district"));
            }
            return list("district_list", districts);
        });
        // search.php: the members of the other gender than the searcher's that match every criterion sent (the type
        // only names which ones the screen sent), a page of them.
        server.on("search.php", p -> {
            Map<String, Object> viewer = server.store().auth(p);
            if (viewer == null) {
                return Store.response("0", "message", "Invalid user");
            }
            String viewerId = Store.str(viewer, "id");
            List<String> educations = names(p.get("education"), "educations.json", "education");
            List<String> districts = names(p.get("district"), "districts.json", "district");
            List<String> stars = names(p.get("star"), "stars.json", "star");
            String regid = p.get("regid");
            List<Map<String, Object>> found = Profiles.others(server.store(), viewerId).stream()
                    .filter(m -> isEmpty(regid) || regid.trim().equalsIgnoreCase(Store.str(m, "profile_id")))
                    .filter(m -> in(Store.str(m, "education"), educations))
                    .filter(m -> in(Store.str(m, "district"), districts))
                    .filter(m -> in(Store.str(m, "star"), stars))
                    .filter(m -> isEmpty(p.get("marital_status"))
                            || Store.str(m, "marital_status").equalsIgnoreCase(p.get("marital_status").trim()))
                    .filter(m -> isEmpty(p.get("age_from")) || age(m) >= Integer.parseInt(p.get("age_from").trim()))
                    .filter(m -> isEmpty(p.get("age_to")) || age(m) <= Integer.parseInt(p.get("age_to").trim()))
                    .collect(Collectors.toList());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : Store.page(found, p.get("pagination"))) {
                rows.add(Profiles.row(server, m, viewerId));
            }
            return Store.response("1", "profilecount", String.valueOf(found.size()),
                    "count", String.valueOf(Store.pageCount(found)), "search_results", rows);
        });
    }

    private static Map<String, Object> list(String key, Object items) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(key, items);
        return reply;
    }

    /** The names a comma-separated list of ids (or names) stands for, looked up in a data file; empty: any. */
    private static List<String> names(String csv, String file, String field) {
        List<String> names = new ArrayList<>();
        if (isEmpty(csv)) {
            return names;
        }
        List<Map<String, Object>> data = Store.load(file);
        for (String token : csv.split(",")) {
            String name = token.trim();
            for (Map<String, Object> d : data) {
                if (Store.str(d, "id").equals(name)) {
                    name = Store.str(d, field);
                }
            }
            names.add(name);
        }
        return names;
    }

    private static boolean in(String value, List<String> names) {
        return names.isEmpty() || names.stream().anyMatch(value::equalsIgnoreCase);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int age(Map<String, Object> m) {
        return Integer.parseInt(Store.str(m, "age").trim());
    }
}
