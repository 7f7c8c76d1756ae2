/*
 * Carries one member profile as a flat set of text fields plus a list of gallery images. Every
 * value is read and written through a matching getter and setter pair, with no validation and no
 * derived values. It implements Serializable, so a whole profile can go into a Bundle or Intent
 * extra. That works only while the list object set into galleryImages is itself serializable at
 * runtime. Most text fields start as "", so an unset value reads as empty rather than null.
 */
package com.rensadex.kskmatrimony.model;

import java.io.Serializable;
import java.util.List;

/**
 * There is no explicit serialVersionUID, so Java computes one from the class shape. Adding or
 * removing a field changes it, and bytes serialized under the old shape then fail to deserialize.
 */
public class ProfilesModel implements Serializable {
    /**
     * Numeric-looking values such as age are kept as text; any comparison needs parsing, and
     * Integer.parseInt on the default "" throws NumberFormatException.
     */
    private String age = "";
    /**
     * albumCount is also text, so "10" sorts before "9" when compared as strings.
     */
    private String albumCount = "";
    private String annualIncome = "";
    /**
     * birthTime is free text, and the class enforces no format.
     */
    private String birthTime = "";
    private String bloodGroup = "";
    private String brother = "";
    /**
     * brother and brothersMattied are independent strings; nothing checks them against each other,
     * so brother "1" with brothersMattied "2" is accepted.
     */
    private String brothersMattied = "";
    private String chevvaiDosham = "";
    private String city = "";
    private String company = "";
    /**
     * The request and visibility flags are strings, not booleans; the class does not fix which
     * strings mean yes, so readers compare exact text.
     */
    private String contactRequestSent = "";
    private String contactRequestStatus = "";
    private String contactVisible = "";
    /**
     * countryImage has no initializer, so unlike the fields around it, it stays null until
     * setCountryImage is called.
     */
    private String countryImage;
    private String currentCity = "";
    private String currentDistrict = "";
    /**
     * dayOfBirth and dob are separate fields that nothing keeps in step.
     */
    private String dayOfBirth = "";
    private String district = "";
    private String dob = "";
    private String doorNo = "";
    private String education = "";
    private String educationDetail = "";
    private String email = "";
    private String employeeIn = "";
    private String familyStatus = "";
    private String familyType = "";
    private String familyValue = "";
    private String fatherName = "";
    private String fatherOccupation = "";
    private String gothram = "";
    private String height = "";
    /**
     * horoscope and horoscopeStatus are set independently, so one can be filled while the other is
     * still "".
     */
    private String horoscope = "";
    private String horoscopeStatus = "";
    private String houseName = "";
    /**
     * id, kmregcode and matrimonyID are three separate strings; none is derived from another, so
     * each must be set on its own.
     */
    private String id = "";
    private String image = "";
    private String interestID = "";
    /**
     * isInterestSent and isShortlisted are text too; their values only change through the setters.
     */
    private String isInterestSent = "";
    private String isKSKVerified = "";
    private String isProfileVerified = "";
    private String isShortlisted = "";
    private String kmregcode = "";
    private String lagnam = "";
    private String languages = "";
    private String livingCountry = "";
    private String maritalStatus = "";
    /**
     * marriage_text keeps its underscore name through its getter and setter.
     */
    private String marriage_text = "";
    private String matrimonyID = "";
    private String motherName = "";
    private String motherOccupation = "";
    private String name = "";
    private String nativeDistrict = "";
    private String nativePlace = "";
    /**
     * occupassion keeps this spelling in its getter and setter, so callers must use these exact
     * names.
     */
    private String occupassion = "";
    private String orderOfBirth = "";
    private String photoRequestSent = "";
    private String photoRequestStatus = "";
    private String photoVisible = "";
    private String physicalStatus = "";
    private String pincode = "";
    /**
     * plViewedDate starts as "" but plViewedTime, below, has no initializer and starts as null, so
     * the two differ when unset.
     */
    private String plViewedDate = "";
    private String plViewedTime;
    private String placeOfBirth = "";
    private String primaryMobile = "";
    private String rasi = "";
    private String secondaryMobile = "";
    private String shortlistID = "";
    private String sister = "";
    private String sisterMarried = "";
    private String star = "";
    private String status = "";
    private String street = "";
    /**
     * thisaiIruuppu is plain text like the other fields, with no default other than "".
     */
    private String thisaiIruuppu = "";
    private String weight = "";
    /**
     * No list is created for galleryImages, so it is null until setGalleryImages is called, and
     * callers must check for null before iterating.
     */
    private List<GalleryImages> galleryImages;

