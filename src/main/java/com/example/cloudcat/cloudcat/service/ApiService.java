/*
 * Declares the client's HTTP endpoints as a Retrofit interface. Each abstract method pairs a
 * relative path with a request shape, and Retrofit generates the implementation that turns a call
 * into a request and the reply into the named bean. The request shapes are a JSON body with a
 * fixed Content-Type header, form-encoded fields, path segments or query parameters, and one
 * multipart upload. Every method returns an RxJava 1 Observable, so no request is sent until a
 * caller subscribes, and the parsed bean or the error arrives through that subscription. The
 * interface holds no state and imposes no call order.
 */
package com.example.cloudcat.cloudcat.service;

import com.example.cloudcat.cloudcat.Activity.jpush.bean.GetKxXhOrderInfoResBean;
import com.example.cloudcat.cloudcat.Beans.BeautifulCircleEntity;
import com.example.cloudcat.cloudcat.Beans.BeautifulFragmentBeans;
import com.example.cloudcat.cloudcat.Beans.CommentActivityBeans;
import com.example.cloudcat.cloudcat.Beans.ConfirmOrderBeans;
import com.example.cloudcat.cloudcat.Beans.GetCodeEntity;
import com.example.cloudcat.cloudcat.Beans.GetJinBiDikouResBean;
import com.example.cloudcat.cloudcat.Beans.GetMyAddressListResBean;
import com.example.cloudcat.cloudcat.Beans.GoldRequestBeans;
import com.example.cloudcat.cloudcat.Beans.GoldResponseBeans;
import com.example.cloudcat.cloudcat.Beans.MyCollectDeleteBeans;
import com.example.cloudcat.cloudcat.Beans.MyCollectDelteRequestBeans;
import com.example.cloudcat.cloudcat.Beans.NormalResponseBean;
import com.example.cloudcat.cloudcat.Beans.NotifyListBeans;
import com.example.cloudcat.cloudcat.Beans.PopupTimeBeans;
import com.example.cloudcat.cloudcat.Beans.RegistEntity;
import com.example.cloudcat.cloudcat.Beans.YuYueRequestBean;
import com.example.cloudcat.cloudcat.Beans.cashjinbi.EndJieSuanReqBean;
import com.example.cloudcat.cloudcat.Beans.cashjinbi.EndJieSuanResBean;
import com.example.cloudcat.cloudcat.Beans.duihuan.GetDuiHuanCodeInfoResBean;
import com.example.cloudcat.cloudcat.Beans.pintuan.AddPGroupResBean;
import com.example.cloudcat.cloudcat.Beans.pintuan.GetMyPGroupListResBean;
import com.example.cloudcat.cloudcat.Beans.pintuan.GetProTcListResBean;
import com.example.cloudcat.cloudcat.Beans.pintuan.MyCanYuPtListResBean;
import com.example.cloudcat.cloudcat.Beans.pintuan.PinTuanListResBean;
import com.example.cloudcat.cloudcat.Beans.pintuan.PintuanListDetailResBean;
import com.example.cloudcat.cloudcat.Beans.punch.GetQdRiQiResBean;
import com.example.cloudcat.cloudcat.Beans.skin.GetSkinAddressResBean;
import com.example.cloudcat.cloudcat.Beans.update.GetUpdateAppResponseBean;
import com.example.cloudcat.cloudcat.Fragment.modifycart.bean.GetMyGwcListResBean;
import com.example.cloudcat.cloudcat.Fragment.modifycart.bean.GwcJiaJianReqBean;
import com.example.cloudcat.cloudcat.Fragment.modifycart.bean.GwcJiaJianResBean;
import com.example.cloudcat.cloudcat.Fragment.modifyhome.bean.HomePopResBean;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetNewProMenuResBean;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetProductListByPTypeNewResBean;
import com.example.cloudcat.cloudcat.Fragment.modifystore.bean.GetPtypeListResBean;
import com.example.cloudcat.cloudcat.base.bean.BaseNomalResBean;
import com.example.cloudcat.cloudcat.ui.buypacket.bean.CreateCashOrderBean;
import com.example.cloudcat.cloudcat.ui.buypacket.bean.OneKeyCashReceiptRequestBean;
import com.example.cloudcat.cloudcat.ui.buypacket.bean.OneKeyCashReceiptResponseBean;
import com.example.cloudcat.cloudcat.ui.confirmOrderNew.bean.UploadOrderAddidNewReqBean;
import com.example.cloudcat.cloudcat.ui.daojimoney.beans.AddDownOrderResBean;
import com.example.cloudcat.cloudcat.ui.daojimoney.beans.GetDjDownResBean;
import com.example.cloudcat.cloudcat.ui.daojimoney.beans.GetDownMoneyResBean;
import com.example.cloudcat.cloudcat.ui.dashang.beans.AddPackageARewardReqBean;
import com.example.cloudcat.cloudcat.ui.dashang.beans.AddPackageARewardResBean;
import com.example.cloudcat.cloudcat.ui.dashang.beans.GetPackageARewardListResBean;
import com.example.cloudcat.cloudcat.ui.guanggaowei.bean.GuangGaoweiResBean;
import com.example.cloudcat.cloudcat.ui.home_act_c_type4.bean.GgwDetailListResBean;
import com.example.cloudcat.cloudcat.ui.jianshen.beans.GetSchExeListResBean;
import com.example.cloudcat.cloudcat.ui.jianshen.beans.GetSchexeDetailsQuestResBean;
import com.example.cloudcat.cloudcat.ui.jianshen.beans.GetSchexeDetailsResBean;
import com.example.cloudcat.cloudcat.ui.kanjia.bean.AddKjProResBean;
import com.example.cloudcat.cloudcat.ui.kanjia.bean.GetMyCanyuKanJiaDetailResBean;
import com.example.cloudcat.cloudcat.ui.kanjia.bean.GetMyCanyuKanJiaListResBean;
import com.example.cloudcat.cloudcat.ui.kanjia.bean.KanJiaListResBean;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.CreateKxOrderResBean;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.KaXiangDetailResBean;
import com.example.cloudcat.cloudcat.ui.kaxiang.beans.KaXiangListResBean;
import com.example.cloudcat.cloudcat.ui.lottery.bean.GetLotteryAddressResBean;
import com.example.cloudcat.cloudcat.ui.lottery.bean.GetUserIsLotteryResBean;
import com.example.cloudcat.cloudcat.ui.modifymd.bean.UserStoCanModResBean;
import com.example.cloudcat.cloudcat.ui.modifymd.bean.UserStoModResBean;
import com.example.cloudcat.cloudcat.ui.myorder.beans.GetKxCashOrderInfoResBean;
import com.example.cloudcat.cloudcat.ui.myorder.beans.GetKxOrderListResBean;
import com.example.cloudcat.cloudcat.ui.myorder.beans.OrderShareResBean;
import com.example.cloudcat.cloudcat.ui.pay.PayOfAlipayResBean;
import com.example.cloudcat.cloudcat.ui.pay.PayOfWxResBean;
import com.example.cloudcat.cloudcat.ui.propinjia.bean.SpPinJiaReqBean;
import com.example.cloudcat.cloudcat.ui.propinjia.bean.UpLoadResBean;
import com.example.cloudcat.cloudcat.ui.vote.bean.GetShangPin520ResBean;
import com.example.cloudcat.cloudcat.ui.vote.bean.VoteMlsShowResBean;
import com.example.cloudcat.cloudcat.wxapi.wxbean.Access_tokenResBean;
import com.example.cloudcat.cloudcat.wxapi.wxbean.UserInfoResBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit must be built with an RxJava 1 call adapter and a converter that can read these beans;
 * without the adapter, invoking any method fails because nothing handles rx.Observable. Paths have
 * no leading slash, so each one resolves under the base URL's own path.
 */
