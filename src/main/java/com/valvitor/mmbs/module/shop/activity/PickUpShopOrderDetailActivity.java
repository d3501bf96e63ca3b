/*
 * Shows the detail of one pick-up order batch, identified by the batchId and shopMemberId intent
 * extras. onCreate binds the views, reads the extras, sets up the list and then requests the batch
 * detail, so both ids are read before initData runs. On success, setData fills in the order code,
 * an item list, the nickname with phone and avatar, and the money rows. Amounts arrive in cents.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.order.adapter.OrderItemAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.PickUpOrderBatchDetail;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;

public class PickUpShopOrderDetailActivity extends BaseActivity {
  @BindView(R.id.recyclerView)
  protected RecyclerView mRecyclerView;
  @BindView(R.id.storeNameTv)
  protected TextView mStoreNameTv;

  @BindView(R.id.createDateTv)
  protected TextView mCreateDateTv;

  @BindView(R.id.payWayTv)
  protected TextView mPayWayTv;
  @BindView(R.id.tvPayMoney)
  protected TextView mTvPayMoney;
  @BindView(R.id.tvTicket)
  protected TextView mTvTicket;
  @BindView(R.id.layoutTicket)
  protected LinearLayout mLayoutTicket;
  @BindView(R.id.tvShopGold)
  protected TextView mTvShopGold;
  @BindView(R.id.productTotalTv)
  protected TextView mProductTotalTv;
  @BindView(R.id.couponTv)
  protected TextView mCouponTv;
  @BindView(R.id.payMoneyTv)
  protected TextView mPayMoneyTv;
  @BindView(R.id.layoutConpon)
  LinearLayout mLayoutConpon;
  @BindView(R.id.layoutRatio)
  LinearLayout mLayoutRatio;
  @BindView(R.id.tvRatioPrice)
  TextView mTvRatioPrice;
  @BindView(R.id.ivAvatar)
  SimpleDraweeView ivAvatar;
  @BindView(R.id.orderCodeTv)
  protected TextView mOrderCodeTv;
  /**
   * Either id may be null if its extra is absent; both are passed to the service as they are.
   */
  private String mBatchId;
  private String mShopMemberId;
  private IShopService mService = ServiceManager.getInstance().createService(IShopService.class);

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.pick_up_shop_order_detail);
    // Must run before initView, which uses the bound RecyclerView.
    ButterKnife.bind(this);
    initIntent();
    initView();
    initData();
  }

  private void initData() {
    // The listener receives the activity; only the success case is handled here, by handing the
    // result to setData.
    APIManager.startRequest(mService.getPickUpOrderBatchDetail(mBatchId, mShopMemberId), new BaseRequestListener<PickUpOrderBatchDetail>(this) {
      @Override
      public void onSuccess(PickUpOrderBatchDetail result) {
        setData(result);
      }
    });
  }

  private void setData(PickUpOrderBatchDetail result) {
    mOrderCodeTv.setText(result.batch.orderCode);
    // A new adapter is built for each result and given its two display flags before it is attached
    // to the list.
    OrderItemAdapter adapter = new OrderItemAdapter(this, result.detailList);
    adapter.setDetailModel(true);
    adapter.setIsPickUpLog(true);
    mRecyclerView.setAdapter(adapter);

    // Shown as the nickname followed by the phone in parentheses, in the form name(phone).
    mStoreNameTv.setText(String.format("%s(%s)", result.batch.nickName, result.batch.phone));
    FrescoUtil.setImageSmall(ivAvatar, result.batch.headImage);
    mCreateDateTv.setText(result.batch.createDate);
    mPayWayTv.setText(result.batch.payTypeStr);
    mProductTotalTv.setText(ConvertUtil.centToCurrency(this, result.batch.totalProductMoney));
    mPayMoneyTv.setText(ConvertUtil.centToCurrency(this, result.batch.totalMoney));
    // A zero coupon shows the literal "-¥0"; otherwise the cent value is negated before
    // formatting, so the row reads as a deduction.
    mCouponTv.setText(result.batch.discountCoupon == 0 ? "-¥0" : ConvertUtil.centToCurrency(this, -result.batch.discountCoupon));
    // The ratio row is visible only for a positive discount, so the zero branch below sets text on
    // a hidden row.
    mLayoutRatio.setVisibility(result.batch.discountMoney > 0 ? View.VISIBLE : View.GONE);
    if (result.batch.discountMoney == 0) {
      mTvRatioPrice.setText("¥0.00");
    } else {
      // Converts cents to yuan with two decimals: 1250 becomes 12.50 and the text reads -¥12.50.
      mTvRatioPrice.setText(String.format("-¥%.2f", result.batch.discountMoney * 1.0f / 100));
    }
    // Shop gold, and pay money below, go through MoneyUtil's formatter rather than ConvertUtil.
    mTvShopGold.setText(MoneyUtil.centToYuan¥StrNo00End(result.batch.shopGold));

    // Same rule as the coupon row: zero shows "-¥0", and any other value is negated before
    // formatting.
    mTvTicket.setText(result.batch.ticket == 0 ? "-¥0" : ConvertUtil.centToCurrency(this, -result.batch.ticket));
    mTvPayMoney.setText(MoneyUtil.centToYuan¥StrNo00End(result.batch.payMoney));

  }

  private void initView() {
    setTitle("详情");
    setLeftBlack();
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setNestedScrollingEnabled(false);
    mRecyclerView.addItemDecoration(new ListDividerDecoration(this));
  }

  private void initIntent() {
    mBatchId = getIntent().getStringExtra("batchId");
    mShopMemberId = getIntent().getStringExtra("shopMemberId");
  }
}
