/*
 * Chooses between a first-run guide and the splash frame, using a boolean stored under "ontStart"
 * in a preferences file named after this class. On first run, setGuideView builds one full-screen
 * image page and one indicator dot per bundled drawable. The dots follow the selected page, and
 * tapping the last page stores the flag and opens MainActivity. The splash ad is also fetched and
 * cached at that point. Later runs show SplashFrame, whose hide callback opens MainActivity, and
 * then refresh the cached ad. getGuideData is an alternative path that fills the pager with
 * GuideFragment pages from server image URLs, or falls back to the splash frame.
 */
package com.valvitor.mmbs.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.SPUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.MainActivity;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.basic.BaseSubscriber;
import com.valvitor.mmbs.shared.bean.GuideModel;
import com.valvitor.mmbs.shared.bean.Splash;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IAdService;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.zjm.zviewlibrary.splash.model.SplashModel;
import com.zjm.zviewlibrary.splash.view.SplashFrame;

import java.util.ArrayList;

/**
 * 启动界面
 *
 */

public class GuideActivity extends BaseActivity {

    /**
     * Bundled guide pages, in display order; setGuideView creates one page and one dot per entry,
     * and ImagePageAdapter takes its count from this array's length.
     */
    private int[] mImgRes = new int[]{
      R.drawable.bg_guide1,
      R.drawable.bg_guide2,
    };

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.layoutDot)
    LinearLayout mLayoutDot;
    @BindView(R.id.tvGoMain)
    TextView mTvGoMain;
    /**
     * Set at the start of initData, before any request, because getGuideData and getSplashAd both
     * call methods on it.
     */
    private IAdService mAdService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mAdService = ServiceManager.getInstance().createService(IAdService.class);
        // GuideFragment and SplashActivity open the same file name and key, so the name and the
        // "ontStart" key must stay the same in all three places.
        SPUtils spUtils = new SPUtils(GuideActivity.class.getName());
        // The default of false means a fresh install, or cleared app data, takes the guide branch.
        if (!spUtils.getBoolean("ontStart", false)) {
            setGuideView();
            // The ad is requested and handed to SplashFrame.cacheData even though no splash frame
            // is shown on this path.
            getSplashAd();
        } else {
            initSplash();
        }
    }

    private void setGuideView() {
        // Pages and dots are added in the same loop, so page i and dot i share an index; with two
        // drawables that gives pages 0 and 1 and dots 0 and 1.
        ArrayList<View> views = new ArrayList<>();
        for (int res : mImgRes) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(res);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(iv);

            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.ic_guide_dot);
            LinearLayout.LayoutParams layoutParams =
              new LinearLayout.LayoutParams(SizeUtils.dp2px(12), SizeUtils.dp2px(6));
            mLayoutDot.addView(dot, layoutParams);
        }
        // The pager opens on page 0, so the first dot is marked selected before any page change is
        // reported; this and the last-page lookup below need at least one drawable.
        mLayoutDot.getChildAt(0).setSelected(true);
        mViewPager.setAdapter(new ImagePageAdapter(views));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the dot whose index equals the new page stays selected; for example,
                // selecting page 1 of 2 clears dot 0 and selects dot 1.
                for (int i = 0; i < mLayoutDot.getChildCount(); i++) {
                    mLayoutDot.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only the last page is clickable; storing true makes both initData and SplashActivity
        // skip the guide on later launches.
        views.get(views.size() - 1).setOnClickListener(v -> {
            SPUtils spUtils = new SPUtils(GuideActivity.class.getName());
            spUtils.putBoolean("ontStart", true);
            finish();
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
        });
    }

    /**
     * Server guide images replace the bundled pages; a null or empty image list, or any request
     * error, shows the splash frame instead.
     */
    private void getGuideData() {
        ServiceManager.getInstance().createService(IAdService.class);
        APIManager.startRequest(mAdService.getGuide(), new BaseRequestListener<GuideModel>() {
            @Override
            public void onSuccess(GuideModel result) {
                super.onSuccess(result);
                if (result.images == null || result.images.size() == 0) {
                    initSplash();
                    return;
                }
                setViewPager(result);
            }


            @Override
            public void onError(Throwable e) {
                initSplash();
            }
        });

    }

    /**
     * Serves the prebuilt views from setGuideView; each position returns its own view object, so
     * isViewFromObject can compare references.
     */
    class ImagePageAdapter extends PagerAdapter {
        private ArrayList<View> mViews;

        public ImagePageAdapter(ArrayList<View> views) {
            this.mViews = views;
        }

        @Override
        public int getCount() {
            // Equals the number of views, because setGuideView creates exactly one view per
            // drawable.
            return mImgRes.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Each URL becomes a GuideFragment with its position and the total count; indexOf returns the
     * first match, so the list [a, b, a] yields indices 0, 1, 0.
     */
    private void setViewPager(GuideModel guideModel) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (String url : guideModel.images) {
            fragments.add(GuideFragment.newInstance(url, guideModel.images.indexOf(url), guideModel.images.size()));
        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps every fragment alive while the user
        // swipes.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }


    /**
     * 初始化启动页
     */
    private void initSplash() {
        // Ad taps are passed to EventUtil.compileEvent with their target and event; when the frame
        // hides, this activity finishes and MainActivity starts.
        SplashFrame.show(this, new SplashFrame.OnSplashActionListener() {
            @Override
            public void onImageClick(String target, String event) {
                EventUtil.compileEvent(GuideActivity.this, target, event, false);
            }

            @Override
            public void onHide() {
                GuideActivity.this.finish();
                GuideActivity.this.startActivity(new Intent(GuideActivity.this, MainActivity.class));
            }
        });
        // Fetched after the frame is shown, so the cache is refreshed for the next launch.
        getSplashAd();
    }

    /**
     * 获取启动图
     */
    private void getSplashAd() {
        // If the response has an empty backUrl, null is cached; otherwise a SplashModel is cached
        // with the image URL, event and target, in that order.
        execute(mAdService.getSplashAd(), new BaseSubscriber<Splash>() {
            @Override
            public void onNext(@NonNull Splash splash) {
                super.onNext(splash);
                if (StringUtils.isEmpty(splash.backUrl)) {
                    SplashFrame.cacheData(GuideActivity.this, null);
                } else {
                    SplashModel model = new SplashModel(splash.backUrl, splash.event, splash.target);
                    SplashFrame.cacheData(GuideActivity.this, model);
                }
            }
        });
    }
}
