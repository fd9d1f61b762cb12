/*
 * Runs the login screen, where the user requests an SMS code and signs in with a phone number and
 * a password field. initData wires three reactive flows onto the ButterKnife-bound views. The
 * first is a combined text watcher that enables the confirm button. The second is a throttled
 * click on the code button that posts the SMS request and drives an Rx2Timer countdown. The third
 * is a throttled confirm click that validates input and calls doLogin, whose success writes the
 * session to shared preferences before switching screens. The phoneNumber and password fields are
 * shared by these flows, and the code button's text doubles as its state.
 */
package com.melbelor.datacollect.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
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
import com.melbelor.datacollect.utils.DownloadAPKUtils;
import com.melbelor.datacollect.utils.RegExUtil;
import com.melbelor.datacollect.utils.Rx2Timer;
import com.melbelor.datacollect.utils.RxActivityTool;
import com.melbelor.datacollect.utils.RxSPTool;
import com.melbelor.datacollect.utils.SoftUtil;
import com.melbelor.datacollect.utils.T;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity {

    /**
     * Set to this activity in initView so initData and the request callbacks can pass it to
     * preferences, dialogs and toasts, alongside the inherited mContext.
     */
    private Context context;
    /**
     * Countdown built in initData. It is started after an SMS code is sent, and stopped on send
     * failure, when a login reply succeeds, and in onDestroy.
     */
    private Rx2Timer rx2Timer;

    @BindView(R.id.et_input_phone_number)
    EditText mEtInputPhoneNumber;
    @BindView(R.id.btn_login_confirm)
    Button mBtnLoginConfirm;
    @BindView(R.id.et_input_pass_word)
    EditText mEtInputPassWord;
    @BindView(R.id.btn_login_count_down)
    Button mBtnLoginCountDown;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.tv_ver)
    TextView mTvVer;
    @BindView(R.id.imgView_login_username)
    ImageView mImgViewLoginUsername;
    @BindView(R.id.imgView_login_password)
    ImageView mImgViewLoginPassword;
    /**
     * 发送验证码和登录
     */
    private String phoneNumber;
    /**
     * Trimmed password, refreshed on each confirm click and read by doLogin.
     */
    private String password;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Assigned first, because initData and the callbacks it creates use this field.
        context = this;
        // The login layout is shown without the base toolbar.
        setToolbarVisibility(false);
        setTermsText();
    }


    @Override
    protected void initData() {
        //升级操作
        DownloadAPKUtils.downloadAPKNew(mContext, true);

        String versionName = SoftUtil.getVersionName(context);
        // The label is V followed by the version name, so a version name of 2.3 shows V2.3.
        mTvVer.setText("V"+versionName);
        // Registers the confirm button's enable-state and click flows before the code button flow
        // below is set up.
        checkPhoneAndPass();
        try {

            //倒计时
            rx2Timer = Rx2Timer.builder()
                    .onEmit(aLong -> mBtnLoginCountDown.setText(aLong + "s"))
                    .onComplete(() -> mBtnLoginCountDown.setText("重发"))
                    .onError(throwable -> {
                        // The view may be gone when the timer errors, hence the null check.
                        // Resetting to 获取验证码 puts the button back on a label that accepts a new
                        // request.
                        try {
                            if (mBtnLoginCountDown != null) {
                                mBtnLoginCountDown.setText("获取验证码");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取验证码
        RxView.clicks(mBtnLoginCountDown)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Read untrimmed here, unlike the confirm path, which trims before validating.
                    phoneNumber = mEtInputPhoneNumber.getText().toString();
                    // The button text is its state. Only the idle labels 获取验证码, 请重试 and 重发 accept
                    // a click, so while the countdown shows something like 42s a tap does nothing;
                    // the 2-second throttle above also drops quick repeat taps.
                    if (!(TextUtils.equals("获取验证码", mBtnLoginCountDown.getText().toString())
                            || TextUtils.equals("请重试", mBtnLoginCountDown.getText().toString())
                            || TextUtils.equals("重发", mBtnLoginCountDown.getText().toString()))) {
                        return;
                    }
                    // An empty number is ignored silently; a non-empty but invalid one gets the
                    // toast below.
                    if (TextUtils.isEmpty(phoneNumber))
                        return;

                    if (!RegExUtil.checkPhoneNum(phoneNumber)) {
                        Toast.makeText(mContext, R.string.str_please_input_correct_number, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Progress dialog that both callbacks below dismiss.
                    DialogUtils.show(context,"正在获取验证码...");
                    RetrofitManager.getRetrofit()
                            .create(ApiService.class)
                            .postSms(phoneNumber)
                            .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected List<RemindBean> onSuccess(Object data) {
                                    try {
                                        DialogUtils.dismiss();

                                        T.showShort(context,"验证码已发送到您手机!");
                                        // The confirm button is relabelled and the countdown
                                        // button made visible before the timer starts counting on
                                        // it.
                                        mBtnLoginConfirm.setText("登录");
                                        mBtnLoginCountDown.setVisibility(View.VISIBLE);
                                        rx2Timer.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onFailer(String code) {
                                    DialogUtils.dismiss();
                                    try {
                                        // Stopping the timer and showing 请重试 returns the button to
                                        // an accepted idle label, so the user can ask again at
                                        // once.
                                        rx2Timer.stop();
                                        mBtnLoginCountDown.setText("请重试");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                });


    }

    /**
     * Sets up the two confirm-button flows. The button is enabled only while both fields hold
     * text. Each click, at most one per second, checks the trimmed number with RegExUtil and
     * requires a trimmed password of at least four characters before doLogin runs.
     */
    private void checkPhoneAndPass() {
        //创建观察者1
        Observable<CharSequence> observable1 = RxTextView.textChanges(mEtInputPhoneNumber);//返回值为CharSequence类型
        //创建观察者2
        Observable<CharSequence> observable2 = RxTextView.textChanges(mEtInputPassWord);
        //合并观察者
        try {
            // combineLatest emits once both fields have produced a value, and again on every
            // change to either, so the enabled state follows the latest pair. For example, a
            // filled number with an empty password gives false and disables the button.
            Observable.combineLatest(observable1, observable2, new BiFunction<CharSequence, CharSequence, Boolean>() {
                @Override
                public Boolean apply(CharSequence mobile, CharSequence password) throws Exception {
                    if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
                        return  false;
                    } else {
                        return true;
                    }
                }
            })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {//合并判断
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            RxView.enabled(mBtnLoginConfirm).accept(aBoolean);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            RxView.clicks(mBtnLoginConfirm)//确定按钮
                    .throttleFirst(1, TimeUnit.SECONDS)//节流
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Object o) throws Exception {
                            try {

                                phoneNumber = mEtInputPhoneNumber.getText().toString().trim();
                                password = mEtInputPassWord.getText().toString().trim();

                                if (!RegExUtil.checkPhoneNum(phoneNumber)) {
                                    Toast.makeText(mContext, R.string.str_please_input_correct_number, Toast.LENGTH_SHORT).show();
                                    return Observable.empty();
                                } else if (password.length() < 4) {
                                    Toast.makeText(mContext, R.string.str_password_length, Toast.LENGTH_SHORT).show();
                                    return Observable.empty();
                                }
                                doLogin();//进行登录操作
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                            // Reached after doLogin runs, or after a missing string resource is
                            // caught. The subscriber ignores the emitted value; it only keeps the
                            // click flow subscribed.
                            return Observable.just(true);

                        }
                    })
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {//点击事件

                        }
                    });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shortcut buttons. The first opens InputInfoActivity and the third opens
     * CameraFragmentMainActivity. Any other id falls through to default and does nothing.
     */
    @OnClick({R.id.btn_login_confirm1, R.id.btn_login_confirm2, R.id.btn_login_confirm3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_confirm1://手动
                try {
                    RxActivityTool.skipActivity(this, InputInfoActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_login_confirm3://测试
                try {
                    RxActivityTool.skipActivity(this, CameraFragmentMainActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置服务内容
     */
    private void setTermsText() {
        // Span offsets index this 44-character text. Indices 11 to 26 hold the first bracketed
        // title with its brackets, index 27 is the separating mark and stays plain, and 28 to 43
        // hold the second title; each end offset is exclusive.
        SpannableString spannableString = new SpannableString("点击登录即表示您已同意《示例健康云APP系统服务协议》、《示例健康云APP系统隐私政策》");
        //[点击同意服务粗款里面的部分]
        spannableString.setSpan(new MyClickSpan(this, Color.parseColor("#4a90d6"), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://db.health-portal.example/html/patient/serviceTermsQc.html");
                bundle.putString("title", "服务协议");
                // Opens WebActivity, passing the page address and title in the url and title
                // extras.
                RxActivityTool.skipActivity(LoginActivity.this, WebActivity.class, bundle);
            }
        }, 11, 27, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//蓝色

        spannableString.setSpan(new MyClickSpan(this, Color.parseColor("#4a90d6"), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://db.health-portal.example/html/patient/privacyPolicyQc.html");
                bundle.putString("title", "隐私政策");
                RxActivityTool.skipActivity(LoginActivity.this, WebActivity.class, bundle);
            }
        }, 28, 44, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//蓝色
        try {
            // LinkMovementMethod lets the TextView deliver taps to the ClickableSpans. The
            // highlight color tints a span while it is pressed.
            mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvProtocol.setHintTextColor(Color.parseColor("#ffffff"));
            mTvProtocol.setHighlightColor(Color.parseColor("#36969696"));
            mTvProtocol.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击登录按钮操作
     */
    private void doLogin() {
        // phoneNumber and password here are the trimmed values that the confirm click handler
        // stored just before.
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .postLogin(phoneNumber, password)
                .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<LoginBean>>() {
                    @Override
                    protected List<RemindBean> onSuccess(Object data) {
                        // The dialog is dismissed on success as well as on failure below.
                        DialogUtils.dismiss();
                        try {
                            // The countdown is stopped once login succeeds, so it no longer
                            // updates the code button.
                            rx2Timer.stop();
                            LoginBean baseBean = (LoginBean) data;
                            // A null payload stores only the phone number under LOGIN_MOBILE and
                            // opens InputInfoActivity instead of the camera screen. No IS_LOGIN
                            // flag is written in this case.
                            if (baseBean == null) {
                                RxSPTool.putString(context,"LOGIN_MOBILE",phoneNumber);
                                RxActivityTool.skipActivity(mContext, InputInfoActivity.class);
                                return null;
                            }
                            // Session fields are all written before the screen switch.
                            // CameraFragmentMainActivity then replaces this screen.
                            RxSPTool.putBoolean(context,"IS_LOGIN",true);
                            RxSPTool.putString(context,"LOGIN_ID",baseBean.getId());
                            RxSPTool.putString(context,"LOGIN_MOBILE",baseBean.getMobile());
                            RxSPTool.putString(context,"TEST_NUMBER",baseBean.getTestNumber());
                            RxSPTool.putString(context,"LOGIN_DATE",baseBean.getDate());
                            RxSPTool.putString(context,"LOGIN_AUDIO",baseBean.getAudio());
                            RxSPTool.putString(context,"LOGIN_REGISTRATION_ID",baseBean.getRegistrationId());

                            baseBean.getTestNumber();
                            RxActivityTool.skipActivityAndFinish(LoginActivity.this, CameraFragmentMainActivity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onFailer(String code) {
                        // Failure only dismisses the dialog; the form keeps its input so the user
                        // can try again.
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * Draws the span in the given color with optional underline instead of the default link style.
     * onClick is empty so that anonymous subclasses supply the action.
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
        public void onClick(View widget) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it emits no more label updates once the screen is destroyed.
        rx2Timer.stop();
        super.onDestroy();
    }



    /**
     * Makes each field's icon show as pressed while that field has focus, and unpressed when focus
     * leaves.
     */
    private  void checkImgStatus(){
        try {
            mEtInputPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mImgViewLoginUsername.setPressed(true);
                    } else {
                        mImgViewLoginUsername.setPressed(false);
                    }
                }
            });

            RxView.focusChanges(mEtInputPhoneNumber).subscribe(b->{
                if (b) {
                    mImgViewLoginUsername.setPressed(true);
                } else {
                    mImgViewLoginUsername.setPressed(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            RxView.focusChanges(mEtInputPassWord).subscribe(b -> {
                if (b) {
                    mImgViewLoginPassword.setPressed(true);
                } else {
                    mImgViewLoginPassword.setPressed(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs the icon wiring every time the window regains focus, not only the first time.
        if (hasFocus){
            checkImgStatus();
        }
    }

    @Override
    public int getContentLayoutId() {
        // Layout resource id used for this screen's content.
        return R.layout.activity_login1;
    }
}
