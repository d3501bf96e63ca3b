package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.LotteryLogs;
import com.valvitor.mmbs.shared.bean.LotteryProduct;
import com.valvitor.mmbs.shared.bean.LotteryWinner;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 积分相关的服务
 */
public interface IPointService {

    @GET("point/getLotteryLogs")
    Observable<RequestResult<PaginationEntity<LotteryLogs, Object>>> getLotteryLogs(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * The nine cells of the draw; the centre one (index 4) is the start cell and holds the draws left.
     */
    @GET("point/getLotteryProducts")
    Observable<RequestResult<List<LotteryProduct>>> getLotteryProducts();

    /**
     * One draw; the answer is the index of the cell won.
     */
    @POST("point/lottery")
    Observable<RequestResult<Integer>> lottery();

    @GET("point/getWinnerList")
    Observable<RequestResult<PaginationEntity<LotteryWinner, Object>>> getWinnerList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    @GET("point/getWinnerDetail")
    Observable<RequestResult<LotteryWinner>> getWinnerDetail(@Query("logId") String logId);

    @FormUrlEncoded
    @POST("point/receivePrize")
    Observable<RequestResult<Object>> receivePrize(@Field("logId") String logId, @Field("addressId") String addressId);
}
