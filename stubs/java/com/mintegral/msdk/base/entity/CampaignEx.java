// Stand-in for the Mintegral ("MTG") native ad SDK (com.mintegral.msdk, not served), written from
// the app's calls. Ads never fill: MtgNativeHandler.load() reports a load error.
// CampaignEx: the Campaign subclass the SDK delivers; the app only tests instanceof.
package com.mintegral.msdk.base.entity;

import com.mintegral.msdk.out.Campaign;

public class CampaignEx extends Campaign {
}
