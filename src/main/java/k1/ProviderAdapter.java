package k1;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.WebViewCompat.WebMessageListener;
import androidx.webkit.internal.WebViewProviderAdapter;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import app.webkit.WebViewCompat.DocumentStartListener;

/**
 * Runs app.webkit's calls on one WebView's provider.
 */
public class ProviderAdapter {
    private final WebViewProviderAdapter adapter;

    public ProviderAdapter(WebViewProviderBoundaryInterface provider) {
        this.adapter = new WebViewProviderAdapter(provider);
    }

    /**
     * Registers {@code listener} under {@code name} for pages whose origin matches one of
     * {@code allowedOriginRules}; each message such a page posts is handed to the listener.
     */
    public void addDocumentStartScript(String name, String[] allowedOriginRules,
                                       final DocumentStartListener listener) {
        adapter.addWebMessageListener(name, allowedOriginRules, new WebMessageListener() {
            @Override
            public void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin,
                                      boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
                listener.onResult(view, message, sourceOrigin, isMainFrame, replyProxy);
            }
        });
    }

    /**
     * WebView's provider has no call that switches multi-process for one WebView, so this always
     * throws the unsupported-feature exception.
     */
    public void setMultiProcessEnabled(boolean enabled) {
        throw Features.unsupported();
    }
}
