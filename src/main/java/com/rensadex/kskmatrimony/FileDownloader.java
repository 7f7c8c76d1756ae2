/*
 * Streams the body of an HTTP GET into a local file, copying in one-megabyte chunks until the
 * stream ends. The connection, input stream and output stream are opened in that order and closed
 * in reverse by nested finally blocks. Any IOException, including a bad URL or an unwritable path,
 * is printed and not rethrown, so the caller cannot tell success from failure.
 */
package com.rensadex.kskmatrimony;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    private static final int  MEGABYTE = 1024 * 1024;

    public static void downloadFile(String fileUrl, File directory){
        try {

            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.connect();
            try {
            InputStream inputStream = urlConnection.getInputStream();
            try {
            // The directory parameter is opened as the output file itself, so it must name a file
            // path; a folder or missing parent makes this throw FileNotFoundException, caught
            // below.
            FileOutputStream fileOutputStream = new FileOutputStream(directory);
            try {
            urlConnection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes actually read, never the whole buffer.
            while((bufferLength = inputStream.read(buffer))>0 ){
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            } finally {
            // Each finally runs even if an inner one throws, so the output file is closed, then
            // the input, then the connection.
            fileOutputStream.close();
            }
            } finally {
            inputStream.close();
            }
            } finally {
            urlConnection.disconnect();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
