/*
 * Retrofit declarations for activity endpoints: bargains, like-collecting, group buys and flash
 * sales. Each method returns an Observable of RequestResult, so no request is sent until that
 * Observable is subscribed.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.module.likebuy.model.AddLikeBuyModel;
import com.valvitor.mmbs.module.likebuy.model.LikeBuyDetailModel;
import com.valvitor.mmbs.module.likebuy.model.body.AddLikeBuyBody;
import com.valvitor.mmbs.shared.bean.ActivityInstant;
import com.valvitor.mmbs.shared.bean.BargainProduct;
import com.valvitor.mmbs.shared.bean.InstantData;
import com.valvitor.mmbs.shared.bean.Product;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 砍价、集赞、拼团与秒杀活动的服务
 */
public interface IActivityService {

    /**
     * Starts the caller's bargain on one SKU of a bargain activity; the answer carries its collectCode.
     */
    @FormUrlEncoded
    @POST("activity/startBargain")
    Observable<RequestResult<BargainProduct>> startBargain(@Field("activityId") String activityId, @Field("skuId") String skuId);

    /**
     * The body object is serialized by the converter the Retrofit instance is built with, not sent
     * as form fields.
     */
    @POST("activity/addCollectLike")
    Observable<RequestResult<AddLikeBuyModel>> addCollectLike(@Body AddLikeBuyBody body);

    /**
     * Looks up one like-collecting entry by the collectCode query parameter.
     */
    @GET("activity/getCollectLikeDetail")
    Observable<RequestResult<LikeBuyDetailModel>> getCollectLikeDetail(@Query("collectCode") String collectCode);

    /**
     * Returns the same nested entity type that IProductService.getGroupBuyList returns as a list.
     */
    @GET("activity/getGroupBuyDetail")
    Observable<RequestResult<Product.GroupExtEntity.ActivityInfoListEntity>> getGroupBuyDetail(@Query("shopId") String shopId, @Query("groupCode") String groupCode);

    /**
     * activityId empty: the flash sales running now.
     */
    @GET("activity/getInstantProducts")
    Observable<RequestResult<List<InstantData.Product>>> getInstantProducts(@Query("shopId") String shopId, @Query("activityId") String activityId);

    /**
     * Paged list of a shop's flash-sale activities; the pagination extra type is left as Object.
     */
    @GET("activity/getActivityInstant")
    Observable<RequestResult<PaginationEntity<ActivityInstant, Object>>> getActivityInstant(@Query("shopId") String shopId, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);
}
