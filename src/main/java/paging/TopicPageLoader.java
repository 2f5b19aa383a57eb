package paging;

import android.content.Context;

import com.qualarel.game.pixel.bean.TopicBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import java.util.List;

/**
 * Paged loader of the topic lists: the user's own topics (painting/themeMine.do) when isMine,
 * otherwise all past topics (painting/v3/themeList.do); both reply a TopicBean. A refresh asks for
 * the first page (minId 0); the next page goes on from the minId of the last page received.
 */
public class TopicPageLoader extends BasePagingLoader<TopicBean> {
    private final boolean isMine;

    public TopicPageLoader(boolean isMine, PagingCallback callback, Context context) {
        super(callback, context);
        this.isMine = isMine;
    }

    @Override
    protected void request(int minId, int requestId, RtResultCallbackListener<TopicBean> listener) {
        ReqParamsJSONUtils.getmReqParamsInstance().getTopicData(context, isMine, minId, requestId, listener);
    }

    @Override
    protected List<?> itemsOf(TopicBean bean) {
        return bean.getList();
    }

    @Override
    protected int nextMinId(TopicBean bean) {
        return bean.getMinId();
    }
}
