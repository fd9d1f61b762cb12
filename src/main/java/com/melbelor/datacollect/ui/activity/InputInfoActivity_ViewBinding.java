/*
 * Looks up InputInfoActivity's views under a root view, stores two EditTexts in its fields and
 * sends clicks to its onViewClicked; unbind reverses all of it. Views are looked up once in the
 * constructor, and the clickable views are kept so unbind can detach their listeners.
 */
package com.melbelor.datacollect.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelor.datacollect.R;

/**
 * Binds etCheckTime and etTestNumber for InputInfoActivity; clicks on them and on btn_confirm
 * call onViewClicked.
 */
public class InputInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private InputInfoActivity target;

  private View etCheckTimeRef;
  private View etTestNumberRef;
  private View btnConfirmRef;

  @UiThread
  public InputInfoActivity_ViewBinding(InputInfoActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputInfoActivity_ViewBinding(final InputInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing view shows up at
    // bind time, not on first use.
    view = Utils.findRequiredView(source, R.id.et_check_time, "field 'etCheckTime' and method 'onViewClicked'");
    target.etCheckTime = Utils.castView(view, R.id.et_check_time, "field 'etCheckTime'", EditText.class);
    etCheckTimeRef = view;
    // Debouncing drops extra clicks that arrive in rapid succession. The clicked view is passed on
    // so onViewClicked can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_test_number, "field 'etTestNumber' and method 'onViewClicked'");
    target.etTestNumber = Utils.castView(view, R.id.et_test_number, "field 'etTestNumber'", EditText.class);
    etTestNumberRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_confirm is wired only for clicks; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInfoActivity target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCheckTime = null;
    target.etTestNumber = null;

    // Removing the listeners drops the references they hold to the activity.
    etCheckTimeRef.setOnClickListener(null);
    etCheckTimeRef = null;
    etTestNumberRef.setOnClickListener(null);
    etTestNumberRef = null;
    btnConfirmRef.setOnClickListener(null);
    btnConfirmRef = null;
  }
}
