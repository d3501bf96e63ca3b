/*
 * Declares the member-side HTTP endpoints as a Retrofit interface, covering registration and
 * login, profile, password and phone binding, family and achievement stats, stores and freight,
 * bank cards, auth, exams, sign-in and score transfer. Each call returns an RxJava Observable of a
 * RequestResult and sends its request only on subscription. Form endpoints encode @Field and
 * @FieldMap values as application/x-www-form-urlencoded. JSON-style endpoints take either a
 * prebuilt okhttp RequestBody or a list converted by the configured converter. Endpoints with an
 * @Url argument leave the concrete path to the caller.
 */
package com.valvitor.mmbs.shared.service.contract;

import com.valvitor.mmbs.module.NearStore.model.NearStoreModel;
import com.valvitor.mmbs.module.auth.model.AuthModel;
import com.valvitor.mmbs.module.auth.model.CardDetailModel;
import com.valvitor.mmbs.module.auth.model.CardItemModel;
import com.valvitor.mmbs.module.qrcode.model.GetSubscribe;
import com.valvitor.mmbs.module.user.model.SignModel;
import com.valvitor.mmbs.module.user.model.UpMemberModel;
import com.valvitor.mmbs.shared.bean.BindPhoneMsgModel;
import com.valvitor.mmbs.shared.bean.CheckNumber;
import com.valvitor.mmbs.shared.bean.Family;
import com.valvitor.mmbs.shared.bean.FamilyOrder;
import com.valvitor.mmbs.shared.bean.HasPasswordModel;
import com.valvitor.mmbs.shared.bean.MemberAchievement;
import com.valvitor.mmbs.shared.bean.MemberRatio;
import com.valvitor.mmbs.shared.bean.MemberStore;
import com.valvitor.mmbs.shared.bean.MemberUpProgress;
import com.valvitor.mmbs.shared.bean.MyMemberListCountModel;
import com.valvitor.mmbs.shared.bean.MyStatus;
import com.valvitor.mmbs.shared.bean.PayTypeModel;
import com.valvitor.mmbs.shared.bean.QuestionResult;
import com.valvitor.mmbs.shared.bean.Questions;
import com.valvitor.mmbs.shared.bean.RewardMonth;
import com.valvitor.mmbs.shared.bean.RuleIntro;
import com.valvitor.mmbs.shared.bean.ScoreStat;
import com.valvitor.mmbs.shared.bean.SellerType;
import com.valvitor.mmbs.shared.bean.ServiceTel;
import com.valvitor.mmbs.shared.bean.Sign;
import com.valvitor.mmbs.shared.bean.StoreFreight;
import com.valvitor.mmbs.shared.bean.User;
import com.valvitor.mmbs.shared.bean.UserToken;
import com.valvitor.mmbs.shared.bean.VipTypeInfo;
import com.valvitor.mmbs.shared.bean.WeChatLoginModel;
import com.valvitor.mmbs.shared.bean.api.RequestResult;
import com.valvitor.mmbs.shared.bean.body.QuestionBody;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 关于用户相关的服务
 */
public interface IUserService {

    /**
     * The form fields come entirely from the map, and Retrofit throws rather than sending if any
     * key or value in it is null.
     */
    @FormUrlEncoded
    @POST("user/add")
    Observable<RequestResult<Object>> register(@FieldMap HashMap<String, String> map);

    @GET("user/getUserInfo")
    Observable<RequestResult<User>> getUserInfo();

    /**
     * A null nickName is omitted from the form rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("user/edit")
    Observable<RequestResult<Object>> editNickname(@Field("nickName") String nickName);

    @FormUrlEncoded
    @POST("user/changeHead")
    Observable<RequestResult<Object>> updateAvatar(@Field("headImage") String headImage);

    @FormUrlEncoded
    @POST("user/putPassword")
    Observable<RequestResult<Object>> putPassword(@FieldMap HashMap<String, String> map);

    /**
     * bindPhone, editPhone, firstBindPhone and checkUserInfo all send the same three form fields:
     * phone, checkNumber and password. They differ only in path, and in firstBindPhone decoding
     * its result into BindPhoneMsgModel.
     */
    @FormUrlEncoded
    @POST("user/bingPhone")
    Observable<RequestResult<Object>> bindPhone(@Field("phone") String phone, @Field("checkNumber") String checkNumber, @Field("password") String password);

    /**
     * The current password goes in the field password and the replacement goes in newPass.
     */
    @FormUrlEncoded
    @POST("user/chagesUserPassowrd")
    Observable<RequestResult<Object>> editPassword(@Field("password") String password, @Field("newPass") String newPass);

