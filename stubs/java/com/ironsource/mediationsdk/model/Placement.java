// Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk 7.x, not served),
// written from the app's calls. Interstitials never fill; a rewarded video is always available.
// Placement: the named placement a rewarded video was shown for (made by IronSource.showRewardedVideo).
package com.ironsource.mediationsdk.model;

public class Placement {

    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
