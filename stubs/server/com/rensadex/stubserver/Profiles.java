// Part of the server stand-in (see StubServer): a member as the app's profile lists read one, seen by a viewer.
package com.rensadex.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class Profiles {
    private Profiles() {
    }

    /** The members of the other gender than the viewer's, newest registration first. */
    public static List<Map<String, Object>> others(Store store, String viewerId) {
        Map<String, Object> viewer = store.member(viewerId);
        String gender = viewer == null ? "" : Store.str(viewer, "gender");
        synchronized (store.members) {
            return store.members.stream()
                    .filter(m -> !Store.str(m, "gender").equals(gender))
                    .sorted((a, b) -> Store.str(b, "reg_date").compareTo(Store.str(a, "reg_date")))
                    .collect(Collectors.toList());
        }
    }

    /** One row of a profile list: the member's summary and what the viewer did to them. */
    public static Map<String, Object> row(StubServer server, Map<String, Object> m, String viewerId) {
        Store store = server.store();
        String id = Store.str(m, "id");
        Map<String, Object> row = new LinkedHashMap<>();
        for (String f : new String[] {"id", "profile_id", "name", "age", "height", "weight", "occupation",
                "marital_status", "star", "district", "education", "living_country", "dob", "email"}) {
            row.put(f, Store.str(m, f));
        }
        row.put("current_district", Store.str(m, "district"));
        row.put("current_city", Store.str(m, "city"));
        row.put("livingcountry", Store.str(m, "living_country"));
        row.put("countryimage", server.imageUrl("country_india.png"));
        List<String> photos = Store.photos(m);
        boolean photoVisible = photoVisible(store, m, viewerId);
        row.put("image", server.imageUrl(photos.isEmpty() || !photoVisible ? "no_photo.png" : photos.get(0)));
        List<Map<String, String>> album = new ArrayList<>();
        if (photoVisible) {
            for (String p : photos) {
                Map<String, String> image = new LinkedHashMap<>();
                image.put("image", server.imageUrl(p));
                album.add(image);
            }
        }
        row.put("album", album);
        Store.Relation shortlist = store.find("shortlist", viewerId, id);
        Store.Relation interest = store.find("interest", viewerId, id);
        row.put("shortlist", shortlist == null ? "no" : "yes");
        row.put("shortlist_id", shortlist == null ? "" : shortlist.fields.get("id"));
        row.put("interest", interest == null ? "no" : "yes");
        row.put("interest_id", interest == null ? "" : interest.fields.get("id"));
        row.put("ksk_symbol", Store.str(m, "ksk_symbol"));
        row.put("profile_verification", Store.str(m, "profile_verification"));
        row.put("horoscope", Store.str(m, "horoscope"));
        row.put("photo_visible", photoVisible ? "yes" : "no");
        Store.Relation photoRequest = store.find("photo_request", viewerId, id);
        row.put("photo_request_sent", photoRequest == null ? "no" : "yes");
        row.put("photo_request_status", photoRequest == null ? "no" : photoRequest.fields.getOrDefault("status", "no"));
        Store.Relation contactRequest = store.find("contact_request", viewerId, id);
        row.put("contact_visible", store.setting(id, "contact_visible", "yes"));
        row.put("contact_request_sent", contactRequest == null ? "no" : "yes");
        row.put("contact_request_status",
                contactRequest == null ? "no" : contactRequest.fields.getOrDefault("status", "no"));
        return row;
    }

    /** Whether the viewer sees the member's photos: the member's photo setting, or a request they approved. */
    public static boolean photoVisible(Store store, Map<String, Object> m, String viewerId) {
        String id = Store.str(m, "id");
        if (id.equals(viewerId) || store.setting(id, "photo_visible", "yes").equals("yes")) {
            return true;
        }
        Store.Relation request = store.find("photo_request", viewerId, id);
        return request != null && "yes".equals(request.fields.get("status"));
    }
}
