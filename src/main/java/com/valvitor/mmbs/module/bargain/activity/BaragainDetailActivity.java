/*
 * Shows one bargain deal as a header above a paged list of other bargain products, and runs the
 * share and pay actions from that header. Intent extras supply the collect code and product id.
 * The detail request fills the header holder, hands it the returned collect code and then loads
 * the first page of helpers, while a separate request supplies the share slogans. A refresh
 * reloads both the detail and page one of the product list; later pages are appended, with banner
 * rows spliced in wherever the activity changes. Bus events reload the screen after a bargain
 * starts and close it after an order is created.
 */
package com.valvitor.mmbs.module.bargain.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareAPI;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.bargain.adapter.BargainAdapter;
import com.valvitor.mmbs.module.bargain.adapter.BargainUserAdapter;
import com.valvitor.mmbs.module.newGroup.model.GroupBannerModel;
import com.valvitor.mmbs.module.pay.PayActivity;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.BargainDetailModel;
import com.valvitor.mmbs.shared.bean.BargainProduct;
import com.valvitor.mmbs.shared.bean.BargainUser;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.bean.Tag;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.CountDownBlack;
import com.valvitor.mmbs.shared.component.dialog.WJDialog;
import com.valvitor.mmbs.shared.decoration.SpacesItemDecoration;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.manager.ShareManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.zjm.zviewlibrary.recycleryView.NestedRecycleryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaragainDetailActivity extends BaseListActivity {
    private BargainAdapter mAdapter = new BargainAdapter();
    private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
    private ArrayList<View> mHeaderViews;
    /**
     * Collect code from the intent extras, sent with the detail request. The header holder later
     * gets its own copy from the response.
     */
    private String mCollectCode;
    /**
     * Product id from the intent. Products with this id are left out of the list below the header.
     */
    private String mProdcutId;
    /**
     * Created only by createHeaderView. The request callbacks dereference it, so they depend on
     * getHeaderViews having already run.
     */
    private ViewHolder mHeaderViewHolder;
    /**
     * Stays null when no user is logged in, and is passed as is to the detail request.
     */
    private String mUnionId;

    @Override
    public void getIntentData() {
        super.getIntentData();
        mCollectCode = getIntent().getStringExtra("collectCode");
        mProdcutId = getIntent().getStringExtra("productId");
        User loginUser = SessionUtil.getInstance().getLoginUser();
        if (loginUser != null) {
            // Prefers the user's unionId and falls back to their id when unionId is null or empty.
            mUnionId = TextUtils.isEmpty(loginUser.unionId) ? loginUser.id : loginUser.unionId;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Slogans load once per screen, independent of refreshes. Until they arrive, the share
        // click only shows a toast.
        getBargainSlogans();
    }

    @Override
    public void initView() {
        super.initView();
        mAdapter.setIsDetail(true);
        // Registered here and unregistered in onDestroy, so listHandler receives events only while
        // the activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void getData(boolean isRefresh) {
        // Only a refresh reloads the header detail. Load-more calls fetch just the next list page.
        if (isRefresh) {
            getBargainDetail();
        }
        // Requests page mCurrentPage of bargain products for the current shop, 10 per page. The
        // listener also receives the refresh layout.
        APIManager.startRequest(mService.getActivityCollectList("activity/collect/list", MyApplication.SHOP.shopId, mCurrentPage, 10),
                new BaseRequestListener<PaginationEntity<BargainProduct, Object>>(mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<BargainProduct, Object> result) {
                        super.onSuccess(result);
                        // Page 1 replaces the data and starts from an empty activity id, so its
                        // first kept product gets a banner unless that product's activityId is
                        // empty. Later pages start from the last shown item's activityId, so a
                        // banner is added only if the activity changes across the page boundary.
                        // That last item is always a product, because every banner is followed at
                        // once by one.
                        if (mCurrentPage == 1) {
                            mAdapter.setNewData(getBargainProduct("", result));
                        } else {
                            mAdapter.addData(getBargainProduct(Objects.requireNonNull(mAdapter.getItem(mAdapter.getData().size() - 1)).activityId, result));
                        }
                        // Example: with totalPage 3, pages 1 and 2 keep load-more enabled and page
                        // 3 ends it.
                        if (mCurrentPage >= result.totalPage) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Skips the current product and inserts a banner item whenever the activity changes.
     */
    private List<BargainProduct> getBargainProduct(String activityId, PaginationEntity<BargainProduct, Object> result) {
        // Example: with mProdcutId p2, a starting id a1 and items (p1,a1),(p2,a1),(p3,a1),(p4,a2),
        // the result is p1, p3, a banner for a2, then p4. With a starting id of a0, a banner for
        // a1 would come first.
        List<BargainProduct> list = new ArrayList<>();
        String id = activityId;
        BargainProduct entity;
        for (int i = 0; i < result.list.size(); i++) {
            BargainProduct o = result.list.get(i);
            if (!o.productId.equals(mProdcutId)) {
                if (!id.equals(o.activityId)) {
                    id = o.activityId;
                    // The banner row carries only the banner image and height, copied from the
                    // first product of the new activity.
                    entity = new BargainProduct();
                    entity.isBanner = true;
                    entity.activityBannerHeight = o.activityBannerHeight;
                    entity.activityBanner = o.activityBanner;
                    list.add(entity);
                }
                // Each kept product is marked explicitly as a plain row, whatever isBanner value
                // it arrived with.
                o.isBanner = false;
                list.add(o);
            }
        }
        return list;
    }

    private void getBargainDetail() {
        APIManager.startRequest(mService.getBaragainDetail(MyApplication.SHOP.shopId, mCollectCode, mUnionId),
                new BaseRequestListener<BargainDetailModel>() {
                    @Override
                    public void onSuccess(BargainDetailModel result) {
                        super.onSuccess(result);
                        // Order matters: the collect id must be set before getBargainUsers, whose
                        // request is keyed by it.
                        mHeaderViewHolder.setData(BaragainDetailActivity.this, result);
                        mHeaderViewHolder.setCollectId(result.collectCode);
                        mHeaderViewHolder.getBargainUsers(true);
                    }
                });
    }

    private void getBargainSlogans() {
        APIManager.startRequest(mService.getBaragainSlogans(MyApplication.SHOP.shopId),
                new BaseRequestListener<List<String>>() {
                    @Override
                    public void onSuccess(List<String> result) {
                        super.onSuccess(result);
                        // Only stored here. The list is read when the invitation button is
                        // clicked.
                        mHeaderViewHolder.setSlogans(result);
                    }
                });
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public List<View> getHeaderViews() {
        // Built once and cached, so repeated calls return the same header and keep a single
        // holder.
        if (mHeaderViews == null) {
            mHeaderViews = new ArrayList<>();
            mHeaderViews.add(createHeaderView());
        }
        return mHeaderViews;
    }

    private View createHeaderView() {
        View headView = View.inflate(this, R.layout.view_baragain_detail_head, null);
        mHeaderViewHolder = new ViewHolder(headView, this);
        return headView;
    }

    @Override
    public String getTitleStr() {
        return "砍价";
    }

    /**
     * Holds the header's views and the list of helpers. setData fills it from a detail result, and
     * getBargainUsers pages through the users who helped, resizing the nested list to fit.
     */
    static class ViewHolder {
        @BindView(R.id.ivImage)
        SimpleDraweeView mIvImage;
        @BindView(R.id.tvTitle)
        TextView mTvTitle;
        @BindView(R.id.tvPrice)
        TextView mTvPrice;
        @BindView(R.id.countDownView)
        CountDownBlack mCountDownView;
        @BindView(R.id.tvMoney)
        TextView mTvMoney;
        @BindView(R.id.tvInvitation)
        TextView mTvInvitation;
        @BindView(R.id.rvbaragainUser)
        NestedRecycleryView mRvBargainUser;
        @BindView(R.id.tagViews)
        LinearLayout mTagViews;
        @BindView(R.id.tvMinPrice)
        TextView mTvMinPrice;
        @BindView(R.id.layoutHead)
        FrameLayout mLayoutHead;
        @BindView(R.id.layoutProduct)
        RelativeLayout mLayoutProduct;
        private List<String> mSlogansList;
        private Context mContext;
        private final BargainUserAdapter mBargainUserAdapter;
        private IProductService mService = ServiceManager.getInstance().createService(IProductService.class);
        private String mCollectId;
        /**
         * Page of helpers last requested. A refresh resets it to 1 and each load-more advances it.
         */
        private int mCurrentPage = 1;
        private GroupBannerModel mBannerData;
        private String mMemberId;

        ViewHolder(View headView, Context context) {
            this.mContext = context;
            ButterKnife.bind(this, headView);
            mCountDownView.setTextBackgroundDrawable(R.drawable.sp_corner_3dp_red, R.color.red);
            mRvBargainUser.setLayoutManager(new LinearLayoutManager(context));
            mBargainUserAdapter = new BargainUserAdapter();
            mRvBargainUser.setAdapter(mBargainUserAdapter);
            mRvBargainUser.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(2), false));
            mBargainUserAdapter.setEmptyView(getEmptyView());
            // Starts at the empty-state height. setDataModel and setNoDataModel adjust it once
            // results arrive.
            mRvBargainUser.getLayoutParams().height = SizeUtils.dp2px(80);
            // Reaching the end of the helper list requests the next page.
            mBargainUserAdapter.setOnLoadMoreListener(() -> getBargainUsers(false));
        }

        private TextView getEmptyView() {
            TextView textView = new TextView(mContext);
            textView.setText("暂无好友给你砍价哦");
            textView.setTextSize(14);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gray_corners2dp));
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(60));
            textView.setLayoutParams(lp);
            return textView;
        }

        public void setSlogans(List<String> data) {
            mSlogansList = data;
        }

        public void setData(Activity activity, BargainDetailModel result) {
            FrescoUtil.setImageSmall(mIvImage, result.thumb);
            mTvTitle.setText(result.skuTitle);
            mTvPrice.setText(MoneyUtil.centToYuan¥StrNoZero(result.retailPrice));
            // collectStatus 2 and 3 show the final price, 0 and 1 show how much has been cut and
            // how much remains, and 4 shows failure. Any other value leaves the previous text in
            // place.
            switch (result.collectStatus) {
                case 2:
                case 3:
                    String success = String.format("已砍价成功，<font color=\"#ef6686\">%s</font>元获得商品"
                            , MoneyUtil.centToYuanStrNoZero(result.endPrice));
                    mTvMoney.setText(Html.fromHtml(success));
                    break;
                case 0:
                case 1:
                    // Amounts are in cents. With startPrice 10000, currentMoney 7000 and endPrice
                    // 5000, the first figure is 30 yuan cut so far and the second is 20 yuan still
                    // to go. Html.fromHtml renders the font tags as colored spans.
                    String ing = String.format("已帮砍 <font color='#ef6686'> %s </font>元，还差 <font color='#ef6686'> %s</font>元"
                            , MoneyUtil.centToYuanStrNoZero(result.startPrice - result.currentMoney)
                            , MoneyUtil.centToYuanStrNoZero(result.currentMoney - result.endPrice));
                    mTvMoney.setText(Html.fromHtml(ing));
                    break;
                case 4:
                    mTvMoney.setText("砍价失败");
                    break;
            }
            mCountDownView.setAutoCancel(false);
            // Time left is the end date in milliseconds minus the current time. Auto-cancel is
            // turned off before the time is set.
            mCountDownView.setTimeLeft(TimeUtils.string2Millis(result.endDate) - TimeUtils.getNowTimeMills(), null);
            setTag(mTagViews, result.tags);
            mTvMinPrice.setText(MoneyUtil.centToYuan¥StrNoZero(result.endPrice));
            // Status 2 turns the button into a buy prompt and every other status shows the invite
            // text. The click handler below acts only for statuses 1 and 2.
            mTvInvitation.setText(result.collectStatus == 2 ? "已砍至最低价，立即购买" : "邀请好友砍价");
            mTvInvitation.setOnClickListener(v -> {
                if (result.collectStatus == 1) {
                    if (mSlogansList != null && !mSlogansList.isEmpty()) {
                        double d = Math.random();
                        // Math.random returns a value in [0, 1), so the index falls in 0..size-1.
                        // For example, size 3 and d 0.7 give 2.1, which truncates to 2.
                        int index = (int) (0 + d * mSlogansList.size());
                        ShareManager.shareBargain(activity, result, mSlogansList.get(index));
                    } else {
                        ToastUtil.error("等待数据加载");
                    }
                } else if (result.collectStatus == 2) {
                    WJDialog dialog = new WJDialog(mContext);
                    dialog.show();
                    dialog.setContentText("是否立即去付款");
                    dialog.setConfirmText("立即付款");
                    dialog.setCancelText("稍等一下");
                    dialog.setConfirmTextColor(R.color.red);
                    // Confirming opens the pay screen for one unit of the SKU. ratioPrice is the
                    // amount already cut, startPrice minus currentMoney.
                    dialog.setOnConfirmListener(dialog1 -> {
                        dialog.dismiss();
                        Intent intent = new Intent(mContext, PayActivity.class);
                        intent.putExtra("from", "bargain");
                        intent.putExtra("skuAmount", new SkuAmount(result.skuId, 1));
                        intent.putExtra("relationId", result.activityRelationId);
                        intent.putExtra("ratioPrice", result.startPrice - result.currentMoney);
                        mContext.startActivity(intent);
                    });
                }
            });
            // Tapping the product block opens that product's detail page by skuId.
            mLayoutProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.viewProductDetail(mContext, result.skuId, false);
                }
            });
        }

        public void setTag(LinearLayout tagViews, List<Tag> tags) {
            // Null or empty tags return before the old tag views are removed.
            if (tags == null || tags.size() == 0) {
                return;
            }
            // Gives 3dp of horizontal padding and a 5dp right margin. One LayoutParams instance is
            // shared by all the tag views.
            int i = ConvertUtil.dip2px(3);
            int m = SizeUtils.dp2px(5);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 0, m, 0);
            tagViews.removeAllViews();
            // Stops adding tags once their total text length exceeds 10 characters
            int count = 0;
            for (Tag tag : tags) {
                TextView tv = new TextView(mContext);
                tv.setLayoutParams(llp);
                tv.setTextSize(10);
                tv.setTextColor(mContext.getResources().getColor(R.color.color_coupon));
                tv.setBackgroundResource(R.drawable.bg_tags_bg);
                tv.setText(tag.name);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setPadding(i, 0, i, 0);
                count += tag.name.length();
                if (count > 10) {
                    break;
                }
                tagViews.addView(tv);
            }
        }

        /**
         * Requires setCollectId first, since the request is keyed by mCollectId. The page counter
         * is reset or advanced before the request is sent.
         */
        public void getBargainUsers(boolean isRefresh) {
            if (isRefresh) {
                mCurrentPage = 1;
            } else {
                mCurrentPage++;
            }
            APIManager.startRequest(mService.getBargainUser(mCollectId, mCurrentPage, 10),
                    new BaseRequestListener<PaginationEntity<BargainUser, Object>>() {
                        @Override
                        public void onSuccess(PaginationEntity<BargainUser, Object> result) {
                            super.onSuccess(result);
                            // On page 1 the height is chosen from the result: 80dp for no helpers,
                            // or otherwise 60dp per helper plus 20.
                            if (mCurrentPage == 1) {
                                if (result.list.size() == 0) {
                                    setNoDataModel();
                                } else {
                                    setDataModel(result.list.size());
                                }
                            }
                            dealResult(result);
                        }
                    });
        }

        private void setDataModel(int size) {
            // Example: 3 helpers give 3*60+20 = 200dp, which is then converted to pixels.
            mRvBargainUser.getLayoutParams().height = SizeUtils.dp2px((size * 60) + 20);
        }

        private void setNoDataModel() {
            mRvBargainUser.getLayoutParams().height = SizeUtils.dp2px(80);
        }

        private void dealResult(PaginationEntity<BargainUser, Object> result) {
            if (mCurrentPage == 1) {
                mBargainUserAdapter.setNewData(result.list);
            } else {
                mBargainUserAdapter.addData(result.list);
                // After appending, the height grows to fit all loaded helpers, not just the new
                // page.
                setDataModel(mBargainUserAdapter.getData().size());
            }
            // Stops further load-more once the current page reaches totalPage.
            if (mCurrentPage >= result.totalPage) {
                mBargainUserAdapter.loadMoreEnd(true);
            } else {
                mBargainUserAdapter.loadMoreComplete();
            }
        }

        public void setCollectId(String collectId) {
            mCollectId = collectId;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK, so share flows started from this screen receive
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listHandler(EventMessage event) {
        // startBargainSuceess reloads the detail and list as a refresh, createOrderSuccess closes
        // the screen, and other events are ignored.
        switch (event.getEvent()) {
            case startBargainSuceess:
                getData(true);
                break;
            case createOrderSuccess:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loading indicator each time the screen returns to the foreground.
        ToastUtil.hideLoading();
    }
}
