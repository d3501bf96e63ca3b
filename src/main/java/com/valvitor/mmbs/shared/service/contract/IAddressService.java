/*
 * Retrofit declarations for the member's shipping addresses: the default one, the full list, and
 * saving identity card data.
 */
package com.valvitor.mmbs.shared.service.contract;

import java.util.List;
import com.valvitor.mmbs.shared.bean.Address;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.body.SaveIdentityCardBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 收货地址相关的服务
 */
public interface IAddressService {

    @GET("address/getDefaultAddress")
    Observable<RequestResult<Address>> getDefaultAddress();

    /**
     * The identity card data is posted as a serialized body; the answer carries no typed data.
     */
    @POST("address/saveIdentityCard")
    Observable<RequestResult<Object>> saveIdentityCard(@Body SaveIdentityCardBody body);

    @GET("address/getList")
    Observable<RequestResult<List<Address>>> getList();
}
