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

import ob.e0_2;
import ob.z_2;

import oc.a_2;
import oc.k_2;
import oc.l_2;
import oc.o_2;
import oc.q_2;
import oc.r_2;
import oc.t_2;

import rx.d_2;

/**
 * Every method maps to one server path. The JSON endpoints declare both Content-Type and Accept
 * headers and take one e0_2 body. The rest declare only Accept and take their fields as separate
 * parameters. Version segments (v2 to v5) are part of each path string, so moving an endpoint
 * means editing its string.
 */
public interface RequestApi {

    // 获取图及颜色数据
    @o_2("painting/v3/pixels.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BasePixelDotData<DbWorkPixelModel>> getPixelsApi(@a_2 e0_2 body);

    // 提交用户点击数据
    @o_2("painting/click.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BasePixelDotData> getPixelsClickApi(@a_2 e0_2 body);

    // 获取上传统计
    @o_2("painting/uploadLimited.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<WealthBean> getPixelsUploadLimitApi(@a_2 e0_2 body);

    // 获取请求搜索数据
    @o_2("painting/search.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BasePixelDotData<DbWorkPixelModel>> getSearchApi(@a_2 e0_2 body);

    // 提交用户反馈
    @o_2("painting/report.do")
    @l_2
    @k_2("Accept: application/json")
    d_2<BasePixelDotData> feedback(@t_2("appId") int appId, @t_2("uid") int uid, @t_2("type") int type,
                                    @t_2("plat") int plat,
                                    @q_2(encoding = "UFT-8", value = "versionCode") String versionCode,
                                    @q_2(encoding = "UFT-8", value = "email") String email,
                                    @q_2(encoding = "UFT-8", value = "content") String content,
                                    @r_2 Map<String, e0_2> map);

    /**
     * Reply is parsed into the same BasePixelDotData<DbWorkPixelModel> type as getPixelsApi.
     */
    @o_2("painting/smallPic.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BasePixelDotData<DbWorkPixelModel>> updatePicMini(@a_2 e0_2 body);

    // 上传token
    @o_2("painting/v3/push.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BasePixelDotData> uploadFcmToken(@a_2 e0_2 body);

    // 退出登录
    @o_2("painting/v3/logout.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BasePixelDotData> logout(@a_2 e0_2 body);

    // 删除云端账号
    @o_2("painting/deleteUser.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BaseResponseBean> deleteUser(@a_2 e0_2 body);

    /**
     * The only endpoint here on a v2 path.
     */
    @o_2("painting/v2/deleteUpload.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BasePixelDotData> getPixelsDeleteUploadApi(@a_2 e0_2 body);

    // 删除帖子
    @o_2("painting/v3/deletePost.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BaseResponseBean> deletePost(@a_2 e0_2 body);

    // 删除主题
    @o_2("painting/deleteTheme.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BaseResponseBean> deleteTopic(@a_2 e0_2 body);

    // 我的帖子数据
    @o_2("painting/v4/minePostList.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<ListBean> getMinePostData(@a_2 e0_2 body);

    // 帖子数据
    @o_2("painting/v4/postList.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<ListBean> getPostData(@a_2 e0_2 body);

    // 模板数据
    @o_2("painting/v3/pixelList.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<TemplateBean> getTemplateData(@a_2 e0_2 body);

    // 上传数据
    @o_2("painting/v3/uploadList.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<UploadBean> getUploadData(@a_2 e0_2 body);

    // 帖子赞
    @o_2("painting/v3/postLike.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BaseResponseBean> postLike(@a_2 e0_2 body);

    // 帖子举报
    @o_2("painting/v3/postReport.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BaseResponseBean> report(@a_2 e0_2 body);

    // 投票
    @o_2("painting/themeVoteUp.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BaseResponseBean> vote(@a_2 e0_2 body);

    // 主题详情数据
    @o_2("painting/v3/themeIndex.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<TopicDetailsBean> getTopicDetailsData(@a_2 e0_2 body);

    // 其他人的帖子数据
    @o_2("painting/v4/otherPostList.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<ListBean> getOtherPostData(@a_2 e0_2 body);

    // 关注或取消关注
    @o_2("painting/v3/followAndUnFollow.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BaseResponseBean> follow(@a_2 e0_2 body);

    // 其他人的上传数据
    @o_2("painting/v3/otherUploadList.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<OtherUploadBean> getOtherUploadData(@a_2 e0_2 body);

    // 关注统计数据
    @o_2("painting/v3/mineInfo.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<FollowNumBean> getFollowNum(@a_2 e0_2 body);

    // 获取关注列表数据
    @o_2("painting/v3/followList.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<FollowListBean> getFollowList(@a_2 e0_2 body);

    // 我的主题数据
    @o_2("painting/themeMine.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<TopicBean> getMineTopicData(@a_2 e0_2 body);

    // 历史数据
    @o_2("painting/v3/themeList.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<TopicBean> getHistoryTopicData(@a_2 e0_2 body);

    // 图片工具信息
    @o_2("painting/v3/photoProductInfo.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<ProductInfoBean> getPhotoToolsInfo(@a_2 e0_2 body);

    /**
     * Takes exactly the same arguments as uploadFromCharge and differs only in path, so callers
     * choose free or paid by which method they call. Both reply with WealthBean, so keep the two
     * parameter lists in step.
     */
    @o_2("painting/v3/upload.do")
    @l_2
    @k_2("Accept: application/json")
    d_2<WealthBean> uploadFromFree(@t_2("appId") int appId, @t_2("uid") int uid, @t_2("token") String token, @t_2("open") int open,
                                   @t_2("width") int width, @t_2("height") int height, @t_2("version") int version,
                                   @t_2("colorNum") int colorNum, @t_2("tags") String tags, @t_2("categoryId") int categoryId, @t_2("language") String language,
                                   @q_2("file\"; filename=\"image.jpg") e0_2 body);

    /**
     * Paid counterpart of uploadFromFree on the buyUploadDiamond path.
     */
    @o_2("painting/v3/buyUploadDiamond.do")
    @l_2
    @k_2("Accept: application/json")
    d_2<WealthBean> uploadFromCharge(@t_2("appId") int appId, @t_2("uid") int uid, @t_2("token") String token, @t_2("open") int open,
                                     @t_2("width") int width, @t_2("height") int height, @t_2("version") int version,
                                     @t_2("colorNum") int colorNum, @t_2("tags") String tags, @t_2("categoryId") int categoryId, @t_2("language") String language,
                                     @q_2("file\"; filename=\"image.jpg") e0_2 body);

    /**
     * Diamond unlock replies with WealthBean. unlockTemplateFree uses the video path and replies
     * with RewardAdBean, so the two results are read differently.
     */
    @o_2("painting/v3/unLockPixelByDiamond.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<WealthBean> unlockTemplate(@a_2 e0_2 body);

    /**
     * Diamond spend for tools, on a path with no version segment.
     */
    @o_2("painting/useDiamond.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<WealthBean> unlockTool(@a_2 e0_2 body);

    /**
     * Reward after finishing a photo, parsed as RewardAdBean like the other reward endpoints.
     */
    @o_2("painting/v3/photoDoneDouble.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<RewardAdBean> completeReward(@a_2 e0_2 body);

    @o_2("painting/v3/photoWatch.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<RewardAdBean> toolsReward(@a_2 e0_2 body);

    /**
     * Video counterpart of unlockTemplate.
     */
    @o_2("painting/v3/unLockPixelByVideo.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<RewardAdBean> unlockTemplateFree(@a_2 e0_2 body);

    /**
     * The only endpoint that takes a list of z_2.b_2 items instead of a single body.
     */
    @o_2("painting/v3/postUpload.do")
    @l_2
    @k_2("Accept: application/json")
    d_2<BaseResponseBean> shareToPost(@q_2 List<z_2.b_2> body);

    /**
     * Post info on the v4 path, parsed into PostPoints.
     */
    @o_2("painting/v4/postInfo.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<PostPoints> getPostPoints(@a_2 e0_2 body);

    /**
     * Reads the store video limit. storeReward reports a watch under the same shop prefix.
     */
    @o_2("painting/v3/shopVideoLimit.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<RewardAdBean> getStoreFreeCount(@a_2 e0_2 body);

    @o_2("painting/v3/shopVideoWatch.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<RewardAdBean> storeReward(@a_2 e0_2 body);

    /**
     * taskState reads and taskAdd submits. Both reply with TaskInfoBean, so one reply type serves
     * both.
     */
    @o_2("painting/v3/taskState.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<TaskInfoBean> getTaskInfo(@a_2 e0_2 body);

    @o_2("painting/v3/taskAdd.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<TaskInfoBean> submitTask(@a_2 e0_2 body);

    @o_2("painting/v3/shareSuccess.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BasePixelDotData> submitShare(@a_2 e0_2 body);

    /**
     * Login on v5. bindLogin replies with the same LoginBean.
     */
    @o_2("painting/v5/login.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<LoginBean> getUstLoginState(@a_2 e0_2 body);

    @o_2("painting/bindUser.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<LoginBean> bindLogin(@a_2 e0_2 body);

    @o_2("painting/v4/androidSub.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<BaseResponseBean> subscribeVip(@a_2 e0_2 body);

    /**
     * pay.do creates the order and buyDiamond.do checks it. Both reply with OrderInfoBean.
     */
    @o_2("painting/pay.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<OrderInfoBean> getOrderInfo(@a_2 e0_2 body);

    @o_2("painting/buyDiamond.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<OrderInfoBean> checkPayResult(@a_2 e0_2 body);

    /**
     * Calls pixelDone.do and replies with WealthBean.
     */
    @o_2("painting/v5/pixelDone.do")
    @k_2({"Content-Type: application/json", "Accept: application/json"})
    d_2<WealthBean> addDiamond(@a_2 e0_2 body);

}