public interface ApiService {
    /**
     * The declared Content-Type replaces whatever media type the converter attaches to the
     * serialized body. Passing a null body makes Retrofit throw IllegalArgumentException instead
     * of sending.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("user/GetJinbidikou_New")
    Observable<GoldResponseBeans> getJinbidikou(@Body GoldRequestBeans bodyrequest);

    /**
     * Uses the same bean class for the request and the response. The caller's filled-in fields are
     * serialized as JSON, and the reply is parsed into a new instance of that class. It differs
     * from getJinbidikou above in path and bean types.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("user/GetJinbidikou")
    Observable<GetJinBiDikouResBean> getJinBiDikou(@Body GetJinBiDikouResBean body);


    /**
     * Together with addCashorder, this is one of the two JSON POSTs under MeiLShi; the other
     * MeiLShi calls are GETs.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("MeiLShi/GetEndJie")
    Observable<EndJieSuanResBean> postEndJie(@Body EndJieSuanReqBean body);

    /**
     * Retrofit writes the two fields as application/x-www-form-urlencoded in parameter order and
     * percent-encodes the trade number. The int fee goes as decimal text, so 1999 becomes
     * wx_total_fee=1999. A null trade number is dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("Yunhe/WxAppPay")
    Observable<PayOfWxResBean> wxAppPay(@Field("wx_out_trade_no") String wx_out_trade_no,
                                        @Field("wx_total_fee") int wx_total_fee);

    /**
     * The amount is a double, so it is rendered by Double.toString. For example, 12.5 is sent as
     * 12.5, 100 as 100.0, and the sum 0.1 + 0.2 as 0.30000000000000004; the server receives
     * exactly that text.
     */
    @FormUrlEncoded
    @POST("Yunhe/zhifubao")
    Observable<PayOfAlipayResBean> zhifubao(@Field("totalAmount") double totalAmount,
                                            @Field("outtradeno") String outtradeno);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("MeiLShi/AddCashorder")
    Observable<OneKeyCashReceiptResponseBean> addCashorder(@Body OneKeyCashReceiptRequestBean body);

