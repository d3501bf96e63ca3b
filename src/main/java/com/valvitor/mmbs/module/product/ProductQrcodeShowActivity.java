/*
 * Shows a sharing page for one SKU. It reads the SKU and its product from the intent, fills in the
 * name, description, thumbnail and a price label chosen by product type, and requests a
 * mini-program code image and a list of poster URLs. Each poster becomes one fragment in a
 * ViewPager with previous and next arrows. Save and share both download the poster shown at that
 * moment with Glide and write it as a JPEG into the public DCIM directory; save then triggers a
 * media scan, while share opens a dialog whose callbacks delete the file. mPosterList, mFragments
 * and the pager's current item share one index.
 */
package com.valvitor.mmbs.module.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.FileUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.fragment.ProductQrcodeFragment;
import com.valvitor.mmbs.shared.basic.BaseActivity;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.MinAppImg;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.component.dialog.ShareDialog;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.TextViewUtil;
import com.valvitor.mmbs.shared.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品显示
 *
 */
public class ProductQrcodeShowActivity extends BaseActivity {

    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(R.id.ivImg)
    SimpleDraweeView mIvImg;
    @BindView(R.id.ivQrCode)
    SimpleDraweeView mIvQrCode;
    @BindView(R.id.layoutQrCode)
    FrameLayout mLayoutQrCode;
    @BindView(R.id.tvTagPrice)
    TextView mTvTagPrice;
    @BindView(R.id.tvProducePrice)
    TextView mTvProducePrice;
    @BindView(R.id.tvMarketPrice)
    TextView mTvMarketPrice;
    @BindView(R.id.layoutContent)
    LinearLayout mLayoutContent;
    @BindView(R.id.tvSave)
    TextView mTvSave;
    @BindView(R.id.tvShare)
    TextView mTvShare;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tvLoading)
    TextView mTvLoading;
    @BindView(R.id.ivLast)
    ImageView mIvLast;
    @BindView(R.id.ivNext)
    ImageView mIvNext;

    /**
     * Read from the "spu" and "sku" extras in getIntentData; initData reads both, so getIntentData
     * must run first.
     */
    private Product mSpuInfo;
    private SkuInfo mSkuInfo;
    private String mId;
    /**
     * Set to true only by the delayed task after a poster request reports "请求超时". A tap on
     * mTvLoading then retries once and clears it, so taps before the prompt appears, or during the
     * retry, do nothing.
     */
    private boolean mReload = false;
    /**
     * One fragment per poster URL, in the same order as mPosterList. It stays empty until the
     * poster request succeeds, and the save, share and arrow handlers check its size before
     * indexing.
     */
    protected List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Null until the first successful poster response, so it is only read behind a non-empty
     * mFragments check.
     */
    private List<String> mPosterList;

    /**
     * One service proxy per activity instance, shared by the poster and code-image requests.
     */
    final IProductService iProductService = ServiceManager.getInstance()
            .createService(IProductService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_qrcode_show);
        // Views must be bound before getIntentData attaches a listener to mTvLoading and before
        // initData writes to them.
        ButterKnife.bind(this);

        getIntentData();

        initView();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loading indicator still showing when the activity comes back to the front, for
        // example one shown by the share listener's onStart.
        ToastUtil.hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtil.hideLoading();
    }

    private void initData() {
        // Both requests start before the static fields are filled; their callbacks update the
        // pager and the code image later.
        getProductPoster();
        createWxAppMinCode();

        mTvName.setText(mSkuInfo.name);
        mTvDesc.setText(mSkuInfo.desc);
        if (StringUtils.isEmpty(mSkuInfo.desc)) mTvDesc.setVisibility(View.GONE);
        FrescoUtil.setImage(mIvImg, mSkuInfo.thumb, false);
        mTvMarketPrice.setText("原价：" + MoneyUtil.centToYuan¥StrNoZero(mSkuInfo.marketPrice));
        // The struck-through market price is shown for every case except extType 8, which hides it
        // below.
        TextViewUtil.addThroughLine(mTvMarketPrice);
        // Member price and retail price are the default. The branches are checked in order, so
        // extType 8 wins even for an instant product; for it the label becomes "价值：" and the shown
        // amount is the market price. The amounts are cent values that MoneyUtil formats for
        // display.
        String priceText = "会员价：";
        long priceCent = mSkuInfo.retailPrice;
        if (mSkuInfo.extType == 8) {
            priceText = "价值：";
            priceCent = mSkuInfo.marketPrice;
            mTvMarketPrice.setVisibility(View.GONE);
        } else if (mSpuInfo.isInstant()) {
            priceText = "秒杀价：";
            priceCent = mSkuInfo.retailPrice;
        } else if (mSkuInfo.isGroup()) {
            priceText = "团购价：";
            priceCent = mSkuInfo.getGroupPrice();
        }
        mTvTagPrice.setText(priceText);
        mTvProducePrice.setText(MoneyUtil.centToYuan¥StrNoZero(priceCent));
    }

    private void initView() {
        setTitle("分享");
        setLeftBlack();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mSkuInfo = (SkuInfo) intent.getSerializableExtra("sku");
        mSpuInfo = (Product) intent.getSerializableExtra("spu");
        // The retry listener is attached here but stays inert until mReload is set by the poster
        // request's error path.
        mTvLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mReload) {
                    // The text and flag are reset before the new request, so a further tap while
                    // it runs starts no second one.
                    mTvLoading.setText("正在加载...");
                    mReload = false;
                    getProductPoster();
                }
            }
        });
    }

    @OnClick(R.id.tvSave)
    public void onMTvSaveClicked() {
        // Does nothing until posters have arrived, because mPosterList is still null before then.
        if (mFragments.size() > 0) {
            ToastUtil.showLoading(this);
            // The pager index selects the URL because the fragments were built in the same order
            // as mPosterList.
            String poster = mPosterList.get(mViewPager.getCurrentItem());
            Glide.with(this).load(poster).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ToastUtil.hideLoading();
                        if (resource != null) {
                            File file = getSaveFile();
                            // Passing true makes saveBitmapFile show a success toast and broadcast
                            // a media scan for the new file.
                            saveBitmapFile(resource, file, true);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // The loading indicator is hidden on failure, and no file is written.
                        ToastUtil.hideLoading();
                    }
                });
        }
    }

    @OnClick(R.id.ivLast)
    protected void last() {
        // On the first page, or with no posters, only an error toast appears; from index 2, for
        // example, the pager moves to index 1.
        int zed = mViewPager.getCurrentItem();
        if (zed == 0 || mFragments.size() <= 0) {
            ToastUtil.error("没有上一张了");
            return;
        } else {
            mViewPager.setCurrentItem(zed - 1);
        }
    }

    @OnClick(R.id.ivNext)
    protected void next() {
        int zed = mViewPager.getCurrentItem();
        // With 3 posters, index 2 shows the "no next" toast, while index 1 moves to 2; with no
        // posters the size check returns before anything else.
        if (mFragments.size() <= 0 || zed == mFragments.size() - 1) {
            ToastUtil.error("没有下一张了");
            return;
        } else {
            mViewPager.setCurrentItem(zed + 1);
        }
    }

    @OnClick(R.id.tvShare)
    public void onMTvShareClicked() {
        if (mFragments.size() > 0) {
            ToastUtil.showLoading(this);
            String poster = mPosterList.get(mViewPager.getCurrentItem());
            Glide.with(this).load(poster).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ToastUtil.hideLoading();
                        if (resource != null) {
                            File file = getSaveFile();
                            // Passing false writes the file without a toast or scan; the same file
                            // is then handed to the share dialog.
                            saveBitmapFile(resource, file, false);
                            showShareDialog(file);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        ToastUtil.hideLoading();
                    }
                });
        }
    }

    /**
     * Shows the share dialog for the written poster. onStart shows loading, and each of result,
     * error and cancel hides it and deletes the file, so a shared poster does not remain in DCIM.
     */
    private void showShareDialog(final File file) {
        ShareDialog shareDialog = new ShareDialog(this, file, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                ToastUtil.showLoading(ProductQrcodeShowActivity.this);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.success("分享成功");
                ToastUtil.hideLoading();
                file.delete();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.error("分享出错:" + throwable.getMessage());
                ToastUtil.hideLoading();
                file.delete();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.hideLoading();
                file.delete();
            }
        });
        shareDialog.show();
    }

    private File getSaveFile() {
        // Builds a path in the public DCIM directory named after the current time in milliseconds
        // plus ".jpg". The directory is created if it is missing, while the file itself is created
        // only when saveBitmapFile opens its stream.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        File file = new File(path, System.currentTimeMillis() + ".jpg");
        FileUtils.createOrExistsDir(path);
        return file;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100. The stream is closed in finally even if compress
     * or flush throws; an IOException is printed and not rethrown, so callers continue as they
     * would after a successful write.
     */
    public void saveBitmapFile(Bitmap bitmap, File file, boolean view) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            if (view) {
                ToastUtil.success("保存成功");
                Intent intent = new Intent();
                //用于更新相册显示
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void viewImage(File file) {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        it.setDataAndType(Uri.fromFile(file), "image/*");
        startActivity(it);
    }

    private Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    @SuppressLint("CheckResult")
    private void createWxAppMinCode() {
        APIManager.startRequest(iProductService.getWxMinAppCode("pages/product/detail", mSkuInfo.skuId),
            new BaseRequestListener<MinAppImg>() {
                @Override
                public void onSuccess(MinAppImg minAppImg) {
                    super.onSuccess(minAppImg);
                    FrescoUtil.setImageSmall(mIvQrCode, minAppImg.imgUrl);
                }
            });
    }

    private void getProductPoster() {
        // Shows loading and requests the poster URLs for the current shop and this SKU; both
        // callbacks hide the loading indicator again.
        ToastUtil.showLoading(this);
        APIManager.startRequest(iProductService.getPosterProduct(MyApplication.getInstance().SHOP.shopId, mSkuInfo.skuId),
            new BaseRequestListener<List<String>>() {
                @Override
                public void onSuccess(List<String> result) {
                    super.onSuccess(result);
                    mTvLoading.setVisibility(View.GONE);
                    // The next arrow shows only with more than one poster; mIvLast is not changed
                    // here and is updated only on page changes.
                    mIvNext.setVisibility(result.size()>1 ? View.VISIBLE : View.GONE);
                    ToastUtil.hideLoading();

                    // Kept so the save and share handlers can map the current pager index back to
                    // a URL.
                    mPosterList = result;

                    for (String url : result) {
                        ProductQrcodeFragment fragment = ProductQrcodeFragment.newInstance(url);
                        mFragments.add(fragment);
                    }
                    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // With 3 posters, selecting index 2 hides next and shows last, and
                            // selecting index 0 hides last.
                            mIvLast.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                            mIvNext.setVisibility(i == mFragments.size() - 1 ? View.GONE : View.VISIBLE);
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    // The adapter reads mFragments directly, so its count and items follow that
                    // list.
                    mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

                        @Override
                        public Fragment getItem(int position) {
                            return mFragments.get(position);
                        }

                        @Override
                        public int getCount() {
                            return mFragments.size();
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return "";
                        }
                    });
                    // Setting the limit to the poster count keeps every poster page alive, so
                    // moving back and forth does not recreate the fragments.
                    mViewPager.setOffscreenPageLimit(mFragments.size());
                }

                @Override
                public void onError(Throwable throwable) {
                    ToastUtil.hideLoading();
                    String err = throwable.getMessage();
                    Log.e("PosterLoader", "请求超时------>" + System.currentTimeMillis());
                    // Only this exact message gets a reload prompt, and only after 8000 ms. Any
                    // other error shows its message as a toast with no retry.
                    if ("请求超时".equals(err)) {
                        // Offer a manual reload after a delay
                        mTvLoading.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("PosterLoader", "重新加载------>" + System.currentTimeMillis());
                                // From this point a tap on mTvLoading starts a new poster request.
                                mReload = true;
                                mTvLoading.setText("点击重新加载...");
                            }
                        }, 8000);

                    } else {
                        ToastUtil.error(err);
                    }
                }
            });

    }

    // Reset to the default configuration so the system font scale does not affect the layout
    @Override
    public Resources getResources() {
        // Runs on every getResources call. setToDefaults sets fontScale to 1.0, and this whole
        // default configuration is applied to the Resources object together with the current
        // display metrics.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
