/*
 * Fills the row holder's five view fields from an inflated row and empties them again on unbind.
 * The constructor looks up each view by id in source. Utils.findRequiredViewAsType throws if an id
 * is absent or its view has a different type, and the quoted field name appears in that message.
 * unbind can run only once per instance.
 */
package com.rensadex.kskmatrimony.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rensadex.kskmatrimony.R;

public class NewHomeFragment$PostRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the binding as already released.
   */
  private NewHomeFragment.PostRecyclerAdapter.ViewHolder target;

  @UiThread
  public NewHomeFragment$PostRecyclerAdapter$ViewHolder_ViewBinding(NewHomeFragment.PostRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_ad = Utils.findRequiredViewAsType(source, R.id.image_ad, "field 'iv_ad'", ImageView.class);
    target.viewPager1 = Utils.findRequiredViewAsType(source, R.id.flipper1, "field 'viewPager1'", ViewFlipper.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'tv_title'", TextView.class);
    target.tv_see_all = Utils.findRequiredViewAsType(source, R.id.text_see_all, "field 'tv_see_all'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment.PostRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ad = null;
    target.viewPager1 = null;
    target.tv_title = null;
    target.tv_see_all = null;
    target.recyclerView = null;
  }
}
