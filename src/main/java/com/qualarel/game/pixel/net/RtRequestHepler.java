/*
 * Turns caller-supplied JSON strings, form fields and files into HTTP requests against one
 * Retrofit service and routes each typed response back to a callback. One lazily created instance
 * holds the RequestApi proxy. Each request method wraps its input as a request body, picks the
 * matching endpoint, and hands the resulting Observable, together with a ProgressSubscriber built
 * from the listener and an int code, to getRxAndroidConfig. That method subscribes on the IO
 * scheduler and delivers on the Android main thread, so the calling thread does not wait for the
 * network. Uploads build multipart bodies instead of JSON.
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
import com.qualarel.game.pixel.bean.PostType;
import com.qualarel.game.pixel.bean.ProductInfoBean;
import com.qualarel.game.pixel.bean.RewardAdBean;
import com.qualarel.game.pixel.bean.TaskInfoBean;
import com.qualarel.game.pixel.bean.TemplateBean;
import com.qualarel.game.pixel.bean.TopicBean;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.bean.UploadBean;
import com.qualarel.game.pixel.bean.WealthBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.common.Logger;

/**
 * Holds no per-request state; the only instance field is the service proxy, so concurrent requests
 * do not interfere through this object.
 */
public class RtRequestHepler {
	
	/**
	 * The service is bound to its base URL once, at construction: the pixel.api.url system
	 * property, by default the URL below. Every endpoint path resolves against it for the life of
	 * the process.
	 */
	private RtRequestHepler() {
		// If building the service throws here, the exception leaves getRequestHepler before
		// mRequest is assigned, so the next call tries construction again.
		requestApi = RetrofitUtil.getInstance().getRetrofit(System.getProperty("pixel.api.url", "https://service.example/api/")).create(RequestApi.class);
	}
	
	/**
	 * The single shared instance, created on first use; volatile so a thread that reads it without
	 * the lock sees a fully constructed object.
	 */
	private static volatile RtRequestHepler mRequest;
	/**
	 * Set once in the constructor and used by every request method; all endpoints go through this
	 * one proxy.
	 */
	private RequestApi requestApi;
	
	/**
	 * Lazily creates the instance on first call and returns the same one on every later call.
	 */
	public static synchronized RtRequestHepler getRequestHepler() {
        if (mRequest == null){
        	synchronized (RtRequestHepler.class) {
				if (mRequest == null)
					mRequest = new RtRequestHepler();
			}
        }
        return mRequest;
    }
	
	/**
	 * Every JSON endpoint sends its payload through this helper, as an application/json body in
	 * UTF-8; the string is sent as given, so an empty string sends an empty body.
	 */
	private RequestBody setmRequest(String json){
		return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
	}

	///////setPiexlsHelper
	public synchronized void setPiexlsHelper(String json,int code,
													 RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		// The response is typed as BasePixelDotData of DbWorkPixelModel, the same shape the search
		// and updatePicMini endpoints return.
		Observable<BasePixelDotData<DbWorkPixelModel>> baseResultEntityObservable = requestApi.getPixelsApi(bd);
		// The code is handed to the subscriber along with the listener, and the listener's
		// callbacks receive an int code, so one listener can tell several outstanding requests
		// apart.
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));

	}

	///////setPiexlsClcikHelper
	public synchronized void setPiexlsClcikHelper(String json) {
		RequestBody bd = setmRequest(json);
		Observable<BasePixelDotData> baseResultEntityObservable = requestApi.getPixelsClickApi(bd);
		// No listener is supplied and the code is 0, so the caller gets no result from this
		// request.
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(null,0));

	}
