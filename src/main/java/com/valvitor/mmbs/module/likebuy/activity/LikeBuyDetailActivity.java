/*
 * Shows one like-collect loaded by its collect code and lets the member share it to friends. The
 * invite button starts disabled and is enabled only when the detail loads with collectStatus 1.
 * Its click shares the loaded detail's titles and image.
 */
package com.valvitor.mmbs.module.likebuy.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.likebuy.model.LikeBuyDetailModel;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.manager.ShareManager;
import com.valvitor.mmbs.shared.service.contract.IActivityService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.Locale;

/**
 * 集赞详情: one like-collect (extra collectCode), its likes so far, its end and its address; the
 * button invites friends to like it while it runs.
 */
public class LikeBuyDetailActivity extends BaseActivity {
    private IActivityService mService = ServiceManager.getInstance().createService(IActivityService.class);
    private String mCollectCode;
    private LikeBuyDetailModel mDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_buy_detail);
        setTitle("集赞");
        setLeftBlack();
        mCollectCode = getIntent().getStringExtra("collectCode");
        TextView tvInvite = findViewById(R.id.tvInvite);
        // Stays disabled until the response shows the collect is still running.
        tvInvite.setEnabled(false);
        tvInvite.setOnClickListener(v -> {
            // mDetail is set only on success, so a click before the detail loads is ignored.
            if (mDetail != null) {
                ShareManager.shareMinAppToFriend(this, "", mDetail.shareTitle, mDetail.skuTitle, mDetail.productImage, "", null);
            }
        });
        APIManager.startRequest(mService.getCollectLikeDetail(mCollectCode), new BaseRequestListener<LikeBuyDetailModel>(this) {
            @Override
            public void onSuccess(LikeBuyDetailModel detail) {
                mDetail = detail;
                FrescoUtil.setImageSmall((SimpleDraweeView) findViewById(R.id.ivImage), detail.productImage);
                text(R.id.tvTitle, detail.skuTitle);
                text(R.id.tvPrice, String.format("原价：%s", MoneyUtil.centToYuan¥StrNoZero(detail.marketPrice)));
                text(R.id.tvStatus, detail.collectStatusStr);
                // Likes still needed, floored at zero: 10 required with 3 given shows 7, and 10
                // required with 12 given shows 0 instead of -2. Both counts are then wrapped in
                // colored font tags and rendered through Html.fromHtml.
                int lack = Math.max(0, detail.likeMemberNum - detail.hasLikeMemberNum);
                ((TextView) findViewById(R.id.tvProgress)).setText(Html.fromHtml(String.format(Locale.getDefault(),
                        "已集<font color=\"#ef6686\"> %d </font>个赞，还差<font color=\"#ef6686\"> %d </font>个", detail.hasLikeMemberNum, lack)));
                text(R.id.tvTime, String.format("截止时间：%s", detail.expiresDate));
                // Contact and phone go on the first line; province, city, district and detail are
                // joined with no separator on the second.
                text(R.id.tvAddress, String.format("%s  %s\n%s%s%s%s", detail.contact, detail.phone,
                        detail.province, detail.city, detail.district, detail.detail));
                // Any status other than 1 leaves inviting off.
                tvInvite.setEnabled(detail.collectStatus == 1);
            }
        });
    }

    /**
     * Finds the view by id and casts it, so the id must name a TextView in this layout.
     */
    private void text(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
