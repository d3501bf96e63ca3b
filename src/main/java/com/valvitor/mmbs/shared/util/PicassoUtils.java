/*
 * Loads images into plain ImageViews with Picasso, showing default_image for empty URLs or failed
 * loads. One overload first appends an OSS resize query for a requested size.
 */
package com.valvitor.mmbs.shared.util;

import android.widget.ImageView;

import com.blankj.utilcode.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;

/**
 * 加载图片
 */
public class PicassoUtils {
    // 图片加载裁剪规则，lfit模式

    /**
     * 根据图片url加载图片
     *
     * @param view    加载到的view
     * @param imgUrl  图片地址
     */
    public static void loadImage(ImageView view, String imgUrl) {
        if (StringUtils.isEmpty(imgUrl)) {
            view.setImageResource(R.drawable.default_image);
        } else {
            Picasso.with(MyApplication.getInstance().getApplicationContext())
                    .load(imgUrl)
                    .error(R.drawable.default_image)
                    .into(view);
        }
    }

    /**
     * imgUrl must be non-null here, because getOssImageUrl calls replace before loadImage checks
     * for empty.
     */
    public static void loadImage(ImageView view, String imgUrl, int screenW, int screenH) {
        String httpUrl = getOssImageUrl(imgUrl, screenW, screenH);
        loadImage(view, httpUrl);
    }

    /**
     * 获取阿里Oss缩略图的统一处理方法
     *
     * @param screenW:图片宽度
     * @param screenH:图片高度
     */
    private static String getOssImageUrl(String imgUrl, int screenW, int screenH) {
        //将http改成https
        String firstHttps = imgUrl.replace("http://gkimg", "https://gkimg");
        // After the plain-http image host is upgraded to https, matching URLs get an lfit resize
        // to fit within screenW×screenH at quality 85. Other URLs pass through unchanged.
        if (firstHttps.contains("http://static") || firstHttps.contains("https://gkimg"))
            return String.format("%s?x-oss-process=image/resize,m_lfit,limit_0,w_%d,h_%d/quality,Q_85"
                    , firstHttps, screenW, screenH);
        //只在OSS图片地址上做OSS处理
        return firstHttps;
    }
}
