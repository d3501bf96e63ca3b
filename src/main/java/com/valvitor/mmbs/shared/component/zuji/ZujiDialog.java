/*
 * Shows a list of products as swipeable pages in a dialog that is full width and as tall as its
 * content. setViewPager copies the caller's list into mSkuInfos, which both the adapter and the
 * page listener read. Each page is inflated when the pager asks for it and filled from one
 * SkuInfo. Turning pages rewrites the title with the page number and the list size.
 */
package com.valvitor.mmbs.shared.component.zuji;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * "My footprints": the products seen lately, one a page, with "我的足迹 (i/N)" over them. The
 * pages are plain views, because fragments can't be placed in a dialog's window; the fragment
 * manager the callers hand over is not needed.
 */
public class ZujiDialog extends Dialog {
    private final TextView mTitleTv;
    private final ViewPager mViewPager;
    /**
     * A copy owned by the dialog. Changes to the caller's list reach the pager only through
     * another setViewPager call.
     */
    private final List<SkuInfo> mSkuInfos = new ArrayList<>();
    private final SkuPagerAdapter mAdapter = new SkuPagerAdapter();

    public ZujiDialog(Context context) {
        super(context, R.style.Theme_Light_Dialog);
        setContentView(R.layout.dialog_zuji);
        // Must come after setContentView, because the window takes its size from the inflated
        // layout: full width, height wrapping the pager.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTitleTv = findViewById(R.id.zujiTitleTv);
        mViewPager = findViewById(R.id.zujiViewPager);
        findViewById(R.id.zujiCloseTv).setOnClickListener(v -> dismiss());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is 0-based, so the third of five pages reads "我的足迹 (3/5)". This
                // listener runs only when the selected page changes.
                setTitle(String.format("我的足迹 (%s/%s)", position + 1, mSkuInfos.size()));
            }
        });
    }

    /**
     * The title goes to the layout's own TextView rather than the window's title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    /**
     * Shows the products from the first page on.
     */
    public void setViewPager(List<SkuInfo> skuInfos, FragmentManager fragmentManager) {
        mSkuInfos.clear();
        mSkuInfos.addAll(skuInfos);
        mAdapter.notifyDataSetChanged();
        // Jumps back to page 0 without animation after the list changes. If the pager was already
        // on page 0, onPageSelected does not fire.
        mViewPager.setCurrentItem(0, false);
    }

    private class SkuPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSkuInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so the key and the view are
            // compared directly.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The picture uses thumb, and thumbUrl when thumb is null or empty. The name and price
            // come from the same SkuInfo.
            SkuInfo skuInfo = mSkuInfos.get(position);
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_zuji_sku, container, false);
            ((SimpleDraweeView) page.findViewById(R.id.zujiSkuIv)).setImageURI(TextUtils.isEmpty(skuInfo.thumb) ? skuInfo.thumbUrl : skuInfo.thumb);
            ((TextView) page.findViewById(R.id.zujiSkuNameTv)).setText(skuInfo.name);
            ((TextView) page.findViewById(R.id.zujiSkuPriceTv)).setText(MoneyUtil.centToYuan¥StrNoZero(skuInfo.retailPrice));
            // Adding the page to the container is the adapter's job in a PagerAdapter, and
            // destroyItem undoes it.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt when the list changes.
            return POSITION_NONE;
        }
    }
}
