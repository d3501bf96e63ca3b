/*
 * Shows a server-configured page. onCreate sets up the layout and the floating cart button, then
 * getData asks IPageService for the page named by the "pageId" extra in the current shop. On
 * success the page's title becomes the screen title. Each Element in result.config is turned into
 * a view by PageElementFactory and stacked in mLayoutElement in list order.
 */
package com.valvitor.mmbs.module.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.cart.CartActivity;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.HomeConfig;
import com.valvitor.mmbs.shared.factory.PageElementFactory;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.page.bean.Element;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.util.UiUtils;

/**
 * 自定义页面: a decorated page ("pageId"), its elements in order under its title; "hiddCart" hides
 * the cart button.
 */
public class CustomPageActivity extends BaseActivity {

    private LinearLayout mLayoutElement;
    private IPageService mPageService = ServiceManager.getInstance().createService(IPageService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_page);
        setLeftBlack();
        mLayoutElement = findViewById(R.id.layoutElement);
        View ivFabMenu = findViewById(R.id.ivFabMenu);
        // The button shows unless the caller passes "hiddCart" as true; a missing extra counts as
        // false.
        ivFabMenu.setVisibility(getIntent().getBooleanExtra("hiddCart", false) ? View.GONE : View.VISIBLE);
        ivFabMenu.setOnClickListener(v -> {
            // The cart opens only when UiUtils.checkUserLogin returns true for this activity.
            if (UiUtils.checkUserLogin(this)) {
                startActivity(new Intent(this, CartActivity.class));
            }
        });
        getData(getIntent().getStringExtra("pageId"));
    }

    private void getData(String pageId) {
        // With no selected shop, the request is sent with a null shopId instead of stopping here.
        String shopId = MyApplication.SHOP == null ? null : MyApplication.SHOP.shopId;
        APIManager.startRequest(mPageService.getCustomPage(pageId, shopId), new BaseRequestListener<HomeConfig>(this) {
            @Override
            public void onSuccess(HomeConfig result) {
                setTitle(result.title);
                // Clearing first means a second successful response replaces the elements instead
                // of appending them after the old ones.
                mLayoutElement.removeAllViews();
                for (Element element : result.config) {
                    mLayoutElement.addView(PageElementFactory.make(CustomPageActivity.this, element));
                }
            }
        });
    }
}
