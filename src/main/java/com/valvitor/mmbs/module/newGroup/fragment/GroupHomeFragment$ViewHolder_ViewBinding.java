/*
 * Connects the header's ViewHolder to its layout. The constructor looks up eight child views by id
 * and stores them in the holder's fields. For seven of them it also installs a click listener that
 * forwards to the holder's single onViewClicked. It keeps its own references to those seven
 * clickable views, so unbind can detach their listeners after the holder's fields are cleared.
 * unbind works only once, because it nulls target and a second call throws.
 */
package com.valvitor.mmbs.module.newGroup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;

public class GroupHomeFragment$ViewHolder_ViewBinding<T extends GroupHomeFragment.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each View field below keeps one clickable view found in the constructor, so unbind can still
   * remove its listener after the holder's own field has been nulled.
   */
  private View view2131362772;

  private View view2131362769;

  private View view2131362273;

  private View view2131362281;

  private View view2131362770;

  private View view2131362074;

  private View view2131362070;

  @UiThread
  public GroupHomeFragment$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description names both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'onViewClicked'");
    // castView checks that the found view really is a TextView before storing it in the holder.
    target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
    view2131362772 = view;
    // The debouncing listener ignores rapid repeat clicks before calling doClick. Every clickable
    // view here routes to the same onViewClicked, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner is bound without a click listener; its item clicks are set later by
    // setBannerData.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.tvMyGroup, "field 'mTvMyGroup' and method 'onViewClicked'");
    target.mTvMyGroup = Utils.castView(view, R.id.tvMyGroup, "field 'mTvMyGroup'", TextView.class);
    view2131362769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGanhuo, "field 'mTvGanhuo' and method 'onViewClicked'");
    target.mTvGanhuo = Utils.castView(view, R.id.tvGanhuo, "field 'mTvGanhuo'", TextView.class);
    view2131362281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMaterial, "field 'mTvMaterial' and method 'onViewClicked'");
    target.mTvMaterial = Utils.castView(view, R.id.tvMaterial, "field 'mTvMaterial'", TextView.class);
    view2131362770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUtil, "field 'mTvUtil' and method 'onViewClicked'");
    target.mTvUtil = Utils.castView(view, R.id.tvUtil, "field 'mTvUtil'", TextView.class);
    view2131362273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMyShare, "field 'mIvMyShare' and method 'onViewClicked'");
    target.mIvMyShare = Utils.castView(view, R.id.ivMyShare, "field 'mIvMyShare'", SimpleDraweeView.class);
    view2131362074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBaoDian, "field 'mIvBaoDian' and method 'onViewClicked'");
    target.mIvBaoDian = Utils.castView(view, R.id.ivBaoDian, "field 'mIvBaoDian'", SimpleDraweeView.class);
    view2131362070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of reaching the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the holder's fields so it no longer refers to the layout's views. Then each kept
    // view's listener is removed, so no view still refers to target through an anonymous listener.
    target.mTvSearch = null;
    target.mBannerView = null;
    target.mTvMyGroup = null;
    target.mTvGanhuo = null;
    target.mTvMaterial = null;
    target.mTvUtil = null;
    target.mIvMyShare = null;
    target.mIvBaoDian = null;

    view2131362772.setOnClickListener(null);
    view2131362772 = null;
    view2131362769.setOnClickListener(null);
    view2131362769 = null;
    view2131362281.setOnClickListener(null);
    view2131362281 = null;
    view2131362770.setOnClickListener(null);
    view2131362770 = null;
    view2131362273.setOnClickListener(null);
    view2131362273 = null;
    view2131362074.setOnClickListener(null);
    view2131362074 = null;
    view2131362070.setOnClickListener(null);
    view2131362070 = null;

    // Marks the binding as cleared; any later unbind throws at the check above.
    this.target = null;
  }
}
