/*
 * Loads remote images into Fresco SimpleDraweeViews at a size taken from one of four sources: the
 * view's layout params, its measured size after layout, a 100dp fallback, or pixels the caller
 * passes. All image-loading entry points end in the private six-argument setImage. That method
 * normalises the URL, plays GIFs directly, and otherwise builds a resized ImageRequest that may
 * carry an OSS scaling query and a postprocessor. The mask helpers pick one of three watermark
 * postprocessors from a product's status, stock and, in one overload, a spike flag before loading.
 * When no positive size is known yet, a one-shot global layout listener waits for measurement and
 * then loads.
 */
package com.valvitor.mmbs.shared.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.bean.SkuInfo;

public class FrescoUtil {

    /**
     * 默认图片URL
     */
    public final static String DEFULE_URL = "https://static.shopcdn.example/weapp-images/avatar.png";
    /**
     * Screen size in pixels, read once when the class is first loaded. The layout listener falls
     * back to it when the measured view is under 5 px in either dimension.
     */
    private final static int SIZE_WIDTH = ScreenUtils.getScreenWidth();
    private final static int SIZE_HEIGHT = ScreenUtils.getScreenHeight();

    /**
     * Uses the layout-param size only when both width and height are at least 1 px. MATCH_PARENT
     * (-1), WRAP_CONTENT (-2) or missing params defer loading to a layout listener that reads the
     * measured size instead.
     */
    public static void setImage(SimpleDraweeView draweeView, String url, Postprocessor postprocessor) {
        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        if (null != params && params.width >= 1 && params.height >= 1) {
            setImage(draweeView, url, params.width, params.height, postprocessor, true);
        } else {
            //添加监听
            draweeView.getViewTreeObserver().addOnGlobalLayoutListener(new MyGlobalLayoutListene(draweeView, url, postprocessor));
        }
    }

    /**
     * Makes the same size decision as the Postprocessor overload, but only the immediate path
     * passes isFitXY through. The deferred listener path always loads with isFitXY true and no
     * postprocessor.
     */
    public static void setImage(SimpleDraweeView draweeView, String url, boolean isFitXY) {
        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        if (null != params && params.width >= 1 && params.height >= 1) {
            setImage(draweeView, url, params.width, params.height, null, isFitXY);
        } else {
            //添加监听
            draweeView.getViewTreeObserver().addOnGlobalLayoutListener(new MyGlobalLayoutListene(draweeView, url, null));
        }
    }

    /**
     * Loads without a watermark. The cast makes the call resolve to the Postprocessor overload
     * rather than the boolean one.
     */
    public static void setImage(SimpleDraweeView draweeView, String url) {
        setImage(draweeView, url, (Postprocessor) null);
    }

    /**
     * Small-image load without a watermark. The cast selects the Postprocessor overload.
     */
    public static void setImageSmall(SimpleDraweeView draweeView, String url) {
        setImageSmall(draweeView, url, (Postprocessor) null);
    }

    /**
     * Unlike setImage, this never waits for layout. When the params give no positive size it
     * requests a fixed 100dp square, so it can load straight away, for example while a list item
     * is being bound.
     */
    public static void setImageSmall(SimpleDraweeView draweeView, String url, Postprocessor postprocessor) {
        ViewGroup.LayoutParams params = draweeView.getLayoutParams();
        if (null != params && params.width >= 1 && params.height >= 1) {
            setImage(draweeView, url, params.width, params.height, postprocessor, true);
        } else {
            setImage(draweeView, url, ConvertUtils.dp2px(100), ConvertUtils.dp2px(100), postprocessor, true);
        }
    }

    /**
     * 根据状态设置提示信息
     */
    private static Postprocessor status0Postprocessor = new BasePostprocessor() {
        @Override
        public void process(Bitmap bitmap) {
            BitmapUtil.waterMaskBitmap(bitmap, R.drawable.ic_postprecessor_status0);
        }

        @Override
        public String getName() {
            return "status0Postprocessor";
        }
    };

    /**
     * Watermark used only by the seven-argument setImgMask, and only when isSpike is set.
     */
    private static Postprocessor overduePostprocessor = new BasePostprocessor() {
        @Override
        public void process(Bitmap bitmap) {
            BitmapUtil.waterMaskBitmap(bitmap, R.drawable.ic_postprecessor_overdue);
        }

        @Override
        public String getName() {
            return "status0Postprocessor";
        }
    };

    /**
     * Watermark applied when stock is zero or negative and status is not 0.
     */
    private static Postprocessor stock0Postprocessor = new BasePostprocessor() {
        @Override
        public void process(Bitmap bitmap) {
            BitmapUtil.waterMaskBitmap(bitmap, R.drawable.ic_postprecessor_stock0);
        }

        @Override
        public String getName() {
            return "ic_postprecessor_stock0";
        }
    };


