// Part of the server stand-in (see StubServer): the daily popup messages that the home screen shows in turn.
package com.rensadex.stubserver;

import java.util.Collections;

final class PopupEndpoints {
    private PopupEndpoints() {
    }

    static void register(StubServer server) {
        // popup_list.php: the popup messages (stubs/data/popups.json), in order, as {"response":[{"message"}]}.
        server.on("popup_list.php", p -> Collections.singletonMap("response", Store.load("popups.json")));
    }
}
