/*
 * Tests that start a bargain through BargainManage and a like-collect through SelectAddressDialog
 * or LikeBuyManage, all against the in-process Backend. Each test checks the same chain: the
 * dialog shown, the toast or EventBus message it produces, the activity started from the bare host
 * activity, and the records left in the server store. Before each test the setup logs in, sets
 * MyApplication.SHOP, builds the host and registers this instance on the default EventBus. After
 * each test it unregisters, because that bus is shared across tests. The store keeps data between
 * tests of this class, which is why later steps count records or remove earlier ones.
 */
package com.valvitor.mmbs.module.bargain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.bargain.manage.BargainManage;
import com.valvitor.mmbs.module.likebuy.activity.LikeBuyDetailActivity;
import com.valvitor.mmbs.module.likebuy.manage.LikeBuyManage;
import com.valvitor.mmbs.module.likebuy.model.LikeBuyProductModel;
import com.valvitor.mmbs.shared.bean.BargainDetailModel;
import com.valvitor.mmbs.shared.bean.BargainProduct;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.component.dialog.BargainConfiemDialog;
import com.valvitor.mmbs.shared.component.dialog.SelectAddressDialog;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.service.contract.IProductService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member starts a bargain from a bargain row and a like-collect at her address: both confirms go
 * through the server, tell the waiting screens and lead to the new bargain's or collect's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BargainManageTest {
    /**
     * mPosted collects every EventMessage delivered while this instance is registered. Tests wait
     * for it to become non-empty and clear it between steps.
     */
    private final List<EventMessage> mPosted = new ArrayList<>();
    /**
     * mHost is a plain Activity that serves as the context for dialogs. Its shadow records every
     * activity started from it.
     */
    private Activity mHost;

    @Subscribe
    public void onEvent(EventMessage message) {
        mPosted.add(message);
    }

    @Before
    public void open() {
        Backend.logIn("13800000002", "member123");
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the first page of the collect list is searched: shop "1", page 1, ten items. A sku
     * missing from that page fails the test with an AssertionError that names the sku.
     */
    private static BargainProduct row(String skuId) {
        PaginationEntity<BargainProduct, Object> page = Backend.call(ServiceManager.getInstance().createService(IProductService.class)
                .getActivityCollectList("activity/collect/list", "1", 1, 10));
        for (BargainProduct product : page.list) {
            if (product.skuId.equals(skuId)) {
                return product;
            }
        }
        throw new AssertionError(skuId);
    }

    /**
     * Counts the records in a store collection whose field, read as a string, equals value. A
     * record that lacks the field throws a NullPointerException.
     */
    private static int count(String collection, String field, String value) {
        int n = 0;
        for (JsonElement e : Backend.server().store().list(collection)) {
            n += value.equals(((JsonObject) e).get(field).getAsString()) ? 1 : 0;
        }
        return n;
    }

    private Dialog confirmDialog() {
        // Checking isShowing as well as the type keeps an earlier, already dismissed confirm
        // dialog from satisfying the wait.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BargainConfiemDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bargainStartsFromItsRowAndOpensItsDetail() {
        BargainProduct product = row("103");
        // Status 0 is a product the member has not bargained on yet. After the start below, the
        // same row reads 1.
        assertEquals(0, product.collectStatus);
        BargainManage.startBargainDialog(mHost, product);
        Dialog dialog = confirmDialog();
        assertEquals("最低可砍至：¥29.9", ((TextView) dialog.findViewById(R.id.tvEndPrice)).getText().toString());
        dialog.findViewById(R.id.tvConfirm).performClick();
        // The confirm goes to the server, so the test waits for the success event rather than
        // asserting right after the click.
        Backend.waitUntil(() -> !mPosted.isEmpty());

        assertEquals(Event.startBargainSuceess, mPosted.get(0).getEvent());
        // The first posted event carries the new BargainProduct, and its collectCode is the key of
        // the stored bargain.
        String collectCode = ((BargainProduct) mPosted.get(0).getData()).collectCode;
        JsonObject stored = Backend.server().store().find("bargains", "collectCode", collectCode);
        assertEquals("1002", stored.get("memberId").getAsString());
        assertEquals(8990, stored.get("currentMoney").getAsLong());
        // The detail intent carries the same collectCode together with product id "13".
        Intent next = shadowOf(mHost).getNextStartedActivity();
        assertEquals("com.valvitor.mmbs.module.bargain.activity.BaragainDetailActivity", next.getComponent().getClassName());
        assertEquals(collectCode, next.getStringExtra("collectCode"));
        assertEquals("13", next.getStringExtra("productId"));
        // The row now reads 继续砍价 (status 1) and opens the same bargain.
        assertEquals(1, row("103").collectStatus);
        assertEquals(collectCode, row("103").collectCode);

        // A second bargain on the same product is refused and the dialog stays.
        mPosted.clear();
        BargainManage.startBargainDialog(mHost, product);
        Dialog again = confirmDialog();
        again.findViewById(R.id.tvConfirm).performClick();
        // A refusal shows up only as a toast. No event is posted and the dialog is not dismissed.
        Backend.waitUntil(() -> "您已在砍价中，请邀请好友帮砍".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isShowing());
        assertTrue(mPosted.isEmpty());
        // The store still holds exactly one bargain for relation R8, so the refused attempt added
        // nothing.
        assertEquals(1, count("bargains", "activityRelationId", "R8"));
    }

    @Test
    public void bargainStatesFollowTheCutsAndTheDates() {
        // Cut to the floor price: 2 (buy now); still cutting: 1.
        assertEquals(2, row("109").collectStatus);
        assertEquals(1, row("102").collectStatus);
        IProductService service = ServiceManager.getInstance().createService(IProductService.class);
        // The detail of bargain BG0002 reports status 2, and its current money has reached its end
        // price.
        BargainDetailModel floor = Backend.call(service.getBaragainDetail("1", "BG0002", "u-1002"));
        assertEquals(2, floor.collectStatus);
        assertEquals(floor.endPrice, floor.currentMoney);
        assertEquals(2, Backend.call(service.getBargainUser("BG0002", 1, 10)).list.size());
        // The member's own list never contains status 0: every entry is either still being cut (1)
        // or cut to the floor (2).
        PaginationEntity<BargainProduct, Object> mine = Backend.call(service.getActivityCollectList("activity/collect/mine", "1", 1, 10));
        for (BargainProduct product : mine.list) {
            assertTrue(product.collectStatus == 1 || product.collectStatus == 2);
        }
        BargainProduct notStarted = row("104");
        // Sku 104's activity has not begun, so the confirm is refused with a toast and no bargain
        // is stored for R7.
        BargainManage.startBargainDialog(mHost, notStarted);
        confirmDialog().findViewById(R.id.tvConfirm).performClick();
        Backend.waitUntil(() -> "活动还未开始".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count("bargains", "activityRelationId", "R7"));
    }

    @Test
    public void likeCollectStartsAtTheDefaultAddressAndOpensItsDetail() {
        SelectAddressDialog dialog = new SelectAddressDialog(mHost);
        // The dialog is shown before setData, and setData("R5") loads the member's default
        // address. The wait ends once that address text appears.
        dialog.show();
        dialog.setData("R5");
        Backend.waitUntil(() -> ((TextView) dialog.findViewById(R.id.tvAddress)).getText().toString().contains("天河路1号"));
        dialog.findViewById(R.id.tvConfirm).performClick();
        Backend.waitUntil(() -> !mPosted.isEmpty());
        assertEquals(Event.startBargainSuceess, mPosted.get(0).getEvent());

        Intent next = shadowOf(mHost).getNextStartedActivity();
        assertEquals(LikeBuyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R5", next.getStringExtra("activityRelationId"));
        // The started intent's collectCode identifies the stored like-collect, whose detail field
        // holds the chosen address.
        JsonObject stored = Backend.server().store().find("likeCollects", "collectCode", next.getStringExtra("collectCode"));
        assertNotNull(stored);
        assertEquals("天河路1号", stored.get("detail").getAsString());

        // The detail screen is built from the very intent that was started, so it reads the same
        // activityRelationId and collectCode extras.
        LikeBuyDetailActivity detail = Robolectric.buildActivity(LikeBuyDetailActivity.class, next).setup().get();
        TextView progress = detail.findViewById(R.id.tvProgress);
        Backend.waitUntil(() -> progress.getText().length() > 0);
        // A brand-new collect has no likes yet, so it still needs all five.
        assertEquals("已集 0 个赞，还差 5 个", progress.getText().toString());
        assertEquals("集赞中", ((TextView) detail.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("原价：¥129", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
        assertTrue(detail.findViewById(R.id.tvInvite).isEnabled());

        // One collect a member and activity.
        SelectAddressDialog again = new SelectAddressDialog(mHost);
        again.show();
        again.setData("R5");
        Backend.waitUntil(() -> ((TextView) again.findViewById(R.id.tvAddress)).getText().length() > 0);
        again.findViewById(R.id.tvConfirm).performClick();
        Backend.waitUntil(() -> "您已发起过该集赞".equals(ShadowToast.getTextOfLatestToast()));
        // The second attempt is refused with a toast, and member 1002 still has only the one
        // collect.
        assertEquals(1, count("likeCollects", "memberId", "1002"));
    }

    @Test
    public void likeCollectAsksItsLevelAndARunningActivity() {
        // Whatever collect another test of this class started is not hers here.
        Backend.server().store().list("likeCollects").remove(Backend.server().store().find("likeCollects", "memberId", "1002"));
        LikeBuyProductModel model = new LikeBuyProductModel();
        model.skuId = "104";
        model.productId = "14";
        model.activityRelationId = "R5";
        // Level 3 is refused for this member with a toast that names the silver-card level.
        model.memberType = 3;
        model.memberTypeStr = "银卡会员";
        LikeBuyManage.startLikeBuyDialog(mHost, model);
        Backend.waitUntil(() -> "需要银卡会员及以上级别才能开启集赞".equals(ShadowToast.getTextOfLatestToast()));

        // A flash sale's product is no like-collect.
        model.activityRelationId = "R6";
        // With memberType 1 the level message no longer comes back, and the call fails on the
        // relation instead.
        model.memberType = 1;
        LikeBuyManage.startLikeBuyDialog(mHost, model);
        Backend.waitUntil(() -> "集赞活动不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused attempt stored a collect for the member.
        assertEquals(0, count("likeCollects", "memberId", "1002"));
    }
}