///////setPixelUploadListDataHelper
	public synchronized void setPixelUploadListDataHelper(String json,int code,
												 RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		// The response is read as UploadBean, the same type the tag 2 branch of
		// getTemplateAndUploadData uses.
		Observable<UploadBean> baseResultEntityObservable = requestApi.getPixelsUploadListApi(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));

	}
	///////setSearchHelper
	public synchronized void setSearchHelper(String json,int code,
														 RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BasePixelDotData<DbWorkPixelModel>> baseResultEntityObservable = requestApi.getSearchApi(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));

	}
	///////setDeleteUploadHelper
	public synchronized void setDeleteUploadHelper(String json,int code,
														 RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		// BasePixelDotData is used here without a type argument, so whatever it wraps reaches the
		// listener unparameterised.
		Observable<BasePixelDotData> baseResultEntityObservable = requestApi.getPixelsDeleteUploadApi(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));

	}
	///////setUploadLimit
	public synchronized void setUploadLimitHelper(String json,int code,
														 RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		// WealthBean is also the response type of addDiamond, unlockTemplate, unlockTool and
		// uploadPhoto.
		Observable<WealthBean> baseResultEntityObservable = requestApi.getPixelsUploadLimitApi(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));

	}
	///////// getTemplateAndUploadData
	public synchronized void getTemplateAndUploadData(String json,int tag,int code, RtResultCallbackListener listener) {
		// The body is built before tag is checked, so for an unknown tag it is created and then
		// dropped.
		RequestBody bd = setmRequest(json);
		// Tag picks the endpoint and response type: 1 gives TemplateBean, 2 gives UploadBean, 3
		// gives OtherUploadBean. Any other value, for example 0 or 4, sends nothing, and the
		// listener is never called.
		if(1==tag) {
			Observable<TemplateBean> baseResultEntityObservable = requestApi.getTemplateData(bd);
			getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
		}else if(2==tag) {
			Observable<UploadBean> baseResultEntityObservable = requestApi.getUploadData(bd);
			getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
		}else if(3==tag){
			Observable<OtherUploadBean> baseResultEntityObservable = requestApi.getOtherUploadData(bd);
			getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));

		}
	}
	/////addDiamond
	public synchronized void addDiamond(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<WealthBean> baseResultEntityObservable = requestApi.addDiamond(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	/////unlockTemplateFree
	public synchronized void unlockTemplateFree(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<RewardAdBean> baseResultEntityObservable = requestApi.unlockTemplateFree(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	/////unlockTemplate
	public synchronized void unlockTemplate(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<WealthBean> baseResultEntityObservable = requestApi.unlockTemplate(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///setUserLoginState
	public synchronized void setUserLoginHepler(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<LoginBean> baseResultEntityObservable = requestApi.getUstLoginState(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}

	///subscribeVip
	public synchronized void subscribeVip(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BaseResponseBean> baseResultEntityObservable = requestApi.subscribeVip(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////getOrderInfo
	public synchronized void getOrderInfo(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<OrderInfoBean> postEntityObservable = requestApi.getOrderInfo(bd);
		getRxAndroidConfig(postEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////getTaskInfo
	public synchronized void getTaskInfo(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<TaskInfoBean> postEntityObservable = requestApi.getTaskInfo(bd);
		getRxAndroidConfig(postEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////getPostData
	public synchronized void getPostData(PostType postType,String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<ListBean> postEntityObservable ;
		// Type 5 reads the other-user list and 4 the caller's own list; any other value, for
		// example 1, falls through to the general post list. All three return ListBean.
		if (postType.getType() == 5){
			postEntityObservable = requestApi.getOtherPostData(bd);
		}else if (postType.getType() == 4){
			postEntityObservable = requestApi.getMinePostData(bd);
		}else
			postEntityObservable = requestApi.getPostData(bd);
		// The same subscriber setup serves all three branches, because they share the ListBean
		// response type.
		getRxAndroidConfig(postEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////logout
	public synchronized void logout(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BasePixelDotData> baseResultEntityObservable = requestApi.logout(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////getPhotoToolsInfo
	public synchronized void getPhotoToolsInfo(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<ProductInfoBean> baseResultEntityObservable = requestApi.getPhotoToolsInfo(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////completeReward
	public synchronized void completeReward(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<RewardAdBean> baseResultEntityObservable = requestApi.completeReward(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////unlockTool
	public synchronized void unlockTool(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<WealthBean> baseResultEntityObservable = requestApi.unlockTool(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////submitTask
	public synchronized void submitTask(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<TaskInfoBean> baseResultEntityObservable = requestApi.submitTask(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////deleteUser
	public synchronized void deleteUser(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BaseResponseBean> baseResultEntityObservable = requestApi.deleteUser(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////bindLogin
	public synchronized void bindLogin(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<LoginBean> baseResultEntityObservable = requestApi.bindLogin(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////checkPayResult
	public synchronized void checkPayResult(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<OrderInfoBean> baseResultEntityObservable = requestApi.checkPayResult(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////postLike
	public synchronized void postLike(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BaseResponseBean> baseResultEntityObservable = requestApi.postLike(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////follow
	public synchronized void follow(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BaseResponseBean> baseResultEntityObservable = requestApi.follow(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////storeReward
	public synchronized void storeReward(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<RewardAdBean> baseResultEntityObservable = requestApi.storeReward(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////report
	public synchronized void report(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BaseResponseBean> baseResultEntityObservable = requestApi.report(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////toolsReward
	public synchronized void toolsReward(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<RewardAdBean> baseResultEntityObservable = requestApi.toolsReward(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////getPostPoints
	public synchronized void getPostPoints(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<PostPoints> baseResultEntityObservable = requestApi.getPostPoints(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////submitShare
	public synchronized void submitShare(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BasePixelDotData> baseResultEntityObservable = requestApi.submitShare(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}

	///////uploadFcmToken
	public synchronized void uploadFcmToken(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BasePixelDotData> baseResultEntityObservable = requestApi.uploadFcmToken(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	/**
	 * When from is true the file goes to the charge upload, otherwise to the free upload. Both
	 * take the same fields in the same order. The response is read as WealthBean, and what
	 * is the code handed back to the listener.
	 */
	public synchronized void uploadPhoto(boolean from, int uid, int tid, String key, File pic, int rfrom, int showMidd , int viewId , int removePovLine , int skinColorMerge,String tag,int gridType,String src,
							final int what, RtResultCallbackListener listener){

		// Logs three of the upload parameters under fixed labels before the request is built.
		Logger.logInfo("setuploadDataHelper","version="+removePovLine+"=="+"colorNum="+skinColorMerge+"="+"tags="+tag);

		// The whole file becomes the body, typed multipart/form-data. It is read when the request
		// is sent, not here.
		RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), pic);

		// The ternary picks only the endpoint. Both calls take the same arguments in the same
		// order, and the single subscriber is typed WealthBean for either branch.
		getRxAndroidConfig(from ? requestApi.uploadFromCharge(uid, tid, key, rfrom, showMidd, viewId, removePovLine, skinColorMerge, tag, gridType, src, body)
				: requestApi.uploadFromFree(uid, tid, key, rfrom, showMidd, viewId, removePovLine, skinColorMerge, tag, gridType, src, body)
				, new ProgressSubscriber<WealthBean>(listener, what));
	}
	///////getFollowList
	public void getFollowList(String json,int code, RtResultCallbackListener listener) {
		// Unlike most request methods here, this one and those below it, except buyShopProduct,
		// are not synchronized on the instance.
		RequestBody bd = setmRequest(json);
		Observable<FollowListBean> baseResultEntityObservable = requestApi.getFollowList(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////updatePicMini
	public void updatePicMini(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BasePixelDotData<DbWorkPixelModel>> baseResultEntityObservable = requestApi.updatePicMini(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////getTopicData
	public void getTopicData(String json,boolean isMine,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<TopicBean> baseResultEntityObservable;
		// The flag picks between the caller's own topics and the history list; both return
		// TopicBean.
		if (isMine)
			 baseResultEntityObservable = requestApi.getMineTopicData(bd);
		else
		 baseResultEntityObservable = requestApi.getHistoryTopicData(bd);

		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////getTopicDetailsData
	public void getTopicDetailsData(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<TopicDetailsBean> baseResultEntityObservable ;

		// Declared and assigned in two steps, but there is only one endpoint, with no branching.
		baseResultEntityObservable = requestApi.getTopicDetailsData(bd);

		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////vote
	public void vote(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BaseResponseBean> baseResultEntityObservable ;

		baseResultEntityObservable = requestApi.vote(bd);

		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////getFollowNum
	public void getFollowNum(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<FollowNumBean> baseResultEntityObservable = requestApi.getFollowNum(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////buyShopProduct
	public synchronized void buyShopProduct(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BasePixelDotData> baseResultEntityObservable = requestApi.buyShopProduct(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////getStoreFreeCount
	public void getStoreFreeCount(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<RewardAdBean> baseResultEntityObservable = requestApi.getStoreFreeCount(bd);
		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}

	///////deleteTopic
	public void deleteTopic(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BaseResponseBean> baseResultEntityObservable ;

		baseResultEntityObservable = requestApi.deleteTopic(bd);

		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}
	///////deletePost
	public void deletePost(String json,int code, RtResultCallbackListener listener) {
		RequestBody bd = setmRequest(json);
		Observable<BaseResponseBean> baseResultEntityObservable ;

		baseResultEntityObservable = requestApi.deletePost(bd);

		getRxAndroidConfig(baseResultEntityObservable, new ProgressSubscriber<>(listener,code));
	}

	/**
	 * Generic over the response type so one method serves every endpoint. The network call and any
	 * unsubscription run on the IO scheduler, and results are observed on the Android main thread,
	 * so listener code may touch views. Subscribing starts the request, and this method returns
	 * without waiting for it.
	 */
	public <T> void getRxAndroidConfig(Observable<T> observable, Subscriber<T> subscribe) {
		observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subscribe);
	}

	public synchronized void shareToPost(int appId, int uid, String token, int type, int refId, String points, File img, final int what, RtResultCallbackListener  listener) {
		// FORM sets the multipart content type to form-data, so each field below becomes a named
		// form part.
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

		RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), img);
		// Numeric fields are sent as their decimal strings; for example, appId 7 is sent as the
		// text "7".
		builder.addFormDataPart("appId", String.valueOf(appId));
		builder.addFormDataPart("uid", String.valueOf(uid));
		builder.addFormDataPart("token", token);
		builder.addFormDataPart("type", String.valueOf(type));
		builder.addFormDataPart("refId", String.valueOf(refId));
		builder.addFormDataPart("points", points);
		// The image is the only part with a filename, taken from the file's own name, and it is
		// added last, after the text fields.
		builder.addFormDataPart("pic", img.getName(), imageBody);

		MultipartBody multipartBody = builder.build();
		// Only the list of parts is passed on; the built body is otherwise discarded.
		List<MultipartBody.Part> parts = multipartBody.parts();

		getRxAndroidConfig(requestApi.shareToPost(parts)
				, new ProgressSubscriber<>(listener, what));

	}

	public void feedback(int type, int appId, int uid, int platform, String country, String email, String content, List<File> imgs, final int what, RtResultCallbackListener  listener) {
		// Logs the country value under a fixed label.
		Logger.logInfo("feedback","versionCode:"+country);
		// Maps a part key to each image body; it stays empty when there are no images.
		Map<String,RequestBody> fileParams = new HashMap<>();
		RequestBody imgRequest;
		// With an empty list the loop is skipped, and the feedback is still sent with an empty
		// map.
		if(imgs.size()>0){
			for(int i = 0; i < imgs.size(); i++){
				File file = imgs.get(i);

				imgRequest = RequestBody.create(MediaType.parse("multipart/form-data"), file);
				// Keys are numbered from 1 and carry a fixed filename clause after the part name.
				// For example, the first image gets the key pic1"; filename="image.jpg and the
				// third gets pic3 with the same filename, whatever the file is really called.
				fileParams.put("pic"+(i+1)+"\"; filename=\"image.jpg",imgRequest);
			}
		}


		// Text fields go as separate arguments, and the images go as the map.
		getRxAndroidConfig(requestApi.feedback(type, appId, uid, platform, country, email, content, fileParams)
				, new ProgressSubscriber<>(listener, what));

	}

}
