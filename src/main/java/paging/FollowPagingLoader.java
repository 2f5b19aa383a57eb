package paging;

import android.content.Context;

import com.qualarel.game.pixel.bean.FollowListBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

/**
 * Paged loader of the follow lists (painting/v3/followList.do, a FollowListBean): type 1 the users
 * the user follows, type 2 the user's followers. A refresh asks for the first page (minId 0); the
 * next page goes on from the minId of the last page received.
 */
public class FollowPagingLoader implements PagingLoader {
    private final int type;
    private final Context context;
    private PagingCallback callback;
    private int minId;

    public FollowPagingLoader(int type, PagingCallback callback, Context context) {
        this.type = type;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void load(final boolean refresh, int requestId) {
        if (callback == null) {
            return;
        }
        ReqParamsJSONUtils.getmReqParamsInstance().getFollowList(context, type, refresh ? 0 : minId,
                requestId, new RtResultCallbackListener<FollowListBean>() {
                    @Override
                    public void onCompleted(FollowListBean bean, int code) {
                        onPageLoaded(refresh, bean);
                    }

                    @Override
                    public void onErr(int code) {
                        if (callback != null) {
                            callback.showContent();
                        }
                    }
                });
    }

    /**
     * Stat 10000 hands the page on and ends the load as a success; 10006 (login expired) is
     * reported as a refusal; every other stat ends the load as a failure.
     */
    private void onPageLoaded(boolean refresh, FollowListBean bean) {
        if (callback == null) {
            return;
        }
        if (bean != null && bean.getStat() == 10000) {
            minId = bean.getMinId();
            callback.onDataLoaded(refresh, bean);
            if (callback == null) {
                return;
            }
            if (bean.getList() == null || bean.getList().isEmpty()) {
                callback.onLoadEmpty();
            }
            callback.hideContent();
        } else {
            if (bean != null && bean.getStat() == 10006) {
                callback.onLoadFailed();
            }
            if (callback != null) {
                callback.showContent();
            }
        }
    }

    @Override
    public void setMinId(int minId) {
        this.minId = minId;
    }

    /** Replies that arrive after this are dropped. */
    @Override
    public void onDestroy() {
        callback = null;
    }
}