    @FormUrlEncoded
    @POST("user/changBindPhone")
    Observable<RequestResult<Object>> editPhone(@Field("phone") String phone, @Field("checkNumber") String checkNumber, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/firstBindPhone")
    Observable<RequestResult<BindPhoneMsgModel>> firstBindPhone(@Field("phone") String phone, @Field("checkNumber") String checkNumber, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/checkUserInfo")
    Observable<RequestResult<Object>> checkUserInfo(@Field("phone") String phone, @Field("checkNumber") String checkNumber, @Field("password") String password);

    @GET("stat/myStat")
    Observable<RequestResult<MyStatus>> getMyStatus();

    /**
     * Two overloads share family/getFamilyList. This one sends level, memberType and keys, and of
     * these only keys can be null and dropped. The other replaces level and keys with a boolean
     * sharingType, which Retrofit writes as true or false.
     */
    @GET("family/getFamilyList")
    Observable<RequestResult<Family>> getFamilyList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("level") int level, @Query("memberType") int memberType, @Query("keys") String keys);

    @GET("family/getFamilyList")
    Observable<RequestResult<Family>> getFamilyList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("sharingType") boolean sharingType, @Query("memberType") int memberType);

    @GET("user/getMemberInfoByInviteCode")
    Observable<RequestResult<User>> getUserInfoByCode(@Query("inviteCode") String inviteCode);

    @GET("user/getMemberInfoByPhone")
    Observable<RequestResult<User>> getUserInfoByPhone(@Query("phone") String phone);

    @GET("achievement/getMemberAchievement")
    Observable<RequestResult<MemberAchievement>> getMemberAchievement();

    @GET("sysConfig/getMemberRatio")
    Observable<RequestResult<List<MemberRatio>>> getMemberRatio();

    /**
     * Retrofit ignores annotation order. Because deviceType is an int, it is always part of the
     * form; for example, 1 is sent as deviceType=1.
     */
    @POST("login")
    @FormUrlEncoded
    Observable<RequestResult<UserToken>> login(@Field("username") String username, @Field("password") String password, @Field("deviceType") int deviceType);

    /**
     * xcxAdd and registerNoPassword both post a field map with the explicit utf-8 form content
     * type, and both decode into CheckNumber.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("user/xcxAdd")
    Observable<RequestResult<CheckNumber>> xcxAdd(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("user/addWithNoPass")
    Observable<RequestResult<CheckNumber>> registerNoPassword(@FieldMap HashMap<String, String> map);

    /**
     * This POST has neither body nor fields, so an empty body is sent. signin further down reaches
     * the separate sign-in path with a GET.
     */
    @POST("score/signin")
    Observable<RequestResult<SignModel>> sign();

    @GET("store/getEditMemberStore")
    Observable<RequestResult<MemberStore>> getEditMemberStore();

    @GET("user/getDefaultInviter")
    Observable<RequestResult<User>> getDefaultInviterModel();

    @GET("user/getSubscribe")
    Observable<RequestResult<GetSubscribe>> getSubscribe();

    @GET("user/getUpMember")
    Observable<RequestResult<UpMemberModel>> getUpMember();

    /**
     * This is the same path as IUpgradeService.getUpgradeProgress, so MemberUpProgress and
     * UpgradeProgress are both parsed from that one response.
     */
    @GET("stat/getUpProgress")
    Observable<RequestResult<MemberUpProgress>> getUpMemberProgress();

    @GET("user/getVipTypeInfo")
    Observable<RequestResult<List<VipTypeInfo>>> getVipTypeInfo();

    @GET("family/getMemberLevel")
    Observable<RequestResult<List<VipTypeInfo>>> getMemberLevel();

    /**
     * The code query parameter is passed through unchanged, and the response is decoded into
     * WeChatLoginModel.
     */
    @GET("wechat/oauth")
    Observable<RequestResult<WeChatLoginModel>> getAccessToken(@Query("code") String code);

    @GET("store/getMemberStore")
    Observable<RequestResult<MemberStore>> getMemberStore();

    @GET("store/getNearByStoreDetail")
    Observable<RequestResult<NearStoreModel>> getNearByStoreDetail(@Query("memberId") String memberId);

    /**
     * The doubles are written with String.valueOf, so a longitude of 120.15 becomes lng=120.15.
     * Both coordinates and the two paging ints are always sent.
     */
    @GET("shop/neighbors")
    Observable<RequestResult<NearStoreModel>> getNearStoreModelList(@Query("lng") double longitude, @Query("lat") double latitude, @Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize);

