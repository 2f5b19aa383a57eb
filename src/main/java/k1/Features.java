package k1;

import androidx.webkit.internal.WebViewFeatureInternal;

/**
 * The WebView features that app.webkit checks before each call, looked up in androidx.webkit's
 * feature table (a feature is supported when the framework or the installed WebView offers it).
 */
public enum Features {
    /**
     * Gates {@link ProviderAdapter#addDocumentStartScript}: a named listener with origin rules,
     * which WebView offers as its web message listener.
     */
    DOCUMENT_START_SCRIPT(WebViewFeatureInternal.WEB_MESSAGE_LISTENER),
    /** Gates reading whether WebView runs its renderer in a separate process. */
    MULTI_PROCESS_GET(WebViewFeatureInternal.MULTI_PROCESS),
    /**
     * Gates switching multi-process per WebView. WebView offers no such call, so this is never
     * supported.
     */
    MULTI_PROCESS_SET(null);

    private final WebViewFeatureInternal feature;

    Features(WebViewFeatureInternal feature) {
        this.feature = feature;
    }

    public boolean isSupported() {
        return feature != null && feature.isSupported();
    }

    /**
     * Checks a feature by its public name (an {@code androidx.webkit.WebViewFeature} constant).
     * An unknown name throws.
     */
    public static boolean isSupported(String featureName) {
        return WebViewFeatureInternal.isSupported(featureName);
    }

    /**
     * The exception to throw when a call's feature is not supported.
     */
    public static RuntimeException unsupported() {
        return WebViewFeatureInternal.getUnsupportedOperationException();
    }
}
