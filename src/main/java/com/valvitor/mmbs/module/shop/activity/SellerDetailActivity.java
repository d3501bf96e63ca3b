/*
 * Shows one seller's profile in a list header above a paged list of that seller's achievement
 * records, each of which opens a month detail. getIntentData stores the sellerId used by every
 * request. getHeaderViews lazily inflates the header and creates mHeaderViewHolder, which the
 * profile request fills in later. getData fetches the profile only on a reset, and always fetches
 * the current achievement page at ten records per page.
 */
package com.valvitor.mmbs.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.shop.adapter.SellerDetailAdapter;
import com.valvitor.mmbs.shared.SellerDaily;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.Seller;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IShopService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SellerDetailActivity extends BaseListActivity {
  /**
   * Assigned only in createHeaderView, so it stays null until getHeaderViews has been called.
   */
  private ViewHolder mHeaderViewHolder;
  private ArrayList<View> mHeaderViews;
  private SellerDetailAdapter mAdapter;
  private IShopService mShopService;
  private String mSellerId;

  public SellerDetailActivity() {
    this.mAdapter = new SellerDetailAdapter();
    this.mShopService = ServiceManager.getInstance().createService(IShopService.class);
  }


  @Override
  public void getIntentData() {
    super.getIntentData();
    mSellerId = getIntent().getStringExtra("sellerId");
  }

  @Override
  public void initView() {
    super.initView();
    mAdapter.setType(0);
    mRecyclerView.setBackgroundColor(getResources().getColor(R.color.background));
  }

  @Override
  public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    SellerDaily item = mAdapter.getItem(position);
    if (item != null) {
      Intent intent = new Intent(this, SellerMonthDetailActivity.class);
      intent.putExtra("sellerId", mSellerId);
      // The month key joins the year and a two-digit month, so year Y with month 7 gives "Y07" and
      // month 12 gives "Y12". The title keeps the month unpadded, as in "Y年7月".
      intent.putExtra("month", item.year +"" + (item.month>9 ?item.month :"0"+item.month));
      intent.putExtra("title", String.format("%s年%s月", item.year, item.month));
      startActivity(intent);
    }
  }


  @Override
  public BaseQuickAdapter getAdapter() {
    return mAdapter;
  }

  @Override
  public void getData(boolean reset) {
    // The profile is reloaded only on a reset, so loading further pages does not fetch it again.
    // Its response assumes getHeaderViews has already created mHeaderViewHolder.
    if (reset) {
      APIManager.startRequest(
        mShopService.getSellerDetail(mSellerId),
        new BaseRequestListener<Seller>(mRefreshLayout) {
          @Override
          public void onSuccess(Seller seller) {
            super.onSuccess(seller);
            mHeaderViewHolder.setData(seller);
          }
        });
    }

    // Runs on every call, independently of the profile request, so the two responses may arrive in
    // either order.
    APIManager.startRequest(
      mShopService.getSellerAchievement(mCurrentPage, 10, mSellerId),
      new BaseRequestListener<PaginationEntity<SellerDaily, Object>>(mRefreshLayout) {
        @Override
        public void onSuccess(PaginationEntity<SellerDaily, Object> sellerDailyObjectPaginationEntity) {
          super.onSuccess(sellerDailyObjectPaginationEntity);
          // Page one replaces the list and later pages are appended. Once mCurrentPage reaches
          // totalPage (for example page 2 of 2), loadMoreEnd stops further loading; otherwise
          // loadMoreComplete lets the next page load.
          if (mCurrentPage == 1) {
            mAdapter.setNewData(sellerDailyObjectPaginationEntity.list);
          } else {
            mAdapter.addData(sellerDailyObjectPaginationEntity.list);
          }

          if (mCurrentPage >= sellerDailyObjectPaginationEntity.totalPage) {
            mAdapter.loadMoreEnd();
          } else {
            mAdapter.loadMoreComplete();
          }
        }
      });
  }

  @Override
  public List<View> getHeaderViews() {
    // The list and header are built only once and then reused, so repeated calls return the same
    // view and keep a single ViewHolder.
    if(mHeaderViews == null) {
      mHeaderViews = new ArrayList<>();
      mHeaderViews.add(createHeaderView());
    }

    return mHeaderViews;
  }

  private View createHeaderView() {
    View headerView = View.inflate(this, R.layout.view_seller_detail_heard, null);
    mHeaderViewHolder = new ViewHolder(headerView, this);

    return headerView;
  }

  @Override
  public String getTitleStr() {
    return "店员详情";
  }

  static class ViewHolder {
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvLevel)
    ImageView mIvLevel;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPhone)
    TextView mTvPhone;
    @BindView(R.id.tvFamilyNum)
    TextView mTvFamilyNum;
    private Context context;
    /**
     * The annotated fields are bound to the given view here, so setData can be used as soon as the
     * constructor returns. The context is kept for the level icon lookup in setData.
     */
    ViewHolder(View view, Context context) {
      this.context = context;
      ButterKnife.bind(this, view);
    }

    public void setData(Seller seller) {
      FrescoUtil.setImageSmall(mIvAvatar, seller.avatar);
      UiUtils.setUserLevel(seller.memberType, seller.sellerType, seller.isSeller, mIvLevel, context);
      mTvName.setText(seller.nickname);
      // The phone number is shown wrapped in parentheses.
      mTvPhone.setText(String.format("(%s)", seller.phone));
      mTvFamilyNum.setText(String.valueOf(seller.memberCount));
    }
  }
}
