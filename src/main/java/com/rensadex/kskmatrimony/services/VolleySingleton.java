/*
 * Lazily builds one Volley request queue on the first call and hands back that same holder
 * afterwards, so every request in the app shares one queue.
 */
package com.rensadex.kskmatrimony.services;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app.
 */
public class VolleySingleton {
    private static VolleySingleton instance;
    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // Taking the application context keeps the long-lived queue from holding on to whichever
        // activity happened to ask first.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        // The method is synchronized, so two first calls cannot build two queues; any context
        // passed after the first call is ignored.
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
