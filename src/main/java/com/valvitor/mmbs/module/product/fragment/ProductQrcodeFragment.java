/*
 * Shows a poster image from a URL argument at full screen width, with its height scaled to keep
 * the image's aspect ratio. onCreateView binds the view, reads the URL and then starts initView.
 * initView has Glide load the bitmap only to measure it. The callback sizes mIvPoster, and Fresco
 * then loads the same URL for display.
 */
package com.valvitor.mmbs.module.product.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.util.FrescoUtil;

public class ProductQrcodeFragment extends BaseFragment {

  @BindView(R.id.ivPoster)
  SimpleDraweeView mIvPoster;

  private String mUrl;

  public static ProductQrcodeFragment newInstance(String url) {
    Bundle args = new Bundle();
    args.putString("url", url);
    ProductQrcodeFragment fragment = new ProductQrcodeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_product_qrcode, container, false);
    // Binding must come before initView, because the Glide callback uses mIvPoster.
    ButterKnife.bind(this, view);
    // Reads the URL before initView, which loads mUrl.
    getIntentData();
    initView();
    return view;
  }

  private void initView() {
    // Glide.with(this) ties the load to this fragment's lifecycle.
    Glide.with(this).load(mUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        //获取bitmap的宽和高
        int bWidth = resource.getWidth();
        int bHeight = resource.getHeight();
        // 设置想要的大小
        int newWidth = ScreenUtils.getScreenWidth();
        // The cast requires mIvPoster's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvPoster.getLayoutParams();
        params.width = newWidth;
        // The ratio is computed in double so it is not cut to an integer first; for example, a
        // 750x1334 bitmap on a 1080-wide screen gives 1080/750 = 1.44, times 1334 = 1920.96,
        // stored as 1920.
        params.height = (int) (((double) newWidth / bWidth) * bHeight);
        mIvPoster.setLayoutParams(params);
        // Display goes through Fresco, so the URL is fetched a second time once the size is known.
        FrescoUtil.setImage(mIvPoster, mUrl, false);
      }
    });
  }

  private void getIntentData() {
    mUrl = getArguments().getString("url");
  }
}
