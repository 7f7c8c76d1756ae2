/*
 * Carries a popup message and six integer counts as public fields, with no logic.
 */
package com.rensadex.kskmatrimony.model;

public class DashBoardModel {

    public String popup_message;
    public int short_listed;
    public int interested_list;
    public int horo_list;
    public int just_joined;
    public int contact_history;
    public int matched_profiels;


}
