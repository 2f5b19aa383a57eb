package presenter;

import android.content.Context;

import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import paging.PagingCallback;
import paging.PagingLoader;

/**
 * Loads one topic with its works (painting/v3/themeIndex.do, a TopicDetailsBean). The topic is a
 * single page: every load asks for all of it.
 */
public class TopicDetailsPresenterImpl implements PagingLoader {
    private final int topicId;
    private final Context context;
    private PagingCallback callback;

    public TopicDetailsPresenterImpl(int topicId, PagingCallback callback, Context context) {
        this.topicId = topicId;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void load(final boolean refresh, int requestId) {
        if (callback == null) {
            return;
        }
        ReqParamsJSONUtils.getmReqParamsInstance().getTopicDetailsData(context, topicId, requestId,
                new RtResultCallbackListener<TopicDetailsBean>() {
                    @Override
                    public void onCompleted(TopicDetailsBean bean, int code) {
                        onTopicLoaded(refresh, bean);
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
     * Stat 10000 hands the topic on and ends the load as a success; 10006 (login expired) is
     * reported as a refusal; every other stat ends the load as a failure.
     */
    private void onTopicLoaded(boolean refresh, TopicDetailsBean bean) {
        if (callback == null) {
            return;
        }
        if (bean != null && bean.getStat() == 10000) {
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

    /** The topic has no further pages. */
    @Override
    public void setMinId(int minId) {
    }

    /** Replies that arrive after this are dropped. */
    @Override
    public void onDestroy() {
        callback = null;
    }
}
