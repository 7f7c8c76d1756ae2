/*
 * Connects the profile row's views to the matching fields of the just joined list's view holder,
 * and disconnects them again. The constructor looks up each view by resource id under the row's
 * root view and stores it in the holder. unbind sets the same fields back to null and may be
 * called only once per binding.
 */
package com.rensadex.kskmatrimony;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class JustJoinedActivity$PostRecyclerAdapter1$ViewHolder_ViewBinding implements Unbinder {
  private JustJoinedActivity.PostRecyclerAdapter1.ViewHolder target;

  /**
   * Called through ButterKnife.bind in the holder's constructor, so every field below is set
   * before the holder is first bound to a profile.
   */
  @UiThread
  public JustJoinedActivity$PostRecyclerAdapter1$ViewHolder_ViewBinding(JustJoinedActivity.PostRecyclerAdapter1.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks both presence and type and names the field in its error. A row layout
    // that lacks one of these ids, or uses another view class for it, therefore fails when the
    // holder is created, not when a profile is shown.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.verificationImage = Utils.findRequiredViewAsType(source, R.id.image_verified, "field 'verificationImage'", ImageView.class);
    target.profileVerificationImage = Utils.findRequiredViewAsType(source, R.id.image_profile_verified, "field 'profileVerificationImage'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'tv_name'", TextView.class);
    target.tv_matri_id = Utils.findRequiredViewAsType(source, R.id.text_matri_id, "field 'tv_matri_id'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.text_details, "field 'tv_details'", TextView.class);
    target.tv_details1 = Utils.findRequiredViewAsType(source, R.id.text_details1, "field 'tv_details1'", TextView.class);
    target.tv_details2 = Utils.findRequiredViewAsType(source, R.id.text_details2, "field 'tv_details2'", TextView.class);
    target.tv_details4 = Utils.findRequiredViewAsType(source, R.id.text_details4, "field 'tv_details4'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'tv_date'", TextView.class);
    target.tv_view_profile = Utils.findRequiredViewAsType(source, R.id.text_view_profile, "field 'tv_view_profile'", TextView.class);
    target.tv_shortlist = Utils.findRequiredViewAsType(source, R.id.text_shortlist, "field 'tv_shortlist'", TextView.class);
    // The id keeps the layout's own spelling. The holder's BindView annotation must name the same
    // id.
    target.tv_send_interest = Utils.findRequiredViewAsType(source, R.id.text_send_inerest, "field 'tv_send_interest'", TextView.class);
    target.tv_album_count = Utils.findRequiredViewAsType(source, R.id.text_album_count, "field 'tv_album_count'", TextView.class);
    target.layout_gallery = Utils.findRequiredViewAsType(source, R.id.layout_gallery, "field 'layout_gallery'", LinearLayout.class);
    target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", LinearLayout.class);
    target.tv_request_photo = Utils.findRequiredViewAsType(source, R.id.text_request_photo, "field 'tv_request_photo'", TextView.class);
    target.tv_living_country = Utils.findRequiredViewAsType(source, R.id.text_living_country, "field 'tv_living_country'", TextView.class);
    target.countryImage = Utils.findRequiredViewAsType(source, R.id.image_country_image, "field 'countryImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    JustJoinedActivity.PostRecyclerAdapter1.ViewHolder target = this.target;
    // The target is read and cleared first, so a second call finds null and throws instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so the holder must not be bound to a row
    // again.
    target.profileImage = null;
    target.verificationImage = null;
    target.profileVerificationImage = null;
    target.tv_name = null;
    target.tv_matri_id = null;
    target.tv_details = null;
    target.tv_details1 = null;
    target.tv_details2 = null;
    target.tv_details4 = null;
    target.tv_date = null;
    target.tv_view_profile = null;
    target.tv_shortlist = null;
    target.tv_send_interest = null;
    target.tv_album_count = null;
    target.layout_gallery = null;
    target.layout_share = null;
    target.tv_request_photo = null;
    target.tv_living_country = null;
    target.countryImage = null;
  }
}