    /**
     * Chooses the mask by priority, and status 0 wins over stock. An item with status 0 and stock
     * 0 shows only the status-0 watermark; otherwise stock ≤ 0 gets the stock mask, and anything
     * else loads unmasked at the given pixel size.
     */
    public static void setSkuImgMask(SimpleDraweeView draweeView, SkuInfo skuInfo, int width, int height) {
        String url = skuInfo.thumb;
        //	已下架
        if (skuInfo.status == 0) {
            setImage(draweeView, url, width, height, status0Postprocessor, true);
        } else if (skuInfo.stock <= 0) {
            //	已抢光
            setImage(draweeView, url, width, height, stock0Postprocessor, true);
        } else {
            setImage(draweeView, url, width, height);
        }
    }

    /**
     * Uses the same priority as setSkuImgMask, but the size comes from the view's layout params or
     * its measured size instead of explicit pixels.
     */
    public static void setImgMask(SimpleDraweeView draweeView, String url, int status, int stock) {
        //	已下架
        if (status == 0) {
            setImage(draweeView, url, status0Postprocessor);
        } else if (stock <= 0) {
            //	已抢光
            setImage(draweeView, url, stock0Postprocessor);
        } else {
            setImage(draweeView, url);
        }
    }

    /**
     * The spike mask is checked last, so it appears only when status is nonzero and stock is
     * positive. For example, status 1, stock 3 and isSpike true load with overduePostprocessor.
     */
    public static void setImgMask(SimpleDraweeView draweeView, String url, int status, int stock, int width, int height, boolean isSpike) {
        //	已下架
        if (status == 0) {
            setImage(draweeView, url, width, height, status0Postprocessor, true);
        } else if (stock <= 0) {
            //	已抢光
            setImage(draweeView, url, width, height, stock0Postprocessor, true);
        } else if (isSpike) {
            setImage(draweeView, url, width, height, overduePostprocessor, true);
        } else {
            setImage(draweeView, url, width, height);
        }
    }


    /**
     * Prefers thumb and falls back to thumbUrl when thumb is null or empty. If both are empty, the
     * core loader substitutes DEFULE_URL.
     */
    public static void setSkuImgSmallMask(SimpleDraweeView draweeView, SkuInfo skuInfo) {
        String url;
        if (TextUtils.isEmpty(skuInfo.thumb)) {
            url = skuInfo.thumbUrl;
        } else {
            url = skuInfo.thumb;
        }
        //	已下架
        if (skuInfo.status == 0) {
            setImageSmall(draweeView, url, status0Postprocessor);
        } else if (skuInfo.stock <= 0) {
            //	已抢光
            setImageSmall(draweeView, url, stock0Postprocessor);
        } else {
            setImageSmall(draweeView, url);
        }
    }


    /**
     * Width and height are in dp here and are converted to pixels before loading, unlike the
     * four-argument setImage, which takes pixels.
     */
    public static void setImageFixedSize(SimpleDraweeView draweeView, String url, int width, int height) {
        setImage(draweeView, url, ConvertUtils.dp2px(width), ConvertUtils.dp2px(height));
    }

    public static void setImage(SimpleDraweeView draweeView, String url, int width, int height) {
        setImage(draweeView, url, width, height, null, true);
    }

