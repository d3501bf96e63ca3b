/*
 * Lists a product's reviews below a header showing the product image and name, in one of two modes
 * chosen from the intent. Detail mode loads the reviews for one order without load-more; list mode
 * pages through every review of the product in the current shop. The base list activity drives
 * loading through the overridden hooks. getData picks the loader, and both loaders ask for pages
 * of 10 and hand the rows to setData, which appends them and decides whether more pages remain.
 * Like labels on a review and on its follow-up send a request and raise the shown count once it
 * succeeds.
 */
package com.valvitor.mmbs.module.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvitor.mmbs.MyApplication;
import com.valvitor.mmbs.R;
import com.valvitor.mmbs.module.product.adapter.ProductCommentAdapter;
import com.valvitor.mmbs.shared.basic.BaseListActivity;
import com.valvitor.mmbs.shared.basic.BaseRequestListener;
import com.valvitor.mmbs.shared.bean.ProductComment;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.body.SaveCommentPraiseBody;
import com.valvitor.mmbs.shared.manager.APIManager;
import com.valvitor.mmbs.shared.manager.ServiceManager;
import com.valvitor.mmbs.shared.service.contract.IProductService;
import com.valvitor.mmbs.shared.util.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentListActivity extends BaseListActivity {

    private boolean mIsDetail;
    private String mId;
    private String mOrder1Id;
    private String mImg;
    private String mName;
    private ArrayList<ProductComment> mDatas = new ArrayList<>();
    private ProductCommentAdapter mAdapter = new ProductCommentAdapter(mDatas);
    private IProductService mService;

    /**
     * Missing string extras come back null; isDetail defaults to false, which selects list mode.
     */
    @Override
    public void getIntentData() {
        mIsDetail = getIntent().getBooleanExtra("isDetail", false);
        mId = getIntent().getStringExtra("id");
        mOrder1Id = getIntent().getStringExtra("order1Id");
        mImg = getIntent().getStringExtra("img");
        mName = getIntent().getStringExtra("name");
    }

    @Override
    public String getTitleStr() {
        if (mIsDetail) {
            return "评价详情";
        } else {
            return "查看全部评价";
        }
    }

    @Override
    public List<View> getHeaderViews() {
        final LinearLayout linearLayout = (LinearLayout) View.inflate(this, R.layout.view_product_comment_head, null);
        SimpleDraweeView ivProduct = linearLayout.findViewById(R.id.ivProduct);
        TextView tvProductName = linearLayout.findViewById(R.id.tvProductName);
        tvProductName.setText(mName);
        FrescoUtil.setImageSmall(ivProduct, mImg);

        final List<View> viewList = new ArrayList<>();
        viewList.add(linearLayout);
        return viewList;
    }

    @Override
    public boolean isLoadMore() {
        // Only list mode pages further; detail mode shows what its loader returns without a
        // load-more footer.
        return !mIsDetail;
    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void initData() {
        // The service is created before super.initData() runs at the end, so it exists for any
        // loading that call starts.
        mService = ServiceManager.getInstance().createService(IProductService.class);
        mRecyclerView.setBackgroundResource(R.color.bg_gray);
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvLikeOne:
                        final ProductComment itemOne = (ProductComment) mAdapter.getItem(position);
                        // A selected label marks a review already liked here, so a repeated tap
                        // sends nothing.
                        if (!view.isSelected()) {
                            commentLike(true, itemOne, view);
                        }
                        break;
                    case R.id.tvLikeTwo:
                        final ProductComment itemTwo = (ProductComment) mAdapter.getItem(position);
                        if (!view.isSelected()) {
                            commentLike(false, itemTwo, view);
                        }
                        break;
                    default:
                        break;
                }
            }

            private void commentLike(boolean isOne, final ProductComment item, View view) {
                final TextView tvLike = (TextView) view;
                // The first label likes the review itself and the second likes its follow-up
                // through addToComment; the product id goes along in the body.
                APIManager.startRequest(mService.likeComment(new SaveCommentPraiseBody(isOne ? item.commentId : item.addToComment.commentId, mId)), new BaseRequestListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        if (isOne) {
                            // The shown count is the item's stored praiseCount plus one, so 4
                            // becomes "5"; the label is then selected to block further taps.
                            tvLike.setText(String.format("%d", item.praiseCount + 1));
                        } else {
                            tvLike.setText(String.format("%d", item.addToComment.praiseCount + 1));
                        }
                        tvLike.setSelected(true);
                    }
                });
            }
        });
        super.initData();
    }

    @Override
    public void getData(boolean isRefresh) {
        if (isRefresh) {
            // Clearing the rows on refresh makes the page number, which is derived from the row
            // count, start again at 1.
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
        if (mIsDetail) {
            loadDetail(isRefresh);
        } else {
            loadList(isRefresh);
        }
    }

    private void loadDetail(boolean isRefresh) {
        // The page to fetch is rows held / 10 + 1: with 20 rows loaded, page 3 is requested. This
        // relies on every earlier page having been a full 10.
        APIManager.startRequest(mService.getProductCommentDetail(mId, mOrder1Id, mDatas.size() / 10 + 1, 10), new BaseRequestListener<List<ProductComment>>(mRefreshLayout) {
            @Override
            public void onSuccess(List<ProductComment> result) {
                super.onSuccess(result);
                setData(result);
            }
        });
    }

    private void setData(List<ProductComment> result) {
        mDatas.addAll(result);
        mAdapter.notifyDataSetChanged();
        // A page shorter than 10 is treated as the last one and ends load-more; for example, 7
        // rows end it, while a full page of 10 leaves it open.
        if (result.size() < 10) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void loadList(boolean isRefresh) {
        APIManager.startRequest(mService.getProductComment(MyApplication.SHOP.shopId, mId, mDatas.size() / 10 + 1, 10), new BaseRequestListener<PaginationEntity<ProductComment, Object>>(mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<ProductComment, Object> result) {
                // List mode takes its rows from the pagination wrapper's list field, and unlike
                // the detail loader it does not call super.onSuccess first.
                setData(result.list);
            }

            @Override
            public void onError(Throwable e) {
                // After the base error handling, load-more is marked as failed rather than ended.
                super.onError(e);
                mAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public boolean isShowListDivider() {
        return true;
    }
}
