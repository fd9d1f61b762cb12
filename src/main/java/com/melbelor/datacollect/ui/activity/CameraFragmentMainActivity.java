/*
 * Runs a full-screen capture screen that takes photos through an embedded CameraFragment and
 * uploads the pending photos in one multipart request after each accepted shot. Once permissions
 * are granted, addCamera attaches the fragment and wires the library's callbacks to the bound
 * controls. Each photo is saved in the cameraData folder, and its callback posts UPDATE_TEXT to
 * the main-thread handler, which calls postUploadImg; the result updates IS_PHOTO_SUC, deletes the
 * sent files and may play returned audio. Reminders fetched from the server feed the scrolling
 * text, where a tap plays audio, opens a web page or replays a three-step guide. All audio goes
 * through one shared MediaPlayer that MediaPlayerThread recreates, with a music popup shown while
 * it plays.
 */
package com.melbelor.datacollect.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import androidx.lifecycle.Lifecycle;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.camerafragment.CameraFragment;
import com.github.florent37.camerafragment.CameraFragmentApi;
import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextAdapter;
import com.github.florent37.camerafragment.widgets.CameraSettingsView;
import com.github.florent37.camerafragment.widgets.CameraSwitchView;
import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.github.florent37.camerafragment.widgets.MediaActionSwitchView;
import com.github.florent37.camerafragment.widgets.RecordButton;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.melbelor.datacollect.R;
import com.melbelor.datacollect.bean.AudioBean;
import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.RemindBean;
import com.melbelor.datacollect.http.RequestCallback;
import com.melbelor.datacollect.http.RetrofitManager;
import com.melbelor.datacollect.http.RxSchedulers;
import com.melbelor.datacollect.http.apiservice.ApiService;
import com.melbelor.datacollect.ui.view.DialogUtils;
import com.melbelor.datacollect.ui.view.GuideView;
import com.melbelor.datacollect.ui.view.ScrollTextView;
import com.melbelor.datacollect.utils.DateUtil;
import com.melbelor.datacollect.utils.Ln;
import com.melbelor.datacollect.utils.RxActivityTool;
import com.melbelor.datacollect.utils.RxSPTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The MissingPermission lint check is silenced for the whole class; camera use starts in
 * addCamera, which this class reaches only after every requested permission is found granted, or
 * directly on API levels where no runtime check is made here.
 */
@SuppressLint("MissingPermission")
public class CameraFragmentMainActivity extends AppCompatActivity {

    /**
     * Tag under which addCamera registers the camera fragment and getCameraFragment finds it
     * again; both must use this same value.
     */
    public static final String FRAGMENT_TAG = "camera";

    /**
     * Request code passed to requestPermissions in onAddCameraClicked.
     */
    private final static int REQUEST_CAMERA_PERMISSIONS = 931;
    private final static int REQUEST_PREVIEW_CODE = 1001;
    /**
     * The only message code handlers acts on; receiving it starts postUploadImg.
     */
    public static final int UPDATE_TEXT = 1;
    /**
     * Most recently posted playback task; onStop removes it from handlers and clears the
     * reference.
     */
    private MediaPlayerThread mediaPlayerThread;
    /**
     * Single player shared by all audio on this screen; each MediaPlayerThread run releases the
     * previous one before creating a new one, and onStop releases it too.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Last popup shown by popMusicView; playback completion, a url without mp3, and onStop dismiss
     * it.
     */
    private PopupWindow musicPop;

    /**
     * Set when a type "3" reminder replays the guide, so the last guide step plays that reminder's
     * url instead of the login audio; that step resets it to false.
     */
    private boolean isManualMusic = false;


    /**
     * Folder name under the external storage root; photos are saved there, and postUploadImg sends
     * every file it finds in it.
     */
    String cameraUrl = "cameraData";
    /**
     * Holds this activity so listeners and callbacks have a Context to pass on.
     */
    protected Context mContext;
    @BindView(R.id.camera_flash)   //提示按钮
    ImageView camera_flash;

