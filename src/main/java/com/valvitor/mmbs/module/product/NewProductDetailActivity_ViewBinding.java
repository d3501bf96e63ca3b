/*
 * Binds the product detail screen's views to fields of a NewProductDetailActivity and routes taps
 * on some of them to methods of that activity. The constructor looks up each view by its R.id in
 * `source`, casts it to the field's type and stores it in the target. For each clickable view it
 * also keeps the View in a private field and installs a DebouncingOnClickListener that forwards to
 * a target method. unbind() reverses all of this: it nulls every target field, detaches every
 * listener through the kept View fields, then clears `target`. Because `target` is cleared, a
 * second unbind() call throws.
 */
package com.valvitor.mmbs.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.store.StoreCard;
import com.valvitor.mmbs.shared.component.FlashSaleLabel;
import com.valvitor.mmbs.shared.component.FlowLayout;
import com.valvitor.mmbs.shared.component.ListeningScrollView;

/**
 * The type parameter lets the binding fill the fields of NewProductDetailActivity or any subclass
 * of it. Callers hold the instance as an Unbinder and call unbind() once the views are no longer
 * needed.
 */
public class NewProductDetailActivity_ViewBinding<T extends NewProductDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled and whose methods the listeners call. It is null only
   * after unbind(), which is how unbind() detects a repeated call.
   */
  protected T target;

  /**
   * Each private View field below keeps a view that received a click listener, so unbind() can
   * remove that listener later. The constructor assigns all of these fields and unbind() clears
   * all of them.
   */
  private View view2131296830;

  private View view2131297324;

  private View view2131298309;

  private View view2131297507;

  private View view2131296616;

  private View view2131296316;

  private View view2131296397;

  private View view2131297510;

  private View view2131296412;

  private View view2131296478;

  private View view2131297977;

  private View view2131297353;

  private View view2131297032;

  private View view2131297082;

  private View view2131297995;

  private View view2131297993;

  private View view2131296958;

  private View view2131298094;

  private View view2131298095;

  private View view2131297075;

  private View view2131296855;

  private View view2131296916;

  private View view2131296913;

  private View view2131296907;

  private View view2131296856;

  private View view2131297972;

  private View view2131297969;

  /**
   * This field is the only reference kept to the viewStoreProductBtn view. The activity has no
   * field for that view; it only gets the onStoreClicked callback.
   */
  private View view2131298479;

  @UiThread
  public NewProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable for each clickable view. It holds the view between lookup, cast,
    // storage in its private field and listener registration.
    View view;
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    // Clickable views are found as a plain View first and cast afterwards. That way the same
    // uncast View can be kept in a private field and given the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    view2131296830 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the current one has
    // been handled, then calls doClick. The anonymous class captures `target`, which is why
    // unbind() must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    target.mTvTagTitle = Utils.findRequiredViewAsType(source, R.id.tvTagTitle, "field 'mTvTagTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mTvRetailPrice = Utils.findRequiredViewAsType(source, R.id.tvRetailPrice, "field 'mTvRetailPrice'", TextView.class);
    target.mTarketPriceText = Utils.findRequiredViewAsType(source, R.id.tvMarketPriceText, "field 'mTarketPriceText'", TextView.class);
    target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.layoutPrice, "field 'mLayoutPrice'", RelativeLayout.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'mTvSales'", TextView.class);
    target.mTvExpress = Utils.findRequiredViewAsType(source, R.id.tvExpress, "field 'mTvExpress'", TextView.class);
    target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.tvRegion, "field 'mTvRegion'", TextView.class);
    // Tapping the product authentication row calls showProductAuth(). The three authentication
    // texts and images bound further down have no listeners of their own.
    view = Utils.findRequiredView(source, R.id.productAuthLayout, "field 'mProductAuthLayout' and method 'showProductAuth'");
    target.mProductAuthLayout = Utils.castView(view, R.id.productAuthLayout, "field 'mProductAuthLayout'", LinearLayout.class);
    view2131297324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showProductAuth();
      }
    });
    // showSkuSelectorDialog receives the clicked view, unlike most handlers here, which take no
    // argument.
    view = Utils.findRequiredView(source, R.id.tvSkuInfo, "field 'mTvSkuInfo' and method 'showSkuSelectorDialog'");
    target.mTvSkuInfo = Utils.castView(view, R.id.tvSkuInfo, "field 'mTvSkuInfo'", TextView.class);
    view2131298309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showSkuSelectorDialog(clicked);
      }
    });
    // Custom view types such as StoreCard, FlashSaleLabel, FlowLayout and ListeningScrollView must
    // match the class declared in the layout, or the typed lookup fails.
    target.mStoreCard = Utils.findRequiredViewAsType(source, R.id.storeCard, "field 'mStoreCard'", StoreCard.class);
    // The service, favourite, add-to-cart and buy-now buttons each forward a no-argument call to
    // their own handler on the activity.
    view = Utils.findRequiredView(source, R.id.serviceBtn, "field 'mServiceBtn' and method 'onMServiceBtnClicked'");
    target.mServiceBtn = Utils.castView(view, R.id.serviceBtn, "field 'mServiceBtn'", TextView.class);
    view2131297507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMServiceBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.favBtn, "field 'mFavBtn' and method 'onMFavBtnClicked'");
    target.mFavBtn = Utils.castView(view, R.id.favBtn, "field 'mFavBtn'", TextView.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMFavBtnClicked();
      }
    });
    // mCartBtn gets no listener of its own. Taps on the cart are handled by cartBtnLayout further
    // down, which calls onMCartBtnClicked.
    target.mCartBtn = Utils.findRequiredViewAsType(source, R.id.cartBtn, "field 'mCartBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addToCartBtn, "field 'mAddToCartBtn' and method 'onMAddToCartBtnClicked'");
    target.mAddToCartBtn = Utils.castView(view, R.id.addToCartBtn, "field 'mAddToCartBtn'", TextView.class);
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMAddToCartBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyNowBtn, "field 'mBuyNowBtn' and method 'onMBuyNowBtnClicked'");
    target.mBuyNowBtn = Utils.castView(view, R.id.buyNowBtn, "field 'mBuyNowBtn'", TextView.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMBuyNowBtnClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mFlashSaleLabel = Utils.findRequiredViewAsType(source, R.id.flashSaleLabel, "field 'mFlashSaleLabel'", FlashSaleLabel.class);
    // Bound with the untyped lookup, so mBottomLine is a plain View and no cast can fail.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'mBottomLine'");
    target.mTvcartBtnBadge = Utils.findRequiredViewAsType(source, R.id.cartBtnBadgeTv, "field 'mTvcartBtnBadge'", TextView.class);
    // onViewClicked receives the clicked view as its argument, the same pattern used for the QR
    // code button and the shop admin views.
    view = Utils.findRequiredView(source, R.id.shareBtn, "field 'mShareBtn' and method 'onViewClicked'");
    target.mShareBtn = Utils.castView(view, R.id.shareBtn, "field 'mShareBtn'", ImageView.class);
    view2131297510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // SimpleDraweeView is Fresco's image view. The layout must declare that exact type for the
    // country flag, the comment avatar, the authentication icons and the comment thumbnails.
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.ivCountry, "field 'mIvCountry'", SimpleDraweeView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'mTvCountry'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The whole cart frame is the click target, so taps on mCartBtn or on the badge inside it also
    // reach onMCartBtnClicked, unless a child consumes the click.
    view = Utils.findRequiredView(source, R.id.cartBtnLayout, "field 'mCartBtnLayout' and method 'onMCartBtnClicked'");
    target.mCartBtnLayout = Utils.castView(view, R.id.cartBtnLayout, "field 'mCartBtnLayout'", FrameLayout.class);
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMCartBtnClicked();
      }
    });
    // Tapping the coupon row calls onReceviceCoupon(). The name is used as it stands, and renaming
    // the activity method would require changing this call.
    view = Utils.findRequiredView(source, R.id.couponLayout, "field 'mLayoutCoupon' and method 'onReceviceCoupon'");
    target.mLayoutCoupon = Utils.castView(view, R.id.couponLayout, "field 'mLayoutCoupon'", LinearLayout.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReceviceCoupon();
      }
    });
    target.mTvProductAuth1 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth1, "field 'mTvProductAuth1'", TextView.class);
    target.mTvProductAuth2 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth2, "field 'mTvProductAuth2'", TextView.class);
    target.mTvProductAuth3 = Utils.findRequiredViewAsType(source, R.id.tvProductAuth3, "field 'mTvProductAuth3'", TextView.class);
    target.mLayoutVipInfo = Utils.findRequiredViewAsType(source, R.id.layoutVipInfo, "field 'mLayoutVipInfo'", RelativeLayout.class);
    // Tapping the grey bottom text calls toLogin(). The same TextView is also kept in
    // mTvBottomGreyText so the activity can change its text.
    view = Utils.findRequiredView(source, R.id.tvBottomGreyText, "field 'mTvBottomGreyText' and method 'toLogin'");
    target.mTvBottomGreyText = Utils.castView(view, R.id.tvBottomGreyText, "field 'mTvBottomGreyText'", TextView.class);
    view2131297977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toLogin();
      }
    });
    // onQrcodeClick receives the clicked view.
    view = Utils.findRequiredView(source, R.id.qrCodeBtn, "field 'mQrCodeBtn' and method 'onQrcodeClick'");
    target.mQrCodeBtn = Utils.castView(view, R.id.qrCodeBtn, "field 'mQrCodeBtn'", ImageView.class);
    view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQrcodeClick(clicked);
      }
    });
    target.mTvGroupReturnPrice = Utils.findRequiredViewAsType(source, R.id.tvGroupReturnPrice, "field 'mTvGroupReturnPrice'", TextView.class);
    target.mLayoutGroupReturn = Utils.findRequiredViewAsType(source, R.id.layoutGroupReturn, "field 'mLayoutGroupReturn'", LinearLayout.class);
    target.mTvNoGroupPrice = Utils.findRequiredViewAsType(source, R.id.tvNoGroupPrice, "field 'mTvNoGroupPrice'", TextView.class);
    target.mTvGroupNo = Utils.findRequiredViewAsType(source, R.id.tvGroupNo, "field 'mTvGroupNo'", TextView.class);
    // layoutNoGroup shares onMAddToCartBtnClicked with addToCartBtn, so both views trigger the
    // same activity action.
    view = Utils.findRequiredView(source, R.id.layoutNoGroup, "field 'mLayoutNoGroup' and method 'onMAddToCartBtnClicked'");
    target.mLayoutNoGroup = Utils.castView(view, R.id.layoutNoGroup, "field 'mLayoutNoGroup'", LinearLayout.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMAddToCartBtnClicked();
      }
    });
    target.mTvStartGroupPrice = Utils.findRequiredViewAsType(source, R.id.tvStartGroupPrice, "field 'mTvStartGroupPrice'", TextView.class);
    // layoutStartGroup has its own handler, onMLayoutStartGroupClicked, while the no-group layout
    // above reuses the add-to-cart handler.
    view = Utils.findRequiredView(source, R.id.layoutStartGroup, "field 'mLayoutStartGroup' and method 'onMLayoutStartGroupClicked'");
    target.mLayoutStartGroup = Utils.castView(view, R.id.layoutStartGroup, "field 'mLayoutStartGroup'", LinearLayout.class);
    view2131297082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMLayoutStartGroupClicked();
      }
    });
    target.mLayoutGroup = Utils.findRequiredViewAsType(source, R.id.layoutGroup, "field 'mLayoutGroup'", LinearLayout.class);
    target.mTvVipPrice = Utils.findRequiredViewAsType(source, R.id.tvVipPrice, "field 'mTvVipPrice'", TextView.class);
    target.mTvVipJoin = Utils.findRequiredViewAsType(source, R.id.tvVipJoin, "field 'mTvVipJoin'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mIvBannerVideo = Utils.findRequiredViewAsType(source, R.id.ivBannerVideo, "field 'mIvBannerVideo'", ImageView.class);
    target.mIvBannerImage = Utils.findRequiredViewAsType(source, R.id.ivBannerImage, "field 'mIvBannerImage'", ImageView.class);
    target.mTvBannerImageText = Utils.findRequiredViewAsType(source, R.id.tvBannerImageText, "field 'mTvBannerImageText'", TextView.class);
    // Both tvCommentCount and tvCommentAll (bound below) call onCommentAll(), so either view opens
    // the same comment listing.
    view = Utils.findRequiredView(source, R.id.tvCommentCount, "field 'mTvCommentCount' and method 'onCommentAll'");
    target.mTvCommentCount = Utils.castView(view, R.id.tvCommentCount, "field 'mTvCommentCount'", TextView.class);
    view2131297995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCommentAll();
      }
    });
    target.mIvCommentAvatar = Utils.findRequiredViewAsType(source, R.id.ivCommentAvatar, "field 'mIvCommentAvatar'", SimpleDraweeView.class);
    target.mTvCommentName = Utils.findRequiredViewAsType(source, R.id.tvCommentName, "field 'mTvCommentName'", TextView.class);
    target.mTvCommentDate = Utils.findRequiredViewAsType(source, R.id.tvCommentDate, "field 'mTvCommentDate'", TextView.class);
    target.mTvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'mTvCommentContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCommentAll, "field 'mTvCommentAll' and method 'onCommentAll'");
    target.mTvCommentAll = Utils.castView(view, R.id.tvCommentAll, "field 'mTvCommentAll'", TextView.class);
    view2131297993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCommentAll();
      }
    });
    // mRvActivity and mCommentRecyclerView are bound without listeners. Item clicks on them are
    // not wired in this binding.
    target.mLayoutComent = Utils.findRequiredViewAsType(source, R.id.layoutComent, "field 'mLayoutComent'", LinearLayout.class);
    target.mRvActivity = Utils.findRequiredViewAsType(source, R.id.rvActivity, "field 'mRvActivity'", RecyclerView.class);
    // The whole activity row is clickable through layoutActivityClick(), separately from the
    // RecyclerView bound just above it.
    view = Utils.findRequiredView(source, R.id.layoutActivity, "field 'mLayoutActivity' and method 'layoutActivityClick'");
    target.mLayoutActivity = Utils.castView(view, R.id.layoutActivity, "field 'mLayoutActivity'", LinearLayout.class);
    view2131296958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.layoutActivityClick();
      }
    });
    target.mLayoutCouponTag = Utils.findRequiredViewAsType(source, R.id.layoutCouponTag, "field 'mLayoutCouponTag'", FlowLayout.class);
    target.mLayoutProductImage = Utils.findRequiredViewAsType(source, R.id.layoutProductImage, "field 'mLayoutProductImage'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ListeningScrollView.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'mLayoutTitle'", FrameLayout.class);
    target.mLayoutAdTop = Utils.findRequiredViewAsType(source, R.id.layoutAdTop, "field 'mLayoutAdTop'", LinearLayout.class);
    target.mLayoutAdBottom = Utils.findRequiredViewAsType(source, R.id.layoutAdBottom, "field 'mLayoutAdBottom'", LinearLayout.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", LinearLayout.class);
    target.mIvProductAuth1 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth1, "field 'mIvProductAuth1'", SimpleDraweeView.class);
    target.mIvProductAuth2 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth2, "field 'mIvProductAuth2'", SimpleDraweeView.class);
    target.mIvProductAuth3 = Utils.findRequiredViewAsType(source, R.id.ivProductAuth3, "field 'mIvProductAuth3'", SimpleDraweeView.class);
    // tvLikeBuy calls onLikeBuyClicked(), and tvLikeBuyIng below calls onLikeBuyDetailClicked().
    // These are two separate entry points.
    view = Utils.findRequiredView(source, R.id.tvLikeBuy, "field 'mTvLikeBuy' and method 'onLikeBuyClicked'");
    target.mTvLikeBuy = Utils.castView(view, R.id.tvLikeBuy, "field 'mTvLikeBuy'", TextView.class);
    view2131298094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLikeBuyClicked();
      }
    });
    // Untyped lookup, so mLayoutGroupLineView is held as a plain View.
    target.mLayoutGroupLineView = Utils.findRequiredView(source, R.id.layoutGroupLineView, "field 'mLayoutGroupLineView'");
    target.mTvLikeBuyTime = Utils.findRequiredViewAsType(source, R.id.tvLikeBuyTime, "field 'mTvLikeBuyTime'", TextView.class);
    // Despite its field name, this view is cast to LinearLayout. The layout must declare a
    // LinearLayout under this id, or the cast fails.
    view = Utils.findRequiredView(source, R.id.tvLikeBuyIng, "field 'mTvLikeBuyIng' and method 'onLikeBuyDetailClicked'");
    target.mTvLikeBuyIng = Utils.castView(view, R.id.tvLikeBuyIng, "field 'mTvLikeBuyIng'", LinearLayout.class);
    view2131298095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLikeBuyDetailClicked();
      }
    });
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentRecyclerView, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mTvDiscountMoney = Utils.findRequiredViewAsType(source, R.id.tvDiscountMoney, "field 'mTvDiscountMoney'", TextView.class);
    target.mTvPicText = Utils.findRequiredViewAsType(source, R.id.tvPicText, "field 'mTvPicText'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'mBottomLayout'", LinearLayout.class);
    target.mLayoutShopAdmin = Utils.findRequiredViewAsType(source, R.id.layoutShopAdmin, "field 'mLayoutShopAdmin'", LinearLayout.class);
    // layoutShopAdminStatus, ivEdit, ivStatus, ivShow and ivRemmends all call shopAdmin(clicked).
    // The passed view is the only thing that tells the handler which of the five was tapped.
    view = Utils.findRequiredView(source, R.id.layoutShopAdminStatus, "field 'mLayoutShopAdminStatus' and method 'shopAdmin'");
    target.mLayoutShopAdminStatus = Utils.castView(view, R.id.layoutShopAdminStatus, "field 'mLayoutShopAdminStatus'", LinearLayout.class);
    view2131297075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shopAdmin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'mIvEdit' and method 'shopAdmin'");
    target.mIvEdit = Utils.castView(view, R.id.ivEdit, "field 'mIvEdit'", ImageView.class);
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shopAdmin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivStatus, "field 'mIvStatus' and method 'shopAdmin'");
    target.mIvStatus = Utils.castView(view, R.id.ivStatus, "field 'mIvStatus'", ImageView.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shopAdmin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShow, "field 'mIvShow' and method 'shopAdmin'");
    target.mIvShow = Utils.castView(view, R.id.ivShow, "field 'mIvShow'", ImageView.class);
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shopAdmin(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRemmends, "field 'mIvRemmends' and method 'shopAdmin'");
    target.mIvRemmends = Utils.castView(view, R.id.ivRemmends, "field 'mIvRemmends'", ImageView.class);
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shopAdmin(clicked);
      }
    });
    // ivEditProduct calls editProduct() with no argument, separate from the shared shopAdmin
    // handler above.
    view = Utils.findRequiredView(source, R.id.ivEditProduct, "field 'mIvEditProduct' and method 'editProduct'");
    target.mIvEditProduct = Utils.castView(view, R.id.ivEditProduct, "field 'mIvEditProduct'", ImageView.class);
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.editProduct();
      }
    });
    // Untyped lookup, so mLayoutSkuInfoSpace is held as a plain View. The typed mLayoutSkuInfo is
    // bound on the next line.
    target.mLayoutSkuInfoSpace = Utils.findRequiredView(source, R.id.layoutSkuInfoSpace, "field 'mLayoutSkuInfoSpace'");
    target.mLayoutSkuInfo = Utils.findRequiredViewAsType(source, R.id.layoutSkuInfo, "field 'mLayoutSkuInfo'", LinearLayout.class);
    target.mTvBargainNoStart = Utils.findRequiredViewAsType(source, R.id.tvBargainNoStart, "field 'mTvBargainNoStart'", TextView.class);
    // tvBargainStart calls startBargin(). The method name is used as it stands.
    view = Utils.findRequiredView(source, R.id.tvBargainStart, "field 'mTvBargainStart' and method 'startBargin'");
    target.mTvBargainStart = Utils.castView(view, R.id.tvBargainStart, "field 'mTvBargainStart'", TextView.class);
    view2131297972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startBargin();
      }
    });
    // Cast to LinearLayout even though the field name suggests text. Taps call toBargainDetail().
    view = Utils.findRequiredView(source, R.id.tvBargainIng, "field 'mTvBargainIng' and method 'toBargainDetail'");
    target.mTvBargainIng = Utils.castView(view, R.id.tvBargainIng, "field 'mTvBargainIng'", LinearLayout.class);
    view2131297969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toBargainDetail();
      }
    });
    target.mTvBargainTime = Utils.findRequiredViewAsType(source, R.id.tvBargainTime, "field 'mTvBargainTime'", TextView.class);
    target.mTvGroupTip = Utils.findRequiredViewAsType(source, R.id.tvGroupTip, "field 'mTvGroupTip'", TextView.class);
    // The description names only a method because the activity has no field for this view. Its one
    // reference is kept in view2131298479 so unbind() can still detach the listener.
    view = Utils.findRequiredView(source, R.id.viewStoreProductBtn, "method 'onStoreClicked'");
    view2131298479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStoreClicked();
      }
    });
    // All four comment thumbnails are required, and they are collected in order: index 0 is
    // ivComment1 and index 3 is ivComment4. Every lookup uses the same list field name in its
    // error description.
    target.mIvComments = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.ivComment1, "field 'mIvComments'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivComment2, "field 'mIvComments'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivComment3, "field 'mIvComments'", SimpleDraweeView.class), 
        Utils.findRequiredViewAsType(source, R.id.ivComment4, "field 'mIvComments'", SimpleDraweeView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading `target` into a local once lets the null check and every field reset below use the
    // same reference.
    T target = this.target;
    // A second call finds `target` already null and throws, instead of failing later on the
    // already-cleared View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field drops the activity's references to the views. Activity code that
    // runs after unbind() will see null in all of these fields.
    target.mWebview = null;
    target.mIvBack = null;
    target.mTvTagTitle = null;
    target.mTvDesc = null;
    target.mTvRetailPrice = null;
    target.mTarketPriceText = null;
    target.mLayoutPrice = null;
    target.mTvSales = null;
    target.mTvExpress = null;
    target.mTvRegion = null;
    target.mProductAuthLayout = null;
    target.mTvSkuInfo = null;
    target.mStoreCard = null;
    target.mServiceBtn = null;
    target.mFavBtn = null;
    target.mCartBtn = null;
    target.mAddToCartBtn = null;
    target.mBuyNowBtn = null;
    target.mRefreshLayout = null;
    target.mFlashSaleLabel = null;
    target.mBottomLine = null;
    target.mTvcartBtnBadge = null;
    target.mShareBtn = null;
    target.mIvCountry = null;
    target.mTvCountry = null;
    target.mTvTitle = null;
    target.mCartBtnLayout = null;
    target.mLayoutCoupon = null;
    target.mTvProductAuth1 = null;
    target.mTvProductAuth2 = null;
    target.mTvProductAuth3 = null;
    target.mLayoutVipInfo = null;
    target.mTvBottomGreyText = null;
    target.mQrCodeBtn = null;
    target.mTvGroupReturnPrice = null;
    target.mLayoutGroupReturn = null;
    target.mTvNoGroupPrice = null;
    target.mTvGroupNo = null;
    target.mLayoutNoGroup = null;
    target.mTvStartGroupPrice = null;
    target.mLayoutStartGroup = null;
    target.mLayoutGroup = null;
    target.mTvVipPrice = null;
    target.mTvVipJoin = null;
    target.mViewPager = null;
    target.mIvBannerVideo = null;
    target.mIvBannerImage = null;
    target.mTvBannerImageText = null;
    target.mTvCommentCount = null;
    target.mIvCommentAvatar = null;
    target.mTvCommentName = null;
    target.mTvCommentDate = null;
    target.mTvCommentContent = null;
    target.mTvCommentAll = null;
    target.mLayoutComent = null;
    target.mRvActivity = null;
    target.mLayoutActivity = null;
    target.mLayoutCouponTag = null;
    target.mLayoutProductImage = null;
    target.mScrollView = null;
    target.mLayoutTitle = null;
    target.mLayoutAdTop = null;
    target.mLayoutAdBottom = null;
    target.layoutRoot = null;
    target.mIvProductAuth1 = null;
    target.mIvProductAuth2 = null;
    target.mIvProductAuth3 = null;
    target.mTvLikeBuy = null;
    target.mLayoutGroupLineView = null;
    target.mTvLikeBuyTime = null;
    target.mTvLikeBuyIng = null;
    target.mCommentRecyclerView = null;
    target.mTvDiscountMoney = null;
    target.mTvPicText = null;
    target.mBottomLayout = null;
    target.mLayoutShopAdmin = null;
    target.mLayoutShopAdminStatus = null;
    target.mIvEdit = null;
    target.mIvStatus = null;
    target.mIvShow = null;
    target.mIvRemmends = null;
    target.mIvEditProduct = null;
    target.mLayoutSkuInfoSpace = null;
    target.mLayoutSkuInfo = null;
    target.mTvBargainNoStart = null;
    target.mTvBargainStart = null;
    target.mTvBargainIng = null;
    target.mTvBargainTime = null;
    target.mTvGroupTip = null;
    // The thumbnail list is released as a whole. The four views in it had no listeners, so there
    // is nothing else to detach for them.
    target.mIvComments = null;

    // Each of the 28 kept views is non-null here, because the constructor assigned them all.
    // Removing each listener breaks the link from the view, through the anonymous listener, back
    // to the activity.
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131297324.setOnClickListener(null);
    view2131297324 = null;
    view2131298309.setOnClickListener(null);
    view2131298309 = null;
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131297510.setOnClickListener(null);
    view2131297510 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131297977.setOnClickListener(null);
    view2131297977 = null;
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131297082.setOnClickListener(null);
    view2131297082 = null;
    view2131297995.setOnClickListener(null);
    view2131297995 = null;
    view2131297993.setOnClickListener(null);
    view2131297993 = null;
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131298094.setOnClickListener(null);
    view2131298094 = null;
    view2131298095.setOnClickListener(null);
    view2131298095 = null;
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131297972.setOnClickListener(null);
    view2131297972 = null;
    view2131297969.setOnClickListener(null);
    view2131297969 = null;
    view2131298479.setOnClickListener(null);
    view2131298479 = null;

    // Cleared last, so the check at the top trips only after every field and listener above has
    // been released.
    this.target = null;
  }
}
