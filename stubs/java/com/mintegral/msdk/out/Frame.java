// Stand-in for the Mintegral ("MTG") native ad SDK (com.mintegral.msdk, not served), written from
// the app's calls. Ads never fill: MtgNativeHandler.load() reports a load error.
// Frame: a group of campaigns (the app only receives lists of them, never reads them).
package com.mintegral.msdk.out;

public class Frame {
}
