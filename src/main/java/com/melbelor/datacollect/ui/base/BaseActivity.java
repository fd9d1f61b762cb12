/*
 * Base for the app's activities. onCreate reads the IS_SHOW_TOOLBAR extra and sets the subclass
 * layout, which is wrapped in the shared activity_base layout with its toolbar unless that extra
 * is true. It then binds views with ButterKnife, creates the Retrofit ApiService, calls initView
 * and initData in that order, and records the activity with RxActivityTool. getResources and
 * onConfigurationChanged hold the font scale at the default. onResume may register a MyReceiver
 * whose broadcasts reach receiverHandler, which subclasses override; onDestroy unbinds views,
 * unregisters that receiver and passes the activity to RxActivityTool.finishActivity.
 */
package com.melbelor.datacollect.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.melbelor.datacollect.R;
import com.melbelor.datacollect.http.RetrofitManager;
import com.melbelor.datacollect.http.apiservice.ApiService;
import com.melbelor.datacollect.utils.Ln;
import com.melbelor.datacollect.utils.RxActivityTool;
import com.melbelor.datacollect.utils.RxBarTool;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Points at this activity itself; it is set in onCreate after setContentView, so it is null in
     * anything that runs earlier.
     */
    protected Context mContext;
    /**
     * ButterKnife binding for this activity, released once in onDestroy and then set to null.
     */
    private Unbinder mBind;

    //顶部toolbar
    Toolbar toolbar;
    public abstract int getContentLayoutId(); //获取activity布局文件id

    /**
     * Runs after views are bound, the toolbar is set up and apiService exists, so subclasses can
     * use all three; initData follows it.
     */
    protected abstract void initView(Bundle savedInstanceState); //初始化布局

    protected abstract void initData(); //初始化

    private MyReceiver mReceiver;
    /**
     * Read by the onResume worker thread; subclasses set it through setStartReceiver, and it must
     * be true before onResume for a receiver to be registered.
     */
    private boolean isStartReceiver = false;
    /**
     * It must be set before setContentView runs, since that override reads it to choose the
     * layout.
     */
    private boolean isShowToolBar = false;//false:显示toolbar,true隐藏toolbar
    //每5秒重复投递自身的空任务
    private android.os.Handler mQueryDetailHandler = new android.os.Handler();
    /**
     * Only onCreate posts this task and onPause removes it, so once paused it stays stopped even
     * after the activity resumes.
     */
    private Runnable mQueryDetailThread = new Runnable() {
        @Override
        public void run() {
            //准备下一次执行
            mQueryDetailHandler.postDelayed(mQueryDetailThread, 5000);
        }
    };
    private Handler handler = new Handler(Looper.getMainLooper());
    private String webType;
    /**
     * 接口请求服务
     */
    protected ApiService apiService;


    /**
     * The order of steps matters: the extra is read before setContentView, views are bound after
     * it, and initView and initData run last so they see bound views, the toolbar and apiService.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //开始循环任务
        mQueryDetailHandler.post(mQueryDetailThread);
        super.onCreate(savedInstanceState);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //是否显示顶部工具条
        Bundle bundle = getIntent().getExtras();
        // With no extras the flag stays false and the shared toolbar layout is used; a missing key
        // also reads as false.
        if (bundle != null) {
            isShowToolBar = bundle.getBoolean("IS_SHOW_TOOLBAR");
        }
        setContentView(getContentLayoutId());
        mContext = BaseActivity.this;
        // Binding must follow setContentView so ButterKnife finds the subclass views, which sit
        // inside the wrapper layout when the toolbar is shown.
        mBind = ButterKnife.bind(this);

        if (!isShowToolBar) {
            //顶部toolbar
            initToolBar();
        }
        /**
         * 将ApiService的初始化放在BaseActivity中
         */
        apiService = RetrofitManager.getRetrofit().create(ApiService.class);
        initView(savedInstanceState);
        initData();
        RxActivityTool.addActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources resets the resource configuration to defaults when its font scale
        // is not 1.0; the framework handler then runs only when the incoming font scale differs
        // from 1.0, e.g. 1.15 reaches super but 1.0 does not.
        this.getResources();
        if (newConfig.fontScale != 1.0f) {
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 在子线程中检查服务,并按需注册广播
         */
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The receiver registered on this thread still gets onReceive on the main
                        // thread, because registerReceiver is called without a Handler.
                        Looper.prepare();
                        // The returned value is not used here.
                        isServiceWorked();
                        if (isStartReceiver)
                            initReceiver();
                        // Quit once the queued work is done, so the thread ends.
                        Looper.myLooper().quitSafely();
                        Looper.loop();
                    }
                }
        ).start();

    }

    /**
     * 判断服务是否开启,目前始终返回false
     */
    public boolean isServiceWorked() {
        //开始判断服务
        ActivityManager myManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Requests at most 30 running services.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
        }
        return false;
    }


    /**
     * 注册广播接收器
     */
    protected void initReceiver() {
        // Any failure, such as unregistering a receiver that is not registered, is logged rather
        // than thrown.
        try {
            // The receiver of the previous resume is replaced, and the last one is released in
            // onDestroy.
            if (mReceiver != null)
                mContext.unregisterReceiver(mReceiver);
            mReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            mContext.registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            Ln.e(e, "注销异常");
        }
    }

    /**
     * Every resource lookup in this activity passes through here: when the font scale is not 1.0,
     * e.g. 1.3 from system settings, the whole configuration is replaced with defaults, so text
     * sizes come out at scale 1.0.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //字体缩放不为1时恢复默认配置
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 设置xml对应的布局
     */
    @Override
    public void setContentView(int layoutResID) {
        // With the toolbar shown, activity_base is installed and the subclass layout goes into its
        // title_layout container, so id lookups find views from both.
        if (!isShowToolBar) {
            super.setContentView(getLayoutInflater().inflate(R.layout.activity_base, null));
            //默认布局viewgroup
            initDefaultView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * 初始化 默认布局的viewgroup
     */
    private void initDefaultView(int layoutResID) {
        // Inflating with a null parent drops the root layout params from the subclass XML, and
        // MATCH_PARENT in both directions is applied instead; if activity_base had no
        // title_layout, addView would throw.
        LinearLayout linearLayout = findViewById(R.id.title_layout);
        LayoutInflater inflater = LayoutInflater.from(this);
        linearLayout.addView(inflater.inflate(layoutResID, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 初始化 toolbar
     */
    private void initToolBar() {
        // Returns quietly when the layout has no toolbar id.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // setDisplayOptions replaces all flags, so only the custom view is shown and the
                // default title and home icon are turned off.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }
        }
    }

    /**
     * 配置 toolbar
     *
     * @param toolbar
     * @param homeAsUpEnabled ActionBar是否能被点击
     * @param title           标题
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled
            , String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // The action bar is non-null right after setSupportActionBar, so no null check is made
        // before enabling the up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
    }

    /**
     * 透明状态栏
     */
    public void transparentStatusBar(Activity activity) {
        RxBarTool.transparencyBar(activity);
    }

    /**
     * 透明状态栏
     */
    public void transparentStatusBarVisible(Activity activity, boolean isVision) {
        // Status bar first, then the toolbar: isVision true shows it, false hides it, and nothing
        // changes when no toolbar was found.
        transparentStatusBar(activity);
        setToolbarVisibility(isVision);
    }

    /**
     * toolbar是否可见
     *
     * @param visible
     */
    public void setToolbarVisibility(boolean visible) {
        if (toolbar != null) {
            // GONE, not INVISIBLE, so the toolbar's space is freed in the layout.
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 相关控件初始化
     */

    public ImageView iv_Back;//返回键
    public ImageView iv_Right;//右键
    public TextView tv_Title;//标题
    public  TextView actionbar_plus;


    /**
     * 初始化状态栏
     */
    public void init_title() {
        // Each field ends up null when the current layout lacks that id.
        iv_Back = findViewById(R.id.iv_nav_back);
        iv_Right = findViewById(R.id.iv_nav_right);
        tv_Title = findViewById(R.id.tv_nav_title);
        actionbar_plus = findViewById(R.id.actionbar_plus);
    }

    /**
     * 初始化标题 title 不需要右键
     */
    public void initTopTitle(String title) {
        init_title();
        changeTitle(title); //初始化title
    }

    /**
     * 初始化标题 title 需要右键
     * re : 右键图片的Resource
     */
    public void initTopTitle(String title, int re) {
        initTopTitle(title);
        if (iv_Right == null)
            iv_Right = findViewById(R.id.iv_nav_right);
        // A re of 0 means no icon: the right button is made INVISIBLE, which keeps its space in
        // the layout.
        if (re != 0) {
            iv_Right.setImageResource(re);
            iv_Right.setVisibility(View.VISIBLE);
        } else
            iv_Right.setVisibility(View.INVISIBLE);
    }

    //标题初始化
    private void changeTitle(String title) {
        // Looks the view up again if init_title has not run.
        if (tv_Title == null)
            tv_Title = findViewById(R.id.tv_nav_title);
        tv_Title.setText(title);
    }

    //导航栏左键全返回
    public void doClick(View v) {
        int id = v.getId();
        // Only the back button is handled; clicks from other ids do nothing.
        switch (id) {
            case R.id.iv_nav_back:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onDestroy() {


        // EMPTY has nothing to release; nulling the field keeps the binding from being released
        // twice, which throws.
        if (mBind != null && mBind != Unbinder.EMPTY) {
            mBind.unbind();
            mBind = null;
        }
        // Only the receiver from the last onResume is still registered, since earlier ones were
        // replaced in initReceiver; failures are logged.
        try {
            if (mReceiver != null)
                mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            Ln.e(e, "注销异常");
        }
        RxActivityTool.finishActivity(this); //将本Activity销毁
        // super.onDestroy runs last, after the activity's own resources are released.
        super.onDestroy();
    }

    /**
     * 绑定到ON_DESTROY的AutoDispose转换器
     */
    public <X> AutoDisposeConverter<X> bindAutoDispose() {
        // Passed to a stream's as() so the subscription is disposed when this activity reaches
        // ON_DESTROY, rather than at the event paired with the subscribe point.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    /**
     * 是否开始广播
     */
    public boolean isStartReceiver() {
        return isStartReceiver;
    }

    /**
     * 设置广播是否开始
     *
     * @param startReceiver
     */
    public void setStartReceiver(boolean startReceiver) {
        // Takes effect at the next onResume, whose worker thread reads it.
        isStartReceiver = startReceiver;
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects an "action" bundle extra; a missing bundle throws inside the try and is only
            // logged, so receiverHandler is not called.
            try {
                //获取服务绑定服务回调数据
                Bundle bACTION = intent.getBundleExtra("action");
                String name = bACTION.getString("name");//相关名称
                // Missing keys give 0, false or null rather than failing.
                int type = bACTION.getInt("type");//故障类型
                boolean result = bACTION.getBoolean("result");//成功（true）失败（false）
                String message = bACTION.getString("message");//信息

                receiverHandler(intent, name, type, result, message);
            } catch (Exception e) {
                Ln.e(e, "传感器配置异常");
            }
        }
    }

    /**
     * 服务回调处理
     */
    public void receiverHandler(Intent intent,String name, int type, boolean result, String message) {
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the post in onCreate.
        if (mQueryDetailHandler != null)
            /**
             * 停止循环任务
             */
            mQueryDetailHandler.removeCallbacks(mQueryDetailThread);
    }
}