    /**
     * The reply is read into ConfirmOrderBeans, a type named differently from the path, so callers
     * read the order result through that shared bean.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("user/uploadOrder_addid_New")
    Observable<ConfirmOrderBeans> uploadOrder_addid_New(@Body UploadOrderAddidNewReqBean body);

    /**
     * Query parameters are appended after the path in parameter order, so ptype 2 and ids 15 give
     * ptype=2 followed by ids=15.
     */
    @GET("Packgae/GetNewProMenu?")
    Observable<GetNewProMenuResBean> getNewProMenu(@Query("ptype") int ptype,
                                                   @Query("ids") int ids);

    /**
     * Path values are substituted as decimal text, so userid 7, page 1 and limit 10 request
     * user/GetMygwcList/7/1/10. Here paging travels in the path, unlike the query or form paging
     * most other list calls use.
     */
    @GET("user/GetMygwcList/{userid}/{page}/{limit}")
    Observable<GetMyGwcListResBean> getMyGwcList(@Path("userid") int userid,
                                                 @Path("page") int page,
                                                 @Path("limit") int limit);

    /**
     * The deletion is a GET with no body, and only the userid path segment selects what is
     * removed.
     */
    @GET("user/DeleteALLgwcforuserid/{userid}")
    Observable<BaseNomalResBean> deleteAllgwcForUserid(@Path("userid") int userid);

    /**
     * Selects the row by the gwcid segment alone, whereas deleteAllgwcForUserid above selects by
     * userid.
     */
    @GET("user/Deletegwcforid/{gwcid}")
    Observable<BaseNomalResBean> deletegwcforid(@Path("gwcid") int gwcid);

    /**
     * The three int segments keep the fixed order userid/mid/type, so 3, 42 and 1 give
     * Packgae/AddSCMySp/3/42/1. Because all three arguments are ints, swapping them still compiles
     * but requests a different resource.
     */
    @GET("Packgae/AddSCMySp/{userid}/{mid}/{type}")
    Observable<BaseNomalResBean> addCollect(@Path("userid") int userid,
                                            @Path("mid") int mid,
                                            @Path("type") int type);

    /**
     * Mirrors addCollect, but the middle segment is named spid and the path is CancelSCMySP; both
     * calls return the BaseNomalResBean shape.
     */
    @GET("Packgae/CancelSCMySP/{userid}/{spid}/{type}")
    Observable<BaseNomalResBean> cancelCollect(@Path("userid") int userid,
                                               @Path("spid") int spid,
                                               @Path("type") int type);

    /**
     * The phone string is percent-encoded as a query value. A null telphone is left out of the URL
     * instead of being sent empty.
     */
    @GET("user/GetUserinfoForTel?")
    Observable<RegistEntity> getUserinfoForTel(@Query("telphone") String telphone);

    /**
     * The leading commas are layout only; query order still follows the parameters. For example,
     * page 1, limit 20, ptype 3, mdid 5 and userid 9 yield
     * page=1&limit=20&ptype=3&mdid=5&userid=9.
     */
    @GET("Packgae/GetPeoductListByPtype_New?")
    Observable<GetProductListByPTypeNewResBean> getProductListByPTypeNew(@Query("page") int page
            , @Query("limit") int limit,
                                                                         @Query("ptype") int ptype,
                                                                         @Query("mdid") int mdid,
                                                                         @Query("userid") int userid);

