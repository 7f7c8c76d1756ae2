/*
 * Holds an int image value, a title and a list of ProfilesModel. Plain accessors with no checks
 * set and read them, so they read as 0, null and null until set.
 */
package com.rensadex.kskmatrimony;

import com.rensadex.kskmatrimony.model.ProfilesModel;
import java.util.List;

public class WelcomePageModel {
    private int image;
    private String title;
    private List<ProfilesModel> profilesModelList;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this model.
     */
    public List<ProfilesModel> getProfilesModelList() {
        return profilesModelList;
    }

    public void setProfilesModelList(List<ProfilesModel> profilesModelList) {
        this.profilesModelList = profilesModelList;
    }
}
