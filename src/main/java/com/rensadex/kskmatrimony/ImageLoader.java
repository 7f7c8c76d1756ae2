package com.rensadex.kskmatrimony;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Saves a member's picture (a profile photo or horoscope image) to the device's Download folder as
 * "<name>_<matrimonyID>.png", downloading it off the main thread.
 */
public class ImageLoader {
    public static void imageDownload(Context context, String url, String name, String matrimonyID) {
        final File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File file = new File(folder, name + "_" + matrimonyID + ".png");
        new Thread(new Runnable() {
            @Override
            public void run() {
                folder.mkdirs();
                FileDownloader.downloadFile(url, file);
            }
        }).start();
    }
}