    /**
     * Each getter returns the stored reference; nothing is copied or computed.
     */
    public String getAge() {
        return age;
    }

    /**
     * Each setter stores whatever it is given, null included; setAge(null) replaces the ""
     * default, and getAge then returns null.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public String getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(String albumCount) {
        this.albumCount = albumCount;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public String getBirthTime() {
        return birthTime;
    }

    public void setBirthTime(String birthTime) {
        this.birthTime = birthTime;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getBrother() {
        return brother;
    }

    public void setBrother(String brother) {
        this.brother = brother;
    }

    public String getBrothersMattied() {
        return brothersMattied;
    }

    public void setBrothersMattied(String brothersMattied) {
        this.brothersMattied = brothersMattied;
    }

    public String getChevvaiDosham() {
        return chevvaiDosham;
    }

    public void setChevvaiDosham(String chevvaiDosham) {
        this.chevvaiDosham = chevvaiDosham;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContactRequestSent() {
        return contactRequestSent;
    }

    public void setContactRequestSent(String contactRequestSent) {
        this.contactRequestSent = contactRequestSent;
    }

    public String getContactRequestStatus() {
        return contactRequestStatus;
    }

    public void setContactRequestStatus(String contactRequestStatus) {
        this.contactRequestStatus = contactRequestStatus;
    }

    public String getContactVisible() {
        return contactVisible;
    }

    public void setContactVisible(String contactVisible) {
        this.contactVisible = contactVisible;
    }

    /**
     * Returns null for a profile whose countryImage was never set.
     */
    public String getCountryImage() {
        return countryImage;
    }

