/*
 * Holds, in private SharedPreferences, the day popups were last loaded and the list position of
 * the next popup to show. Writes use apply, so they are saved asynchronously. A missing index
 * reads as 0.
 */
package com.rensadex.kskmatrimony.Heper;

import android.content.Context;
import android.content.SharedPreferences;

public class PopupPrefs {

    private static final String PREF_NAME = "popup_pref";
    private static final String LAST_DATE = "last_date";
    private static final String POPUP_INDEX = "popup_index"; // index of the next popup to show

    private SharedPreferences pref;

    public PopupPrefs(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getLastDate() {
        return pref.getString(LAST_DATE, "");
    }

    public void setLastDate(String date) {
        pref.edit().putString(LAST_DATE, date).apply();
    }

    public int getPopupIndex() {
        return pref.getInt(POPUP_INDEX, 0); // default 0
    }

    public void setPopupIndex(int index) {
        pref.edit().putInt(POPUP_INDEX, index).apply();
    }
}
