/*
 * Builds the JSON request bodies for the app's server calls and passes each one, as a string, to
 * the matching method of RtRequestHepler together with a requestId and a RtResultCallbackListener.
 * Many methods read uid and token from the login bundle that AppPrefs returns, put the constant
 * appId 1111 and their call-specific fields into a fresh JSONObject, and forward its string form.
 * Reward, vote and share calls also hash a query-style string of the same values with Md5Hasher
 * and send the digest as signToken. The class keeps no data between calls apart from its lazily
 * created singleton, so the methods can be called in any order. A few methods build no JSON and
 * hand raw values and files straight to the helper.
 */
package com.qualarel.game.pixel.net;

import android.content.Context;
import android.os.BaseBundle;

import com.qualarel.game.pixel.bean.PostType;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.LocaleInfo;
import app.common.Md5Hasher;
import app.prefs.AppPrefs;
import app.state.AppState;
import utils.ScreenUtils;

/**
 * Reached through getmReqParamsInstance. The request methods share no fields, so each result
 * depends only on its arguments and on what the login bundle, LocaleInfo and AppState return at
 * call time.
 */
public class ReqParamsJSONUtils {
    /**
     * The only field. It stays null until the first getmReqParamsInstance call and then holds that
     * one instance for the life of the process.
     */
    private static ReqParamsJSONUtils mReqParams;

    /**
     * Private, so getmReqParamsInstance is the only way to get an instance.
     */
    private ReqParamsJSONUtils() {
    }

    /**
     * Synchronized on the class, so two threads making the first call at once cannot each create
     * an instance. Every later call returns the same object.
     */
    public synchronized static ReqParamsJSONUtils getmReqParamsInstance() {
        if (mReqParams == null) {
            mReqParams = new ReqParamsJSONUtils();
        }
        return mReqParams;
    }

