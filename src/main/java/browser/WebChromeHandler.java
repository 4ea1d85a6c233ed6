package browser;

import android.webkit.WebChromeClient;

import app.ui.WebViewActivity;

/** WebViewActivity's chrome client (JavaScript dialogs and the like, as WebChromeClient gives them). */
public final class WebChromeHandler extends WebChromeClient {
    public final WebViewActivity activity;

    public WebChromeHandler(WebViewActivity activity) {
        this.activity = activity;
    }
}
