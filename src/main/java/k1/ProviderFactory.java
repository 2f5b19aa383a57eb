package k1;

import android.webkit.WebView;

import androidx.webkit.internal.WebViewProviderFactory;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * The installed WebView's factory: it creates the per-WebView provider and gives the process-wide
 * statics. Obtained from {@link WebViewProviders#getFactory()}.
 */
public class ProviderFactory {
    private final WebViewProviderFactory factory;

    ProviderFactory(WebViewProviderFactory factory) {
        this.factory = factory;
    }

    /**
     * Creates a new provider bound to {@code webView}.
     */
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return factory.createWebView(webView);
    }

    public StaticsBoundaryInterface getStatics() {
        return factory.getStatics();
    }
}
