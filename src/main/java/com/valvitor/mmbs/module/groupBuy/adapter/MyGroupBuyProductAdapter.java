/*
 * Binds MyGroupBuy records into the same item_group_buy layout as GroupBuyProductAdapter, always
 * as product cards with no banner or spacer. convert masks the thumbnail from activity and product
 * status and shows the join button only inside the active time window. In mIsMyBaragin mode it
 * chooses between an in-progress panel with a countdown and an end-state text, and labels the
 * button pay, keep inviting or restart. The tvGoCollectClick handler routes to order detail, group
 * detail or the SKU selector from the order and join statuses. groupActivity is read without a
 * null check throughout, so every item needs one.
 */
package com.valvitor.mmbs.module.groupBuy.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.groupBuy.manage.GroupBuyManage;
import com.valvitor.mmbs.shared.bean.MyGroupBuy;
import com.valvitor.mmbs.shared.bean.Tag;
import com.valvitor.mmbs.shared.component.CountDownBlack;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.List;

public class MyGroupBuyProductAdapter extends BaseQuickAdapter<MyGroupBuy, BaseViewHolder> {

    /**
     * Switches on the user's-own-groups mode: it hides tvPrice and enables the progress panel, the
     * end-state text and the status-based button labels; it is read at bind time.
     */
    private boolean mIsMyBaragin;

    public void setIsMyBaragin(boolean isMyBaragin) {
        mIsMyBaragin = isMyBaragin;
    }

