/*
 * Declares the Retrofit service for the painting server: each method becomes a POST whose relative
 * path is joined to the base URL passed to RetrofitUtil.getRetrofit, and whose reply is decoded by
 * the Gson converter into the declared bean type. Every method returns an rx Observable, so the
 * request is only sent when something subscribes, for example a ProgressSubscriber, which hands
 * the decoded bean and a caller-chosen flag to its listener. Several beans are shared by many
 * endpoints, so changing one bean type changes how all of those replies are read.
 */
package com.qualarel.game.pixel.net;

import com.qualarel.game.pixel.bean.BasePixelDotData;
import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.FollowListBean;
import com.qualarel.game.pixel.bean.FollowNumBean;
import com.qualarel.game.pixel.bean.ListBean;
import com.qualarel.game.pixel.bean.LoginBean;
import com.qualarel.game.pixel.bean.OrderInfoBean;
import com.qualarel.game.pixel.bean.OtherUploadBean;
import com.qualarel.game.pixel.bean.PostPoints;
import com.qualarel.game.pixel.bean.ProductInfoBean;
import com.qualarel.game.pixel.bean.RewardAdBean;
import com.qualarel.game.pixel.bean.TaskInfoBean;
import com.qualarel.game.pixel.bean.TemplateBean;
import com.qualarel.game.pixel.bean.TopicBean;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.bean.UploadBean;
import com.qualarel.game.pixel.bean.WealthBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every method maps to one server path. The JSON endpoints declare both Content-Type and Accept
 * headers and take one RequestBody body. The rest declare only Accept and take their fields as separate
 * parameters. Version segments (v2 to v5) are part of each path string, so moving an endpoint
 * means editing its string.
 */
public interface RequestApi {

