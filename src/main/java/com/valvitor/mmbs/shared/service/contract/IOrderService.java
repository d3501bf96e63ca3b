/*
 * Retrofit declarations for orders: creating, reading, listing, changing and refunds. Three
 * methods take their path from the caller through @Url, so one declaration serves several
 * endpoints, and the path string must match a server route. update sends its fields as a
 * form-encoded map.
 */
package com.valvitor.mmbs.shared.service.contract;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;
import java.util.Map;
import com.valvitor.mmbs.shared.bean.Refund;
import com.valvitor.mmbs.shared.bean.MyCommentModel;
import com.valvitor.mmbs.shared.bean.Order;
import com.valvitor.mmbs.shared.bean.OrderCount;
import com.valvitor.mmbs.shared.bean.OrderResponse;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 订单相关的服务
 */
public interface IOrderService {

    /**
     * Both the path and a prebuilt RequestBody come from the caller, so the caller sets the body's
     * media type and content and no converter serializes it.
     */
    @POST
    Observable<RequestResult<OrderResponse>> create(@Url String url, @Body RequestBody body);

    /**
     * One order looked up by its orderCode.
     */
    @GET("order/getOrderByCode")
    Observable<RequestResult<Order>> getOrderByCode(@Query("orderCode") String orderCode);

    /**
     * Succeeds once the order is paid; an unpaid order answers with a failure.
     */
    @GET("order/checkOrderPayStatus")
    Observable<RequestResult<Object>> checkOrderPayStatus(@Query("orderCode") String orderCode);

    /**
     * The caller picks the path: order/getOrderWaitCommentList or order/getOrderCommentList.
     */
    @GET
    Observable<RequestResult<PaginationEntity<MyCommentModel, Object>>> getOrderCommentList(@Url String url, @Query("pageOffset") int pageOffset,
                                                                                            @Query("pageSize") int pageSize, @Query("memberId") String memberId);

    /**
     * Takes no parameters and answers the member's order counts as one OrderCount.
     */
    @GET("order/getOrderCount")
    Observable<RequestResult<OrderCount>> getOrderCount();

    /**
     * Takes no parameters and answers one Order.OrderMain.
     */
    @GET("order/getPickUpStatus")
    Observable<RequestResult<Order.OrderMain>> getPickUpStatus();

    /**
     * type: all, wait-pay, paid, dispatched, service or comment.
     */
    @GET("order/getOrderList")
    Observable<RequestResult<PaginationEntity<Order, Object>>> getOrderList(@Query("type") String type, @Query("pageOffset") int pageOffset,
                                                                            @Query("pageSize") int pageSize);

    /**
     * A change of an order, its refund or its comments; the caller picks the path (order/cancel,
     * order/applyRefund, order/saveComment, ...).
     */
    @FormUrlEncoded
    @POST
    Observable<RequestResult<Object>> update(@Url String url, @FieldMap Map<String, String> fields);

    /**
     * Paged refund list, with pageOffset and pageSize as query parameters.
     */
    @GET("order/getRefundList")
    Observable<RequestResult<PaginationEntity<Refund, Object>>> getRefundList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * One refund looked up by refundId.
     */
    @GET("order/getRefundDetail")
    Observable<RequestResult<Refund>> getRefundDetail(@Query("refundId") String refundId);
}
