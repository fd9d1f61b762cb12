/*
 * Attaches UploadRecordsActivity's list, status and refresh views by id, and clears them again on
 * unbind, which may run only once.
 */
package com.melbelor.datacollect.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melbelor.datacollect.R;

public class UploadRecordsActivity_ViewBinding implements Unbinder {
  private UploadRecordsActivity target;

  @UiThread
  public UploadRecordsActivity_ViewBinding(UploadRecordsActivity target) {
    // Searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadRecordsActivity_ViewBinding(UploadRecordsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has a different view type, and the string names
    // the field in that error.
    target.mRvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'mRvCommonList'", RecyclerView.class);
    target.mMsvCommonList = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'mMsvCommonList'", MultipleStatusView.class);
    target.mSrlCommonList = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'mSrlCommonList'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadRecordsActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so any later use of them fails with a
    // NullPointerException.
    target.mRvCommonList = null;
    target.mMsvCommonList = null;
    target.mSrlCommonList = null;
  }
}
