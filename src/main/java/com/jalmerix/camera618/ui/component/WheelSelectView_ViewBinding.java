/*
 * Binds the selector's wheelView and controlView from views looked up by id under source; both are
 * required, so once binding succeeds the constructor's touch listener has a controlView to attach
 * to. unbind nulls both, and a second unbind throws.
 */
package com.jalmerix.camera618.ui.component;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmerix.camera618.R;

public class WheelSelectView_ViewBinding<T extends WheelSelectView> implements Unbinder {
  protected T target;

  public WheelSelectView_ViewBinding(T target, View source) {
    this.target = target;

    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
    target.controlView = Utils.findRequiredView(source, R.id.control_view, "field 'controlView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wheelView = null;
    target.controlView = null;

    this.target = null;
  }
}
