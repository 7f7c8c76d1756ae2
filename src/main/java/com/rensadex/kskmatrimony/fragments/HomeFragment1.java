package com.rensadex.kskmatrimony.fragments;

import android.content.Context;

public class HomeFragment1 {
    public static void loadPopupFromServer(Context context) {
    }
}
