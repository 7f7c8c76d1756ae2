// Part of the server stand-in (see StubServer): the membership plan (stubs/data/membership.json), payments and
// their history. A recorded membership payment makes the member paid, with the plan's contact and horoscope counts.
package com.rensadex.stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MembershipEndpoints {
    private MembershipEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> plan() {
        return new Gson().fromJson(new InputStreamReader(
                Store.class.getResourceAsStream("/stubdata/membership.json"), StandardCharsets.UTF_8), Map.class);
    }

    static void register(StubServer server) {
        server.on("membership.php", p -> {
            Map<String, Object> plan = plan();
            plan.put("kskimage", server.imageUrl(String.valueOf(plan.get("kskimage"))));
            plan.remove("months");
            plan.remove("name");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("membership", plan);
            return reply;
        });
        server.on("payment.php", p -> {
            Map<String, Object> m = server.store().auth(p);
            if (m == null || Store.first(p, "txn_id") == null) {
                return Store.response("0", "message", "Payment not recorded");
            }
            Store store = server.store();
            String id = Store.str(m, "id");
            Map<String, String> fields = new LinkedHashMap<>();
            for (String f : new String[] {"paid_date", "amount", "start_date", "txn_id", "payment_type"}) {
                fields.put(f, p.getOrDefault(f, ""));
            }
            if ("membership".equals(fields.get("payment_type"))) {
                Map<String, Object> plan = plan();
                LocalDate start = LocalDate.parse(fields.get("start_date"));
                fields.put("expire_date", start.plusMonths(((Number) plan.get("months")).longValue()).toString());
                fields.put("total_contacts", String.valueOf(plan.get("contact")));
                fields.put("total_horoscopes", String.valueOf(plan.get("horoscope")));
                store.set(id, "payment_status", "yes");
                store.set(id, "remaining_contacts", fields.get("total_contacts"));
                store.set(id, "remaining_horoscopes", fields.get("total_horoscopes"));
            }
            store.relate("payment", id, id, fields);
            return Store.response("1");
        });
        server.on("payment_history.php", p -> {
            Map<String, Object> m = server.store().member(p.getOrDefault("user_id", ""));
            if (m == null || !Store.str(m, "password").equals(p.get("password"))) {
                return Store.response("0");
            }
            Store store = server.store();
            String id = Store.str(m, "id");
            List<Map<String, String>> rows = new ArrayList<>();
            List<Store.Relation> payments = store.related("payment");
            Store.Relation current = null;
            for (Store.Relation r : payments) {
                if (r.from.equals(id) && r.fields.containsKey("expire_date")
                        && !LocalDate.parse(r.fields.get("expire_date")).isBefore(LocalDate.now())) {
                    current = r;
                }
            }
            if (current != null) {
                rows.add(historyRow(current, true, store.setting(id, "remaining_contacts", "0"),
                        store.setting(id, "remaining_horoscopes", "0")));
            }
            for (int i = payments.size() - 1; i >= 0; i--) {
                Store.Relation r = payments.get(i);
                if (r.from.equals(id) && r != current) {
                    rows.add(historyRow(r, false, "0", "0"));
                }
            }
            if (rows.isEmpty()) {
                Map<String, String> message = new LinkedHashMap<>();
                message.put("message", "You have not taken a membership yet.");
                rows.add(message);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("payment_status", store.paymentStatus(id));
            reply.put("Payment History", rows);
            return reply;
        });
    }

    private static Map<String, String> historyRow(Store.Relation r, boolean current, String contacts, String horoscopes) {
        Map<String, String> row = new LinkedHashMap<>();
        boolean membership = "membership".equals(r.fields.get("payment_type"));
        row.put("id", r.fields.get("id"));
        row.put("pl_paidDate", r.fields.get("paid_date"));
        row.put("pl_startDate", r.fields.get("start_date"));
        row.put("pl_expireDate", r.fields.getOrDefault("expire_date", r.fields.get("start_date")));
        row.put("pl_amount", r.fields.get("amount"));
        row.put("pl_name", membership ? String.valueOf(plan().get("name")) : r.fields.get("payment_type"));
        row.put("total_profile", r.fields.getOrDefault("total_contacts", "0"));
        row.put("total_horo", r.fields.getOrDefault("total_horoscopes", "0"));
        row.put("remaing_profile", current ? contacts : row.get("total_profile"));
        row.put("remaing_horo", current ? horoscopes : row.get("total_horo"));
        row.put("current_plan", current ? "yes" : "no");
        row.put("current_plan_status", current ? "Active" : membership ? "Expired" : "Paid");
        return row;
    }
}
