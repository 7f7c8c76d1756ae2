/*
 * Shows the member's matched profiles as a full-screen story sequence, one profile card at a time
 * on a timed progress bar. The static open method fetches the first page of matched profiles,
 * saves them through MyPreferences, and only then starts this activity. onCreate reads that saved
 * list back, and the StoriesProgressView callbacks move the shared counter through it. Each step
 * redraws the card through loadStory. The next button opens the full profile for paid members and
 * offers a membership upgrade to everyone else. A screen wake lock is acquired on create and
 * resume and released on pause and destroy.
 */
package com.rensadex.kskmatrimony;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.rensadex.kskmatrimony.services.VolleySingleton;
import com.rensadex.kskmatrimony.model.MyItem;
import com.rensadex.kskmatrimony.services.MyPreferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.shts.android.storiesprogressview.StoriesProgressView;

/**
 * Implementing StoriesProgressView.StoriesListener lets the progress bar drive navigation through
 * onNext, onPrev and onComplete.
 */
public class Stories extends AppCompatActivity implements StoriesProgressView.StoriesListener {

    /**
     * Time of the last touch-down on the reverse or skip area, in milliseconds; onTouchListener
     * measures the hold length from it.
     */
    long pressTime = 0L;
    /**
     * Hold length in milliseconds. A press longer than this counts as a pause-and-hold, not a tap.
     */
    long limit = 500L;
    String key = "";
    int arrayListLength;
    List<MyItem> resources;
    private StoriesProgressView storiesProgressView;
    private ImageView image;
    private Button memberid, text_marial;
    private TextView nextButton, name, age_weight, star_education, location;
    private Timer myTimer;

    /**
     * Index in resources of the profile on screen. onNext and onPrev keep it in step with the
     * progress bar's current segment.
     */
    private int counter = 0;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * These are a snapshot taken in onCreate, so a payment made while this screen is open is not
     * seen until the activity is created again.
     */
    String userid, profileID, password,paymentStatus;

