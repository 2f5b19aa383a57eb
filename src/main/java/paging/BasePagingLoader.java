package paging;

import android.content.Context;

import com.qualarel.game.pixel.bean.BaseResponseBean;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import java.util.List;

/**
 * What the app's paged loaders share: a refresh asks for the first page (minId 0), the next page
 * goes on from the minId of the last page received, and replies that arrive after onDestroy are
 * dropped. Subclasses send their own request and say where a reply keeps its items and minId.
 */
public abstract class BasePagingLoader<T extends BaseResponseBean> implements PagingLoader {
    protected final Context context;
    private PagingCallback callback;
    private int minId;

    protected BasePagingLoader(PagingCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /** Sends the request for the page below minId (0: the first page). */
    protected abstract void request(int minId, int requestId, RtResultCallbackListener<T> listener);

    protected abstract List<?> itemsOf(T bean);

    /** The minId to send for the next page; a single-page list keeps 0. */
    protected int nextMinId(T bean) {
        return 0;
    }

    @Override
    public void load(final boolean refresh, int requestId) {
        if (callback == null) {
            return;
        }
        request(refresh ? 0 : minId, requestId, new RtResultCallbackListener<T>() {
            @Override
            public void onCompleted(T bean, int code) {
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
    private void onPageLoaded(boolean refresh, T bean) {
        if (callback == null) {
            return;
        }
        if (bean != null && bean.getStat() == 10000) {
            minId = nextMinId(bean);
            callback.onDataLoaded(refresh, bean);
            if (callback == null) {
                return;
            }
            if (itemsOf(bean) == null || itemsOf(bean).isEmpty()) {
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
