package paging;

import android.content.Context;

import com.qualarel.game.pixel.bean.ListBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import java.util.List;

/**
 * Paged loader of the template and upload grids. type 1 loads the templates of category id
 * (painting/v3/pixelList.do, a TemplateBean), type 2 the community uploads of category id
 * (painting/v3/uploadList.do, an UploadBean) and type 3 the uploads of the user id
 * (painting/v3/otherUploadList.do, an OtherUploadBean). A refresh asks for the first page
 * (minId 0); the next page goes on from the minId of the last page received.
 */
public class ListPresenter extends BasePagingLoader<ListBean> {
    private final int id;
    private final int type;

    public ListPresenter(int id, PagingCallback callback, Context context, int type) {
        super(callback, context);
        this.id = id;
        this.type = type;
    }

    @Override
    protected void request(int minId, int requestId, RtResultCallbackListener<ListBean> listener) {
        ReqParamsJSONUtils.getmReqParamsInstance().getTemplateAndUploadData(context, type, minId, id, requestId, listener);
    }

    @Override
    protected List<?> itemsOf(ListBean bean) {
        return bean.getList();
    }

    @Override
    protected int nextMinId(ListBean bean) {
        return bean.getMinId();
    }
}
