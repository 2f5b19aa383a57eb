// Stand-in for the Mintegral ("MTG") native ad SDK (com.mintegral.msdk, not served), written from
// the app's calls. Ads never fill: MtgNativeHandler.load() reports a load error.
package com.mintegral.msdk.out;

import java.util.List;

public interface NativeListener {

    interface NativeAdListener {

        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adSourceType);

        void onAdClick(Campaign campaign);
    }
}
