/*
 * Retrofit declarations for the cart. Amounts are added and updated as form fields. The cart is
 * read whole or by SKU ids. SKU amount lists are posted to compute activity reductions and
 * full-order presents.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.CartAmount;
import com.valvitor.mmbs.shared.bean.CartStore;
import com.valvitor.mmbs.shared.bean.OrderActiveFullModel;
import com.valvitor.mmbs.shared.bean.OrderActivityReduce;
import com.valvitor.mmbs.shared.bean.SkuAmount;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 购物车相关的服务
 */
public interface ICartService {

    /**
     * skuId and amount are sent form-encoded; the answer is a CartAmount.
     */
    @FormUrlEncoded
    @POST("cart/add")
    Observable<RequestResult<CartAmount>> addToCart(@Field("skuId") String skuId, @Field("amount") int amount);

    @GET("cart/getListBySkuIds")
    Observable<RequestResult<List<CartStore>>> getListBySkuIds(@Query("skuIds") String skuIds);

    /**
     * The list is sent as the request body, so the same ArrayList<SkuAmount> can feed both
     * getActiveReduce and getOrderPresentActiveFull.
     */
    @POST("cart/getActiveReduce")
    Observable<RequestResult<OrderActivityReduce>> getActiveReduce(@Body ArrayList<SkuAmount> skuAmounts);

    @POST("cart/getOrderPresentActiveFull")
    Observable<RequestResult<List<OrderActiveFullModel>>> getOrderPresentActiveFull(@Body ArrayList<SkuAmount> skuAmounts);

    /**
     * Number of items in the cart.
     */
    @GET("cart/getAmount")
    Observable<RequestResult<Integer>> getAmount();

    @GET("cart/getList")
    Observable<RequestResult<List<CartStore>>> getList();

    /**
     * Sets the amount for skuId; the answer carries no typed data.
     */
    @FormUrlEncoded
    @POST("cart/updateAmount")
    Observable<RequestResult<Object>> updateAmount(@Field("skuId") String skuId, @Field("amount") int amount);

    /**
     * skuIds: comma separated.
     */
    @FormUrlEncoded
    @POST("cart/delete")
    Observable<RequestResult<Object>> delete(@Field("skuIds") String skuIds);
}
