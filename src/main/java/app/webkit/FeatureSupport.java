package app.webkit;

import k1.Features;

public class FeatureSupport {

    /**
     * Checks if the current version of "Android System WebView" supports a given feature.
     *
     * @param feature The name of the feature to check for.
     * @return whether the feature is supported.
     */
    public static boolean isFeatureSupported(String feature) {
        // This uses the same Features lookup that WebViewCompat uses to gate its calls.
        return Features.isSupported(feature);
    }
}
