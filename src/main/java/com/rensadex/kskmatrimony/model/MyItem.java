/*
 * Holds one member's profile details as thirteen strings, set once through the constructor and
 * read through getters, with no setters. MyPreferences saves and reloads lists of these with Gson,
 * which reads and fills the private fields by reflection. Renaming a field therefore changes its
 * stored JSON key, and lists saved under the old name will leave that field null.
 */
package com.rensadex.kskmatrimony.model;

public class MyItem {
    private String itemName;
    private String image;
    private String memberid;
    private String marialstatus;
    private String age;
    private String height;
    private String weight;
    private String star;





    public String getEducation() {
        return education;
    }

    private String education;
    private String district;
    private String occupation;
    private String shortlist;
    private String interest;
    public String getItemName() {
        return itemName;
    }

    public String getImage() {
        return image;
    }

    public String getMemberid() {
        return memberid;
    }

    public String getMarialstatus() {
        return marialstatus;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getStar() {
        return star;
    }




    /**
     * The parameters take district before education, unlike the field order, so callers must pass
     * them in that order. Each value is stored as given, nulls included.
     */
    public MyItem(String itemName, String image, String memberid, String marialstatus, String age, String height, String weight, String star,
                  String district, String education, String occupation, String shortlist, String interest) {
        this.itemName = itemName;
        this.image = image;
        this.memberid = memberid;
        this.marialstatus = marialstatus;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.star = star;
        this.education = education;
        this.district = district;
        this.occupation = occupation;
        this.shortlist = shortlist;
        this.interest = interest;
    }

    public String getDistrict() {
        return district;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getShortlist() {
        return shortlist;
    }

    public String getInterest() {
        return interest;
    }
}
