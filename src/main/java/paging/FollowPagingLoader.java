package paging;

import android.content.Context;

import com.qualarel.game.pixel.bean.FollowListBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import java.util.List;

/**
 * Paged loader of the follow lists (painting/v3/followList.do, a FollowListBean): type 1 the users
 * the user follows, type 2 the user's followers. A refresh asks for the first page (minId 0); the
 * next page goes on from the minId of the last page received.
 */
public class FollowPagingLoader extends BasePagingLoader<FollowListBean> {
    private final int type;

    public FollowPagingLoader(int type, PagingCallback callback, Context context) {
        super(callback, context);
        this.type = type;
    }

    @Override
    protected void request(int minId, int requestId, RtResultCallbackListener<FollowListBean> listener) {
        ReqParamsJSONUtils.getmReqParamsInstance().getFollowList(context, type, minId, requestId, listener);
    }

    @Override
    protected List<?> itemsOf(FollowListBean bean) {
        return bean.getList();
    }

    @Override
    protected int nextMinId(FollowListBean bean) {
        return bean.getMinId();
    }
}
