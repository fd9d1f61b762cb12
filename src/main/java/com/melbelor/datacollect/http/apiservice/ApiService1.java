/*
 * Declares a second Retrofit endpoint set for a plain-HTTP host under gasdep/. It repeats
 * ApiService's login, profile, reminder, SMS, upload, knowledge and image-record calls, with
 * untyped BaseBean results for profile completion and upload, and adds a crash-report call. Its
 * constants derive page and print addresses from its own BASE.
 */
package com.melbelor.datacollect.http.apiservice;

import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.ImgRecordBean;
import com.melbelor.datacollect.bean.KnowledgeListBean;
import com.melbelor.datacollect.bean.LoginBean;
import com.melbelor.datacollect.bean.RemindBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService1 {


    String BASE = "http://203.0.113.10:9090/gasdep/";
    String BASE_URL = "http://203.0.113.10:9090/gasdep/api/";
    String USER_PROTOCOL = ApiService1.BASE+"html/doctor/userAgreement.html";
    String PRIVACY_POLICY = ApiService1.BASE+"html/doctor/privacyPolicy.html";
    String PRINT = "print/printReportAppDoctor.html?v=";
    String PRINT_URL = BASE + PRINT;

    /**
     * 登录接口
     */
    @POST("login")
    @FormUrlEncoded
    Observable<BaseBean<LoginBean>> postLogin(@Field("mobile") String phone, @Field("captcha") String captcha);

    /**
     * 完善个人信息接口
     */
    @POST("perfectInformation")
    @FormUrlEncoded
    Observable<BaseBean> postPerfectInformation(@Field("date") String str, @Field("id") String id, @Field("mobile") String phone, @Field("testNumber") String testNumber);

    /**
     * 提醒列表
     */
    @GET("getRemind")
    Observable<BaseBean<List<RemindBean>>> getRemind();


    /**
     * 申请验证码接口
     */
    @POST("sms/send")
    @FormUrlEncoded
    Observable<BaseBean> postSms(@Field("mobile") String phone);

    /**
     * 上传图片
     */
    @POST("uploadImg")
    @Multipart
    Observable<BaseBean> postUploadImg(@Part List<MultipartBody.Part> requestBody);

    /**
     * Sends a crash record to sysAppCrash/addException as a single string form field named
     * sysAppCrashGson.
     */
    @FormUrlEncoded
    @POST("sysAppCrash/addException")
    Observable<BaseBean> addException(@Field("sysAppCrashGson") String sysAppCrashGson);


    /**
     * 医学资料
     */
    @GET("knowledge/list")
    Observable<BaseBean<List<KnowledgeListBean>>> getKnowledgeList(@QueryMap Map<String, Object> params);

    /**
     * 图片记录
     */
    @GET("ImgRecord")
    Observable<BaseBean<List<ImgRecordBean>>> getImgRecord(@Query("patientId") String patientId);

}
