/*
 * Binds welcomeImg to the ImageView with id img_welcome under source, failing at bind time if the
 * view is missing or of another type, and nulls it on unbind; unbinding twice throws since target
 * is already cleared.
 */
package com.jalmerix.camera618.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmerix.camera618.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.welcomeImg = Utils.findRequiredViewAsType(source, R.id.img_welcome, "field 'welcomeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomeImg = null;

    this.target = null;
  }
}