    /**
     * Null whenever no lock is held: releaseWakeLock clears it, and onResume uses that to decide
     * whether to acquire again.
     */
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_stories);

        // The lock is held while the activity is in the foreground and is released in onPause.
        acquireWakeLock();

        // Same preference file that Stories.open and the rest of the app use, so the values
        // written at login are visible here.
        preferences = this.getSharedPreferences(
                StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        userid = preferences.getString(StringConstants.prefUserID, "0");
        profileID = preferences.getString(StringConstants.prefUserProfileID, "0");
        password = preferences.getString(StringConstants.prefUserPassword, "0");
        key = preferences.getString(StringConstants.prefKey, "");
        // A missing payment status defaults to "no", so the next button shows the upgrade dialog.
        paymentStatus = preferences.getString(StringConstants.prefPaymentStatus, "no");

        storiesProgressView = findViewById(R.id.stories);
        image = findViewById(R.id.image);
        memberid = findViewById(R.id.text_id);
        text_marial = findViewById(R.id.text_marial);
        name = findViewById(R.id.text_name);
        age_weight = findViewById(R.id.age_weight);
        star_education = findViewById(R.id.star_education);
        location = findViewById(R.id.location);
        nextButton = findViewById(R.id.nextButton);

        // Reads the list that open saved just before starting this activity. open starts the
        // screen only when that list is not empty, and the code below reads index 0 straight away.
        resources = MyPreferences.getListFromSharedPreferences(this);
        for (MyItem item : resources) {
            Log.d("MyItem", item.getItemName());
            Log.d("MyItem", item.getMemberid());
        }
        // One progress segment per profile, each lasting 5000 ms. With 4 profiles the whole run
        // takes about 20 seconds before onComplete fires.
        storiesProgressView.setStoriesCount(resources.size());
        System.out.println(resources.size()+"resources.size()");
        storiesProgressView.setStoryDuration(5000L);
        storiesProgressView.setStoriesListener(this);
        storiesProgressView.setStoriesListener(this);
        storiesProgressView.startStories();

        // Fills the card for counter 0 directly. loadStory is only reached from onNext and onPrev,
        // after the bar has started.
        Picasso.get()
                .load(Uri.parse((resources.get(counter).getImage())))
                .into(image);
        memberid.setText(resources.get(counter).getMemberid());

        text_marial.setText(resources.get(counter).getMarialstatus());
        // Renders as the name followed by the member id in brackets, e.g. "Name (ID)".
        name.setText(resources.get(counter).getItemName() + " " + "(" + resources.get(counter).getMemberid() + ")");
        // Joins marital status, age, height and weight with " , ". loadStory uses "," without
        // spaces for the same line.
        age_weight.setText(resources.get(counter).getMarialstatus() + " , " + resources.get(counter).getAge() + " , " + resources.get(counter).getHeight() + " , " + resources.get(counter).getWeight());
        star_education.setText(resources.get(counter).getStar() + " , " + resources.get(counter).getEducation());
        location.setText(resources.get(counter).getOccupation() + " , " + resources.get(counter).getDistrict());

        // bind reverse view
        View reverse = findViewById(R.id.reverse);
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storiesProgressView.reverse();
            }
        });
        // The touch listener runs before the click. Its return value on finger-up decides whether
        // this click (reverse) still fires.
        reverse.setOnTouchListener(onTouchListener);

        // bind skip view
        View skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                storiesProgressView.skip();
            }
        });
        // Same arrangement for skip: a short tap skips, while a long hold only pauses and resumes.
        skip.setOnTouchListener(onTouchListener);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the exact string "yes". Any other stored value, including the "no"
                // default, leads to the upgrade dialog.
                if (paymentStatus.equals("yes")) {
                    // Opens the item currently on screen.
                    loadStoryintent(counter);
                } else {
                    showAlertDialog("Please upgrade your membership");
                }

            }
        });
    }

    @Override
    public void onNext() {
        // Stops at the last index. With 3 profiles, counter goes 0→1→2 and then stays at 2;
        // reaching the end is left to onComplete.
        if (counter < resources.size() - 1) {
            loadStory(++counter);
        }

    }

    @Override
    public void onPrev() {
        // Already on the first profile, so there is nothing to go back to. With counter 0 the
        // check is -1 < 0 and the method returns.
        if ((counter - 1) < 0) return;

        loadStory(--counter);
    }

    @Override
    public void onComplete() {

        // After the last segment ends, the user is sent to the home page and this screen is
        // finished, so back does not return to it.
        Intent intent = new Intent(Stories.this, HomePageActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the return after onPause released and cleared the lock. On the first resume after
        // onCreate the lock is still set, so it is not acquired twice.
        if (wakeLock == null) {
            acquireWakeLock();
        }
    }

    @Override
    protected void onPause() {
        // Releasing before super.onPause keeps the screen from staying forced on once the activity
        // leaves the foreground.
        releaseWakeLock();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the progress bar's timers before the activity goes away, so no further onNext or
        // onComplete callbacks reach it.
        storiesProgressView.destroy();
        releaseWakeLock();
        super.onDestroy();
    }

    /**
     * on touch listener for previous/next touch
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Holding a finger on either side pauses the current segment; lifting it resumes the
            // segment.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    // Returning false on down leaves the gesture open, so the view can still
                    // report a click on release.
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesProgressView.resume();
                    // Consumes the release only for long holds, which suppresses the click. A 200
                    // ms tap gives 500 < 200 = false, so the click fires and skips or reverses; a
                    // 700 ms hold gives true, so the story only pauses and resumes.
                    return limit < now - pressTime;
            }
            return false;
        }
    };

    private void loadStory(int index) {
        // The image and id come from index, while the text fields read counter. The callers pass
        // ++counter or --counter, so both refer to the same profile.
        MyItem Item = resources.get(index);

        Picasso.get()
                .load(Uri.parse((Item.getImage())))
                .into(image);
        memberid.setText(Item.getMemberid());

        System.out.println("story.getItemName()"+  Item.getItemName() );

        text_marial.setText(resources.get(counter).getMarialstatus());
        name.setText(resources.get(counter).getItemName() + " " + "(" + resources.get(counter).getMemberid() + ")");
        // Same four fields as in onCreate, joined with "," only.
        age_weight.setText(resources.get(counter).getMarialstatus() + "," + resources.get(counter).getAge() + "," + resources.get(counter).getHeight() + "," + resources.get(counter).getWeight());
        star_education.setText(resources.get(counter).getStar() + "," + resources.get(counter).getEducation());
        location.setText(resources.get(counter).getOccupation() + "," + resources.get(counter).getDistrict());

    }

    private void loadStoryintent(int index) {
        // Redraws the card for the given profile the same way as loadStory, then hands its id and
        // flags to the full profile screen.
        MyItem Item = resources.get(index);

        Picasso.get()
                .load(Uri.parse((Item.getImage())))
                .into(image);
        memberid.setText(Item.getMemberid());

        System.out.println("story.getItemName()"+  Item.getItemName() );

        text_marial.setText(resources.get(counter).getMarialstatus());
        name.setText(resources.get(counter).getItemName() + " " + "(" + resources.get(counter).getMemberid() + ")");
        age_weight.setText(resources.get(counter).getMarialstatus() + "," + resources.get(counter).getAge() + "," + resources.get(counter).getHeight() + "," + resources.get(counter).getWeight());
        star_education.setText(resources.get(counter).getStar() + "," + resources.get(counter).getEducation());
        location.setText(resources.get(counter).getOccupation() + "," + resources.get(counter).getDistrict());

        Intent intent = new Intent(getApplicationContext(), ProfileFullViewActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is built on the application context,
        // not on this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ProfileId", Item.getMemberid());
        // The shortlist and interest strings from the feed are passed on as received, so the
        // profile screen can show their current state.
        intent.putExtra("IsShortListed", Item.getShortlist());
        intent.putExtra("IsinterestSent", Item.getInterest());
        intent.putExtra("ScreenName", "Home");
        startActivity(intent);

    }
    /**
     * The positive button leads to MembershipActivity; Cancel just closes the dialog and leaves
     * the stories running behind it.
     */
    public void showAlertDialog(String message){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Stories.this);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("ok",
                (arg0, arg1) -> {
                    Intent intent = new Intent(getApplicationContext(), MembershipActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
        alertDialogBuilder.setNegativeButton("Cancel",
                (dialog, which) -> dialog.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    /**
     * Opens the stories from the home screen: fetches the member's matched profiles (the first
     * page), saves them through MyPreferences for this screen to show, then starts it.
     */
    public static void open(final Activity activity) {
        // The credentials and base address are read again inside getParams and the URL build, at
        // the time the request runs.
        final SharedPreferences preferences = activity.getSharedPreferences(StringConstants.prefMySharedPreference, Context.MODE_PRIVATE);
        final ProgressDialog pDialog = new ProgressDialog(activity);
        pDialog.setMessage("Loading..");
        pDialog.setTitle("");
        // The dialog is dismissed either in onResponse or by the errorShown listener, so every
        // outcome closes it.
        pDialog.show();
        RequestQueue requestQueue = VolleySingleton.getInstance(activity).getRequestQueue();
        // Clearing the shared Volley cache before the POST means the response is always fetched
        // from the server, not replayed.
        requestQueue.getCache().clear();
        // The base address is the preference stored under the key mainUrl, with the
        // matched-profiles path appended. If that preference is missing, the base becomes "0".
        StringRequest request = new StringRequest(Request.Method.POST, preferences.getString(StringConstants.mainUrl, "0") + StringConstants.matchedProfilesUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                List<MyItem> items = new ArrayList<>();
                try {
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    // A result without a "Matched Profile" array is treated as zero profiles and
                    // reaches the "No profiles to show" toast.
                    JSONArray profiles = result.has("Matched Profile") ? result.getJSONArray("Matched Profile") : new JSONArray();
                    for (int i = 0; i < profiles.length(); i++) {
                        JSONObject o = profiles.getJSONObject(i);
                        // getString throws JSONException if any one of these keys is absent, which
                        // ends the loop at that profile.
                        items.add(new MyItem(o.getString("name"), o.getString("image"), o.getString("profile_id"),
                                o.getString("marital_status"), o.getString("age"), o.getString("height"), o.getString("weight"),
                                o.getString("star"), o.getString("district"), o.getString("education"), o.getString("occupation"),
                                o.getString("shortlist"), o.getString("interest")));
                    }
                } catch (JSONException e) {
                    // Profiles parsed before the exception stay in items. A failure on the third
                    // profile still shows the first two.
                    e.printStackTrace();
                }
                // An empty list is never saved or opened, which keeps the index-0 reads in
                // onCreate in range.
                if (items.isEmpty()) {
                    Toast.makeText(activity.getApplicationContext(), "No profiles to show", Toast.LENGTH_SHORT).show();
                } else {
                    // Saving must come first: the new activity loads this list in its onCreate.
                    MyPreferences.saveListToSharedPreferences(activity, items);
                    activity.startActivity(new Intent(activity, Stories.class));
                }
            }
        }, StringConstants.errorShown(activity.getApplicationContext(), pDialog)) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringConstants.inputLoginUserId, preferences.getString(StringConstants.prefUserID, "0"));
                params.put(StringConstants.inputProfileID, preferences.getString(StringConstants.prefUserProfileID, "0"));
                params.put(StringConstants.inputPassword, preferences.getString(StringConstants.prefUserPassword, "0"));
                // Asks only for page "1", so the stories show just the first page of matches.
                params.put(StringConstants.inputPagination, "1");
                // The stored key is sent under the "sslkey" parameter name; it is empty when no
                // key has been stored.
                params.put("sslkey", preferences.getString(StringConstants.prefKey, ""));
                return params;
            }
        };
        requestQueue.add(request);
    }

    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps the screen on at full brightness and
        // turns it on if it was off. Each call creates a new lock object and stores it in
        // wakeLock.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "YourTag:WakeLock");

        if (wakeLock != null && !wakeLock.isHeld()) {
            // Acquired without a timeout, so it stays held until releaseWakeLock runs from onPause
            // or onDestroy.
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // Clearing the field only after a real release lets onResume tell that a new lock is
        // needed.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
