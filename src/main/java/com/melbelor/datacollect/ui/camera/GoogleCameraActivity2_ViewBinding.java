/*
 * Binds the views of a GoogleCameraActivity2 window to its fields and routes clicks on six views
 * to its OnClick method. Each field is cleared and each listener is removed again in unbind. The
 * layout is the same as the first camera screen, plus a ScrollView field. The constructor resolves
 * every view by ID under a root view and keeps its own reference to each clickable view for later
 * cleanup. A missing ID or a wrong view class throws during construction, and calling unbind twice
 * also throws.
 */
package com.melbelor.datacollect.ui.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelor.datacollect.R;
import com.melbelor.datacollect.ui.camera.view.AutoTextureView;
import com.melbelor.datacollect.ui.camera.view.ShowSurfaceView;

public class GoogleCameraActivity2_ViewBinding implements Unbinder {
  /**
   * Bound activity. It is nulled on unbind, so it also works as the already-unbound flag.
   */
  private GoogleCameraActivity2 target;

  /**
   * References to the six clickable views, held so unbind can detach their listeners. Two of them,
   * tv_remind and click, are never stored on the activity.
   */
  private View cameraSwitchView;
  private View imgCameraView;
  private View imgFlashCloseView;
  private View imgBtnImgView;
  private View tvRemindView;
  private View clickView;

  @UiThread
  public GoogleCameraActivity2_ViewBinding(GoogleCameraActivity2 target) {
    // The decor view is the root of the whole window, so IDs anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleCameraActivity2_ViewBinding(final GoogleCameraActivity2 target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the ID is missing from the layout or
    // the view cannot be cast to the listed class.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView_g, "field 'mTextureView'", AutoTextureView.class);
    target.svShow = Utils.findRequiredViewAsType(source, R.id.surfaceView2, "field 'svShow'", ShowSurfaceView.class);
    // A shared lookup followed by castView, because this view feeds both ivSwitch and a click
    // listener.
    View view = Utils.findRequiredView(source, R.id.camera_switch, "field 'ivSwitch' and method 'OnClick'");
    target.ivSwitch = Utils.castView(view, R.id.camera_switch, "field 'ivSwitch'", ImageView.class);
    cameraSwitchView = view;
    // Every listener forwards to the single OnClick method, which receives the clicked view as its
    // only clue to which control fired.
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
    // The sc_web view is bound as a ScrollView with no listener, so in unbind only its field is
    // cleared.
    target.scMustKonw = Utils.findRequiredViewAsType(source, R.id.sc_web, "field 'scMustKonw'", ScrollView.class);
    // This view is bound for clicks only and gets no activity field.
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
    GoogleCameraActivity2 target = this.target;
    // Throws on repeat calls, because the listener views below would already be null.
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
    target.scMustKonw = null;

    // Detaching listeners first removes the views' hold on the anonymous listeners, which capture
    // the activity, before the local references are dropped.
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
