/*
 * Robolectric tests of the upload-records grid and the photo page, run against the ClinicServer
 * that TestSupport starts. Each test first signs in a newly registered patient. openRecords then
 * starts UploadRecordsActivity and waits until the grid shows an exact number of cells. A record
 * uploaded straight through the API adds one cell in front of the add cell, which always comes
 * last. The add-cell tests catch the ACTION_PICK request and answer it with a small JPEG file,
 * then check the toast, the stored IS_PHOTO_SUC flag and the reloaded grid.
 */
package com.melbelor.datacollect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbelor.datacollect.bean.LoginBean;
import com.melbelor.datacollect.ui.activity.PhotoInfoActivity;
import com.melbelor.datacollect.ui.activity.UploadRecordsActivity;
import com.melbelor.datacollect.utils.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upload records grid and the photo page. */
@RunWith(RobolectricTestRunner.class)
public class RecordsScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced before every test by signIn; its id goes into direct uploads and into the expected
     * image URL.
     */
    private LoginBean patient;
    private UploadRecordsActivity records;
    private RecyclerView grid;

    @Before
    public void signIn() {
        // Each call registers a new mobile number, so each test starts with a patient of its own.
        patient = TestSupport.signIn();
    }

    private void openRecords(int cells) {
        records = TestSupport.start(UploadRecordsActivity.class, null);
        grid = records.findViewById(R.id.rv_common_list);
        // Both counts are needed because the adapter can reach the count before layout. tapCell
        // relies on findViewHolderForAdapterPosition, which returns null for a cell that is not
        // yet laid out.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == cells && grid.getChildCount() == cells);
    }

    private void tapCell(int position) {
        // Only valid after openRecords' wait; the click goes to the cell's ll_item_patient view,
        // not to the item root.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item_patient).performClick();
    }

    private void uploadBefore(String date) {
        // Builds the same multipart form the screen would send: patientId, os, date and one file
        // part. The date given here is what the record's cell later passes on as CHECK_TIME.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("patientId", patient.getId()).addFormDataPart("os", "android").addFormDataPart("date", date)
                .addFormDataPart("img1", "img1.jpg", RequestBody.create(MediaType.parse("image/"), new byte[]{1}));
        // blockingFirst holds the test until the server answers, so the record exists before
        // openRecords loads the grid.
        TestSupport.api().postUploadImgOne(new ArrayList<>(builder.build().parts())).blockingFirst();
    }

    private void pickAlbumPhoto() throws Exception {
        // The add-cell tap must already have asked for a result; this pops that request so its
        // intent can be answered.
        ShadowActivity.IntentForResult pick = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "album.jpg");
        // A JPEG holding only an EXIF block whose DateTime is 2026:12:01 07:30:00.
        ByteBuffer jpeg = ByteBuffer.allocate(60).putShort((short) 0xFFD8).putShort((short) 0xFFE1).putShort((short) 54)
                .put("Exif\0\0MM".getBytes()).putShort((short) 42).putInt(8).putShort((short) 1)
                .putShort((short) 0x0132).putShort((short) 2).putInt(20).putInt(26).putInt(0)
                .put("2026:12:01 07:30:00\0".getBytes()).putShort((short) 0xFFD9);
        // The file goes in the app's cache directory and is returned below as a file Uri, as a
        // gallery app would hand back a picked image.
        Files.write(photo.toPath(), jpeg.array());
        // receiveResult matches the pending request by its intent, so the activity's
        // onActivityResult gets that request's code.
        shadowOf(records).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void gridEndsWithTheAddCellAndOpensARecord() {
        uploadBefore("2026-12-20 09:00");
        // One uploaded record plus the add cell makes two cells; the add cell is at position 1.
        openRecords(2);
        assertEquals("上传记录", ((TextView) records.findViewById(R.id.tv_nav_title)).getText().toString());
        ImageView add = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_url);
        assertEquals(R.drawable.record_img_add, shadowOf(add.getDrawable()).getCreatedFromResId());

        tapCell(0);
        Intent photo = shadowOf(records).getNextStartedActivity();
        assertEquals(PhotoInfoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("2026-12-20 09:00", photo.getStringExtra("CHECK_TIME"));
        // The URL ends in uploads/<patient id>/1.jpg, so it is built from the patient's id.
        assertTrue(photo.getStringExtra("PHOTO_PIC").endsWith("/uploads/" + patient.getId() + "/1.jpg"));
    }

    @Test
    public void addCellUploadsAnAlbumPhotoAndReloads() throws Exception {
        // With every permission granted, the add-cell tap goes straight to the picker;
        // refusedPermissionsOpenNothing shows the path without grants.
        TestSupport.grantAll();
        openRecords(1);
        // The grid is empty, so position 0 is the add cell.
        tapCell(0);
        pickAlbumPhoto();
        TestSupport.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RxSPTool.getBoolean(app, "IS_PHOTO_SUC"));
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        tapCell(0);
        // The EXIF DateTime 2026:12:01 07:30:00 comes back as 2026-12-01 07:30. The record takes
        // its date from the photo's EXIF, not from the time of upload, and drops the seconds.
        assertEquals("2026-12-01 07:30", shadowOf(records).getNextStartedActivity().getStringExtra("CHECK_TIME"));
    }

    @Test
    public void refusedUploadIsTold() throws Exception {
        TestSupport.grantAll();
        // The upload takes its patient id from the stored LOGIN_ID, so an id the server does not
        // know makes the upload fail.
        RxSPTool.putString(app, "LOGIN_ID", "no-such-patient");
        openRecords(1);
        tapCell(0);
        pickAlbumPhoto();
        TestSupport.waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(RxSPTool.getBoolean(app, "IS_PHOTO_SUC"));
    }

    @Test
    public void refusedPermissionsOpenNothing() {
        openRecords(1);
        tapCell(0);
        // Clears whatever the tap started for a result, so the final null check sees only what
        // follows the denial.
        shadowOf(records).getNextStartedActivityForResult();
        ShadowActivity.PermissionsRequest asked = shadowOf(records).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        // Every requested permission is answered as denied, under the request code the activity
        // used.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        records.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertNull(shadowOf(records).getNextStartedActivityForResult());
    }

    @Test
    public void photoPageShowsTheDateAndImage() {
        Bundle extras = new Bundle();
        extras.putString("CHECK_TIME", "2026-12-20 09:00");
        // A URL that yields no image; the wait below expects the page to fall back to
        // record_img_no.
        extras.putString("PHOTO_PIC", TestSupport.server().baseUrl() + "missing.jpg");
        PhotoInfoActivity page = TestSupport.start(PhotoInfoActivity.class, extras);
        assertEquals("2026-12-20 09:00", ((TextView) page.findViewById(R.id.tv_nav_title)).getText().toString());
        ImageView image = page.findViewById(R.id.img_photo);
        TestSupport.waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.record_img_no);
    }
}
