/*
 * Declares the Retrofit endpoints for posts, comments, likes, search, banners and media uploads.
 * Each method maps to one HTTP call whose response is decoded into a RequestResult wrapper and
 * returned as an RxJava Observable, so no request is sent until a caller subscribes. Reads use GET
 * with query parameters, and several of them page their results with pageSize and pageOffset.
 * Writes use three encodings: a JSON body, form fields, or multipart parts. Methods that take a
 * leading @Url string get their path from the caller, so the endpoint is chosen at each call while
 * the query shape stays fixed.
 */
package com.valvitor.mmbs.module.newGroup.api;

import com.valvitor.mmbs.module.newGroup.model.CircleBanners;
import com.valvitor.mmbs.module.newGroup.model.GanhuoCategoryModel;
import com.valvitor.mmbs.module.newGroup.model.GroupBannerModel;
import com.valvitor.mmbs.module.newGroup.model.GroupItem;
import com.valvitor.mmbs.module.newGroup.model.GroupItemEx;
import com.valvitor.mmbs.module.newGroup.model.Like;
import com.valvitor.mmbs.module.newGroup.model.SearchCategory;
import com.valvitor.mmbs.module.newGroup.model.SearchCategoryDetails;
import com.valvitor.mmbs.module.newGroup.model.body.CommentGroupBody;
import com.valvitor.mmbs.module.newGroup.model.body.PublishInfoBody;
import com.valvitor.mmbs.shared.bean.Image;
import com.valvitor.mmbs.shared.bean.Keyword;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.api.PaginationEntity;
import com.valvitor.mmbs.shared.bean.api.RequestResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IGroupService {
    String TYPE_JSON = "Content-Type:application/json";

    /**
     * 获取轮播banner
     *
     * @return
     */
    @GET("posts/bannerJumps")
    Observable<RequestResult<GroupBannerModel>> getBanner();

    /**
     * 朋友圈列表
     *
     * @param ccreateDate
     * @param type
     * @param categoryId
     * @param keyword
     * @param pageSize
     * @param pageOffset
     * @return
     */
    @GET("posts/list")
    Observable<RequestResult<PaginationEntity<GroupItem, GroupItemEx>>> getGanhuoList(@Query("createDate") String ccreateDate,
                                                                                      @Query("type") int type,
                                                                                      @Query("categoryId") String categoryId,
                                                                                      @Query("keyword") String keyword,
                                                                                      @Query("pageSize") int pageSize,
                                                                                      @Query("pageOffset") int pageOffset);


    /**
     * 圈子列表
     *
     * @param api
     * @param type
     * @param categoryId
     * @param keyword
     * @param pageSize
     * @param pageOffset
     * @return
     */
    @GET
    Observable<RequestResult<PaginationEntity<GroupItem, Object>>> getMyGroup(@Url String api, @Query("type") int type,
                                                                             @Query("categoryId") int categoryId,
                                                                             @Query("keyword") String keyword,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("pageOffset") int pageOffset);

    /**
     * 创建文章-获取该type下的分类
     *
     * @param type
     * @return
     */
    @GET("posts/postCategory")
    Observable<RequestResult<List<GanhuoCategoryModel>>> getGanhuoCategoryModel(@Query("type") int type);

    /**
     * banner跳转
     *
     * @param ccreateDate
     * @param pageSize
     * @param pageOffset
     * @return
     */
    @GET("posts/official-shop-moments")
    Observable<RequestResult<PaginationEntity<GroupItem, GroupItemEx>>> getOfficialShopMoments(@Query("createDate") String ccreateDate,
                                                                                                @Query("pageSize") int pageSize,
                                                                                                @Query("pageOffset") int pageOffset);

    /**
     * 店铺
     *
     * @param ccreateDate
     * @param shopId
     * @param pageSize
     * @param pageOffset
     * @return
     */
    @GET("posts/shop-moments")
    Observable<RequestResult<PaginationEntity<GroupItem, GroupItemEx>>> getShopMoments(@Query("shopId") String shopId,
                                                                                       @Query("createDate") String ccreateDate,
                                                                                       @Query("pageSize") int pageSize,
                                                                                       @Query("pageOffset") int pageOffset);

    /**
     * 修改 朋友圈
     *
     * @param body
     * @return
     */
    @Headers(TYPE_JSON)
    @POST
    Observable<RequestResult<JSONObject>> publishInfo(@Url String api, @Body PublishInfoBody body);

    /**
     * 上传图片
     *
     * @param part
     * @param file
     * @return
     */
    @Multipart
    @POST("upload/uploadImage")
    Observable<RequestResult<Image>> uploadImageNew(@Part("version") RequestBody part, @Part MultipartBody.Part file);

    /**
     * 上传视频
     */
    @Multipart
    @POST("upload/uploadVideo")
    Observable<RequestResult<Image>> uploadVideo(@Part MultipartBody.Part file);

    /**
     * 根据分类
     *
     * @param keys
     * @return
     */
    @GET("posts/searchPost")
    Observable<RequestResult<List<SearchCategory>>> getGroupAllSearch(@Query("keys") String keys);

    /**
     * 朋友圈搜索
     *
     * @param keys
     * @param type
     */
    @GET("posts/lookMore")
    Observable<RequestResult<PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity>>> getGroupSearch(@Query("keys") String keys, @Query("type") Integer type, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    /**
     * 根据条件搜素分类服务
     *
     * @param keyword
     * @param createDate
     * @param type
     * @param pageOffset
     * @param pageSize
     * @return
     */
    @GET("posts/search")
    Observable<RequestResult<PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity>>> getGroupSearch(@Query("keyword") String keyword,
                                                                                                                     @Query("createDate") String createDate,
                                                                                                                     @Query("type") Integer type,
                                                                                                                     @Query("pageOffset") int pageOffset,
                                                                                                                     @Query("pageSize") int pageSize);

    /**
     * 根据关键字，分⻚获取讨论列表
     *
     * @param keys
     * @param types
     * @param pageOffset
     * @param pageSize
     * @return
     */
    @GET("posts/searchPostByTypes")
    Observable<RequestResult<PaginationEntity<SearchCategoryDetails, SearchCategory.CategoryEntity>>>getSearchPostByTypes(@Query("keys") String keys,
                                                                       @Query("types") String types,
                                                                       @Query("pageOffset") int pageOffset,
                                                                       @Query("pageSize") int pageSize);
    /**
     * 查询点赞人数列表
     *
     * @param postsId
     * @param pageSize
     * @param pageOffset
     * @return
     */
    @GET("posts/praiseList")
    Observable<RequestResult<PaginationEntity<Like, Object>>> getLike(@Query("postsId") String postsId,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("pageOffset") int pageOffset);

    /**
     * 获取圈子banner
     *
     * @return
     */
    @GET("config/circle-banners")
    Observable<RequestResult<CircleBanners>> getCircleBanners();

    /**
     * 获取热搜关键字
     *
     * @return
     */
    @GET("posts/keyWords")
    Observable<RequestResult<List<Keyword>>> getHotKeyWords();

    /**
     * Fetches one post as a full GroupItem. The member id goes under the query key formMemberId
     * exactly as spelled. getCommentReplyList uses postId, while this call uses postsId, so each
     * key must be copied as the server expects rather than assumed from a sibling method.
     */
    @GET("posts/postsDetail")
    Observable<RequestResult<GroupItem>> getGroupDetail(@Query("postsId") String postsId, @Query("formMemberId") String formMemberId);

    /**
     * The caller supplies the whole relative path, and postsId and forMemberId are appended as
     * query values. Because the result type is a bare JSONObject, no model class decodes the
     * response, and callers read any fields by name.
     */
    @GET
    Observable<RequestResult<JSONObject>> likeClick(@Url String api, @Query("postsId") String postsId, @Query("forMemberId") String forMemberId);

    /**
     * 获取文章评论
     *
     * @param postsId
     * @param pageSize
     * @param pageOffset
     * @param type
     * @return
     */
    @GET("posts/commentDetail")
    Observable<RequestResult<PaginationEntity<GroupItem.CommentBeansEntity, Object>>> commentList(@Query("postsId") String postsId,
                                                                                                  @Query("pageSize") int pageSize,
                                                                                                  @Query("pageOffset") int pageOffset,
                                                                                                  @Query("type") int type);

    /**
     * 获取评论详情
     *
     * @param postId
     * @param commentId
     * @param pageSize
     * @param pageOffset
     * @return
     */
    @GET("posts/getCommentReplyList")
    Observable<RequestResult<PaginationEntity<GroupItem.CommentBeansEntity, GroupItem.CommentBeansEntity>>> getCommentReplyList(@Query("postId") String postId,
                                                                                                                                @Query("commentId") String commentId,
                                                                                                                                @Query("pageSize") int pageSize,
                                                                                                                                @Query("pageOffset") int pageOffset);

    /**
     * 我发表的，编辑之前的数据(注意： 当 拒绝 发表时调用 )
     *
     * @param postsId
     * @return
     */
    @GET("posts/notThrough")
    Observable<RequestResult<SearchCategoryDetails>> getOldPublishData(@Query("postsId") String postsId);

    /**
     * 删除评论
     *
     * @param postsId
     * @param commentId
     * @return
     */
    @FormUrlEncoded
    @POST("posts/deleteComment")
    Observable<RequestResult<JSONObject>> deleteComment(@Field("postsId") String postsId, @Field("commentId") String commentId);

    /**
     * 评论文章
     *
     * @param body
     * @return
     */
    @POST("posts/publishComment")
    Observable<RequestResult<GroupItem.CommentBeansEntity>> commentGroup(@Body CommentGroupBody body);

    /**
     * 发表纪录
     *
     * @param api
     * @param memberId
     * @param pageOffset
     * @param pageSize
     * @return
     */
    @GET
    Observable<RequestResult<PaginationEntity<SearchCategoryDetails, User>>> getReleaseRecords(@Url String api,
                                                                                               @Query("memberId")String memberId,
                                                                                               @Query("pageOffset")int pageOffset,
                                                                                               @Query("pageSize")int pageSize);
}
