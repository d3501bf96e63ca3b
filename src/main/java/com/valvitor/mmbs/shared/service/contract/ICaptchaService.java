/*
 * Retrofit declaration that requests a registration captcha for a phone number sent as a query
 * parameter.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 短信验证码相关的服务
 */
public interface ICaptchaService {

    @GET("captcha/getCaptchaForRegister")
    Observable<RequestResult<Object>> getCaptchaForRegister(@Query("phone") String phone);
}
