/*
 * Connects nine view fields of a MainActivity to views found by id under a source view, and clears
 * them again on unbind. Each lookup is required, so a missing id or a view of another type fails
 * while binding instead of leaving a field null for later code to hit.
 */
package com.jalmerix.camera618.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmerix.camera618.R;
import com.jalmerix.camera618.ui.component.WheelSelectView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only names the field in the binding error; ids and field names differ in
    // places, such as galleryBtn coming from R.id.next and changeBtn from R.id.change.
    target.maskVp = Utils.findRequiredViewAsType(source, R.id.mask_vp, "field 'maskVp'", ViewPager.class);
    target.flashBtn = Utils.findRequiredViewAsType(source, R.id.flashBtn, "field 'flashBtn'", ImageView.class);
    target.changeBtn = Utils.findRequiredViewAsType(source, R.id.change, "field 'changeBtn'", ImageView.class);
    target.galleryBtn = Utils.findRequiredViewAsType(source, R.id.next, "field 'galleryBtn'", ImageView.class);
    target.focusIndex = Utils.findRequiredView(source, R.id.focus_index, "field 'focusIndex'");
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", FrameLayout.class);
    target.wheelSelectView = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'wheelSelectView'", WheelSelectView.class);
    target.questionImg = Utils.findRequiredViewAsType(source, R.id.img_questioin, "field 'questionImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one sets target to null after clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.maskVp = null;
    target.flashBtn = null;
    target.changeBtn = null;
    target.galleryBtn = null;
    target.focusIndex = null;
    target.surfaceView = null;
    target.buttonLayout = null;
    target.wheelSelectView = null;
    target.questionImg = null;

    this.target = null;
  }
}
