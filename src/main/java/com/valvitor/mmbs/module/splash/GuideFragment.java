/*
 * One guide page that loads a remote image from the URL stored in its arguments. Its "go main"
 * text sets the same first-run flag as GuideActivity's last page, then opens MainActivity and
 * closes the host activity.
 */
package com.valvitor.mmbs.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.utils.SPUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.MainActivity;
import com.valvitor.mmbs.shared.basic.BaseFragment;
import com.valvitor.mmbs.shared.util.FrescoUtil;

public class GuideFragment extends BaseFragment {

  @BindView(R.id.ivImage)
  SimpleDraweeView mIvImage;
  @BindView(R.id.ivLogo)
  ImageView mIvLogo;
  @BindView(R.id.tvGoMain)
  TextView mTvGoMain;
  @BindView(R.id.layoutDot)
  LinearLayout mLayoutDot;
  ImageView mIvGoMain;

  /**
   * The values travel in the arguments Bundle, so the framework restores them when it re-creates
   * the fragment.
   */
  public static GuideFragment newInstance(String imageUrl, int index, int imgSize) {

    Bundle args = new Bundle();
    args.putString("imageUrl", imageUrl);
    args.putInt("index", index);
    args.putInt("maxSize", imgSize);
    GuideFragment fragment = new GuideFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_guide, container, false);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    String imageUrl = getArguments().getString("imageUrl");
    int index = getArguments().getInt("index");
    int maxSize = getArguments().getInt("maxSize");
    FrescoUtil.setImage(mIvImage, imageUrl);

  }

  @OnClick(R.id.tvGoMain)
  public void onViewClicked() {
    // This writes the same file and key that GuideActivity and SplashActivity read, so the guide
    // is skipped on later launches.
    SPUtils spUtils = new SPUtils(GuideActivity.class.getName());
    spUtils.putBoolean("ontStart", true);
    startActivity(new Intent(getContext(), MainActivity.class));
    // Finishing the host activity stops Back from returning to the guide.
    getActivity().finish();
  }

}
