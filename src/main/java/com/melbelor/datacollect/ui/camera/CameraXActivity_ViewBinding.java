/*
 * Connects a CameraXActivity to its views. The constructor finds each view by id under a source
 * view and stores it in the matching activity field. For seven views it installs a debouncing
 * click listener that forwards to the activity's OnClick, keeping those views so unbind can remove
 * the listeners. unbind clears the activity fields and listeners and may be called once; a second
 * call throws.
 */
package com.melbelor.datacollect.ui.camera;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelor.datacollect.R;
import com.melbelor.datacollect.ui.view.ScrollTextView;

public class CameraXActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeat call is detected.
   */
  private CameraXActivity target;

  private View boundCameraSwitch;
  private View boundFlashClose;
  private View boundCameraFlash;
  private View boundImgBtnImg;
  private View boundScrollText;
  private View boundRemind;
  private View boundClick;

  @UiThread
  public CameraXActivity_ViewBinding(CameraXActivity target) {
    // Searches the window's decor view, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraXActivity_ViewBinding(final CameraXActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException, and the quoted text
    // names the field in that message.
    target.txView = Utils.findRequiredViewAsType(source, R.id.view_finder, "field 'txView'", TextureView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.camera_switch, "field 'ivSwitch' and method 'OnClick'");
    target.ivSwitch = Utils.castView(view, R.id.camera_switch, "field 'ivSwitch'", ImageView.class);
    boundCameraSwitch = view;
    // The debouncing listener ignores a click while an earlier one's reset is still pending on the
    // main thread, so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    target.img_location3 = Utils.findRequiredViewAsType(source, R.id.img_location3, "field 'img_location3'", ImageView.class);
    target.img_location1 = Utils.findRequiredViewAsType(source, R.id.img_location1, "field 'img_location1'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'ivCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_flash_close, "field 'ivFlash' and method 'OnClick'");
    target.ivFlash = Utils.castView(view, R.id.img_flash_close, "field 'ivFlash'", ImageView.class);
    boundFlashClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_flash, "field 'camera_flash' and method 'OnClick'");
    target.camera_flash = Utils.castView(view, R.id.camera_flash, "field 'camera_flash'", ImageView.class);
    boundCameraFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_img, "field 'imgBtnImg' and method 'OnClick'");
    target.imgBtnImg = Utils.castView(view, R.id.img_btn_img, "field 'imgBtnImg'", ImageView.class);
    boundImgBtnImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.imgAnimationImg = Utils.findRequiredViewAsType(source, R.id.img_animation_img, "field 'imgAnimationImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_scroll_text_view, "field 'tv_scroll_text_view' and method 'OnClick'");
    target.tv_scroll_text_view = Utils.castView(view, R.id.tv_scroll_text_view, "field 'tv_scroll_text_view'", ScrollTextView.class);
    boundScrollText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_remind and click have no activity field; only their listener is bound, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_remind, "method 'OnClick'");
    boundRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click, "method 'OnClick'");
    boundClick = view;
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
    CameraXActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a call made after this point fails the null check above.
    this.target = null;

    target.txView = null;
    target.ivSwitch = null;
    target.imgLocation = null;
    target.img_location3 = null;
    target.img_location1 = null;
    target.ivCamera = null;
    target.ivFlash = null;
    target.camera_flash = null;
    target.imgBtnImg = null;
    target.imgAnimationImg = null;
    target.tv_scroll_text_view = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes after unbind.
    boundCameraSwitch.setOnClickListener(null);
    boundCameraSwitch = null;
    boundFlashClose.setOnClickListener(null);
    boundFlashClose = null;
    boundCameraFlash.setOnClickListener(null);
    boundCameraFlash = null;
    boundImgBtnImg.setOnClickListener(null);
    boundImgBtnImg = null;
    boundScrollText.setOnClickListener(null);
    boundScrollText = null;
    boundRemind.setOnClickListener(null);
    boundRemind = null;
    boundClick.setOnClickListener(null);
    boundClick = null;
  }
}
