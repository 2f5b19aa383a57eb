package presenter;

import android.content.Context;

import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import java.util.List;

import paging.BasePagingLoader;
import paging.PagingCallback;

/**
 * Loads one topic with its works (painting/v3/themeIndex.do, a TopicDetailsBean). The topic is a
 * single page: every load asks for all of it.
 */
public class TopicDetailsPresenterImpl extends BasePagingLoader<TopicDetailsBean> {
    private final int topicId;

    public TopicDetailsPresenterImpl(int topicId, PagingCallback callback, Context context) {
        super(callback, context);
        this.topicId = topicId;
    }

    @Override
    protected void request(int minId, int requestId, RtResultCallbackListener<TopicDetailsBean> listener) {
        ReqParamsJSONUtils.getmReqParamsInstance().getTopicDetailsData(context, topicId, requestId, listener);
    }

    @Override
    protected List<?> itemsOf(TopicDetailsBean bean) {
        return bean.getList();
    }
}
