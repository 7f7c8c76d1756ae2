/*
 * Holds one success-story entry as four string properties, each with a plain getter and setter. No
 * checks run on set, so any field stays null until it is assigned.
 */
package com.rensadex.kskmatrimony.model;

public class SuccessStorieModel {
    private String id;
    private String kskID;
    private String name;
    private String education;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKskID() {
        return kskID;
    }

    public void setKskID(String kskID) {
        this.kskID = kskID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }
}
