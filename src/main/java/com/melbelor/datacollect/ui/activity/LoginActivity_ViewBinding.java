/*
 * Fills eight LoginActivity view fields from a root view and attaches debounced click listeners to
 * three more buttons, all of which call onViewClicked with the clicked view. unbind nulls those
 * fields and detaches the listeners, and a binding can be released only once.
 */
package com.melbelor.datacollect.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbelor.datacollect.R;

/**
 * Binds LoginActivity's views and wires the three buttons its @OnClick names to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginConfirm1Ref;
  private View btnLoginConfirm2Ref;
  private View btnLoginConfirm3Ref;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched over the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws right away if the id is missing or the view is not of the
    // requested class.
    target.mEtInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mEtInputPhoneNumber'", EditText.class);
    // btn_login_confirm is bound as a field only; no listener is attached to it here, unlike
    // btn_login_confirm1 to 3.
    target.mBtnLoginConfirm = Utils.findRequiredViewAsType(source, R.id.btn_login_confirm, "field 'mBtnLoginConfirm'", Button.class);
    target.mEtInputPassWord = Utils.findRequiredViewAsType(source, R.id.et_input_pass_word, "field 'mEtInputPassWord'", EditText.class);
    target.mBtnLoginCountDown = Utils.findRequiredViewAsType(source, R.id.btn_login_count_down, "field 'mBtnLoginCountDown'", Button.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    target.mTvVer = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'mTvVer'", TextView.class);
    target.mImgViewLoginUsername = Utils.findRequiredViewAsType(source, R.id.imgView_login_username, "field 'mImgViewLoginUsername'", ImageView.class);
    target.mImgViewLoginPassword = Utils.findRequiredViewAsType(source, R.id.imgView_login_password, "field 'mImgViewLoginPassword'", ImageView.class);
    // These three buttons are held only through the Ref fields, which exist so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.btn_login_confirm1, "method 'onViewClicked'");
    btnLoginConfirm1Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed through so one handler can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_confirm2, "method 'onViewClicked'");
    btnLoginConfirm2Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_confirm3, "method 'onViewClicked'");
    btnLoginConfirm3Ref = view;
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
    LoginActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled Ref fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInputPhoneNumber = null;
    target.mBtnLoginConfirm = null;
    target.mEtInputPassWord = null;
    target.mBtnLoginCountDown = null;
    target.mTvProtocol = null;
    target.mTvVer = null;
    target.mImgViewLoginUsername = null;
    target.mImgViewLoginPassword = null;

    // Detaching the listeners lets the activity be collected even if the views outlive the
    // binding.
    btnLoginConfirm1Ref.setOnClickListener(null);
    btnLoginConfirm1Ref = null;
    btnLoginConfirm2Ref.setOnClickListener(null);
    btnLoginConfirm2Ref = null;
    btnLoginConfirm3Ref.setOnClickListener(null);
    btnLoginConfirm3Ref = null;
  }
}
