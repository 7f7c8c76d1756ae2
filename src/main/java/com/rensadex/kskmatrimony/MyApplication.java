package com.rensadex.kskmatrimony;

import android.app.Application;

import androidx.fragment.app.FragmentManager;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The home tabs refresh by a detach and attach in one transaction: only the former state manager rebuilds
        // the view then. It is chosen here, before any FragmentManager exists.
        FragmentManager.enableNewStateManager(false);
    }
}
