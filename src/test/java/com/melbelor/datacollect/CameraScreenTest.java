/*
 * These Robolectric tests cover the camera screen: shutter taps and uploads, an upload failing and
 * then succeeding, a denied camera permission, taps on the scrolling reminders, the first-run
 * guide, and the remaining buttons. Each test first signs in, registers the patient's audio with
 * the shadow media player and grants permissions, then opens the activity with the guide-seen
 * preference set. Popups and the player are private fields of the activity, so the helpers read
 * them by name through reflection. The tests share state through the app preferences, such as
 * LOGIN_ID and IS_PHOTO_SUC, and through the server's photo records for the patient.
 */
package com.melbelor.datacollect;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melbelor.datacollect.bean.LoginBean;
import com.melbelor.datacollect.ui.activity.CameraFragmentMainActivity;
import com.melbelor.datacollect.ui.activity.PatientInfoActivity1;
import com.melbelor.datacollect.ui.activity.UploadRecordsActivity;
import com.melbelor.datacollect.ui.activity.WebActivity;
import com.melbelor.datacollect.ui.view.GuideView;
import com.melbelor.datacollect.ui.view.ScrollTextView;
import com.melbelor.datacollect.utils.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    /**
     * Used as the Context for every preference read and write, so it reaches the same file the
     * activity uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginBean patient;
    private CameraFragmentMainActivity camera;

    @Before
    public void signIn() {
        patient = TestSupport.signIn();
        // MediaInfo takes a duration and a preparation delay, so the patient's audio is 1000 ms
        // long and prepares immediately. buttonsPlayOpenAndDriveTheCamera replaces this entry with
        // a 500 ms delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(patient.getAudio()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestSupport.grantAll();
    }

    /**
     * The guide flag is written before the activity starts, so the value is already stored when
     * start-up runs. Idling the main looper afterwards runs the work that start-up posted.
     */
    private void open(boolean guideSeen) {
        RxSPTool.putBoolean(app, "is_pic_intestinal_open", guideSeen);
        camera = TestSupport.start(CameraFragmentMainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling before the click flushes pending posts, and idling after it runs whatever the click
     * posted, so assertions see the settled result.
     */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A popup that was never created leaves its field null, and that counts as not showing.
     */
    private boolean showing(String popup) {
        PopupWindow window = ReflectionHelpers.getField(camera, popup);
        return window != null && window.isShowing();
    }

    /**
     * A null player counts as not playing, in the same way as showing treats a null popup.
     */
    private boolean playing() {
        MediaPlayer player = ReflectionHelpers.getField(camera, "mediaPlayer");
        return player != null && player.isPlaying();
    }

    /**
     * A tap made straight after opening only shows "相机准备中". After a 1100 ms pause, two quick taps
     * produce one upload and one more "相机准备中" toast. The single server record checked at the end
     * confirms that the second tap did not upload.
     */
    @Test
    public void shutterTakesAPhotoAndUploadsIt() throws Exception {
        open(true);
        tap(R.id.record_button);
        assertEquals("相机准备中", ShadowToast.getTextOfLatestToast());
        // This pause is slept in real time on the test thread, not idled on the looper clock.
        Thread.sleep(1100);
        // Toast history is cleared so that the showedToast check below only counts toasts from the
        // next two taps.
        ShadowToast.reset();
        tap(R.id.record_button);
        tap(R.id.record_button);
        assertTrue(ShadowToast.showedToast("相机准备中"));
        TestSupport.waitFor(() -> ShadowToast.showedToast("上传成功"));
        assertTrue(RxSPTool.getBoolean(app, "IS_PHOTO_SUC"));
        assertTrue(playing() && showing("musicPop"));
        assertEquals(1, TestSupport.api().getImgRecord(patient.getId()).blockingFirst().data.size());
    }

    @Test
    public void eachPhotoIsUploadedOnce() throws Exception {
        open(true);
        // Each pass sleeps 1100 ms first, so each shot is taken when the camera is no longer
        // reporting "相机准备中". The count of 2 after two passes shows that each shot was uploaded
        // exactly once.
        for (int photo = 0; photo < 2; photo++) {
            Thread.sleep(1100);
            ShadowToast.reset();
            tap(R.id.record_button);
            TestSupport.waitFor(() -> ShadowToast.showedToast("上传成功"));
        }
        assertEquals(2, TestSupport.api().getImgRecord(patient.getId()).blockingFirst().data.size());
    }

    @Test
    public void failedUploadIsToldAndRemembered() throws Exception {
        // An id the server does not know makes the upload fail and leaves IS_PHOTO_SUC false.
        RxSPTool.putString(app, "LOGIN_ID", "no-such-patient");
        open(true);
        Thread.sleep(1100);
        tap(R.id.record_button);
        TestSupport.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(RxSPTool.getBoolean(app, "IS_PHOTO_SUC"));

        // With the real id restored, one more shot succeeds. The server then holds 2 records for
        // the patient, so the photo from the failed attempt is stored as well.
        RxSPTool.putString(app, "LOGIN_ID", patient.getId());
        Thread.sleep(1100);
        tap(R.id.record_button);
        TestSupport.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, TestSupport.api().getImgRecord(patient.getId()).blockingFirst().data.size());
    }

    @Test
    public void deniedPermissionsAddNoCamera() {
        // Shadow permissions were granted in signIn, so CAMERA is denied here explicitly before
        // the activity asks for it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        open(true);
        ShadowActivity.PermissionsRequest asked = shadowOf(camera).getLastRequestedPermission();
        // A new int array is filled with 0, which is PERMISSION_GRANTED. Only the first requested
        // permission is therefore reported as denied.
        int[] results = new int[asked.requestedPermissions.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        camera.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        // After the denial, no camera fragment is attached under FRAGMENT_TAG.
        assertNull(camera.getSupportFragmentManager().findFragmentByTag(CameraFragmentMainActivity.FRAGMENT_TAG));
    }

    @Test
    public void remindersScrollAndActByType() {
        open(true);
        ScrollTextView reminders = camera.findViewById(R.id.tv_scroll_text_view);
        // The wait ends once the reminder text has loaded and begins with "检查前请空腹".
        TestSupport.waitFor(() -> reminders.getText().toString().startsWith("检查前请空腹"));

        // position is set directly to choose which reminder the click acts on, without waiting for
        // the text to scroll. Position 1 opens the web page titled "检查须知", 3 plays the audio with
        // its popup, and 2 starts the guide.
        reminders.position = 1;
        tap(R.id.tv_scroll_text_view);
        Intent web = shadowOf(camera).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("检查须知", web.getStringExtra("title"));

        reminders.position = 3;
        tap(R.id.tv_scroll_text_view);
        assertTrue(playing() && showing("musicPop"));

        reminders.position = 2;
        tap(R.id.tv_scroll_text_view);
        assertTrue(showing("guidePop1"));
        PopupWindow guide1 = ReflectionHelpers.getField(camera, "guidePop1");
        // The guide runs in a chain: clicking the first popup shows guide view two, clicking that
        // view hides it and shows the third popup, and clicking the third popup starts the music.
        // isManualMusic stays false when the music is started this way.
        guide1.getContentView().findViewById(R.id.rl_dialog).performClick();
        GuideView guide2 = ReflectionHelpers.getField(camera, "guideView2");
        assertTrue(guide2.isShowing());
        guide2.performClick();
        assertFalse(guide2.isShowing());
        PopupWindow guide3 = ReflectionHelpers.getField(camera, "guidePop3");
        guide3.getContentView().findViewById(R.id.rl_dialog).performClick();
        assertTrue(playing() && showing("musicPop"));
        assertFalse(ReflectionHelpers.<Boolean>getField(camera, "isManualMusic"));
    }

    @Test
    public void firstRunGuideShowsUntilDismissed() {
        // With the flag false, the guide appears on the first window-focus change. Clicking it
        // stores the flag as true, so a later focus change shows nothing.
        open(false);
        camera.onWindowFocusChanged(true);
        assertTrue(showing("guidePop1"));
        PopupWindow guide1 = ReflectionHelpers.getField(camera, "guidePop1");
        guide1.getContentView().findViewById(R.id.rl_dialog).performClick();
        assertTrue(RxSPTool.getBoolean(app, "is_pic_intestinal_open"));
        // Guide two is hidden so the second focus change starts with no guide on screen.
        ReflectionHelpers.<GuideView>getField(camera, "guideView2").hide();
        camera.onWindowFocusChanged(true);
        assertFalse(showing("guidePop1"));
    }

    @Test
    public void buttonsPlayOpenAndDriveTheCamera() {
        open(true);
        // With a 500 ms preparation delay, the flash tap shows the popup at once, but playback
        // only starts after the looper clock has advanced by 500 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(patient.getAudio()), new ShadowMediaPlayer.MediaInfo(1000, 500));
        tap(R.id.camera_flash);
        assertTrue(!playing() && showing("musicPop"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(playing());
        tap(R.id.img_btn_img);
        assertEquals(UploadRecordsActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.camera_switch);
        assertEquals(PatientInfoActivity1.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());

        tap(R.id.flash_switch_view);
        // After one tap, the flash icon is the photo_btn_flash drawable.
        assertEquals(R.drawable.photo_btn_flash, shadowOf(((ImageView) camera.findViewById(R.id.flash_switch_view)).getDrawable()).getCreatedFromResId());
        // These last three taps assert nothing. They only fail the test if a click throws.
        tap(R.id.front_back_camera_switcher);
        tap(R.id.photo_video_camera_switcher);
        tap(R.id.settings_view);
    }
}
