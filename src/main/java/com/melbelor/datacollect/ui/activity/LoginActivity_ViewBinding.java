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
 * Binds LoginActivity's views. The three click targets are bound by the numbers its @OnClick
 * names (btn_login_confirm1, btn_login_confirm2, btn_login_confirm3).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131230819;
  private View view2131230820;
  private View view2131230821;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mEtInputPhoneNumber'", EditText.class);
    target.mBtnLoginConfirm = Utils.findRequiredViewAsType(source, R.id.btn_login_confirm, "field 'mBtnLoginConfirm'", Button.class);
    target.mEtInputPassWord = Utils.findRequiredViewAsType(source, R.id.et_input_pass_word, "field 'mEtInputPassWord'", EditText.class);
    target.mBtnLoginCountDown = Utils.findRequiredViewAsType(source, R.id.btn_login_count_down, "field 'mBtnLoginCountDown'", Button.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    target.mTvVer = Utils.findRequiredViewAsType(source, R.id.tv_ver, "field 'mTvVer'", TextView.class);
    target.mImgViewLoginUsername = Utils.findRequiredViewAsType(source, R.id.imgView_login_username, "field 'mImgViewLoginUsername'", ImageView.class);
    target.mImgViewLoginPassword = Utils.findRequiredViewAsType(source, R.id.imgView_login_password, "field 'mImgViewLoginPassword'", ImageView.class);
    view = Utils.findRequiredView(source, 2131230819, "method 'onViewClicked'");
    view2131230819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230820, "method 'onViewClicked'");
    view2131230820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230821, "method 'onViewClicked'");
    view2131230821 = view;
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

    view2131230819.setOnClickListener(null);
    view2131230819 = null;
    view2131230820.setOnClickListener(null);
    view2131230820 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
  }
}
