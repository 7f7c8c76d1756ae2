/*
 * Pairs an id string with an education string; both stay null until set, and the accessors store
 * and return them unchanged.
 */
package com.rensadex.kskmatrimony.model;

public class EducationModel {
    private String id;
    private String education;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }
}
