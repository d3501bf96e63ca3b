package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.Message;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 消息相关的服务
 */
public interface IMessageService {

    @GET("message/getMessageList")
    Observable<RequestResult<PaginationEntity<Message, Object>>> getMessageList(@Query("pageOffset") int pageOffset);
}
