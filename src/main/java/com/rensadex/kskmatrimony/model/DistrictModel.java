/*
 * Holds a district's id and name plus a stateID string, all as text that stays null until set.
 * Nothing checks that stateID matches any state.
 */
package com.rensadex.kskmatrimony.model;

public class DistrictModel {
    private String id;
    private String district;
    private String stateID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }
}
