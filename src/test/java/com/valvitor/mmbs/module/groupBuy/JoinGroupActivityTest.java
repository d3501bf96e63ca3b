/*
 * Drives the group-buy join flow under Robolectric against the Backend helper. The @Before step
 * logs a member in and loads shop 1 into the static MyApplication.SHOP. The first test fetches a
 * product's open groups through IProductService and shows the first one in a JoinGroupView. It
 * then follows the join tap into JoinGroupActivity and on to the pay screen, checking the intent
 * extras passed at each step. The second test opens the member's own group and a full group by id,
 * and checks the tips, the button text and whether the button is enabled.
 */
package com.valvitor.mmbs.module.groupBuy;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.MyGroupBuy;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.service.contract.IProductService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member sees a product's open groups, opens one and joins it, invites friends to her own group,
 * and finds a full group closed.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupActivityTest {

    /**
     * Runs before each test, so each test starts logged in as the same member with the shop
     * already set in the static field before any activity is built.
     */
    @Before
    public void open() {
        Backend.logIn("13800000002", "member123");
        MyApplication.SHOP = Backend.call(ServiceManager.getInstance().createService(IPageService.class).getShopInfo("1"));
    }

    /**
     * Builds the activity through its whole lifecycle with the given intent. It returns only once
     * the title text is non-empty, which the tests take as the sign that the group details have
     * been loaded into the screen.
     */
    private static JoinGroupActivity open(Intent intent) {
        JoinGroupActivity activity = Robolectric.buildActivity(JoinGroupActivity.class, intent).setup().get();
        Backend.waitUntil(() -> text(activity, R.id.tvTitle).length() > 0);
        return activity;
    }

    /**
     * The cast means the id must name a TextView in the activity's layout; an id the layout lacks
     * gives null and the getText call throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void openGroupOfTheProductIsJoined() {
        IProductService service = ServiceManager.getInstance().createService(IProductService.class);
        List<Product.GroupExtEntity.ActivityInfoListEntity> groups = Backend.call(service.getGroupBuyList("1", "A2", "13", 3));
        // The full group G0003 is not offered.
        assertEquals(2, groups.size());
        // A plain Activity hosts the view, so the intent the join button starts can be read back
        // from this host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JoinGroupView view = new JoinGroupView(host);
        view.setData(groups.get(0));
        // Empty Product and SkuInfo objects are set; the checks below depend only on the group
        // data.
        view.setProduct(new Product());
        view.setSkuinfo(new SkuInfo());
        view.setRedMode();
        assertEquals("还差 1 人成团", ((TextView) view.findViewById(R.id.tvTips)).getText().toString());
        view.findViewById(R.id.tvJoin).performClick();
        // getNextStartedActivity consumes the intent, which is then passed to open() as the
        // launching intent of the real screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("G0001", intent.getStringExtra("id"));

        JoinGroupActivity activity = open(intent);
        assertEquals("团长：张店员", text(activity, R.id.tvName));
        assertEquals("2人团 ¥79.9", text(activity, R.id.tvPrice));
        assertEquals("立即参团", text(activity, R.id.tvSubmit));
        activity.findViewById(R.id.tvSubmit).performClick();
        // Submitting completes asynchronously, so peek, which leaves the intent in place, is
        // polled until something has started; the intent is then taken with
        // getNextStartedActivity.
        Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valvitor.mmbs.module.pay.PayActivity", pay.getComponent().getClassName());
        assertEquals("joinGroup", pay.getStringExtra("from"));
        assertEquals("G0001", pay.getStringExtra("groupCode"));
        assertEquals("R3", pay.getStringExtra("activityRelationId"));
        assertEquals(2, pay.getIntExtra("joinMemberNum", 0));
        // The price travels in cents: the ¥79.9 shown on screen becomes 7990.
        assertEquals(7990, pay.getLongExtra("groupPrice", 0));
        assertEquals("103", ((SkuAmount) pay.getSerializableExtra("skuAmount")).skuId);
    }

    @Test
    public void ownGroupInvitesAndFullGroupIsClosed() {
        // An intenttypekey of 1 together with the group id opens the group as its owner, so the
        // button offers to invite friends instead of joining.
        JoinGroupActivity mine = open(new Intent().putExtra("intenttypekey", 1).putExtra("id", "G0002"));
        assertEquals("还差 1 人成团", text(mine, R.id.tvTips));
        assertEquals("邀请好友参团", text(mine, R.id.tvSubmit));

        // My group buys: the open one (继续邀请) and the full one.
        PaginationEntity<MyGroupBuy, Object> page = Backend.call(ServiceManager.getInstance().createService(IProductService.class)
                .getActivityMyGroupBuy("1", 1, 10));
        assertEquals(2, page.list.size());
        // Each entry must have activityStatus 1 if it is the open group G0002 and 2 otherwise,
        // which here means the full group.
        for (MyGroupBuy buy : page.list) {
            assertEquals("G0002".equals(buy.joinGroupActivityInfo.groupCode) ? 1 : 2, buy.joinGroupActivityInfo.activityStatus);
        }

        // Without intenttypekey the full group opens as for a joiner, and shows success with its
        // button disabled.
        JoinGroupActivity full = open(new Intent().putExtra("id", "G0003"));
        assertEquals("拼团成功", text(full, R.id.tvTips));
        assertEquals("拼团已结束", text(full, R.id.tvSubmit));
        assertFalse(full.findViewById(R.id.tvSubmit).isEnabled());
    }
}
