/*
 * Collects the app's shared string names: preference keys for the private preference file, POST
 * parameter names, and server endpoint paths. Callers join a stored base address with one of these
 * paths, as Stories.open does with the mainUrl preference and matchedProfilesUrl. The fields are
 * public static and not final, so any class can read them directly. The class also turns Volley
 * errors into user-facing text, and errorShown wraps that in a ready-made error listener that
 * closes a progress dialog and shows a toast.
 */
package com.rensadex.kskmatrimony;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class StringConstants {
    /**
     * Names used as keys or labels for the login fields.
     */
    public static String username = "username";
    public static String password = "password";

    /**
     * The endpoint paths below end in "?" and are appended directly to the stored base address.
     */
    public static String loginUr1l = "login.php?";
    /**
     * This is the preference key under which the base server address is stored, not the address
     * itself. Stories reads it with a fallback of "0".
     */
    public static String mainUrl = "url";
    /**
     * Name of the private SharedPreferences file that every pref* key in this class refers to.
     */
    public static String prefMySharedPreference = "KskPreference";
    /**
     * Stories reads this id, the profile id and the password with a default of "0" when they are
     * absent.
     */
    public static String prefUserID = "UserID";
    public static String prefUserMobileNumber = "UserMobileNumber";
    public static String prefUserEmail = "UserEmailID";
    public static String prefUserProfileID = "UserProfileID";
    public static String prefUserPassword = "UserPassword";
    /**
     * Key for the stored key value, which Stories.open sends as the "sslkey" request parameter.
     */
    public static String prefKey = "Key";
    public static String prefUserProfile = "UserProfile";
    public static String prefStarList = "SelectedStarList";
    public static String prefSelectedStarList = "SelectedStarList";
    public static String prefSelectedEducationList = "AlreadySelectedEducationList";
    public static String prefStarsList = "StarsList";
    public static String prefEducationList = "SelectedEducationList";
    public static String prefEducationsList = "EducationsList";
    public static String prefViewedProfiles = "ViewedProfiles";
    public static String prefJustJoined = "JustJoinedProfiles";
    /**
     * Preference entries that hold cached profile lists for the different listing screens.
     */
    public static String prefMatchedProfiles = "MatchedProfiles";
    public static String prefMyAlbumList = "MyAlbumList";
    public static String prefInterestedProfiles = "InterestedProfiles";
    public static String prefProfilesAlbumList = "ProfilesAlbumList";
    public static String prefShortListedProfiles = "ShortListedProfiles";

    /**
     * Cached lists for the home page sections, kept under separate names from the full listing
     * screens.
     */
    public static String prefHomeJustJoined = "HomeJustJoinedProfiles";
    public static String prefHomeMatchedProfiles = "HomeMatchedProfiles";
    public static String prefHomeViewedMeProfiles = "HomeViewedMeProfiles";

    public static String prefWhoInterestOnMe = "WhoInterestedOnMeProfiles";
    public static String prefWhoShortListedMe = "WhoInterestedOnMeProfiles";

    public static String prefSearchResultProfiles = "SearchResultProfiles";

    public static String prefUsername = "UserName";
    public static String prefContactsHistory = "ContactsViewedProfiles";
    public static String prefHoroscopeHistory = "HoroscopeViewedProfiles";

    /**
     * Keys for the numeric counters of viewed contacts and horoscopes and the number still
     * allowed.
     */
    public static String prefContactsViewedProfilesCount = "ContactsViewedProfilesCount";
    public static String prefHoroscopeViewedProfilesCount = "HoroscopeViewedProfilesCount";
    public static String prefRemainingContacts = "RemainingContacts";
    public static String prefRemainingHoroscopes = "RemainingHoroscopes";

    public static String prefWhoViewedMyContacts = "MyContactsViewedProfiles";
    public static String prefWhoViewedMyHoroscope = "MyHoroscopeViewedProfiles";

    public static String prefPopupMessage = "PopupMessage";
    /**
     * Holds the membership payment state. Stories compares it with "yes" to decide between opening
     * a full profile and showing the upgrade prompt.
     */
    public static String prefPaymentStatus = "PaymentStatus";

    /**
     * Keys for the badge counts shown for each profile list.
     */
    public static String prefMatchedProfilesCount = "MatchedProfilesCount";
    public static String prefShortlistedProfilesCount = "ShortlistedProfilesCount";
    public static String prefInterestSentProfilesCount = "InterestSentProfilesCount";
    public static String prefJustJoinedCount = "JustJoinedProfilesCount";

    /**
     * A complete base address, unlike mainUrl, which only names the preference entry that holds
     * one.
     */
    public static String mainUrl1 = "https://api.sample-host.example/mapiv7/";
    /**
     * Each of these is a relative endpoint path joined to the base address when a request is
     * built.
     */
    public static String loginUrl = "login_device.php?";
    public static String shortListUrl = "shortlist.php?";
    public static String registrationStepUrl = "registration_step2.php?";
    public static String detailsUrl = "details.php?";
    public static String districtListingUrl = "district_list.php";
    public static String educationListingUrl = "education_list.php";
    public static String starListingUrl = "star_list.php";
    /**
     * Keys for POST form parameters, returned from a request's getParams map as Stories.open does.
     */
    public static String inputType = "type";
    public static String inputName = "name";

    public static String inputUserId = "user_id";
    public static String inputUsername = "user_name";
    /**
     * Parameter that selects a page of results; Stories.open always sends "1".
     */
    public static String inputPagination = "pagination";
    public static String inputDistrict = "district";
    public static String inputEducation = "education";
    public static String inputMaritalStatus = "marital_status";
    public static String inputStar = "star";
    public static String inputPartnerID = "partner_id";

    public static String basicRegistrationUrl = "basic_registration.php?";
    public static String inputAgeFrom = "age_from";
    public static String inputAgeTo = "age_to";
    public static String inputPhone = "phone";
    public static String inputemail = "email_id";
    /**
     * The password is sent under the short parameter name "pswd", not "password".
     */
    public static String inputPassword = "pswd";
    public static String inputRegDate = "reg_date";
    public static String inputRegTime = "reg_time";


    public static String inputToken = "token_id";
    public static String inputOTP = "otp";
    public static String updateOpStatusUrl = "otp_Verification.php?";
    public static String otpStatusUrl = "otp_status.php?";
    public static String statusUrl = "status.php?";

    public static String myProfileUrl = "myprofile.php?";
    public static String searchingUrl = "search.php?";
    public static String dashboardUrl = "dashboard1.php?";
    public static String feedbackUrl = "feedback.php?";
    public static String paymentUrl = "payment.php?";
    public static String paymentStatusUrl = "get_payment_status.php?";
    public static String notificationUrl = "notification.php?";
    public static String paymentHistoryUrl = "payment_history.php?";
    public static String viewedProfilesUrl = "profile_history.php?";
    public static String newProfilesUrl = "new_profile.php?";
    public static String homePageUrl = "newwelcome.php?";
    public static String welcomeUrl = "welcome.php?";
    public static String justJoinedProfilesUrl = "just_joined.php?";
    /**
     * Endpoint that Stories.open calls to fetch the profiles shown as stories.
     */
    public static String matchedProfilesUrl = "matched_profiles.php?";
    public static String whoInterestedMeProfileUrl = "who_interested_me.php?";
    public static String whoshortlistedMeProfileUrl = "who_shortlisted_me.php?";
    public static String termsOfServiceUrl = "terms_and_conditions.php?";
    public static String privacyPolicyUrl = "privacy_policy.php?";
    public static String membershipUrl = "membership.php";
    public static String manapanthalUrl = "manapanthal.php?";
    public static String successStoriesUrl = "success_story.php?";

    public static String popupUrl = "dailypopup.php?";
    public static String horoscopeCountUrl = "horoscope_count.php?";
    public static String contactsCountUrl = "contact_count.php?";
    public static String horoscopeViewedProfilesUrl = "horoscope_history.php?";
    public static String contactedProfilesUrl = "contact_history.php?";
    /**
     * Stories.open sends the stored user id under this name.
     */
    public static String inputLoginUserId = "login_user_id";
    public static String inputViewDate = "viewed_date";
    /**
     * Stories.open sends the member's own stored profile id under this name.
     */
    public static String inputProfileID = "view_profile_id";

    public static String inputInterestID = "interest_id";
    public static String inputShortlistID = "short_list_id";

    public static String interestcount = "interestcount";
    public static String shortlistcount = "shortlistcount";
    public static String viewdcount = "viewdcount";

    /**
     * Endpoints for sending and listing interests and shortlists, and for removing them.
     */
    public static String sendInterestUrl = "send_interest.php?";
    public static String interestedrofilesUrl = "interest_sent.php?";
    public static String shortlistedProfilesUrl = "shortlisted_profile.php?";
    public static String inputInterest = "interest";

    public static String removeInterest = "interest_remove.php?";
    public static String removeShortlist = "remove_shortlist.php?";

    public static String inputFeedback = "feedack";

    public static String fullProfileUrl = "fullprofile.php?";
    public static String popuplistUrl = "popup_list.php?";

    public static String inputRegID = "regid";

    public static String fcm_tokenUr1l = "fcm_token.php?";

    /**
     * Endpoints for approving or removing contact and photo requests from other members.
     */
    public static String approveContactRequest = "update_contact_request.php?";
    public static String removeContactRequestUrl = "remove_contact_request.php?";

    public static String approvePhotoRequest = "update_photo_request.php?";
    public static String removePhotoRequestUrl = "remove_photo_request.php?";

    public static String reportIncorrectUrl = "report_incorrect.php?";

    public static String inputVerify = "verify";
    public static String inputSend = "send";

    public static String getPartnerPreferenceUrl = "partner_preference_list.php?";

    public static String inputrating = "rank";
    public static String inputComment = "comment";
    public static String myAlbumUrl = "photo_album.php?";

    public static String contatcFormUrl = "contactform.php?";
    public static String inputNotification = "notification_alert";
    public static String contactRequestSentUrl = "contact_request_sent.php?";
    public static String photoRequestSentUrl = "photo_request_sent.php?";

    public static String requestContactUrl = "contact_request.php?";
    public static String whoRequestedMyContactUrl = "who_request_my_contact.php?";

    public static String requestPhotoUrl = "photo_request.php?";
    public static String whoRequestedMyPhotoUrl = "who_request_my_photo.php?";

    public static String updatePhotoSettingUrl = "photo_setting.php?";

    public static String getNotificationsUrl = "alert.php?";
    public static String updateMatchingAlerts = "matching_alert.php?";

    public static String updateContactSettingsUrl = "contact_setting.php?";

    public static String getMatchingAlerts = "get_matching_alert.php?";
    public static String getContactSettingsUrl = "get_contact_setting.php?";

    public static String getPhotoSettings = "get_photo_setting.php?";
    public static String getnotificationUrl = "get_notification_status.php?";

    public static String getFeedbackUrl = "get_feedback.php?";

    public static String whoVIewedMyProfileUrl = "who_viewed_my_profile.php?";
    public static String whoVIewedMyContactsUrl = "who_viewed_my_contact.php?";
    public static String whoVIewedMyHoroscopeUrl = "who_viewed_my_horoscope.php?";

    /**
     * Parameter names for recording a completed payment: transaction id, amount, date and type.
     */
    public static String inputPlStartDate = "start_date";
    public static String horoscopeDownloadUrl = "horo_download.php?";
    public static String inputTransactionID = "txn_id";
    public static String inputPaidAmount = "amount";
    public static String inputPaymentDate = "paid_date";
    public static String inputPaymentType = "payment_type";

    public static String PartnerPreferenceUpdateUrl = "partner_preferences.php?";

    public static String appUsageUrl = "app_usage_details.php";

    public static String forgotPasswordUrl = "forget_password.php?";

    /**
     * Maps a Volley error subclass to a message. Network, auth and no-connection errors share one
     * text. It returns null for any error that matches none of the listed types.
     */
    public static String ErrorMessage(VolleyError error) {
        String message = null;
        // The checks run in order and stop at the first match, so an error belonging to several
        // listed types gets the text of the earliest branch.
        if (error instanceof NetworkError) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ServerError) {
            message = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof AuthFailureError) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof ParseError) {
            message = "Parsing error! Please try again after some time!!";
        } else if (error instanceof NoConnectionError) {
            message = "Cannot connect to Internet...Please check your connection!";
        } else if (error instanceof TimeoutError) {
            message = "Connection TimeOut! Please check your internet connection.";
        }
        // A plain VolleyError or any other unlisted type reaches here as null, which errorShown
        // replaces with a generic message.
        return message;
    }


    /**
     * An error listener that closes the progress dialog and tells the user what went wrong, with a
     * fallback for the errors ErrorMessage gives no text for.
     */
    public static Response.ErrorListener errorShown(final Context context, final ProgressDialog pDialog) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Checking isShowing first means a dialog that was already dismissed is left
                // alone.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                String message = StringConstants.ErrorMessage(error);
                // Example: a TimeoutError shows the timeout text, while an unrecognised error
                // shows "Please try again", because Toast cannot usefully display a null message.
                Toast.makeText(context, message == null ? "Please try again" : message, Toast.LENGTH_SHORT).show();
            }
        };
    }

}
