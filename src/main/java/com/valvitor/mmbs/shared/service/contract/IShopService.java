/*
 * Declares the shop-side HTTP endpoints as a Retrofit interface, covering orders and pick-up
 * batches, statistics, shop SKU listing, editing and sorting, family and seller members, and
 * refunds. Every method returns an RxJava Observable of a RequestResult, so no request is sent
 * until a subscriber attaches. Paged endpoints take pageOffset and pageSize and decode into a
 * PaginationEntity, some with Object as its second type argument. Several methods take the path as
 * an @Url argument, so the caller names the endpoint at run time instead of the interface fixing
 * it.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.SellerDaily;
import com.valvitor.mmbs.shared.ShopOrderExModel;
import com.valvitor.mmbs.shared.bean.Choose;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderSelect;
import com.valvitor.mmbs.shared.bean.PickUpOrderBatchDetail;
import com.valvitor.mmbs.shared.bean.PickUpShopOrder;
import com.valvitor.mmbs.shared.bean.PickUpYearModel;
import com.valvitor.mmbs.shared.bean.ScanSkuInfo;
import com.valvitor.mmbs.shared.bean.Seller;
import com.valvitor.mmbs.shared.bean.ShopSku;
import com.valvitor.mmbs.shared.bean.ShopStat;
import com.valvitor.mmbs.shared.bean.ShopStatEx;
import com.valvitor.mmbs.shared.bean.SortShopSku;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.body.PickUpOrderBody;
import com.valvitor.mmbs.shared.bean.body.RefundOrderBody;
import com.valvitor.mmbs.shared.bean.body.ShopSortBody;
import com.valvitor.mmbs.shared.bean.body.UpdateShopSku;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 商品相关的服务
 */
public interface IShopService {

    /**
     * Both skuId and shopId go into the query string, and a null for either is omitted rather than
     * sent as an empty value.
     */
    @GET("product/getShopSkuDetail")
    Observable<RequestResult<ShopSku>> getShopSkuDetail(@Query("skuId") String skuId, @Query("shopId") String shopId);

    @GET("shop/getShopOrderStatus")
    Observable<RequestResult<List<OrderSelect>>> getShopOrderStatus();

    @GET("shop/getShopOrderTypes")
    Observable<RequestResult<List<OrderSelect>>> getShopOrderTypes();

