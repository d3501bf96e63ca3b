package com.valvitor.mmbs.module.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.adapter.ProductListAdapter;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.HomeConfig;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.page.bean.Element;
import com.valvitor.mmbs.shared.service.contract.IPageService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.UiUtils;

/**
 * 自定义页面: a decorated page ("pageId"), its elements in order under its title; "hiddCart" hides
 * the cart button.
 */
public class CustomPageActivity extends BaseActivity {

    private static final String CART_ACTIVITY = "com.valvitor.mmbs.module.cart.CartActivity";

    private LinearLayout mLayoutElement;
    private IPageService mPageService = ServiceManager.getInstance().createService(IPageService.class);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_page);
        setLeftBlack();
        mLayoutElement = findViewById(R.id.layoutElement);
        View ivFabMenu = findViewById(R.id.ivFabMenu);
        ivFabMenu.setVisibility(getIntent().getBooleanExtra("hiddCart", false) ? View.GONE : View.VISIBLE);
        ivFabMenu.setOnClickListener(v -> {
            if (UiUtils.checkUserLogin(this)) {
                startActivity(new Intent().setClassName(this, CART_ACTIVITY));
            }
        });
        getData(getIntent().getStringExtra("pageId"));
    }

    private void getData(String pageId) {
        String shopId = MyApplication.SHOP == null ? null : MyApplication.SHOP.shopId;
        APIManager.startRequest(mPageService.getCustomPage(pageId, shopId), new BaseRequestListener<HomeConfig>(this) {
            @Override
            public void onSuccess(HomeConfig result) {
                setTitle(result.title);
                mLayoutElement.removeAllViews();
                for (Element element : result.config) {
                    mLayoutElement.addView(makeElement(element));
                }
            }
        });
    }

    /**
     * An element's products as a list on the element's background.
     */
    private View makeElement(Element element) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setNestedScrollingEnabled(false);
        element.setBackgroundInto(list);
        ProductListAdapter adapter = new ProductListAdapter();
        adapter.setOnItemClickListener((a, view, position) ->
                ProductListAdapter.viewProductDetail(this, adapter.getItem(position).skuId));
        adapter.setNewData(ConvertUtil.json2SkuList(element.data));
        list.setAdapter(adapter);
        return list;
    }
}
