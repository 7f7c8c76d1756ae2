/*
 * Holds one image string, "" rather than null until set, and is Serializable so it can go inside a
 * serialized ProfilesModel.
 */
package com.rensadex.kskmatrimony.model;

import java.io.Serializable;

public class GalleryImages implements Serializable {
    private String image = "";

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