    /**
     * Width and height are pixels, used both for the OSS resize query and for Fresco
     * ResizeOptions. A 0 in either disables ResizeOptions but still goes into the OSS query.
     */
    private static void setImage(SimpleDraweeView draweeView, String url, int width, int height, Postprocessor postprocessor, boolean isFitXY) {
        String finalForm;
        //统一处理成https://
        if (!StringUtils.isEmpty(url) && url.contains("http")) {
            // Any URL containing http is kept, with the plain-http CDN prefix upgraded to https.
            // Null, empty or non-http strings fall back to DEFULE_URL.
            finalForm = url.replace("http://shopcdn", "https://shopcdn");
        } else {
            finalForm = FrescoUtil.DEFULE_URL;
        }
        if (finalForm.endsWith(".gif")) {
            // GIFs use a bare controller with autoplay so they animate. They get no resize, OSS
            // query, postprocessor or listener, and the old controller is not handed over for
            // reuse.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(finalForm)
                    .setAutoPlayAnimations(true)
                    .build();
            draweeView.setController(controller);
        } else {
            if (isFitXY) {
                // Appends the OSS resize query only for CDN URLs that do not already carry one;
                // see isOssImageUrl.
                finalForm = getOssImageUrl(finalForm, width, height);
            }

            // finalForm is reassigned above, so the anonymous listener needs this final copy to
            // log the URL that was actually requested.
            final String finalImageUrl = finalForm;
            ControllerListener controllerListener =
                    new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(
                                String id,
                                @Nullable ImageInfo imageInfo,
                                @Nullable Animatable animatable) {
                            // ImageInfo is nullable here; returning early avoids reading quality
                            // info from a null value.
                            if (imageInfo == null) {
                                return;
                            }
                            QualityInfo qualityInfo = imageInfo.getQualityInfo();
                            FLog.d("Final image received! " +
                                            "Size %d x %d",
                                    "Quality level %d, good enough: %s, full quality: %s",
                                    imageInfo.getWidth(),
                                    imageInfo.getHeight(),
                                    qualityInfo.getQuality(),
                                    qualityInfo.isOfGoodEnoughQuality(),
                                    qualityInfo.isOfFullQuality());
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                            // Fires when an intermediate result, such as a progressive scan, is
                            // shown before the final image.
                            LogUtils.d("Intermediate image received");
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            // Logs Fresco's controller id with the stack trace and also the
                            // requested URL, so a failure can be matched to its request.
                            FLog.e(getClass(), throwable, "Error loading %s", id);
                            LogUtils.e("加载失败" + finalImageUrl);
                        }
                    };
            try {
                // Null when either size is 0, in which case no downsampling is requested. The
                // request below also permits fetching up to the network (FULL_FETCH), renders
                // progressively and auto-rotates by EXIF.
                ResizeOptions reSizeOptions = getReSizeOptions(width, height);
                //设置图片参数
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(finalForm))
                        .setProgressiveRenderingEnabled(true)
                        .setResizeOptions(reSizeOptions)
                        .setAutoRotateEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setPostprocessor(postprocessor)
                        .build();
                // Passing the current controller lets Fresco reuse it. Retain-on-failure keeps the
                // last available image visible, and tap-to-retry lets the user reload a failed
                // request.
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(draweeView.getController())
                        .setRetainImageOnFailure(true)
                        .setTapToRetryEnabled(true)
                        .setControllerListener(controllerListener)
                        .build();
                //设置图片
                draweeView.setController(controller);
            } catch (Exception e) {
            }
        }
    }


    @Nullable
    private static ResizeOptions getReSizeOptions(int width, int height) {
        ResizeOptions reSizeOptions = null;
        // 宽高都不为0时才设置缩放尺寸
        if (0 != width && 0 != height) {
            reSizeOptions = new ResizeOptions(width, height);
        }
        return reSizeOptions;
    }


    /**
     * Non-OSS or already-processed URLs are returned unchanged.
     */
    private static String getOssImageUrl(String text, int width, int height) {
        // 判断是否需要处理OSS图片
        if (isOssImageUrl(text)) {
            // Example: width 300 and height 200 append a query that fills exactly 300×200 px at
            // quality 85.
            return String.format("%s?x-oss-process=image/resize,m_fill,w_%d,h_%d/quality,Q_85",
                    text, width, height);
        }
        return text;
    }

    /**
     * 只对后台上传图片OSS处理
     */
    private static boolean isOssImageUrl(String text) {
        // 未做过OSS处理，且是OSS图片地址
        return !text.contains("x-oss-process")
                && (text.contains("https://static.shopcdn.example") || text.contains("https://shopcdn"));
    }

    /**
     * Builds a hierarchy with the default_image placeholder and FIT_XY for both placeholder and
     * actual image, so images stretch to the view bounds regardless of aspect ratio.
     */
    public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context) {
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setPlaceholderImage(R.drawable.default_image)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
    }

    /**
     * Goes through setImageSmall, so a list item never waits for layout and gets 100dp when its
     * params hold no positive size.
     */
    public static void loadRvItemImg(BaseViewHolder helper, int viewId, String path) {
        setImageSmall((SimpleDraweeView) helper.getView(viewId), path);
    }

    /**
     * List-item variant of setSkuImgSmallMask; the view is looked up by id in the holder.
     */
    public static void loadRvItemImgMask(BaseViewHolder helper, int viewId, SkuInfo skuInfo) {
        setSkuImgSmallMask((SimpleDraweeView) helper.getView(viewId), skuInfo);
    }


    /**
     * 通过监听视图来获取ImageView的宽高
     * 只有当视图绘制完成之后才会执行
     */
    private static class MyGlobalLayoutListene implements ViewTreeObserver.OnGlobalLayoutListener {
        private SimpleDraweeView mSimpleDraweeView;
        private String mImageUrl;
        private Postprocessor mPostprocessor;

        public MyGlobalLayoutListene(SimpleDraweeView simpleDraweeView, String imageUrl, Postprocessor postprocessor) {
            mSimpleDraweeView = simpleDraweeView;
            mImageUrl = imageUrl;
            mPostprocessor = postprocessor;
        }

        @Override
        public void onGlobalLayout() {
            // Runs on a layout pass after registration. A size under 5 px in either dimension
            // counts as unmeasured and is replaced by the full screen size; for example, a
            // measured 1080×0 loads at SIZE_WIDTH×SIZE_HEIGHT.
            int finalWidth = mSimpleDraweeView.getWidth();
            int finalHeight = mSimpleDraweeView.getHeight();
            if (finalWidth < 5 || finalHeight < 5) {
                setImage(mSimpleDraweeView, mImageUrl, SIZE_WIDTH, SIZE_HEIGHT, mPostprocessor, true);
            } else {
                setImage(mSimpleDraweeView, mImageUrl, finalWidth, finalHeight, mPostprocessor, true);
            }
            // Unregisters itself so the image loads once, not on every later layout pass.
            mSimpleDraweeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
