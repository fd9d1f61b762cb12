/*
 * Butter Knife binding that assigns the img_photo view, found under the given root or the
 * activity's decor view, to PhotoInfoActivity.imgPhoto. It throws if that view is absent or isn't
 * an ImageView. unbind clears the field and the target reference.
 */
package com.melbelor.datacollect.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbelor.datacollect.R;

public class PhotoInfoActivity_ViewBinding implements Unbinder {
  private PhotoInfoActivity target;

  @UiThread
  public PhotoInfoActivity_ViewBinding(PhotoInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoInfoActivity_ViewBinding(PhotoInfoActivity target, View source) {
    this.target = target;

    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoInfoActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
  }
}