    // 获取图及颜色数据
    @POST("painting/v3/pixels.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData<DbWorkPixelModel>> getPixelsApi(@Body RequestBody body);

    // 提交用户点击数据
    @POST("painting/click.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> getPixelsClickApi(@Body RequestBody body);

    // 获取上传统计
    @POST("painting/uploadLimited.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<WealthBean> getPixelsUploadLimitApi(@Body RequestBody body);

    // 获取请求搜索数据
    @POST("painting/search.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData<DbWorkPixelModel>> getSearchApi(@Body RequestBody body);

    // 提交用户反馈
    @POST("painting/report.do")
    @Multipart
    @Headers("Accept: application/json")
    Observable<BasePixelDotData> feedback(@Query("appId") int appId, @Query("uid") int uid, @Query("type") int type,
                                    @Query("plat") int plat,
                                    @Part(encoding = "UFT-8", value = "versionCode") String versionCode,
                                    @Part(encoding = "UFT-8", value = "email") String email,
                                    @Part(encoding = "UFT-8", value = "content") String content,
                                    @PartMap Map<String, RequestBody> map);

    /**
     * Posts a JSON body to the unversioned smallPic.do path and decodes the reply as
     * BasePixelDotData<DbWorkPixelModel>, the same typed reply as getPixelsApi and getSearchApi,
     * so one handler type can read all three.
     */
    @POST("painting/smallPic.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData<DbWorkPixelModel>> updatePicMini(@Body RequestBody body);

    // 上传token
    @POST("painting/v3/push.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> uploadFcmToken(@Body RequestBody body);

    // 退出登录
    @POST("painting/v3/logout.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> logout(@Body RequestBody body);

    // 删除云端账号
    @POST("painting/deleteUser.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> deleteUser(@Body RequestBody body);

    /**
     * One of the two endpoints here on a v2 path, beside getPixelsUploadListApi.
     */
    @POST("painting/v2/deleteUpload.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> getPixelsDeleteUploadApi(@Body RequestBody body);

    // 删除帖子
    @POST("painting/v3/deletePost.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> deletePost(@Body RequestBody body);

    // 删除主题
    @POST("painting/deleteTheme.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> deleteTopic(@Body RequestBody body);

    // 我的帖子数据
    @POST("painting/v4/minePostList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ListBean> getMinePostData(@Body RequestBody body);

    // 帖子数据
    @POST("painting/v4/postList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ListBean> getPostData(@Body RequestBody body);

    // 模板数据
    @POST("painting/v3/pixelList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TemplateBean> getTemplateData(@Body RequestBody body);

    // 上传数据
    @POST("painting/v3/uploadList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<UploadBean> getUploadData(@Body RequestBody body);

    /**
     * The user's own uploads (uid + token, paged by minId), beside getPixelsDeleteUploadApi on the
     * v2 path.
     */
    @POST("painting/v2/uploadList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<UploadBean> getPixelsUploadListApi(@Body RequestBody body);

    // 帖子赞
    @POST("painting/v3/postLike.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> postLike(@Body RequestBody body);

    // 帖子举报
    @POST("painting/v3/postReport.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> report(@Body RequestBody body);

    // 投票
    @POST("painting/themeVoteUp.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> vote(@Body RequestBody body);

    // 主题详情数据
    @POST("painting/v3/themeIndex.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TopicDetailsBean> getTopicDetailsData(@Body RequestBody body);

    // 其他人的帖子数据
    @POST("painting/v4/otherPostList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ListBean> getOtherPostData(@Body RequestBody body);

    // 关注或取消关注
    @POST("painting/v3/followAndUnFollow.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> follow(@Body RequestBody body);

    // 其他人的上传数据
    @POST("painting/v3/otherUploadList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<OtherUploadBean> getOtherUploadData(@Body RequestBody body);

    // 关注统计数据
    @POST("painting/v3/mineInfo.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<FollowNumBean> getFollowNum(@Body RequestBody body);

    // 获取关注列表数据
    @POST("painting/v3/followList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<FollowListBean> getFollowList(@Body RequestBody body);

    // 我的主题数据
    @POST("painting/themeMine.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TopicBean> getMineTopicData(@Body RequestBody body);

    // 历史数据
    @POST("painting/v3/themeList.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TopicBean> getHistoryTopicData(@Body RequestBody body);

    // 图片工具信息
    @POST("painting/v3/photoProductInfo.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ProductInfoBean> getPhotoToolsInfo(@Body RequestBody body);

    /**
     * The picture metadata (appId, uid, token, open, width, height, version, colorNum, tags,
     * categoryId, language) travels in the query string, and the image is the only multipart part.
     * The part name contains quotes, so Retrofit writes its disposition as name="file";
     * filename="image.jpg", which marks it as a file field; the filename is fixed at image.jpg
     * whatever the body holds.
     */
    @POST("painting/v3/upload.do")
    @Multipart
    @Headers("Accept: application/json")
    Observable<WealthBean> uploadFromFree(@Query("appId") int appId, @Query("uid") int uid, @Query("token") String token, @Query("open") int open,
                                   @Query("width") int width, @Query("height") int height, @Query("version") int version,
                                   @Query("colorNum") int colorNum, @Query("tags") String tags, @Query("categoryId") int categoryId, @Query("language") String language,
                                   @Part("file\"; filename=\"image.jpg") RequestBody body);

    /**
     * Same query fields, file part and WealthBean reply as uploadFromFree, only posted to
     * buyUploadDiamond.do; keeping the two signatures identical lets the same arguments be passed
     * to either, so a field added to one must be added to the other to keep that true.
     */
    @POST("painting/v3/buyUploadDiamond.do")
    @Multipart
    @Headers("Accept: application/json")
    Observable<WealthBean> uploadFromCharge(@Query("appId") int appId, @Query("uid") int uid, @Query("token") String token, @Query("open") int open,
                                     @Query("width") int width, @Query("height") int height, @Query("version") int version,
                                     @Query("colorNum") int colorNum, @Query("tags") String tags, @Query("categoryId") int categoryId, @Query("language") String language,
                                     @Part("file\"; filename=\"image.jpg") RequestBody body);

    /**
     * JSON POST to unLockPixelByDiamond.do decoded as WealthBean, whereas its counterpart on
     * unLockPixelByVideo.do, unlockTemplateFree, is decoded as RewardAdBean.
     */
    @POST("painting/v3/unLockPixelByDiamond.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<WealthBean> unlockTemplate(@Body RequestBody body);

    /**
     * Unversioned useDiamond.do path, decoded as WealthBean like unlockTemplate, so both calls
     * whose paths name Diamond here share that reply type.
     */
    @POST("painting/useDiamond.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<WealthBean> unlockTool(@Body RequestBody body);

    /**
     * Decoded as RewardAdBean, which toolsReward, unlockTemplateFree, getStoreFreeCount and
     * storeReward share, so a change to RewardAdBean affects all five replies.
     */
    @POST("painting/v3/photoDoneDouble.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RewardAdBean> completeReward(@Body RequestBody body);

    /**
     * photoWatch.do sits beside getPhotoToolsInfo's photoProductInfo.do under v3; both are JSON
     * posts, but this one decodes to RewardAdBean rather than ProductInfoBean.
     */
    @POST("painting/v3/photoWatch.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RewardAdBean> toolsReward(@Body RequestBody body);

    /**
     * Counterpart of unlockTemplate on unLockPixelByVideo.do; same JSON convention, but its reply
     * is RewardAdBean, so code handling both unlock paths has to read two different bean types.
     */
    @POST("painting/v3/unLockPixelByVideo.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RewardAdBean> unlockTemplateFree(@Body RequestBody body);

    /**
     * The only endpoint that takes a list of MultipartBody.Part items instead of a single body.
     */
    @POST("painting/v3/postUpload.do")
    @Multipart
    @Headers("Accept: application/json")
    Observable<BaseResponseBean> shareToPost(@Part List<MultipartBody.Part> body);

    /**
     * v4 postInfo.do is the only method decoded into PostPoints; the other post paths under v4
     * (minePostList, postList, otherPostList) return ListBean.
     */
    @POST("painting/v4/postInfo.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<PostPoints> getPostPoints(@Body RequestBody body);

    /**
     * shopVideoLimit.do and storeReward's shopVideoWatch.do form a pair under v3 with the same
     * RewardAdBean reply, as photoWatch.do does for the photo tools.
     */
    @POST("painting/v3/shopVideoLimit.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RewardAdBean> getStoreFreeCount(@Body RequestBody body);

    @POST("painting/v3/shopVideoWatch.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<RewardAdBean> storeReward(@Body RequestBody body);

    /**
     * taskState.do and submitTask's taskAdd.do both decode to TaskInfoBean, so the reply to a
     * submit has the same shape as the reply to a state query.
     */
    @POST("painting/v3/taskState.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TaskInfoBean> getTaskInfo(@Body RequestBody body);

    @POST("painting/v3/taskAdd.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<TaskInfoBean> submitTask(@Body RequestBody body);

    /**
     * One of seven methods here (with getPixelsClickApi, feedback, uploadFcmToken, logout,
     * getPixelsDeleteUploadApi and buyShopProduct) that use BasePixelDotData raw, without a type
     * argument.
     */
    @POST("painting/v3/shareSuccess.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> submitShare(@Body RequestBody body);

    /**
     * One of the two v5 paths, beside addDiamond's pixelDone.do; it and bindLogin both decode to
     * LoginBean, so one handler type can read either reply.
     */
    @POST("painting/v5/login.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<LoginBean> getUstLoginState(@Body RequestBody body);

    @POST("painting/bindUser.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<LoginBean> bindLogin(@Body RequestBody body);

    /**
     * v4 androidSub.do is answered with BaseResponseBean, the same reply type as the delete, like,
     * report, vote, follow and shareToPost calls, not with OrderInfoBean.
     */
    @POST("painting/v4/androidSub.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BaseResponseBean> subscribeVip(@Body RequestBody body);

    /**
     * pay.do and checkPayResult's buyDiamond.do both decode to OrderInfoBean, so the replies of
     * the two calls can be read by the same type.
     */
    @POST("painting/pay.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<OrderInfoBean> getOrderInfo(@Body RequestBody body);

    @POST("painting/buyDiamond.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<OrderInfoBean> checkPayResult(@Body RequestBody body);

    /**
     * Checks an upload-token purchase of the token shop; the reply carries the user's token count
     * (buyCount).
     */
    @POST("painting/buyShopProduct.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<BasePixelDotData> buyShopProduct(@Body RequestBody body);

    /**
     * v5 pixelDone.do returns WealthBean, the sixth method with that reply type after
     * getPixelsUploadLimitApi, the two uploads, unlockTemplate and unlockTool.
     */
    @POST("painting/v5/pixelDone.do")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<WealthBean> addDiamond(@Body RequestBody body);

}
