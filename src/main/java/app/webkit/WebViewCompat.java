package app.webkit;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Set;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;

import k1.Features;
import k1.PackageResolver;
import k1.ProviderAdapter;
import k1.ProviderFactory;
import k1.WebViewProviders;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * Helper for WebView compatibility.
 */
public class WebViewCompat {

    private static final Uri EMPTY_URI = Uri.parse("");
    private static final Uri ALL_ORIGINS_URI = Uri.parse("*");

    /**
     * Registers {@code listener} on the WebView under {@code name} for the given origin rules.
     * Throws if the feature is not supported.
     */
    public static void addDocumentStartScript(final WebView webView,
                                              final String name,
                                              final Set<String> allowedOriginRules,
                                              final DocumentStartListener listener) {
        // The feature check runs before any provider or adapter is created, so an unsupported
        // WebView throws here and nothing is built.
        if (!Features.DOCUMENT_START_SCRIPT.isSupported()) {
            throw Features.unsupported();
        }
        ProviderAdapter adapter = createAdapter(webView);
        // The rules are passed on as an array. An empty set gives an empty array, and a null set
        // throws NullPointerException at this call.
        adapter.addDocumentStartScript(name, allowedOriginRules.toArray(new String[0]), listener);
    }


    /**
     * Returns whether multi process is enabled. Throws if the feature is not supported.
     */
    public static boolean isMultiProcessEnabled2() {
        if (!Features.MULTI_PROCESS_GET.isSupported()) {
            throw Features.unsupported();
        }
        // This reads a process-wide flag from the factory's statics, so no WebView instance is
        // needed.
        return getFactory().getStatics().isMultiProcessEnabled();
    }

    public static void setMultiProcessEnabled(final WebView webView,
                                              final boolean enabled) {
        if (!Features.MULTI_PROCESS_SET.isSupported()) {
            throw Features.unsupported();
        }
        // A new adapter and provider are built for this call and are not kept afterwards.
        createAdapter(webView).setMultiProcessEnabled(enabled);
    }

    /**
     * Listener passed to {@link #addDocumentStartScript}.
     */
    public interface DocumentStartListener {
        void onResult(WebView webView,
                      WebMessageCompat intent,
                      Uri pageOrigin,
                      boolean forMainFrame,
                      JavaScriptReplyProxy callback);
    }

    /**
     * Callback that receives a {@code long} result.
     */
    public interface LongCallback {
        void onComplete(long param);
    }

    /**
     * Returns the {@link android.content.pm.PackageInfo} of the currently loaded WebView package.
     */
    public static PackageInfo getCurrentWebViewPackage() {
        return PackageResolver.currentPackage();
    }

    private static ProviderFactory getFactory() {
        return WebViewProviders.getFactory();
    }

    private static ProviderAdapter createAdapter(WebView webView) {
        return new ProviderAdapter(createProvider(webView));
    }

    /**
     * Each call asks the shared factory for a new provider bound to the given WebView.
     */
    private static WebViewProviderBoundaryInterface createProvider(WebView webView) {
        return getFactory().createWebView(webView);
    }

}
