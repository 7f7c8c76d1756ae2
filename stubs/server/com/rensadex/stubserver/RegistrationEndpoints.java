// Part of the server stand-in (see StubServer): the registration details, and verifying a member's mobile numbers
// and e-mail address by one-time codes. It stands in for the SMS and the mail too: each code it sends is printed on
// its console with its number or address, and kept in the member's settings under "otp_code:<number or address>".
package com.rensadex.stubserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

final class RegistrationEndpoints {
    /** Codes a number or address may be sent in a day. */
    static final int DAILY_LIMIT = 5;

    /** Request parameter of registration_step2.php to the member field that holds it. */
    private static final String[][] FIELDS = {
            {"name", "name"}, {"gender", "gender"}, {"whatsapp_no", "whatsapp_no"}, {"blood_group", "blood_group"},
            {"door_no", "door_no"}, {"street_name", "street"}, {"living_city", "city"},
            {"living_district", "district"}, {"living_country", "living_country"}, {"pincode", "pincode"},
            {"primary_mobile_no", "mobile"}, {"secondary_mobile_number", "secondary_mobile"},
            {"km_landline", "landline"}, {"email", "email"}, {"marital_status", "marital_status"},
            {"height", "height"}, {"weight", "weight"}, {"languages_known", "languages"},
            {"physical_status", "physical_status"}, {"km_education", "education"},
            {"education_details", "education_detail"}, {"km_employee_in", "employed_in"},
            {"km_occupation", "occupation"}, {"km_company_name", "company"}, {"km_annual_income", "annual_income"},
            {"km_housename", "house_name"}, {"km_gothram", "gothram"}, {"km_star", "star"}, {"km_rasi", "rasi"},
            {"km_lagnam", "lagnam"}, {"km_dosham", "dosham"}, {"dosham_details", "dosham_details"},
            {"km_thisai_irrupu", "thisai_iruppu"}, {"dateofbirth", "dob"}, {"km_place_of_birth", "place_of_birth"},
            {"km_order_of_birth", "order_of_birth"}, {"km_dayofbirth", "day_of_birth"},
            {"km_birthtime", "birth_time"}, {"km_father_name", "father_name"},
            {"km_father_occupation", "father_occupation"}, {"km_mother_name", "mother_name"},
            {"km_mother_occupation", "mother_occupation"}, {"km_native_place", "native_place"},
            {"km_native_district", "native_district"}, {"bcount", "brothers"}, {"bmcount", "brothers_married"},
            {"scount", "sisters"}, {"smcount", "sisters_married"}, {"family_status", "family_status"}};

    private static final SecureRandom RANDOM = new SecureRandom();

    private RegistrationEndpoints() {
    }

    static void register(StubServer server) {
        // registration_step2.php: the whole registration of member user_id; a value left empty keeps the old one.
        server.on("registration_step2.php", p -> {
            Map<String, Object> m = server.store().member(p.getOrDefault("user_id", ""));
            Map<String, String> reply = new LinkedHashMap<>();
            if (m == null) {
                reply.put("result", "No member is registered with this user id. Please sign in again.");
                return reply;
            }
            synchronized (server.store().members) {
                for (String[] f : FIELDS) {
                    String value = p.getOrDefault(f[0], "").trim();
                    if (!value.isEmpty()) {
                        m.put(f[1], value);
                    }
                }
                String age = age(Store.str(m, "dob"));
                if (age != null) {
                    m.put("age", age);
                }
            }
            reply.put("result", "success");
            return reply;
        });

        // otp_status.php: whether the member's numbers and e-mail address are verified.
        server.on("otp_status.php", p -> {
            Map<String, Object> m = server.store().auth(p);
            Map<String, String> result = new LinkedHashMap<>();
            result.put("message_code", m == null ? "0" : "1");
            if (m != null) {
                String id = Store.str(m, "id");
                String primary = Store.str(m, "mobile");
                String secondary = Store.str(m, "secondary_mobile");
                result.put("primary_mobileno", primary);
                result.put("primary_mobile_status", verified(server, id, primary));
                result.put("primary_daily_sms_limit_exceeded", exceeded(server, id, primary, today()));
                result.put("secondary_mobileno", secondary);
                result.put("secondary_mobile_status", verified(server, id, secondary));
                result.put("secondary_daily_sms_limit_exceeded", exceeded(server, id, secondary, today()));
                result.put("email", Store.str(m, "email"));
                result.put("email_otp_success", verified(server, id, Store.str(m, "email")));
            }
            return result("result", result);
        });

        // otp_Verification.php: send "first" makes and sends a new code to `verify`; send "second" checks `otp`.
        server.on("otp_Verification.php", p -> {
            Map<String, Object> m = server.store().auth(p);
            String value = p.getOrDefault("verify", "").trim();
            String field = "mobile".equals(p.get("type")) ? "mobile"
                    : "secondary".equals(p.get("type")) ? "secondary_mobile" : "email".equals(p.get("type")) ? "email" : null;
            if (m == null) {
                return answer("Please sign in again");
            }
            if (field == null || value.isEmpty()) {
                return answer("Please enter the " + (field == null ? "number" : field.replace('_', ' ')) + " to verify");
            }
            String id = Store.str(m, "id");
            String day = p.getOrDefault("reg_date", today());
            if ("first".equals(p.get("send"))) {
                if ("yes".equals(exceeded(server, id, value, day))) {
                    return answer("You have reached today's limit of codes. Please try again tomorrow.");
                }
                String sent = "otp_sent:" + value + ":" + day;
                server.store().set(id, sent, String.valueOf(Integer.parseInt(server.store().setting(id, sent, "0")) + 1));
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                server.store().set(id, "otp_code:" + value, code);
                System.out.println("OTP " + code + " sent to " + value);
                return answer("success");
            }
            String code = server.store().setting(id, "otp_code:" + value, "");
            if (code.isEmpty() || !code.equals(p.getOrDefault("otp", "").trim())) {
                return answer("Invalid OTP. Please enter the code that was sent to you.");
            }
            server.store().set(id, "otp_code:" + value, "");
            server.store().set(id, "otp_verified:" + value, "yes");
            synchronized (server.store().members) {
                m.put(field, value);
            }
            return answer("success");
        });
    }

    private static String verified(StubServer server, String id, String value) {
        return value.isEmpty() ? "no" : server.store().setting(id, "otp_verified:" + value, "no");
    }

    private static String exceeded(StubServer server, String id, String value, String day) {
        int sent = Integer.parseInt(server.store().setting(id, "otp_sent:" + value + ":" + day, "0"));
        return sent >= DAILY_LIMIT ? "yes" : "no";
    }

    /** Today as the app sends it in reg_date. */
    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** The age in years of a date of birth given as dd-mm-yyyy, or null when it is not such a date. */
    private static String age(String dob) {
        try {
            LocalDate born = LocalDate.parse(dob.replace('/', '-'), DateTimeFormatter.ofPattern("dd-MM-yyyy"));
            return String.valueOf(Period.between(born, LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> answer(String response) {
        Map<String, String> inner = new LinkedHashMap<>();
        inner.put("response", response);
        return result("result", inner);
    }

    private static Map<String, Object> result(String key, Object value) {
        Map<String, Object> outer = new LinkedHashMap<>();
        outer.put(key, value);
        return outer;
    }
}