    /**
     * Both values are Strings, so a null userid drops that parameter from the URL rather than
     * failing locally.
     */
    @GET("user/getCode_info?")
    Observable<GetDuiHuanCodeInfoResBean> getDuiHuanCode(@Query("code") String code,
                                                         @Query("userid") String userid);

    /**
     * Takes the same code and userid parameters as getDuiHuanCode plus mdid and mlsid, and returns
     * the generic NormalResponseBean.
     */
    @GET("user/tuihuanCode?")
    Observable<NormalResponseBean> duihuanCode(@Query("code") String code,
                                               @Query("userid") String userid,
                                               @Query("mdid") String mdid,
                                               @Query("mlsid") String mlsid);

    /**
     * userid is a String path segment that Retrofit percent-encodes, so a slash inside it becomes
     * %2F within one segment. A null value throws IllegalArgumentException before any request is
     * made.
     */
    @GET("user/GetMyaddresslist/{userid}")
    Observable<GetMyAddressListResBean> getMyAddressList(@Path("userid") String userid);

    /**
     * Mixes types in the path: aid is an int and userid a String, placed as
     * SetMyaddressdefault/{aid}/{userid}.
     */
    @GET("user/SetMyaddressdefault/{aid}/{userid}")
    Observable<NormalResponseBean> setMyDefaultAddress(@Path("aid") int aid,
                                                       @Path("userid") String userid);

    /**
     * Fetches by a single aid yet reuses the list bean GetMyAddressListResBean as its response
     * type.
     */
    @GET("user/GetMyaddressinfo?")
    Observable<GetMyAddressListResBean> getMyAddreInfo(@Query("aid") int aid);

    /**
     * Deletes through a GET, with the int aid as the only path segment.
     */
    @GET("user/DeleteForMyaddress/{aid}")
    Observable<NormalResponseBean> deleteMyAddress(@Path("aid") int aid);

    @GET("Packgae/GetUserIsLottery?")
    Observable<GetUserIsLotteryResBean> getUserLottery(@Query("userid") String userid);

    /**
     * Keyed by order number as a query value rather than by user.
     */
    @GET("Packgae/GetLotteryAddress?")
    Observable<GetLotteryAddressResBean> getLotteryAddress(@Query("orderno") String orderno);

    /**
     * Form POST of three String fields; any field passed as null is left out of the form body.
     */
    @FormUrlEncoded
    @POST("user/updateWxopendid")
    Observable<NormalResponseBean> updateWxOpenId(@Field("opendid") String opendid,
                                                  @Field("wechatrealname") String wechatrealname,
                                                  @Field("userid") String userid);

    /**
     * Returns the same RegistEntity shape as getUserinfoForTel and addWxUser, so all three user
     * lookups parse into one type.
     */
    @GET("user/Getuser_unionid?")
    Observable<RegistEntity> getUserByUnionid(@Query("unionid") String unionid);

    /**
     * Sends nine form fields in parameter order. sex is the only int and is always present, while
     * any null String field is omitted from the body.
     */
    @FormUrlEncoded
    @POST("user/AddWXuser")
    Observable<RegistEntity> addWxUser(@Field("faceimg") String faceimg,
                                       @Field("nickname") String nickname,
                                       @Field("openid") String openid,
                                       @Field("sex") int sex,
                                       @Field("littleimg") String littleimg,
                                       @Field("unionid") String unionid,
                                       @Field("telephone") String telephone,
                                       @Field("password") String password,
                                       @Field("mdid") String mdid);

    /**
     * Resolved against the Retrofit base URL like every other path here. Exchanges the appid,
     * secret, code and grant_type query values for an Access_tokenResBean.
     */
    @GET("oauth2/access_token?")
    Observable<Access_tokenResBean> access_token(@Query("appid") String appid,
                                                 @Query("secret") String secret,
                                                 @Query("code") String code,
                                                 @Query("grant_type") String grant_type);

    /**
     * Needs an access token as a query value, and the only method here whose reply type carries
     * one is access_token above.
     */
    @GET("userinfo?")
    Observable<UserInfoResBean> userinfo(@Query("access_token") String access_token,
                                         @Query("openid") String openid);

    /**
     * Each map entry becomes one part named by its key, with content and media type taken from its
     * RequestBody. A null map, key or value makes Retrofit throw rather than send.
     */
    @Multipart
    @POST("fileUpLoad/fileUpLoad")
    Observable<UpLoadResBean> fileUpLoad(@PartMap Map<String, RequestBody> params);

