/*
 * Stand-in for CameraFragment (not served). The camera device is not rebuilt: the preview is a
 * plain black frame, and a photo is a JPEG of that blank frame written to the given folder. The
 * flash, front/back and photo/video switches change this fragment's state and tell the listeners.
 */
package com.github.florent37.camerafragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsListener;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentStateListener;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextAdapter;
import com.github.florent37.camerafragment.listeners.CameraFragmentVideoRecordTextListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraFragment extends Fragment implements CameraFragmentApi {

    public static final int FLASH_AUTO = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_OFF = 2;
    private static final String[] QUALITIES = {"高", "中", "低"};
    private static final int[] JPEG_QUALITIES = {95, 80, 60};

    private int flashMode = FLASH_AUTO;
    private boolean front;
    private boolean video;
    private boolean recording;
    private int quality;

    private CameraFragmentStateListener stateListener = new CameraFragmentStateAdapter();
    private CameraFragmentVideoRecordTextListener textListener = new CameraFragmentVideoRecordTextAdapter();
    private CameraFragmentControlsListener controlsListener = new CameraFragmentControlsAdapter();
    private CameraFragmentResultListener resultListener = new CameraFragmentResultAdapter();

    /**
     * Keeps only the camera choice, whereas the library's Configuration also carries media action,
     * quality and flash settings.
     */
    public static CameraFragment newInstance(Configuration configuration) {
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putInt("camera", configuration.getCamera());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        front = requireArguments().getInt("camera") == Configuration.CAMERA_FACE_FRONT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView preview = new TextView(requireContext());
        preview.setBackgroundColor(Color.BLACK);
        preview.setTextColor(Color.WHITE);
        preview.setGravity(Gravity.CENTER);
        preview.setText("相机预览");
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        setup();
    }

    private void setup() {
        controlsListener.allowCameraSwitching(true);
        controlsListener.allowRecord(true);
        controlsListener.setMediaActionSwitchVisible(true);
        notifyCamera();
        notifyFlash();
        if (video) {
            stateListener.onCameraSetupForVideo();
        } else {
            stateListener.onCameraSetupForPhoto();
        }
    }

    private void notifyCamera() {
        if (front) {
            stateListener.onCurrentCameraFront();
        } else {
            stateListener.onCurrentCameraBack();
        }
    }

    private void notifyFlash() {
        if (flashMode == FLASH_ON) {
            stateListener.onFlashOn();
        } else if (flashMode == FLASH_OFF) {
            stateListener.onFlashOff();
        } else {
            stateListener.onFlashAuto();
        }
    }

    @Override
    public void takePhotoOrCaptureVideo(CameraFragmentResultListener callback, String directoryPath, String fileName) {
        if (video) {
            recordVideo(callback, new File(directoryPath, fileName + ".mp4"));
            return;
        }
        controlsListener.lockControls();
        // The frame ignores front, flashMode and any lens: a blank black bitmap stands in for the
        // picture the library takes from the chosen camera.
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITIES[quality], bytes);
        File file = new File(directoryPath, fileName + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.toByteArray());
        } catch (IOException e) {
            controlsListener.unLockControls();
            return;
        }
        controlsListener.unLockControls();
        callback.onPhotoTaken(bytes.toByteArray(), file.getPath());
        resultListener.onPhotoTaken(bytes.toByteArray(), file.getPath());
    }

    /** The first call starts a recording, the next stops it; no video device stands behind it. */
    private void recordVideo(CameraFragmentResultListener callback, File file) {
        // No video is written here, so the path given to both listeners on stop names a file that
        // was never created.
        recording = !recording;
        textListener.setRecordDurationTextVisible(recording);
        if (recording) {
            textListener.setRecordDurationText("00:00");
            stateListener.onStartVideoRecord(file);
            stateListener.onRecordStateVideoInProgress();
        } else {
            stateListener.onStopVideoRecord();
            stateListener.onRecordStateVideoReadyForRecord();
            callback.onVideoRecorded(file.getPath());
            resultListener.onVideoRecorded(file.getPath());
        }
    }

    @Override
    public void openSettingDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("画质")
                .setSingleChoiceItems(QUALITIES, quality, (dialog, which) -> {
                    quality = which;
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    public void switchCameraTypeFrontBack() {
        front = !front;
        notifyCamera();
    }

    @Override
    public void switchActionPhotoVideo() {
        video = !video;
        setup();
    }

    @Override
    public void toggleFlashMode() {
        setConFlashMode((flashMode + 1) % 3);
    }

    @Override
    public void setConFlashMode(int flashMode) {
        this.flashMode = flashMode;
        notifyFlash();
    }

    @Override
    public void restartCamera() {
        setup();
    }

    @Override
    public void setStateListener(CameraFragmentStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void setTextListener(CameraFragmentVideoRecordTextListener textListener) {
        this.textListener = textListener;
    }

    @Override
    public void setControlsListener(CameraFragmentControlsListener controlsListener) {
        this.controlsListener = controlsListener;
    }

    @Override
    public void setResultListener(CameraFragmentResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
