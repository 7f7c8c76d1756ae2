/*
 * Shows another member's full profile and contact details once the signed-in member's remaining
 * contact allowance allows it. From the same screen the user can shortlist the profile, send
 * interest, request photos, report it, share it, or copy the phone numbers. Loading is a chain of
 * Volley POSTs: onCreate calls initializeViews, which calls getPaymentStatus. A positive remaining
 * count leads to viewContact1, and its success leads to getProfile1, which fills every view and
 * hides the progress layout. Every request reads the same session values and base URL from
 * SharedPreferences. The share, shortlist and interest handlers act on the last entry of
 * profilesModelList, so they do nothing until getProfile1 has added one.
 */
package com.rensadex.kskmatrimony;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.google.gson.Gson;
import com.rensadex.kskmatrimony.model.GalleryImages;
import com.rensadex.kskmatrimony.model.ProfilesModel;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewContactActivity extends AppCompatActivity {

    TextView tv_profile_id;
    TextView tv_name;
    TextView tv_age;
    TextView tv_dob;
    TextView tv_blood_group;
    TextView tv_marital_status;
    TextView tv_pob;
    TextView tv_orderof_birth;
    TextView tv_day_of_birth;
    TextView tv_tob;
    TextView tv_height;
    TextView tv_weight;
    TextView tv_physical_status;
    TextView tv_languages;
    TextView tv_house_name;
    TextView tv_gothram;
    TextView tv_rasi;
    TextView tv_star;
    TextView tv_chevvai_dhosam;
    TextView tv_lagnam;
    TextView tv_thisai_iruppu;
    TextView tv_education;
    TextView tv_education_detail;
    TextView tv_occupation;
    TextView tv_occupation_detail;
    TextView tv_employeed_in;
    TextView tv_annual_income;
    TextView tv_father_name;
    TextView tv_father_occupation;
    TextView tv_mother_name;
    TextView tv_mother_occupation;
    TextView tv_family_status;
    TextView tv_family_type;
    TextView tv_family_value;
    TextView tv_brothers;
    TextView tv_brothers_married;
    TextView tv_sisters;
    TextView tv_sisters_married;
    TextView tv_native_place;
    TextView tv_native_district;
    TextView tv_living_address;
    ImageView iv_profile;
    TextView tv_album_count;
    LinearLayout layoutGallery;
    RelativeLayout layoutProgress;

    ScrollView scrollView;
    Toolbar toolbar;

    LinearLayout layoutShortlist;
    LinearLayout layoutSendInterest;
    TextView tv_shortlist;
    TextView tv_send_interest;
    /**
     * Hold the shortlist and interest flags copied from the loaded profile. Only the exact value
     * "yes" counts as set, and only getProfile1 reads them, to pick the starting style of the two
     * action buttons.
     */
    String isShortListed;
    String isInteretSent;

    /**
     * profilesModel is reassigned often. getProfile1 creates a new one for each array entry, and
     * most handlers reset it to the last list entry before use. profilesModel1 is only the
     * container for album images passed to the gallery screen, and getProfile1 may replace it.
     */
    ProfilesModel profilesModel = new ProfilesModel();
    ProfilesModel profilesModel1 = new ProfilesModel();

    LinearLayout layout_personal;
    LinearLayout layout_family;
    View view_about;
    View view_about_family;
    TextView tv_about;
    TextView tv_family;

    TextView tv_primary_contatc;
    TextView tv_seconday_contact;
    TextView tv_email_id;
    TextView tv_address;
    TextView btnCopy;
    TextView btnCopy1;

    /**
     * profileID comes from the launching intent's "ProfileId" extra. It is the profile that
     * viewContact1 and getProfile1 ask the server about, and is distinct from loginProfileID, the
     * viewer's own profile.
     */
    String profileID;
    String screenName;
    String userid;
    String password;
    String loginProfileID;
    /**
     * key is read from preferences in initializeViews and sent as the "sslkey" form parameter on
     * every request this screen makes.
     */
    String key = "";
    /**
     * profilesModelList only grows, one entry per profile_details element of each successful
     * getProfile1 reply. Every consumer uses its last element. profileGallery likewise only grows,
     * one GalleryImages per album image.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<>();
    List<GalleryImages> profileGallery = new ArrayList<>();

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String baseUrl;
    TextView tv_view_contact;

    /**
     * Hold the remaining contact and horoscope counts as strings. They are set only when the
     * payment reply contains payment_status, and contactsRemaining is then parsed as an int to
     * decide whether the contact may be shown.
     */
    String contactsRemaining;
    String horoscopesRemaining;
    HomePageActivity homePageActivity;
    ImageView iv_menu;

    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    String finalUrl = "";
    /**
     * Holds the trimmed label of the chosen report reason. It starts empty so that submit refuses
     * until a reason is picked, and as a field it keeps its value across openings of the report
     * dialog.
     */
    String s_incorrext = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the contact panel and copy buttons here; the remaining views and the network chain
        // start in initializeViews, which must run after setContentView because it relies on
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_contact);
        layout_personal = findViewById(R.id.layout_personal);
        layout_family = findViewById(R.id.layout_family);
        view_about = findViewById(R.id.view_about);
        view_about_family = findViewById(R.id.view_family);
        tv_about = findViewById(R.id.text_about);
        tv_family = findViewById(R.id.text_family);

        tv_primary_contatc = findViewById(R.id.text_primary_contact);
        tv_seconday_contact = findViewById(R.id.text_seconday_contact);
        tv_email_id = findViewById(R.id.text_email);
        tv_address = findViewById(R.id.text_address);
        tv_view_contact = findViewById(R.id.text_view_contact);
        layoutProgress = findViewById(R.id.layout_progress);

        btnCopy = findViewById(R.id.btnCopy);
        btnCopy1 = findViewById(R.id.btnCopy1);
        // Copies whatever text the secondary contact view holds at click time, then confirms with
        // a toast that repeats the copied text. Before getProfile1 fills the view, that is the
        // view's initial text.
        btnCopy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = tv_seconday_contact.getText().toString();
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("Copied Text", text);

                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);

                // Show a toast message to inform the user that the text has been copied
                Toast.makeText(ViewContactActivity.this,
                        "Copied: "+text, Toast.LENGTH_SHORT).show();

            }
        });

        // Same copy flow as the secondary button, reading the primary contact view instead.
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = tv_primary_contatc.getText().toString();
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

                // Creates a new text clip to put on the clipboard
                ClipData clip = ClipData.newPlainText("Copied Text", text);

                // Set the clipboard's primary clip.
                clipboard.setPrimaryClip(clip);

                // Show a toast message to inform the user that the text has been copied
                Toast.makeText(ViewContactActivity.this,
                        "Copied: "+text, Toast.LENGTH_SHORT).show();

            }
        });

        iv_menu = findViewById(R.id.image_menu);
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflates the home page menu resource into a popup anchored on the menu icon; the
                // item listener ignores which item was chosen.
                PopupMenu popupMenu = new PopupMenu(ViewContactActivity.this, iv_menu);
                popupMenu.getMenuInflater().inflate(R.menu.home_page,
                        popupMenu.getMenu());

                // Any menu item opens the share confirmation and returns true to mark the click as
                // handled.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                         showAlertDialog("Do you want to share this profile ?");
                        return true;
                    }
                });

                popupMenu.show();
            }
        });

        // initializeViews binds the remaining views, reads the session and starts
        // getPaymentStatus, so the network chain begins during onCreate.
        initializeViews();
    }

    /**
     * Asks for confirmation. On Yes it builds a plain-text summary of the last loaded profile and
     * offers it through the system share chooser. If no profile has loaded yet, Yes just closes
     * the dialog without sharing.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewContactActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The share needs at least one parsed profile; with an empty list nothing is sent.
                if (profilesModelList.size() > 0) {
                    profilesModel = profilesModelList.get(profilesModelList.size() - 1);

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Wedding Bells");
                    // The text starts with name and matrimony ID, then a new line. After that come
                    // age with " yrs", weight, marital status, star, education, occupation and
                    // current district, separated by commas, followed by fixed promotional text.
                    // For example, age "28" and weight "60" give "28 yrs - 60, ...".
                    String sAux = "Name : " + profilesModel.getName() +
                            " - " + profilesModel.getMatrimonyID() + "\n" + profilesModel.getAge()
                            + " yrs - " + profilesModel.getWeight() + ", " + profilesModel.getMaritalStatus()
                            + ", " + profilesModel.getStar() + ", "
                            + profilesModel.getEducation() + ", " + profilesModel.getOccupassion()
                            + ", " + profilesModel.getCurrentDistrict() + " Get latest profile on Wedding Bells." +
                            " Visit : https://www.weddingbells.example/ Download our Android App : " +
                            "https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony";
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                    // createChooser shows the app picker each time instead of using a default app
                    // for ACTION_SEND.
                    startActivity(Intent.createChooser(intent, "Share via"));
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Binds the profile views, installs the gallery, shortlist and interest handlers, reads the
     * session from preferences, and starts the load chain with getPaymentStatus. The handlers are
     * registered before any data arrives, so each one checks or falls back on what has loaded when
     * clicked.
     */
    public void initializeViews() {

        tv_profile_id = findViewById(R.id.text_profile_id);
        tv_name = findViewById(R.id.text_name);
        tv_age = findViewById(R.id.text_age);
        tv_dob = findViewById(R.id.text_dob);
        tv_blood_group = findViewById(R.id.text_blood_group);
        tv_marital_status = findViewById(R.id.text_marital_status);
        tv_pob = findViewById(R.id.text_pob);
        tv_orderof_birth = findViewById(R.id.text_orderofbirth);
        tv_day_of_birth = findViewById(R.id.text_dayofbirth);
        tv_tob = findViewById(R.id.text_tob);
        tv_height = findViewById(R.id.text_height);
        tv_weight = findViewById(R.id.text_weight);
        tv_physical_status = findViewById(R.id.text_physical_status);
        tv_languages = findViewById(R.id.text_languages);
        tv_house_name = findViewById(R.id.text_house_name);
        tv_gothram = findViewById(R.id.text_gothram);
        tv_rasi = findViewById(R.id.text_rasi);
        tv_star = findViewById(R.id.text_star);
        tv_chevvai_dhosam = findViewById(R.id.text_chevvai_dosam);
        tv_lagnam = findViewById(R.id.text_lagnam);
        tv_thisai_iruppu = findViewById(R.id.text_thisai_iruppu);
        tv_education = findViewById(R.id.text_education);
        tv_education_detail = findViewById(R.id.text_education_detail);
        tv_occupation = findViewById(R.id.text_occupation);
        tv_occupation_detail = findViewById(R.id.text_occupation_detail);
        tv_employeed_in = findViewById(R.id.text_employee_in);
        tv_annual_income = findViewById(R.id.text_annual_income);
        tv_father_name = findViewById(R.id.text_father_name);
        tv_father_occupation = findViewById(R.id.text_father_occupation);
        tv_mother_name = findViewById(R.id.text_mothers_name);
        tv_mother_occupation = findViewById(R.id.text_mothers_occupation);
        tv_family_status = findViewById(R.id.text_family_status);
        tv_family_type = findViewById(R.id.text_family_type);
        tv_family_value = findViewById(R.id.text_family_value);
        tv_brothers = findViewById(R.id.text_brothers);
        tv_brothers_married = findViewById(R.id.text_brothers_married);
        tv_sisters = findViewById(R.id.text_sisters);
        tv_sisters_married = findViewById(R.id.text_sisters_married);
        tv_native_place = findViewById(R.id.text_native_place);
        tv_native_district = findViewById(R.id.text_native_district);
        tv_living_address = findViewById(R.id.text_living_address);
        iv_profile = findViewById(R.id.image_profile);
        tv_album_count = findViewById(R.id.text_album_count);
        layoutGallery = findViewById(R.id.layout_gallery);
        layoutShortlist = (LinearLayout) findViewById(R.id.layout_shortlist);
        layoutSendInterest = (LinearLayout) findViewById(R.id.layout_send_interest);
        tv_shortlist = (TextView) findViewById(R.id.text_shortlist);
        tv_send_interest = (TextView) findViewById(R.id.text_send_inerest);

        homePageActivity = HomePageActivity.getInstance();
        // Uses the last loaded profile when one exists, otherwise the field's current model. When
        // photo_visible is exactly "yes", the gallery screen opens with profilesModel1, which
        // holds the album images. Any other value shows the photo request dialog instead.
        layoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profilesModelList.size() > 0) {
                    profilesModel = profilesModelList.get(profilesModelList.size() - 1);
                }
                if (profilesModel.getPhotoVisible().equals("yes")) {
                    Context context = getApplicationContext();
                    Intent newInte = new Intent(context, GalleryNewActivity.class);
                    newInte.putExtra("Name", profilesModel.getName());
                    newInte.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                    newInte.putExtra("Imges", profilesModel1);
                    startActivity(newInte);
                } else {
                    // Builds a titleless, centred dialog. Cancel and No only dismiss it; Yes also
                    // sends a photo request.
                    final Dialog dialog = new Dialog(ViewContactActivity.this, R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.setContentView(R.layout.layout_photo_request_dialog);

                    TextView tv_cancel = dialog.findViewById(R.id.text_cancel);
                    TextView tv_yes = dialog.findViewById(R.id.text_yes);
                    TextView tv_no = dialog.findViewById(R.id.text_no);

                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    tv_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // Yes dismisses first, then stamps the request with the device's current date
                    // and time and passes the profile's matrimony ID to requestPhoto.
                    tv_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Dates use the pattern yyyy-MM-dd and times HH:mm:ss in the default
                            // locale, so 2:05:09 pm becomes "14:05:09". This pair of formats is
                            // repeated wherever a request needs a timestamp.
                            String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                            String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
                            requestPhoto(profilesModel.getMatrimonyID(), currentDate, currentTime);
                        }
                    });

                    dialog.show();
                }
            }
        });
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Alpha 0 keeps the toolbar in the layout but invisible. Nothing in this class raises the
        // alpha again.
        toolbar.setAlpha(0);
        // The single editor created here is shared by getPaymentStatus, getProfile1 and
        // submitIncorrect to write session data.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Missing session values default to "0" and are sent as-is. baseUrl is prefixed
        // to every endpoint path.
        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        loginProfileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");
        // Read ProfileId and ScreenName from the intent that started this screen; ProfileId is
        // what the profile requests send.
        profileID = getIntent().getStringExtra("ProfileId");
        screenName = getIntent().getStringExtra("ScreenName");

        // The shortlist label decides the action. Exactly "Shortlist" means not yet shortlisted,
        // so shortList1 adds the profile; any other text, such as "Shortlisted", asks whether to
        // remove it. getProfile1, shortList1 and removeShortlist1 set these exact labels, so they
        // must stay in step.
        layoutShortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());

                if (profilesModelList.size() > 0) {
                    profilesModel = profilesModelList.get(profilesModelList.size() - 1);

                    // A label such as " Shortlist" with spaces would not match, because this
                    // comparison does not trim.
                    if (tv_shortlist.getText().toString().equals("Shortlist")) {
                        shortList1(profilesModel.getMatrimonyID(), currentDate, currentTime, tv_shortlist, profilesModel);
                    } else {
                        showAlertDialog2("This profile already shortlisted. Do you want to remove from shortlist?",
                                profilesModel.getShortlistID(), tv_shortlist, profilesModel);
                    }
                }

            }
        });

        // Toggles interest the same way as shortlisting, keyed on the button label. Here the label
        // is trimmed before it is compared with "Send Interest".
        layoutSendInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());

                if (profilesModelList.size() > 0) {
                    profilesModel = profilesModelList.get(profilesModelList.size() - 1);
                    // Not-yet-sent opens the message picker; any other label offers removal.
                    if (tv_send_interest.getText().toString().trim().equals("Send Interest")) {
                        showInterestMessageDialog(profilesModel.getMatrimonyID(), tv_send_interest, profilesModel);
                    } else {
                        showAlertDialog1("Interest sent already. Do you want to remove from interested profiles ?",
                                profilesModel.getInterestID(), tv_send_interest, profilesModel);
                    }
                }
            }
        });
        // Runs last, so the session fields read above are set before the request's getParams reads
        // them at dispatch.
        getPaymentStatus();
    }

    /**
     * Posts a photo request from the viewer to profileID1 and shows a progress dialog until a
     * reply or error arrives. A toast appears only when the JSON reply's "response" equals
     * "success". Other replies, and replies that fail to parse, just close the dialog silently.
     */
    public void requestPhoto(final String profileID1, final String currentDate, final String currentTime) {
        final ProgressDialog pDialog = new ProgressDialog(ViewContactActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue queue = VolleySingleton.getInstance(ViewContactActivity.this).getRequestQueue();
        // Empties the cache of the shared request queue before adding this POST, which clears
        // cached entries for every request that uses that queue.
        queue.getCache().clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.requestPhotoUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // Both the key check and the exact "success" value are needed before
                            // the confirmation toast shows.
                            if (jsonObject1.has("response")) {
                                if (jsonObject1.getString("response").equals("success")) {
                                    Toast.makeText(getApplicationContext(), "Photo Request Sent", Toast.LENGTH_SHORT).show();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so the dialog closes whether or not parsing
                        // succeeded.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the connection-timeout message triggers a retry, with the same arguments
                // and so the same timestamp. Any other error is shown as a toast. Retries
                // repeat for as long as timeouts keep occurring.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String message = StringConstants.ErrorMessage(error);
                if (message.equals("Connection TimeOut! Please check your internet connection.")) {
                    requestPhoto(profileID1, currentDate, currentTime);
                } else {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // loginProfileID is the signed-in member's profile ID. profileID1 is the matrimony ID
                // of the loaded profile.
                map.put(StringConstants.inputUserId, loginProfileID);
                map.put(StringConstants.inputPartnerID, profileID1);
                map.put(StringConstants.inputPassword, password);
                map.put("sslkey", key);
                // Joins date and time with one space, giving a value in the form yyyy-MM-dd
                // HH:mm:ss.
                map.put("reg_datetime", currentDate + " " + currentTime);
                return map;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Confirms removing the shortlist. Yes passes the same arguments to removeShortlist1; No only
     * dismisses.
     */
    public void showAlertDialog2(String msg, final String shortlistID, final TextView textView, final ProfilesModel profilesModel1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewContactActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                removeShortlist1(shortlistID, textView, profilesModel1);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Confirms removing sent interest. Yes passes the same arguments to removeInterest1; No only
     * dismisses.
     */
    public void showAlertDialog1(String msg, final String interestID, final TextView textView1, final ProfilesModel profilesModel1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewContactActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                removeInterest1(interestID, textView1, profilesModel1);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows a non-cancelable dialog where the user picks one predefined interest message from a
     * radio group and then submits or cancels. Only a chosen message leads to sendInterest1.
     */
    public void showInterestMessageDialog(final String profileID1, final TextView textView1, final ProfilesModel profilesModel1) {
        final Dialog dialog = new Dialog(ViewContactActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_send_interest_dialog);

        RadioGroup radioInterestMessage = dialog.findViewById(R.id.radio_interest_message);
        // Uses a one-element array because the anonymous listeners may only capture effectively
        // final locals, yet the chosen text must change.
        final String[] interestMessage = {""};

        // btn_ok is bound to the cancel button id, and its handler only dismisses.
        Button btn_ok = dialog.findViewById(R.id.button_cancel);
        Button btn_send = dialog.findViewById(R.id.button_submit);


        // Stores the checked radio button's trimmed text as the message that will be sent.
        radioInterestMessage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                interestMessage[0] = rb.getText().toString().trim();
            }
        });

        // The dialog closes before the check, so with no message chosen the user sees a toast and
        // must reopen the dialog to try again.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
                dialog.dismiss();
                // An empty string means no radio button was checked.
                if (!interestMessage[0].isEmpty()) {
                    sendInterest1(interestMessage[0], profileID1, currentDate, currentTime, textView1, profilesModel1);
                } else {
                    Toast.makeText(getApplicationContext(), "Please select your interest ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the viewer's payment status and remaining contact and horoscope counts, saves them
     * to preferences, and decides whether the contact may be revealed. A remaining contact count
     * above zero calls viewContact1 with a fresh timestamp. Zero or below shows the exhausted
     * dialog, whose OK leaves the screen. For example, "Remaining Contects" = "3" gives 3 > 0 and
     * continues, while "0" stops.
     */
    public void getPaymentStatus() {
        RequestQueue queue = VolleySingleton.getInstance(ViewContactActivity.this).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                baseUrl + StringConstants.paymentStatusUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject resultJsonObject = jsonObject.getJSONObject("result");

                            // The counts are stored and copied into fields only when
                            // payment_status is present in the result object.
                            if (resultJsonObject.has("payment_status")) {
                                String paymentStatus = resultJsonObject.getString("payment_status");
                                editor.putString(StringConstants.prefPaymentStatus, paymentStatus);
                                // These keys must match the reply's keys character for character;
                                // a missing key throws JSONException, which aborts this handler.
                                editor.putString(StringConstants.prefRemainingContacts, resultJsonObject.getString("Remaining Contects"));
                                editor.putString(StringConstants.prefRemainingHoroscopes, resultJsonObject.getString("Remaining Horoscope"));
                                editor.commit();
                                editor.apply();
                                // Copies the counts into fields so the int check below can use
                                // them without reading preferences again.
                                contactsRemaining = resultJsonObject.getString("Remaining Contects");
                                horoscopesRemaining = resultJsonObject.getString("Remaining Horoscope");
                            }

                            String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                            String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());

                            // If the reply lacks payment_status, contactsRemaining keeps its
                            // previous value, which is null on first load. Integer.parseInt then
                            // throws NumberFormatException, and the catch hides the progress
                            // layout and shows a toast.
                            if (Integer.parseInt(contactsRemaining) > 0) {
                                viewContact1(profileID, currentDate, currentTime);
                            } else {
                                showAlertDialog3("Your contacts view count exceeded.");
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            layoutProgress.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Unable to load contact details", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = StringConstants.ErrorMessage(error);
                // A timeout retries the whole request without limit. Any other error hides the
                // progress layout and shows the error text.
                if (err.equals("Connection TimeOut! Please check your internet connection.")) {
                    getPaymentStatus();
                } else {
                    layoutProgress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // userid identifies the session; view_profile_id carries loginProfileID, so the
                // status returned is the viewer's and not that of profileID.
                Map<String, String> maps = new HashMap<>();
                maps.put("login_user_id", userid);
                maps.put("view_profile_id", loginProfileID);
                maps.put("sslkey", key);
                maps.put("pswd", password);


                return maps;
            }
        };
        // Clears the shared cache just before queuing, as the other requests do.
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    /**
     * Loads the full profile for profileID and fills the screen. For each element of
     * full_profile.profile_details it builds a ProfilesModel and appends it to profilesModelList.
     * The last entry then drives every text view, the photo, and the shortlist and interest
     * styles. Album images are appended to profileGallery, saved as JSON in preferences and
     * attached to profilesModel1 for the gallery screen.
     */
    public void getProfile1(final String currentDate, final String currentTime) {
        RequestQueue queue = VolleySingleton.getInstance(ViewContactActivity.this).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                baseUrl + StringConstants.fullProfileUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject fullProfileJsonObject = jsonObject.getJSONObject("full_profile");

                            // Each getString throws JSONException on a missing key. That aborts
                            // the loop and every later step in the try, while models already added
                            // stay in the list.
                            if (fullProfileJsonObject.has("profile_details")) {
                                JSONArray profileJsonArray = fullProfileJsonObject.getJSONArray("profile_details");
                                for (int i = 0; i < profileJsonArray.length(); i++) {
                                    JSONObject profileJsonObject = profileJsonArray.getJSONObject(i);
                                    // A fresh model for each element, so earlier list entries are
                                    // not overwritten.
                                    profilesModel = new ProfilesModel();

                                    profilesModel.setId(profileJsonObject.getString("id"));
                                    profilesModel.setMatrimonyID(profileJsonObject.getString("profile_id"));
                                    profilesModel.setName(profileJsonObject.getString("name"));
                                    profilesModel.setAge(profileJsonObject.getString("age"));
                                    profilesModel.setDob(profileJsonObject.getString("dob"));
                                    profilesModel.setPrimaryMobile(profileJsonObject.getString("primary_mobile"));
                                    profilesModel.setSecondaryMobile(profileJsonObject.getString("secondary_mobile"));
                                    profilesModel.setEmail(profileJsonObject.getString("email"));
                                    profilesModel.setPlaceOfBirth(profileJsonObject.getString("place_of_birth"));
                                    profilesModel.setOrderOfBirth(profileJsonObject.getString("order_of_birth"));
                                    profilesModel.setDayOfBirth(profileJsonObject.getString("day_of_birth"));
                                    profilesModel.setBirthTime(profileJsonObject.getString("birth_time"));
                                    profilesModel.setLanguages(profileJsonObject.getString("languages"));
                                    profilesModel.setMaritalStatus(profileJsonObject.getString("marital_status"));
                                    profilesModel.setHeight(profileJsonObject.getString("height"));
                                    profilesModel.setWeight(profileJsonObject.getString("weight"));
                                    profilesModel.setBloodGroup(profileJsonObject.getString("bloodgroup"));
                                    profilesModel.setPhysicalStatus(profileJsonObject.getString("physical_status"));
                                    profilesModel.setEducation(profileJsonObject.getString("education"));
                                    profilesModel.setEducationDetail(profileJsonObject.getString("education_details"));
                                    profilesModel.setOccupassion(profileJsonObject.getString("occupation"));
                                    profilesModel.setCompany(profileJsonObject.getString("company"));
                                    profilesModel.setEmployeeIn(profileJsonObject.getString("employee_in"));
                                    profilesModel.setAnnualIncome(profileJsonObject.getString("annual_income"));
                                    profilesModel.setHouseName(profileJsonObject.getString("house_name"));
                                    profilesModel.setChevvaiDosham(profileJsonObject.getString("chevvai_dosham"));
                                    profilesModel.setThisaiIruuppu(profileJsonObject.getString("thisai_irrupu"));
                                    profilesModel.setStar(profileJsonObject.getString("star"));
                                    profilesModel.setRasi(profileJsonObject.getString("rasi"));
                                    profilesModel.setLagnam(profileJsonObject.getString("lagnam"));
                                    profilesModel.setGothram(profileJsonObject.getString("gothram"));
                                    profilesModel.setFatherName(profileJsonObject.getString("father_name"));
                                    profilesModel.setFatherOccupation(profileJsonObject.getString("father_occupation"));
                                    profilesModel.setMotherName(profileJsonObject.getString("mother_name"));
                                    profilesModel.setMotherOccupation(profileJsonObject.getString("mother_occupation"));
                                    profilesModel.setBrother(profileJsonObject.getString("brother"));
                                    profilesModel.setBrothersMattied(profileJsonObject.getString("brother_married"));
                                    profilesModel.setSister(profileJsonObject.getString("sister"));
                                    profilesModel.setSisterMarried(profileJsonObject.getString("sister_married"));
                                    profilesModel.setFamilyStatus(profileJsonObject.getString("family_status"));
                                    profilesModel.setFamilyType(profileJsonObject.getString("family_type"));
                                    profilesModel.setFamilyValue(profileJsonObject.getString("family_value"));
                                    profilesModel.setDoorNo(profileJsonObject.getString("door_no"));
                                    profilesModel.setStreet(profileJsonObject.getString("street"));
                                    profilesModel.setCurrentCity(profileJsonObject.getString("current_city"));
                                    profilesModel.setCurrentDistrict(profileJsonObject.getString("current_district"));
                                    profilesModel.setPincode(profileJsonObject.getString("pincode"));
                                    profilesModel.setLivingCountry(profileJsonObject.getString("living_country"));
                                    profilesModel.setNativePlace(profileJsonObject.getString("native_place"));
                                    profilesModel.setNativeDistrict(profileJsonObject.getString("native_district"));
                                    profilesModel.setImage(profileJsonObject.getString("image"));
                                    profilesModel.setHoroscope(profileJsonObject.getString("horoscope"));
                                    profilesModel.setHoroscopeStatus(profileJsonObject.getString("horoscope_status"));

                                    // Keeps shortlist and interest flags as raw strings; display
                                    // code compares them with "yes".
                                    profilesModel.setIsShortlisted(profileJsonObject.getString("shortlist"));
                                    profilesModel.setIsInterestSent(profileJsonObject.getString("interest"));

                                    profilesModel.setPhotoVisible(profileJsonObject.getString("photo_visible"));
                                    profilesModel.setPhotoRequestSent(profileJsonObject.getString("photo_request_sent"));
                                    profilesModel.setPhotoRequestStatus(profileJsonObject.getString("photo_request_status"));
                                    profilesModel.setContactVisible(profileJsonObject.getString("contact_visible"));
                                    profilesModel.setContactRequestSent(profileJsonObject.getString("contact_request_sent"));
                                    profilesModel.setContactRequestStatus(profileJsonObject.getString("contact_request_status"));
                                    profilesModelList.add(profilesModel);
                                }


                                // Shows the last element even if the array had several, matching
                                // how the click handlers pick their model.
                                if (profilesModelList.size() > 0) {
                                    profilesModel = profilesModelList.get(profilesModelList.size() - 1); // take last one
                                    tv_profile_id.setText(profilesModel.getName() + " / " + profilesModel.getMatrimonyID());
                                    tv_about.setText("About "+" "+profilesModel.getName());
                                    tv_name.setText(profilesModel.getName());
                                    tv_age.setText(profilesModel.getAge());
                                    tv_dob.setText(profilesModel.getDob());
                                    tv_blood_group.setText(profilesModel.getBloodGroup());
                                    tv_marital_status.setText(profilesModel.getMaritalStatus());
                                    tv_pob.setText(profilesModel.getPlaceOfBirth());
                                    tv_orderof_birth.setText(profilesModel.getOrderOfBirth());
                                    tv_day_of_birth.setText(profilesModel.getDayOfBirth());
                                    tv_tob.setText(profilesModel.getBirthTime());
                                    tv_height.setText(profilesModel.getHeight());
                                    tv_weight.setText(profilesModel.getWeight());
                                    tv_physical_status.setText(profilesModel.getPhysicalStatus());
                                    tv_languages.setText(profilesModel.getLanguages());
                                    tv_house_name.setText(profilesModel.getHouseName());
                                    tv_gothram.setText(profilesModel.getGothram());
                                    tv_rasi.setText(profilesModel.getRasi());
                                    tv_star.setText(profilesModel.getStar());
                                    tv_chevvai_dhosam.setText(profilesModel.getChevvaiDosham());
                                    tv_lagnam.setText(profilesModel.getLagnam());
                                    tv_thisai_iruppu.setText(profilesModel.getThisaiIruuppu());
                                    tv_education.setText(profilesModel.getEducation());
                                    tv_education_detail.setText(profilesModel.getEducationDetail());
                                    tv_occupation.setText(profilesModel.getOccupassion());
                                    tv_occupation_detail.setText(profilesModel.getCompany());
                                    tv_employeed_in.setText(profilesModel.getEmployeeIn());
                                    tv_annual_income.setText(profilesModel.getAnnualIncome());
                                    tv_father_name.setText(profilesModel.getFatherName());
                                    tv_father_occupation.setText(profilesModel.getFatherOccupation());
                                    tv_mother_name.setText(profilesModel.getMotherName());
                                    tv_mother_occupation.setText(profilesModel.getMotherOccupation());
                                    tv_family_status.setText(profilesModel.getFamilyStatus());
                                    tv_family_type.setText(profilesModel.getFamilyType());
                                    tv_family_value.setText(profilesModel.getFamilyValue());
                                    tv_brothers.setText(profilesModel.getBrother());
                                    tv_brothers_married.setText(profilesModel.getBrothersMattied());
                                    tv_sisters.setText(profilesModel.getSister());
                                    tv_sisters_married.setText(profilesModel.getSisterMarried());
                                    tv_native_place.setText(profilesModel.getNativePlace());
                                    tv_native_district.setText(profilesModel.getNativeDistrict());
                                    // Builds the living address from door, street, city, district
                                    // and pincode, joined by ", ".
                                    tv_living_address.setText(profilesModel.getDoorNo() + ", " + profilesModel.getStreet() + ", " + profilesModel.getCurrentCity() + ", "
                                            + profilesModel.getCurrentDistrict() + ", " + profilesModel.getPincode());

                                    // Picasso shows the load drawable until the image arrives,
                                    // then places the image in iv_profile.
                                    Picasso.get().load(profilesModel.getImage())
                                            .placeholder(R.drawable.load)
                                            .into(iv_profile);
                                    isShortListed = profilesModel.getIsShortlisted();
                                    isInteretSent = profilesModel.getIsInterestSent();

                                    // "yes" gives the gray background, black text and tint, and
                                    // the label "Shortlisted". Anything else gives green with
                                    // white and "Shortlist". The click handler in initializeViews
                                    // relies on these exact labels.
                                    if (isShortListed.equals("yes")) {
                                        // Index 0 of getCompoundDrawables is the left drawable, so
                                        // the label must have one in the layout for setTint to act
                                        // on.
                                        tv_shortlist.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.black));
                                        layoutShortlist.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_gray));
                                        tv_shortlist.setTextColor(getResources().getColor(R.color.black));
                                        tv_shortlist.setText("Shortlisted");
                                    } else {
                                        tv_shortlist.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.white));
                                        layoutShortlist.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                                        tv_shortlist.setTextColor(getResources().getColor(R.color.white));
                                        tv_shortlist.setText("Shortlist");
                                    }
                                    // Uses the same styling rule for interest, with the labels
                                    // "Interest Sent" and "Send Interest".
                                    if (isInteretSent.equals("yes")) {
                                        tv_send_interest.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.black));
                                        layoutSendInterest.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_gray));
                                        tv_send_interest.setTextColor(getResources().getColor(R.color.black));
                                        tv_send_interest.setText("Interest Sent");
                                    } else {
                                        tv_send_interest.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.white));
                                        layoutSendInterest.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                                        tv_send_interest.setTextColor(getResources().getColor(R.color.white));
                                        tv_send_interest.setText("Send Interest");
                                    }
                                }
                            }

                            // profilesModel1 is replaced only when the reply has an album key.
                            // profileGallery itself is never emptied here, only appended to.
                            if (fullProfileJsonObject.has("album")) {
                                profilesModel1 = new ProfilesModel();
                                JSONArray albumJsonArray = fullProfileJsonObject.getJSONArray("album");
                                // Each album element contributes just its image URL string.
                                for (int i = 0; i < albumJsonArray.length(); i++) {
                                    JSONObject albumJsonObject = albumJsonArray.getJSONObject(i);
                                    GalleryImages galleryImages = new GalleryImages();
                                    galleryImages.setImage(albumJsonObject.getString("image"));
                                    profileGallery.add(galleryImages);
                                }
                            }

                            // Fills the contact panel from the same last model after the album is
                            // parsed, so a JSONException in the album parse leaves these views
                            // unfilled.
                            if (profilesModelList.size() > 0) {
                                profilesModel = profilesModelList.get(profilesModelList.size() - 1); // take last one

                                tv_primary_contatc.setText(profilesModel.getPrimaryMobile());
                                tv_seconday_contact.setText(profilesModel.getSecondaryMobile());
                                tv_email_id.setText(profilesModel.getEmail());
                                // This address lists door, street, district, then city, with no
                                // pincode, in a different order from the living address above.
                                tv_address.setText(profilesModel.getDoorNo() + ", " + profilesModel.getStreet() + ", "
                                        + profilesModel.getCurrentDistrict() + ", " + profilesModel.getCurrentCity());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try even when parsing failed. The saved JSON and the
                        // count therefore reflect whatever images were added before any failure,
                        // possibly none.
                        Gson gson = new Gson();
                        String json = gson.toJson(profileGallery);
                        editor.putString(StringConstants.prefProfilesAlbumList, json);
                        editor.commit();
                        editor.apply();

                        // Shows the number of gallery images collected so far, for example "4"
                        // when four album entries were parsed.
                        tv_album_count.setText(String.valueOf(profileGallery.size()));

                        // Attaches the list to whichever profilesModel1 is current, either the
                        // instance created above or the field's initial one.
                        profilesModel1.setGalleryImages(profileGallery);

                        // Hides the progress overlay once the reply has been handled, whatever the
                        // parse outcome.
                        layoutProgress.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a timeout retries, reusing the original date and time; other errors are not
                // reported here.
                String err = StringConstants.ErrorMessage(error);
                if (err.equals("Connection TimeOut! Please check your internet connection.")) {
                    getProfile1(currentDate, currentTime);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> maps = new HashMap<>();
                // Sends the session user ID and password with the target profileID and the
                // timestamp that viewContact1 created.
                maps.put(StringConstants.inputLoginUserId, userid);
                maps.put(StringConstants.inputPassword, password);
                maps.put(StringConstants.inputProfileID, profileID);
                maps.put(StringConstants.inputRegDate, currentDate);
                maps.put(StringConstants.inputRegTime, currentTime);
                maps.put("sslkey", key);
                return maps;
            }
        };
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    public void onBackclicked(View view) {
        onBackPressed();
    }

    /**
     * Opens the horoscope screen for the current model's matrimony ID with its shortlist and
     * interest flags, then finishes this screen. The single View parameter matches the
     * android:onClick handler signature.
     */
    public void viewHoroscope(View view) {
        Context context = getApplicationContext();
        Intent newInte = new Intent(context, ViewHoroscopeActivity.class);
        newInte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newInte.putExtra("ProfileId", profilesModel.getMatrimonyID());
        newInte.putExtra("IsShortListed", profilesModel.getIsShortlisted());
        newInte.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
        newInte.putExtra("ScreenName", "");
        startActivity(newInte);
        finish();
    }

    /**
     * Opens the full profile screen for the current model with the same extras as viewHoroscope,
     * then finishes this screen.
     */
    public void viewContact(View view) {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, ProfileFullViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
        intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
        intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
        intent.putExtra("ScreenName", "");
        startActivity(intent);
        finish();
    }

    /**
     * Single-button alert used when the contact allowance is exhausted. OK dismisses it and then
     * leaves via onBackPressed. Pressing back or tapping outside only closes the dialog, because
     * an AlertDialog is cancelable by default.
     */
    public void showAlertDialog3(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewContactActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Calls back navigation explicitly so that the OK button exits the screen instead
                // of leaving an empty profile view.
                ViewContactActivity.this.onBackPressed();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Records that the viewer is opening the contact of profileID1. Only message_code "1"
     * continues to getProfile1, which receives a new timestamp taken at reply time rather than
     * this call's. Any other code or a parse failure stops the chain, so the profile never loads.
     */
    public void viewContact1(final String profileID1, final String currentDate, final String currentTime) {
        RequestQueue queue = VolleySingleton.getInstance(ViewContactActivity.this).getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                baseUrl + StringConstants.contactsCountUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject responseJsonObject = jsonObject.getJSONObject("response");

                            // The nested "response" object must exist, or getJSONObject throws and
                            // the catch ends the chain.
                            if (responseJsonObject.has("message_code")) {
                                if (responseJsonObject.getString("message_code").equals("1")) {
                                    String currentDate1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                                    String currentTime1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().getTime());
                                    getProfile1(currentDate1, currentTime1);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String err = StringConstants.ErrorMessage(error);
                // A timeout retries with the same arguments and timestamp; other errors end the
                // chain without a message.
                if (err.equals("Connection TimeOut! Please check your internet connection.")) {
                    viewContact1(profileID1, currentDate, currentTime);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> maps = new HashMap<>();
                maps.put(StringConstants.inputUserId, userid);
                maps.put(StringConstants.inputPassword, password);
                maps.put(StringConstants.inputPartnerID, profileID1);
                // The view date and the registration date both carry the same date string.
                maps.put(StringConstants.inputViewDate, currentDate);
                maps.put(StringConstants.inputRegDate, currentDate);
                maps.put(StringConstants.inputRegTime, currentTime);
                maps.put("sslkey", key);
                return maps;
            }
        };
        queue.getCache().clear();
        queue.add(stringRequest);
    }

    /**
     * Shows the report dialog with four reasons; choosing one stores its trimmed label in
     * s_incorrext. Submit with a stored label closes the dialog and calls submitIncorrect. With
     * none, it shows an alert and keeps the dialog open.
     */
    public void reportIncorrect(View view) {
        final Dialog dialog = new Dialog(ViewContactActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.layout_report_incorrect_dialog);

        TextView tv_cancel = dialog.findViewById(R.id.text_cancel);
        RadioButton radio_profile_incorrect = dialog.findViewById(R.id.radio_profile_incorrect);
        RadioButton radio_contact_no_not_working = dialog.findViewById(R.id.radio_contact_no_not_working);
        RadioButton radio_wrong_horoscope = dialog.findViewById(R.id.radio_wrong_horoscope);
        RadioButton radio_married_profile = dialog.findViewById(R.id.radio_married_profile);


        RadioGroup rg_report = dialog.findViewById(R.id.rg_report);
        // The checked button's text becomes the report type sent to the server.
        rg_report.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton selected = (RadioButton) radioGroup.findViewById(i);
                s_incorrext = selected.getText().toString().trim();
            }
        });

        TextView tv_submit = dialog.findViewById(R.id.text_submit);
        TextView tv_titile = dialog.findViewById(R.id.text_notification_message);
        // LinkMovementMethod makes any links in the dialog's message text respond to taps.
        tv_titile.setMovementMethod(LinkMovementMethod.getInstance());

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Because s_incorrext is a field, a reason chosen in an earlier opening of the dialog
        // still counts on a later submit.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty label means no reason has been chosen yet.
                if (!s_incorrext.isEmpty()) {
                    dialog.dismiss();
                    submitIncorrect(s_incorrext);

                }else{
                    // Calls the one-argument showAlertDialog1 overload, which only shows an OK
                    // alert.
                    showAlertDialog1("Please select report incorrect");
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts the chosen report reason with the viewer's profile ID, the partner's matrimony ID from
     * profilesModel and a timestamp. The progress dialog stays until the reply or error, and a
     * success reply shows an OK alert.
     */
    public void submitIncorrect(String s_text) {

        final ProgressDialog pDialog = new ProgressDialog(ViewContactActivity.this);
        pDialog.setMessage("Loading..");
        // Non-cancelable, so the user cannot dismiss the progress dialog and act again while the
        // report is in flight.
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();
        // Takes the timestamp once, before the request is built; getParams reads these locals when
        // the request is dispatched.
        String currentDate1 = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date());
        String currentTime1 = new SimpleDateFormat("HH:mm:ss",
                Locale.getDefault()).format(Calendar.getInstance().getTime());
        RequestQueue queue = VolleySingleton.getInstance(ViewContactActivity.this).getRequestQueue();
        queue.getCache().clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.reportIncorrectUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            // Trims the reply before parsing, so leading or trailing whitespace
                            // around the JSON does not break it.
                            JSONObject jsonObject1 = new JSONObject(response.trim());
                            if (jsonObject1.has("response")) {
                                if (jsonObject1.getString("response").equals("success")) {
                                    showAlertDialog1("Successfully sent");
                                } else {
                                    // Any other response clears the session and returns to login
                                    editor.clear();
                                    editor.apply();
                                    editor.commit();
                                    Intent intent = new Intent(ViewContactActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                String message = StringConstants.ErrorMessage(error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("method", "popup");
                // Uses the same yyyy-MM-dd HH:mm:ss joined form as requestPhoto.
                map.put("reg_datetime", currentDate1+" "+currentTime1);
                map.put("user_id", loginProfileID);
                map.put("partner_id", profilesModel.getMatrimonyID());
                map.put("type", s_text);
                map.put("sslkey", key);
                return map;
            }
        };
        queue.add(stringRequest);

    }

    /**
     * Overload with only a message: a single OK button that cancels the dialog. It serves report
     * feedback and is separate from the four-argument interest removal overload.
     */
    public void showAlertDialog1(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewContactActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Removes the profile from the viewer's shortlist. Success counts only when the top-level
     * "Shortlisted Profile" key equals "Shortlist Removed". Then the model flag becomes "no" and
     * the button returns to the green "Shortlist" style, so the next tap adds it again. The viewer
     * is identified by loginProfileID and the partner by the model's matrimony ID.
     */
    public void removeShortlist1(final String shortlistID1, final TextView textView1, final ProfilesModel profilesModel1) {
        final ProgressDialog pDialog = new ProgressDialog(ViewContactActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue = VolleySingleton.getInstance(ViewContactActivity.this).getRequestQueue();
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.removeShortlist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any other reply leaves the button unchanged and only closes the
                            // progress dialog.
                            if (jsonObject.has("Shortlisted Profile")) {
                                if (jsonObject.getString("Shortlisted Profile").equals("Shortlist Removed")) {
                                    profilesModel1.setIsShortlisted("no");
                                    tv_shortlist.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.white));
                                    layoutShortlist.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                                    tv_shortlist.setTextColor(getResources().getColor(R.color.white));
                                    tv_shortlist.setText("Shortlist");
                                }
                            }
                            // Dismisses in both the success path and the catch, so the progress
                            // dialog never stays open after a reply.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String err = StringConstants.ErrorMessage(error);
                // A timeout retries with the same arguments after the progress dialog has closed;
                // the retry opens a new one.
                if (err.equals("Connection TimeOut! Please check your internet connection.")) {
                    removeShortlist1(shortlistID1, textView1, profilesModel1);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> maps = new HashMap<>();
                // Removal sends loginProfileID as the user ID, while shortList1 sends userid under
                // the same key.
                maps.put(StringConstants.inputUserId, loginProfileID);
                maps.put(StringConstants.inputPassword, password);
                maps.put(StringConstants.inputPartnerID, profilesModel1.getMatrimonyID());
                maps.put("sslkey", key);

                Log.d("Response", loginProfileID);
                Log.d("Response", profilesModel1.getMatrimonyID());
                Log.d("Response", StringConstants.inputUserId);
                Log.d("Response", StringConstants.inputPartnerID);
                Log.d("Response", StringConstants.inputPassword);

                return maps;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Adds profileID1 to the viewer's shortlist. message_code "1" inside the "response" object
     * sets the model flag to "yes", switches the button to the gray "Shortlisted" style and shows
     * a toast. The progress dialog closes on every reply, parsed or not.
     */
    public void shortList1(final String profileID1, final String currentDate, final String currentTime, final TextView textView1, final ProfilesModel profilesModel1) {
        final ProgressDialog pDialog = new ProgressDialog(ViewContactActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue = VolleySingleton.getInstance(ViewContactActivity.this).getRequestQueue();
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.shortListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply without a "response" object throws here, and the catch only
                            // closes the dialog.
                            JSONObject responseJsonObject = jsonObject.getJSONObject("response");

                            if (responseJsonObject.has("message_code")) {
                                // Updates the model and the label together, so the next tap on the
                                // button offers removal.
                                if (responseJsonObject.getString("message_code").equals("1")) {
                                    profilesModel1.setIsShortlisted("yes");
                                    tv_shortlist.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.black));
                                    layoutShortlist.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_gray));
                                    tv_shortlist.setTextColor(getResources().getColor(R.color.black));
                                    tv_shortlist.setText("Shortlisted");
                                    Toast.makeText(getApplicationContext(), "Profile Shortlisted", Toast.LENGTH_SHORT).show();
                                }
                            }
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String err = StringConstants.ErrorMessage(error);
                if (err.equals("Connection TimeOut! Please check your internet connection.")) {
                    shortList1(profileID1, currentDate, currentTime, textView1, profilesModel1);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> maps = new HashMap<>();
                // Sends the session userid with the partner ID and the same date in both the
                // view-date and registration-date fields.
                maps.put(StringConstants.inputUserId, userid);
                maps.put(StringConstants.inputPartnerID, profileID1);
                maps.put(StringConstants.inputPassword, password);
                maps.put(StringConstants.inputViewDate, currentDate);
                maps.put(StringConstants.inputRegDate, currentDate);
                maps.put(StringConstants.inputRegTime, currentTime);
                maps.put("sslkey", key);
                Log.d("Response", userid);
                Log.d("Response", profileID1);
                Log.d("Response", currentDate);
                Log.d("Response", currentTime);
                Log.d("Response", StringConstants.inputUserId);
                Log.d("Response", StringConstants.inputPartnerID);
                Log.d("Response", StringConstants.inputPassword);
                Log.d("Response", StringConstants.inputViewDate);
                Log.d("Response", StringConstants.inputRegDate);
                Log.d("Response", StringConstants.inputRegTime);
                return maps;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Sends the chosen interest message to profileID1. message_code "1" in the "response" object
     * confirms with a toast, sets the model's interest flag to "yes" and switches the button to
     * the gray "Interest Sent" style. A timeout resends the same message with the original
     * timestamp.
     */
    public void sendInterest1(final String interestMessage, final String profileID1, final String currentDate, final String currentTime, final TextView textView1, final ProfilesModel profilesModel1) {
        final ProgressDialog pDialog = new ProgressDialog(ViewContactActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue = VolleySingleton.getInstance(ViewContactActivity.this).getRequestQueue();
        queue.getCache().clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                baseUrl + StringConstants.sendInterestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Responsesent", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject resultJsonObject = jsonObject.getJSONObject("response");
                            // Both the key and the value "1" are required before the button
                            // changes; any other code leaves it as "Send Interest".
                            if (resultJsonObject.has("message_code")) {
                                if (resultJsonObject.getString("message_code").equals("1")) {
                                    Toast.makeText(getApplicationContext(), "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                                    profilesModel1.setIsInterestSent("yes");
                                    tv_send_interest.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.black));
                                    layoutSendInterest.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_gray));
                                    tv_send_interest.setTextColor(getResources().getColor(R.color.black));
                                    tv_send_interest.setText("Interest Sent");
                                }
                            }
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String err = StringConstants.ErrorMessage(error);
                if (err.equals("Connection TimeOut! Please check your internet connection.")) {
                    sendInterest1(interestMessage, profileID1, currentDate, currentTime, textView1, profilesModel1);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> maps = new HashMap<>();
                maps.put(StringConstants.inputUserId, userid);
                maps.put(StringConstants.inputPassword, password);
                // The message is the trimmed radio button label chosen in
                // showInterestMessageDialog.
                maps.put(StringConstants.inputInterest, interestMessage);
                maps.put(StringConstants.inputPartnerID, profileID1);
                maps.put(StringConstants.inputViewDate, currentDate);
                maps.put(StringConstants.inputRegDate, currentDate);
                maps.put(StringConstants.inputRegTime, currentTime);
                maps.put("sslkey", key);
                return maps;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Withdraws interest in the current profile. Success counts only when the top-level "Interest
     * Profile" key equals "Interest Removed". Then the model flag becomes "no" and the button
     * returns to the green "Send Interest" style. A timeout retries with the same arguments.
     */
    public void removeInterest1(final String interestID1, final TextView textView1, final ProfilesModel profilesModel1) {
        final ProgressDialog pDialog = new ProgressDialog(ViewContactActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue queue = VolleySingleton.getInstance(ViewContactActivity.this).getRequestQueue();
        queue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.removeInterest,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Uses the same top-level key-and-value check as removeShortlist1,
                            // unlike the nested message_code used when sending.
                            if (jsonObject.has("Interest Profile")) {
                                if (jsonObject.getString("Interest Profile").equals("Interest Removed")) {
                                    profilesModel1.setIsInterestSent("no");
                                    tv_send_interest.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.white));
                                    layoutSendInterest.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                                    tv_send_interest.setTextColor(getResources().getColor(R.color.white));
                                    tv_send_interest.setText("Send Interest");
                                }
                            }
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                String err = StringConstants.ErrorMessage(error);
                if (err.equals("Connection TimeOut! Please check your internet connection.")) {
                    removeInterest1(interestID1, textView1, profilesModel1);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> maps = new HashMap<>();
                // Removal sends loginProfileID as the user ID and the model's matrimony ID as the
                // partner, as removeShortlist1 does.
                maps.put(StringConstants.inputUserId, loginProfileID);
                maps.put(StringConstants.inputPassword, password);
                maps.put(StringConstants.inputPartnerID, profilesModel1.getMatrimonyID());
                maps.put("sslkey", key);
                return maps;
            }
        };
        queue.add(stringRequest);
    }

}
