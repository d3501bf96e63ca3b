/*
 * Retrofit declarations for parameterless GETs that fetch the guide, the splash ad, the main ad,
 * the register coupon and the red dialog, each wrapped in RequestResult.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.GuideModel;
import com.valvitor.mmbs.shared.bean.MainAdModel;
import com.valvitor.mmbs.shared.bean.RedDialog;
import com.valvitor.mmbs.shared.bean.RegsiterCoupon;
import com.valvitor.mmbs.shared.bean.Splash;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * 广告与弹窗相关的服务
 */
public interface IAdService {

    @GET("ad/getGuide")
    Observable<RequestResult<GuideModel>> getGuide();

    @GET("ad/getSplashAd")
    Observable<RequestResult<Splash>> getSplashAd();

    @GET("ad/getMainAd")
    Observable<RequestResult<MainAdModel>> getMainAd();

    @GET("ad/getRegisterSendCoupon")
    Observable<RequestResult<RegsiterCoupon>> getRegisterSendCoupon();

    @GET("ad/getRedDialog")
    Observable<RequestResult<RedDialog>> getRedDialog();
}
