/*
 * Butter Knife view binding for PatientInfoActivity. The constructor looks up four views by id
 * under the given root and assigns them to the activity's fields; unbind clears those fields and
 * the target reference. The one-argument constructor uses the window's decor view as the root.
 * Each lookup is required, so a missing id or a view of the wrong type throws at binding time,
 * with the field name in the message.
 */
package com.melbelor.datacollect.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melbelor.datacollect.R;

public class PatientInfoActivity_ViewBinding implements Unbinder {
  private PatientInfoActivity target;

  @UiThread
  public PatientInfoActivity_ViewBinding(PatientInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientInfoActivity_ViewBinding(PatientInfoActivity target, View source) {
    this.target = target;

    target.mRvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'mRvCommonList'", RecyclerView.class);
    target.mMsvCommonList = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'mMsvCommonList'", MultipleStatusView.class);
    target.mSrlCommonList = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'mSrlCommonList'", SmartRefreshLayout.class);
    target.mTvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientInfoActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommonList = null;
    target.mMsvCommonList = null;
    target.mSrlCommonList = null;
    target.mTvProtocol = null;
  }
}
