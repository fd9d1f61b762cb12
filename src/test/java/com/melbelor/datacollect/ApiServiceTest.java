package com.melbelor.datacollect;

import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.ImgRecordBean;
import com.melbelor.datacollect.bean.LoginBean;
import com.melbelor.datacollect.http.apiservice.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's ApiService, made by RetrofitManager, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @Test
    public void signInChain() {
        ApiService api = TestSupport.api();
        String mobile = "13900000001";
        assertEquals("400", api.postSms("1390000").blockingFirst().code);
        assertEquals("200", api.postSms(mobile).blockingFirst().code);
        assertEquals("400", api.postLogin(mobile, "wrong").blockingFirst().code);

        BaseBean<LoginBean> newcomer = api.postLogin(mobile, TestSupport.server().smsCode(mobile)).blockingFirst();
        assertEquals("200", newcomer.code);
        assertNull(newcomer.data);

        LoginBean added = api.postAutoAddPatient("2026-12-20 08:00", "2", mobile).blockingFirst().data;
        api.postSms(mobile).blockingFirst();
        LoginBean patient = api.postLogin(mobile, TestSupport.server().smsCode(mobile)).blockingFirst().data;
        assertEquals(added.getId(), patient.getId());
        assertEquals("2026-12-20 08:00", patient.getDate());
        assertEquals(mobile, patient.getMobile());
    }

    @Test
    public void uploadedImagesAreListedNewestFirst() {
        ApiService api = TestSupport.api();
        LoginBean patient = api.postAutoAddPatient("2026-12-20 08:00", "1", "13900000002").blockingFirst().data;
        for (String date : new String[]{"2026-12-20 08:01", "2026-12-20 08:02"}) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("patientId", patient.getId())
                    .addFormDataPart("os", "android")
                    .addFormDataPart("date", date)
                    .addFormDataPart("img1", "img1.jpg", RequestBody.create(MediaType.parse("image/"), new byte[]{1, 2, 3}));
            assertEquals("200", api.postUploadImgOne(new ArrayList<>(builder.build().parts())).blockingFirst().code);
        }
        List<ImgRecordBean> records = api.getImgRecord(patient.getId()).blockingFirst().data;
        assertEquals(2, records.size());
        assertEquals("2026-12-20 08:02", records.get(0).getDate());
    }
}
