package com.qualarel.game.pixel.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.bean.DbPixelColorModel;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.db.PixelDatabase;
import com.qualarel.game.pixel.net.RtRequestHepler;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.common.ImageCache;
import stubserver.CommunityApi;
import stubserver.StandInServer;

/**
 * What the community tests share: the stand-in server, logins made through the app's own
 * requests (a guest as SplashActivity makes it, a Google account as LoginActivity binds it), and
 * waiting on the main looper.
 */
public abstract class CommunityTestBase {
    protected Application app;
    protected StandInServer server;
    protected CommunityApi community;

    @Before
    public void setUpServer() {
        app = RuntimeEnvironment.getApplication();
        server = TestSupport.server();
        TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
        TestSupport.resetSingleton(PixelDatabase.class, "mInstance");
        community = CommunityApi.of(server);
    }

    /** The guest login SplashActivity makes (session type 1); returns the uid. */
    protected int loginGuest(String deviceId) {
        return TestSupport.loginGuest(app, deviceId).getId();
    }

    /** A guest who then binds a Google account, saved as LoginActivity saves it (session type 2). */
    protected int loginGoogle(String name) {
        return TestSupport.loginGoogle(app, name).getId();
    }

    /**
     * Writes what the editor writes for a work coloured with some cells: the cells, the picture
     * (ImageCache) and the works row (PixelDatabase), with the save count it keeps.
     */
    protected DbWorkPixelModel paint(DbWorkPixelModel work, int cells) {
        ImageCache.getInstance().initDirectories(app);
        PixelDatabase db = PixelDatabase.getmDatabase();
        String table = db.insertColorClickFatherCate(work.getPixelsId(), work.getWorkType());
        for (int i = 0; i < cells; i++) {
            DbPixelColorModel cell = new DbPixelColorModel();
            cell.setPixelsId(work.getPixelsId());
            cell.setWorkType(work.getWorkType());
            cell.setIndexPosition(i);
            cell.setDefaultColor(Color.RED);
            cell.setColor(Color.RED);
            cell.setClickColor(Color.RED);
            db.insertColorClick(table, cell);
        }
        Bitmap painted = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        painted.eraseColor(Color.RED);
        work.setDownloadUrl(ImageCache.getInstance().saveImage(painted, work.getPixelsId(), work.getWorkType()));
        work.setBitmapWidth(painted.getWidth());
        work.setSaveNumber(cells);
        work.setSave(false);
        db.insertMyWorkCate(work);
        return work;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The item view of the holder at an adapter position, once laid out. */
    protected static RecyclerView.ViewHolder holderAt(RecyclerView rv, int adapterPosition) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            if (h.getAdapterPosition() == adapterPosition) {
                return h;
            }
        }
        return null;
    }
}
