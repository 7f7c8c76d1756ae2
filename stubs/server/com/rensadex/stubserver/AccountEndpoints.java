// Part of the server stand-in (see StubServer): signing in.
package com.rensadex.stubserver;

import java.util.Map;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StubServer server) {
        // login_device.php: user name (matrimony ID, mobile number or e-mail) and password; the member's session.
        server.on("login_device.php", p -> {
            String name = p.getOrDefault("username", "").trim();
            Map<String, Object> m = null;
            synchronized (server.store().members) {
                for (Map<String, Object> each : server.store().members) {
                    if (name.equalsIgnoreCase(Store.str(each, "profile_id")) || name.equals(Store.str(each, "mobile"))
                            || name.equalsIgnoreCase(Store.str(each, "email"))) {
                        m = each;
                    }
                }
            }
            if (m == null || !Store.str(m, "password").equals(p.get("password"))) {
                return Store.response("0", "message", "Invalid user name or password");
            }
            String id = Store.str(m, "id");
            return Store.response("1", "message", "Login successful", "user_id", id,
                    "profile_id", Store.str(m, "profile_id"), "name", Store.str(m, "name"),
                    "mobile", Store.str(m, "mobile"), "email", Store.str(m, "email"),
                    "key", "k" + Integer.toHexString((id + Store.str(m, "password")).hashCode()),
                    "payment_status", server.store().paymentStatus(id));
        });
    }
}
