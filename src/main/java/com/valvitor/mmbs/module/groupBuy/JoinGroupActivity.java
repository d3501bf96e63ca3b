/*
 * Shows one group-buy group, fetched for the current shop by the groupCode passed as "id", with
 * one button whose action depends on whose group it is. When the detail arrives, the screen fills
 * in the product, price, leader, a status tip and the time left. It enables the button only while
 * the group is open. A tap then either shares an invitation for the member's own group or, after a
 * login check, loads the sku and hands it with the group's fields to CartManager.joinGroup.
 */
package com.valvitor.mmbs.module.groupBuy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.manager.ShareManager;
import com.valvitor.mmbs.shared.service.contract.IActivityService;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import java.util.Locale;

/**
 * 参团: one open group (extra "id", its groupCode). intenttypekey 1 is the member's own group,
 * whose button invites friends; otherwise the button joins it.
 */
public class JoinGroupActivity extends BaseActivity {
    private IActivityService mService = ServiceManager.getInstance().createService(IActivityService.class);
    private IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);
    private boolean mIsMine;
    private String mGroupCode;
    /**
     * Null until the detail request succeeds; onSubmit does nothing before then.
     */
    private Product.GroupExtEntity.ActivityInfoListEntity mGroup;
    private TextView mTvTips;
    private TextView mTvTime;
    private TextView mTvSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
        setTitle("拼团详情");
        setLeftBlack();
        // Only intenttypekey 1 marks the member's own group; a missing extra counts as 0.
        mIsMine = getIntent().getIntExtra("intenttypekey", 0) == 1;
        mGroupCode = getIntent().getStringExtra("id");
        mTvTips = findViewById(R.id.tvTips);
        mTvTime = findViewById(R.id.tvTime);
        mTvSubmit = findViewById(R.id.tvSubmit);
        // Stays disabled until the detail shows an open group.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setOnClickListener(v -> onSubmit());
        getData();
    }

    private void getData() {
        APIManager.startRequest(mService.getGroupBuyDetail(MyApplication.SHOP.shopId, mGroupCode),
                new BaseRequestListener<Product.GroupExtEntity.ActivityInfoListEntity>(this) {
                    @Override
                    public void onSuccess(Product.GroupExtEntity.ActivityInfoListEntity group) {
                        mGroup = group;
                        FrescoUtil.setImageSmall((SimpleDraweeView) findViewById(R.id.ivThumb), group.thumb);
                        ((TextView) findViewById(R.id.tvTitle)).setText(group.skuTitle);
                        ((TextView) findViewById(R.id.tvPrice)).setText(String.format(Locale.getDefault(), "%d人团 %s",
                                group.joinMemberNum, MoneyUtil.centToYuan¥StrNoZero(group.groupPrice)));
                        ((TextView) findViewById(R.id.tvName)).setText(String.format("团长：%s", group.nickName));
                        // Milliseconds until expiresDate; the value is negative once that date has
                        // passed.
                        long left = TimeUtils.string2Millis(group.expiresDate) - TimeUtils.getNowTimeMills();
                        // Open needs both activityStatus 1 and time left, so status 1 with a past
                        // date counts as ended.
                        boolean open = group.activityStatus == 1 && left > 0;
                        if (group.activityStatus == 2) {
                            mTvTips.setText("拼团成功");
                        } else if (open) {
                            // The missing count is joinMemberNum minus payOrderNum; for example, 5
                            // and 3 give 还差 2 人成团.
                            mTvTips.setText(Html.fromHtml(String.format(Locale.getDefault(), "还差<font color=\"#ef6686\"> %d </font>人成团",
                                    group.joinMemberNum - group.payOrderNum)));
                        } else {
                            mTvTips.setText("未在时间内完成，拼团已过期");
                        }
                        // Clamped at 0, then split into hours, minutes and seconds: 3,725,000 ms
                        // is 3725 s, shown as 剩余 01:02:05. The time is set once here and nothing
                        // counts it down afterwards.
                        long seconds = Math.max(0, left) / 1000;
                        mTvTime.setText(open ? String.format(Locale.getDefault(), "剩余 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60) : "");
                        // An ended group reads 拼团已结束 in either mode.
                        mTvSubmit.setText(!open ? "拼团已结束" : mIsMine ? "邀请好友参团" : "立即参团");
                        mTvSubmit.setEnabled(open);
                    }
                });
    }

    private void onSubmit() {
        if (mGroup == null) {
            return;
        }
        if (mIsMine) {
            // The invitation text carries the same missing count as the tip.
            ShareManager.shareMinAppToFriend(this, "", mGroup.skuTitle, "还差" + (mGroup.joinMemberNum - mGroup.payOrderNum) + "人成团",
                    mGroup.thumb, "", null);
            return;
        }
        // When UiUtils.checkUserLogin returns false, no join request is sent.
        if (!UiUtils.checkUserLogin(this)) {
            return;
        }
        // The loading indicator shows while the sku is fetched.
        ToastUtil.showLoading(this);
        APIManager.startRequest(mProductService.getSkuById(mGroup.skuId, MyApplication.SHOP.shopId), new BaseRequestListener<SkuInfo>(this) {
            @Override
            public void onSuccess(SkuInfo sku) {
                // Joins with quantity 1 and passes the group's code, relation id, leader return
                // status, group size and group price.
                CartManager.joinGroup(JoinGroupActivity.this, sku, 1, mGroup.groupCode, mGroup.activityRelationId,
                        mGroup.leaderReturnStatus, mGroup.joinMemberNum, mGroup.groupPrice);
            }
        });
    }
}
