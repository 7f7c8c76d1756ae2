/*
 * Holds a star as four strings (its value, Tamil and English forms, and an id) through plain
 * getters and setters, with no validation.
 */
package com.rensadex.kskmatrimony.model;

public class StarModel {

    /**
     * These are package-private, so same-package code can bypass the setters.
     */
    String star;
    String starTamil;
    String starEnglish;
    String id;

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStarTamil() {
        return starTamil;
    }

    public void setStarTamil(String starTamil) {
        this.starTamil = starTamil;
    }

    public String getStarEnglish() {
        return starEnglish;
    }

    public void setStarEnglish(String starEnglish) {
        this.starEnglish = starEnglish;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
