/*
 * Binds PatientInfoActivity1's two TextViews as fields and routes clicks on the patient row and
 * the confirm button to onViewClicked, which receives the clicked view. unbind clears both the
 * fields and the listeners and may run only once.
 */
package com.melbelor.datacollect.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelor.datacollect.R;

/**
 * Binds views for PatientInfoActivity1, not PatientInfoActivity; clicks on ll_item_patient and
 * btn_confirm call onViewClicked.
 */
public class PatientInfoActivity1_ViewBinding implements Unbinder {
  private PatientInfoActivity1 target;

  private View llItemPatientRef;
  private View btnConfirmRef;

  @UiThread
  public PatientInfoActivity1_ViewBinding(PatientInfoActivity1 target) {
    // The decor view serves as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientInfoActivity1_ViewBinding(final PatientInfoActivity1 target, View source) {
    this.target = target;

    View view;
    // These two views get fields but no listeners; the two clickable views below get listeners but
    // no fields.
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_item_check_time, "field 'tvCheckTime'", TextView.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_item_patient, "method 'onViewClicked'");
    llItemPatientRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    PatientInfoActivity1 target = this.target;
    // Throws on a repeated unbind, because the first unbind nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckTime = null;
    target.mTvProtocol = null;

    llItemPatientRef.setOnClickListener(null);
    llItemPatientRef = null;
    btnConfirmRef.setOnClickListener(null);
    btnConfirmRef = null;
  }
}
