package paging;

import android.content.Context;

import com.qualarel.game.pixel.bean.ListBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

/**
 * Paged loader of the template and upload grids. type 1 loads the templates of category id
 * (painting/v3/pixelList.do, a TemplateBean), type 2 the community uploads of category id
 * (painting/v3/uploadList.do, an UploadBean) and type 3 the uploads of the user id
 * (painting/v3/otherUploadList.do, an OtherUploadBean). A refresh asks for the first page
 * (minId 0); the next page goes on from the minId of the last page received.
 */
public class ListPresenter implements PagingLoader {
    private final int id;
    private final int type;
    private final Context context;
    private PagingCallback callback;
    private int minId;

    public ListPresenter(int id, PagingCallback callback, Context context, int type) {
        this.id = id;
        this.callback = callback;
        this.context = context;
        this.type = type;
    }

    @Override
    public void load(final boolean refresh, int requestId) {
        if (callback == null) {
            return;
        }
        ReqParamsJSONUtils.getmReqParamsInstance().getTemplateAndUploadData(context, type,
                refresh ? 0 : minId, id, requestId, new RtResultCallbackListener<ListBean>() {
                    @Override
                    public void onCompleted(ListBean bean, int code) {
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
    private void onPageLoaded(boolean refresh, ListBean bean) {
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
