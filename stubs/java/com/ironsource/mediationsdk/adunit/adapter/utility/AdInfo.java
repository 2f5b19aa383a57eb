// Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk 7.x, not served),
// written from the app's calls. Ads never fill: nothing is ever ready or available.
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
