/*
 * Asks at runtime for storage-write, storage-read and camera permissions, and opens the image
 * picker only once they are granted. The picker shows photos, videos and a camera button, caps how
 * many items can be chosen, and loads thumbnails through a Glide-based loader. It is started for a
 * result on the given activity, so that activity receives the chosen items under the request code.
 * The two overloads differ only in whether that code is fixed at 188 or chosen by the caller.
 */
package com.melbelor.datacollect.utils;

import android.Manifest;
import android.app.Activity;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melbelor.datacollect.ui.activity.imagepicker.GlideLoader;

import java.util.List;

public class SelectImgsUtil {
    /**
     * Uses the fixed request code 188, which the activity must match when reading the result.
     */
    public static void selectMultiImg(final Activity context, int count, List<LocalMedia> images) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    // The combined request emits true only if every permission is granted; on any
                    // denial the picker is simply not opened.
                    if (granted) {
                        // count is the most items the user may pick, e.g. 9 allows up to nine
                        // photos or videos.
                        ImagePicker.getInstance()
                                .setTitle("返回")            //设置标题
                                .showCamera(true)           //设置是否显示拍照按钮
                                .showImage(true)            //设置是否展示图片
                                .showVideo(true)            //设置是否展示视频
                                .setMaxCount(count)         //设置最大选择图片数目
                                .setImageLoader(new GlideLoader())  //设置自定义图片加载器
                                .start(context, 188);       //188为Intent调用的requestCode
                    }
                });
    }

    /**
     * A caller-chosen request code lets one activity start several pickers and tell their results
     * apart.
     */
    public static void selectMultiImg(final Activity context, int count, List<LocalMedia> images, int requstCode) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        ImagePicker.getInstance()
                                .setTitle("返回")            //设置标题
                                .showCamera(true)           //设置是否显示拍照按钮
                                .showImage(true)            //设置是否展示图片
                                .showVideo(true)            //设置是否展示视频
                                .setMaxCount(count)         //设置最大选择图片数目
                                .setImageLoader(new GlideLoader())  //设置自定义图片加载器
                                .start(context, requstCode);       //requstCode为Intent调用的requestCode
                    }
                });
    }
}
