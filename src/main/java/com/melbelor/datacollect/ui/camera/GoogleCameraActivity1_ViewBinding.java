/*
 * Binds the views of a GoogleCameraActivity1 window to the activity's fields and sends clicks on
 * six views to its OnClick method, then reverses all of it in unbind. The constructor looks up
 * each view by resource ID under a root view and casts it where the field has a specific type. It
 * keeps its own reference to every view that gets a listener, so unbind can detach those listeners
 * later. Construction must run after the activity's layout is in place, because a missing or
 * wrong-typed view throws. unbind may run only once.
 */
package com.melbelor.datacollect.ui.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelor.datacollect.R;
import com.melbelor.datacollect.ui.camera.view.AutoTextureView;
import com.melbelor.datacollect.ui.camera.view.ShowSurfaceView;

public class GoogleCameraActivity1_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that is how a second unbind call is
   * detected.
   */
  private GoogleCameraActivity1 target;

  /**
   * Views that carry click listeners. They are stored here because tv_remind and click have no
   * activity field, and unbind needs all six to clear their listeners.
   */
  private View cameraSwitchView;
  private View imgCameraView;
  private View imgFlashCloseView;
  private View imgBtnImgView;
  private View tvRemindView;
  private View clickView;

  @UiThread
  public GoogleCameraActivity1_ViewBinding(GoogleCameraActivity1 target) {
    // Uses the window's decor view as the search root, so each ID lookup covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleCameraActivity1_ViewBinding(final GoogleCameraActivity1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the ID is absent
    // or the view is not of the given class. Binding therefore fails at once instead of leaving a
    // null field.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView_g, "field 'mTextureView'", AutoTextureView.class);
    target.svShow = Utils.findRequiredViewAsType(source, R.id.surfaceView2, "field 'svShow'", ShowSurfaceView.class);
    // The view is looked up untyped first because it serves both a field and a listener. castView
    // then applies the ImageView type check.
    View view = Utils.findRequiredView(source, R.id.camera_switch, "field 'ivSwitch' and method 'OnClick'");
    target.ivSwitch = Utils.castView(view, R.id.camera_switch, "field 'ivSwitch'", ImageView.class);
    cameraSwitchView = view;
    // The debounced listener filters rapid repeat clicks and passes the clicked view to OnClick.
    // Every binding uses that same method, so it must tell the buttons apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    target.img_location3 = Utils.findRequiredViewAsType(source, R.id.img_location3, "field 'img_location3'", ImageView.class);
    target.img_location1 = Utils.findRequiredViewAsType(source, R.id.img_location1, "field 'img_location1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_camera, "field 'ivCamera' and method 'OnClick'");
    target.ivCamera = Utils.castView(view, R.id.img_camera, "field 'ivCamera'", ImageView.class);
    imgCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_flash_close, "field 'ivFlash' and method 'OnClick'");
    target.ivFlash = Utils.castView(view, R.id.img_flash_close, "field 'ivFlash'", ImageView.class);
    imgFlashCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.camera_flash = Utils.findRequiredViewAsType(source, R.id.camera_flash, "field 'camera_flash'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_img, "field 'imgBtnImg' and method 'OnClick'");
    target.imgBtnImg = Utils.castView(view, R.id.img_btn_img, "field 'imgBtnImg'", ImageView.class);
    imgBtnImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Only a listener is bound for this ID. The activity has no field for it, so tvRemindView is
    // the only reference this class holds.
    view = Utils.findRequiredView(source, R.id.tv_remind, "method 'OnClick'");
    tvRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click, "method 'OnClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleCameraActivity1 target = this.target;
    // The null check makes a second call fail with a clear message instead of dereferencing
    // listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.svShow = null;
    target.ivSwitch = null;
    target.imgLocation = null;
    target.img_location3 = null;
    target.img_location1 = null;
    target.ivCamera = null;
    target.ivFlash = null;
    target.camera_flash = null;
    target.imgBtnImg = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // classes that point back at the activity.
    cameraSwitchView.setOnClickListener(null);
    cameraSwitchView = null;
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    imgFlashCloseView.setOnClickListener(null);
    imgFlashCloseView = null;
    imgBtnImgView.setOnClickListener(null);
    imgBtnImgView = null;
    tvRemindView.setOnClickListener(null);
    tvRemindView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