    /**
     * Posts YuYueRequestBean as JSON under the fixed Content-Type header.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("yuyue/AddYuyue")
    Observable<NormalResponseBean> addYuyue(@Body YuYueRequestBean body);

    /**
     * Shares the user/AddSpPingjia path with addSpPingJia below. This variant sends
     * CommentActivityBeans and parses the reply as MyCollectDeleteBeans, so one endpoint yields
     * different bean types depending on which method is called.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("user/AddSpPingjia")
    Observable<MyCollectDeleteBeans> AddSpPingjia(@Body CommentActivityBeans body);

    /**
     * Its reply type, MyCollectDeleteBeans, is the same one AddSpPingjia above uses.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("user/DeleteMyscyds")
    Observable<MyCollectDeleteBeans> deleteMyscyds(@Body MyCollectDelteRequestBeans body);

    /**
     * The second yuyue endpoint after addYuyue; it posts PopupTimeBeans as JSON.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("yuyue/Addyuyuetime")
    Observable<NormalResponseBean> addyuyuetime(@Body PopupTimeBeans body);

    /**
     * Targets the same endpoint as AddSpPingjia but sends SpPinJiaReqBean and parses
     * NormalResponseBean. The two method names differ only in letter case.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("user/AddSpPingjia")
    Observable<NormalResponseBean> addSpPingJia(@Body SpPinJiaReqBean body);

    /**
     * The int type is sent as query text, so type 1 gives type=1.
     */
    @GET("user/GetUpdateApp?")
    Observable<GetUpdateAppResponseBean> getUpdateApp(@Query("type") int type);

    /**
     * Both values go as query parameters in the order telphone then type; a null telphone is
     * omitted.
     */
    @GET("user/GetRegisterSMSCode?")
    Observable<GetCodeEntity> getRegisterSmsCode(@Query("telphone") String telphone,
                                                 @Query("type") int type);

    /**
     * limit is a String while page is an int, so limit must be passed as text such as "10". A null
     * likestr is omitted from the form body.
     */
    @FormUrlEncoded
    @POST("user/GetMqList_like")
    Observable<BeautifulCircleEntity> searchMeiquan(@Field("userid") String userid,
                                                    @Field("page") int page,
                                                    @Field("limit") String limit,
                                                    @Field("likestr") String likestr);

    /**
     * Both ids and userid are ints here, unlike the String userid most other query calls take, so
     * a user id held as text has to be converted before calling.
     */
    @GET("user/BannerClick?")
    Observable<NormalResponseBean> bannerClick(@Query("ids") int ids,
                                               @Query("userid") int userid);

    /**
     * A null mdid drops the only parameter, leaving a bare path request.
     */
    @GET("Packgae/GetShangping520?")
    Observable<GetShangPin520ResBean> getShangping520(@Query("mdid") String mdid);

    /**
     * Takes no arguments, so the request is the path alone with no query values.
     */
    @GET("user/GetSchExeList")
    Observable<GetSchExeListResBean> getSchExeList();

    /**
     * storeid and userid are Strings and ids an int, appended in that order.
     */
    @GET("user/GetSchexeDetails?")
    Observable<GetSchexeDetailsResBean> getSchexeDetails(@Query("storeid") String storeid,
                                                         @Query("userid") String userid,
                                                         @Query("ids") int ids);

    /**
     * Adds a dt String to getSchexeDetails' three parameters; dt is sent exactly as the caller
     * formats it, only percent-encoded.
     */
    @GET("user/GetSchexeDetailsQuest?")
    Observable<GetSchexeDetailsQuestResBean> getSchexeDetailsQuest(@Query("storeid") String storeid,
                                                                   @Query("userid") String userid,
                                                                   @Query("ids") int ids,
                                                                   @Query("dt") String dt);

    /**
     * Takes the same four parameters as getSchexeDetailsQuest plus an int enable, and returns only
     * the generic NormalResponseBean.
     */
    @GET("user/UpdateSchexeQuest?")
    Observable<NormalResponseBean> updateSchexeQuest(@Query("storeid") String storeid,
                                                     @Query("userid") String userid,
                                                     @Query("ids") int ids,
                                                     @Query("dt") String dt,
                                                     @Query("enable") int enable);

    /**
     * This action is a GET whose only input is the userid query value.
     */
    @GET("user/qiandao_new?")
    Observable<NormalResponseBean> qiandao_new(@Query("userid") String userid);

