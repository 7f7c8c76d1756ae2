/*
 * Shows one member's full matrimony profile fetched from the server and lets the viewer act on it:
 * shortlist, send interest, request a photo or contact, open the contact and horoscope screens,
 * report the profile, and share a text summary. onCreate binds the views through initializeViews.
 * That method reads the session values from shared preferences and the intent extras, then starts
 * the payment-status and full-profile POST requests on the shared Volley queue. Most actions read
 * the field profilesModel, which getProfile1 leaves on the last parsed profile entry. Each request
 * posts form parameters including the stored key and updates labels in its response listener.
 */
package com.rensadex.kskmatrimony;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in fields: view references bound once at start, session values read from
 * preferences, and the parsed profile list that the action handlers read from.
 */
public class ProfileFullViewActivity extends AppCompatActivity {

    LinearLayout layout_personal, layout_family;
    View view_about, view_about_family;
    TextView tv_about, tv_family;
    RelativeLayout layoutTOp;
    /**
     * Anchor for the popup menu; a new popup is built on each tap.
     */
    ImageView iv_menu;

    ScrollView scrollView;
    Toolbar toolbar;


    /**
     * Labels filled by getProfile1, each from the matching ProfilesModel getter.
     * tv_occupation_detail shows the company and tv_living_address shows a joined address.
     * tv_view_contact and tv_album_count are set separately, by the contact logic and the album
     * count.
     */
    TextView tv_profile_id,
            tv_name,
            tv_age,
            tv_dob,
            tv_blood_group,
            tv_marital_status,
            tv_pob,
            tv_orderof_birth,
            tv_day_of_birth,
            tv_tob,
            tv_height,
            tv_weight,
            tv_physical_status,
            tv_languages,
            tv_house_name,
            tv_gothram,
            tv_rasi,
            tv_star,
            tv_chevvai_dhosam,
            tv_lagnam,
            tv_thisai_iruppu,
            tv_education,
            tv_education_detail,
            tv_occupation,
            tv_occupation_detail,
            tv_employeed_in,
            tv_annual_income,
            tv_father_name,
            tv_father_occupation,
            tv_mother_name,
            tv_mother_occupation,
            tv_family_status,
            tv_family_type,
            tv_family_value,
            tv_brothers,
            tv_brothers_married,
            tv_sisters,
            tv_sisters_married,
            tv_native_place,
            tv_native_district,
            tv_living_address,
            tv_living_country,
            tv_country,
            tv_view_contact,
            tv_album_count,
            tv_city,
            tv_district;
    ImageView iv_profile;


    /**
     * Current profile. It starts as a new empty model and is replaced by each entry while
     * getProfile1 parses, ending on the last one. Click handlers reassign it from the list's last
     * element before use, so both normally refer to the same object.
     */
    ProfilesModel profilesModel = new ProfilesModel();
    /**
     * Gains one model per profile_details entry on each full-profile response and is never
     * cleared, so its last element is always the most recently parsed profile.
     */
    List<ProfilesModel> profilesModelList = new ArrayList<>();

    /**
     * userid, password, loginProfileID, key and baseUrl come from preferences in initializeViews;
     * profileID and screenName come from the launching intent. Every request URL is baseUrl plus a
     * path constant, so a missing stored base gives the text "0" followed by the path.
     * isShortListed and isInteretSent copy the flags of the last parsed profile.
     */
    String userid, password, screenName, loginProfileID, baseUrl, key = "", profileID, isShortListed, isInteretSent;
    SharedPreferences preferences;
    /**
     * One editor is created at start and shared by the payment-status, full-profile and report
     * listeners, all writing into the same preferences file.
     */
    SharedPreferences.Editor editor;
    /**
     * Only carries the gallery list. It is passed whole to GalleryNewActivity through
     * Intent.putExtra, so ProfilesModel has to be Serializable or Parcelable for that call to
     * compile.
     */
    ProfilesModel profilesModel1 = new ProfilesModel();
    /**
     * Album images appended by each full-profile response; getProfile1 stores the list as Gson
     * JSON in preferences and shows its size in tv_album_count.
     */
    List<GalleryImages> profileGallery = new ArrayList<>();
    LinearLayout layoutShortlist, layoutGallery, layoutSendInterest;
    TextView tv_shortlist, tv_send_interest;
    HomePageActivity homePageActivity;
    /**
     * Remaining contact and horoscope counts copied from the payment-status response, which also
     * writes them into preferences.
     */
    String contactsRemaining, horoscopesRemaining;
    /**
     * Tag for the storage permission request; onRequestPermissionsResult resumes the horoscope
     * download only when this same code comes back.
     */
    private final  int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Horoscope image URL last opened in the big-image dialog. It is kept in a field so the
     * permission callback can start the download after the user grants access.
     */
    String finalUrl = "";

    /**
     * Reason label picked in the report dialog; an empty string means no reason chosen yet.
     */
    String s_incorrext = "";

    /**
     * Inflates the layout and wires the share menu before initializeViews. This order is needed
     * because every findViewById lookup searches the layout set by setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_full_view);
        layout_personal = (LinearLayout) findViewById(R.id.layout_personal);
        layout_family = (LinearLayout) findViewById(R.id.layout_family);
        view_about = (View) findViewById(R.id.view_about);
        view_about_family = (View) findViewById(R.id.view_family);
        tv_about = (TextView) findViewById(R.id.text_about);
        tv_family = (TextView) findViewById(R.id.text_family);
        tv_view_contact = (TextView) findViewById(R.id.text_view_contact);

        iv_menu = (ImageView) findViewById(R.id.image_menu);
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = null;
                popupMenu = new PopupMenu(ProfileFullViewActivity.this, iv_menu);

                // The click listener ignores which item was chosen, so every item of the inflated
                // menu leads to the same share prompt.
                popupMenu.getMenuInflater().inflate(R.menu.home_page, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        showAlertDialog("Do you want to share this profile ?");
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        initializeViews();
    }

    /**
     * Adds nothing to the bundle. After recreation the screen is rebuilt by onCreate, which sends
     * a fresh profile request.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * One-button notice used for validation messages and the report result; tapping ok cancels the
     * dialog. The four-argument overload below is a different, confirming dialog.
     */
    public void showAlertDialog1(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProfileFullViewActivity.this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();


    }


