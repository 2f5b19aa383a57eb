package works;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.UploadBean;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtResultCallbackListener;

import java.util.Collections;
import java.util.List;

import app.prefs.AppPrefs;
import executor.BackgroundExecutor;

/**
 * Presenter of the "my works" pages. Page type 3 lists the works coloured on this device (other
 * users' works and templates, from the local database); page type 4 lists the user's uploads:
 * those saved on this device, then the pages the server sends (painting upload list, paged by
 * minId; a refresh starts again at minId 0).
 */
public class WorksPresenterImpl implements WorksPresenter {
    private final int pageType;
    private final WorksView view;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int minId;

    public WorksPresenterImpl(int pageType, WorksView view, Context context) {
        this.pageType = pageType;
        this.view = view;
        this.context = context;
    }

    /**
     * Reads the saved works on the background thread: with isMine the user's own uploads, else
     * every other saved work except topic works, most recently added first. The result replaces
     * the list.
     */
    @Override
    public void loadWorks(final boolean isMine, final int uid) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<DbWorkPixelModel> works = PixelDatabase.getmDatabase().getMyWorkNewPixelOrder20Cate(isMine, uid);
                // The rows come in the order they were added: the most recent is listed first.
                Collections.reverse(works);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.onWorksLoaded(true, works);
                        view.onWorksLoadComplete();
                    }
                });
            }
        });
    }

    /**
     * Page type 4 asks the server for a page of the user's uploads; the other page types have no
     * server pages, so they read the saved works again.
     */
    @Override
    public void loadPage(final boolean refresh, int requestId) {
        Bundle login = AppPrefs.getLoginBundle(context);
        int uid = login.getInt("uid");
        if (pageType != 4) {
            loadWorks(false, uid);
            return;
        }
        String token = login.getString("token");
        ReqParamsJSONUtils.getmReqParamsInstance().setuploadsListDataJson(uid, token, refresh ? 0 : minId,
                requestId, new RtResultCallbackListener<UploadBean>() {
                    @Override
                    public void onCompleted(UploadBean bean, int code) {
                        if (bean == null || bean.getStat() != 10000) {
                            view.onWorksLoadFailed();
                            return;
                        }
                        minId = bean.getMinId();
                        List<DbWorkPixelModel> works = bean.getList();
                        if (works != null) {
                            // Uploads are work type 2, as the upload lists and the editor use.
                            for (DbWorkPixelModel work : works) {
                                work.setWorkType(2);
                            }
                        }
                        view.onWorksLoaded(refresh, works);
                        view.onWorksLoadComplete();
                    }

                    @Override
                    public void onErr(int code) {
                        view.onWorksLoadFailed();
                    }
                });
    }
}