    /**
     * Also replies with NormalResponseBean, so the answer is read from that generic shape, like
     * qiandao_new.
     */
    @GET("user/IsQiandao?")
    Observable<NormalResponseBean> isCanQianDao(@Query("userid") String userid);

    @GET("user/GetQdUserList?")
    Observable<GetQdRiQiResBean> getQdRiqiList(@Query("userid") String userid);

    /**
     * Queries with userid alone; userStoMod below adds storeid.
     */
    @GET("user/UserStoCanMod?")
    Observable<UserStoCanModResBean> userStoCanMod(@Query("userid") String userid);

    @GET("user/UserStoMod?")
    Observable<UserStoModResBean> userStoMod(@Query("userid") String userid, @Query("storeid") String storeid);

    /**
     * Paging again travels in the path, so typeid 2, page 1 and limit 10 request
     * MeiLShi/GetYmmxList/2/1/10.
     */
    @GET("MeiLShi/GetYmmxList/{typeid}/{page}/{limit}")
    Observable<BeautifulFragmentBeans> getYmmxList(@Path("typeid") int typeid,
                                                   @Path("page") int page,
                                                   @Path("limit") int limit);

    /**
     * Sends khid and xhorderno as query values and parses the reply into CreateCashOrderBean from
     * the buypacket package.
     */
    @GET("MeiLShi/GetCashorderModel?")
    Observable<CreateCashOrderBean> getCashorder(@Query("khid") String khid,
                                                 @Query("xhorderno") String xhorderno);

    @GET("KaXiang/GetKXinfo?")
    Observable<KaXiangDetailResBean> getKxInfo(@Query("kxid") String kxid);

    /**
     * mdid is a String while page and limit are ints, so mdid "5", page 1 and limit 10 give
     * mdid=5&page=1&limit=10.
     */
    @GET("KaXiang/GetKXlist?")
    Observable<KaXiangListResBean> getKxList(@Query("mdid") String mdid,
                                             @Query("page") int page,
                                             @Query("limit") int limit);

    /**
     * Prices travel as Strings, so their text is sent unchanged, while degold is an int and always
     * present. A null String drops out of the form.
     */
    @FormUrlEncoded
    @POST("KaXiang/CreateKxOrder")
    Observable<CreateKxOrderResBean> createKxOrder(@Field("ids") String ids,
                                                   @Field("totalprice") String totalprice,
                                                   @Field("realprice") String realprice,
                                                   @Field("mlsid") String mlsid,
                                                   @Field("storeid") String storeid,
                                                   @Field("userid") String userid,
                                                   @Field("degold") int degold);

    /**
     * Combines paging with an int state, appended in the order userid, page, limit, state.
     */
    @GET("KaXiang/GetMyOrder?")
    Observable<GetKxOrderListResBean> getMyKxOrder(@Query("userid") String userid,
                                                   @Query("page") int page,
                                                   @Query("limit") int limit,
                                                   @Query("state") int state);

    /**
     * Takes the order number as its only query value and returns GetKxXhOrderInfoResBean.
     */
    @GET("KaXiang/GetKXOrderInfoList?")
    Observable<GetKxXhOrderInfoResBean> getKxXhOrderInfoList(@Query("orderno") String orderno);

    @GET("KaXiang/GetYhdingdanInfo?")
    Observable<GetKxCashOrderInfoResBean> getkxCashOrderInfo(@Query("orderno") String orderno);

    /**
     * Cancellation is a GET with the order number as the only query value.
     */
    @GET("KaXiang/CancelKxOrderState?")
    Observable<NormalResponseBean> cancelKxOrderState(@Query("orderno") String orderno);

    /**
     * Reuses GetProductListByPTypeNewResBean, so its reply parses with the same bean as
     * getProductListByPTypeNew and getSearchProList. The seven query values are appended in
     * declared order.
     */
    @GET("Packgae/GetThreeProlist?")
    Observable<GetProductListByPTypeNewResBean> getThreeProList(@Query("mdid") String mdid,
                                                                @Query("userid") String userid,
                                                                @Query("ids") int ids,
                                                                @Query("page") int page,
                                                                @Query("limit") int limit,
                                                                @Query("searchids") String searchids,
                                                                @Query("type") int type);

