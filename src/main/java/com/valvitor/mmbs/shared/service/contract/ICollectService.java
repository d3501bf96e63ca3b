/*
 * Retrofit declarations for the member's favourites: a paged list, and one call that adds or
 * removes a favourite depending on the path given.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 收藏相关的服务
 */
public interface ICollectService {

    /**
     * Paged SkuInfo list, with pageOffset and pageSize passed through as query parameters.
     */
    @GET("collect/getCollectList")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> getCollectList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * The caller picks the path: collect/addCollect or collect/delCollect.
     */
    @FormUrlEncoded
    @POST
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> changeCollect(@Url String api, @Field("skuId") String skuId);
}
