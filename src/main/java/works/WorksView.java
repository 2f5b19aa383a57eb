package works;

import com.qualarel.game.pixel.bean.DbWorkPixelModel;

import java.util.List;

/**
 * View side of the "my works" lists: a page of works (replace true for the first page, which
 * replaces the list; false for a further page, which is appended), then the end of a successful
 * load, or a failed load.
 */
public interface WorksView {
    void onWorksLoaded(boolean replace, List<DbWorkPixelModel> works);

    void onWorksLoadComplete();

    void onWorksLoadFailed();
}