    /**
     * Five of the seven query values are Strings, each dropped when null. content is
     * percent-encoded, so free text containing spaces or ampersands still stays one parameter.
     */
    @GET("KaXiang/UpdateKXHXorderState?")
    Observable<NormalResponseBean> updateKXHXorderState(@Query("orderno") String orderno,
                                                        @Query("type") int type,
                                                        @Query("tag") String tag,
                                                        @Query("appkey") String appkey,
                                                        @Query("scre") String scre,
                                                        @Query("typelx") String typelx,
                                                        @Query("content") String content);


    /**
     * Unlike most list calls, page and limit are Strings here and are sent exactly as given, for
     * example "1" and "10".
     */
    @GET("Fightgroups/GetPGroupList?")
    Observable<PinTuanListResBean> getPGroupList(@Query("mdid") String mdid,
                                                 @Query("page") String page,
                                                 @Query("limit") String limit);

    @GET("Fightgroups/GetInfo?")
    Observable<PintuanListDetailResBean> getPGroupListDetail(@Query("gid") String gid,
                                                             @Query("userid") String userid);

    /**
     * sl is the only int. The other six values are Strings appended in declared order, and a null
     * addressid or invitecode is simply left out of the URL.
     */
    @GET("Fightgroups/AddPGroup?")
    Observable<AddPGroupResBean> addPGroup(@Query("gpid") String gpid,
                                           @Query("userid") String userid,
                                           @Query("sl") int sl,
                                           @Query("addressid") String addressid,
                                           @Query("storeid") String storeid,
                                           @Query("mlsid") String mlsid,
                                           @Query("invitecode") String invitecode);

    /**
     * Pages with Strings, like getPGroupList.
     */
    @GET("Fightgroups/GetMyptList?")
    Observable<MyCanYuPtListResBean> getMyCyPtList(@Query("userid") String userid,
                                                   @Query("page") String page,
                                                   @Query("limit") String limit);

    /**
     * Mixes an int state with String page and limit.
     */
    @GET("Fightgroups/GetMyPGroupList?")
    Observable<GetMyPGroupListResBean> getMyPGroupList(@Query("userid") String userid,
                                                       @Query("state") int state,
                                                       @Query("page") String page,
                                                       @Query("limit") String limit);

    @GET("Fightgroups/PGroupConfim?")
    Observable<NormalResponseBean> pgroupConfim(@Query("orderno") String orderno);

    /**
     * gpid is an int here, although addPGroup takes gpid as a String, so the two calls accept
     * different argument types for the same query name.
     */
    @GET("Fightgroups/CancelPGroup?")
    Observable<NormalResponseBean> cancelPGroup(@Query("gpid") int gpid,
                                                @Query("userid") String userid,
                                                @Query("bgorderno") String bgorderno);

    /**
     * Takes gpid as an int, matching cancelPGroup.
     */
    @GET("Fightgroups/GetProTcList?")
    Observable<GetProTcListResBean> getProTcList(@Query("gpid") int gpid);

    /**
     * Returns KanJiaListResBean, the same type getStoreKanJiaPro uses.
     */
    @GET("Fightgroups/GetKanjiapro?")
    Observable<KanJiaListResBean> getKanjiaDetailPro(@Query("ids") int ids);

    /**
     * Canyukanjiaprice is a double rendered by Double.toString, so 9.9 is sent as 9.9 and 10 as
     * 10.0. The capitalized parameter name is sent exactly as written.
     */
    @GET("Fightgroups/AddKjPro?")
    Observable<AddKjProResBean> addKjpro(@Query("userid") String userid,
                                         @Query("ids") int ids,
                                         @Query("Canyukanjiaprice") double Canyukanjiaprice,
                                         @Query("zuidirenshu") int zuidirenshu);

    /**
     * Keys by tuanid alone, while getKjxx below takes kanjiaproid and fxuserid; both return
     * GetMyCanyuKanJiaDetailResBean.
     */
    @GET("Fightgroups/GetKjxx1?")
    Observable<GetMyCanyuKanJiaDetailResBean> getKjxx1(@Query("tuanid") int tuanid);

    @GET("Fightgroups/GetKjxx?")
    Observable<GetMyCanyuKanJiaDetailResBean> getKjxx(@Query("kanjiaproid") int kanjiaproid,
                                                      @Query("fxuserid") String fxuserid);

    /**
     * Sends only userid and parses the reply into a list bean.
     */
    @GET("Fightgroups/GetKanjiatuan?")
    Observable<GetMyCanyuKanJiaListResBean> getMyCanYuKanJia(@Query("userid") String userid);

