package browser;

import android.webkit.WebViewClient;

import app.ui.WebViewActivity;

/** WebViewActivity's page client: pages and their links load in the activity's own WebView. */
public final class WebViewHandler extends WebViewClient {
    public final WebViewActivity activity;

    public WebViewHandler(WebViewActivity activity) {
        this.activity = activity;
    }
}
