/*
 * Connects a profile row holder to its views for ButterKnife. The constructor looks up thirteen
 * views by id inside the row's root view and stores each one in the matching holder field. unbind
 * later clears those fields again. ButterKnife.bind(this, itemView) in the holder's constructor
 * creates this object, so the lookups run once per inflated row.
 */
package com.rensadex.kskmatrimony.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensadex.kskmatrimony.R;

public class JustJoinedFragment$PostRecyclerAdapter1$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the holder. Setting it to null there marks the bindings as
     * cleared.
     */
    private JustJoinedFragment.PostRecyclerAdapter1.ViewHolder target;

    /**
     * source is the inflated row root, and every id below must exist inside it. Lookups search
     * only that subtree, not the whole screen.
     */
    public JustJoinedFragment$PostRecyclerAdapter1$ViewHolder_ViewBinding(JustJoinedFragment.PostRecyclerAdapter1.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted text names the field in that error.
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
        target.tv_album_count = Utils.findRequiredViewAsType(source, R.id.text_album_count, "field 'tv_album_count'", TextView.class);
        target.layout_gallery = Utils.findRequiredViewAsType(source, R.id.layout_gallery, "field 'layout_gallery'", LinearLayout.class);
        target.layout_share = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layout_share'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local so the field can be nulled first. A second unbind then
        // finds null and throws instead of clearing twice.
        JustJoinedFragment.PostRecyclerAdapter1.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling each reference lets the row's views be released even while the holder object
        // itself is still referenced.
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
        target.tv_album_count = null;
        target.layout_gallery = null;
        target.layout_share = null;
    }
}
