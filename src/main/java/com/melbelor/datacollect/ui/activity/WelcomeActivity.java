/*
 * Full-screen splash screen that counts down three seconds on the skip label and then opens either
 * CameraFragmentMainActivity or LoginActivity, depending on the IS_LOGIN preference. Tapping the
 * ad image or the skip label leaves early. Every exit path disposes the countdown first so that it
 * cannot trigger a second navigation. Stored crash reports are sent when the data is initialised.
 */
package com.melbelor.datacollect.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbelor.datacollect.R;
import com.melbelor.datacollect.crash.action.UploadCrashAction;
import com.melbelor.datacollect.ui.base.BaseActivity;
import com.melbelor.datacollect.utils.RxActivityTool;
import com.melbelor.datacollect.utils.RxSPTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

/**
 * 描述：应用启动闪屏页
 */

public class WelcomeActivity extends BaseActivity {
    /**
     * 最短点击事件
     */
    private final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the 1000 ms tap window is shared by every instance of this activity.
     */
    private static long lastClickTime;

    @BindView(R.id.iv_ad)
    ImageView mIvAd;

    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so these calls run
        // ahead of super.onCreate.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarVisibility(false);

        // Allows every operation on the main thread, for example disk or network access, on API 10
        // and above.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    @OnClick({R.id.iv_ad, R.id.tv_skip})
    public void onViewClicked() {
        try {
            // Only logged-in users are debounced: taps 600 ms apart navigate once, while a user
            // who is not logged in goes straight to login.
            if (RxSPTool.getBoolean(this, "IS_LOGIN")) {

                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    toMain();
                }
            } else {
                toLogin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toMain() {
        try {
            // Disposing the countdown stops onComplete from starting a second navigation.
            if (mCompositeDisposable != null) {
                mCompositeDisposable.dispose();
            }
            RxActivityTool.skipActivityAndFinish(this, CameraFragmentMainActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toLogin() {
        try {
            if (mCompositeDisposable != null) {
                mCompositeDisposable.dispose();
            }
            RxActivityTool.skipActivityAndFinish(this, LoginActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            // Sends any stored crash reports before the countdown starts.
            UploadCrashAction.sendCrashes(mContext);

            // countDown(3) emits 3, 2, 1 and 0 one second apart and then completes, so navigation
            // happens about three seconds after start.
            mCompositeDisposable.add(countDown(3)
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            // Sets the label before the first value arrives.
                            mTvSkip.setText("跳过 3");
                        }
                    })
                    .subscribeWith(new DisposableObserver<Integer>() {
                        @Override
                        public void onNext(Integer value) {
                            mTvSkip.setText("跳过 " + value);
                        }

                        @Override
                        public void onComplete() {
                            // Same login check as a tap, run when the countdown ends.
                            if (RxSPTool.getBoolean(WelcomeActivity.this, "IS_LOGIN")) {
                                toMain();
                            } else {
                                toLogin();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toLoginAndRegist(){

    }

    @Override
    protected void onDestroy() {
        try {
            // Stops the countdown so it cannot update views or navigate after destroy.
            if (mCompositeDisposable != null) {
                mCompositeDisposable.dispose();
            }
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Observable<Integer> countDown(int time) {
        // A negative time is clamped to 0, so the stream emits a single 0 and completes.
        if (time < 0) {
            time = 0;
        }
        final int countTime = time;
        // interval ticks on a background scheduler, so values are moved to the main thread before
        // the label is updated.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) {
                        // The remaining count is the start value minus the elapsed seconds, for
                        // example 3 - 1 = 2 after one second.
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime + 1);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_welcome;
    }
}
