/*
 * Renders one open group as a row and counts down its remaining time. setData fills in the avatar,
 * leader name and missing-member tip, then starts a CountDownTimer that updates the time every
 * second and disables the join button at zero. A second setData call, or detaching the view,
 * cancels the running timer. The button opens JoinGroupActivity for the group's code in join mode,
 * since no intenttypekey is passed.
 */
package com.valvitor.mmbs.module.groupBuy;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.Locale;

/**
 * One open group of the product page: its leader, how many are still missing, the time left and a
 * button that opens the group to join it.
 */
public class JoinGroupView extends LinearLayout {
    private final SimpleDraweeView mIvAvatar;
    private final TextView mTvName;
    private final TextView mTvTips;
    private final TextView mTvTime;
    private final TextView mTvJoin;
    /**
     * Set by setData; joinGroup reads its groupCode, so setData must run before the button can be
     * tapped.
     */
    private Product.GroupExtEntity.ActivityInfoListEntity mData;
    private Product mProduct;
    private SkuInfo mSkuInfo;
    private CountDownTimer mTimer;

    public JoinGroupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_join_group, this, true);
        mIvAvatar = findViewById(R.id.ivAvatar);
        mTvName = findViewById(R.id.tvName);
        mTvTips = findViewById(R.id.tvTips);
        mTvTime = findViewById(R.id.tvTime);
        mTvJoin = findViewById(R.id.tvJoin);
        mTvJoin.setOnClickListener(v -> joinGroup());
    }

    public void setData(Product.GroupExtEntity.ActivityInfoListEntity data) {
        mData = data;
        FrescoUtil.setImageSmall(mIvAvatar, data.headImage);
        mTvName.setText(data.nickName);
        // The missing count is joinMemberNum minus payOrderNum; for example, 4 and 1 give 还差 3
        // 人成团.
        mTvTips.setText(Html.fromHtml(String.format(Locale.getDefault(), "还差<font color=\"#ef6686\"> %d </font>人成团",
                data.joinMemberNum - data.payOrderNum)));
        // Cancels the previous group's timer so a reused view has only one countdown writing the
        // time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Milliseconds until expiry; a value of zero or less shows 已结束 at once and starts no
        // timer.
        long left = TimeUtils.string2Millis(data.expiresDate) - TimeUtils.getNowTimeMills();
        setTimeLeft(left);
        if (left > 0) {
            // Ticks once a second for the whole remaining span; onFinish forces the ended state
            // because the last tick does not land exactly on zero.
            mTimer = new CountDownTimer(left, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setTimeLeft(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    setTimeLeft(0);
                }
            };
            mTimer.start();
        }
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    public void setSkuinfo(SkuInfo skuInfo) {
        mSkuInfo = skuInfo;
    }

    /**
     * The product page's colours: a red join button.
     */
    public void setRedMode() {
        mTvJoin.setBackgroundResource(R.color.red);
        mTvJoin.setTextColor(getResources().getColor(R.color.white));
    }

    private void setTimeLeft(long millis) {
        // Zero or negative time shows 已结束 and disables joining.
        if (millis <= 0) {
            mTvTime.setText("已结束");
            mTvJoin.setEnabled(false);
            return;
        }
        mTvJoin.setEnabled(true);
        // Example: 3,725,000 ms is 3725 s, shown as 剩余 01:02:05; hours are not capped at 24.
        long seconds = millis / 1000;
        mTvTime.setText(String.format(Locale.getDefault(), "剩余 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    private void joinGroup() {
        Intent intent = new Intent(getContext(), JoinGroupActivity.class);
        intent.putExtra("id", mData.groupCode);
        getContext().startActivity(intent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown once the view leaves the window, so the timer no longer updates a
        // detached view.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
