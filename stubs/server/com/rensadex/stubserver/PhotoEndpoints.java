// Part of the server stand-in (see StubServer): a member's photo album and who may see their photos.
package com.rensadex.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PhotoEndpoints {
    private PhotoEndpoints() {
    }

    static void register(StubServer server) {
        // photo_album.php: the signed-in member (login_user_id, pswd) views the album of view_profile_id.
        // {"result": {"Album Photo": [{"image": url}]}}, empty where the member has no photos or hides them.
        server.on("photo_album.php", p -> {
            Store store = server.store();
            Map<String, Object> viewer = store.auth(p);
            Map<String, Object> m = store.member(p.getOrDefault("view_profile_id", ""));
            Map<String, Object> result = new LinkedHashMap<>();
            if (viewer == null || m == null) {
                result.put("message", viewer == null ? "Invalid session" : "No such profile");
                return Collections.singletonMap("result", result);
            }
            List<Map<String, String>> album = new ArrayList<>();
            if (Profiles.photoVisible(store, m, Store.str(viewer, "id"))) {
                for (String photo : Store.photos(m)) {
                    album.add(Collections.singletonMap("image", server.imageUrl(photo)));
                }
            }
            result.put("Album Photo", album);
            return Collections.singletonMap("result", result);
        });
        // get_photo_setting.php: user_id (the member's matrimony ID); {"response": {"photo_visible": "yes"|"no"}}.
        server.on("get_photo_setting.php", p -> {
            Map<String, Object> m = server.store().member(p.getOrDefault("user_id", ""));
            Map<String, String> setting = new LinkedHashMap<>();
            if (m != null) {
                setting.put("photo_visible", server.store().setting(Store.str(m, "id"), "photo_visible", "yes"));
            }
            return Collections.singletonMap("response", setting);
        });
        // photo_setting.php: user_id, photo_visible "yes"/"no"; {"response": "success"} once stored.
        server.on("photo_setting.php", p -> {
            Map<String, Object> m = server.store().member(p.getOrDefault("user_id", ""));
            String visible = p.getOrDefault("photo_visible", "");
            if (m == null || !(visible.equals("yes") || visible.equals("no"))) {
                return Collections.singletonMap("response", "failed");
            }
            server.store().set(Store.str(m, "id"), "photo_visible", visible);
            return Collections.singletonMap("response", "success");
        });
    }
}
