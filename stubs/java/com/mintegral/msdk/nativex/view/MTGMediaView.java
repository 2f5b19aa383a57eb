// Stand-in for the Mintegral ("MTG") native ad SDK (com.mintegral.msdk, not served), written from
// the app's calls. Ads never fill: MtgNativeHandler.load() reports a load error.
// MTGMediaView: shows a campaign's media; with no ads it stays empty.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.OnMTGMediaViewListener;

public class MTGMediaView extends FrameLayout {

    private OnMTGMediaViewListener listener;
    private boolean allowFullScreen = true;
    private Campaign campaign;

    public MTGMediaView(Context context) {
        super(context);
    }

    public MTGMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTGMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMediaViewListener(OnMTGMediaViewListener listener) {
        this.listener = listener;
    }

    public void setIsAllowFullScreen(boolean allowFullScreen) {
        this.allowFullScreen = allowFullScreen;
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }
}
