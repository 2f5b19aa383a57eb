package paging;

import android.content.Context;

import com.qualarel.game.pixel.bean.TopicBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

/**
 * Paged loader of the topic lists: the user's own topics (painting/themeMine.do) when isMine,
 * otherwise all past topics (painting/v3/themeList.do); both reply a TopicBean. A refresh asks for
 * the first page (minId 0); the next page goes on from the minId of the last page received.
 */
public class TopicPageLoader implements PagingLoader {
    private final boolean isMine;
    private final Context context;
    private PagingCallback callback;
    private int minId;

    public TopicPageLoader(boolean isMine, PagingCallback callback, Context context) {
        this.isMine = isMine;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void load(final boolean refresh, int requestId) {
        if (callback == null) {
            return;
        }
        ReqParamsJSONUtils.getmReqParamsInstance().getTopicData(context, isMine, refresh ? 0 : minId,
                requestId, new RtResultCallbackListener<TopicBean>() {
                    @Override
                    public void onCompleted(TopicBean bean, int code) {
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
    private void onPageLoaded(boolean refresh, TopicBean bean) {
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
