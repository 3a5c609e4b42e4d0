/*
 * Reacts to page loads in the WebViews of two screens, picked by variant: variant 0 belongs to the
 * portal screen and any other value to the notification detail screen. When a page finishes, the
 * matching screen's loading indicator is hidden if it exists. Variant 1 also hands tapped links to
 * an outside app through ACTION_VIEW, while other variants leave link handling to the default
 * WebViewClient.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.wang.avi.AVLoadingIndicatorView;

import vn.brarevia.JTExpessCheckshop.Home.PortalFragment;
import vn.brarevia.JTExpessCheckshop.Notification.NotificationDetailFragment;

public final class FragmentWebViewClient extends WebViewClient {
    public final int variant;
    public final Fragment fragment;

    public FragmentWebViewClient(int i, Fragment fragment) {
        this.variant = i;
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        // The indicator field may be null, so it is checked before hiding; INVISIBLE keeps the
        // indicator's layout space.
        switch (this.variant) {
            case 0:
                AVLoadingIndicatorView portalIndicator = ((PortalFragment) this.fragment).loadingIndicator;
                if (portalIndicator != null) {
                    portalIndicator.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            default:
                AVLoadingIndicatorView detailIndicator = ((NotificationDetailFragment) this.fragment).loadingIndicator;
                if (detailIndicator != null) {
                    detailIndicator.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
        }
    }

    // Links the user taps are opened outside the WebView
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        boolean handled;
        switch (this.variant) {
            case 1:
                // A URL containing about:blank returns true with no intent, so the WebView does
                // not navigate to it.
                if (!webResourceRequest.getUrl().toString().contains("about:blank")) {
                    // A hit-test type above UNKNOWN_TYPE means a touched element started the load;
                    // loads with no touched element return false so the WebView loads them itself.
                    if (webView.getHitTestResult().getType() > WebView.HitTestResult.UNKNOWN_TYPE) {
                        webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(webResourceRequest.getUrl()))));
                    } else {
                        handled = false;
                        return handled;
                    }
                }
                handled = true;
                return handled;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        boolean handled;
        switch (this.variant) {
            case 1:
                if (!str.contains("about:blank")) {
                    if (webView.getHitTestResult().getType() > WebView.HitTestResult.UNKNOWN_TYPE) {
                        webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                    } else {
                        handled = false;
                        return handled;
                    }
                }
                handled = true;
                return handled;
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }
}
