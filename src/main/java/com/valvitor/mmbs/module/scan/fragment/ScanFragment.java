/*
 * Scan tab that gets a barcode in one of two ways, both behind a login check. One way starts a
 * camera capture screen and the other opens InputCodeActivity for typing the code. A scanned code
 * comes back through onActivityResult, and the same lookup-then-add-to-cart chain used by the
 * input screen then runs before the cart opens. A floating button opens the cart directly.
 */
package com.valvitor.mmbs.module.scan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.cart.CartActivity;
import com.valvitor.mmbs.module.scan.activity.InputCodeActivity;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.CartAmount;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.ICartService;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.PermissionsUtils;
import com.valvitor.mmbs.shared.util.ToastUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;
import rx.functions.Action1;

public class ScanFragment extends BaseFragment {

    @BindView(R.id.barPading)
    View mBarPading;

    private IProductService mProductService;
    private ICartService mCartService;
    /**
     * Request code that lets onActivityResult tell scan results apart from the results of other
     * activities this fragment starts.
     */
    private final static int SCAN_REQUEST_TAG = 1000;

    public ScanFragment() {
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mCartService = ServiceManager.getInstance().createService(ICartService.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        ButterKnife.bind(this, view);
        // mBarPading is only set by the bind call just above, so this call must come after it.
        showStatusBar(mBarPading);
        return view;
    }

    @OnClick(R.id.tvInput)
    protected void input() {
        // The code screen opens only when checkUserLogin returns true.
        if (UiUtils.checkUserLogin(getActivity())) {
            startActivity(new Intent(getActivity(), InputCodeActivity.class));
        }
    }

    @OnClick(R.id.tvGoScan)
    protected void goScan() {
        if (UiUtils.checkUserLogin(getActivity())) {
            // RxPermissions emits one Boolean for the whole request, and it is true only when all
            // three permissions are granted.
            new RxPermissions(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                intent.putExtra("isSend", true);
                                startActivityForResult(intent, SCAN_REQUEST_TAG);
                            } else {
                                // If any permission is refused, the app's permission settings open
                                // and an error toast reports that the permissions could not be
                                // obtained.
                                PermissionsUtils.goPermissionsSetting(getActivity());
                                ToastUtil.error("无法获得必要的权限");
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data, result code and request code must all match; a cancelled scan returns no RESULT_OK
        // and is dropped here.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == SCAN_REQUEST_TAG) {
            Bundle b = data.getExtras();
            if (b != null) {
                // If the extra is absent, getString returns null and that null is still passed on
                // to the lookup.
                String qrScanResult = b.getString("qr_scan_result");
                this.skuDetailByCode(qrScanResult);
            }
        }
    }

    private void skuDetailByCode(String code) {
        // Same chain as InputCodeActivity.confirm, but with no loading indicator: a failed lookup
        // throws its server message and addToCart is skipped.
        Observable<RequestResult<CartAmount>> addToCart = mProductService.getSkuDetailByCode(MyApplication.SHOP.shopId, code).flatMap(result -> {
            if (result.isFail()) {
                throw new RuntimeException(result.message);
            }
            return mCartService.addToCart(result.data.skuId, 1);
        });

        // onError is not overridden, so failures are left entirely to BaseRequestListener.
        APIManager.startRequest(addToCart, new BaseRequestListener<CartAmount>() {
            @Override
            public void onSuccess(CartAmount data) {
                startActivity(new Intent(getContext(), CartActivity.class));
            }
        });
    }


    @OnClick(R.id.ivFabMenu)
    public void onMIvFabMenuClicked() {
        if (UiUtils.checkUserLogin(getContext())) {
            startActivity(new Intent(getContext(), CartActivity.class));
        }
    }
}
