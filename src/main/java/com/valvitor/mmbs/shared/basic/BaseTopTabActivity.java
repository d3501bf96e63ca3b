/*
 * Builds a paged screen whose tab row and pages move together. initView gives the ViewPager a
 * FragmentPagerAdapter over getFragments and the MagicIndicator a CommonNavigator over getTitles.
 * ViewPagerHelper then binds the two, so a swipe moves the tab highlight and a tab tap moves the
 * pager. Tab index and page index are the same number, so titles and fragments must come in the
 * same order and count.
 */
package com.valvitor.mmbs.shared.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.valvitor.mmbs.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A screen of fragment pages with a row of tabs above them, one per title.
 */
public abstract class BaseTopTabActivity extends BaseActivity {
    protected MagicIndicator mMagicIndicator;
    protected ViewPager mViewPager;
    protected CommonNavigatorAdapter mNavigatorAdapter;

    public abstract String[] getTitles();

    /**
     * Called again on every getItem and getCount, so it has to return the same list each time
     * rather than build new fragments.
     */
    public abstract List<BaseFragment> getFragments();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_tab_page);
        mMagicIndicator = findViewById(R.id.magicIndicator);
        mViewPager = findViewById(R.id.viewPager);
        initView();
        initData();
    }

    public void initView() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it has no fragment stored for that
                // position, and it keeps the one returned.
                return getFragments().get(position);
            }

            @Override
            public int getCount() {
                return getFragments().size();
            }
        });
        mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return getTitles().length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(getTitles()[index]);
                // getTabTitleSize is read for each title, so an override changes every tab.
                titleView.setTextSize(getTabTitleSize());
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_black));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorAccent));
                // A tap moves the pager, and the helper binding then moves the indicator to match.
                titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(getTabTextLineWithMode());
                indicator.setColors(ContextCompat.getColor(context, R.color.colorAccent));
                return indicator;
            }
        };
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the full width instead of letting the row scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(mNavigatorAdapter);
        mMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    public void initData() {
    }

    /**
     * The indicator line's mode: 0 spans the tab, 1 the title's text.
     */
    public int getTabTextLineWithMode() {
        return 0;
    }

    /**
     * Tab title size in sp.
     */
    public int getTabTitleSize() {
        return 14;
    }
}
