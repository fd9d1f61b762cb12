/*
 * Shows a form where the user picks an appointment time and a hospital, sends both with the stored
 * mobile number to the server, saves the returned login fields and then moves on to
 * CameraFragmentMainActivity. initData fills the time field from the saved LOGIN_DATE, or tomorrow
 * at 08:00, and starts loading the hospital list. The time and hospital pickers write their
 * choices into the shared fields checkDate and mOfficeId. The confirm button reads both fields, so
 * a hospital must be picked before confirming. mOfficeBeanList and mOfficeIdList are filled by the
 * list request and read by the hospital picker.
 */
package com.melbelor.datacollect.ui.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.melbelor.datacollect.R;
import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.DepartmentBean;
import com.melbelor.datacollect.bean.LoginBean;
import com.melbelor.datacollect.bean.RemindBean;
import com.melbelor.datacollect.http.RequestCallback;
import com.melbelor.datacollect.http.RetrofitManager;
import com.melbelor.datacollect.http.RxSchedulers;
import com.melbelor.datacollect.http.apiservice.ApiService;
import com.melbelor.datacollect.ui.base.BaseActivity;
import com.melbelor.datacollect.ui.view.DialogUtils;
import com.melbelor.datacollect.utils.DateUtil;
import com.melbelor.datacollect.utils.KeyboardUtils;
import com.melbelor.datacollect.utils.RxActivityTool;
import com.melbelor.datacollect.utils.RxSPTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Screen for completing the user's details; the layout comes from getContentLayoutId and the views
 * are bound through the BindView fields.
 */
public class InputInfoActivity extends BaseActivity {

    /**
     * Time field; it only ever shows the value of checkDate, which is set here or by the time
     * picker.
     */
    @BindView(R.id.et_check_time)
    EditText etCheckTime;
    /**
     * Despite its name, this field shows the chosen hospital's name, because showOffice writes the
     * picked item's text into it.
     */
    @BindView(R.id.et_test_number)
    EditText etTestNumber;
    /**
     * Starts as the current time inside the picker callback and ends up holding the picked date.
     */
    private Calendar timeCalendar = null;
    /**
     * Passed to showDatePick as the initial selection; that method sets its time to 09:30 in
     * place, so the change stays on this field.
     */
    Calendar defaultTime = null;
    String mTitle = null;
    /**
     * Formatted appointment time sent by postAutoAddPatient; the confirm step checks that it is
     * not empty.
     */
    String checkDate = null;
    String testNumber = null;

    /**
     * Hospital ids appended in response order, searched by showOffice to find the row of the
     * current mOfficeId.
     */
    private List<String> mOfficeIdList = new ArrayList<>();
    /**
     * Id of the hospital picked in showOffice, sent by postAutoAddPatient.
     */
    private String mOfficeId = "";
    /**
     * Hospital items shown by the picker; the picker's options1 index reads from this list.
     */
    private List<DepartmentBean> mOfficeBeanList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTopTitle("完善信息");
        getIntent().getExtras();
        // With TYPE_NULL the field takes no typed input, so its text comes only from the hospital
        // picker.
        etTestNumber.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected void initData() {
        etTestNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        defaultTime = Calendar.getInstance();
        // A date saved by an earlier successful request wins over the computed default.
        String lastTestDate = RxSPTool.getString(mContext, "LOGIN_DATE");
        if (!TextUtils.isEmpty(lastTestDate)) {
            checkDate = lastTestDate;
            etCheckTime.setText(lastTestDate);
        } else {
            // Default is tomorrow at 08:00 with the seconds left as they are, e.g. from day 3 at
            // 15:20 it becomes day 4 at 08:00.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            checkDate = DateUtil.date2yMdHm(calendar.getTime());
            etCheckTime.setText(checkDate);
        }
        etTestNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Loads the hospitals in the background without opening the picker, so a later tap can
        // show them at once.
        getOfficeList(false);
    }

