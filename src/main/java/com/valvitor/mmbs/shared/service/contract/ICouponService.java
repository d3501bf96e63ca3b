/*
 * Retrofit declarations for coupons: choosing and listing coupons for an order body, claiming one,
 * and paged lists of the member's coupons, the shop's coupon centre and a coupon's products.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.Coupon;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.body.CalcOrderCouponListBody;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 优惠券相关的服务
 */
public interface ICouponService {

    /**
     * Takes the same body type as getOrderCouponList but answers with a single Coupon rather than
     * a list.
     */
    @POST("coupon/automaticChooseCoupon")
    Observable<RequestResult<Coupon>> automaticChooseCoupon(@Body CalcOrderCouponListBody body);

    @GET("coupon/getProductCouponList")
    Observable<RequestResult<List<Coupon>>> getProductCouponList(@Query("shopId") String shopId, @Query("productId") String productId);

    /**
     * CouponService.getCoupon calls this; despite the name it posts couponId as a form field to
     * coupon/receiveCoupon.
     */
    @FormUrlEncoded
    @POST("coupon/receiveCoupon")
    Observable<RequestResult<Object>> getCoupon(@Field("couponId") String couponId);

    /**
     * The member's coupons, paged; no shopId is sent.
     */
    @GET("coupon/getMyCouponList")
    Observable<RequestResult<PaginationEntity<Coupon, Object>>> getMyCouponList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * The member's unused coupons that the SKUs of the body reach.
     */
    @POST("coupon/getOrderCouponList")
    Observable<RequestResult<List<Coupon>>> getOrderCouponList(@Body CalcOrderCouponListBody body);

    /**
     * Coupons offered by a shop, paged.
     */
    @GET("coupon/getCouponCenterList")
    Observable<RequestResult<PaginationEntity<Coupon, Object>>> getCouponCenterList(@Query("shopId") String shopId, @Query("pageOffset") int pageOffset,
                                                                                    @Query("pageSize") int pageSize);

    /**
     * SKUs that one coupon applies to, paged.
     */
    @GET("coupon/getCouponProductList")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> getCouponProductList(@Query("couponId") String couponId, @Query("pageOffset") int pageOffset,
                                                                                      @Query("pageSize") int pageSize);
}
