/*
 * Offers navigation to a shop in one of two map apps. The caller's two flags say which apps to
 * list, and onCreate hides the other rows. onMapClicked builds a geo: URI from the shop's
 * coordinates and name, then sends a view intent limited to the package of the tapped row.
 */
package com.valvitor.mmbs.shared.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.Shop;
import com.valvitor.mmbs.shared.util.CommonUtil;

/**
 * 选择地图导航到门店：只列出已安装的地图应用。
 */
public class MapSelectDialog extends Dialog {
    /**
     * The tapped row's id chooses which of these two package names the intent is sent to.
     */
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    @BindView(R.id.tvBaiduMap)
    protected TextView mTvBaiduMap;
    @BindView(R.id.tvGaodeMap)
    protected TextView mTvGaodeMap;

    private Shop mShop;
    /**
     * Read only in onCreate, to set the visibility of its row.
     */
    private boolean mIsBaidu;
    private boolean mIsGaode;

    public MapSelectDialog(Context context, Shop shop, boolean isBaidu, boolean isGaode) {
        super(context, R.style.Theme_Light_Dialog);
        mShop = shop;
        mIsBaidu = isBaidu;
        mIsGaode = isGaode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_map_select);
        ButterKnife.bind(this);
        CommonUtil.initDialogWindow(getWindow(), Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        mTvBaiduMap.setVisibility(mIsBaidu ? View.VISIBLE : View.GONE);
        mTvGaodeMap.setVisibility(mIsGaode ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tvBaiduMap, R.id.tvGaodeMap})
    protected void onMapClicked(View view) {
        // Shop keeps the longitude in "lag". The geo: intent goes to the chosen app only.
        Uri uri = Uri.parse(String.format("geo:%s,%s?q=%s,%s(%s)", mShop.lat, mShop.lag, mShop.lat, mShop.lag,
                Uri.encode(mShop.shopName == null ? "" : mShop.shopName)));
        // For a shop named A at 30.5,120.1 the URI is geo:30.5,120.1?q=30.5,120.1(A). The name is
        // URI-encoded so that spaces or brackets in it cannot break the query.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Any id other than the first map row's falls through to the second package.
        intent.setPackage(view.getId() == R.id.tvBaiduMap ? BAIDU_PACKAGE : GAODE_PACKAGE);
        getContext().startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.tvCancel)
    protected void onCancel() {
        dismiss();
    }
}
