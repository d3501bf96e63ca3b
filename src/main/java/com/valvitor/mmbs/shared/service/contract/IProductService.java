/*
 * Retrofit declarations for product reads and for activity endpoints reached through the product
 * service. The product reads are SKU and SPU details, search, new and sale lists, keywords,
 * comments, ads, view history, posters and popups. The activity endpoints cover bargains,
 * like-collecting and group buys. Many calls take a shopId so that prices and stock come as the
 * shop sells them; those with a master prefix take none. A null query or field value is left out
 * of the request by Retrofit, which is how ProductService sends no shopId when no shop is set.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.module.likebuy.model.body.AddLikeBuyBody;
import com.valvitor.mmbs.shared.bean.BargainDetailModel;
import com.valvitor.mmbs.shared.bean.BargainProduct;
import com.valvitor.mmbs.shared.bean.BargainUser;
import com.valvitor.mmbs.shared.bean.GroupBuy;
import com.valvitor.mmbs.shared.bean.Keyword;
import com.valvitor.mmbs.shared.bean.MinAppImg;
import com.valvitor.mmbs.shared.bean.MyGroupBuy;
import com.valvitor.mmbs.shared.bean.PopupOrderList;
import com.valvitor.mmbs.shared.bean.PopupTimeLag;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.ProductAdModel;
import com.valvitor.mmbs.shared.bean.ProductComment;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.ViewHistory;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.body.SaveCommentPraiseBody;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 商品与活动相关的服务
 */
public interface IProductService {

    /**
     * ProductService.getSkuInfoById calls this with the current shop's id, or with none.
     */
    @GET("product/getSkuById")
    Observable<RequestResult<SkuInfo>> getSkuById(@Query("skuId") String skuId, @Query("shopId") String shopId);

    /**
     * Same endpoint as IShopService.getShopSkuDetail, which parses the reply as ShopSku.
     */
    @GET("product/getShopSkuDetail")
    Observable<RequestResult<SkuInfo>> getShopSkuDetail(@Query("skuId") String skuId, @Query("shopId") String shopId);

    /**
     * Master SKU detail takes only the skuId, with no shop.
     */
    @GET("product/getMasterSkuDetail")
    Observable<RequestResult<SkuInfo>> getMasterSkuDetail(@Query("skuId") String skuId);

    /**
     * Product detail by productId for a shop; getMasterSpuDetail below is the shop-less variant.
     */
    @GET("product/getDetailById")
    Observable<RequestResult<Product>> getDetailById(@Query("productId") String productId, @Query("shopId") String shopId);

    /**
     * Shop-less product detail, parsed into the same Product type as getDetailById.
     */
    @GET("product/getMasterSpuDetail")
    Observable<RequestResult<Product>> getMasterSpuDetail(@Query("productId") String productId);

    /**
     * Looks up a shop's SKU by its barCode query parameter.
     */
    @GET("product/getSkuDetailByCode")
    Observable<RequestResult<SkuInfo>> getSkuDetailByCode(@Query("shopId") String shopId, @Query("barCode") String barCode);

    /**
     * Search sends shopId, keyword and pageOffset but no pageSize.
     */
    @GET("product/search")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> search(@Query("shopId") String shopId, @Query("keyword") String keyword, @Query("pageOffset") int pageOffset);

