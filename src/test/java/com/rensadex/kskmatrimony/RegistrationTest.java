/*
 * Walks member 101 through the four registration steps and the confirmation, then reads the member
 * record back from the server store to check that each choice was saved under its field. Each step
 * passes its intent on to the next, and the tests build each next screen from the intent that the
 * tap started. A step opened with no intent goes on from values kept in preferences. Further tests
 * cover the exit confirmation on step 1, a required field left empty, a user id the server does
 * not know, and verifying a mobile number or an email address with a code.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class RegistrationTest extends AppTestCase {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // With a null intent the screen gets a plain explicit intent, as when it is opened
        // directly rather than from the previous step.
        return Robolectric.buildActivity(type, intent == null ? new Intent(context(), type) : intent).setup().get();
    }

    /** Picks the entry at this position from the popup that tapping the field opens. */
    private static void pick(EditText field, ListPopupWindow popup, int position) {
        // The tap opens the field's popup first; performItemClick then runs the popup's item
        // handling for that position.
        field.performClick();
        popup.performItemClick(position);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** Taps the button and returns the activity that it started (asserting it is the given one). */
    private static Intent next(Activity a, int button, Class<?> expected) throws InterruptedException {
        a.findViewById(button).performClick();
        // A one-element array is used because the lambda may only capture effectively final
        // locals. It keeps the intent seen when the condition became true, so started is not
        // called a second time.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = started(a)) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Fills step 4's required text fields, all but the one given (0 for none). */
    private static void familyDetails(Activity a, int leaveEmpty) {
        // The two arrays are parallel: ids[i] gets values[i].
        int[] ids = {R.id.edittext_father_name, R.id.edittext_father_occupation, R.id.edittext_mother_name,
                R.id.edittext_mother_occupation, R.id.edittext_native_place, R.id.edittext_native_district};
        String[] values = {"Raman", "Teacher", "Meena", "Doctor", "Bhavani", "Erode"};
        for (int i = 0; i < ids.length; i++) {
            // Resource ids are never 0, so passing 0 fills every field, while passing the
            // mother-name id leaves only that one blank.
            type(a, ids[i], ids[i] == leaveEmpty ? "" : values[i]);
        }
    }

    @Test
    public void fourStepsWithGoodInputReachTheConfirmationAndTheServerHoldsTheDetails() throws Exception {
        signIn("101");
        RegistrationStep1Activity one = open(RegistrationStep1Activity.class, null);
        assertEquals("Arun Kumar", text(one, R.id.edittext_name));
        assertEquals("9840000111", text(one, R.id.edittext_mobile_number));
        // Popup positions map to the values checked below: blood group entry 2 is saved as "B+",
        // and height entry 14 as "5ft 8in".
        pick(one.et_blood_group, one.bloodGroupPopup, 2);
        type(one, R.id.edittext_door_no, "22");
        type(one, R.id.edittext_street_name, "Temple Street");
        type(one, R.id.edittext_living_city, "Salem");
        type(one, R.id.edittext_living_district, "Salem");
        type(one, R.id.edittext_pincode, "636001");
        one.rb_divorced.performClick();
        pick(one.et_height_feet, one.heightFeetsPopup, 14);
        pick(one.et_weight, one.weightPopup, 30);
        // Ticking two language boxes is saved as one comma-separated string, "Tamil, English".
        one.cb_tamil.performClick();
        one.cb_english.performClick();
        one.rb_normal.performClick();
        Intent intent = next(one, R.id.text_next, RegistrationStep2Activity.class);

        RegistrationStep2Activity two = open(RegistrationStep2Activity.class, intent);
        // The education entries come from the server, so the list must be loaded before an entry
        // is picked; the saved value is then compared with that same list entry.
        waitFor(() -> !two.educationList.isEmpty());
        pick(two.et_education, two.educationPopup, 1);
        two.rb_private.performClick();
        type(two, R.id.edittext_job_description, "Engineer");
        type(two, R.id.edittext_company_name, "Steel Works");
        intent = next(two, R.id.text_next, RegistrationStep3Activity.class);

        RegistrationStep3Activity three = open(RegistrationStep3Activity.class, intent);
        waitFor(() -> !three.starList.isEmpty());
        pick(three.et_star, three.starPopup, 3);
        pick(three.et_rasi, three.rasiPopup, 4);
        // Lagnam entry 12 is saved as "Don't Know", and rasi entry 4 as "Simham".
        pick(three.et_lagnam, three.lagnamPopup, 12);
        three.rb_no.performClick();
        type(three, R.id.edittext_dob, "05-06-1996");
        type(three, R.id.edittext_pob, "Erode");
        pick(three.et_order_of_birth, three.orderPopup, 1);
        pick(three.et_day_of_birth, three.dayPopup, 2);
        type(three, R.id.edittext_time_of_birth, "06:30 AM");
        intent = next(three, R.id.text_next, RegistrationStep4Activity.class);

        RegistrationStep4Activity four = open(RegistrationStep4Activity.class, intent);
        familyDetails(four, 0);
        pick(four.et_no_of_sisters, four.sistersPopup, 2);
        four.rb_rich.performClick();
        intent = next(four, R.id.text_submit, RegistrationConfirmationActivity.class);

        Map<String, Object> m = server.store().member("101");
        assertEquals("B+", m.get("blood_group"));
        assertEquals("Temple Street", m.get("street"));
        assertEquals("Divorced", m.get("marital_status"));
        assertEquals("5ft 8in", m.get("height"));
        assertEquals("Tamil, English", m.get("languages"));
        assertEquals(two.educationList.get(1), m.get("education"));
        assertEquals("Private", m.get("employed_in"));
        assertEquals(three.starModelList.get(3).getStar(), m.get("star"));
        assertEquals("Simham", m.get("rasi"));
        assertEquals("Don't Know", m.get("lagnam"));
        assertEquals("05-06-1996", m.get("dob"));
        assertEquals("2", m.get("sisters"));
        assertEquals("Rich", m.get("family_status"));
        assertEquals("Male", m.get("gender"));

        RegistrationConfirmationActivity done = open(RegistrationConfirmationActivity.class, intent);
        next(done, R.id.text_home, HomePageActivity.class);
    }

    @Test
    public void reopenedStepsGoOnWithTheValuesTheyKept() throws Exception {
        signIn("101");
        // Flat key/value pairs, read two at a time by the loop below.
        String[] saved = {"education_reg", "B.E", "employed_in_reg", "Private", "star_reg", "Rohini", "rasi_reg",
                "Kanni", "lagnam_reg", "Tula", "dosham_reg", "No", "date_of_birth_reg", "05-06-1996",
                "place_of_birth_reg", "Erode", "order_of_birth_reg", "1", "day_of_birth_reg", "Monday",
                "time_of_birth_reg", "06:30 AM"};
        for (int i = 0; i < saved.length; i += 2) {
            prefs().edit().putString(saved[i], saved[i + 1]).commit();
        }
        // Opened without an intent, steps 2 and 3 can still move on, because the fields they need
        // are already in preferences.
        next(open(RegistrationStep2Activity.class, null), R.id.text_next, RegistrationStep3Activity.class);
        next(open(RegistrationStep3Activity.class, null), R.id.text_next, RegistrationStep4Activity.class);
    }

    @Test
    public void backOnTheFirstStepLeavesOnlyWhenConfirmed() {
        signIn("101");
        RegistrationStep1Activity one = open(RegistrationStep1Activity.class, null);
        // The first back press only shows the confirmation. The negative button keeps the step
        // open; a second back press followed by the positive button finishes it.
        one.onBackPressed();
        assertFalse(one.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(one.isFinishing());
        one.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(one.isFinishing());
    }

    @Test
    public void aStepWithARequiredFieldEmptyTellsItAndStays() {
        signIn("101");
        RegistrationStep4Activity four = open(RegistrationStep4Activity.class, null);
        familyDetails(four, R.id.edittext_mother_name);
        four.rb_rich.performClick();
        four.tv_submit.performClick();

        // The validation alert appears at once, with no wait, and names the missing field.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Please enter mother name", ((TextView) alert.findViewById(android.R.id.message)).getText());
        assertNull(started(four));
        assertFalse(four.isFinishing());
        // The server still holds the member's earlier mother name, so nothing was sent.
        assertEquals("Lakshmi Kumar", server.store().member("101").get("mother_name"));
    }

    @Test
    public void anUnknownMemberIsToldTheServersMessage() throws Exception {
        signIn("101");
        // Replacing the stored user id after sign-in makes the submit go out for member 999, whom
        // the server does not know; the server's message is shown as-is in an alert.
        prefs().edit().putString(StringConstants.prefUserID, "999").commit();
        RegistrationStep4Activity four = open(RegistrationStep4Activity.class, null);
        familyDetails(four, 0);
        four.rb_middle_class.performClick();
        four.tv_submit.performClick();

        // The alert comes only after the server replies, so the test waits until a dialog with a
        // message view exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No member is registered with this user id. Please sign in again.", message.getText());
        assertNull(started(four));
    }

    /** Sends a code to the number or address shown, tries a wrong code, then the one the stand-in sent. */
    private static void verifyByCode(Activity a, int status, int button, int otpField, String value) throws Exception {
        // The status starts as "Not Verified". The first tap sends a code and turns the button
        // into "Verify OTP", so the same button then checks the code.
        waitFor(() -> text(a, status).equals("Not Verified"));
        a.findViewById(button).performClick();
        waitFor(() -> text(a, button).equals("Verify OTP"));
        // The code that was sent is read from the store under "otp_code:" followed by the number
        // or address.
        String code = server.store().setting("101", "otp_code:" + value, "");
        // The wrong code always differs from the real one: if the sent code is 000000 the test
        // types 111111, and otherwise 000000.
        type(a, otpField, code.equals("000000") ? "111111" : "000000");
        a.findViewById(button).performClick();
        waitFor(() -> lastToast().startsWith("Invalid OTP"));
        assertEquals("no", server.store().setting("101", "otp_verified:" + value, "no"));
        assertEquals("Not Verified", text(a, status));

        type(a, otpField, code);
        a.findViewById(button).performClick();
        // On success the screen finishes and starts itself again, which the class check below
        // confirms; a freshly opened copy must then show "Verified".
        waitFor(() -> a.isFinishing());
        assertEquals(a.getClass().getName(), started(a).getComponent().getClassName());
        assertEquals("yes", server.store().setting("101", "otp_verified:" + value, "no"));
        Activity reopened = open(a.getClass(), null);
        waitFor(() -> text(reopened, status).equals("Verified"));
    }

    @Test
    public void aMobileNumberIsVerifiedWithTheCodeSentAndNotWithAWrongOne() throws Exception {
        signIn("101");
        verifyByCode(open(MobileOTPVerificationActivity.class, null), R.id.text_primary_status,
                R.id.text_primary_otp_verify, R.id.edittext_primary_otp, "9840000111");
    }

    @Test
    public void anEmailAddressIsVerifiedWithTheCodeSentAndNotWithAWrongOne() throws Exception {
        signIn("101");
        verifyByCode(open(EmailOTPVerificationActivity.class, null), R.id.text_status, R.id.text_send_otp,
                R.id.edittext_otp, "arun@example.com");
    }
}
