/*
 * Binds tipVp to the ViewPager with id tip_vp under source, failing at bind time if it is missing,
 * and clears it on unbind; a second unbind throws because target is already null.
 */
package com.jalmerix.camera618.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmerix.camera618.R;

public class UserTipActivity_ViewBinding<T extends UserTipActivity> implements Unbinder {
  protected T target;

  public UserTipActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tipVp = Utils.findRequiredViewAsType(source, R.id.tip_vp, "field 'tipVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipVp = null;

    this.target = null;
  }
}
