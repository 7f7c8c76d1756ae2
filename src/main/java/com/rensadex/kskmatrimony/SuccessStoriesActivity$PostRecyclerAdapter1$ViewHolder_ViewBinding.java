/*
 * Wires a success-story row holder to its layout. The constructor finds the four text views by id
 * in the row view and stores them in the holder's fields, failing at once if any view is missing
 * or is not a TextView. unbind nulls those fields and drops the holder, so it may run only once.
 */
package com.rensadex.kskmatrimony;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SuccessStoriesActivity$PostRecyclerAdapter1$ViewHolder_ViewBinding implements Unbinder {
  private SuccessStoriesActivity.PostRecyclerAdapter1.ViewHolder target;

  public SuccessStoriesActivity$PostRecyclerAdapter1$ViewHolder_ViewBinding(
      SuccessStoriesActivity.PostRecyclerAdapter1.ViewHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'tv_name'", TextView.class);
    target.tv_ksk_id = Utils.findRequiredViewAsType(source, R.id.text_ksk_id, "field 'tv_ksk_id'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.text_education, "field 'tv_education'", TextView.class);
    target.tv_slno = Utils.findRequiredViewAsType(source, R.id.text_slno, "field 'tv_slno'", TextView.class);
  }

  @Override
  public void unbind() {
    SuccessStoriesActivity.PostRecyclerAdapter1.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_ksk_id = null;
    target.tv_education = null;
    target.tv_slno = null;
  }
}
