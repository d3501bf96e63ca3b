/*
 * Binds BargainProduct items into one row layout that shows either an activity banner or a product
 * card, chosen per item by isBanner. Two flags set before binding change every row: mIsDetail
 * moves which position hides the spacer, and mIsMyBaragin swaps the price for the user's bargain
 * progress and changes the action button text. The action button's click goes through setClick,
 * which either opens an existing bargain's detail or starts a new one. setTag fills the tag strip
 * under the title. Start and end dates are compared with the current time on each bind, so
 * visibility and labels reflect the moment the row is bound.
 */
package com.valvitor.mmbs.module.bargain.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.bargain.manage.BargainManage;
import com.valvitor.mmbs.shared.bean.BargainProduct;
import com.valvitor.mmbs.shared.bean.Tag;
import com.valvitor.mmbs.shared.component.CountDownBlack;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.List;

/**
 * 砍价适配器
 */
public class BargainAdapter extends BaseQuickAdapter<BargainProduct, BaseViewHolder> {
  /**
   * Only affects which row hides the spacer.
   */
  private boolean mIsDetail;
  /**
   * When true, rows show collect progress and the status text instead of the price.
   */
  private boolean mIsMyBaragin;

  public void setIsDetail(boolean isDetail) {
    this.mIsDetail = isDetail;
  }
  public void setIsMyBaragin(boolean isMyBaragin) {
    this.mIsMyBaragin = isMyBaragin;
  }
  /**
   * Banner rows and product rows share this one layout; convert toggles layoutBanner and
   * layoutProduct.
   */
  public BargainAdapter() {
    super(R.layout.item_bargainz);
  }

  @Override
  protected void convert(BaseViewHolder viewHolder, BargainProduct item) {
    // Banner rows are the placeholder items BargainProductListFragment inserts, which carry only
    // banner image and height.
    viewHolder.setVisible(R.id.layoutProduct, !item.isBanner);
    viewHolder.setVisible(R.id.layoutBanner, item.isBanner);
    // The spacer is hidden on a single position: 1 when mIsDetail is set, otherwise 0.
    viewHolder.setVisible(R.id.spacer, mIsDetail ? viewHolder.getPosition() != 1 : viewHolder.getPosition() != 0);
    // A banner height of zero or less falls back to 340 before being scaled with 750 by
    // ConvertUtil.convertHeight.
    int height = ConvertUtil.convertHeight(mContext, 750, item.activityBannerHeight > 0 ? item.activityBannerHeight : 340);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
    SimpleDraweeView ivActivityBanner = viewHolder.getView(R.id.ivActivityBanner);
    ivActivityBanner.setLayoutParams(layoutParams);
    FrescoUtil.setImage(ivActivityBanner, item.activityBanner, ScreenUtils.getScreenWidth(), height);
    // product
    FrescoUtil.setImgMask((SimpleDraweeView) viewHolder.getView(R.id.ivProduct),
        item.thumb, item.status, item.stock, SizeUtils.dp2px(110), SizeUtils.dp2px(110),
        !TextUtils.isEmpty(item.endDate) && TimeUtils.getNowTimeMills() > TimeUtils.string2Millis(item.endDate));
    viewHolder.setText(R.id.tvTitle, item.skuTitle);
    setTag((LinearLayout) viewHolder.getView(R.id.tagViews), item.tags);
    viewHolder.setText(R.id.tvPrice, MoneyUtil.centToYuan¥StrNoZero(item.retailPrice));
    viewHolder.setOnClickListener(R.id.layoutProduct, v -> EventUtil.viewProductDetail(mContext,item.skuId,false));
    viewHolder.setOnClickListener(R.id.tvGoCollect, v -> {
      setClick(item);
    });
    // Visible only for activityStatus 1 with an end date still ahead; the branch at the end of
    // convert can hide it again, so that branch must stay after this line.
    viewHolder.setVisible(R.id.tvGoCollect, item.activityStatus == 1 && TimeUtils.string2Millis(item.endDate) > TimeUtils.getNowTimeMills());
    viewHolder.setVisible(R.id.layoutCollectIng, mIsMyBaragin && (item.collectStatus == 1 || item.collectStatus == 2));
    viewHolder.setVisible(R.id.tvCollectEnd, mIsMyBaragin && item.collectStatus != 1 && item.collectStatus != 2);
    viewHolder.setVisible(R.id.tvPrice, !mIsMyBaragin);
    if (!TextUtils.isEmpty(item.endDate)) {
      CountDownBlack countDownView = viewHolder.getView(R.id.countDownView);
      countDownView.setTextBackground(R.color.white);
      countDownView.setTextColor(R.color.red);
      countDownView.setAutoCancel(false);
      countDownView.setTimeLeft(TimeUtils.string2Millis(item.endDate) - TimeUtils.getNowTimeMills(), null);
    }
    // For collectStatus 1 the first value is startPrice minus currentMoney and the second
    // currentMoney minus endPrice, e.g. 10000, 6000 and 1000 give 4000 and 5000 before MoneyUtil
    // formatting; every other status shows endPrice.
    viewHolder.setText(R.id.tvCurrentMoney, Html.fromHtml(item.collectStatus == 1 ?
        String.format("已砍<font color=\"#ef6686\"> %s </font>元，还差<font color=\"#ef6686\"> %s </font>元", MoneyUtil.centToYuanStrNoZero(item.startPrice - item.currentMoney), MoneyUtil.centToYuanStrNoZero(item.currentMoney - item.endPrice)) :
        String.format("已砍价成功，<font color=\"#ef6686\">%s</font>元获得商品", MoneyUtil.centToYuanStrNoZero(item.endPrice))));
    viewHolder.setText(R.id.tvCollectEnd, item.collectStatus == 4 ? "未在时间内完成，砍价已过期" : "砍价成功");
    ((TextView) viewHolder.getView(R.id.tvGoCollect)).setEnabled(!item.isBanner && TimeUtils.string2Millis(item.startDate) < TimeUtils.getNowTimeMills());
    // A non-banner item whose startDate is still ahead is both disabled by the line above and
    // labelled as starting soon; otherwise the label depends on mode and collectStatus.
    if (!item.isBanner && TimeUtils.string2Millis(item.startDate) > TimeUtils.getNowTimeMills()) {
      viewHolder.setText(R.id.tvGoCollect,"即将开始");
    } else if (mIsMyBaragin) {
      if (item.collectStatus == 4) {
        viewHolder.setVisible(R.id.tvGoCollect,false);
      }
      viewHolder.setText(R.id.tvGoCollect, item.collectStatus == 3 ? "重新砍价" : "继续砍价");
    } else {
      viewHolder.setText(R.id.tvGoCollect, item.collectStatus == 1 || item.collectStatus == 2 ? "继续砍价" : "发起砍价");
    }
  }

