package com.rensadex.kskmatrimony;

import android.content.Context;

public class ImageLoader {
    public static void imageDownload(Context context, String url, String name, String matrimonyID) {
    }
}