    /**
     * Asks for confirmation, then shares a plain-text summary of the last parsed profile. The
     * first line is the name and id separated by " - ". The next line is the age followed by " yrs
     * - ", then weight, marital status, star, education, occupation and current district,
     * separated by commas. If no profile has been parsed yet, Yes does nothing.
     */
    public void showAlertDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProfileFullViewActivity.this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (profilesModelList.size() > 0) {
                    profilesModel = profilesModelList.get(profilesModelList.size() - 1);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Wedding Portal");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Name : " + profilesModel.getName() + " - " + profilesModel.getMatrimonyID() + "\n" +
                            profilesModel.getAge() + " yrs - " +
                            profilesModel.getWeight() + ", " +
                            profilesModel.getMaritalStatus() + ", " +
                            profilesModel.getStar() + ", " +
                            profilesModel.getEducation() + ", " +
                            profilesModel.getOccupassion() + ", " +
                            profilesModel.getCurrentDistrict() + " Get latest profile on Wedding Portal. Visit : https://www.wedding-portal.example/ Download our Android App : https://play.google.com/store/apps/details?id=com.rensadex.kskmatrimony");
                    // createChooser makes Android show its app picker each time rather than
                    // opening a default sharing app.
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }

            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }


    /**
     * Binds every detail label and action button, loads the session values, wires the gallery,
     * shortlist and interest handlers, and starts both network calls. Preferences must be read
     * before getPaymentStatus and getProfile1 are called, because each of those builds its URL
     * from baseUrl right away. Their parameters are read later, when Volley sends the request.
     */
    public void initializeViews() {

        tv_profile_id = (TextView) findViewById(R.id.text_profile_id);
        tv_name = (TextView) findViewById(R.id.text_name);
        tv_age = (TextView) findViewById(R.id.text_age);
        tv_dob = (TextView) findViewById(R.id.text_dob);
        tv_blood_group = (TextView) findViewById(R.id.text_blood_group);
        tv_marital_status = (TextView) findViewById(R.id.text_marital_status);
        tv_pob = (TextView) findViewById(R.id.text_pob);
        tv_orderof_birth = (TextView) findViewById(R.id.text_orderofbirth);
        tv_day_of_birth = (TextView) findViewById(R.id.text_dayofbirth);
        tv_tob = (TextView) findViewById(R.id.text_tob);
        tv_height = (TextView) findViewById(R.id.text_height);
        tv_weight = (TextView) findViewById(R.id.text_weight);
        tv_physical_status = (TextView) findViewById(R.id.text_physical_status);
        tv_languages = (TextView) findViewById(R.id.text_languages);
        tv_house_name = (TextView) findViewById(R.id.text_house_name);
        tv_gothram = (TextView) findViewById(R.id.text_gothram);
        tv_rasi = (TextView) findViewById(R.id.text_rasi);
        tv_star = (TextView) findViewById(R.id.text_star);
        tv_chevvai_dhosam = (TextView) findViewById(R.id.text_chevvai_dosam);
        tv_lagnam = (TextView) findViewById(R.id.text_lagnam);
        tv_thisai_iruppu = (TextView) findViewById(R.id.text_thisai_iruppu);
        tv_education = (TextView) findViewById(R.id.text_education);
        tv_education_detail = (TextView) findViewById(R.id.text_education_detail);
        tv_occupation = (TextView) findViewById(R.id.text_occupation);
        tv_occupation_detail = (TextView) findViewById(R.id.text_occupation_detail);
        tv_employeed_in = (TextView) findViewById(R.id.text_employee_in);
        tv_annual_income = (TextView) findViewById(R.id.text_annual_income);
        tv_father_name = (TextView) findViewById(R.id.text_father_name);
        tv_father_occupation = (TextView) findViewById(R.id.text_father_occupation);
        tv_mother_name = (TextView) findViewById(R.id.text_mothers_name);
        tv_mother_occupation = (TextView) findViewById(R.id.text_mothers_occupation);
        tv_family_status = (TextView) findViewById(R.id.text_family_status);
        tv_family_type = (TextView) findViewById(R.id.text_family_type);
        tv_family_value = (TextView) findViewById(R.id.text_family_value);
        tv_brothers = (TextView) findViewById(R.id.text_brothers);
        tv_brothers_married = (TextView) findViewById(R.id.text_brothers_married);
        tv_sisters = (TextView) findViewById(R.id.text_sisters);
        tv_sisters_married = (TextView) findViewById(R.id.text_sisters_married);
        tv_native_place = (TextView) findViewById(R.id.text_native_place);
        tv_native_district = (TextView) findViewById(R.id.text_native_district);
        tv_living_address = (TextView) findViewById(R.id.text_living_address);
        tv_country = (TextView) findViewById(R.id.text_country);
        tv_living_country = (TextView) findViewById(R.id.text_living_country);
        iv_profile = (ImageView) findViewById(R.id.image_profile);
        tv_album_count = (TextView) findViewById(R.id.text_album_count);
        tv_district = (TextView) findViewById(R.id.text_district);
        tv_city = (TextView) findViewById(R.id.text_city);

        layoutGallery = findViewById(R.id.layout_gallery);
        layoutShortlist = findViewById(R.id.layout_shortlist);
        layoutSendInterest = findViewById(R.id.layout_send_interest);
        tv_shortlist = findViewById(R.id.text_shortlist);
        tv_send_interest = findViewById(R.id.text_send_inerest);

        homePageActivity = HomePageActivity.getInstance();

        // The gallery opens only when photo_visible is exactly "yes". Any other value shows a
        // dialog asking whether to send a photo request instead.
        layoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profilesModelList.size() > 0) {
                    profilesModel = profilesModelList.get(profilesModelList.size() - 1);
                }
                if (profilesModel.getPhotoVisible().equals("yes")) {
                    Context context = getApplicationContext();
                    Intent intent = new Intent(context, GalleryNewActivity.class);
                    intent.putExtra("Name", profilesModel.getName());
                    intent.putExtra("MatrimonyID", profilesModel.getMatrimonyID());
                    // Passes the album holder built by getProfile1. Before that response arrives,
                    // this is the field's initial model, on which no gallery list has been set.
                    intent.putExtra("Imges", profilesModel1);
                    startActivity(intent);
                } else {
                    // Cancel and No only dismiss. Yes closes the dialog and sends the photo
                    // request for the current profile.
                    Dialog dialog = new Dialog(ProfileFullViewActivity.this, R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.setContentView(R.layout.layout_photo_request_dialog);

                    TextView tv_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
                    TextView tv_yes = (TextView) dialog.findViewById(R.id.text_yes);
                    TextView tv_no = (TextView) dialog.findViewById(R.id.text_no);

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
                    tv_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // The timestamp is taken at confirmation: year-month-day and 24-hour
                            // hours:minutes:seconds, in the device's default time zone.
                            // requestPhoto joins the two with a space.
                            String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                            String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                            requestPhoto(profilesModel.getMatrimonyID(), currentDate, currentTime);
                        }
                    });
                    dialog.show();
                }

            }
        });
        scrollView = findViewById(R.id.scroll_view);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setAlpha(0);
        // The preferences file is private to the app. Missing ids and password default to the
        // string "0", and the key defaults to an empty string.
        preferences = getSharedPreferences(StringConstants.prefMySharedPreference, MODE_PRIVATE);
        editor = preferences.edit();

        userid = preferences.getString(StringConstants.prefUserID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        loginProfileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        baseUrl = preferences.getString(StringConstants.mainUrl, "0");


        // profileID is the id getProfile1 sends as the profile to load.
        profileID = getIntent().getStringExtra("ProfileId");
        screenName = getIntent().getStringExtra("ScreenName");

        // This timestamp is taken once at screen start and travels with the full-profile request.
        // The button handlers below take their own timestamps at each tap.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

        // The label text doubles as the shortlist state. Exactly "Shortlist" sends the add
        // request; any other text, normally "Shortlisted", offers removal. getProfile1, shortList1
        // and removeShortlist1 set these exact strings, so a wording change must be matched here.
        layoutShortlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                if (profilesModelList.size() > 0) {
                    profilesModel = profilesModelList.get(profilesModelList.size() - 1);

                    if (tv_shortlist.getText().toString().equals("Shortlist")) {
                        shortList1(profilesModel.getMatrimonyID(), currentDate, currentTime, tv_shortlist, profilesModel);
                    } else {
                        // Hands the model's shortlist id to showAlertDialog2, which passes it on
                        // to removeShortlist1.
                        showAlertDialog2("This profile already shortlisted. Do you want to remove from shortlist?", profilesModel.getShortlistID(), tv_shortlist, profilesModel);
                    }
                }
            }
        });
        layoutSendInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
                if (profilesModelList.size() > 0) {
                    profilesModel = profilesModelList.get(profilesModelList.size() - 1);

                    // Same label-as-state rule, compared after trimming. "Send Interest" opens the
                    // message picker; any other label offers removal through the four-argument
                    // showAlertDialog1.
                    if (tv_send_interest.getText().toString().trim().equals("Send Interest")) {
                        showInterestMessageDialog(profilesModel.getMatrimonyID(), tv_send_interest, profilesModel);


                    } else {
                        showAlertDialog1("Interest sent already. Do you want to remove from interested profiles ?", profilesModel.getInterestID(), tv_send_interest, profilesModel);

                    }
                }
            }
        });
        // The two calls run side by side, so their responses can arrive in either order. Only
        // the profile fetch shows a loading dialog.
        getPaymentStatus();
        getProfile1(currentDate, currentTime);
    }


    /**
     * Posts a photo request from the logged-in profile to the given partner. A "response" value of
     * "success" shows a confirmation toast. Any other value, or a body that fails to parse, just
     * closes the progress dialog.
     */
    public void requestPhoto(String matrimonyID, String currentDate, String currentTime) {
        ProgressDialog pDialog = new ProgressDialog(ProfileFullViewActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        // The queue is shared app-wide through VolleySingleton, so clearing its cache drops every
        // cached entry in it, not only this screen's.
        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.requestPhotoUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("response")) {
                        String message = jsonObject.getString("response");

                        if (message.equals("success")) {
                            Toast.makeText(getApplicationContext(), "Photo Request Sent", Toast.LENGTH_SHORT).show();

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
                String errorMessage = StringConstants.ErrorMessage(error);
                // Only the exact timeout text returned by StringConstants.ErrorMessage triggers a
                // retry; every other failure is dropped without feedback. The retry calls this
                // method again with the original arguments. It shows a new progress dialog,
                // and resends the timestamp taken when the user confirmed.
                // Retries continue for as long as timeouts repeat.
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    requestPhoto(matrimonyID, currentDate, currentTime);
                }

            }
        }) {
            // Volley calls getParams when it builds the POST body, so the fields are read at send
            // time. reg_datetime is the date and the time joined by one space.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputUserId, loginProfileID);
                params.put(StringConstants.inputPartnerID, matrimonyID);
                params.put(StringConstants.inputPassword, password);
                params.put("sslkey", key);
                params.put("reg_datetime", currentDate + " " + currentTime);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * Confirms shortlist removal. Yes forwards the shortlist id, the label and the model to
     * removeShortlist1; No just dismisses.
     */
    public void showAlertDialog2(String message, String id, TextView textView, final ProfilesModel model) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProfileFullViewActivity.this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeShortlist1(id, textView, model);

            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Confirms interest removal. Yes forwards the interest id, the label and the model to
     * removeInterest1; No just dismisses.
     */
    public void showAlertDialog1(String message, String interestID, TextView textView, final ProfilesModel model) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProfileFullViewActivity.this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeInterest1(interestID, textView, model);

            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Lets the viewer pick one predefined interest message from a radio group and send it. The
     * dialog is not cancelable, so Back and outside taps are ignored and only Cancel or Submit
     * close it.
     */
    public void showInterestMessageDialog(final String matrimonyID, TextView textView, final ProfilesModel model) {
        final Dialog dialog = new Dialog(ProfileFullViewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_send_interest_dialog);
        RadioGroup radioGroup = dialog.findViewById(R.id.radio_interest_message);
        // A one-element array lets the radio listener and the submit listener, both anonymous
        // classes, share one changeable value. An empty string means nothing has been picked.
        final String[] interestmessage = {""};
        Button button_cancel = dialog.findViewById(R.id.button_cancel);
        Button button_submit = dialog.findViewById(R.id.button_submit);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton;
                radioButton = (RadioButton) radioGroup.findViewById(i);
                // The message sent is the chosen radio button's label, trimmed.
                interestmessage[0] = radioButton.getText().toString().trim();
            }
        });
        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());

                // The dialog closes before the check. Submitting with no choice therefore closes
                // it and shows a toast, and the user must reopen it to pick a message.
                dialog.dismiss();
                if (!interestmessage[0].isEmpty()) {

                    sendInterest1(interestmessage[0], matrimonyID, currentDate, currentTime, textView, model);

                } else {
                    Toast.makeText(getApplicationContext(), "Please select your interest ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Fetches the viewer's payment status and remaining contact and horoscope counts and caches
     * them in preferences. Values are saved only when the nested "result" object has
     * "payment_status". A missing "result" or count key throws JSONException, which is printed, so
     * commit runs only after all three values are read.
     */
    public void getPaymentStatus() {
        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.paymentStatusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Responsesss", response);

                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject jsonObject = jsonObject1.getJSONObject("result");
                    if (jsonObject.has("payment_status")) {
                        String status = jsonObject.getString("payment_status");
                        editor.putString(StringConstants.prefPaymentStatus, status);
                        // These key strings must match the server's field names exactly, including
                        // the spaces.
                        editor.putString(StringConstants.prefRemainingContacts, jsonObject.getString("Remaining Contects"));
                        editor.putString(StringConstants.prefRemainingHoroscopes, jsonObject.getString("Remaining Horoscope"));
                        editor.commit();
                        editor.apply();
                        contactsRemaining = jsonObject.getString("Remaining Contects");
                        horoscopesRemaining = jsonObject.getString("Remaining Horoscope");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = StringConstants.ErrorMessage(error);
                // On timeout the call repeats itself; there is no progress dialog here to reopen.
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    getPaymentStatus();
                }

            }
        }) {

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("login_user_id", userid);
                // Sends the logged-in profile id as view_profile_id, next to the user id.
                params.put("view_profile_id", loginProfileID);
                params.put("sslkey", key);
                params.put("pswd", password);

                return params;
            }
        };
        requestQueue.add(stringRequest);

    }


    /**
     * Loads the profile named by profileID, fills the labels, sets the action buttons from its
     * flags and collects the album. The body's "full_profile" object holds a "profile_details"
     * array and may hold an "album" array. Any getString on a missing key throws JSONException and
     * skips the rest of the parse. The code after the catch still saves the gallery, sets the
     * count and closes the dialog.
     */
    public void getProfile1(final String currentDate, final String currentTime) {
        final ProgressDialog pDialog = new ProgressDialog(ProfileFullViewActivity.this);
        pDialog.setMessage("Loading Please wait..");
        pDialog.setTitle("");
        pDialog.show();

        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.fullProfileUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("full_profileResponse", s);


                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.has("full_profile")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("full_profile");

                        if (jsonObject1.has("profile_details")) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("profile_details");

                            // Each entry becomes a new model appended to the list, and the field
                            // profilesModel points at each one in turn.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject details = jsonArray.getJSONObject(i);

                                // A new object per entry matters: the list keeps references, so
                                // reusing one model would make every element the same object.
                                profilesModel = new ProfilesModel();
                                System.out.println("bloodgroup" + details.getString("bloodgroup") + ",,," + details.getString("day_of_birth"));


                                profilesModel.setId(details.getString("id"));
                                profilesModel.setMatrimonyID(details.getString("profile_id"));
                                profilesModel.setName(details.getString("name"));
                                profilesModel.setAge(details.getString("age"));
                                profilesModel.setDob(details.getString("dob"));
                                profilesModel.setPrimaryMobile(details.getString("primary_mobile"));
                                profilesModel.setSecondaryMobile(details.getString("secondary_mobile"));
                                profilesModel.setEmail(details.getString("email"));
                                profilesModel.setPlaceOfBirth(details.getString("place_of_birth"));
                                profilesModel.setOrderOfBirth(details.getString("order_of_birth"));
                                profilesModel.setDayOfBirth(details.getString("day_of_birth"));
                                profilesModel.setBirthTime(details.getString("birth_time"));
                                profilesModel.setLanguages(details.getString("languages"));
                                profilesModel.setMaritalStatus(details.getString("marital_status"));
                                profilesModel.setHeight(details.getString("height"));
                                profilesModel.setWeight(details.getString("weight"));
                                profilesModel.setBloodGroup(details.getString("bloodgroup"));
                                profilesModel.setPhysicalStatus(details.getString("physical_status"));
                                profilesModel.setEducation(details.getString("education"));
                                profilesModel.setEducationDetail(details.getString("education_details"));
                                profilesModel.setOccupassion(details.getString("occupation"));
                                profilesModel.setCompany(details.getString("company"));
                                profilesModel.setEmployeeIn(details.getString("employee_in"));
                                profilesModel.setAnnualIncome(details.getString("annual_income"));
                                profilesModel.setHouseName(details.getString("house_name"));
                                profilesModel.setChevvaiDosham(details.getString("chevvai_dosham"));
                                profilesModel.setThisaiIruuppu(details.getString("thisai_irrupu"));
                                profilesModel.setStar(details.getString("star"));
                                profilesModel.setRasi(details.getString("rasi"));
                                profilesModel.setLagnam(details.getString("lagnam"));
                                profilesModel.setGothram(details.getString("gothram"));
                                profilesModel.setFatherName(details.getString("father_name"));
                                profilesModel.setFatherOccupation(details.getString("father_occupation"));
                                profilesModel.setMotherName(details.getString("mother_name"));
                                profilesModel.setMotherOccupation(details.getString("mother_occupation"));
                                profilesModel.setBrother(details.getString("brother"));
                                profilesModel.setBrothersMattied(details.getString("brother_married"));
                                profilesModel.setSister(details.getString("sister"));
                                profilesModel.setSisterMarried(details.getString("sister_married"));
                                profilesModel.setFamilyStatus(details.getString("family_status"));
                                profilesModel.setFamilyType(details.getString("family_type"));
                                profilesModel.setFamilyValue(details.getString("family_value"));
                                profilesModel.setDoorNo(details.getString("door_no"));
                                profilesModel.setStreet(details.getString("street"));
                                profilesModel.setCurrentCity(details.getString("current_city"));
                                profilesModel.setCurrentDistrict(details.getString("current_district"));
                                profilesModel.setPincode(details.getString("pincode"));
                                profilesModel.setLivingCountry(details.getString("living_country"));
                                profilesModel.setNativePlace(details.getString("native_place"));
                                profilesModel.setNativeDistrict(details.getString("native_district"));
                                profilesModel.setImage(details.getString("image"));
                                profilesModel.setHoroscope(details.getString("horoscope"));
                                profilesModel.setHoroscopeStatus(details.getString("horoscope_status"));
                                profilesModel.setIsShortlisted(details.getString("shortlist"));
                                profilesModel.setIsInterestSent(details.getString("interest"));
                                profilesModel.setCurrentCity(details.getString("current_city"));
                                profilesModel.setCurrentDistrict(details.getString("current_district"));
                                profilesModel.setPhotoVisible(details.getString("photo_visible"));
                                profilesModel.setPhotoRequestSent(details.getString("photo_request_sent"));
                                profilesModel.setPhotoRequestStatus(details.getString("photo_request_status"));
                                profilesModel.setContactVisible(details.getString("contact_visible"));
                                profilesModel.setContactRequestSent(details.getString("contact_request_sent"));
                                profilesModel.setContactRequestStatus(details.getString("contact_request_status"));
                                profilesModel.setCity(details.getString("current_city"));
                                profilesModel.setDistrict(details.getString("current_district"));

                                profilesModelList.add(profilesModel);
                            }
                            // The last received profile entry is the one shown
                            if (profilesModelList.size() > 0) {
                                profilesModel = profilesModelList.get(profilesModelList.size() - 1);

                                // The header shows the name and the id joined by " / ".
                                tv_profile_id.setText(profilesModel.getName() + " / " + profilesModel.getMatrimonyID());
                                tv_about.setText("About  " + profilesModel.getName());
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
                                tv_living_country.setText(profilesModel.getLivingCountry());
                                tv_city.setText(profilesModel.getCity());
                                tv_district.setText(profilesModel.getDistrict());
                                // The country line is a fixed string and does not depend on
                                // living_country, which is shown just above it.
                                tv_country.setText("India");
                                // The address is door number, street, current city, current
                                // district and pincode, joined with ", ".
                                tv_living_address.setText(profilesModel.getDoorNo() + ", " + profilesModel.getStreet() + ", " + profilesModel.getCurrentCity() + ", " + profilesModel.getCurrentDistrict() + ", " + profilesModel.getPincode());

                                // Picasso loads the image asynchronously into iv_profile and shows
                                // the load drawable until the image arrives.
                                Picasso.get().load(profilesModel.getImage())
                                        .placeholder(R.drawable.load)
                                        .into(iv_profile);

                                isShortListed = profilesModel.getIsShortlisted();
                                isInteretSent = profilesModel.getIsInterestSent();

                                // When contact_visible is "no", the label depends on the request.
                                // With no request sent it reads "Request Contact". A sent request
                                // with status "no" reads "Request Sent", and any other status
                                // reads "Contact". When visible, the layout's own label stays. The
                                // gray states tint index 1 of getCompoundDrawables, the top
                                // drawable, so the contact label needs one.
                                if (profilesModel.getContactVisible().equals("no")) {

                                    if (profilesModel.getContactRequestSent().equals("no")) {
                                        tv_view_contact.setText("Request Contact");
                                        tv_view_contact.setTextColor(getResources().getColor(R.color.grayColor));
                                        tv_view_contact.getCompoundDrawables()[1].setTint(getResources().getColor(R.color.grayColor));
                                    } else {
                                        if (profilesModel.getContactRequestStatus().equals("no")) {
                                            tv_view_contact.setText("Request Sent");
                                            tv_view_contact.setTextColor(getResources().getColor(R.color.grayColor));
                                            tv_view_contact.getCompoundDrawables()[1].setTint(getResources().getColor(R.color.grayColor));
                                        } else {
                                            tv_view_contact.setText("Contact");
                                        }
                                    }
                                }
                                // Both action buttons have two looks. A flag of "yes" gives a gray
                                // background with black text and icon; any other value gives green
                                // with white. Index 0 of getCompoundDrawables is the left
                                // drawable, which these labels must have. The texts set here are
                                // the exact strings the click handlers compare.
                                if (isShortListed.equals("yes")) {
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
                        // A new holder is made whenever the album key is present. Images are
                        // appended to profileGallery, which keeps entries from earlier responses.
                        if (jsonObject1.has("album")) {
                            profilesModel1 = new ProfilesModel();

                            JSONArray jsonArray = jsonObject1.getJSONArray("album");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject details = jsonArray.getJSONObject(i);
                                GalleryImages galleryImages = new GalleryImages();
                                galleryImages.setImage(details.getString("image"));
                                profileGallery.add(galleryImages);

                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded. The gallery is saved as Gson JSON under
                // the album preference key, and the holder passed to the gallery screen gets the
                // same list. For example, three album entries give a count label of 3.
                String json = new Gson().toJson(profileGallery);
                editor.putString(StringConstants.prefProfilesAlbumList, json);
                editor.commit();
                editor.apply();
                tv_album_count.setText(String.valueOf(profileGallery.size()));
                profilesModel1.setGalleryImages(profileGallery);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout repeats the whole request with the original screen-start timestamp,
                // and the new call shows its own progress dialog.
                pDialog.dismiss();
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    getProfile1(currentDate, currentTime);
                }
            }
        }) {

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputLoginUserId, userid);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputProfileID, profileID);
                // Date and time go as two separate fields here, unlike the single reg_datetime
                // sent by the request endpoints.
                params.put(StringConstants.inputRegDate, currentDate);
                params.put(StringConstants.inputRegTime, currentTime);
                System.out.println("bloodgroup" + userid + ",,," + profileID + "," + currentDate + "," + currentTime);

                params.put("sslkey", key);


                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * Sends a contact request for the partner id. On "success" the passed label turns to the gray
     * "Request Sent" state, the same state getProfile1 shows for a pending request. The model
     * travels only into the timeout retry.
     */
    public void requestContact(String id, String currentDate, String currentTime, TextView textView, final ProfilesModel model) {
        ProgressDialog pDialog = new ProgressDialog(ProfileFullViewActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.requestContactUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.has("response")) {
                        String message = jsonObject.getString("response");

                        if (message.equals("success")) {
                            textView.setText("Request Sent");
                            textView.setTextColor(getResources().getColor(R.color.grayColor));
                            // Index 1 is the top drawable of the label, which must be present for
                            // this tint call.
                            textView.getCompoundDrawables()[1].setTint(getResources().getColor(R.color.grayColor));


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
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    requestContact(id, currentDate, currentTime, textView, model);
                }

            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputUserId, loginProfileID);
                params.put(StringConstants.inputPartnerID, id);
                params.put(StringConstants.inputPassword, password);
                params.put("sslkey", key);
                params.put("reg_datetime", currentDate + " " + currentTime);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }


    /**
     * Click handler for the back control; it goes through onBackPressed so that any handling there
     * applies.
     */
    public void onBackclicked(View view) {

        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Click handler that picks the contact path from the current profile's flags. If
     * contact_visible is "yes", or a request was sent and its status is "yes", ViewContactActivity
     * opens and this screen finishes. If no request was sent, a dialog offers to send one. A sent
     * request with any other status does nothing.
     */
    public void viewContact(View view) {
        // The timestamp is taken at the tap and reused if the user confirms the dialog later.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
        if (profilesModel.getContactVisible().equals("yes")) {

            Intent intent = new Intent(getApplicationContext(), ViewContactActivity.class);
            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
            intent.putExtra("ScreenName", "");
            startActivity(intent);
            finish();


        } else {
            if (profilesModel.getContactRequestSent().equals("no")) {
                Dialog dialog = new Dialog(ProfileFullViewActivity.this, R.style.Theme_Dialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setContentView(R.layout.layout_contact_request_dialog);

                TextView tv_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
                TextView tv_yes = (TextView) dialog.findViewById(R.id.text_yes);
                TextView tv_no = (TextView) dialog.findViewById(R.id.text_no);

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
                tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Passes tv_view_contact so that a successful response updates this
                        // screen's contact label.
                        requestContact(profilesModel.getMatrimonyID(), currentDate, currentTime, tv_view_contact, profilesModel);
                    }
                });
                dialog.show();
            } else {
                if (profilesModel.getContactRequestStatus().equals("yes")) {
                    Intent intent = new Intent(getApplicationContext(), ViewContactActivity.class);
                    intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                    intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                    intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                    intent.putExtra("ScreenName", "");
                    startActivity(intent);
                    finish();
                }
            }
        }

    }

    /**
     * Opens the horoscope screen for the current profile with no server check and finishes this
     * activity, so Back does not return here.
     */
    public void viewHoroscope(View view) {
        Intent intent = new Intent(getApplicationContext(), ViewHoroscopeActivity.class);
        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
        intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
        intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
        intent.putExtra("ScreenName", "");
        startActivity(intent);
        finish();

    }

    /**
     * Asks the server whether the viewer may see this profile's contact. A message_code of "1"
     * inside the nested "response" object opens the contact screen through
     * showContactDetailsDialog. Any other code only closes the progress dialog.
     */
    public void viewContact1(String matrimonyID, String currentDate, String currentTime) {
        ProgressDialog pDialog = new ProgressDialog(ProfileFullViewActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.contactsCountUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject jsonObject = jsonObject1.getJSONObject("response");
                    if (jsonObject.has("message_code")) {
                        String message = jsonObject.getString("message_code");

                        if (message.equals("1")) {
                            showContactDetailsDialog();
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
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    viewContact1(matrimonyID, currentDate, currentTime);
                }
            }
        }) {

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputUserId, userid);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPartnerID, matrimonyID);
                params.put(StringConstants.inputViewDate, currentDate);

                params.put(StringConstants.inputRegDate, currentDate);
                params.put(StringConstants.inputRegTime, currentTime);
                params.put("sslkey", key);


                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * Writes the bitmap as PNG into the app's private files directory under imageName, replacing
     * any file of that name. Android ignores the quality argument for lossless PNG. Any exception
     * is logged and swallowed.
     */
    public void saveImage(Context context, Bitmap b, String imageName) {
        FileOutputStream foStream;
        try {
            foStream = context.openFileOutput(imageName, Context.MODE_PRIVATE);
            b.compress(Bitmap.CompressFormat.PNG, 100, foStream);
            foStream.close();
        } catch (Exception e) {
            Log.d("saveImage", "Exception 2, Something went wrong!");
            e.printStackTrace();
        }
    }


    /**
     * Horoscope counterpart of viewContact1. Code "1" in the nested "response" object starts
     * ViewHoroscopeActivity for the current profile, and unlike viewHoroscope this screen stays
     * open underneath.
     */
    public void viewHoroscope1(String matrimonyID, String currentDate, String currentTime) {
        ProgressDialog pDialog = new ProgressDialog(ProfileFullViewActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.horoscopeCountUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);

                    JSONObject jsonObject = jsonObject1.getJSONObject("response");

                    if (jsonObject.has("message_code")) {
                        String message = jsonObject.getString("message_code");

                        if (message.equals("1")) {
                            Intent intent = new Intent(getApplicationContext(), ViewHoroscopeActivity.class);
                            intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
                            intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
                            intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
                            intent.putExtra("ScreenName", "");
                            startActivity(intent);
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
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    viewHoroscope1(matrimonyID, currentDate, currentTime);
                }
            }
        }) {

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputUserId, userid);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPartnerID, matrimonyID);
                params.put(StringConstants.inputViewDate, currentDate);

                params.put(StringConstants.inputRegDate, currentDate);
                params.put(StringConstants.inputRegTime, currentTime);
                params.put("sslkey", key);


                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * Starts ViewContactActivity with the current profile's id and flags; this screen stays open.
     */
    public void showContactDetailsDialog() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, ViewContactActivity.class);
        intent.putExtra("ProfileId", profilesModel.getMatrimonyID());
        intent.putExtra("IsShortListed", profilesModel.getIsShortlisted());
        intent.putExtra("IsinterestSent", profilesModel.getIsInterestSent());
        intent.putExtra("ScreenName", "");
        startActivity(intent);
    }

    /**
     * Shows the report dialog with four reasons in one radio group. The chosen button's label is
     * what submitIncorrect sends as the type.
     */
    public void reportIncorrect(View view) {

        Dialog dialog = new Dialog(ProfileFullViewActivity.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(R.layout.layout_report_incorrect_dialog);
        s_incorrext = "";

        TextView tv_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
        RadioButton r_profile_inccorrect = (RadioButton) dialog.findViewById(R.id.radio_profile_incorrect);
        RadioButton r_contact_no_not_working = (RadioButton) dialog.findViewById(R.id.radio_contact_no_not_working);
        RadioButton r_wrong_horoscope = (RadioButton) dialog.findViewById(R.id.radio_wrong_horoscope);
        RadioButton r_married_profile = (RadioButton) dialog.findViewById(R.id.radio_married_profile);
        RadioGroup radioGroup = dialog.findViewById(R.id.rg_report);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                RadioButton radioButton;
                // The selected button is found by the checked id inside the group, and its trimmed
                // label becomes the report reason.
                radioButton = (RadioButton) radioGroup.findViewById(i);
                s_incorrext = radioButton.getText().toString().trim();

            }
        });
        TextView tv_submit = (TextView) dialog.findViewById(R.id.text_submit);
        TextView tv_message = (TextView) dialog.findViewById(R.id.text_notification_message);

        // Makes links inside the notification message respond to taps.
        tv_message.setMovementMethod(LinkMovementMethod.getInstance());

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // s_incorrext is reset each time this dialog opens, so only a choice made in this
                // opening passes this check and is submitted.
                if (!s_incorrext.isEmpty()) {
                    dialog.dismiss();

                    submitIncorrect(s_incorrext);
                } else {
                    showAlertDialog1("Please select report incorrect");
                }
            }
        });


        dialog.show();
    }

    /**
     * Posts the chosen reason for the current profile. "success" shows a notice. Any other
     * "response" value clears every stored preference, including the login values, and opens
     * LoginActivity. The progress dialog cannot be cancelled, so it stays until the request
     * returns. Errors close it without a retry.
     */
    public void submitIncorrect(String type) {
        final ProgressDialog pDialog = new ProgressDialog(ProfileFullViewActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setCancelable(false);
        pDialog.setTitle("");
        pDialog.show();
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String currentTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.reportIncorrectUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    // The body is trimmed first, so surrounding whitespace in the reply still
                    // parses.
                    JSONObject jsonObject = new JSONObject(response.trim());
                    if (jsonObject.has("response")) {
                        String message = jsonObject.getString("response");

                        if (message.equals("success")) {
                            showAlertDialog1("Successfully sent");
                        } else {
                            editor.clear();
                            editor.apply();
                            editor.commit();
                            Intent intent1 = new Intent(ProfileFullViewActivity.this, LoginActivity.class);
                            startActivity(intent1);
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

                StringConstants.ErrorMessage(error);

            }
        }) {

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("reg_datetime", currentDate + " " + currentTime);
                params.put("user_id", loginProfileID);
                // The partner id is read from profilesModel when Volley builds the body, not when
                // the report is confirmed.
                params.put("partner_id", profilesModel.getMatrimonyID());
                params.put("type", type);
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    public void personalDetails(View view) {
    }

    public void familyDetails(View view) {
    }


    /**
     * Shows the horoscope image of the last parsed profile in a zoomable view and offers a
     * download. The URL comes from the last list entry and stays empty when no profile has been
     * parsed.
     */
    private void showBigimgeDialog() {
        final Dialog dialog = new Dialog(ProfileFullViewActivity.this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.layout_big_imageview);

        TouchImageView image_big = (TouchImageView) dialog.findViewById(R.id.image_big);
        TextView tv_cancel = dialog.findViewById(R.id.text_cancel);
        TextView tv_dowload = dialog.findViewById(R.id.text_download_horoscope);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        String imageURL = "";
        if (profilesModelList.size() > 0) {
            profilesModel = profilesModelList.get(profilesModelList.size() - 1);
            imageURL = profilesModel.getHoroscope();
        }


        Picasso.get().load(imageURL)
                .placeholder(R.drawable.load)
                .into(image_big);
        // Saved in the field so that onRequestPermissionsResult can download the same image after
        // a grant.
        finalUrl = imageURL;
        tv_dowload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!finalUrl.isEmpty()) {
                    // Downloads only when storage write permission is held. Otherwise it asks for
                    // permission, and the download starts in onRequestPermissionsResult if the
                    // user allows it.
                    boolean result = checkPermission();

                    if (result) {
                        ImageLoader.imageDownload(ProfileFullViewActivity.this, finalUrl, profilesModel.getName(), profilesModel.getMatrimonyID());
                        Toast.makeText(getApplicationContext(), "Downloaded successfully", Toast.LENGTH_SHORT).show();

                    } else {
                        requestPermission();

                    }

                }
            }
        });
        dialog.show();
    }

    /**
     * Asks only while the permission is still missing, tagging the request with
     * REQUEST_CODE_ASK_PERMISSIONS.
     */
    private void requestPermission() {

        if (ContextCompat.checkSelfPermission(ProfileFullViewActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {


            ActivityCompat.requestPermissions(ProfileFullViewActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);

        }
    }

    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(ProfileFullViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Any other request code goes to the superclass. An empty result array, which Android returns
     * when the request is interrupted, is treated like a denial and only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
                    // Resumes the download with finalUrl and the current profile's name and id,
                    // the same arguments the download button uses.
                    ImageLoader.imageDownload(ProfileFullViewActivity.this, finalUrl, profilesModel.getName(), profilesModel.getMatrimonyID());
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * One-button notice that dismisses on tap.
     */
    public void showAlertDialog3(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProfileFullViewActivity.this);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }


    /**
     * Removes the partner from the viewer's shortlist, sending model.getMatrimonyID() as the
     * partner. The first argument, filled by showAlertDialog2 with the shortlist id, only goes
     * into the timeout retry. Success resets the model flag to "no" and restores the green
     * "Shortlist" button. The label changed is the tv_shortlist field, the same view the caller
     * passes.
     */
    public void removeShortlist1(String matrimonyID, TextView textView, final ProfilesModel model) {
        ProgressDialog pDialog = new ProgressDialog(ProfileFullViewActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.removeShortlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Unlike shortList1, success here is a top-level key, "Shortlisted Profile"
                    // with the value "Shortlist Removed", not a nested message code.
                    if (jsonObject.has("Shortlisted Profile")) {
                        String message = jsonObject.getString("Shortlisted Profile");

                        if (message.equals("Shortlist Removed")) {
                            model.setIsShortlisted("no");

                            tv_shortlist.getCompoundDrawables()[0].setTint(getResources().getColor(R.color.white));
                            layoutShortlist.setBackground(getResources().getDrawable(R.drawable.rectangle_edittext_color_green));
                            tv_shortlist.setTextColor(getResources().getColor(R.color.white));
                            tv_shortlist.setText("Shortlist");
                        }
                    }
                    // The dialog is closed inside the try, and the catch closes it as well, so a
                    // malformed body does not leave it on screen.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    removeShortlist1(matrimonyID, textView, model);
                }
            }
        }) {

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputUserId, loginProfileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPartnerID, model.getMatrimonyID());
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }


    /**
     * Adds the partner to the shortlist. message_code "1" in the nested "response" object sets the
     * model flag to "yes", shows the gray "Shortlisted" look and a toast. Other codes only close
     * the dialog, leaving "Shortlist" so that another tap tries again.
     */
    public void shortList1(String partnerID, String currentDate, String currentTime, TextView textView, final ProfilesModel model) {
        ProgressDialog pDialog = new ProgressDialog(ProfileFullViewActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.shortListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject jsonObject = jsonObject1.getJSONObject("response");

                    if (jsonObject.has("message_code")) {
                        String message = jsonObject.getString("message_code");

                        if (message.equals("1")) {
                            model.setIsShortlisted("yes");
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
                    pDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    shortList1(partnerID, currentDate, currentTime, textView, model);
                }
            }
        }) {

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The add request sends userid as the user, while both removal requests send
                // loginProfileID.
                params.put(StringConstants.inputUserId, userid);
                params.put(StringConstants.inputPartnerID, partnerID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputViewDate, currentDate);
                params.put(StringConstants.inputRegDate, currentDate);
                params.put(StringConstants.inputRegTime, currentTime);
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * Sends the chosen interest message to the partner. On message_code "1" the model flag becomes
     * "yes" and the button turns gray with "Interest Sent", which the interest handler then treats
     * as already sent.
     */
    public void sendInterest1(String message, String partnerID, final String currentDate, String currentTime, TextView textView, final ProfilesModel model) {
        ProgressDialog pDialog = new ProgressDialog(ProfileFullViewActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.sendInterestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONObject jsonObject = jsonObject1.getJSONObject("response");

                    if (jsonObject.has("message_code")) {
                        String msgCode = jsonObject.getString("message_code");

                        if (msgCode.equals("1")) {
                            Toast.makeText(getApplicationContext(), "Your interest sent successfully", Toast.LENGTH_SHORT).show();
                            model.setIsInterestSent("yes");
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
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    // The retry resends the same message and the original timestamps, and shows a
                    // new progress dialog.
                    sendInterest1(message, partnerID, currentDate, currentTime, textView, model);
                }
            }
        }) {

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputUserId, userid);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputInterest, message);
                params.put(StringConstants.inputPartnerID, partnerID);
                params.put(StringConstants.inputViewDate, currentDate);
                params.put(StringConstants.inputRegDate, currentDate);
                params.put(StringConstants.inputRegTime, currentTime);
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }

    /**
     * Removes a sent interest, following the same pattern as removeShortlist1. The partner comes
     * from the model, and the first argument, the interest id, only goes into the retry. Success
     * is "Interest Profile" equal to "Interest Removed", which sets the flag to "no" and restores
     * the green "Send Interest" button.
     */
    public void removeInterest1(String matrimonyID, TextView textView, final ProfilesModel model) {
        ProgressDialog pDialog = new ProgressDialog(ProfileFullViewActivity.this);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(ProfileFullViewActivity.this).getRequestQueue();
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, baseUrl + StringConstants.removeInterest, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("Interest Profile")) {
                        String message = jsonObject.getString("Interest Profile");

                        if (message.equals("Interest Removed")) {
                            model.setIsInterestSent("no");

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
                    pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                String errorMessage = StringConstants.ErrorMessage(error);
                if (errorMessage.equals("Connection TimeOut! Please check your internet connection.")) {
                    removeInterest1(matrimonyID, textView, model);
                }
            }
        }) {

            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputUserId, loginProfileID);
                params.put(StringConstants.inputPassword, password);
                params.put(StringConstants.inputPartnerID, model.getMatrimonyID());
                params.put("sslkey", key);
                return params;
            }
        };
        requestQueue.add(stringRequest);

    }
}
