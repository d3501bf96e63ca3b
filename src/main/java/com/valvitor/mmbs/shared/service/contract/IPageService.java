package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.Category;
import com.valvitor.mmbs.shared.bean.HomeConfig;
import com.valvitor.mmbs.shared.bean.ShareElmentInfoModel;
import com.valvitor.mmbs.shared.bean.Shop;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 门店页面相关的服务
 */
public interface IPageService {

    @GET("shop/getShopInfo")
    Observable<RequestResult<Shop>> getShopInfo(@Query("shopId") String shopId);

    /**
     * The shop shown to a visitor who is not logged in.
     */
    @GET("shop/getShopDirect")
    Observable<RequestResult<Shop>> getShopDirect();

    @GET("category/getCategory")
    Observable<RequestResult<List<Category>>> getCategory(@Query("shopId") String shopId);

    @GET("page/getHomeConfig")
    Observable<RequestResult<HomeConfig>> getHomeConfig(@Query("shopId") String shopId, @Query("type") int type);

    /**
     * A decorated page by its id (a store's id, or a named page such as "to_be_shopkeeper").
     */
    @GET("page/getCustomPage")
    Observable<RequestResult<HomeConfig>> getCustomPage(@Query("pageId") String pageId, @Query("shopId") String shopId);

    @GET("page/getShareInfo")
    Observable<RequestResult<ShareElmentInfoModel>> getShareInfo();
}
