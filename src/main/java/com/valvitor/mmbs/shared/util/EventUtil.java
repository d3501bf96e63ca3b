package com.valvitor.mmbs.shared.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.utils.StringUtils;
import com.blankj.utilcode.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.valvitor.mmbs.module.MainActivity;
import com.valvitor.mmbs.module.balance.BalanceListActivity;
import com.valvitor.mmbs.module.cart.CartActivity;
import com.valvitor.mmbs.module.category.CategoryActivity;
import com.valvitor.mmbs.module.category.CategoryListActivity;
import com.valvitor.mmbs.module.coupon.CouponCenterActivity;
import com.valvitor.mmbs.module.coupon.CouponListActivity;
import com.valvitor.mmbs.module.coupon.CouponProductListActivity;
import com.valvitor.mmbs.module.instant.InstantActivity;
import com.valvitor.mmbs.module.lottery.NineLotteryActivity;
import com.valvitor.mmbs.module.message.MessageListActivity;
import com.valvitor.mmbs.module.message.NoticeDetailsActivity;
import com.valvitor.mmbs.module.message.NoticeListActivity;
import com.valvitor.mmbs.module.newGroup.activity.GanhuoActivity;
import com.valvitor.mmbs.module.newGroup.activity.GanhuoDetailActivity;
import com.valvitor.mmbs.module.newGroup.activity.GroupActivity;
import com.valvitor.mmbs.module.newGroup.activity.GroupDetailActivity;
import com.valvitor.mmbs.module.newGroup.activity.PublishHisActivity;
import com.valvitor.mmbs.module.order.OrderDetailActivity;
import com.valvitor.mmbs.module.order.OrderListActivity;
import com.valvitor.mmbs.module.order.RefundDetailActivity;
import com.valvitor.mmbs.module.page.CustomPageActivity;
import com.valvitor.mmbs.module.page.WebViewActivity;
import com.valvitor.mmbs.module.product.NewProductDetailActivity;
import com.valvitor.mmbs.module.product.NewUpPriductListActivity;
import com.valvitor.mmbs.module.product.SalePriductListActivity;
import com.valvitor.mmbs.module.profit.ProfitListActivity;
import com.valvitor.mmbs.module.store.StoreManageActivity;
import com.valvitor.mmbs.module.ticket.activity.TicketListActivity;
import com.valvitor.mmbs.module.user.AboutUsActivity;
import com.valvitor.mmbs.module.user.FamilyActivity;
import com.valvitor.mmbs.module.user.ProfileActivity;
import com.valvitor.mmbs.shared.basic.BaseCallback;
import com.valvitor.mmbs.shared.bean.Coupon;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.service.CouponService;
import com.valvitor.mmbs.shared.service.ProductService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EventUtil {
	/**
	 * The event and target are logged at error level before any check. Only "link" and "native" do
	 * anything; any other event name falls through both ifs and returns silently.
	 */
	public static void compileEvent(Context context, String event, String target, boolean openNewTask) {
		Logger.e("Event: %s\n Target: %s", event, target);
		// StringUtils.isEmpty is true for both null and "", so a missing event is treated the same
		// as "none".
		if (StringUtils.isEmpty(event) || "none".equals(event)) {
			return;
		}
		if ("link".equals(event)) {
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", target);
			startActivity(context, intent, openNewTask);
			return;
		}

		if ("native".equals(event)) {
			compileNative(context, target, openNewTask);
		}
	}

	private static void compileNative(Context context, String target, boolean openNewTask) {
		Uri uri = Uri.parse("app://" + target);
		String host = uri.getHost();
		// Unknown hosts reach default and do nothing. Each login-gated case returns as soon as
		// UiUtils.checkUserLogin is false, before it builds an Intent.
		switch (host) {
			case "product":
			// Both product hosts open the same detail screen, and viewProductDetail returns
			// without navigating when skuId is missing.
			case "product-instant":
				viewProductDetail(context, uri.getQueryParameter("skuId"), openNewTask);
				break;
			case "product-list":
				Intent intent = new Intent(context, CategoryListActivity.class);
				intent.putExtra("categoryId", uri.getQueryParameter("categoryId"));
				startActivity(context, intent, openNewTask);
				break;
			case "order-detail":
				if (!UiUtils.checkUserLogin(context)) return;
				viewOrderDetail(context, uri.getQueryParameter("orderCode"), openNewTask);
				break;
			case "order-list":
				if (!UiUtils.checkUserLogin(context)) return;
				viewOrderList(context, uri.getQueryParameter("type"), openNewTask);
				break;
			case "message": // 消息中心
				if (!UiUtils.checkUserLogin(context)) return;
				final Intent intent1 = new Intent(context, MessageListActivity.class);
				startActivity(context, intent1, openNewTask);
				break;
			case "about-us":
				startActivity(context, new Intent(context, AboutUsActivity.class), openNewTask);
				break;
			case "instant":
				viewInstant(context, uri.getQueryParameter("id"), openNewTask);
				break;
			case "coupon":
				startActivity(context, new Intent(context, CouponListActivity.class), openNewTask);
				break;
			case "coupon-center":
				startActivity(context, new Intent(context, CouponCenterActivity.class), openNewTask);
				break;
			// No screen is opened here, so openNewTask plays no part; the cost parameter becomes
			// the quantity in addProductToCart.
			case "add-to-cart":
				if (!UiUtils.checkUserLogin(context)) return;
				addProductToCart(context, uri.getQueryParameter("skuId"), uri.getQueryParameter("cost"));
				break;
			case "category":
				viewCategory(context, uri.getQueryParameter("categoryId"), openNewTask);
				break;
			case "profile": // 个人信息
				startActivity(context, new Intent(context, ProfileActivity.class), openNewTask);
				break;
			case "contact-us": // 联系我们
				// "contact-us" and "cs-service" both call CSUtils.start with only the context, so
				// openNewTask is not passed on.
				CSUtils.start(context);
				break;
			case "get-coupon":
				getCoupon(context, uri.getQueryParameter("couponId"));
				break;
			case "user-center":
				if (!UiUtils.checkUserLogin(context)) return;
				viewUserCenter(context, openNewTask);
				break;
			case "to-be-shopkeeper": // 成为店主
				final Intent skIntent = new Intent(context, CustomPageActivity.class);
				// Unlike the "custom" host, the page id is fixed here and is not read from the
				// URI.
				skIntent.putExtra("pageId", "to_be_shopkeeper");
				startActivity(context, skIntent, openNewTask);
				break;
			case "custom":
				viewCustomPage(context, uri.getQueryParameter("pageId"), openNewTask);
				break;
			case "new-products":
				startActivity(context, new Intent(context, NewUpPriductListActivity.class), openNewTask);
				break;
			case "cart":
				if (!UiUtils.checkUserLogin(context)) return;
				startActivity(context, new Intent(context, CartActivity.class), openNewTask);
				break;
			case "lottery":
				if (!UiUtils.checkUserLogin(context)) return;
				startActivity(context, new Intent(context, NineLotteryActivity.class), openNewTask);
				break;
			case "sale-product":
				startActivity(context, new Intent(context, SalePriductListActivity.class), openNewTask);
				break;
			case "team-member":
				if (!UiUtils.checkUserLogin(context)) return;
				startActivity(context, new Intent(context, FamilyActivity.class), openNewTask);
				break;
			case "refund-detail":
				// No login check appears in this case because viewRefundDetail performs it itself.
				viewRefundDetail(context, uri.getQueryParameter("refundId"), openNewTask);
				break;
			case "profit-list":
				if (!UiUtils.checkUserLogin(context)) return;
				startActivity(context, new Intent(context, ProfitListActivity.class), openNewTask);
				break;
			// "balance-list" and "balance" open the same BalanceListActivity.
			case "balance-list":
				if (!UiUtils.checkUserLogin(context)) return;
				startActivity(context, new Intent(context, BalanceListActivity.class), openNewTask);
				break;
			case "store-index":
				if (!UiUtils.checkUserLogin(context)) return;
				startActivity(context, new Intent(context, StoreManageActivity.class), openNewTask);
				break;
			case "notice-detail":
				viewNoticeDetail(context, uri.getQueryParameter("id"), openNewTask);
				break;
			case "notice-list":
			case "notice":
				startActivity(context, new Intent(context, NoticeListActivity.class), openNewTask);
				break;
			case "cs-service":
				CSUtils.start(context);
				break;
			// "circle" sends no postType extra. "material" and "official" both send 2, and
			// "toolbox" sends 4.
			case "circle":
				if (!UiUtils.checkUserLogin(context)) return;
				startActivity(context, new Intent(context, GroupActivity.class), openNewTask);
				break;
			case "material":
				if (!UiUtils.checkUserLogin(context)) return;
				Intent intent_2 = new Intent(context, GroupActivity.class);
				intent_2.putExtra("postType", 2);
				startActivity(context, intent_2, openNewTask);
				break;
			case "official":
				if (!UiUtils.checkUserLogin(context)) return;
				Intent intent_3 = new Intent(context, GroupActivity.class);
				intent_3.putExtra("postType", 2);
				startActivity(context, intent_3, openNewTask);
				break;
			case "excellent-posts":
				if (!UiUtils.checkUserLogin(context)) return;
				startActivity(context, new Intent(context, GanhuoActivity.class), openNewTask);
				break;
			case "toolbox":
				if (!UiUtils.checkUserLogin(context)) return;
				Intent intent_4 = new Intent(context, GroupActivity.class);
				intent_4.putExtra("postType", 4);
				startActivity(context, intent_4, openNewTask);
				break;
			case "post-detail":
				if (!UiUtils.checkUserLogin(context)) return;
				// The three query values are passed through raw; viewPostDetail parses the type.
				viewPostDetail(context, uri.getQueryParameter("postId"), uri.getQueryParameter("memberId"), uri.getQueryParameter("type"), openNewTask);
				break;
			case "ticket":
				if (!UiUtils.checkUserLogin(context)) return;
				startActivity(context, new Intent(context, TicketListActivity.class), openNewTask);
				break;
			case "balance":
				if (!UiUtils.checkUserLogin(context)) return;
				startActivity(context, new Intent(context, BalanceListActivity.class), openNewTask);
				break;
			default:
				break;

		}
	}

	/**
	 * Post types 3 and 4 open GanhuoDetailActivity and every other type opens GroupDetailActivity.
	 * The type is passed on as an int, not as the original string; a link without one passes 0.
	 */
	private static void viewPostDetail(Context context, String postId, String memberId, String typeStr, boolean openNewTask) {
		// A non-numeric type such as "abc" makes Integer.parseInt throw NumberFormatException. A
		// value of "4" opens GanhuoDetailActivity.
		int type = StringUtils.isEmpty(typeStr) ? 0 : Integer.parseInt(typeStr);
		Intent intent;
		if (type == 3 || type == 4) {
			intent = new Intent(context, GanhuoDetailActivity.class);
		} else {
			intent = new Intent(context, GroupDetailActivity.class);
		}
		intent.putExtra("postId", postId);
		intent.putExtra("memberId", memberId);
		intent.putExtra("type", type);
		startActivity(context, intent, openNewTask);
	}

	/**
	 * There is no login check and no empty check; a null id is still put as the extra.
	 */
	public static void viewNoticeDetail(Context context, String id, boolean openNewTask) {
		final Intent intent = new Intent(context, NoticeDetailsActivity.class);
		intent.putExtra("id", id);
		startActivity(context, intent, openNewTask);
	}


	public static void viewRefundDetail(Context context, String id, boolean openNewTask) {
		// The login check sits inside this public helper, so callers outside compileNative are
		// gated as well.
		if (!UiUtils.checkUserLogin(context)) return;
		final Intent intent = new Intent(context, RefundDetailActivity.class);
		intent.putExtra("id", id);
		startActivity(context, intent, openNewTask);
	}

	private static void viewCustomPage(Context context, String pageId, boolean openNewTask) {
		// An empty or missing page id opens nothing.
		if (pageId == null || pageId.isEmpty()) {
			return;
		}
		final Intent intent = new Intent(context, CustomPageActivity.class);
		intent.putExtra("pageId", pageId);
		startActivity(context, intent, openNewTask);
	}

	public static void viewUserCenter(Context context, boolean openNewTask) {
		// The "tab" extra selects the main-screen tab. The event is posted after the start call,
		// for subscribers on the default EventBus.
		final Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tab", "user-center");
		startActivity(context, intent, openNewTask);
		EventBus.getDefault().post(new EventMessage(Event.viewUserCenter));
	}

	/**
	 * This helper always starts in the caller's task, because it takes no openNewTask and skips
	 * startActivity.
	 */
	public static void viewNearStoreList(Context context) {
		final Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tab", "near");
		context.startActivity(intent);
		EventBus.getDefault().post(new EventMessage(Event.viewNearStore));
	}

	private static void getCoupon(Context context, String couponId) {
		// An empty or missing coupon id shows an error toast and stops without calling the
		// service; otherwise CouponService.getCoupon does the claim.
		if (couponId == null || couponId.isEmpty()) {
			ToastUtil.error("优惠券错误");
			return;
		}

		CouponService.getCoupon(context, couponId);
	}

	private static void viewOrderList(Context context, String type, boolean openNewTask) {
		// The link type is normalised before it reaches OrderListActivity. "unpay" is renamed to
		// "wait-pay", and any value outside this list becomes "all". For example, "refund" becomes
		// "all", and null also becomes "all" because contains(null) is false. "paid" is passed
		// unchanged.
		final List<String> validTypes = Arrays.asList("all", "unpay", "paid", "dispatched", "service", "comment");
		if ("unpay".equals(type)) {
			type = "wait-pay";
		} else if (!validTypes.contains(type)) {
			type = "all";
		}
		final Intent intent = new Intent(context, OrderListActivity.class);
		intent.putExtra("type", type);
		startActivity(context, intent, openNewTask);
	}

	public static void viewOrderDetail(Context context, String orderCode, boolean openNewTask) {
		// An empty or missing order code opens nothing.
		if (orderCode == null || orderCode.isEmpty()) {
			return;
		}
		final Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("orderCode", orderCode);
		startActivity(context, intent, openNewTask);
	}

	public static void viewOrderDetailBySeller(Context context, String orderCode) {
		if (orderCode == null || orderCode.isEmpty()) {
			return;
		}
		final Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("orderCode", orderCode);
		// mode 1 is the only difference from viewOrderDetail, and this helper always uses the
		// caller's task.
		intent.putExtra("mode", 1);// 商家身份
		context.startActivity(intent);
	}

	public static void viewInstant(Context context, String id, boolean openNewTask) {
		final Intent intent = new Intent(context, InstantActivity.class);
		// The id extra is added only when it is non-empty, so InstantActivity sees no "id" extra
		// at all rather than an empty one.
		if (id != null && !id.isEmpty()) {
			intent.putExtra("id", id);
		}
		startActivity(context, intent, openNewTask);
	}

	private static void viewCategory(Context context, String categoryId, boolean openNewTask) {
		// categoryId is put even when it is null.
		Intent intent = new Intent(context, CategoryActivity.class);
		intent.putExtra("categoryId", categoryId);
		startActivity(context, intent, openNewTask);
	}

	public static void viewHome(Context context) {
		final Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tab", "home");
		// This starts MainActivity on the "home" tab without any new-task flag and then posts
		// Event.viewHome.
		context.startActivity(intent);
		EventBus.getDefault().post(new EventMessage(Event.viewHome));
	}


	private static void addProductToCart(Context context, String skuId, final String amountString) {
		// An empty sku id ends here before any service call.
		if (skuId == null || skuId.isEmpty()) {
			return;
		}

		// The SKU is fetched first; the cart add happens later, in the callback, using the
		// captured context and amount string.
		ProductService.getSkuInfoById(skuId, new BaseCallback<SkuInfo>() {
			@Override
			public void callback(SkuInfo skuInfo) {
				// A missing cost leaves the amount at 0. A given cost is raised to at least 1, so
				// "0" becomes 1 and "3" stays 3. A non-numeric cost throws inside the callback.
				int amount = 0;
				if (amountString != null && !amountString.isEmpty()) {
					amount = Math.max(1, Integer.valueOf(amountString));
				}
				CartManager.addToCart(context, skuInfo, amount, false, null);
			}
		});
	}

	public static void viewProductDetail(Context context, String skuId, boolean openNewTask) {
		// An empty or missing sku id opens nothing.
		if (skuId == null || skuId.isEmpty()) {
			return;
		}
		final Intent intent = new Intent(context, NewProductDetailActivity.class);
		intent.putExtra("skuId", skuId);
		startActivity(context, intent, openNewTask);
	}

	/**
	 * Nothing happens when coupon or its limitStartDate is null. Before the start date, a toast is
	 * shown and the method returns. Otherwise the couponType decides the destination, and the
	 * couponId argument, not a field of coupon, is what gets passed on.
	 */
	public static void viewCouponDetail(Activity activity, Coupon coupon, String couponId) {
		Date now = new Date();
		if (coupon != null && coupon.limitStartDate != null) {
			if (now.before(coupon.limitStartDate)) {
				ToastUtils.showShortToast("该优惠券还未到使用时间");
				return;
			}
			if (coupon.couponType == 0) {
				Intent intent = new Intent(activity, CouponProductListActivity.class);
				intent.putExtra("couponId", couponId);
				activity.startActivity(intent);
			} else {
				// Non-zero coupon types go to the home tab, and the calling activity is finished
				// after the start call.
				viewHome(activity);
				activity.finish();
			}
		}
	}

	public static void startActivity(Context context, Intent intent, boolean openNewTask) {
		if (openNewTask) {
			// setFlags replaces any flags already on the intent with only NEW_TASK. Android needs
			// this flag to start an activity from a context that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 跳转用户主页
	 */
	public static void toUserHome(Context context, String memberId) {
		// memberId is passed without checks, and the activity always starts in the caller's task.
		Intent intent = new Intent(context, PublishHisActivity.class);
		intent.putExtra("memberId", memberId);
		context.startActivity(intent);
	}
}
