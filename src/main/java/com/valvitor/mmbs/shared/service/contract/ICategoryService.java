/*
 * Retrofit declaration for one paged list of a category's SKUs within a shop.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.SkuInfo;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 分类相关的服务
 */
public interface ICategoryService {

    /**
     * shopId, categoryId, pageOffset and pageSize all go as query parameters; a null id is left
     * out of the request by Retrofit.
     */
    @GET("category/getCategoryProduct")
    Observable<RequestResult<PaginationEntity<SkuInfo, Object>>> getCategoryProduct(@Query("shopId") String shopId, @Query("categoryId") String categoryId,
                                                                                    @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);
}
