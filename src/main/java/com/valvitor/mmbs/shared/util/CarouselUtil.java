/*
 * Fills a ConvenientBanner with one Fresco image per URL, and turns its pages on its own only when
 * there is more than one. The banner asks the creator for a holder per page. Each holder builds
 * its own SimpleDraweeView in createView and sets a URL on it in UpdateUI.
 */
package com.valvitor.mmbs.shared.util;

import android.content.Context;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CarouselUtil {
    private static final long TURNING_MILLIS = 3000;

    /**
     * Shows one image a page; more than one image turns every 3 s.
     */
    @SuppressWarnings("unchecked")
    public static void initCarousel(ConvenientBanner banner, List<String> imageUrls) {
        banner.setPages(new CBViewHolderCreator<ImageHolder>() {
            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        }, imageUrls);
        // A null or single-image list stops turning, which also halts a banner that an earlier
        // call had set turning.
        if (imageUrls != null && imageUrls.size() > 1) {
            banner.startTurning(TURNING_MILLIS);
        } else {
            banner.stopTurning();
        }
    }

    /**
     * UpdateUI depends on createView having run first for this holder, since mImageView is only
     * set there.
     */
    private static class ImageHolder implements Holder<String> {
        private SimpleDraweeView mImageView;

        @Override
        public View createView(Context context) {
            mImageView = new SimpleDraweeView(context);
            mImageView.setHierarchy(FrescoUtil.getGenericDraweeHierarchy(context));
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String url) {
            mImageView.setImageURI(url);
        }
    }
}
