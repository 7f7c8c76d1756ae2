/*
 * Connects each view field of the row holder used by the "who viewed my profile" list to its view
 * in an inflated row, and later releases those references. The constructor stores the holder and
 * fills all nineteen fields, looking each one up by id in `source` and casting it to its declared
 * class. `unbind` hands the fields back to null and may succeed only once per binding object.
 */
package com.rensadex.kskmatrimony;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WhoViewedMyProfileActivity$PostRecyclerAdapter1$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is non-null from construction until the first `unbind`; that null
     * state is what lets `unbind` reject a second call.
     */
    private WhoViewedMyProfileActivity.PostRecyclerAdapter1.ViewHolder target;

    /**
     * Every lookup below runs against the same `source` view, so that view must be the inflated
     * row layout holding all nineteen ids.
     */
    public WhoViewedMyProfileActivity$PostRecyclerAdapter1$ViewHolder_ViewBinding(WhoViewedMyProfileActivity.PostRecyclerAdapter1.ViewHolder target, View source) {
        this.target = target;

        // `findRequiredViewAsType` throws when the id is absent from `source` or the view is not
        // of the requested class. The quoted field text is what the resulting error message names.
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
        target.verificationImage = Utils.findRequiredViewAsType(source, R.id.image_verified, "field 'verificationImage'", ImageView.class);
        target.profileVerificationImage = Utils.findRequiredViewAsType(source, R.id.image_profile_verified, "field 'profileVerificationImage'", ImageView.class);
        target.status_check = Utils.findRequiredViewAsType(source, R.id.linear_status, "field 'status_check'", LinearLayout.class);
        target.status_check_marriage = Utils.findRequiredViewAsType(source, R.id.linear_status_marriage, "field 'status_check_marriage'", LinearLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'tv_name'", TextView.class);
        target.no_marriage = Utils.findRequiredViewAsType(source, R.id.no_marriage, "field 'no_marriage'", TextView.class);
        target.tv_matri_id = Utils.findRequiredViewAsType(source, R.id.text_matri_id, "field 'tv_matri_id'", TextView.class);
        target.tv_details = Utils.findRequiredViewAsType(source, R.id.text_details, "field 'tv_details'", TextView.class);
        target.tv_details1 = Utils.findRequiredViewAsType(source, R.id.text_details1, "field 'tv_details1'", TextView.class);
        target.tv_details2 = Utils.findRequiredViewAsType(source, R.id.text_details2, "field 'tv_details2'", TextView.class);
        target.tv_details4 = Utils.findRequiredViewAsType(source, R.id.text_details4, "field 'tv_details4'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'tv_date'", TextView.class);
        target.tv_view_profile = Utils.findRequiredViewAsType(source, R.id.text_view_profile, "field 'tv_view_profile'", TextView.class);
        target.tv_shortlist = Utils.findRequiredViewAsType(source, R.id.text_shortlist, "field 'tv_shortlist'", TextView.class);
        // The id `text_send_inerest` must match the layout's id exactly as spelled here; renaming
        // it in the layout requires changing this line too.
        target.tv_send_interest = Utils.findRequiredViewAsType(source, R.id.text_send_inerest, "field 'tv_send_interest'", TextView.class);
        target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", LinearLayout.class);
        target.tv_request_photo = Utils.findRequiredViewAsType(source, R.id.text_request_photo, "field 'tv_request_photo'", TextView.class);
        target.countryImage = Utils.findRequiredViewAsType(source, R.id.image_country_image, "field 'countryImage'", ImageView.class);
    }

    /**
     * Releases the holder's view references when the binding is no longer needed.
     */
    @Override
    public void unbind() {
        WhoViewedMyProfileActivity.PostRecyclerAdapter1.ViewHolder target = this.target;
        // A repeated `unbind` fails loudly instead of silently clearing an already-cleared holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields, so even if a field assignment were
        // interrupted, a later call would still see the bindings as gone.
        this.target = null;

        // Each field is set back to null so the holder no longer keeps the row's views reachable.
        // The set matches the one assigned in the constructor.
        target.profileImage = null;
        target.verificationImage = null;
        target.profileVerificationImage = null;
        target.status_check = null;
        target.status_check_marriage = null;
        target.tv_name = null;
        target.no_marriage = null;
        target.tv_matri_id = null;
        target.tv_details = null;
        target.tv_details1 = null;
        target.tv_details2 = null;
        target.tv_details4 = null;
        target.tv_date = null;
        target.tv_view_profile = null;
        target.tv_shortlist = null;
        target.tv_send_interest = null;
        target.layout_share = null;
        target.tv_request_photo = null;
        target.countryImage = null;
    }
}
