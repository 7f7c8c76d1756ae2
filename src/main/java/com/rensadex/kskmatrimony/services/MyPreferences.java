/*
 * Persists two lists as JSON strings in SharedPreferences through Gson: plain strings in one
 * preferences file and MyItem objects in another, so the two never overwrite each other. Each save
 * replaces the whole stored list.
 */
package com.rensadex.kskmatrimony.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensadex.kskmatrimony.model.MyItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyPreferences {
    private static final String PREF_NAME = "my_preferences";
    private static final String KEY_ARRAY_LIST = "key_array_list";

    private static final String PREF_KEY = "my_list_key";

    public static void saveArrayList(Context context, List<String> arrayList) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        editor.putString(KEY_ARRAY_LIST, json);
        // apply writes to disk in the background but updates memory at once, so a read right after
        // this sees the new list.
        editor.apply();
    }

    public static List<String> getArrayList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_ARRAY_LIST, null);
        Gson gson = new Gson();
        // The TypeToken keeps the element type that erasure would drop, so Gson builds a list of
        // strings.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        // When nothing has been saved, json is null and Gson returns null. Callers must check for
        // null here, unlike with the MyItem reader.
        return gson.fromJson(json, type);
    }

    public static void saveListToSharedPreferences(Context context, List<MyItem> myList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        String json = gson.toJson(myList);

        editor.putString(PREF_KEY, json);
        editor.apply();
    }

    public static List<MyItem> getListFromSharedPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(PREF_KEY, null);

        if (json != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<MyItem>>() {}.getType();
            return gson.fromJson(json, type);
        } else {
            // When nothing has been saved, this returns a new empty list rather than null.
            return new ArrayList<>();
        }
    }
}
