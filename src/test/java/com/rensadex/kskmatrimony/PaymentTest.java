/*
 * Drives the payment flow end to end: the membership screen's plan, the choice of payment method,
 * the transaction screen with its UPI hand-off, and the payment history. A UPI app is simulated by
 * registering an activity that handles upi: view intents, then handing the transaction screen a
 * result whose response text carries the status. A success must record a payment relation, set the
 * membership status to "yes" on the server and in preferences, and open the history. A failure, or
 * no app at all, records nothing.
 */
package com.rensadex.kskmatrimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import com.rensadex.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PaymentTest extends AppTestCase {

    /**
     * Reads a TextView's current text as a String; a view id that is not a TextView fails here
     * with a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void membershipShowsThePlanAndPayLeadsToTheTransaction() throws Exception {
        signIn("101");
        MembershipActivity membership = Robolectric.buildActivity(MembershipActivity.class).setup().get();
        // The plan loads after setup, so the amount is polled until it shows the price; the other
        // fields are checked only after that.
        waitFor(() -> text(membership, R.id.text_amount).equals("\u20B9 2500"));
        assertEquals("50", text(membership, R.id.text_contact_count));
        assertEquals("6 Months", text(membership, R.id.text_duration));
        // Called with a null view, as a layout click handler would be called with its view; the
        // screen it starts is read back with started and built from that same intent.
        membership.gotoPaymenyPage(null);
        Intent method = started(membership);
        PaymentMethod methods = Robolectric.buildActivity(PaymentMethod.class, method).setup().get();
        methods.findViewById(R.id.text_online_payment).performClick();
        Intent pay = started(methods);
        assertEquals(PaymentTransactionActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(2500.0, pay.getDoubleExtra("Amount", 0), 0);
        assertEquals("membership", pay.getStringExtra("PaymentType"));
    }

    /**
     * Returns only once the payee details have loaded, so callers can tap the UPI button right
     * away.
     */
    private PaymentTransactionActivity payScreen(Intent from) throws Exception {
        PaymentTransactionActivity pay = Robolectric.buildActivity(PaymentTransactionActivity.class, from).setup().get();
        waitFor(() -> text(pay, R.id.text_details).contains("kskmatrimony@upi"));
        return pay;
    }

    private static Intent payment(double amount, String type) {
        return new Intent(context(), PaymentTransactionActivity.class).putExtra("Amount", amount).putExtra("PaymentType", type);
    }

    /** Test code only: a UPI app on the device that answers with the given reply. */
    private static Intent upiAppAnswers(PaymentTransactionActivity pay, String reply) {
        // The filter accepts ACTION_VIEW with the upi scheme and the DEFAULT category. Implicit
        // intents passed to startActivity only match filters that include DEFAULT, so without it
        // the tap would find no app.
        ComponentName upiApp = new ComponentName("test.upi", "test.upi.Pay");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(upiApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("upi");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(upiApp, filter);
        pay.findViewById(R.id.text_upi_payment).performClick();
        Intent upi = started(pay);
        assertEquals("upi", upi.getData().getScheme());
        // Sends the app's answer back as an activity result with RESULT_OK and the reply text
        // under the "response" extra; the tests change only that text.
        shadowOf(pay).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", reply));
        return upi;
    }

    @Test
    public void payingWithoutAUpiAppLeavesTheMemberUnpaid() throws Exception {
        signIn("101");
        PaymentTransactionActivity pay = payScreen(payment(2500, "membership"));
        assertEquals("\u20B9 2500.00", text(pay, R.id.text_amount));
        // Robolectric now refuses to start activities the package manager cannot resolve; no UPI
        // app is registered in this test, so the tap takes the no-app path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pay.findViewById(R.id.text_upi_payment).performClick();
        assertEquals("No UPI app found. The payment was not made.", lastToast());
        assertNull(started(pay));
        assertEquals("no", server.store().paymentStatus("101"));
    }

    @Test
    public void aFailedUpiReplyRecordsNothing() throws Exception {
        signIn("101");
        PaymentTransactionActivity pay = payScreen(payment(2500, "membership"));
        upiAppAnswers(pay, "txnId=T1&responseCode=01&Status=FAILURE");
        assertEquals("Payment failed. You have not been charged.", lastToast());
        assertEquals(0, server.store().related("payment").size());
    }

    @Test
    public void aSuccessfulUpiReplyRecordsTheMembershipAndTheHistoryShowsIt() throws Exception {
        signIn("101");
        PaymentTransactionActivity pay = payScreen(payment(2500, "membership"));
        Intent upi = upiAppAnswers(pay, "txnId=T100&responseCode=00&Status=SUCCESS&txnRef=R1");
        // The amount travels in the "am" query parameter with two decimals: 2500 becomes
        // "2500.00".
        assertEquals("2500.00", Uri.parse(upi.getDataString()).getQueryParameter("am"));
        // The screen finishes after the payment is handled, so the server and preference checks
        // below run only after that.
        waitFor(pay::isFinishing);
        assertEquals(PaymentHistoryActivity.class.getName(), started(pay).getComponent().getClassName());
        assertEquals("yes", server.store().paymentStatus("101"));
        assertEquals("yes", prefs().getString(StringConstants.prefPaymentStatus, ""));
        Store.Relation recorded = server.store().related("payment").get(0);
        assertEquals("T100", recorded.fields.get("txn_id"));

        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        // Waits until both the package name and the contact line are filled, so the counts read
        // below come from the loaded plan.
        waitFor(() -> text(history, R.id.text_package).equals("Membership") && !text(history, R.id.contact_text).isEmpty());
        assertEquals("\u20B92500.00", text(history, R.id.text_paid_amount));
        assertEquals("50", text(history, R.id.text_remaining_contact));
        assertEquals("0", text(history, R.id.text_used_contacts));
        assertEquals("Active", text(history, R.id.plan_status));
    }

    @Test
    public void bookAndPhotoAdPaymentsCarryTheirTypeAndAmount() throws Exception {
        signIn("101");
        KammaSangamamActivity book = Robolectric.buildActivity(KammaSangamamActivity.class).setup().get();
        book.gotoPaymentPage(null);
        Intent bookPay = started(book);
        assertEquals("book", bookPay.getStringExtra("PaymentType"));
        assertEquals(500.0, bookPay.getDoubleExtra("Amount", 0), 0);
        PhotosAdActivity ad = Robolectric.buildActivity(PhotosAdActivity.class).setup().get();
        ad.gotoPaymentPage(null);
        assertEquals("photo_add", started(ad).getStringExtra("PaymentType"));

        PaymentTransactionActivity pay = payScreen(bookPay);
        // This reply has no responseCode, and Status=SUCCESS alone is enough for the payment to be
        // recorded.
        upiAppAnswers(pay, "txnId=T7&Status=SUCCESS");
        waitFor(pay::isFinishing);
        Store.Relation recorded = server.store().related("payment").get(0);
        assertEquals("book", recorded.fields.get("payment_type"));
        assertEquals("500.00", recorded.fields.get("amount"));
        // A book payment is stored with its type and amount but leaves the membership status at
        // "no".
        assertEquals("no", server.store().paymentStatus("101"));
    }

    @Test
    public void anUnpaidMembersHistoryTellsSo() throws Exception {
        signIn("101");
        PaymentHistoryActivity history = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        waitFor(() -> text(history, R.id.text_not_paid__message).equals("You have not taken a membership yet.")
                && text(history, R.id.contact_text).equals("   Verified Contacts (50)"));
    }
}
