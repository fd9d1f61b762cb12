/*
 * Binds CameraFragmentMainActivity's view fields and click handlers to its layout, the same way as
 * the CameraFragmentMainActivity1 binding but with androidx annotations. Construction finds each
 * required ID under a root view, type-checks it, assigns it to the activity, and for clickable
 * views keeps a private reference and installs a debouncing listener that forwards to the
 * activity. unbind may run once: it nulls the activity's fields, then detaches every listener and
 * drops the references.
 */
package com.melbelor.datacollect.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.camerafragment.widgets.CameraSettingsView;
import com.github.florent37.camerafragment.widgets.CameraSwitchView;
import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.github.florent37.camerafragment.widgets.MediaActionSwitchView;
import com.github.florent37.camerafragment.widgets.RecordButton;
import com.melbelor.datacollect.R;
import com.melbelor.datacollect.ui.view.ScrollTextView;

public class CameraFragmentMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private CameraFragmentMainActivity target;

  /**
   * References kept only for views with listeners, since after unbind the activity's own fields
   * are null.
   */
  private View settingsViewRef;
  private View flashSwitchViewRef;
  private View cameraSwitchViewRef;
  private View recordButtonRef;
  private View mediaActionSwitchViewRef;
  private View cameraFlashRef;
  private View tvScrollTextViewRef;
  private View cameraSwitchRef;
  private View imgBtnImgRef;

  @UiThread
  public CameraFragmentMainActivity_ViewBinding(CameraFragmentMainActivity target) {
    // Searches from the decor view, so the content layout must be in place before this binding is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraFragmentMainActivity_ViewBinding(final CameraFragmentMainActivity target,
      View source) {
    this.target = target;

    View view;
    // If R.id.settings_view is not in the hierarchy, findRequiredView throws with this text naming
    // the missing field and method.
    view = Utils.findRequiredView(source, R.id.settings_view, "field 'settingsView' and method 'onSettingsClicked'");
    // The cast is checked, and a view of another class throws here rather than later at use.
    target.settingsView = Utils.castView(view, R.id.settings_view, "field 'settingsView'", CameraSettingsView.class);
    settingsViewRef = view;
    // All of Butter Knife's debouncing listeners share one enabled flag, so a tap on any bound
    // view blocks clicks on the others until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_switch_view, "field 'flashSwitchView' and method 'onFlashSwitcClicked'");
    target.flashSwitchView = Utils.castView(view, R.id.flash_switch_view, "field 'flashSwitchView'", FlashSwitchView.class);
    flashSwitchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlashSwitcClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.front_back_camera_switcher, "field 'cameraSwitchView' and method 'onSwitchCameraClicked'");
    target.cameraSwitchView = Utils.castView(view, R.id.front_back_camera_switcher, "field 'cameraSwitchView'", CameraSwitchView.class);
    cameraSwitchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_button, "field 'recordButton' and method 'onRecordButtonClicked'");
    target.recordButton = Utils.castView(view, R.id.record_button, "field 'recordButton'", RecordButton.class);
    recordButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_video_camera_switcher, "field 'mediaActionSwitchView' and method 'onMediaActionSwitchClicked'");
    target.mediaActionSwitchView = Utils.castView(view, R.id.photo_video_camera_switcher, "field 'mediaActionSwitchView'", MediaActionSwitchView.class);
    mediaActionSwitchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaActionSwitchClicked();
      }
    });
    // Bound by type in one call; with no listener, no Ref field is needed for these two text
    // views.
    target.recordDurationText = Utils.findRequiredViewAsType(source, R.id.record_duration_text, "field 'recordDurationText'", TextView.class);
    target.recordSizeText = Utils.findRequiredViewAsType(source, R.id.record_size_mb_text, "field 'recordSizeText'", TextView.class);
    // Kept as an untyped View with no cast check.
    target.cameraLayout = Utils.findRequiredView(source, R.id.cameraLayout, "field 'cameraLayout'");
    // This and the next three bindings share one OnClick entry point, which gets the clicked view
    // and must branch on it.
    view = Utils.findRequiredView(source, R.id.camera_flash, "field 'camera_flash' and method 'OnClick'");
    target.camera_flash = Utils.castView(view, R.id.camera_flash, "field 'camera_flash'", ImageView.class);
    cameraFlashRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scroll_text_view, "field 'tv_scroll_text_view' and method 'OnClick'");
    target.tv_scroll_text_view = Utils.castView(view, R.id.tv_scroll_text_view, "field 'tv_scroll_text_view'", ScrollTextView.class);
    tvScrollTextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'imgLocation'", ImageView.class);
    // Click-only binding: the activity holds no field for this view, and cameraSwitchRef is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.camera_switch, "method 'OnClick'");
    cameraSwitchRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_img, "method 'OnClick'");
    imgBtnImgRef = view;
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
    CameraFragmentMainActivity target = this.target;
    // Guards against unbinding twice; the state is left unchanged when it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, including those without listeners.
    target.settingsView = null;
    target.flashSwitchView = null;
    target.cameraSwitchView = null;
    target.recordButton = null;
    target.mediaActionSwitchView = null;
    target.recordDurationText = null;
    target.recordSizeText = null;
    target.cameraLayout = null;
    target.camera_flash = null;
    target.tv_scroll_text_view = null;
    target.imgLocation = null;

    // setOnClickListener(null) removes the anonymous listener, which held the final target
    // captured in the constructor.
    settingsViewRef.setOnClickListener(null);
    settingsViewRef = null;
    flashSwitchViewRef.setOnClickListener(null);
    flashSwitchViewRef = null;
    cameraSwitchViewRef.setOnClickListener(null);
    cameraSwitchViewRef = null;
    recordButtonRef.setOnClickListener(null);
    recordButtonRef = null;
    mediaActionSwitchViewRef.setOnClickListener(null);
    mediaActionSwitchViewRef = null;
    cameraFlashRef.setOnClickListener(null);
    cameraFlashRef = null;
    tvScrollTextViewRef.setOnClickListener(null);
    tvScrollTextViewRef = null;
    cameraSwitchRef.setOnClickListener(null);
    cameraSwitchRef = null;
    imgBtnImgRef.setOnClickListener(null);
    imgBtnImgRef = null;
  }
}
