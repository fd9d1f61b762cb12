/*
 * Declares Retrofit endpoints for the hospital list, phone-and-captcha login, profile completion,
 * reminders, version checks, SMS codes, image upload, medical knowledge and image records. Each
 * returns an RxJava Observable of a BaseBean envelope, so RequestCallback can dispatch on its
 * code. Relative paths such as "login" resolve against the base URL of whichever Retrofit instance
 * creates the service; none of the string constants is referenced by an annotation here. Image
 * upload is overloaded to take the multipart parts as an array or a list, while uploadImgOne takes
 * only a list. getVersion puts the version code in the path and the platform in the query.
 */
package com.melbelor.datacollect.http.apiservice;

import com.melbelor.datacollect.bean.AudioBean;
import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.DepartmentBean;
import com.melbelor.datacollect.bean.ImgRecordBean;
import com.melbelor.datacollect.bean.KnowledgeListBean;
import com.melbelor.datacollect.bean.LoginBean;
import com.melbelor.datacollect.bean.RemindBean;
import com.melbelor.datacollect.bean.VersonBean;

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
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    /**
     * Static HTML pages for the service terms and the privacy policy, served from a different host
     * than the API.
     */
    String USER_PROTOCOL = "http://db.service-host.example/html/patient/serviceTermsQc.html";
    String PRIVACY_POLICY = "http://db.service-host.example/html/patient/privacyPolicyQc.html";
    String BASE = "https://qcd.service-host.example:9090/api/";
    /**
     * BASE_URL adds the bp/ segment to BASE, while PRINT_URL below builds on BASE, not on
     * BASE_URL.
     */
    String BASE_URL = "https://qcd.service-host.example:9090/api/bp/";
    String PRINT = "print/printReportAppDoctor.html?v=";
    String PRINT_URL = ApiService.BASE + PRINT;

    /**
     * 医院列表
     */
    @GET("allHospital")
    Observable<BaseBean<List<DepartmentBean>>> getAllHospital();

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
    Observable<BaseBean<LoginBean>> postPerfectInformation(@Field("date") String str, @Field("id") String id, @Field("mobile") String phone, @Field("testNumber") String testNumber);


    /**
     * 自动完善个人信息接口
     */
    @POST("autoAddPatient")
    @FormUrlEncoded
    Observable<BaseBean<LoginBean>> postAutoAddPatient(@Field("date") String str, @Field("hospitalId") String hospitalId, @Field("mobile") String phone);


    /**
     * 提醒列表
     */
    @GET("getRemind")
    Observable<BaseBean<List<RemindBean>>> getRemind();

    /**
     * 获取服务端的app最新版本信息
     */
    @GET("version/patient/{versionCode}")
    Observable<BaseBean<VersonBean>> getVersion(@Path("versionCode") String versionCode, @Query("system") String system);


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
    Observable<BaseBean<AudioBean>> postUploadImg(@Part MultipartBody.Part[] requestBody);

    /**
     * 上传图片
     */
    @POST("uploadImg")
    @Multipart
    Observable<BaseBean<AudioBean>> postUploadImg(@Part List<MultipartBody.Part> requestBody);

    /**
     * 上传图片
     */
    @POST("uploadImgOne")
    @Multipart
    Observable<BaseBean<AudioBean>> postUploadImgOne(@Part List<MultipartBody.Part> requestBody);

    /**
     * 医学资料
     */
    @GET("knowledge/list")
    Observable<BaseBean<List<KnowledgeListBean>>> getKnowledgeList(@QueryMap Map<String, Object> params);


    /**
     * 注册极光
     */
    @POST("patient/pushbind")
    @FormUrlEncoded
    Observable<BaseBean> postPushbind(@Field("patientId") String patientId, @Field("registrationId") String registrationId);


    /**
     * 图片记录
     */
    @GET("ImgRecord")
    Observable<BaseBean<List<ImgRecordBean>>> getImgRecord(@Query("patientId") String patientId);
}
