/*
 * Loads a remote image into an ImageView with Glide, using one drawable for both loading and
 * failure.
 */
package com.melbelor.datacollect.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtil {

    /**
     * 加载网络图片，加载中及失败时显示 placeholder
     */
    public static void LoadImage(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