    @POST("logout")
    Observable<RequestResult<Object>> logout();

    /**
     * addRelation is keyed by jpushId, while deleteRelation is keyed by memberId. Both carry
     * deviceType as an always-sent int.
     */
    @FormUrlEncoded
    @POST("jpush/addRelation")
    Observable<RequestResult<Object>> addRelation(@Field("jpushId") String jpushId, @Field("deviceType") int deviceType);

    @FormUrlEncoded
    @POST("jpush/deleteRelation")
    Observable<RequestResult<Object>> deleteRelation(@Field("memberId") String memberId, @Field("deviceType") int deviceType);

    @GET("sysConfig/getScoreStat")
    Observable<RequestResult<ScoreStat>> getScoreStat();

    @GET("family/countFamilyList")
    Observable<RequestResult<MyMemberListCountModel>> getcountFamilyList();

    @GET("auth/get")
    Observable<RequestResult<AuthModel>> getAuth();

    @GET("memberRuleIntro/getRuleIntro")
    Observable<RequestResult<List<RuleIntro>>> getRuleIntro();

    @GET("family/getFamilyOrderList")
    Observable<RequestResult<FamilyOrder>> getFamilyOrderList(@Query("pageOffset") int pageOffset, @Query("pageSize") int pageSize, @Query("memberId") String memberId);

    @GET("seller/types")
    Observable<RequestResult<List<SellerType>>> getSellerType();

    @GET("agreement/getServiceTel")
    Observable<RequestResult<ServiceTel>> getServiceTel();

    @GET("bank/list")
    Observable<RequestResult<List<CardItemModel>>> getBankList();

    /**
     * addCard and submitAuth take both path and fields from the caller. The Map parameter accepts
     * any Map implementation, and Retrofit rejects null keys or values in it.
     */
    @FormUrlEncoded
    @POST
    Observable<RequestResult<Object>> addCard(@Url String url, @FieldMap Map<String, String> map);

    @GET("account/get")
    Observable<RequestResult<CardDetailModel>> getCard();

    @FormUrlEncoded
    @POST
    Observable<RequestResult<Object>> submitAuth(@Url String url, @FieldMap Map<String, String> map);

    /**
     * The list is serialized by the configured converter as the request body, and the result
     * decodes into QuestionResult.
     */
    @POST("exam/submit")
    Observable<RequestResult<QuestionResult>> submitQuestion(@Body ArrayList<QuestionBody> bodies);

    @GET("achievement/getMemberProfitByMonth")
    Observable<RequestResult<RewardMonth>> getMemberProfitByMonth(@Query("month") String month);

    @GET("sign-in")
    Observable<RequestResult<Object>> signin();

    @GET("sign-in/stat")
    Observable<RequestResult<Sign>> getSigninStat();

    /**
     * The caller supplies the whole request path, with no fixed path or parameters.
     */
    @GET
    Observable<RequestResult<Questions>> getQuestions(@Url String url);

    @FormUrlEncoded
    @POST("user/check-password")
    Observable<RequestResult<Object>> checkUserPassword(@Field("password") String password);

    @GET("user/hasPassword")
    Observable<RequestResult<HasPasswordModel>> hasPassowrd();

    /**
     * The caller builds the RequestBody. The declared JSON content type with UTF-8 charset
     * overrides whatever media type that body was created with.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("score/transferScore")
    Observable<RequestResult<Object>> transferScore(@Body RequestBody requestBody);

    /**
     * appType=1 is part of the fixed relative path, so every call sends it and no caller can
     * change it.
     */
    @GET("payConfig/getPayTypeList?appType=1")
    Observable<RequestResult<List<PayTypeModel>>> getPayTypes();

    /**
     * Unlike transferScore, no content type header is declared here, so the request uses the media
     * type the RequestBody was created with.
     */
    @POST
    Observable<RequestResult<Object>> doTransfer(@Url String url, @Body RequestBody requestBody);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("store/addOrUpdateMemberStore")
    Observable<RequestResult<Object>> addOrUpdateMemberStore(@Body RequestBody requestBody);

    /**
     * The list is converted by the configured converter, and getStoreFreight reads back a List of
     * the same StoreFreight element type.
     */
    @POST("store/saveStoreFreight")
    Observable<RequestResult<Object>> saveStoreFreight(@Body List<StoreFreight> list);

    @GET("store/getStoreFreight")
    Observable<RequestResult<List<StoreFreight>>> getStoreFreight();
}