    /**
     * Builds the paged list request for one of three list kinds, chosen by type. The name lastId
     * is reused: it becomes categoryId for types 1 and 2 and tuid for type 3.
     */
    public void getTemplateAndUploadData(Context context, int type, int minId, int lastId, int requestId, RtResultCallbackListener listener) {
        // The defaults 0 and "" mean that, with nothing stored, the body still carries uid 0 and
        // an empty token rather than dropping those keys.
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid", 0);
        String token = bundle.getString("token", "");

        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("minId", minId);
            // The page size is fixed at 20 here. The caller's minId is sent as given.
            object.put("count", 20);
            // Example: type 3 with lastId 42 adds only "tuid":42. Type 1 with lastId 5 adds
            // isFirst, "categoryId":5 and the language code. Type 2 adds the same fields without
            // isFirst. Any other type adds nothing beyond the common keys, but the request is
            // still sent.
            switch (type) {
                case 1:
                    object.put("isFirst", AppState.isFirst());
                    object.put("categoryId", lastId);
                    object.put("language", LocaleInfo.getLanguageCode());
                    break;
                case 2:
                    object.put("categoryId", lastId);
                    object.put("language", LocaleInfo.getLanguageCode());
                    break;
                case 3:
                    object.put("tuid", lastId);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // type travels with the body, so the helper receives the same selector that chose the
        // fields.
        RtRequestHepler.getRequestHepler().getTemplateAndUploadData(object.toString(), type, requestId, listener);
    }

    /**
     * Fetches posts five at a time. Which filter key is added depends on type.getType(), and a
     * null PostType fails on that call before any request is made.
     */
    public void getPostData(Context context, int minid, PostType type, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid", 0);
        String token = bundle.getString("token", "");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("minId", minid);
            // The page size is 5 here, against 20 in most other list calls.
            object.put("count", 5);
            // Example: type 5 sends tuid taken from getUserId(), and no type key. Type 4 sends
            // neither key. Any other value, such as 2, sends "type":2.
            if (type.getType() == 5) {
                object.put("tuid", type.getUserId());
            } else if (type.getType() != 4) {
                object.put("type", type.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole PostType object is forwarded as well as the body.
        RtRequestHepler.getRequestHepler().getPostData(type, object.toString(), requestId, listener);
    }

    /**
     * Unlike the context-based methods, uid and token come from the caller and not from the login
     * bundle.
     */
    public void setuploadsListDataJson(int uid, String token, int minId, int requestId, RtResultCallbackListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("minId", minId);
            object.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setPixelUploadListDataHelper(object.toString(), requestId, listener);
    }

    /**
     * type is sent as given with the postId. Its meaning is set by the caller and the server.
     */
    public void postLike(Context context, int type, int postId, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        // These reads have no defaults. A missing uid becomes 0 and a missing token becomes null,
        // and JSONObject.put with a null value removes the key, so the body then has no token
        // field at all. The same holds for every method below that reads the bundle this way.
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("type", type);
            object.put("postId", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().postLike(object.toString(), requestId, listener);
    }

    /**
     * Uses the credentials passed in. The body holds only appId, uid and token.
     */
    public void deleteUser(int uid, String token, int requestId, RtResultCallbackListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().deleteUser(object.toString(), requestId, listener);
    }

    /**
     * id names the upload to remove and goes out under the key "id".
     */
    public void setDeleteUploadJson(int uid, String token, int id, int requestId, RtResultCallbackListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setDeleteUploadHelper(object.toString(), requestId, listener);
    }

    /**
     * A null tag is left out of the body, because put with null removes the key. The page size is
     * 20.
     */
    public void setSearchJson(int uid, String token, int minId, int type, String tag, int difficult, int requestId, RtResultCallbackListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("type", type);
            object.put("tag", tag);
            object.put("difficult", difficult);
            object.put("minId", minId);
            object.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setSearchHelper(object.toString(), requestId, listener);
    }

    /**
     * Sends the push token together with locale data, so the server gets the language, the time
     * zone and the app version in one call.
     */
    public void uploadFcmToken(Context context, String fcmToken, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            // plat is fixed at 1 in this call, while getUserInfo1 sends 0.
            object.put("plat", 1);
            object.put("pushToken", fcmToken);
            object.put("language", LocaleInfo.getLanguageCode());
            // offset and timeZone come from the same LocaleInfo offset: one raw, and one converted
            // by millisToHours.
            object.put("offset", LocaleInfo.getTimeZoneOffset());
            object.put("timeZone", LocaleInfo.millisToHours(LocaleInfo.getTimeZoneOffset()));
            // The version comes from ScreenUtils.getAppVersion, while feedback sends
            // getAppVersionName.
            object.put("version", ScreenUtils.getAppVersion(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().uploadFcmToken(object.toString(), requestId, listener);
    }

    /**
     * Reads the bundle with defaults, so uid 0 and an empty token are sent when nothing is stored.
     */
    public void deletePost(Context context, int postId, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid", 0);
        String token = bundle.getString("token", "");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("postId", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().deletePost(object.toString(), requestId, listener);
    }

    /**
     * followUid goes out under the key "fuid", and type is passed through unchanged.
     */
    public void follow(Context context, int type, int followUid, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("type", type);
            object.put("fuid", followUid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().follow(object.toString(), requestId, listener);
    }

    /**
     * Paged 20 at a time, with type passed through to choose the list on the server.
     */
    public void getFollowList(Context context, int type, int minId, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid", 0);
        String token = bundle.getString("token", "");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("type", type);
            object.put("minId", minId);
            object.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getFollowList(object.toString(), requestId, listener);
    }

    /**
     * Sends only the credentials. The counts come back through the listener.
     */
    public void getFollowNum(Context context, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getFollowNum(object.toString(), requestId, listener);
    }

    /**
     * isOld decides whether the language is included and is also forwarded to the helper.
     */
    public void getTopicData(Context context, boolean isOld, int minId, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("minId", minId);
            object.put("count", 20);
            // Only the non-old request carries the language code. When isOld is true, the body has
            // just the credentials and the paging fields.
            if (!isOld) {
                object.put("language", LocaleInfo.getLanguageCode());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getTopicData(object.toString(), isOld, requestId, listener);
    }

    /**
     * A signed request: signToken is an MD5 over the same values that go into the JSON body.
     */
    public void vote(Context context, int topicId, int voteId, int star, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");

        // The hashed text lists fixed keys in a fixed order. For uid 7, token "abc", topicId 3,
        // voteId 9 and star 5 it is "appId=1111&uid=7&token=abc&themeId=3&id=9&number=5". Changing
        // a key name, its order or a value changes the digest.
        StringBuffer buff = new StringBuffer();
        buff.append("appId=1111");
        buff.append("&uid=" + uid);
        buff.append("&token=" + token);
        buff.append("&themeId=" + topicId);
        buff.append("&id=" + voteId);
        buff.append("&number=" + star);
        String sign = Md5Hasher.getInstance().md5Hex(buff.toString());

        // The JSON keys match the signed pairs one for one, so a field added to one side and not
        // the other gives a body whose values differ from what was signed.
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            // topicId is sent as themeId, voteId as id, and star as number.
            object.put("themeId", topicId);
            object.put("id", voteId);
            object.put("number", star);
            object.put("signToken", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().vote(object.toString(), requestId, listener);
    }

    /**
     * topicId is sent as themeId, as in vote and getTopicDetailsData.
     */
    public void deleteTopic(Context context, int topicId, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("themeId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().deleteTopic(object.toString(), requestId, listener);
    }

    /**
     * The language code is included so the details can come back in the user's language.
     */
    public void getTopicDetailsData(Context context, int topicId, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("themeId", topicId);
            object.put("language", LocaleInfo.getLanguageCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getTopicDetailsData(object.toString(), requestId, listener);
    }

    /**
     * A signed request. Note that the type parameter is sent, both signed and in JSON, under the
     * key mTime.
     */
    public void addDiamond(Context context, int pType, int pId, int type, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        // Example signed text for uid 7, token "abc", pType 2, pId 10 and type 1:
        // "appId=1111&uid=7&token=abc&pType=2&pId=10&mTime=1".
        StringBuffer buff = new StringBuffer();
        buff.append("appId=1111");
        buff.append("&uid=" + uid);
        buff.append("&token=" + token);
        buff.append("&pType=" + pType);
        buff.append("&pId=" + pId);
        buff.append("&mTime=" + type);
        String sign = Md5Hasher.getInstance().md5Hex(buff.toString());

        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("pType", pType);
            object.put("pId", pId);
            object.put("mTime", type);
            object.put("signToken", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().addDiamond(object.toString(), requestId, listener);
    }

    /**
     * Credentials only. The result comes back through the listener.
     */
    public void getStoreFreeCount(Context context, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getStoreFreeCount(object.toString(), requestId, listener);
    }

    /**
     * A signed request in which type is sent under the key "time", in the hash and in the body
     * alike.
     */
    public void storeReward(Context context, int type, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        StringBuffer buff = new StringBuffer();
        buff.append("appId=1111");
        buff.append("&uid=" + uid);
        buff.append("&token=" + token);
        buff.append("&time=" + type);
        String sign = Md5Hasher.getInstance().md5Hex(buff.toString());
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("time", type);
            object.put("signToken", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().storeReward(object.toString(), requestId, listener);
    }

    /**
     * Credentials only, like getFollowNum and getStoreFreeCount.
     */
    public void getTaskInfo(Context context, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getTaskInfo(object.toString(), requestId, listener);
    }

    /**
     * A signed request. taskcoin is sent under the key "time", after type and taskNum in the
     * hashed text.
     */
    public void submitTask(Context context, int type, int taskNum, int taskcoin, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        // Example signed text for uid 7, token "abc", type 2, taskNum 3 and taskcoin 50:
        // "appId=1111&uid=7&token=abc&type=2&taskNum=3&time=50".
        StringBuffer buff = new StringBuffer();
        buff.append("appId=1111");
        buff.append("&uid=" + uid);
        buff.append("&token=" + token);
        buff.append("&type=" + type);
        buff.append("&taskNum=" + taskNum);
        buff.append("&time=" + taskcoin);
        String sign = Md5Hasher.getInstance().md5Hex(buff.toString());

        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("type", type);
            object.put("taskNum", taskNum);
            object.put("time", taskcoin);
            object.put("signToken", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().submitTask(object.toString(), requestId, listener);
    }

    /**
     * Forwards a store purchase for the server to check, with uid and token taken from the caller.
     */
    public void checkPayResult(int uid, String token, int purchaseState, String productId, String packageName, String orderId, int purchaseTime,
                               String purchaseToken, int requestId, RtResultCallbackListener listener) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("appId", 1111);
            jsonObj.put("uid", uid);
            jsonObj.put("token", token);
            // purchaseState is sent under the key "type". A null productId, orderId or
            // purchaseToken is left out of the body.
            jsonObj.put("type", purchaseState);
            jsonObj.put("productId", productId);
            jsonObj.put("packageName", packageName);
            jsonObj.put("orderId", orderId);
            jsonObj.put("purchaseTime", purchaseTime);
            jsonObj.put("purchaseToken", purchaseToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().checkPayResult(jsonObj.toString(), requestId, listener);
    }

    /**
     * Has the server check an upload-token purchase of the token shop. type 1 is a purchase; the
     * purchase time is in seconds.
     */
    public void setBuyShopProductJson(int uid, String token, int type, String userId, String receiptData, String currency,
                                      int purchaseTime, String purchaseToken, int requestId, RtResultCallbackListener listener) {
        // No signToken is added here. The receipt fields go out as given, and null strings are
        // dropped by put.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("appId", 1111);
            jsonObj.put("uid", uid);
            jsonObj.put("token", token);
            jsonObj.put("type", type);
            jsonObj.put("userId", userId);
            jsonObj.put("receiptData", receiptData);
            jsonObj.put("currency", currency);
            jsonObj.put("purchaseTime", purchaseTime);
            jsonObj.put("purchaseToken", purchaseToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().buyShopProduct(jsonObj.toString(), requestId, listener);
    }

    /**
     * uid and token come from a raw Map. A key missing from the map gives null, which put turns
     * into an absent field.
     */
    public void logout(Map params, int requestId, RtResultCallbackListener listener) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("appId", 1111);
            // The map values are put as plain Objects, so their JSON form depends on their runtime
            // types.
            jsonObj.put("uid", params.get("uid"));
            jsonObj.put("token", params.get("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().logout(jsonObj.toString(), requestId, listener);
    }

    /**
     * The full login with caller-supplied identity. Both this and getUserInfo1 go through
     * setUserLoginHepler, told apart by lType.
     */
    public void login(int plat, String pUid, String gcmKey, String userName, String userPic, String tId, String tToken, final int requestId,
                      final RtResultCallbackListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("plat", plat);
            object.put("pUid", pUid);
            object.put("gcmKey", gcmKey);
            object.put("userName", userName);
            object.put("userPic", userPic);
            object.put("tId", tId);
            object.put("tToken", tToken);
            object.put("offset", LocaleInfo.getTimeZoneOffset());
            // lType 0 marks this path, against 1 in getUserInfo1. offset and lang come from
            // LocaleInfo at call time.
            object.put("lType", 0);
            object.put("lang", LocaleInfo.getLanguageCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setUserLoginHepler(object.toString(), requestId, listener);
    }

    /**
     * Links another login to the current account. It sends the stored uid and token, which default
     * to 0 and "" when missing.
     */
    public void bindLogin(Context context, int plat, String pUid, String userName, String userPic, String tId, String tToken, final int requestId,
                          final RtResultCallbackListener listener) {
        // Unlike login, this body has no gcmKey, offset or lang.
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid", 0);
        String token = bundle.getString("token", "");

        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("plat", plat);
            object.put("pUid", pUid);
            object.put("userName", userName);
            object.put("userPic", userPic);
            object.put("tId", tId);
            object.put("tToken", tToken);
            object.put("lType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().bindLogin(object.toString(), requestId, listener);
    }

    /**
     * Logs in as a guest on the same endpoint as login: plat 0, userName "guest", empty picture
     * and third-party fields, and lType 1.
     */
    public void getUserInfo1(String pUid, String gcmKey, final int requestId, final RtResultCallbackListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("plat", 0);
            object.put("pUid", pUid);
            object.put("gcmKey", gcmKey);
            object.put("userName", "guest");
            object.put("userPic", "");
            object.put("tId", "");
            object.put("tToken", "");
            object.put("offset", LocaleInfo.getTimeZoneOffset());
            object.put("lType", 1);
            object.put("lang", LocaleInfo.getLanguageCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setUserLoginHepler(object.toString(), requestId, listener);
    }

    // 获取链接图到本地的像素点坐标
    public void getPostPoints(int postId, int requestId, RtResultCallbackListener listener) {
        // The body holds only appId and postId, with no user credentials.
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("postId", postId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getPostPoints(object.toString(), requestId, listener);
    }

    /**
     * Reports the device's time offset and app version with the credentials.
     */
    public void setUploadLimited(Context context, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            // TimeZone.getRawOffset gives the zone's standard offset in milliseconds without
            // daylight saving. The other methods use LocaleInfo.getTimeZoneOffset instead.
            object.put("offset", TimeZone.getDefault().getRawOffset());
            object.put("version", ScreenUtils.getAppVersion(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setUploadLimitHelper(object.toString(), requestId, listener);
    }

    /**
     * Only appId and paging fields are sent (minId, and count 20), so no login is read.
     */
    public void setPixelsJson(int minId, int requestId, RtResultCallbackListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("minId", minId);
            object.put("count", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setPiexlsHelper(object.toString(), requestId, listener);
    }

    /**
     * The only call with no appId, requestId or listener. Nothing comes back to the caller, and
     * its second argument goes out under the key "type".
     */
    public void setPixelClick(int pixelId, int minId) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", pixelId);
            object.put("type", minId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().setPiexlsClcikHelper(object.toString());
    }

    /**
     * templateType is sent as photoType and pId as pId.
     */
    public void getPhotoToolsInfo(Context context, int templateType, int pId, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");

        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("photoType", templateType);
            object.put("pId", pId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().getPhotoToolsInfo(object.toString(), requestId, listener);
    }


    /**
     * templateType is sent as "type" and icon as "pType".
     */
    public void unlockTool(Context context, int templateType, int icon, int pId, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");

        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("type", templateType);
            object.put("pType", icon);
            object.put("pId", pId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().unlockTool(object.toString(), requestId, listener);
    }

    /**
     * A signed request whose key order differs from the parameter order.
     */
    public void toolsReward(Context context, int toolsType, int photoType, int refId, int times, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");

        // Example signed text for uid 7, token "abc", photoType 1, refId 20, toolsType 4 and times
        // 2: "appId=1111&uid=7&token=abc&photoType=1&refId=20&toolsType=4&time=2".
        StringBuffer buff = new StringBuffer();
        buff.append("appId=1111");
        buff.append("&uid=" + uid);
        buff.append("&token=" + token);
        buff.append("&photoType=" + photoType);
        buff.append("&refId=" + refId);
        buff.append("&toolsType=" + toolsType);
        buff.append("&time=" + times);
        String sign = Md5Hasher.getInstance().md5Hex(buff.toString());

        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("photoType", photoType);
            object.put("refId", refId);
            object.put("toolsType", toolsType);
            object.put("time", times);
            object.put("signToken", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().toolsReward(object.toString(), requestId, listener);
    }

    /**
     * Sends pId as pixelId with no signToken. The signed variant is unlockTemplateFree.
     */
    public void unlockTemplate(Context context, int pId, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("pixelId", pId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().unlockTemplate(object.toString(), requestId, listener);
    }

    /**
     * A signed request in which type is sent under the key "time" after pixelId.
     */
    public void unlockTemplateFree(Context context, int pId, int type, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");

        // Example signed text for uid 7, token "abc", pId 15 and type 1:
        // "appId=1111&uid=7&token=abc&pixelId=15&time=1".
        StringBuffer buff = new StringBuffer();
        buff.append("appId=1111");
        buff.append("&uid=" + uid);
        buff.append("&token=" + token);
        buff.append("&pixelId=" + pId);
        buff.append("&time=" + type);
        String sign = Md5Hasher.getInstance().md5Hex(buff.toString());

        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("pixelId", pId);
            object.put("time", type);
            object.put("signToken", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().unlockTemplateFree(object.toString(), requestId, listener);
    }

    /**
     * No JSON is built. appId, the credentials, text and file are passed as separate arguments for
     * the helper to send.
     */
    public void shareToPost(Context context, int postType, int pId, File file, String text, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        RtRequestHepler.getRequestHepler().shareToPost(1111, uid, token, postType, pId, text, file, requestId, listener);
    }

    /**
     * A signed request. In the hashed text pixelId comes before photoType, the reverse of the
     * parameter order.
     */
    public void submitShare(Context context, int postType, int pId, int type, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");

        // Example signed text for uid 7, token "abc", pId 15, postType 2 and type 1:
        // "appId=1111&uid=7&token=abc&pixelId=15&photoType=2&time=1".
        StringBuffer buff = new StringBuffer();
        buff.append("appId=1111");
        buff.append("&uid=" + uid);
        buff.append("&token=" + token);
        buff.append("&pixelId=" + pId);
        buff.append("&photoType=" + postType);
        buff.append("&time=" + type);
        String sign = Md5Hasher.getInstance().md5Hex(buff.toString());

        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("pixelId", pId);
            object.put("photoType", postType);
            object.put("time", type);
            object.put("signToken", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().submitShare(object.toString(), requestId, listener);
    }

    /**
     * The parameters go out under other keys: postId is sent as "type", type as "pType" and
     * isComplain as "pId".
     */
    public void report(Context context, int postId, int type, int isComplain, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("type", postId);
            object.put("pType", type);
            object.put("pId", isComplain);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().report(object.toString(), requestId, listener);
    }

    /**
     * No JSON and no token: only uid is read from the bundle. The remaining values, the files and
     * a literal 1 are passed to the helper directly.
     */
    public void feedback(Context context, int type, String text, String contact, List<File> files, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        // The version sent here is the version name, not the value from getAppVersion used in
        // uploadFcmToken and setUploadLimited.
        RtRequestHepler.getRequestHepler().feedback(1111, uid, type, 1, ScreenUtils.getAppVersionName(context), contact, text, files, requestId, listener);
    }

    /**
     * userToken, packageName and subId are forwarded with the stored credentials and no signature.
     */
    public void subscribeVip(Context context, String userToken, String packageName, String subId, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("userToken", userToken);
            object.put("packageName", packageName);
            object.put("subId", subId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().subscribeVip(object.toString(), requestId, listener);
    }

    /**
     * A signed request. In the hashed text pixelId comes before photoType, while the JSON puts
     * photoType first, which does not matter because JSON keys carry no order.
     */
    public void completeReward(Context context, int templateType, int pixelId, int times, int requestId, RtResultCallbackListener listener) {
        BaseBundle bundle = AppPrefs.getLoginBundle(context);
        int uid = bundle.getInt("uid");
        String token = bundle.getString("token");

        // Example signed text for uid 7, token "abc", pixelId 15, templateType 2 and times 1:
        // "appId=1111&uid=7&token=abc&pixelId=15&photoType=2&time=1".
        StringBuffer buff = new StringBuffer();
        buff.append("appId=1111");
        buff.append("&uid=" + uid);
        buff.append("&token=" + token);
        buff.append("&pixelId=" + pixelId);
        buff.append("&photoType=" + templateType);
        buff.append("&time=" + times);
        String sign = Md5Hasher.getInstance().md5Hex(buff.toString());

        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            object.put("uid", uid);
            object.put("token", token);
            object.put("photoType", templateType);
            object.put("pixelId", pixelId);
            object.put("time", times);
            object.put("signToken", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().completeReward(object.toString(), requestId, listener);
    }

    /**
     * Passes every argument straight to the helper and adds appId 1111 and the current language
     * code. No JSON is built here.
     */
    public void uploadPhoto(boolean isComplexPhoto, int uid, String token, File iconFile, int postType, int pId, int difficult, int menseType, int colorCount, String description, int fromType, int requestId, RtResultCallbackListener listener) {
        RtRequestHepler.getRequestHepler().uploadPhoto(isComplexPhoto, 1111, uid, token, iconFile, postType, pId, difficult, menseType, colorCount, description, fromType, LocaleInfo.getLanguageCode(), requestId, listener);
    }

    /**
     * Sends the ids as a nested JSON array, not as a string.
     */
    public void updatePicMini(JSONArray jsonArray, int requestId, RtResultCallbackListener listener) {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", 1111);
            // Embedding the JSONArray object keeps its elements as array entries in the output of
            // toString.
            object.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RtRequestHepler.getRequestHepler().updatePicMini(object.toString(), requestId, listener);
    }

}
