/*
 * Shows a paged list from the knowledge-list endpoint, with pull-to-refresh and automatic
 * load-more, plus the same two-span terms text as the login screen. A refresh clears
 * mKnowledgeListBeans and resets pageNum to 1, while load-more keeps both. loadKnowledgeData
 * appends each non-empty page, pushes the whole list to the SlimAdapter and advances pageNum.
 * After every reply, showEmpty closes both indicators and switches the status view between empty
 * and content. Tapping a row opens InputInfoActivity with that item's image string.
 */
package com.melbelor.datacollect.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melbelor.datacollect.R;
import com.melbelor.datacollect.bean.BaseBean;
import com.melbelor.datacollect.bean.KnowledgeListBean;
import com.melbelor.datacollect.bean.RemindBean;
import com.melbelor.datacollect.http.RequestCallback;
import com.melbelor.datacollect.http.RetrofitManager;
import com.melbelor.datacollect.http.RxSchedulers;
import com.melbelor.datacollect.http.apiservice.ApiService;
import com.melbelor.datacollect.ui.base.BaseActivity;
import com.melbelor.datacollect.utils.RxActivityTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * 个人信息
 *
 */
public class PatientInfoActivity extends BaseActivity {
    /**
     * Guards load-more; nothing in this class sets it to false.
     */
    protected boolean isVisible = true;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page, so an empty
     * reply leads to the same page being requested again next time.
     */
    private int pageNum = 1;

    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;

    @BindView(R.id.srl_common_list)
    SmartRefreshLayout mSrlCommonList;
    @BindView(R.id.rv_common_list)
    RecyclerView mRvCommonList;
    @BindView(R.id.msv_common_list)
    MultipleStatusView mMsvCommonList;

    private SlimAdapter mAdapter;
    /**
     * Sent as the keywords filter with every page request.
     */
    private String keywords = "";
    /**
     * Sent as the type filter with every page request.
     */
    private String mCategoryId = "0";
    /**
     * Backing list the adapter shows. It is cleared on refresh, appended by each successful load,
     * and its size decides between the empty and content views.
     */
    private List<KnowledgeListBean> mKnowledgeListBeans = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTopTitle("个人信息");
        // Vertical list layout, set before doAdapter attaches the adapter in initData.
        mRvCommonList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        setTermsText();

        // Load-more is off while the rows don't fill the screen; once they do, reaching the bottom
        // loads the next page automatically.
        mSrlCommonList.setEnableLoadMoreWhenContentNotFull(false);
        mSrlCommonList.setEnableAutoLoadMore(true);
        mSrlCommonList.autoRefresh();
        doAdapter();
        mSrlCommonList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (isVisible) {
                    loadKnowledgeData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the request keeps a refresh from appending page 1 onto the old
                // rows.
                mKnowledgeListBeans.clear();
                pageNum = 1;
                loadKnowledgeData();
            }
        });
    }

    /**
     * Called after both success and failure. Finishing both indicators covers whichever of refresh
     * or load-more started the request.
     */
    private void showEmpty() {
        mSrlCommonList.finishRefresh();
        mSrlCommonList.finishLoadMore();
        if (mKnowledgeListBeans.size() == 0) {
            mMsvCommonList.showEmpty();
        } else {
            mMsvCommonList.showContent();
        }
    }

    /**
     * Example: a refresh whose page 1 returns 10 items leaves 10 rows and pageNum 2. A load-more
     * that then returns none leaves pageNum at 2 and keeps the content view.
     */
    private void loadKnowledgeData() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", mCategoryId);
        params.put("keywords", keywords);
        params.put("pageNo", pageNum);
        try {
            RetrofitManager.getRetrofit()
                    .create(ApiService.class)
                    .getKnowledgeList(params)
                    .compose(RxSchedulers.applySchedulers()).as(bindAutoDispose())
                    .subscribe(new RequestCallback<BaseBean<List<KnowledgeListBean>>>() {
                        @Override
                        protected List<RemindBean> onSuccess(Object data) {
                            //成功的时候取我的页面数据
                            List<KnowledgeListBean> bean = (List<KnowledgeListBean>) data;
                            if (bean.size() > 0) {
                                mKnowledgeListBeans.addAll(bean);
                                // The whole accumulated list is resent to the adapter, not just
                                // the new page.
                                mAdapter.updateData(mKnowledgeListBeans);
                                ++pageNum;
                            }
                            showEmpty();
                            return null;
                        }
                        @Override
                        protected void onFailer(String code) {
                            // On failure the list is left as it was; only the indicators and the
                            // status view are updated.
                            showEmpty();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 适配
     */
    private void doAdapter() {
        // Registers one row layout. Each row shows the item's image string in the check-time view,
        // and a tap opens InputInfoActivity with that string under both CHECK_TIME and PHOTO_PIC.
        mAdapter = SlimAdapter.create()
                .register(R.layout.item_patient_info, new SlimInjector<KnowledgeListBean>() {
                    @Override
                    public void onInject(KnowledgeListBean data, IViewInjector injector) {
                        //data：代表适配的实体类， injector：布局上添加的控件
                        try {
                            String imageUrl = data.getImage();

                                    TextView checkTime = ((TextView) injector.findViewById(R.id.tv_item_check_time));
                            injector.findViewById(R.id.ll_item_patient)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Bundle bundle = new Bundle();
                                            bundle.putString("CHECK_TIME", imageUrl);
                                            bundle.putString("PHOTO_PIC", imageUrl);
                                            RxActivityTool.skipActivity(mContext, InputInfoActivity.class, bundle);

                                        }
                                    });

                            checkTime.setText(imageUrl);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .attachTo(mRvCommonList)
                .updateData(mKnowledgeListBeans);
    }

    /**
     * 设置服务内容
     */
    private void setTermsText() {
        // Offsets 11 to 26 and 28 to 43 cover the two bracketed titles in this 44-character text.
        // The mark at 27 between them stays plain.
        SpannableString spannableString = new SpannableString("点击登录即表示您已同意《示例健康云APP系统服务协议》、《示例健康云APP系统隐私政策》");
        //[点击同意服务粗款里面的部分]
        spannableString.setSpan(new MyClickSpan(this, Color.parseColor("#4a90d6"), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://db.health-portal.example/html/patient/serviceTermsQc.html");
                bundle.putString("title", "服务协议");
                RxActivityTool.skipActivity(PatientInfoActivity.this, WebActivity.class, bundle);
            }
        }, 11, 27, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//蓝色

        spannableString.setSpan(new MyClickSpan(this, Color.parseColor("#4a90d6"), false) {
            @Override
            public void onClick(View widget) {
                super.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://db.health-portal.example/html/patient/privacyPolicyQc.html");
                bundle.putString("title", "隐私政策");
                RxActivityTool.skipActivity(PatientInfoActivity.this, WebActivity.class, bundle);
            }
        }, 28, 44, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//蓝色
        try {
            // LinkMovementMethod is what makes the spans respond to taps.
            mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvProtocol.setHintTextColor(Color.WHITE);
            mTvProtocol.setHighlightColor(Color.parseColor("#36969696"));
            mTvProtocol.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clickable span drawn in a given color, with or without underline, in place of the theme's
     * link style. Its onClick does nothing, so each anonymous subclass above supplies the page to
     * open.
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
    public int getContentLayoutId() {
        // Layout resource id used for this screen's content.
        return R.layout.activity_patient_info;
    }
}
