/*
 * Shows the signed-in user's uploaded images in a three-column grid and lets the user upload
 * another photo from the album. Pull-to-refresh clears the list and fetches the records for the
 * login id stored in shared preferences. Each successful load replaces the list with the server
 * records plus one blank trailing entry, which the adapter draws as an "add" tile. Tapping a
 * record opens PhotoInfoActivity, while tapping the add tile asks for storage and camera
 * permissions and opens the EasyPhotos album. The selection callback then uploads the first chosen
 * file as a multipart form, and a successful upload reloads the list. The loader, the adapter and
 * the click handlers all share mImgRecordBeans, and they find the add tile by its place at the end
 * of that list.
 */
package com.melbelor.datacollect.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melbelor.datacollect.R;
import com.melbelor.datacollect.bean.AudioBean;
import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.ImgRecordBean;
import com.melbelor.datacollect.bean.RemindBean;
import com.melbelor.datacollect.http.RequestCallback;
import com.melbelor.datacollect.http.RetrofitManager;
import com.melbelor.datacollect.http.RxSchedulers;
import com.melbelor.datacollect.http.apiservice.ApiService;
import com.melbelor.datacollect.ui.base.BaseActivity;
import com.melbelor.datacollect.ui.view.DialogUtils;
import com.melbelor.datacollect.utils.DateUtil;
import com.melbelor.datacollect.utils.GlideEngine;
import com.melbelor.datacollect.utils.ImageLoaderUtil;
import com.melbelor.datacollect.utils.RxActivityTool;
import com.melbelor.datacollect.utils.RxSPTool;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 描述：影像上传记录
 */
public class UploadRecordsActivity extends BaseActivity {

    /**
     * Filled by UploadRecordsActivity_ViewBinding, which looks each view up by id and throws if it
     * is missing.
     */
    @BindView(R.id.rv_common_list)
    RecyclerView mRvCommonList;
    @BindView(R.id.msv_common_list)
    MultipleStatusView mMsvCommonList;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout mSrlCommonList;

    /**
     * Built in doAdapter and attached to mRvCommonList; loadImgRecord's success handler pushes
     * mImgRecordBeans into it.
     */
    private SlimAdapter mAdapter;

    /**
     * Reset to 1 on refresh and incremented after each successful load.
     */
    private int pageNum = 1;
    private String keywords = "";
    private String mCategoryId = "0";

    /**
     * Backing list for the grid; after each successful load its last element is a blank
     * ImgRecordBean standing for the add tile.
     */
    private List<ImgRecordBean> mImgRecordBeans = new ArrayList<>();
    /**
     * onLoadMore only fetches while this is true.
     */
    protected boolean isVisible;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTopTitle("上传记录");
        // Three items per row.
        mRvCommonList.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    @Override
    protected void initData() {
        // Load-more is switched off, so loads come from refresh and from the explicit reload after
        // an upload.
        mSrlCommonList.setEnableLoadMoreWhenContentNotFull(false);
        mSrlCommonList.setEnableAutoLoadMore(true);
        mSrlCommonList.setEnableLoadMore(false);
        // Starts the first refresh; the onRefresh callback registered below performs the actual
        // load.
        mSrlCommonList.autoRefresh();

        // Creates mAdapter, which the load callback needs before it can call updateData.
        doAdapter();

        mSrlCommonList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isVisible) {
                    loadImgRecord();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing first means a failed request leaves an empty list, and showEmpty then
                // shows the empty state.
                mImgRecordBeans.clear();
                pageNum = 1;
                loadImgRecord();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_upload_records;
    }

    /**
     * Ends both the refresh and load-more indicators, then shows the empty view only for a list
     * with no entries; after any successful load the placeholder keeps the size at least 1.
     */
    private void showEmpty() {
        mSrlCommonList.finishRefresh();
        mSrlCommonList.finishLoadMore();
        if (mImgRecordBeans.size() == 0) {
            mMsvCommonList.showEmpty();
        } else {
            mMsvCommonList.showContent();
        }
    }