    public void setCountryImage(String countryImage) {
        this.countryImage = countryImage;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentDistrict() {
        return currentDistrict;
    }

    public void setCurrentDistrict(String currentDistrict) {
        this.currentDistrict = currentDistrict;
    }

    public String getDayOfBirth() {
        return dayOfBirth;
    }

    public void setDayOfBirth(String dayOfBirth) {
        this.dayOfBirth = dayOfBirth;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDoorNo() {
        return doorNo;
    }

    public void setDoorNo(String doorNo) {
        this.doorNo = doorNo;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEducationDetail() {
        return educationDetail;
    }

    public void setEducationDetail(String educationDetail) {
        this.educationDetail = educationDetail;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmployeeIn() {
        return employeeIn;
    }

    public void setEmployeeIn(String employeeIn) {
        this.employeeIn = employeeIn;
    }

    public String getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(String familyStatus) {
        this.familyStatus = familyStatus;
    }

    public String getFamilyType() {
        return familyType;
    }

    public void setFamilyType(String familyType) {
        this.familyType = familyType;
    }

    public String getFamilyValue() {
        return familyValue;
    }

    public void setFamilyValue(String familyValue) {
        this.familyValue = familyValue;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getFatherOccupation() {
        return fatherOccupation;
    }

    public void setFatherOccupation(String fatherOccupation) {
        this.fatherOccupation = fatherOccupation;
    }

    public String getGothram() {
        return gothram;
    }

    public void setGothram(String gothram) {
        this.gothram = gothram;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHoroscope() {
        return horoscope;
    }

    public void setHoroscope(String horoscope) {
        this.horoscope = horoscope;
    }

    public String getHoroscopeStatus() {
        return horoscopeStatus;
    }

    public void setHoroscopeStatus(String horoscopeStatus) {
        this.horoscopeStatus = horoscopeStatus;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * image is only a string; nothing here loads or checks it.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInterestID() {
        return interestID;
    }

    public void setInterestID(String interestID) {
        this.interestID = interestID;
    }

    public String getIsInterestSent() {
        return isInterestSent;
    }

    public void setIsInterestSent(String isInterestSent) {
        this.isInterestSent = isInterestSent;
    }

    public String getIsKSKVerified() {
        return isKSKVerified;
    }

    public void setIsKSKVerified(String isKSKVerified) {
        this.isKSKVerified = isKSKVerified;
    }

    public String getIsProfileVerified() {
        return isProfileVerified;
    }

    public void setIsProfileVerified(String isProfileVerified) {
        this.isProfileVerified = isProfileVerified;
    }

    public String getIsShortlisted() {
        return isShortlisted;
    }

    public void setIsShortlisted(String isShortlisted) {
        this.isShortlisted = isShortlisted;
    }

    public String getKmregcode() {
        return kmregcode;
    }

    public void setKmregcode(String kmregcode) {
        this.kmregcode = kmregcode;
    }

    public String getLagnam() {
        return lagnam;
    }

    public void setLagnam(String lagnam) {
        this.lagnam = lagnam;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getLivingCountry() {
        return livingCountry;
    }

    public void setLivingCountry(String livingCountry) {
        this.livingCountry = livingCountry;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMarriage_text() {
        return marriage_text;
    }

    public void setMarriage_text(String marriage_text) {
        this.marriage_text = marriage_text;
    }

    /**
     * This returns matrimonyID alone; it is never filled from id or kmregcode.
     */
    public String getMatrimonyID() {
        return matrimonyID;
    }

    public void setMatrimonyID(String matrimonyID) {
        this.matrimonyID = matrimonyID;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherOccupation() {
        return motherOccupation;
    }

    public void setMotherOccupation(String motherOccupation) {
        this.motherOccupation = motherOccupation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNativeDistrict() {
        return nativeDistrict;
    }

    public void setNativeDistrict(String nativeDistrict) {
        this.nativeDistrict = nativeDistrict;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getOccupassion() {
        return occupassion;
    }

    public void setOccupassion(String occupassion) {
        this.occupassion = occupassion;
    }

    public String getOrderOfBirth() {
        return orderOfBirth;
    }

    public void setOrderOfBirth(String orderOfBirth) {
        this.orderOfBirth = orderOfBirth;
    }

    public String getPhotoRequestSent() {
        return photoRequestSent;
    }

    public void setPhotoRequestSent(String photoRequestSent) {
        this.photoRequestSent = photoRequestSent;
    }

    public String getPhotoRequestStatus() {
        return photoRequestStatus;
    }

    public void setPhotoRequestStatus(String photoRequestStatus) {
        this.photoRequestStatus = photoRequestStatus;
    }

    public String getPhotoVisible() {
        return photoVisible;
    }

    public void setPhotoVisible(String photoVisible) {
        this.photoVisible = photoVisible;
    }

    public String getPhysicalStatus() {
        return physicalStatus;
    }

    public void setPhysicalStatus(String physicalStatus) {
        this.physicalStatus = physicalStatus;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPlViewedDate() {
        return plViewedDate;
    }

    public void setPlViewedDate(String plViewedDate) {
        this.plViewedDate = plViewedDate;
    }

    /**
     * Returns null until setPlViewedTime is called.
     */
    public String getPlViewedTime() {
        return plViewedTime;
    }

    public void setPlViewedTime(String plViewedTime) {
        this.plViewedTime = plViewedTime;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getPrimaryMobile() {
        return primaryMobile;
    }

    public void setPrimaryMobile(String primaryMobile) {
        this.primaryMobile = primaryMobile;
    }

    public String getRasi() {
        return rasi;
    }

    public void setRasi(String rasi) {
        this.rasi = rasi;
    }

    public String getSecondaryMobile() {
        return secondaryMobile;
    }

    public void setSecondaryMobile(String secondaryMobile) {
        this.secondaryMobile = secondaryMobile;
    }

    public String getShortlistID() {
        return shortlistID;
    }

    public void setShortlistID(String shortlistID) {
        this.shortlistID = shortlistID;
    }

    public String getSister() {
        return sister;
    }

    public void setSister(String sister) {
        this.sister = sister;
    }

    public String getSisterMarried() {
        return sisterMarried;
    }

    public void setSisterMarried(String sisterMarried) {
        this.sisterMarried = sisterMarried;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getThisaiIruuppu() {
        return thisaiIruuppu;
    }

    public void setThisaiIruuppu(String thisaiIruuppu) {
        this.thisaiIruuppu = thisaiIruuppu;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this profile's
     * gallery.
     */
    public List<GalleryImages> getGalleryImages() {
        return galleryImages;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here.
     * A null argument brings the field back to null.
     */
    public void setGalleryImages(List<GalleryImages> galleryImages) {
        this.galleryImages = galleryImages;
    }
}
