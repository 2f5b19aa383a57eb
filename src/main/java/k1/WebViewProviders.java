package k1;

import androidx.webkit.internal.WebViewGlueCommunicator;

/**
 * Gives the shared {@link ProviderFactory}, created on first use from the WebView that this
 * process loaded.
 */
public final class WebViewProviders {

    private WebViewProviders() {
    }

    private static final class Holder {
        static final ProviderFactory FACTORY = new ProviderFactory(WebViewGlueCommunicator.getFactory());
    }

    public static ProviderFactory getFactory() {
        return Holder.FACTORY;
    }
}
