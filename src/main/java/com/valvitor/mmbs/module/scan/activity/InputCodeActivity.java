/*
 * Lets a user type a barcode by hand, looks up that product in the current shop and adds one unit
 * of it to the cart. It then opens the cart screen. The confirm button is enabled only while the
 * field holds text. The activity is registered on EventBus from onCreate until onDestroy, and a
 * viewHome event finishes it.
 */
package com.valvitor.mmbs.module.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.cart.CartActivity;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.CartAmount;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICartService;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

public class InputCodeActivity extends BaseActivity {

    @BindView(R.id.edCode)
    EditText mEdCode;

    @BindView(R.id.tvConfirm)
    TextView mTvConfirm;

    private IProductService mProductService;
    private ICartService mCartService;

    /**
     * The services are created in the constructor, so they exist before onCreate and before any
     * click can reach confirm.
     */
    public InputCodeActivity() {
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mCartService = ServiceManager.getInstance().createService(ICartService.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_code);
        ButterKnife.bind(this);
        // Registration comes after binding, so an event delivered on the main thread finds the
        // views already set.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        setLeftBlack();
        setTitle("输入条码");
        mEdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the field's current text rather than the callback arguments; clearing the
                // field disables confirm again.
                mTvConfirm.setEnabled(mEdCode.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.tvConfirm)
    protected void confirm() {
        ToastUtil.showLoading(this);
        // Lookup and add-to-cart run as one chain on MyApplication.SHOP.shopId. A failed lookup
        // throws with the server's message, which stops addToCart from running and sends the error
        // to onError instead.
        Observable<RequestResult<CartAmount>> addToCart = mProductService.getSkuDetailByCode(MyApplication.SHOP.shopId, mEdCode.getText().toString()).flatMap(result -> {
            if (result.isFail()) {
                // Hidden here and again in onError, so the indicator is gone whichever path the
                // failure takes.
                ToastUtil.hideLoading();
                throw new RuntimeException(result.message);
            }

            // Always adds quantity 1 of the looked-up SKU.
            return mCartService.addToCart(result.data.skuId, 1);
        });

        APIManager.startRequest(addToCart, new BaseRequestListener<CartAmount>() {
            @Override
            public void onSuccess(CartAmount data) {
                ToastUtil.hideLoading();
                // The activity stays on the back stack after opening the cart; a later viewHome
                // event is what closes it.
                startActivity(new Intent(InputCodeActivity.this, CartActivity.class));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.hideLoading();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running on an instance that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(EventMessage event) {
        // Only viewHome is handled; every other event is ignored.
        switch (event.getEvent()) {
            case viewHome:
                finish();
                break;
        }
    }

}
