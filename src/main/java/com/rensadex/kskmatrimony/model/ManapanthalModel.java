/*
 * Pairs a month string with a url string; both start null, and the accessors store and return them
 * unchanged.
 */
package com.rensadex.kskmatrimony.model;

public class ManapanthalModel {
    private String month;
    private String url;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
