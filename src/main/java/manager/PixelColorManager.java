package manager;

import com.qualarel.game.pixel.bean.ColorsOrderCates;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;

import java.util.List;

/**
 * Loads a work for the colouring editor and keeps its model: the numbered cells, the colours in
 * palette order and their progress.
 */
public interface PixelColorManager {

    /** Reads the work's picture and builds its cells; the answer comes through PixelCallback. */
    void loadWork(DbWorkPixelModel workModel);

    /** The loaded work (cells and colour order), or null before a work was given. */
    DbWorkPixelModel getWorkModel();

    /** The colours in palette order; type i+1 is entry i. */
    List<ColorsOrderCates> getColorsOrder();

    /** The colour of the palette entry at the zero-based index. */
    int getTypeColor(int index);

    /** True when every cell of every colour is painted right. */
    boolean isComplete();

    /** Builds one badge per colour and hands them to PixelCallback.addBottomColorView. */
    void prepareBottomColors();

    /** The view took back the original colours of replaced ones; the palette follows. */
    void onColorOrderApplied();

    void pause();

    void resume();

    /** Stops a load still running; no callback comes after this. */
    void destroy();
}