    /**
     * 加载影像上传记录
     */
    private void loadImgRecord() {
        // The record request is keyed only by the login id saved under "LOGIN_ID".
        String loginId = RxSPTool.getString(mContext, "LOGIN_ID");

        try {
            // The request is scheduled through RxSchedulers and bound to the activity lifecycle by
            // bindAutoDispose.
            RetrofitManager.getRetrofit().create(ApiService.class).getImgRecord(loginId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(new RequestCallback<BaseBean<List<ImgRecordBean>>>() { //数据订阅
                        @Override
                        protected List<RemindBean> onSuccess(Object response) {
                            // Clears again so the response replaces the list instead of appending
                            // to it.
                            mImgRecordBeans.clear();
                            // RequestCallback hands the payload over as Object, and it is cast to
                            // the record list here.
                            List<ImgRecordBean> records = (List<ImgRecordBean>) response;

                            // Both branches append one blank bean: 5 records give 6 entries with
                            // the add icon at index 5, and 0 records give only the add tile.
                            if (records.size() != 0) {
                                mImgRecordBeans.addAll(records);
                                ImgRecordBean imgRecordBean = new ImgRecordBean();
                                mImgRecordBeans.add(imgRecordBean);//最后一行添加单元
                                mAdapter.updateData(mImgRecordBeans);
                            } else {
                                ImgRecordBean recordBean = new ImgRecordBean();
                                mImgRecordBeans.add(recordBean);
                                mAdapter.updateData(mImgRecordBeans);
                            }

                            pageNum++;

                            showEmpty();

                            return null;
                        }

                        @Override
                        protected void onFailer(String msg) {
                            // On failure the list is left as it is, so after a refresh it stays
                            // empty.
                            showEmpty();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doAdapter() {
        // Binds one item_upload_records cell per ImgRecordBean, and the same layout serves the add
        // tile.
        mAdapter = SlimAdapter.create().register(R.layout.item_upload_records, new SlimInjector<ImgRecordBean>() {
            @Override
            public void onInject(ImgRecordBean data, IViewInjector injector) {

                try {
                    String imageUrlStr = data.getUrl();
                    ImageView iv_img_url = (ImageView) injector.findViewById(R.id.img_url);
                    TextView tv_item_check_time = (TextView) injector.findViewById(R.id.tv_item_check_time);
                    tv_item_check_time.setText(data.getDate());

                    // The index is looked up in mImgRecordBeans by indexOf; the last index (for
                    // example 2 in a list of 3) marks the add tile.
                    int position = mImgRecordBeans.indexOf(data);
                    if (position == mImgRecordBeans.size() - 1) {
                        iv_img_url.setImageDrawable(getResources().getDrawable(R.drawable.record_img_add));
                    } else {
                        ImageLoaderUtil.LoadImage(mContext, imageUrlStr, R.drawable.record_list_image, iv_img_url);
                    }
                    // The listener captures the index found at bind time and compares it with the
                    // list size when the click happens.
                    injector.findViewById(R.id.ll_item_patient).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (position == mImgRecordBeans.size() - 1){
                                // RxPermissions emits true only when every listed permission is
                                // granted, so the album opens only in that case.
                                new RxPermissions(UploadRecordsActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA).subscribe(granted -> {
                                    if (granted) {
                                        EasyPhotos.createAlbum(UploadRecordsActivity.this, false, GlideEngine.getInstance())
                                                .start(callback);
                                    }
                                });

                            }else {
                                // The detail screen receives the record's date and image URL under
                                // CHECK_TIME and PHOTO_PIC.
                                Bundle bundle = new Bundle();
                                bundle.putString("CHECK_TIME", data.getDate());
                                bundle.putString("PHOTO_PIC", imageUrlStr);
                                RxActivityTool.skipActivity(mContext, PhotoInfoActivity.class, bundle);
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).attachTo(mRvCommonList).updateData(mImgRecordBeans);

    }

    /**
     * Copies of the latest album selection, replaced on each result.
     */
    private ArrayList<Photo> selectedPhotoList = new ArrayList<>();
    private ArrayList<String> selectedPhotoPathList = new ArrayList<>();

    /**
     * Album result handler that saves the selection and starts the upload.
     */
    private SelectCallback callback = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> photos, ArrayList<String> pathList, boolean isOriginal) {
            selectedPhotoList.clear();
            selectedPhotoList.addAll(photos);
            selectedPhotoPathList.clear();
            selectedPhotoPathList.addAll(pathList);
            // Only the first selected path is uploaded, so picking several photos sends one.
            if (pathList.size() != 0 && pathList != null) {
                postUploadImg(pathList.get(0));
            }
        }
    };


    void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Uploads one photo together with its capture time, the login id as patientId and the string
     * "android". A progress dialog stays up until the success or failure callback dismisses it.
     */
    public void postUploadImg(String photoPath) {
        String loginId = RxSPTool.getString(mContext, "LOGIN_ID");
        DialogUtils.show(this, "图片上传中...");
        // If EXIF cannot be read, exifInterface stays null and the time falls back to the file's
        // modification time.
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(photoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String checkTime = "";
        // 取照片的拍摄时间
        String dateTime = exifInterface == null ? null : exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
        if (!TextUtils.isEmpty(dateTime)) {
            try {
                // EXIF stores date and time as "yyyy:MM:dd HH:mm:ss". If parsing fails, checkTime
                // stays empty and the fallback below is used.
                checkTime = DateUtil.date2yMdHm(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINA).parse(dateTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Uri uri = Uri.parse(photoPath);
        File file;
        String photoPaths = getPath(mContext, uri);
        String imagePath;
        if (!TextUtils.isEmpty(photoPaths)) {
            imagePath = photoPaths;
        } else {
            imagePath = photoPath;
        }

        file = new File(imagePath);

        // 没有拍摄时间时取文件修改时间
        if (TextUtils.isEmpty(checkTime)) {
            // File.lastModified returns 0 for a file that does not exist, which gives the epoch as
            // the time.
            long time = file.lastModified();
            checkTime = DateUtil.date2yMdHm(new Date(time));
        }

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("date", checkTime);
        builder.addFormDataPart("patientId", loginId);
        builder.addFormDataPart("os", "android");
        // The file is always sent under the part name img1, with the file name img1.jpg and the
        // image/jpeg type.
        builder.addFormDataPart("img1", "img1.jpg", RequestBody.create(MediaType.parse("image/jpeg"), file));

        // ApiService takes the individual parts, so the built body is split back into its part
        // list.
        List<MultipartBody.Part> list = builder.build().parts();

        RetrofitManager.getRetrofit().create(ApiService.class).postUploadImgOne(list)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<AudioBean>>() { //数据订阅
                    @Override
                    protected List<RemindBean> onSuccess(Object response) {
                        DialogUtils.dismiss();
                        // Reloads the grid so the new image appears before the add tile.
                        mSrlCommonList.autoLoadMore();
                        loadImgRecord();
                        // Stores the outcome under IS_PHOTO_SUC in shared preferences, with true
                        // here and false on failure.
                        RxSPTool.putBoolean(mContext, "IS_PHOTO_SUC", true);
                        Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    @Override
                    protected void onFailer(String msg) {
                        DialogUtils.dismiss();
                        RxSPTool.putBoolean(mContext, "IS_PHOTO_SUC", false);
                        Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Uri 转文件路径
     */
    public static String getPath(final Context context, final Uri uri) {

        // Looks up the DATA column for content URIs. A null cursor or a missing column throws, the
        // empty catch swallows it, and the method falls through to return null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {

            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null,
                        null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already holds the path.
            return uri.getPath();
        }

        // Reached for other schemes, for a query with no rows, or after a failed lookup.
        return null;
    }


}
