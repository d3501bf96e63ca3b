/*
 * Takes its content from a sticky MsgStatus instead of Intent extras. It registers with EventBus
 * in onCreate and unregisters in onDestroy, and the sticky subscription hands it the latest status
 * on the main thread once it registers. Each known code sets the heading, the tip text and the
 * action button's behaviour, and then the event is removed.
 */
package com.valvitor.mmbs.module.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.auth.event.MsgStatus;
import com.valvitor.mmbs.shared.basic.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Where a bank card's review stands, from the sticky MsgStatus its opener posts: 107 submitted and
 * waiting, 105 refused with the reviewer's remark and a way to hand it in again.
 */
public class SubmitStatusActivity extends BaseActivity {
    /**
     * Action codes this screen understands; only the refused case reads tip text from the message.
     */
    public static final int STATUS_REFUSED = 105;
    public static final int STATUS_SUBMITTED = 107;

    private TextView mTvStatus;
    private TextView mTvTips;
    private TextView mTvAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_status);
        setTitle("银行卡审核");
        setLeftBlack();
        mTvStatus = findViewById(R.id.tvStatus);
        mTvTips = findViewById(R.id.tvTips);
        mTvAction = findViewById(R.id.tvAction);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStatus(MsgStatus msg) {
        switch (msg.getAction()) {
            case STATUS_SUBMITTED:
                mTvStatus.setText("提交成功");
                mTvTips.setText("银行卡信息已提交，请等待审核");
                mTvAction.setText("完成");
                mTvAction.setOnClickListener(v -> finish());
                break;
            case STATUS_REFUSED:
                mTvStatus.setText("审核未通过");
                // The reviewer's remark travels in the message's tips.
                mTvTips.setText(msg.getTips());
                mTvAction.setText("重新提交");
                mTvAction.setOnClickListener(v -> {
                    Intent intent = new Intent(this, AuthPhoneActivity2.class);
                    // Re-opens the bank card form with intenttypekey 10004, and this status screen
                    // closes.
                    intent.putExtra("intenttypekey", 10004);
                    startActivity(intent);
                    finish();
                });
                break;
            default:
                // An unknown code changes nothing, and its sticky event is left in place.
                return;
        }
        // Removing the handled event keeps it from reaching a later SubmitStatusActivity, which
        // would otherwise show this old status.
        EventBus.getDefault().removeStickyEvent(msg);
    }
}