    @BindView(R.id.flash_switch_view)
    FlashSwitchView flashSwitchView;
    @BindView(R.id.front_back_camera_switcher)
    CameraSwitchView cameraSwitchView;
    @BindView(R.id.record_button)
    RecordButton recordButton;
    @BindView(R.id.settings_view)
    CameraSettingsView settingsView;
    @BindView(R.id.photo_video_camera_switcher)
    MediaActionSwitchView mediaActionSwitchView;

    @BindView(R.id.record_duration_text)
    TextView recordDurationText;
    @BindView(R.id.record_size_mb_text)
    TextView recordSizeText;
    @BindView(R.id.cameraLayout)
    View cameraLayout;
    @BindView(R.id.tv_scroll_text_view)
    ScrollTextView tv_scroll_text_view;

    /**
     * Static, so the value outlives a single activity instance, but onCreate overwrites it with
     * the current time, which makes any click within the first second after creation show the
     * preparing toast.
     */
    private static long lastClickTime = 0;
    private final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise the call throws;
        // the fullscreen flag also hides the status bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.camerafragment_activity_main);

        mContext = this;
        isManualMusic = false;
        // Views must be bound before onAddCameraClicked, because when permissions are already
        // granted addCamera runs at once and uses cameraLayout and the other bound controls.
        ButterKnife.bind(this);

        onAddCameraClicked();

