package k1;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

/**
 * Finds the package of the WebView implementation that this process uses.
 */
public final class PackageResolver {

    private PackageResolver() {
    }

    /**
     * Returns the loaded WebView package, or null when it cannot be determined (before API 26
     * WebView must already have been loaded in this process).
     */
    public static PackageInfo currentPackage() {
        if (Build.VERSION.SDK_INT >= 26) {
            return WebView.getCurrentWebViewPackage();
        }
        try {
            // Before API 26 only the hidden WebViewFactory knows the loaded package.
            Class<?> webViewFactory = Class.forName("android.webkit.WebViewFactory");
            return (PackageInfo) webViewFactory.getMethod("getLoadedPackageInfo").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
