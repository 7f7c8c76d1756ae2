/*
 * Connects the row views of a WhoViewedMyContactsActivity.PostRecyclerAdapter1.ViewHolder to its
 * fields and later releases them. The constructor looks up each view by id inside the given row
 * view and stores it in the matching holder field. unbind sets every one of those fields to null
 * so the holder no longer references the views. Each instance serves one holder, and unbind may be
 * called only once.
 */
package com.rensadex.kskmatrimony;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WhoViewedMyContactsActivity$PostRecyclerAdapter1$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private WhoViewedMyContactsActivity.PostRecyclerAdapter1.ViewHolder target;

  public WhoViewedMyContactsActivity$PostRecyclerAdapter1$ViewHolder_ViewBinding(
      WhoViewedMyContactsActivity.PostRecyclerAdapter1.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws an exception naming the field when the id is missing
    // from the row and casts the view to the given class. Every id below must therefore exist in
    // the row layout with a matching view type.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.verificationImage = Utils.findRequiredViewAsType(source, R.id.image_verified, "field 'verificationImage'", ImageView.class);
    target.profileVerificationImage = Utils.findRequiredViewAsType(source, R.id.image_profile_verified, "field 'profileVerificationImage'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'tv_name'", TextView.class);
    target.tv_matri_id = Utils.findRequiredViewAsType(source, R.id.text_matri_id, "field 'tv_matri_id'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.text_details, "field 'tv_details'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'tv_date'", TextView.class);
    target.tv_view_profile = Utils.findRequiredViewAsType(source, R.id.text_view_profile, "field 'tv_view_profile'", TextView.class);
    target.tv_shortlist = Utils.findRequiredViewAsType(source, R.id.text_shortlist, "field 'tv_shortlist'", TextView.class);
    target.tv_send_interest = Utils.findRequiredViewAsType(source, R.id.text_send_inerest, "field 'tv_send_interest'", TextView.class);
    target.tv_login_user = Utils.findRequiredViewAsType(source, R.id.text_login_id, "field 'tv_login_user'", TextView.class);
    // layout_share is the only field bound as a LinearLayout. The rest are ImageView or TextView.
    target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", LinearLayout.class);
    target.tv_request_photo = Utils.findRequiredViewAsType(source, R.id.text_request_photo, "field 'tv_request_photo'", TextView.class);
    target.countryImage = Utils.findRequiredViewAsType(source, R.id.image_country_image, "field 'countryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    WhoViewedMyContactsActivity.PostRecyclerAdapter1.ViewHolder target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding holds no reference to
    // the holder afterwards.
    this.target = null;

    // Each field set in the constructor is reset here. A field added to or removed from one list
    // must be changed in the other.
    target.profileImage = null;
    target.verificationImage = null;
    target.profileVerificationImage = null;
    target.tv_name = null;
    target.tv_matri_id = null;
    target.tv_details = null;
    target.tv_date = null;
    target.tv_view_profile = null;
    target.tv_shortlist = null;
    target.tv_send_interest = null;
    target.tv_login_user = null;
    target.layout_share = null;
    target.tv_request_photo = null;
    target.countryImage = null;
  }
}
