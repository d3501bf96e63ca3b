/*
 * Runs a subsidy transfer through both steps against the test server. The first step checks the
 * receiver's phone and starts the second step. The second step takes an amount and opens a
 * password dialog whose confirm sends the transfer. Balances are worked out by summing the store's
 * balance logs before and after, so each test checks what actually moved instead of fixed numbers.
 * Several mistakes are tried in a row on the same screens, and the test confirms that none of them
 * changes the sender's balance.
 */
package com.valvitor.mmbs.module.transfer;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.ticket.activity.TicketListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member gives part of their subsidy to another member: the receiver's phone, the amount, the
 * payment password.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Before
    public void logIn() {
        // Logs in as the sender, member 1002, before each test.
        Backend.logIn("13800000002", "member123");
    }

    private static StepFirstActivity firstStep() {
        // transferType 1 matches the extra the subsidy log passes when it starts this step.
        return Robolectric.buildActivity(StepFirstActivity.class, new Intent().putExtra("transferType", 1)).setup().get();
    }

    /**
     * Enters a phone, taps next, waits for the started intent, and builds the second step from it.
     * The first step stays open, so it can be reused for another receiver.
     */
    private static StepSecondActivity secondStep(StepFirstActivity first, String phone) {
        Backend.server();
        ((EditText) first.findViewById(R.id.etPhone)).setText(phone);
        first.findViewById(R.id.tvNext).performClick();
        Backend.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(StepSecondActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
    }

    /** Types the amount, confirms, and gives the password dialog the password. */
    private static void give(StepSecondActivity second, String yuan, String password) {
        Backend.server();
        ((EditText) second.findViewById(R.id.etMoney)).setText(yuan);
        second.findViewById(R.id.tvSubmit).performClick();
        // The submit tap opens the password dialog; the latest dialog shown is taken to be that
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etPassword)).setText(password);
        Backend.server();
        // The transfer request goes out from the dialog's confirm.
        dialog.findViewById(R.id.tvConfirm).performClick();
    }

    /**
     * A member's subsidy is the sum of the ticket values in cents across all of their balance
     * logs. A member with no logs gets 0.
     */
    private static long subsidyOf(String memberId) {
        long sum = 0;
        for (JsonElement e : Backend.server().store().list("balanceLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("memberId").getAsString().equals(memberId)) {
                sum += log.get("ticket").getAsLong();
            }
        }
        return sum;
    }

    @Test
    public void theSubsidyMovesToTheReceiverAndBothStepsClose() {
        // The log is opened first so that it is alive to reload on the transfer's event.
        TicketListActivity log = Robolectric.buildActivity(TicketListActivity.class).setup().get();
        RecyclerView rows = log.findViewById(R.id.recyclerView);
        Backend.waitUntil(() -> rows.findViewById(R.id.tvType) != null);
        StepFirstActivity first = firstStep();
        StepSecondActivity second = secondStep(first, "13800002002");
        // The second step shows the receiver's name with the phone in brackets.
        assertEquals("钱小明(13800002002)", ((TextView) second.findViewById(R.id.tvName)).getText().toString());
        long mine = subsidyOf("1002");
        long theirs = subsidyOf("2002");
        // 5 yuan entered becomes 500 cents, as the balance checks below expect.
        give(second, "5", "123456");
        Backend.waitUntil(() -> "转赠成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(second.isFinishing());
        // A successful transfer closes the first step as well as the second.
        assertTrue(first.isFinishing());
        // The log open below reloads on the transfer's event.
        Backend.waitUntil(() -> "补贴转出".contentEquals(((TextView) rows.findViewById(R.id.tvType)).getText()));
        assertEquals("-5.00", ((TextView) rows.findViewById(R.id.tvMoney)).getText().toString());
        assertEquals(mine - 500, subsidyOf("1002"));
        assertEquals(theirs + 500, subsidyOf("2002"));
    }

    @Test
    public void mistakesAreRefusedAndMoveNothing() {
        StepFirstActivity first = firstStep();
        ((EditText) first.findViewById(R.id.etPhone)).setText("1380000");
        first.findViewById(R.id.tvNext).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        Backend.server();
        ((EditText) first.findViewById(R.id.etPhone)).setText("13900000000");
        first.findViewById(R.id.tvNext).performClick();
        Backend.waitUntil(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        long mine = subsidyOf("1002");
        StepSecondActivity second = secondStep(first, "13800002002");
        give(second, "5", "000000");
        Backend.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // 10000 yuan is more than the sender holds.
        give(second, "10000", "123456");
        Backend.waitUntil(() -> "补贴不足".equals(ShadowToast.getTextOfLatestToast()));
        // A new second step for the sender's own phone passes the first step but is refused on
        // submit.
        give(secondStep(first, "13800000002"), "1", "123456");
        Backend.waitUntil(() -> "不能转赠给自己".equals(ShadowToast.getTextOfLatestToast()));
        // After every refusal the sender's balance is unchanged.
        assertEquals(mine, subsidyOf("1002"));
    }
}