        // Starts the asynchronous reminder request; the empty list it returns is ignored here, and
        // the response fills mRemindBeans and the scrolling text later.
        getRemind();
        String pathToDirectory = Environment.getExternalStorageDirectory().toString() + File.separator + cameraUrl;
        File mFile = new File(pathToDirectory);
        // A successful upload deletes the files it sent; files taken while it was in flight are
        // deleted here when the last upload succeeded. After a failed upload the files stay, and
        // the next postUploadImg sends them again along with any new photo.
        boolean isPhotoSuc = RxSPTool.getBoolean(mContext, "IS_PHOTO_SUC");
        if (isPhotoSuc) {
            File[] files = mFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    new File(file.getPath()).delete();
                }
            }
        }

        lastClickTime = System.currentTimeMillis();

    }

    @OnClick(R.id.flash_switch_view)
    public void onFlashSwitcClicked() {
        // getCameraFragment returns null until addCamera has committed the fragment, for example
        // while permissions are still pending, so each camera control does nothing until then.
        CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            cameraFragment.toggleFlashMode();
        }
    }

    @OnClick(R.id.front_back_camera_switcher)
    public void onSwitchCameraClicked() {
        CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            cameraFragment.switchCameraTypeFrontBack();
        }
    }

    /**
     * Every reset in this class sets the value to 1. Photos are saved under the time of the click,
     * so a photo that was not uploaded is not overwritten by the next one, and each upload that
     * succeeds deletes the photos it sent.
     */
    int imgCount = 1;

    @OnClick(R.id.record_button)
    public void onRecordButtonClicked() {
        CameraFragmentApi cameraFragment = getCameraFragment();
        long curClickTime = System.currentTimeMillis();

        // Clicks within 1000 ms of lastClickTime are rejected, and every click moves
        // lastClickTime forward. With onCreate at 0, a click at 600 is rejected and the timer
        // moves to 600. A click at 1500 is rejected again (900 < 1000). A click at 2600 is
        // accepted and moves the timer to 2600.
        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            Toast.makeText(mContext, "相机准备中", Toast.LENGTH_SHORT).show();
        } else {
            lastClickTime = curClickTime;
            if (cameraFragment != null) {
                // Flash is set to automatic before every capture; onRestart sets it to on instead.
                cameraFragment.setConFlashMode(CameraFragment.FLASH_AUTO);

                // The library writes the photo into the cameraData folder under the name built
                // from curClickTime; only onPhotoTaken acts, and video results are ignored.
                cameraFragment.takePhotoOrCaptureVideo(new CameraFragmentResultAdapter() {
                                                           @Override
                                                           public void onVideoRecorded(String filePath) {

                                                           }

                                                           @Override
                                                           public void onPhotoTaken(byte[] bytes, String filePath) {

                                                               // The worker thread only sends UPDATE_TEXT to
                                                               // handlers, which was created on the main thread, so
                                                               // postUploadImg runs on the main thread where it can
                                                               // touch views and the loading dialog.
                                                               new Thread(new Runnable() {
                                                                   @Override
                                                                   public void run() {

                                                                       Message message = new Message();
                                                                       message.what = UPDATE_TEXT;
                                                                       handlers.sendMessage(message);

                                                                   }
                                                               }).start();
                                                           }
                                                       }, Environment.getExternalStorageDirectory().toString() + File.separator + cameraUrl,
                        "img" + curClickTime);


            }
        }
    }

    @OnClick(R.id.settings_view)
    public void onSettingsClicked() {
        CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            cameraFragment.openSettingDialog();
        }
    }

    @OnClick(R.id.photo_video_camera_switcher)
    public void onMediaActionSwitchClicked() {
        CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            cameraFragment.switchActionPhotoVideo();
        }
    }

    public void onAddCameraClicked() {
        // ICE_CREAM_SANDWICH_MR1 is API 15, so the permission check runs on API 16 and later;
        // older versions go straight to addCamera.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            final String[] array = {
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
            // Only permissions not yet granted are requested; when all four are already granted
            // the camera is added at once.
            final List<String> permissionsList = new ArrayList<>();
            for (final String permission : array) {
                if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(permission);
                }
            }
            if (!permissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CAMERA_PERMISSIONS);
            } else {
                addCamera();
            }
        } else
            addCamera();
    }

    /**
     * requestCode is not compared, as REQUEST_CAMERA_PERMISSIONS is the only permission request
     * this class makes.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, and any single denial both
        // leave the camera unadded; only a grant of every requested permission reaches addCamera.
        if (grantResults.length == 0)
            return;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                return;
        }
        addCamera();
    }

    /**
     * Shows the camera container, attaches a new rear-camera fragment and wires the library's
     * result, state, control and text callbacks to the bound views.
     */
    @RequiresPermission(Manifest.permission.CAMERA)
    public void addCamera() {

        cameraLayout.setVisibility(View.VISIBLE);
        Configuration configuration = new Configuration.Builder()
                .setCamera(Configuration.CAMERA_FACE_REAR).build();

        final CameraFragment cameraFragment = CameraFragment.newInstance(configuration);


        // replace drops any fragment already in R.id.content, so a second call gives a fresh
        // camera; commitAllowingStateLoss avoids the exception a plain commit throws when the
        // activity state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, cameraFragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();

        if (cameraFragment != null) {
            // The commit runs later, so the listeners are set on the fragment instance directly
            // instead of being looked up by tag.
            cameraFragment.setResultListener(new CameraFragmentResultListener() {
                @Override
                public void onVideoRecorded(String filePath) {
                }

                @Override
                public void onPhotoTaken(byte[] bytes, String filePath) {
                    Log.e("onVideoRecorded: ", "onVideoRecorded: ");
                }
            });


            // Maps library state to the bound controls: flash icons follow the reported flash
            // mode, while photo setup and video setup both hide the flash button.
            cameraFragment.setStateListener(new CameraFragmentStateAdapter() {

                @Override
                public void onCurrentCameraBack() {
                    cameraSwitchView.displayBackCamera();
                }

                @Override
                public void onCurrentCameraFront() {
                    cameraSwitchView.displayFrontCamera();
                }

                @Override
                public void onFlashAuto() {
                    flashSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.photo_btn_flash_auto));
                }

                @Override
                public void onFlashOn() {
                    flashSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.photo_btn_flash));
                }

                @Override
                public void onFlashOff() {
                    flashSwitchView.setImageDrawable(getResources().getDrawable(R.drawable.photo_btn_flash_close));
                }

                @Override
                public void onCameraSetupForPhoto() {
                    mediaActionSwitchView.displayActionWillSwitchVideo();

                    recordButton.displayPhotoState();
                    flashSwitchView.setVisibility(View.GONE);
                }

                @Override
                public void onCameraSetupForVideo() {
                    mediaActionSwitchView.displayActionWillSwitchPhoto();

                    recordButton.displayVideoRecordStateReady();
                    flashSwitchView.setVisibility(View.GONE);
                }

                // All five controls rotate together by the degrees the library reports, keeping
                // them aligned with the device orientation.
                @Override
                public void shouldRotateControls(int degrees) {
                    ViewCompat.setRotation(cameraSwitchView, degrees);
                    ViewCompat.setRotation(mediaActionSwitchView, degrees);
                    ViewCompat.setRotation(flashSwitchView, degrees);

                    ViewCompat.setRotation(recordDurationText, degrees);
                    ViewCompat.setRotation(recordSizeText, degrees);
                }

                @Override
                public void onRecordStateVideoReadyForRecord() {
                    recordButton.displayVideoRecordStateReady();
                }

                @Override
                public void onRecordStateVideoInProgress() {
                    recordButton.displayVideoRecordStateInProgress();
                }

                @Override
                public void onRecordStatePhoto() {
                    recordButton.displayPhotoState();
                }

                @Override
                public void onStopVideoRecord() {
                    recordSizeText.setVisibility(View.GONE);
                    settingsView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onStartVideoRecord(File outputFile) {

                }
            });


            // lockControls and unLockControls toggle the same four controls, so a control added to
            // one list belongs in the other as well.
            cameraFragment.setControlsListener(new CameraFragmentControlsAdapter() {
                @Override
                public void lockControls() {
                    cameraSwitchView.setEnabled(false);
                    recordButton.setEnabled(false);
                    settingsView.setEnabled(false);
                    flashSwitchView.setEnabled(false);
                }

                @Override
                public void unLockControls() {
                    cameraSwitchView.setEnabled(true);
                    recordButton.setEnabled(true);
                    settingsView.setEnabled(true);
                    flashSwitchView.setEnabled(true);
                }

                @Override
                public void allowCameraSwitching(boolean allow) {
                    cameraSwitchView.setVisibility(View.GONE);
                }

                @Override
                public void allowRecord(boolean allow) {
                    recordButton.setEnabled(allow);
                }

                @Override
                public void setMediaActionSwitchVisible(boolean visible) {
                    // INVISIBLE rather than GONE keeps the switch's space in the layout.
                    mediaActionSwitchView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                }
            });

            // Shows the library's video size and duration texts, hiding them with GONE so they
            // take no space.
            cameraFragment.setTextListener(new CameraFragmentVideoRecordTextAdapter() {
                @Override
                public void setRecordSizeText(long size, String text) {
                    recordSizeText.setText(text);

                }

                @Override
                public void setRecordSizeTextVisible(boolean visible) {
                    recordSizeText.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

                @Override
                public void setRecordDurationText(String text) {
                    recordDurationText.setText(text);
                }

                @Override
                public void setRecordDurationTextVisible(boolean visible) {
                    recordDurationText.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });


        }
    }

    private CameraFragmentApi getCameraFragment() {
        // Casts the fragment found under FRAGMENT_TAG to the API interface; returns null when no
        // fragment with that tag is attached yet.
        return (CameraFragmentApi) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }


    @SuppressLint("MissingPermission")
    @OnClick({R.id.camera_flash, R.id.img_btn_img, R.id.tv_scroll_text_view, R.id.camera_switch})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.camera_flash:  //提示
                // The popup opens after the playback task is posted, yet the task runs later on
                // the main thread, so an empty or non-mp3 LOGIN_AUDIO closes this popup right
                // after it appears.
                String audioUrl = RxSPTool.getString(mContext, "LOGIN_AUDIO");
                mediaPlayer(audioUrl);
                popMusicView(
                        camera_flash);
                break;
            case R.id.img_btn_img: //图片跳转到上传页面
                RxActivityTool.skipActivity(mContext, UploadRecordsActivity.class);
                break;

            case R.id.tv_scroll_text_view: //文字跳转

                // Any failure here, such as an empty list or a null type, is caught, so the tap
                // then does nothing.
                try {
                    // getRemind returns a new empty list at once, so this swaps the field for that
                    // list; the response, when it comes, fills whichever list the field holds, and
                    // until then the get below throws.
                    if (mRemindBeans.size() == 0) {
                        mRemindBeans = getRemind();
                    }

                    // position comes from the scrolling view; a value equal to the list size wraps
                    // to the first reminder. With three reminders, positions 0 to 2 pass unchanged
                    // and 3 becomes 0.
                    int position = tv_scroll_text_view.position;
                    if (position == mRemindBeans.size()) {
                        position = 0;
                    }
                    // Kept in the field so popGuideView3 can later play this reminder's url.
                    remindBean = mRemindBeans.get(position);
                    // Type "1" plays the reminder's audio url, "2" opens a web page titled with
                    // its content, and "3" replays the guide; any other type does nothing.
                    if (remindBean.getType().equals("1")) {
                        if (!TextUtils.isEmpty(remindBean.getUrl())) {
                            mediaPlayer(remindBean.getUrl());
                            popMusicView(
                                    camera_flash);
                        }
                    } else if (remindBean.getType().equals("2")) {
                        Bundle extras = new Bundle();
                        extras.putString("title", remindBean.getContent());
                        extras.putString("url", remindBean.getUrl());
                        RxActivityTool.skipActivity(mContext, WebActivity.class, extras);
                    } else if (remindBean.getType().equals("3")) {
                        isManualMusic = true;
                        popGuideView(camera_flash);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.camera_switch:
                RxActivityTool.skipActivity(mContext, PatientInfoActivity1.class);
                break;

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Restores controls that a guide popup hid when that popup was closed without its own
        // button, such as by an outside touch, since only the buttons show them again.
        if (hasFocus) {
            if (guidePop1 != null) {
                if (!guidePop1.isShowing()) {
                    camera_flash.setVisibility(View.VISIBLE);
                }
            }
            if (guidePop3 != null) {
                if (!guidePop3.isShowing()) {
                    recordButton.setVisibility(View.VISIBLE);
                }
            }
            // Until the guide flag is stored, each focus gain hides the second guide step and
            // shows the first one again; the first step's close area and onStop store the flag.
            boolean isIntestinalOpen = RxSPTool.getBoolean(this, "is_pic_intestinal_open");
            if (!isIntestinalOpen) {
                if (guideView2 != null) {
                    if (guideView2.isShowing()) {
                        guideView2.hide();
                    }
                }
                popGuideView(camera_flash);
            }
        }
    }

    /**
     * Reminder chosen by the last tap on the scrolling text.
     */
    RemindBean remindBean = new RemindBean();
    /**
     * Filled by the getRemind response; its order matches the texts handed to the scrolling view.
     */
    private List<RemindBean> mRemindBeans = new ArrayList<>();

    /**
     * Fires the request and returns straight away with a new empty list, not the reminders; they
     * arrive later through onSuccess.
     */
    private List<RemindBean> getRemind() {
        try {
            //响应的解析
            RetrofitManager.getRetrofit()
                    .create(ApiService.class)
                    .getRemind()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindAutoDispose())
                    .subscribe(new RequestCallback<BaseBean<List<RemindBean>>>() {

                        @Override
                        protected List<RemindBean> onSuccess(Object o) {
                            List<String> demographicsList = new ArrayList<>();
                            // Clearing first keeps a repeated fetch from duplicating entries; an
                            // empty response leaves the list empty and the scrolling text
                            // unchanged.
                            mRemindBeans.clear();
                            if (((List) o).size() > 0) {

                                mRemindBeans.addAll((List) o);

                                for (RemindBean bean : mRemindBeans) {
                                    demographicsList.add(bean.getContent());
                                }
                                // Texts keep the order of mRemindBeans, which the tap handler
                                // relies on to map a scroll position to a reminder.
                                tv_scroll_text_view.setList(demographicsList);
                                tv_scroll_text_view.startScroll();
                            }
                            return mRemindBeans;
                        }

                        @Override
                        protected void onFailer(String errStr) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }


    /**
     * Plays the url of the reminder at index i and does nothing when no reminders are loaded; an
     * index past the end raises IndexOutOfBoundsException to the caller, as none of these catches
     * handle it.
     */
    private void initMediaPlayer(int i) {
        try {
            if (mRemindBeans == null || mRemindBeans.size() == 0) {
                return;
            }
            RemindBean remindBean = mRemindBeans.get(i);
            String pics = remindBean.getUrl();

            mediaPlayer(pics);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the playback instead of running it, so it executes after the current main-thread work,
     * such as the popMusicView call that usually follows.
     */
    private void mediaPlayer(String pics) {

      mediaPlayerThread = new MediaPlayerThread(pics);
        handlers.post(mediaPlayerThread);

    }

    /**
     * This is a Runnable posted to handlers, not a separate thread. It runs on the main thread,
     * and prepareAsync() loads the source without blocking it; playback starts once prepared.
     */
    private class MediaPlayerThread implements Runnable {

      String url = "";
        public MediaPlayerThread(String urls) {
            url = urls;
        }

        @Override
        public void run() {
            try {

                    // A url that is empty or has no "mp3" anywhere in it plays nothing and closes
                    // the music popup; a url ending in .wav returns here, while one that only has
                    // mp3 in its path is still played.
                    if (TextUtils.isEmpty(url) || !url.contains("mp3")) {
                        if (musicPop != null) {
                            if (musicPop.isShowing())
                                musicPop.dismiss();
                        }
                        return;
                    }

                // The previous player is stopped and released before a new one is made, so one
                // player holds audio at a time; the finally block creates the new player even when
                // stop or release throws IllegalStateException.
                try {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } finally {
                    mediaPlayer = new MediaPlayer();
                }

                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDataSource(url);
                        // The prepared listener is set before prepareAsync, so start runs as soon
                        // as loading ends.
                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                        mediaPlayer.prepareAsync();

                        // Completion closes the music popup that was opened alongside playback.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                Log.d("tag", "播放完毕");
                                if (musicPop != null) {
                                    if (musicPop.isShowing())
                                        musicPop.dismiss();
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    // setDataSource failed, so the new player is discarded and mediaPlayer stays
                    // null until the next play.
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                }

            } catch (Exception e) {
                // Any other failure, such as an IllegalArgumentException from setDataSource, also
                // releases the player after logging.
                Ln.e(e, "初始化数据异常");
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

            }
        }
    }

    /**
     * Created on the main thread when the activity is constructed, so its messages and posted
     * runnables run there; UPDATE_TEXT starts an upload and every other code is ignored.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXT:
                    postUploadImg();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Popup of the first guide step; onWindowFocusChanged checks it to show camera_flash again.
     */
    private PopupWindow guidePop1;

    /**
     * Popup of the third guide step; onWindowFocusChanged checks it to show recordButton again.
     */
    private PopupWindow guidePop3;

    /**
     * First guide step: a full-screen popup at the top that hides camera_flash while shown; its
     * close area shows the button again, starts the second step and stores the flag that stops
     * onWindowFocusChanged from repeating this step.
     */
    private void popGuideView(View v) {
        View contentView = View.inflate(mContext, R.layout.guideview, null);

        guidePop1 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View popCancle = contentView.findViewById(R.id.rl_dialog);

        popCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidePop1.dismiss();
                camera_flash.setVisibility(View.VISIBLE);
                showGuideView2();
                RxSPTool.putBoolean(mContext, "is_pic_intestinal_open", true);
            }
        });
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x20000000);
        // 设置弹出窗体的背景
        guidePop1.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        guidePop1.setFocusable(true);
        // 触摸弹出窗体以外区域，则取消弹出窗体
        guidePop1.setOutsideTouchable(true);

        guidePop1.showAtLocation(v, Gravity.TOP, 0, 0);

        // camera_flash is hidden only when the popup is actually showing; the close area or
        // onWindowFocusChanged makes it visible again.
        if (guidePop1.isShowing()) {
            camera_flash.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows a full-screen popup with an animated music icon; it starts no audio itself, so callers
     * pair it with mediaPlayer.
     */
    private void popMusicView(View v) {
        View contentView = View.inflate(mContext, R.layout.music_pop, null);
        musicPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView ivMusic = contentView.findViewById(R.id.iv_music_animation);
        ivMusic.setImageDrawable(getResources().getDrawable(R.drawable.anim_music_play));
        // The anim_music_play drawable must be Animatable, otherwise this cast throws.
        Animatable animationDrawable = (Animatable) ivMusic.getDrawable();
        animationDrawable.start();


        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x20000000);
        // 设置弹出窗体的背景
        musicPop.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        musicPop.setFocusable(true);
        // 触摸弹出窗体以外区域，则取消弹出窗体
        musicPop.setOutsideTouchable(true);

        musicPop.showAtLocation(v, Gravity.TOP, 0, 0);
    }

    @BindView(R.id.img_location)
    ImageView imgLocation;


    /**
     * Second guide step, kept in a field so its own click handler and onWindowFocusChanged can
     * hide it.
     */
    private GuideView guideView2;

    /**
     * Highlights imgLocation with a rectangle and a hint above it; tapping it hides this step and
     * opens the third one over recordButton.
     */
    public void showGuideView2() {
        View hintView = View.inflate(mContext, R.layout.guideview2, null);
        guideView2 = new GuideView.Builder(this)
                .setTargetView(imgLocation)
                .setHintView(hintView)
                .setHintViewDirection(GuideView.DIRECTION_TOP)
                .setmForm(GuideView.FORM_RECTANGLE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guideView2.hide();
                        popGuideView3(recordButton);
                    }
                })
                .create();
        guideView2.show();
        if (guideView2.isShowing()) {
        }
    }


    /**
     * Third guide step, anchored at the bottom, hides recordButton while shown; its close area
     * shows the button again, plays audio and opens the music popup.
     */
    private void popGuideView3(View v) {
        View contentView = View.inflate(mContext, R.layout.guideview3, null);

        guidePop3 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View popCancle = contentView.findViewById(R.id.rl_dialog);

        popCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordButton.setVisibility(View.VISIBLE);
                guidePop3.dismiss();

                // After a guide started from a type "3" reminder, that reminder's url plays;
                // otherwise the login audio does. The flag is cleared afterwards, so the next
                // guide uses the login audio.
                if (!isManualMusic) {
                    String audioUrl = RxSPTool.getString(mContext, "LOGIN_AUDIO");
                    mediaPlayer(audioUrl);
                } else {

                    String audioUrl = remindBean.getUrl();
                    mediaPlayer(audioUrl);
                }

                popMusicView(
                        camera_flash);
                 isManualMusic=false;
            }
        });
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x20000000);
        // 设置弹出窗体的背景
        guidePop3.setBackgroundDrawable(dw);
        // 设置弹出窗体可点击
        guidePop3.setFocusable(true);
        // 触摸弹出窗体以外区域，则取消弹出窗体
        guidePop3.setOutsideTouchable(true);

        guidePop3.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        if (guidePop3.isShowing()) {
            recordButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen cancels pending work and releases audio, and stores the guide flag so
        // the first guide step is not forced again.
        super.onStop();
        try {
            imgCount = 1;

            if (musicPop != null) {
                if (musicPop.isShowing())
                    musicPop.dismiss();
            }
            if (handlers != null) {
                // A null token removes every callback and message, including posted playback tasks
                // and any queued UPDATE_TEXT, so an upload that has not started yet does not run.
                handlers.removeCallbacksAndMessages(null);
            }
            if (handlers != null) {
                handlers.removeCallbacks(mediaPlayerThread);
            }

            if (mediaPlayerThread != null) {
                mediaPlayerThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // stop can throw IllegalStateException on a player that is not yet prepared; the catch
            // below absorbs it.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        RxSPTool.putBoolean(mContext, "is_pic_intestinal_open", true);
    }

    /**
     * Converter for RxJava's as() that disposes the subscription when this activity reaches
     * ON_DESTROY, so network callbacks do not run against a destroyed screen.
     */
    public <X> AutoDisposeConverter<X> bindAutoDispose() {

        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    // 上传图片
    public void postUploadImg() {
        // The fragment's camera is restarted first, when the fragment exists.
        CameraFragmentApi cameraFragment = getCameraFragment();
        if (cameraFragment != null) {
            cameraFragment.restartCamera();
        }

        imgCount = 1;

        // LOGIN_ID from preferences is sent as patientId; the loading dialog shown next is
        // dismissed in both callbacks.
        String mPhoneNumber = RxSPTool.getString(mContext, "LOGIN_ID");
        //显示加载的loading效果.
        DialogUtils.show(this, "图片上传中...");
        // The three text parts are always added, so building the body succeeds even when the
        // folder holds no files.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("patientId", mPhoneNumber);
        builder.addFormDataPart("os", "android");
        String pathToDirectory = Environment.getExternalStorageDirectory().toString() + File.separator + cameraUrl;
        final File mFile = new File(pathToDirectory);


        // The current time, formatted by DateUtil, is sent as the date part.
        String watermarkTime = DateUtil.date2yMdHm(new Date());
        builder.addFormDataPart("date", watermarkTime);
        // listFiles returns null when the folder is missing or unreadable, which sends only the
        // text parts. Files are numbered from 1 in the unsorted order listFiles gives: three files
        // become img1.jpg, img2.jpg and img3.jpg whatever their saved names.
        File[] files = mFile.listFiles();
        int i = 1;

        if (files != null && files.length > 0) {
            for (File file : files) {

                String path = file.getPath();
                // Each file is also handed to the media scanner before being added.
                MediaScannerConnection.scanFile(mContext, new String[]{path}, null, null);

                // Every file is sent as image/jpeg regardless of its extension.
                RequestBody fileRequest = RequestBody.create(MediaType.parse("image/jpeg"), file);
                builder.addFormDataPart("img" + (i), "img" + (i) + ".jpg", fileRequest);
                i++;
            }
        }

        List<MultipartBody.Part> parts = builder.build().parts();
        //响应的解析
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .postUploadImgOne(parts)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<AudioBean>>() {

                    @Override
                    protected List<RemindBean> onSuccess(Object o) {
                        // The next onCreate reads IS_PHOTO_SUC to decide whether to clear the
                        // cameraData folder.
                        RxSPTool.putBoolean(mContext, "IS_PHOTO_SUC", true);
                        imgCount = 1;
                        // Only the files listed before sending are deleted; photos saved while the
                        // request was in flight remain in the folder.
                        if (files != null) {
                            for (File file : files) {
                                file.delete();
                            }
                        }
                        // The response data is treated as an AudioBean; a returned url containing
                        // mp3 is played together with the music popup.
                        AudioBean audioBean = (AudioBean) o;
                        String url = audioBean.getAudio();

                        if (!TextUtils.isEmpty(url) && url.contains("mp3")) {
                            mediaPlayer(url);
                            popMusicView(
                                    camera_flash);
                        }
                        // Closes the dialog that was shown before sending.
                        DialogUtils.dismiss();
                        Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    @Override
                    protected void onFailer(String errStr) {
                        // Failure keeps every file in cameraData and records the last upload as
                        // failed.
                        RxSPTool.putBoolean(mContext, "IS_PHOTO_SUC", false);
                        imgCount = 1;
                        DialogUtils.dismiss();
                        Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();

                    }
                });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("onRestart: ", "onRestart: ");
        CameraFragmentApi cameraFragment = getCameraFragment();

        if (cameraFragment != null) {
            // Coming back to the stopped screen switches the flash to on, while each capture sets
            // it to auto before shooting.
            cameraFragment.setConFlashMode(CameraFragment.FLASH_ON);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onRestart: ", "onResume: ");



    }
}
