/*
 * Screen where a patient views and changes a check time and sends it to the server. initView shows
 * the time saved under LOGIN_DATE and seeds checkDate with it. Tapping the time row opens a wheel
 * picker docked at the bottom of the screen; a confirmed selection replaces both the label and
 * checkDate. The confirm button posts checkDate with the stored user id and mobile, and on success
 * writes the returned login fields back to shared preferences. initData also builds the agreement
 * text, whose two clickable titles each open WebActivity with a page address and a title.
 */
package com.melbelor.datacollect.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melbelor.datacollect.R;
import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.LoginBean;
import com.melbelor.datacollect.bean.RemindBean;
import com.melbelor.datacollect.http.RequestCallback;
import com.melbelor.datacollect.http.RetrofitManager;
import com.melbelor.datacollect.http.RxSchedulers;
import com.melbelor.datacollect.http.apiservice.ApiService;
import com.melbelor.datacollect.ui.base.BaseActivity;
import com.melbelor.datacollect.ui.view.DialogUtils;
import com.melbelor.datacollect.utils.DateUtil;
import com.melbelor.datacollect.utils.RxActivityTool;
import com.melbelor.datacollect.utils.RxSPTool;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PatientInfoActivity1 extends BaseActivity {

    private Calendar timeCalendar = null;

    /**
     * Created in initData and passed to showDatePick, which resets this same object to 9:30 of its
     * own day, so the picker always opens on that time.
     */
    Calendar defaultTime = null;
    /**
     * Starts as the saved check time shown on screen, and a time picked in the picker replaces it.
     * postPerfectInformation sends whatever this holds at that moment.
     */
    String checkDate = null;
    @BindView(R.id.tv_item_check_time)
    TextView tvCheckTime;

    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTopTitle("个人信息");
        String date = RxSPTool.getString(mContext, "LOGIN_DATE");
        tvCheckTime.setText(date);
        // Seeding the field here means that pressing confirm without opening the picker sends the
        // stored time unchanged.
        checkDate = date;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_patient_info;
    }

    @Override
    protected void initData() {
        defaultTime = Calendar.getInstance();
        setTermsText();
    }

    /**
     * Clickable span drawn in the given color, with or without underline, in place of the default
     * link style; its onClick does nothing, so each use overrides it to act.
     */
    public class MyClickSpan extends ClickableSpan {
        private Context context;
        private int color;
        private boolean isUnderline;

        public MyClickSpan(Context context, int color, boolean isUnderline) {
            this.context = context;
            this.color = color;
            this.isUnderline = isUnderline;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(isUnderline);
        }

        @Override
        public void onClick(@NonNull View widget) {
        }
    }

    /**
     * Routes the time row to the picker and the confirm button to the upload; any exception from
     * either is printed rather than crashing the screen.
     */
    @OnClick({R.id.ll_item_patient, R.id.btn_confirm})
    public void onViewClicked(View view) {
        String tvTestNumber = RxSPTool.getString(mContext, "TEST_NUMBER");
        String tvCheckTime = RxSPTool.getString(mContext, "LOGIN_DATE");
        switch (view.getId()) {
            case R.id.ll_item_patient:
                try {
                    showDatePick(defaultTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_confirm:
                try {
                    postPerfectInformation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds a year-month-day-hour-minute wheel picker limited to a window from today at 9:30 to
     * one year ahead, docks its dialog at the bottom and shows it.
     */
    private void showDatePick(Calendar date) {
        Calendar calendar = (date != null) ? date : Calendar.getInstance();
        Calendar startDate = null;
        Calendar endDate = null;
        try {
            // Changes the passed calendar in place, so when defaultTime is passed it is reset too;
            // seconds and milliseconds keep their old values.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 9, 30);
            startDate = Calendar.getInstance();
            // The earliest selectable time is today at 9:30, so earlier times today can't be
            // chosen.
            startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), 9, 30);
            endDate = Calendar.getInstance();
            // The latest selectable time is the same month, day, hour and minute one year ahead;
            // for example, opened at 14:05, the range ends at 14:05 a year later.
            endDate.set(endDate.get(Calendar.YEAR) + 1, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), endDate.get(Calendar.HOUR_OF_DAY), endDate.get(Calendar.MINUTE));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TimePickerView timePickerView = null;
        try {
            // setType shows year, month, day, hour and minute and hides seconds; isDialog puts the
            // picker in its own Dialog, which the block below repositions.
            timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    timeCalendar = Calendar.getInstance();
                    Date currDate = new Date();
                    String currentDay = DateUtil.date2yyyyMMdd(currDate);
                    String hour_time = DateUtil.date2yMdH(date);
                    int len = hour_time.length();
                    Integer.parseInt(hour_time.substring(len - 2, hour_time.length()));
                    int currentHour = timeCalendar.get(Calendar.HOUR_OF_DAY);
                    // This formatted year-to-minute string is what both the label and the later
                    // upload use.
                    String checkTime = DateUtil.date2yMdHm(date);
                    String checkDate = checkTime.substring(0, checkTime.lastIndexOf(":"));
                    tvCheckTime.setText(checkTime);
                    // Qualified with the outer instance because the local checkDate declared above
                    // shadows the field inside this method.
                    PatientInfoActivity1.this.checkDate = checkTime;
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    cal.add(Calendar.DATE, -1);
                    Date d = cal.getTime();
                    String s = DateUtil.date2yyMMdd(d) + " 18:00";
                    timeCalendar.setTime(date);
                }
            }).setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setTitleText("选择预约时间")
                    .setContentTextSize(18)
                    .setBgColor(Color.WHITE)
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.colorMain))//取消按钮文字颜色
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorMain))//确定按钮文字颜色
                    .setTextColorCenter(ContextCompat.getColor(mContext, R.color.colorMain))//滚轮文字颜色
                    .setLineSpacingMultiplier(1.8f)
                    .setDate(calendar)
                    .setLunarCalendar(false)
                    .setRangDate(startDate, endDate)
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTextXOffset(0, 0, 0, 0, 0, 0)
                    .isCenterLabel(true)
                    .setDividerColor(ContextCompat.getColor(mContext, R.color.colorMain))
                    .isDialog(true)
                    .build();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            // If the build above failed, timePickerView is still null, so this call throws into
            // the catch below and no picker is shown.
            Dialog mDialog = timePickerView.getDialog();
            if (mDialog != null) {

                // The container spans the full width with no side margins and sits at the bottom
                // of the dialog.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                timePickerView.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
            timePickerView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the current checkDate to the server and, on success, replaces the stored login values
     * with those the server returns.
     */
    private void postPerfectInformation() {
        // The progress dialog shown here is dismissed in both onSuccess and onFailer.
        DialogUtils.show(this, "修改中...");
        String user_id = RxSPTool.getString(mContext, "LOGIN_ID");
        String mobile = RxSPTool.getString(mContext, "LOGIN_MOBILE");
        // Sends checkDate, the stored user id and mobile, and an empty string as the fourth
        // argument; applySchedulers sets the threads, and as(bindAutoDispose()) ties the
        // subscription to the binder that BaseActivity provides.
        RetrofitManager.getRetrofit().create(ApiService.class).
                postPerfectInformation(checkDate, user_id, mobile, "").
                compose(RxSchedulers.applySchedulers()).
                as(bindAutoDispose()).
                subscribe(new RequestCallback<BaseBean<LoginBean>>() {
                    @Override
                    protected List<RemindBean> onSuccess(Object body) {
                        DialogUtils.dismiss();
                        Toast.makeText(PatientInfoActivity1.this.mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        // Storing LOGIN_DATE from the response means the next initView shows the
                        // time the server returned.
                        LoginBean loginBean = (LoginBean) body;
                        RxSPTool.putString(PatientInfoActivity1.this.mContext, "LOGIN_ID", loginBean.getId());
                        RxSPTool.putString(PatientInfoActivity1.this.mContext, "LOGIN_MOBILE", loginBean.getMobile());
                        RxSPTool.putString(PatientInfoActivity1.this.mContext, "TEST_NUMBER", loginBean.getTestNumber());
                        RxSPTool.putString(PatientInfoActivity1.this.mContext, "LOGIN_DATE", loginBean.getDate());
                        RxSPTool.putString(PatientInfoActivity1.this.mContext, "LOGIN_AUDIO", loginBean.getAudio());
                        return null;
                    }

                    @Override
                    protected void onFailer(String err) {
                        // On failure only the progress dialog is closed; no message is shown and
                        // checkDate keeps its value.
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * 设置协议文本
     */
    private void setTermsText() {
        SpannableString termsText = new SpannableString("《示例健康宝APP系统服务协议》、《示例健康宝APP系统隐私政策》");
        // Span 0 to 16 covers exactly the first bracketed title, including both brackets; index 16
        // is the separator, which stays plain.
        termsText.setSpan(new MyClickSpan(this, Color.parseColor("#4a90d6"), false) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://docs.example/html/patient/serviceTermsQc.html");
                bundle.putString("title", "服务协议");
                // Opens WebActivity with the page address and title passed as "url" and "title" in
                // the bundle.
                RxActivityTool.skipActivity(PatientInfoActivity1.this, WebActivity.class, bundle);
            }
        }, 0, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Span 17 to 33 covers the second bracketed title through its closing bracket, the last
        // character of the string.
        termsText.setSpan(new MyClickSpan(this, Color.parseColor("#4a90d6"), false) {
            @Override
            public void onClick(@NonNull View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://docs.example/html/patient/privacyPolicyQc.html");
                bundle.putString("title", "隐私政策");
                RxActivityTool.skipActivity(PatientInfoActivity1.this, WebActivity.class, bundle);
            }
        }, 17, 33, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置给TextView
        try {
            // Without LinkMovementMethod the TextView doesn't deliver taps to ClickableSpan, so
            // neither title would respond.
            mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvProtocol.setHintTextColor(Color.parseColor("#ffffff"));// 提示文字颜色
            // The translucent gray highlight shows behind a title while it is pressed.
            mTvProtocol.setHighlightColor(Color.parseColor("#36969696"));// 获得点击事件后TextView的背景色
            mTvProtocol.setText(termsText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
