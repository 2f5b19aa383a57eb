// Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk 7.x, not served),
// written from the app's calls. Interstitials never fill; a rewarded video is always available.
// AdInfo: details of a shown ad, passed to the LevelPlay listeners.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {

    public AdInfo() {
    }

    @Override
    public String toString() {
        return "AdInfo{}";
    }
}