    @OnClick({R.id.btn_confirm, R.id.et_test_number, R.id.et_check_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                try {
                    postAutoAddPatient();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.et_test_number:
                try {
                    // If the list is already loaded the picker opens at once; otherwise it is
                    // fetched with isData true and the picker opens when the response arrives.
                    if (mOfficeBeanList.size() != 0) {
                        showOffice();
                    } else {
                        getOfficeList(true);
                    }
                    // Hides the soft keyboard that focusing the field could open, so it does not
                    // cover the picker.
                    KeyboardUtils.hideSoftInput(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.et_check_time:
                try {
                    // Always passes defaultTime, so the picker starts on today's date at 09:30,
                    // not on the last pick.
                    showDatePick(defaultTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }


    private void showDatePick(Calendar selectedDate) {
        // A null argument falls back to the current moment.
        if (null == selectedDate) {
            selectedDate = Calendar.getInstance();
        }
        Calendar startDate = null;
        Calendar endDate = null;
        try {
            // Keeps the date but moves the time to 09:30; the seconds field is left unchanged.
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), 9, 30);

            startDate = Calendar.getInstance();
            // The earliest selectable time is today at 09:30, even when the current time is later
            // in the day.
            startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), 9, 30);

            endDate = Calendar.getInstance();
            // The latest selectable time is one year ahead at the current hour and minute.
            // Calendar is lenient by default, so on 29 February the date rolls over to 1 March of
            // the next year.
            endDate.set(endDate.get(Calendar.YEAR) + 1, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), endDate.get(Calendar.HOUR_OF_DAY), endDate.get(Calendar.MINUTE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TimePickerView pvTime = null;
        try {
            // The picker callback formats the chosen date and puts it both in the field and in
            // checkDate, which confirm reads.
            pvTime = new TimePickerBuilder(InputInfoActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Holds now until the end of the callback, where setTime replaces it with the
                    // picked date.
                    timeCalendar = Calendar.getInstance();

                    String nowDay = DateUtil.date2yyyyMMdd(new Date());
                    String temp = DateUtil.date2yMdH(date);
                    // Reads the hour as the last two characters of the date2yMdH text, so that
                    // format must end in a two-digit hour.
                    int selectedHours = Integer.parseInt(temp.substring(temp.length() - 2, temp.length()));
                    int nowHours = timeCalendar.get(Calendar.HOUR_OF_DAY);

                    String temp2 = DateUtil.date2yMdHm(date);
                    temp2.substring(0, temp2.lastIndexOf(":"));
                    etCheckTime.setText(temp2);
                    checkDate = temp2;

                    Calendar tempCalendar1 = Calendar.getInstance();
                    tempCalendar1.setTime(date);
                    tempCalendar1.add(Calendar.DAY_OF_MONTH, -1);
                    // The text is built from the day before the picked date, with the fixed suffix
                    // 18:00.
                    String lastDay = DateUtil.date2yyMMdd(tempCalendar1.getTime()) + " 18:00";

                    timeCalendar.setTime(date);
                }
            }).setCancelText("取消").setSubmitText("确定")
                    .setTitleText("选择预约时间")
                    .setContentTextSize(18)
                    .setBgColor(Color.WHITE)
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.colorMain))
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorMain))
                    .setTextColorCenter(ContextCompat.getColor(mContext, R.color.colorMain))//选中文字的颜色
                    .setLineSpacingMultiplier(1.8f)
                    .setDate(selectedDate)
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
            // If build threw, pvTime is still null, this call throws, and the catch below stops
            // the picker from showing.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {
                // Stretches the dialog content across the full width and anchors it to the bottom
                // edge.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
            pvTime.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存基本信息
     */
    private void postPerfectInformation() {
        // Kept in the field for later use. Both checks below read the same text, so blank input
        // stops before any request.
        testNumber = etTestNumber.getText().toString();

        String loginId = RxSPTool.getString(mContext, "LOGIN_ID");
        String loginMobile = RxSPTool.getString(mContext, "LOGIN_MOBILE");
        if (TextUtils.isEmpty(etTestNumber.getText().toString())) {
            Toast.makeText(mContext, "请输入实验号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(checkDate)) {
            Toast.makeText(mContext, "请选择检查时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the time, the stored login id, the stored mobile and the entered number.
        // bindAutoDispose ties the subscription to this screen's lifecycle.
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .postPerfectInformation(checkDate, loginId, loginMobile, testNumber)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<LoginBean>>() {
                    @Override
                    protected List<RemindBean> onSuccess(Object data) {
                        // Stores the returned id, mobile, test number and date, and the next
                        // initData reads LOGIN_DATE back as the default time.
                        LoginBean loginBean = (LoginBean) data;
                        RxSPTool.putString(mContext, "LOGIN_ID", loginBean.getId());
                        RxSPTool.putString(mContext, "LOGIN_MOBILE", loginBean.getMobile());
                        RxSPTool.putString(mContext, "TEST_NUMBER", loginBean.getTestNumber());
                        RxSPTool.putString(mContext, "LOGIN_DATE", loginBean.getDate());
                        return null;
                    }

                    @Override
                    protected void onFailer(String msg) {
                        // Failure only closes any progress dialog shown through DialogUtils; no
                        // message appears here.
                        DialogUtils.dismiss();
                    }
                });

    }


    /**
     * Removes the trailing run of characters in the range U+4E00 to U+9FA5, then trims both ends.
     * For example, "AB " followed by two such characters becomes "AB " and then "AB". Text with no
     * such tail is only trimmed. A null str throws from matcher.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        //清除末尾连续的中文字符
        String regEx = "[\u4e00-\u9fa5]{0,}$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim();
    }

    /**
     * 自动添加病人信息
     */
    private void postAutoAddPatient() {
        // The field text is the hospital name, so an empty field means no hospital has been
        // picked, which is what the toast reports.
        testNumber = etTestNumber.getText().toString();
        String loginMobile = RxSPTool.getString(mContext, "LOGIN_MOBILE");
        if (TextUtils.isEmpty(etTestNumber.getText().toString())) {
            Toast.makeText(mContext, "请选择医院", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(checkDate)) {
            Toast.makeText(mContext, "请选择检查时间", Toast.LENGTH_SHORT).show();
            return;
        }
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .postAutoAddPatient(checkDate, mOfficeId, loginMobile)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<LoginBean>>() {
                    @Override
                    protected List<RemindBean> onSuccess(Object data) {
                        // Saves the same four values as postPerfectInformation, then moves on to
                        // CameraFragmentMainActivity. The navigation runs only after the saves.
                        LoginBean loginBean = (LoginBean) data;
                        RxSPTool.putString(mContext, "LOGIN_ID", loginBean.getId());
                        RxSPTool.putString(mContext, "LOGIN_MOBILE", loginBean.getMobile());
                        RxSPTool.putString(mContext, "TEST_NUMBER", loginBean.getTestNumber());
                        RxSPTool.putString(mContext, "LOGIN_DATE", loginBean.getDate());
                        try {
                            RxActivityTool.skipActivityAndFinish(mContext, CameraFragmentMainActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onFailer(String msg) {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * 获取医院列表
     */
    private void getOfficeList(final boolean isData) {
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .getAllHospital()
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<DepartmentBean>>>() {
                    @Override
                    protected List<RemindBean> onSuccess(Object data) {
                        // Ids are appended without clearing first, while the item list is
                        // replaced, so a second load adds the ids again after the first set.
                        List<DepartmentBean> officeBeans = (List<DepartmentBean>) data;
                        for (DepartmentBean item : officeBeans) {
                            mOfficeIdList.add(item.getId());
                        }
                        mOfficeBeanList.clear();
                        mOfficeBeanList.addAll(officeBeans);
                        // Only the call made from a tap sets isData, so the load started in
                        // initData never opens the picker by itself.
                        if (isData) {
                            showOffice();
                        }
                        return null;
                    }

                    // On failure both lists keep their old content, and an empty list makes the
                    // next tap try the request again.
                    @Override
                    protected void onFailer(String msg) {

                    }
                });
    }

    private void showOffice() {
        OptionsPickerView<DepartmentBean> optionsPickerView =
                new OptionsPickerBuilder(InputInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes mOfficeBeanList, the same list handed to setPicker, so
                        // the label and id come from one item.
                        etTestNumber.setText(mOfficeBeanList.get(options1).getPickerViewText());
                        mOfficeId = mOfficeBeanList.get(options1).getId();
                    }
                })
                        .setTitleText("医院选择")
                        .setSelectOptions(mOfficeIdList.indexOf(mOfficeId))
                        .setCancelColor(ContextCompat.getColor(mContext, R.color.colorMain))
                        .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorMain))
                        .setDividerColor(ContextCompat.getColor(mContext, R.color.colorMain))
                        .setLineSpacingMultiplier(1.8f)
                        .setTextColorCenter(ContextCompat.getColor(mContext, R.color.colorMain))//选中文字的颜色
                        .setContentTextSize(18)
                        .build();
        // Passes the shared list as the single column of options; the displayed text comes from
        // each item's getPickerViewText.
        optionsPickerView.setPicker(mOfficeBeanList);
        optionsPickerView.show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_input_info;
    }
}
