/*
 * Shows a block of product cards from one page element as a list or a grid that sizes itself to
 * its content inside the page. The constructor reads the element's column count to choose a linear
 * or grid layout, the spacing and the background. It then parses the element's data into SKU
 * records and hands them to an inner adapter. The adapter uses the column count as its view type,
 * so each row gets the holder and layout that match that count. While attached, the view listens
 * on the default EventBus and rebinds every row after a login or logout event.
 */
package com.valvitor.mmbs.shared.page.element;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.shared.basic.BaseCallback;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.Tag;
import com.valvitor.mmbs.shared.bean.event.EventMessage;
import com.valvitor.mmbs.shared.constant.Event;
import com.valvitor.mmbs.shared.decoration.GridSpacingTopDecoration;
import com.valvitor.mmbs.shared.decoration.ListDividerDecoration;
import com.valvitor.mmbs.shared.manager.CartManager;
import com.valvitor.mmbs.shared.page.bean.Element;
import com.valvitor.mmbs.shared.service.ProductService;
import com.valvitor.mmbs.shared.util.ConvertUtil;
import com.valvitor.mmbs.shared.util.EventUtil;
import com.valvitor.mmbs.shared.util.FrescoUtil;
import com.valvitor.mmbs.shared.util.MoneyUtil;
import com.valvitor.mmbs.shared.util.TextViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductElement extends LinearLayout {

    /**
     * Half the screen width in pixels. Each two-column holder's constructor writes it, and that
     * holder's setProduct uses it as the requested image size.
     */
    private int mImageWidth;
    private final RecyclerView mListRv;
    /**
     * Replaced whenever a new SKU list is loaded; updatePrice refreshes whichever adapter is
     * current.
     */
    private ProductAdapter mProductAdapter;

    public ProductElement(Context context, Element element) {
        super(context);

        View view = inflate(getContext(), R.layout.el_product_layout, this);
        // Applies the element's background to the inflated root before the list's own background
        // is chosen below.
        element.setBackgroundInto(view);
        mListRv = (RecyclerView) view.findViewById(R.id.eleListRv);


        mListRv.setScrollContainer(false);
        mListRv.requestDisallowInterceptTouchEvent(true);


        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mListRv.getLayoutParams();
        // One column gives a vertical list with dividers and 10dp top and bottom padding on white.
        // Any other count gives a grid with that many spans.
        if (element.columns == 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            // Auto-measure lets the list measure itself to its content when it is sized by
            // wrap_content.
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setSmoothScrollbarEnabled(false);
            mListRv.setLayoutManager(layoutManager);
            mListRv.addItemDecoration(new ListDividerDecoration(context));
            mListRv.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
            mListRv.setLayoutParams(rlp);
            mListRv.setBackgroundColor(Color.WHITE);

        } else {

            GridLayoutManager layoutManager = new GridLayoutManager(context, element.columns);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setSmoothScrollbarEnabled(false);
            mListRv.setLayoutManager(layoutManager);
            // Two columns get 10dp side padding and 10dp spacing. Any other grid count gets 11dp
            // padding and 4dp spacing, with 3 passed to the decoration as its span count.
            if(element.columns == 2){
                int padding = ConvertUtil.dip2px(10);
                mListRv.setPadding(padding,0,padding,0);
                mListRv.addItemDecoration(new GridSpacingTopDecoration(ConvertUtil.dip2px(10),2));
            }else{
                int padding = ConvertUtil.dip2px(11);
                mListRv.setPadding(padding,0,padding,0);
                mListRv.addItemDecoration(new GridSpacingTopDecoration(ConvertUtil.dip2px(4),3));
            }

            // A color background is parsed from element.background, so that string must be in a
            // format Color.parseColor accepts, or it throws IllegalArgumentException.
            if (!element.isColorBackground())
                mListRv.setBackgroundColor(getContext().getResources().getColor(R.color.bg_gray));
            else
                mListRv.setBackgroundColor(Color.parseColor(element.background));
        }

        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        mListRv.setNestedScrollingEnabled(false);
        mListRv.setScrollContainer(false);

        // The adapter keeps this list as its items, and the list's size becomes the row count.
        ArrayList<SkuInfo> skuList = ConvertUtil.json2SkuList(element.data);
        mProductAdapter = new ProductAdapter(skuList,element.columns);
        mListRv.setAdapter(mProductAdapter);
    }

    /**
     * Loads SKUs for the given ids through ProductService. In the callback it swaps in a fresh
     * adapter built from the result with the given column count.
     */
    private void setSkuIds(ArrayList<String> ids,int columns){
        ProductService.getListBySkuIds(ids, new BaseCallback<ArrayList<SkuInfo>>() {
            @Override
            public void callback(ArrayList<SkuInfo> data) {
                mProductAdapter = new ProductAdapter(data,columns);
                mListRv.setAdapter(mProductAdapter);
            }
        });
    }

    /**
     * Holds one SKU list and a column count; every row shares the same view type, which equals
     * that count.
     */
    private class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int columns;
        private final ArrayList<SkuInfo> items;
        ProductAdapter(ArrayList<SkuInfo> skuInfos,int cs) {
            items = skuInfos;
            columns = cs;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the column count from getItemViewType: 2 and 3 pick their column
            // layouts, and any other value picks the single-row product layout.
            if(viewType == 2){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.el_product_column2_item, parent, false);
                return new ProductColumn2ViewHolder(view);
            }else if(viewType == 3){
                View view = LayoutInflater.from(getContext()).inflate(R.layout.el_product_column3_item, parent, false);
                return new ProductColumn3ViewHolder(view);
            }else{
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_recommend_product, parent, false);
                return new ProductViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bound holder is marked non-recyclable, so RecyclerView creates a fresh holder
            // instead of reusing this one.
            holder.setIsRecyclable(false);
            final SkuInfo skuInfo = items.get(position);
            // The casts follow the column count, which matches the holder type created for the
            // same view type.
            if(columns == 2){
                ProductColumn2ViewHolder viewHolder2 = (ProductColumn2ViewHolder) holder;
                viewHolder2.setProduct(skuInfo);
                // Positions 0 and 1 fill the first line of a two-column grid and get no top
                // spacer; position 2 starts the second line, so its spacer shows.
                viewHolder2.marginTopView.setVisibility(position < 2? GONE:VISIBLE);
            }else if(columns == 3){
                ProductColumn3ViewHolder viewHolder3 = (ProductColumn3ViewHolder) holder;
                viewHolder3.setProduct(skuInfo);
                // The same rule applies for three columns: positions 0 to 2 hide the spacer, and
                // position 3 onward shows it.
                viewHolder3.marginTopView.setVisibility(position < 3? GONE:VISIBLE);
            }else {
                ((ProductViewHolder) holder).setProduct(skuInfo);
            }

            // The listener captures this row's skuInfo, so a tap passes the skuId bound here to
            // EventUtil.viewProductDetail.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventUtil.viewProductDetail(getContext(), skuInfo.skuId,false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning columns for every position gives the whole list a single view type.
            return columns;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The registration check avoids a second register on a repeated attach, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events from reaching a view that is no longer shown.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePrice(EventMessage event) {
        // Only loginSuccess and logout trigger a full rebind, which calls each holder's setProduct
        // again so the price text is rebuilt.
        if (event.getEvent().equals(Event.loginSuccess) || event.getEvent().equals(Event.logout))
            mProductAdapter.notifyDataSetChanged();
    }

    /**
     * Default card: thumbnail, title, tags, price, an optional discount line and an add-to-cart
     * button.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivProduct)
        protected SimpleDraweeView itemThumbIv;
        @BindView(R.id.tvTitle)
        protected TextView itemTitleTv;
        @BindView(R.id.tvPrice)
        protected TextView itemPriceTv;
        @BindView(R.id.tagViews)
        protected LinearLayout mTagViews;
        @BindView(R.id.tvDiscountMoney)
        protected TextView mTvDiscountMoney;
        @BindView(R.id.itemAddCart)
        protected ImageView mItemAddCart;

        ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills every view from the SKU and wires the cart button to this row's product through
         * CartManager.addToCart.
         */
        void setProduct(final SkuInfo product) {
            FrescoUtil.setSkuImgSmallMask(itemThumbIv, product);
            itemTitleTv.setText(product.name);
            setTag(mTagViews, product.tags);
            itemPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(product.retailPrice));
            mTvDiscountMoney.setText(String.format("补贴%s", MoneyUtil.centToYuanStrNoZero(product.discountMoney)));
            // The discount line shows only when discountMoney is above zero; a value of 0 or less
            // hides it.
            mTvDiscountMoney.setVisibility(product.discountMoney > 0 ? View.VISIBLE: View.GONE);
            // The cart button is hidden when isKanJia returns true and shown otherwise.
            mItemAddCart.setVisibility(product.isKanJia()? View.GONE:View.VISIBLE);
            mItemAddCart.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartManager.addToCart(getContext(),product,1,false, true,"已加入购物车");
                }
            });
        }

        /**
         * Rebuilds the tag row. It clears the old children, then adds one text chip per tag until
         * the running length of the names passes 10. Null tags become a single blank two-space
         * tag, so the row still gets a chip.
         */
        public void setTag(LinearLayout tagView, List<Tag> tags) {
            int space = ConvertUtil.dip2px(3);
            int pm = SizeUtils.dp2px(5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, pm, 0);
            tagView.removeAllViews();
            if (tags == null) {
                Tag normalTag = new Tag();
                normalTag.name = "  ";
                tags = Arrays.asList(normalTag);
            }
            // Stop adding tags once their combined text exceeds 10 characters
            int maxLen = 0, len = 0;
            // Example: names of length 2, 5 and 4 give running totals of 2, 7 and 11, so the first
            // two are added and the third stops the loop. A single name longer than 10 adds
            // nothing.
            for (Tag tag : tags) {
                len = tag.name.length();
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(10);
                textView.setTextColor(getContext().getResources().getColor(R.color.color_coupon));
                textView.setBackgroundResource(R.drawable.bg_tags_bg);
                textView.setText(tag.name);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(space, 0, space, 0);
                maxLen += len;
                if (maxLen > 10)
                    break;
                tagView.addView(textView);
            }
        }
    }

    /**
     * Three-column card: small thumbnail, title, price, a struck-through market price, and a flag
     * image shown when isBanjia is true.
     */
    class ProductColumn3ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemThumbIv)
        protected SimpleDraweeView itemThumbIv;
        @BindView(R.id.itemTitleTv)
        protected TextView itemTitleTv;
        @BindView(R.id.itemPriceTv)
        protected TextView itemPriceTv;
        @BindView(R.id.itemMarkPriceTv)
        protected TextView itemMarkPriceTv;
        @BindView(R.id.marginTopView)
        protected View marginTopView;
        @BindView(R.id.ivBanjia)
        protected ImageView mBanjiaView;

        ProductColumn3ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setProduct(SkuInfo product) {
            FrescoUtil.setSkuImgSmallMask(itemThumbIv, product);
            itemTitleTv.setText(product.name);
            itemPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(product.retailPrice));
            itemMarkPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(product.marketPrice));
            TextViewUtil.addThroughLine(itemMarkPriceTv);
            // The market price text is set and struck through, but the view is INVISIBLE, so it
            // still takes up its layout space.
            itemMarkPriceTv.setVisibility(View.INVISIBLE);
            mBanjiaView.setVisibility(product.isBanjia()? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Two-column card: like the three-column card, plus a sales count and tag chips, and the
     * market price stays visible.
     */
    class ProductColumn2ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemThumbIv)
        protected SimpleDraweeView itemThumbIv;
        @BindView(R.id.itemTitleTv)
        protected TextView itemTitleTv;
        @BindView(R.id.itemSalesTv)
        protected TextView itemSalesTv;
        @BindView(R.id.itemPriceTv)
        protected TextView itemPriceTv;
        @BindView(R.id.tagViews)
        protected LinearLayout mTagViews;
        @BindView(R.id.itemMarkPriceTv)
        protected TextView itemMarkPriceTv;
        @BindView(R.id.marginTopView)
        protected View marginTopView;
        @BindView(R.id.ivBanjia)
        protected ImageView mBanjiaView;

        ProductColumn2ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Writes the outer element's shared image width; on a screen 1080px wide this is 540.
            mImageWidth = ScreenUtils.getScreenWidth() / 2;
        }

        /**
         * Uses the same tag-length rule as the default card; the chips differ only in their 12sp
         * red text and the red bordered background.
         */
        public void setTag(LinearLayout tagView, List<Tag> tags) {
            int space = ConvertUtil.dip2px(3);
            int pm = SizeUtils.dp2px(5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, pm, 0);
            tagView.removeAllViews();
            if (tags == null) {
                Tag normalTag = new Tag();
                normalTag.name = "  ";
                tags = Arrays.asList(normalTag);
            }

            // Stop adding tags once their combined text exceeds 10 characters
            int maxLen = 0, len = 0;
            for (Tag tag : tags) {
                len = tag.name.length();
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(12);
                textView.setTextColor(getResources().getColor(R.color.red));
                textView.setBackgroundResource(R.drawable.bg_tag_red_corners_stroke);
                textView.setText(tag.name);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setPadding(space, 0, space, 0);
                maxLen += len;
                if (maxLen > 10)
                    break;
                tagView.addView(textView);
            }
        }

        void setProduct(SkuInfo product) {
            // Requests the image as a square of mImageWidth, which is half the screen width.
            FrescoUtil.setSkuImgMask(itemThumbIv, product,mImageWidth,mImageWidth);
            itemTitleTv.setText(product.name);
            setTag(mTagViews, product.tags);
            // totalSaleCount goes into the label through %s, so it appears exactly in its string
            // form.
            itemSalesTv.setText(String.format("销量：%s件", product.totalSaleCount));
            itemPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(product.retailPrice));
            itemMarkPriceTv.setText(MoneyUtil.centToYuan¥StrNoZero(product.marketPrice));
            TextViewUtil.addThroughLine(itemMarkPriceTv);
            mBanjiaView.setVisibility(product.isBanjia()? View.VISIBLE : View.GONE);
        }
    }
}