  /**
   * Statuses 1 and 2 mean a bargain already exists, so its detail is opened by collectCode and
   * productId; any other status starts the bargain dialog.
   */
  private void setClick(BargainProduct product) {
    if (product.collectStatus == 1 || product.collectStatus == 2) {
      BargainManage.viewBaragainDetail(mContext,product.collectCode,product.productId);
    } else {
      BargainManage.startBargainDialog(mContext, product);
    }
  }
  /**
   * 设置标签
   * @param layoutTags 标签列表
   * @param tags 标签数据
   */
  public void setTag(LinearLayout layoutTags , List<Tag> tags) {
    // Null and empty lists both clear the strip and add nothing.
    if (tags == null || tags.size() ==  0) {
      // 复用的条目需清掉上一个商品的标签
      layoutTags.removeAllViews();
      return;
    }
    int padding = ConvertUtil.dip2px(3);
    int margin = SizeUtils.dp2px(5);
    // One LayoutParams instance, with a right margin only, is shared by every tag view.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, 0, margin, 0);
    layoutTags.removeAllViews();
    int textLen = 0;
    for (Tag tag: tags) {
      TextView tvTag = new TextView(mContext);
      tvTag.setLayoutParams(layoutParams);
      tvTag.setTextSize(11);
      tvTag.setTextColor(mContext.getResources().getColor(R.color.color_coupon));
      tvTag.setBackgroundResource(R.drawable.bg_tags_bg);
      tvTag.setText(tag.name);
      tvTag.setMaxLines(1);
      tvTag.setEllipsize(TextUtils.TruncateAt.END);
      tvTag.setPadding(padding,0,padding,0);
      // Running length of tag names decides the cut-off: names of 4, 4 and 3 characters give 4, 8,
      // 11, so the third is not added and the loop ends there, skipping any later tags too.
      textLen += tag.name.length();
      if (textLen > 10) break;
      layoutTags.addView(tvTag);
    }
  }
}
