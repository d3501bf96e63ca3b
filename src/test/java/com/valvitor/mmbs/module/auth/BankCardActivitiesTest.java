/*
 * Exercises the bank-card flow with Robolectric against the in-process Backend.
 * AuthPhoneActivity2, opened with intent type 10004, collects the holder's name, card number, bank
 * and SMS code and submits them. SubmitStatusActivity then reports the result, either from the
 * intent it is started with or from a sticky MsgStatus event. AuthCardSuccssdActivity shows an
 * already bound card. The tests check the store's accounts table to see what each submit wrote.
 */
package com.valvitor.mmbs.module.auth;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valvitor.mmbs.Backend;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.event.MsgStatus;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bank card steps: a card handed in with the SMS code goes to review, a refused one shows why,
 * a bound one shows its bank and last digits.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardActivitiesTest {

    /**
     * Sets the field's text directly; no focus or key events are sent.
     */
    private static void type(AuthPhoneActivity2 activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aCardHandedInWithTheRightCodeGoesToReview() {
        Backend.logIn("13800000002", "member123");
        AuthPhoneActivity2 activity = Robolectric.buildActivity(AuthPhoneActivity2.class,
                new Intent().putExtra("intenttypekey", 10004)).setup().get();
        assertEquals("绑定银行卡", activity.getTitle().toString());
        RecyclerView banks = activity.findViewById(R.id.rvBank);
        // Waits until the bank list has bound its three entries.
        Backend.waitUntil(() -> banks.getChildCount() == 3);
        assertEquals("验证手机：13800000002", ((TextView) activity.findViewById(R.id.tvPhone)).getText().toString());
        type(activity, R.id.etName, "李小花");
        type(activity, R.id.etCardNo, "6225880112345678");

        // Submitting before a bank is picked is refused with a toast. Clicking the third row then
        // picks it, and the store later records that bank as B3.
        activity.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        banks.getLayoutManager().findViewByPosition(2).performClick();

        // The code button disables itself once the request goes through, which the wait polls for.
        activity.findViewById(R.id.tvGetCode).performClick();
        Backend.waitUntil(() -> !activity.findViewById(R.id.tvGetCode).isEnabled());
        // With a wrong code the submit fails, and no account row is written for member 1002.
        type(activity, R.id.etCode, "000000x");
        activity.findViewById(R.id.tvSubmit).performClick();
        Backend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.server().store().find("accounts", "memberId", "1002"));

        // The code the phone got (the server makes a fresh one, as a second SMS would).
        type(activity, R.id.etCode, Backend.server().makeCaptcha("13800000002"));
        // With a valid code, a card number too short for its format is still refused.
        type(activity, R.id.etCardNo, "62258801");
        activity.findViewById(R.id.tvSubmit).performClick();
        Backend.waitUntil(() -> "银行卡号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.etCardNo, "6225880112345678");
        activity.findViewById(R.id.tvSubmit).performClick();
        // A successful submit finishes the page and writes an account with status 0 for the card
        // under review.
        Backend.waitUntil(activity::isFinishing);
        JsonObject account = Backend.server().store().find("accounts", "memberId", "1002");
        assertEquals("B3", account.get("bankId").getAsString());
        assertEquals(0, account.get("status").getAsInt());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitStatusActivity.class.getName(), next.getComponent().getClassName());
        // SubmitStatusActivity is started with the intent the submit produced, showing 提交成功.
        ActivityController<SubmitStatusActivity> status = Robolectric.buildActivity(SubmitStatusActivity.class, next).setup();
        assertEquals("提交成功", ((TextView) status.get().findViewById(R.id.tvStatus)).getText().toString());
        // No sticky MsgStatus is left behind, and destroying the controller ends the activity
        // before the next test.
        assertNull(EventBus.getDefault().getStickyEvent(MsgStatus.class));
        status.destroy();
    }

    @Test
    public void aRefusedCardShowsTheRemarkAndCanBeHandedInAgain() {
        // Posting the status as a sticky event before the page is built lets it read code 105 and
        // its tips when it is created.
        MsgStatus refused = new MsgStatus(105);
        refused.setTips("持卡人姓名与实名信息不符");
        EventBus.getDefault().postSticky(refused);
        ActivityController<SubmitStatusActivity> controller = Robolectric.buildActivity(SubmitStatusActivity.class).setup();
        SubmitStatusActivity status = controller.get();
        assertEquals("审核未通过", ((TextView) status.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("持卡人姓名与实名信息不符", ((TextView) status.findViewById(R.id.tvTips)).getText().toString());
        status.findViewById(R.id.tvAction).performClick();
        Intent again = shadowOf(status).getNextStartedActivity();
        assertEquals(AuthPhoneActivity2.class.getName(), again.getComponent().getClassName());
        // Handing the card in again reopens the card step with the same intent type, 10004.
        assertEquals(10004, again.getIntExtra("intenttypekey", 0));
        controller.destroy();
    }

    @Test
    public void aBoundCardShowsItsBankAndLastDigits() {
        Backend.logIn("13800000001", "shop123");
        AuthCardSuccssdActivity activity = Robolectric.buildActivity(AuthCardSuccssdActivity.class).setup().get();
        TextView cardNo = activity.findViewById(R.id.tvCardNo);
        // The card number arrives asynchronously, and the page masks all but its last four digits.
        Backend.waitUntil(() -> cardNo.getText().length() > 0);
        assertEquals("**** **** **** 4567", cardNo.getText().toString());
        assertEquals("中国工商银行", ((TextView) activity.findViewById(R.id.tvBank)).getText().toString());
        assertEquals("绑定成功", ((TextView) activity.findViewById(R.id.tvStatus)).getText().toString());
    }
}