    /**
     * This is a form-encoded POST whose fields come from the map. The explicit header sends the
     * form content type with a utf-8 charset. A null key or value in the map makes Retrofit throw
     * instead of sending.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("shop/addShopOrderSellerRemark")
    Observable<RequestResult<Object>> addShopOrderSellerRemark(@FieldMap HashMap<String, String> map);

    /**
     * The six query parameters are appended in declaration order. The two ints are always sent,
     * while any null String among lastEndDate, keyWords, orderStatus and orderTypes is left out.
     * For example, getShopOrderList(0, 20, null, "abc", null, null) requests
     * shop/getShopOrderList?pageOffset=0&pageSize=20&keyWords=abc.
     */
    @GET("shop/getShopOrderList")
    Observable<RequestResult<PaginationEntity<Order, ShopOrderExModel>>> getShopOrderList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("lastEndDate") String lastEndDate,
                                                                                          @Query("keyWords") String tKeyWords, @Query("orderStatus") String status, @Query("orderTypes") String types);

    /**
     * The body object is serialized by the converter the Retrofit instance was built with, and the
     * response payload is left untyped as Object.
     */
    @POST("shop/pickUpOrder")
    Observable<RequestResult<Object>> pickUpOrder(@Body PickUpOrderBody body);

    @GET("shop/getPickUpShopOrderByMonth")
    Observable<RequestResult<List<PickUpYearModel>>> getPickUpShopOrderByMonth();

    /**
     * The month is a plain String query value that is passed through unchanged, and it is omitted
     * when null.
     */
    @GET("shop/getPickUpShopOrderList")
    Observable<RequestResult<PaginationEntity<PickUpShopOrder, Object>>> getPickUpShopOrderList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("month") String month);

    @GET("shop/getShopStat")
    Observable<RequestResult<ShopStat>> getShopStat();

    /**
     * No path is fixed here. The url argument replaces the base-relative path and the three query
     * parameters are appended to it. The response is decoded as PaginationEntity<ShopStat,
     * ShopStatEx> whatever endpoint the caller names.
     */
    @GET
    Observable<RequestResult<PaginationEntity<ShopStat, ShopStatEx>>> getShopStatHistory(@Url String url, @Query("lastMonthIndex") String lastMonthIndex, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * The status, isShow and isRecommend filters are boxed Integers, so passing null drops that
     * filter from the query. For instance, getShopSkuList(0, 20, null, null, 1, null, null) sends
     * only pageOffset=0, pageSize=20 and isShow=1.
     */
    @GET("shopProduct/getShopSkuList")
    Observable<RequestResult<PaginationEntity<ShopSku, Object>>> getShopSkuList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("keyWords") String tKeyWords,
                                                                                @Query("status") Integer status, @Query("isShow") Integer isShow,
                                                                                @Query("isRecommend") Integer isRecommend, @Query("categoryIds") String categoryIds);

    @GET("shopProduct/getStockOutList")
    Observable<RequestResult<PaginationEntity<ShopSku, Object>>> getStockOutList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("keyWords") String tKeyWords);

    /**
     * Posts an UpdateShopSku body to a caller-supplied url, so one signature serves any endpoint
     * that accepts that body.
     */
    @POST
    Observable<RequestResult<Object>> updateShopSku(@Url String url, @Body UpdateShopSku body);

    /**
     * This is the form-encoded counterpart of updateShopSku. The url is chosen at run time and the
     * fields come from the map, where Retrofit rejects null keys or values.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST
    Observable<RequestResult<Object>> shopUpdate(@Url String url, @FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("shopProduct/update-title-tags")
    Observable<RequestResult<Object>> updateShopProduct(@Field("skuId") String skuId, @Field("title") String title, @Field("tags") String tags);

    @GET("category/getChooseList")
    Observable<RequestResult<List<Choose>>> getChooseList(@Query("shopId") String shopId);

    @FormUrlEncoded
    @POST("shopProduct/sendSkuArriveMsg")
    Observable<RequestResult<Object>> sendSkuArriveMsg(@Field("skuId") String skuId);

    /**
     * Because amount is a primitive int, it is always sent, even when zero.
     */
    @GET
    Observable<RequestResult<List<SortShopSku>>> getProductsList(@Url String url, @Query("categoryId") String categoryId, @Query("amount") int amount);

    /**
     * The two shopProductSort overloads differ in how the endpoint is chosen. This one takes the
     * path at run time plus a categoryId query, while the other fixes shopProduct/sort and passes
     * a type query. Both send the ShopSortBody list as the serialized request body.
     */
    @POST
    Observable<RequestResult<Object>> shopProductSort(@Url String url, @Query("categoryId") String categoryId, @Body ArrayList<ShopSortBody> post);

    @POST("shopProduct/sort")
    Observable<RequestResult<Object>> shopProductSort(@Query("type") String type, @Body ArrayList<ShopSortBody> body);

    /**
     * The memberType query comes from the boxed Integer parameter named type, so passing null
     * leaves memberType out of the query.
     */
    @GET("family/getFamilyMember")
    Observable<RequestResult<PaginationEntity<Family.DatasEntity, Object>>> getFamilyMember(
            @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize
            , @Query("keyWords") String keyWords, @Query("memberType") Integer type);

    @POST("shopRefund/apply")
    Observable<RequestResult<Object>> shopRefund(@Body RefundOrderBody body);

    /**
     * The query key here is keyword, not keyWords as in getFamilyMember, and the type filter is
     * sent under the name sellerType.
     */
    @GET("seller/list")
    Observable<RequestResult<PaginationEntity<Seller, Object>>> getSellerMember(
            @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize
            , @Query("keyword") String keyWords, @Query("sellerType") Integer type);

    @GET("seller/detail")
    Observable<RequestResult<Seller>> getSellerDetail(@Query("sellerId") String sellerId);

    @GET("seller/achievement-logs")
    Observable<RequestResult<PaginationEntity<SellerDaily, Object>>> getSellerAchievement(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("sellerId") String sellerId);

    /**
     * Decodes a single Seller for one sellerId and month rather than a paged list.
     */
    @GET("seller/month-achievement-detail")
    Observable<RequestResult<Seller>> getSellerAchievementDetail(@Query("sellerId") String sellerId,
                                                                 @Query("month") String month);

    @GET("shopProduct/scanSkuInfo")
    Observable<RequestResult<ScanSkuInfo>> scanSkuInfo(@Query("barCode") String barCode);

    /**
     * Both identifiers travel as query parameters on a GET.
     */
    @GET("shop/getPickUpOrderBatchDetail")
    Observable<RequestResult<PickUpOrderBatchDetail>> getPickUpOrderBatchDetail(@Query("batchId") String batchId,
                                                                                             @Query("shopMemberId") String shopMemberId);
}
