package com.valvitor.mmbs.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.ProfitData;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IBalanceService;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.SessionUtil;

/**
 * The pay-type chooser of the pay screen: WeChat (through the web page), Alipay or the balance.
 * Nothing is chosen at first. The balance is loaded when the view is shown and can be chosen only
 * when it covers the total.
 */
public class PayTypeLayout extends LinearLayout {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_ALIPAY = 2;
    public static final int TYPE_BALANCE = 5;
    public static final int TYPE_WECHAT_WEB = 7;

    private final RadioGroup mPayTypeRg;
    private final RadioButton mBalanceRb;
    private long mBalance;
    private long mTotalPrice;

    public PayTypeLayout(Context context) {
        this(context, null);
    }

    public PayTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_pay_type, this, true);
        mPayTypeRg = findViewById(R.id.payTypeRg);
        mBalanceRb = findViewById(R.id.payTypeBalanceRb);
        showBalance();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        IBalanceService service = ServiceManager.getInstance().createService(IBalanceService.class);
        APIManager.startRequest(service.get(), new BaseRequestListener<ProfitData>() {
            @Override
            public void onSuccess(ProfitData data) {
                mBalance = data.availableMoney;
                showBalance();
            }

            @Override
            public void onError(Throwable e) {
                // The pay screen loads and reports the same balance; the choice just stays off.
            }
        });
    }

    /**
     * The amount still to pay, in cents.
     */
    public void setTotalPrice(long totalPrice) {
        mTotalPrice = totalPrice;
        showBalance();
    }

    /**
     * The balance in cents, 0 until it has loaded.
     */
    public long getBalance() {
        return mBalance;
    }

    /**
     * One of the TYPE_ values; TYPE_NONE while nothing is chosen.
     */
    public int getSelectType() {
        int checked = mPayTypeRg.getCheckedRadioButtonId();
        if (checked == R.id.payTypeWechatRb) {
            return TYPE_WECHAT_WEB;
        } else if (checked == R.id.payTypeAlipayRb) {
            return TYPE_ALIPAY;
        } else if (checked == R.id.payTypeBalanceRb) {
            return TYPE_BALANCE;
        }
        return TYPE_NONE;
    }

    private void showBalance() {
        boolean enough = mBalance > 0 && mBalance >= mTotalPrice;
        mBalanceRb.setText(String.format("零钱支付（可用%s）", MoneyUtil.centToYuan¥StrNoZero(mBalance)));
        mBalanceRb.setEnabled(enough);
        if (!enough && mBalanceRb.isChecked()) {
            mPayTypeRg.clearCheck();
        }
    }
}
