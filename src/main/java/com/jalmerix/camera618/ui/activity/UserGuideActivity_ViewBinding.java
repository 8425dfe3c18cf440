/*
 * Fills the guide screen's root view, wheel and three tip fields from views looked up by id under
 * source, and nulls them on unbind. All lookups are required, so a missing id stops binding
 * instead of leaving a null tip for showNextTip.
 */
package com.jalmerix.camera618.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmerix.camera618.R;
import com.jalmerix.camera618.ui.component.WheelSelectView;

public class UserGuideActivity_ViewBinding<T extends UserGuideActivity> implements Unbinder {
  protected T target;

  public UserGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.wheelSelectView = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'wheelSelectView'", WheelSelectView.class);
    target.tip1 = Utils.findRequiredView(source, R.id.view_tip_1, "field 'tip1'");
    target.tip2 = Utils.findRequiredView(source, R.id.view_tip_2, "field 'tip2'");
    target.tip3 = Utils.findRequiredView(source, R.id.view_tip_3, "field 'tip3'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared only after the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.wheelSelectView = null;
    target.tip1 = null;
    target.tip2 = null;
    target.tip3 = null;

    this.target = null;
  }
}
