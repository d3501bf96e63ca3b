/*
 * Retrofit declarations for four paged message lists and for one notice fetched by a path the
 * caller supplies.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.shared.bean.Message;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 消息相关的服务
 */
public interface IMessageService {

    /**
     * The list calls send only pageOffset and no pageSize.
     */
    @GET("message/getMessageList")
    Observable<RequestResult<PaginationEntity<Message, Object>>> getMessageList(@Query("pageOffset") int pageOffset);

    @GET("message/getNoticeList")
    Observable<RequestResult<PaginationEntity<Message, Object>>> getNoticeList(@Query("pageOffset") int pageOffset);

    @GET("message/getPrivateMessageList")
    Observable<RequestResult<PaginationEntity<Message, Object>>> getPrivateMessageList(@Query("pageOffset") int pageOffset);

    /**
     * Each list parses into the same Message item type as getNotice.
     */
    @GET("message/getTopicMessageList")
    Observable<RequestResult<PaginationEntity<Message, Object>>> getTopicMessageList(@Query("pageOffset") int pageOffset);

    /**
     * One notice by its relative path: "notice/{id}", or a page such as "intro/ticket".
     */
    @GET
    Observable<RequestResult<Message>> getNotice(@Url String url);
}