    @GET("Fightgroups/GetStoreKanjiapro?")
    Observable<KanJiaListResBean> getStoreKanJiaPro(@Query("userid") String userid);

    /**
     * Takes only userid and returns HomePopResBean.
     */
    @GET("Packgae/HomePopup?")
    Observable<HomePopResBean> homePopup(@Query("userid") String userid);

    @GET("Packgae/Guangaowei?")
    Observable<GuangGaoweiResBean> getGuanggaowei(@Query("userid") String userid);

    /**
     * Takes the same single userid parameter as getGuanggaowei but parses into
     * GgwDetailListResBean.
     */
    @GET("Packgae/GuangaoweiDetailsList?")
    Observable<GgwDetailListResBean> guangaoweiDetailsList(@Query("userid") String userid);

    /**
     * Posts GwcJiaJianReqBean as JSON, unlike the other gwc calls above, which use only path
     * segments.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("user/GetMygwcjiajian")
    Observable<GwcJiaJianResBean> gwcJiajian(@Body GwcJiaJianReqBean body);

    /**
     * Appends userid and an int type in that order.
     */
    @GET("Packgae/GetShouyetongzhi?")
    Observable<NotifyListBeans> getShouyetongzhi(@Query("userid") String userid, @Query("type") int type);

    /**
     * The leading commas are layout only; userid and storeid are appended in order.
     */
    @GET("Packgae/GetDownMoney?")
    Observable<GetDownMoneyResBean> getDownMoney(@Query("userid") String userid
            , @Query("storeid") String storeid);

    /**
     * Appends five query values in the order userid, storeid, mlsid, ids, pcount. The two ints are
     * always sent; the three Strings only when non-null.
     */
    @GET("Packgae/AddDownOrder?")
    Observable<AddDownOrderResBean> addDownOrder(@Query("userid") String userid
            , @Query("storeid") String storeid
            , @Query("mlsid") String mlsid
            , @Query("ids") int ids
            , @Query("pcount") int pcount);

    /**
     * Pages with ints only, for a list selected by ids.
     */
    @GET("Packgae/GetDeMonyPepList?")
    Observable<GetDjDownResBean> getDeMonyPepList(@Query("ids") int ids
            , @Query("page") int page
            , @Query("limit") int limit);

    /**
     * Keyed by the order number alone.
     */
    @GET("user/OrderShare?")
    Observable<OrderShareResBean> orderShare(@Query("orderno") String orderno);

    /**
     * Takes no parameters and parses the reply as GetPtypeListResBean.
     */
    @GET("Packgae/GetPtypeList")
    Observable<GetPtypeListResBean> getptyptList();

    /**
     * Form POST with page and limit as ints and mdid and userid as Strings; likeName is
     * percent-encoded into the form body. Its reply uses the same bean as
     * getProductListByPTypeNew.
     */
    @FormUrlEncoded
    @POST("Packgae/GetPeoductListByPtype_New_Search")
    Observable<GetProductListByPTypeNewResBean> getSearchProList(@Field("page") int page
            , @Field("limit") int limit
            , @Field("mdid") String mdid
            , @Field("userid") String userid
            , @Field("likeName") String likeName);

    //获取地址
    @GET("user/Gett_waddress")
    Observable<GetSkinAddressResBean> getskinAddress();

    /**
     * sword is a String that Retrofit omits when null, in which case only page and limit are sent.
     */
    @GET("Packgae/GetVoteRanking?")
    Observable<VoteMlsShowResBean> getVoteRanking(@Query("sword") String sword
            , @Query("page") int page
            , @Query("limit") int limit);

    /**
     * Takes the order number plus an int type.
     */
    @GET("Packgae/GetPackageARewardList?")
    Observable<GetPackageARewardListResBean> getPackageARewardList(@Query("orderno") String orderno
            , @Query("type") int type);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("Packgae/AddPackageAReward")
    Observable<AddPackageARewardResBean> addPackageAReward(@Body AddPackageARewardReqBean req);

    /**
     * realprice is a double rendered by Double.toString, so 58 is sent as 58.0; degold is an int.
     * The reply is only the generic NormalResponseBean.
     */
    @GET("KaXiang/UpdateYhKxdingdanInfo?")
    Observable<NormalResponseBean> updateYhKxDingDanInfo(@Query("orderno") String orderno
            , @Query("degold") int degold
            , @Query("realprice") double realprice
            , @Query("userid") String userid);

}
