/*
 * Shows one photo under a title. initView reads the CHECK_TIME and PHOTO_PIC extras from the
 * launching intent into fields, and initData then loads imageUrl into the bound ImageView, so it
 * depends on initView having run first.
 */
package com.melbelor.datacollect.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.melbelor.datacollect.R;
import com.melbelor.datacollect.ui.base.BaseActivity;
import com.melbelor.datacollect.utils.ImageLoaderUtil;

public class PhotoInfoActivity extends BaseActivity {

    String mTitle;
    String imageUrl = null;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getExtras returns null when the intent carries no extras, and the next line would then
        // throw, so callers have to pass this bundle.
        Bundle bundleExtra = getIntent().getExtras();
        mTitle = bundleExtra.getString("CHECK_TIME");
        imageUrl = bundleExtra.getString("PHOTO_PIC");

        initTopTitle(mTitle);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void initData() {
        ImageLoaderUtil.LoadImage(mContext, imageUrl, R.drawable.record_img_no, imgPhoto);
    }
}