    /**
     * Paged new-product list for a shop.
     */
    @GET("product/getNewProductList")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> getNewProductList(@Query("shopId") String shopId, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * Paged sale-product list for a shop, parsed like getNewProductList.
     */
    @GET("product/getSaleProductList")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> getSaleProductList(@Query("shopId") String shopId, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * Takes no parameters; answers a list of Keyword items.
     */
    @GET("product/getHotKeywords")
    Observable<RequestResult<List<Keyword>>> getHotKeywords();

    /**
     * The member's search history as Keyword items, the same type as the hot keywords.
     */
    @GET("product/getSearchHistory")
    Observable<RequestResult<List<Keyword>>> getSearchHistory();

    /**
     * POST with no body or parameters; the answer carries no typed data.
     */
    @POST("product/cleanSearchHistory")
    Observable<RequestResult<Object>> cleanSearchHistory();

    /**
     * Paged comments for one product in a shop.
     */
    @GET("product/getProductComment")
    Observable<RequestResult<PaginationEntity<ProductComment, Object>>> getProductComment(@Query("shopId") String shopId, @Query("productId") String productId,
                                                                                          @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * Takes productId and order1Id plus paging, but answers a plain list rather than a
     * PaginationEntity.
     */
    @GET("product/getProductCommentDetail")
    Observable<RequestResult<List<ProductComment>>> getProductCommentDetail(@Query("productId") String productId, @Query("order1Id") String order1Id,
                                                                           @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * The praise data is sent as a serialized body.
     */
    @POST("product/likeComment")
    Observable<RequestResult<Object>> likeComment(@Body SaveCommentPraiseBody body);

    /**
     * Ad data for one product.
     */
    @GET("product/getAdData")
    Observable<RequestResult<ProductAdModel>> getAdData(@Query("productId") String productId);

    /**
     * Takes no parameters and answers one ViewHistory; records for it are written through
     * addViewRecord.
     */
    @GET("product/getViewHistory")
    Observable<RequestResult<ViewHistory>> getViewHistory();

    /**
     * Uses the same activityId and skuId pair as IActivityService.startBargain and answers the
     * same BargainProduct type.
     */
    @GET("activity/getActivityByProduct")
    Observable<RequestResult<BargainProduct>> getActivityByProduct(@Query("activityId") String activityId, @Query("skuId") String skuId);

    /**
     * The caller picks the path: activity/collect/list or activity/collect/mine.
     */
    @GET
    Observable<RequestResult<PaginationEntity<BargainProduct, Object>>> getActivityCollectList(@Url String url, @Query("shopId") String shopId,
                                                                                               @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * Takes shopId, collectCode and unionId, all as query parameters.
     */
    @GET("activity/getBaragainDetail")
    Observable<RequestResult<BargainDetailModel>> getBaragainDetail(@Query("shopId") String shopId, @Query("collectCode") String collectCode, @Query("unionId") String unionId);

    /**
     * A shop's slogans as plain strings.
     */
    @GET("activity/getBaragainSlogans")
    Observable<RequestResult<List<String>>> getBaragainSlogans(@Query("shopId") String shopId);

    /**
     * Paged users of one bargain, selected by collectId.
     */
    @GET("activity/getBargainUser")
    Observable<RequestResult<PaginationEntity<BargainUser, Object>>> getBargainUser(@Query("collectId") String collectId, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * Paged group-buy activities for a shop.
     */
    @GET("activity/getActivityGroupBuy")
    Observable<RequestResult<PaginationEntity<GroupBuy, Object>>> getActivityGroupBuy(@Query("shopId") String shopId, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * The member's own group buys for a shop, paged and parsed as MyGroupBuy.
     */
    @GET("activity/getActivityMyGroupBuy")
    Observable<RequestResult<PaginationEntity<MyGroupBuy, Object>>> getActivityMyGroupBuy(@Query("shopId") String shopId, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * Not paged; limit caps the list for one activity and product.
     */
    @GET("activity/getGroupBuyList")
    Observable<RequestResult<List<Product.GroupExtEntity.ActivityInfoListEntity>>> getGroupBuyList(@Query("shopId") String shopId, @Query("activityId") String activityId,
                                                                                                   @Query("productId") String productId, @Query("limit") int limit);

    /**
     * Group prices for one SKU within an activity, as a list.
     */
    @GET("activity/getGroupBuySkuPrice")
    Observable<RequestResult<List<SkuInfo.GroupSkuInfoEntity>>> getGroupBuySkuPrice(@Query("shopId") String shopId, @Query("activityId") String activityId, @Query("skuId") String skuId);

    /**
     * Posts the same AddLikeBuyBody type that IActivityService.addCollectLike sends.
     */
    @POST("activity/checkCollectLikeStatus")
    Observable<RequestResult<Object>> checkCollectLikeStatus(@Body AddLikeBuyBody body);

    /**
     * Answers a list of strings for a shop's SKU.
     */
    @GET("product/getPosterProduct")
    Observable<RequestResult<List<String>>> getPosterProduct(@Query("shopId") String shopId, @Query("skuId") String skuId);

    /**
     * page and skuId go as query parameters; the answer is a MinAppImg.
     */
    @GET("product/getWxMinAppCode")
    Observable<RequestResult<MinAppImg>> getWxMinAppCode(@Query("page") String page, @Query("skuId") String skuId);

    /**
     * Takes no parameters; answers a list of PopupTimeLag items.
     */
    @GET("product/getPopupTimeLag")
    Observable<RequestResult<List<PopupTimeLag>>> getPopupTimeLag();

    /**
     * Paged by query parameters but parsed into PopupOrderList rather than a PaginationEntity.
     */
    @GET("product/getPopupOrderList")
    Observable<RequestResult<PopupOrderList>> getPopupOrderList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * skuIds: comma-separated.
     */
    @GET("product/getListBySkuIds")
    Observable<RequestResult<ArrayList<SkuInfo>>> getListBySkuIds(@Query("skuIds") String skuIds, @Query("shopId") String shopId);

    /**
     * ProductService.addViewRecord passes its userId argument here as memberId, with skuId; both
     * go as form fields.
     */
    @FormUrlEncoded
    @POST("product/addViewRecord")
    Observable<RequestResult<Object>> addViewRecord(@Field("memberId") String memberId, @Field("skuId") String skuId);
}
