/*
 * Holds one payment record and plan summary as fourteen strings, each read and written through a
 * plain getter and setter pair. Nothing is validated or converted, so counts, amounts and dates
 * stay as text, and any field never set stays null.
 */
package com.rensadex.kskmatrimony.model;

public class PaymentModel {

    /**
     * The fields are package-private, so code in the same package can change them without going
     * through the setters.
     */
    String packageName;
    String paymentDate;
    /**
     * The amount is text, so it must be parsed before any sum or comparison, and parsing fails on
     * an empty or non-numeric value.
     */
    String paidAmount;
    String contactedCount;
    String horoscopeCount;
    String paymentID;
    String currentplan;
    String currentplanstatus;
    /**
     * Remaining and total counts are separate strings with no rule tying them together, so a
     * remaining count above its total is accepted. Compare them only after parsing both.
     */
    String remainingContacts;
    String remainingHoroscope;
    String totalContacts;
    String totalHoroscopes;
    /**
     * Dates keep whatever text format they were set with and are not parsed here, so ordering the
     * start against the expiry needs a parser that matches that format.
     */
    String planStartDate;
    String planExpireDate;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getContactedCount() {
        return contactedCount;
    }

    public void setContactedCount(String contactedCount) {
        this.contactedCount = contactedCount;
    }

    public String getHoroscopeCount() {
        return horoscopeCount;
    }

    public void setHoroscopeCount(String horoscopeCount) {
        this.horoscopeCount = horoscopeCount;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public void setPaymentID(String paymentID) {
        this.paymentID = paymentID;
    }

    public String getCurrentplan() {
        return currentplan;
    }

    public void setCurrentplan(String currentplan) {
        this.currentplan = currentplan;
    }

    public String getCurrentplanstatus() {
        return currentplanstatus;
    }

    public void setCurrentplanstatus(String currentplanstatus) {
        this.currentplanstatus = currentplanstatus;
    }

    public String getRemainingContacts() {
        return remainingContacts;
    }

    public void setRemainingContacts(String remainingContacts) {
        this.remainingContacts = remainingContacts;
    }

    public String getRemainingHoroscope() {
        return remainingHoroscope;
    }

    public void setRemainingHoroscope(String remainingHoroscope) {
        this.remainingHoroscope = remainingHoroscope;
    }

    public String getTotalContacts() {
        return totalContacts;
    }

    public void setTotalContacts(String totalContacts) {
        this.totalContacts = totalContacts;
    }

    public String getTotalHoroscopes() {
        return totalHoroscopes;
    }

    public void setTotalHoroscopes(String totalHoroscopes) {
        this.totalHoroscopes = totalHoroscopes;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanExpireDate() {
        return planExpireDate;
    }

    public void setPlanExpireDate(String planExpireDate) {
        this.planExpireDate = planExpireDate;
    }
}
