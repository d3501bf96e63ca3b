package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.LotteryLogs;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 积分相关的服务
 */
public interface IPointService {

    @GET("point/getLotteryLogs")
    Observable<RequestResult<PaginationEntity<LotteryLogs, Object>>> getLotteryLogs(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);
}
