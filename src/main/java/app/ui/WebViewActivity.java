/*
 * Shows a web page whose URL and title arrive as Intent extras. onCreate hides the action-bar
 * title and wires a back button. If the URL is non-empty, it configures the WebView with
 * JavaScript, zoom, the browser package's client handlers and a context-menu listener, then loads
 * the URL. onDestroy stops and destroys that same WebView. Every view is resolved through
 * findCachedView, which memoizes lookups by id.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.tabs.LayoutRes2;
import app.ui.tabs.ViewIds;
import app.ui.main.BaseActivity;
import app.strings.StringDecoder;

import browser.WebChromeHandler;
import browser.WebViewHandler;

/**
 * WebView Activity，用于展示 H5 页面
 */
public final class WebViewActivity extends BaseActivity {

    public String url = "";
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view for the id, or searches the tree and caches any hit. A null result
     * is not stored.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                map.put(viewId, view);
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.fragmentLayout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // The view at ViewIds.rootView acts as the back control; a click goes through
        // handleBackClick to onBackPressed.
        ImageView imageView = (ImageView) findCachedView(ViewIds.rootView);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WebViewActivity.handleBackClick(WebViewActivity.this, view);
                }
            });
        }

        Intent intent = getIntent();
        // Both a missing Intent and a missing extra end as "", so the length test below always has
        // a non-null string.
        this.url = intent != null ? intent.getStringExtra(StringDecoder.decode("")) : null;
        if (this.url == null) {
            this.url = "";
        }
        Intent intent2 = getIntent();
        // A second extra, under another decoded key, becomes the text of the progressView
        // TextView. The text is null when that extra is absent.
        String stringExtra = intent2 != null ? intent2.getStringExtra(StringDecoder.decode("")) : null;
        TextView textView = (TextView) findCachedView(ViewIds.progressView);
        if (textView != null) {
            textView.setText(stringExtra);
        }

        // With an empty URL none of the WebView setup or loading below runs.
        boolean z = this.url.length() > 0;
        if (z) {
            WebSettings settings2 = ((WebView) findCachedView(ViewIds.appBarView)).getSettings();
            // -1 is WebSettings.LOAD_DEFAULT, and the scroll bar style 0 set below is
            // View.SCROLLBARS_INSIDE_OVERLAY.
            settings2.setCacheMode(-1);
            settings2.setJavaScriptEnabled(true);
            settings2.setSupportZoom(true);
            ((WebView) findCachedView(ViewIds.appBarView)).setScrollBarStyle(0);
            ((WebView) findCachedView(ViewIds.appBarView)).setOnCreateContextMenuListener(this);
            ((WebView) findCachedView(ViewIds.appBarView)).setWebViewClient(new WebViewHandler(this));
            ((WebView) findCachedView(ViewIds.appBarView)).setWebChromeClient(new WebChromeHandler(this));
            ((WebView) findCachedView(ViewIds.appBarView)).loadUrl(this.url);
        }
    }

    @Override
    public void onDestroy() {
        ((WebView) findCachedView(ViewIds.appBarView)).stopLoading();
        ((WebView) findCachedView(ViewIds.appBarView)).destroy();
        // The WebView is stopped and destroyed before the superclass teardown. Because lookups are
        // cached, this is the same instance that was configured in onCreate.
        super.onDestroy();
    }

    public static final void handleBackClick(WebViewActivity activity, View view) {
        // Static helper used by the back-button click listener; it forwards to the activity's back
        // handling.
        activity.onBackPressed();
    }
}
