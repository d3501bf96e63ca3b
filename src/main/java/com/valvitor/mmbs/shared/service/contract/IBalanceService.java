/*
 * Retrofit declarations for wallet reads: the balance summary, three paged log lists, and three
 * detail lookups by id.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.CommonExtra;
import com.valvitor.mmbs.shared.bean.DealDetail;
import com.valvitor.mmbs.shared.bean.PayDetail;
import com.valvitor.mmbs.shared.bean.ProfitData;
import com.valvitor.mmbs.shared.bean.Ticket;
import com.valvitor.mmbs.shared.bean.Transfer;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 钱包与购物券相关的服务
 */
public interface IBalanceService {

    @GET("balance/get")
    Observable<RequestResult<ProfitData>> get();

    /**
     * Ticket logs carry CommonExtra as their pagination extra, unlike the balance and profit logs,
     * which use Object.
     */
    @GET("balance/getMyTicketLogs")
    Observable<RequestResult<PaginationEntity<Ticket, CommonExtra>>> getMyTicketLogs(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * Balance and profit logs share the PayDetail item type; getLogDetail returns that same type
     * for one entry.
     */
    @GET("balance/getMyBalanceLogs")
    Observable<RequestResult<PaginationEntity<PayDetail, Object>>> getMyBalanceLogs(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    @GET("balance/getMyProfitLogs")
    Observable<RequestResult<PaginationEntity<PayDetail, Object>>> getMyProfitLogs(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    @GET("balance/getLogDetail")
    Observable<RequestResult<PayDetail>> getLogDetail(@Query("id") String id);

    /**
     * getDealDetail and getTransferDetail send the same id query name but parse different types.
     */
    @GET("balance/getDealDetail")
    Observable<RequestResult<DealDetail>> getDealDetail(@Query("id") String id);

    @GET("balance/getTransferDetail")
    Observable<RequestResult<Transfer>> getTransferDetail(@Query("id") String id);
}