    public MyGroupBuyProductAdapter() {
        super(R.layout.item_group_buy);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBuy item) {
        helper.setVisible(R.id.layoutProduct, true);
        helper.setVisible(R.id.layoutBanner, false);
        helper.setVisible(R.id.spacer, false);

        // The mask status argument is 1 only when the activity status is 1 and the product status
        // is non-zero, otherwise 0; the last argument is true when endDate is non-empty and
        // already past.
        FrescoUtil.setImgMask((SimpleDraweeView) helper.getView(R.id.ivProduct), item.thumbUrl,
                item.groupActivity.status == 1 && item.productStatus != 0 ? 1 : 0,
                item.stock,
                SizeUtils.dp2px(110),
                SizeUtils.dp2px(110),
                !TextUtils.isEmpty(item.groupActivity.endDate) ?
                        TimeUtils.getNowTimeMills() > TimeUtils.string2Millis(item.groupActivity.endDate) :
                        false);

        helper.setText(R.id.tvTitle, item.skuTitle);

        helper.setOnClickListener(R.id.layoutProduct, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.viewProductDetail(mContext, item.skuId, false);
            }
        });
        helper.setOnClickListener(R.id.tvGoCollectClick, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order. An order with orderStatus 1 and join status 0 opens order
                // detail, and join status 1 opens the group detail by groupCode. Anything else,
                // including missing join info, opens the SKU selector.
                if (item.joinGroupActivityInfo != null && item.orderStatus == 1 && item.joinGroupActivityInfo.activityStatus == 0) {
                    EventUtil.viewOrderDetail(mContext, item.orderCode, false);
                } else if (item.joinGroupActivityInfo != null && item.joinGroupActivityInfo.activityStatus == 1) {
                    GroupBuyManage.goGroupBuyDetail(mContext,
                            item.joinGroupActivityInfo.groupCode);
                } else {
                    GroupBuyManage.showSkuSelectorDialog(mContext, item.skuId, item.productId);
                }
            }
        });

        // The join button shows only for activity status 1 and non-zero product status, with now
        // strictly between start and end.
        helper.setVisible(R.id.tvGoCollect,
                item.groupActivity.status == 1 && item.productStatus != 0 &&
                        TimeUtils.string2Millis(item.groupActivity.endDate) > TimeUtils.getNowTimeMills() &&
                        TimeUtils.string2Millis(item.groupActivity.startDate) < TimeUtils.getNowTimeMills());

        // With non-null join info in mIsMyBaragin mode, the panel and the end text are near
        // opposites. The panel needs join status 1, orderStatus other than 1 and an end still
        // ahead; the end text shows when any of those fails. When end equals now exactly, neither
        // shows.
        helper.setVisible(R.id.layoutCollectIng,
                mIsMyBaragin && item.joinGroupActivityInfo != null && item.joinGroupActivityInfo.activityStatus == 1
                        && item.orderStatus != 1
                        && TimeUtils.string2Millis(item.groupActivity.endDate) > TimeUtils.getNowTimeMills()
        );

        helper.setVisible(R.id.tvCollectEnd,
                mIsMyBaragin && item.joinGroupActivityInfo != null &&
                        (item.joinGroupActivityInfo.activityStatus != 1 || item.orderStatus == 1
                                || TimeUtils.string2Millis(item.groupActivity.endDate) < TimeUtils.getNowTimeMills())
        );

        helper.setVisible(R.id.tvPrice, !mIsMyBaragin);

        // The countdown is configured only when there is an end date and join info; its time left
        // is expiresDate minus now.
        if (!TextUtils.isEmpty(item.groupActivity.endDate) && item.joinGroupActivityInfo != null) {
            CountDownBlack countDownBlack = helper.getView(R.id.countDownView);
            countDownBlack.setTextBackground(R.color.white);
            countDownBlack.setTextColor(R.color.red);
            countDownBlack.setAutoCancel(false);
            countDownBlack.setTimeLeft(TimeUtils.string2Millis(item.joinGroupActivityInfo.expiresDate) - TimeUtils.getNowTimeMills(), null);
        }

        if (item.joinGroupActivityInfo != null) {
            // The shortfall is joinMemberNum minus payOrderNum, e.g. 4 and 1 give 3.
            helper.setText(R.id.tvCurrentMoney, Html.fromHtml(String.format("还差<font color=\"#ef6686\"> %s </font>人成团",
                    item.joinGroupActivityInfo.joinMemberNum - item.joinGroupActivityInfo.payOrderNum)));
        }

        // With no join info the text is empty. With orderStatus 1 it reads failed for join status
        // 3 and not yet paid otherwise. With any other order status it reads success for status 2
        // and expired otherwise.
        helper.setText(R.id.tvCollectEnd, item.joinGroupActivityInfo == null ? "" : item.orderStatus == 1 ?
                (item.joinGroupActivityInfo.activityStatus == 3 ? "拼团失败" : "您还没支付")
                : (item.joinGroupActivityInfo.activityStatus == 2 ? "拼团成功" : "未在时间内完成，拼团已过期"));

        // A future start date overrides every other label with the upcoming text; a null startDate
        // skips string2Millis and falls through to the else branch.
        if (!item.isBanner && item.groupActivity.startDate != null && TimeUtils.string2Millis(item.groupActivity.startDate) > TimeUtils.getNowTimeMills()) {
            helper.setText(R.id.tvGoCollect, "即将开始");
        } else {
            if (mIsMyBaragin) {
                // Pay wins when orderStatus is 1 and the join status is not 3, then keep inviting
                // for join status 1, else restart; e.g. orderStatus 1 with status 3 reads restart.
                helper.setText(R.id.tvGoCollect, (item.joinGroupActivityInfo != null && item.orderStatus == 1 && item.joinGroupActivityInfo.activityStatus != 3) ? "去支付" :
                        (item.joinGroupActivityInfo != null && item.joinGroupActivityInfo.activityStatus == 1 ? "继续邀请" : "重新开团"));
            } else {
                helper.setText(R.id.tvGoCollect, "去拼团");
            }
        }
    }

    /**
     * 添加标签
     */
    public void setTag(final LinearLayout tagViews, final List<Tag> activityTags) {
        // Unlike GroupBuyProductAdapter.setTag, an empty or null list returns without removing
        // tags already in the container.
        if (activityTags == null || activityTags.size() == 0) {
            return;
        }
        int tagPadding = ConvertUtil.dip2px(3);
        int tagViewMargin = SizeUtils.dp2px(5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, tagViewMargin, 0);

        int length = 0;

        tagViews.removeAllViews();

        for (Tag tag : activityTags) {
            TextView tagView = new TextView(mContext);
            tagView.setLayoutParams(params);
            tagView.setTextSize(11);
            tagView.setTextColor(mContext.getResources().getColor(R.color.color_coupon));
            tagView.setBackgroundResource(R.drawable.bg_tags_bg);
            tagView.setText(tag.name);
            tagView.setMaxLines(1);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setPadding(tagPadding, 0, tagPadding, 0);

            // Tags are added while the running total of name lengths stays at or under 10; the
            // first tag that pushes the total past 10 ends the loop without being added.
            length += tag.name.length();

            if (length > 10) {
                break;
            } else {
                tagViews.addView(tagView);
            }
        }

    }
}
