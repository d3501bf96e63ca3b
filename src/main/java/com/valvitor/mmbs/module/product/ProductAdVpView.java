/*
 * A frame view that shows a title, a swipeable pager of recommended items and a "current/total"
 * page label. The constructor inflates the layout and picks up its children by position, so
 * setData can only work after that wiring succeeded. setData groups the recommended items into
 * pages of up to three and builds one fragment per page. It then installs an adapter over those
 * fragments and updates the label whenever the pager selects a page.
 */
package com.valvitor.mmbs.module.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.fragment.ProductAdVpFragment;
import com.valvitor.mmbs.shared.bean.Presents;
import com.valvitor.mmbs.shared.bean.ProductAdModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductAdVpView extends FrameLayout {

    private TextView mTvTitle;
    private ViewPager mViewPager;
    private TextView mTvIndex;
    @SuppressLint("ResourceType")
    @IdRes
    private int mVpId;

    /**
     * The given id is put on the pager, since a ViewPager that hosts fragments needs a view id for
     * the fragment manager to place its pages in.
     */
    public ProductAdVpView(@NonNull Context context, @IdRes int vpId) {
        super(context);
        mVpId = vpId;
        inflate(getContext(), R.layout.view_product_ad_vp, this);
        initView();
    }

    private void initView() {
        try {
            // Children are taken by index, so the inflated root must be a LinearLayout with the
            // title, pager and index label at positions 1, 2 and 3. Any cast or index mismatch is
            // caught and only logged, leaving the fields unset.
            LinearLayout layout = (LinearLayout) getChildAt(0);
            mTvTitle = (TextView) layout.getChildAt(1);
            mViewPager = (ViewPager) layout.getChildAt(2);
            mTvIndex = (TextView) layout.getChildAt(3);
            mViewPager.setId(mVpId);
            // Pager height is a third of the screen width less 20dp, plus 60dp. For example, a
            // 1080px screen at 3x density gives (1080 - 60) / 3 + 180 = 520px.
            mViewPager.getLayoutParams().height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) / 3 + SizeUtils.dp2px(60);
        } catch (Exception e) {
            LogUtils.e("初始化控件失败，请检查布局文件");
        }
    }

    @SuppressLint("DefaultLocale")
    public void setData(ProductAdModel.RecommendEntity itemData, @NonNull FragmentManager fragmentManager) {
        mTvTitle.setText(itemData.title);
        final List<ItemModel> itemDatas = getItemDatas(itemData.recommendSkuBeans);
        final ArrayList<Fragment> fragments = new ArrayList<>();
        for (ItemModel itemModel : itemDatas) {
            fragments.add(ProductAdVpFragment.newInstance(itemModel));
        }
        // The label starts on page 1 of the page count; seven items make three pages, so it reads
        // "1/3".
        mTvIndex.setText(String.format("%d/%d", 1, fragments.size()));
        mViewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The offscreen limit equals the page count, so every page fragment stays alive while
        // swiping instead of being recreated.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTvIndex.setText(String.format("%d/%d", (position + 1), fragments.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Items are appended to a running group that is flushed when it reaches three or when the item
     * sits at the last index. Seven items give groups of 3, 3 and 1, and an empty list gives no
     * pages.
     */
    private List<ItemModel> getItemDatas(List<Presents> presentsList) {
        List<ItemModel> itemModels = new ArrayList<>();
        List<Presents> list = new ArrayList<>();
        for (Presents presents : presentsList) {
            list.add(presents);
            if (list.size() == 3 || presentsList.indexOf(presents) == presentsList.size() - 1) {
                itemModels.add(new ItemModel(list));
                list = new ArrayList<>();
            }
        }
        return itemModels;
    }

    /**
     * Holds one page's group of up to three items; being Serializable lets it be stored in a
     * Bundle.
     */
    public static class ItemModel implements Serializable {
        public List<Presents> mPresents = new ArrayList<>();

        public ItemModel(List<Presents> mPresents) {
            this.mPresents = mPresents;
        }
    }
}
