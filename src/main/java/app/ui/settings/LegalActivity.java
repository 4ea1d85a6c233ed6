/*
 * Shows a screen that puts the app name on one text view, closes when an image view is tapped, and
 * turns two text views into underlined, clickable entries. Tapping an entry asks the HostBridge
 * module from ModuleLocator to launch a page with a title string resource and a value from
 * PasteFacade. Views are looked up through findCachedView, which keeps them by id for the
 * activity's life.
 */
package app.ui.settings;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.module.host.HostBridge;
import app.module.core.ModuleLocator;
import app.paste.facade.PasteFacade;
import app.ui.main.BaseActivity;
import app.ui.tabs.LayoutRes2;
import app.ui.tabs.StringRes;
import app.ui.tabs.ViewIds;
import app.strings.StringDecoder;

import app.env.AppContext;

public class LegalActivity extends BaseActivity {
    /**
     * Id-to-view memo filled by findCachedView; it is never cleared, since the layout is set once
     * in onCreate.
     */
    public Map<Integer, View> viewCache;

    public LegalActivity() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        // Only views that are found get cached; a missing id is looked up again on every call and
        // returns null.
        if (view == null) {
            View viewFindViewById = findViewById(i);
            view = viewFindViewById;
            if (viewFindViewById != null) {
                map.put(i, viewFindViewById);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout must be set before any findCachedView call, otherwise findViewById returns
        // null for every id.
        setContentView(LayoutRes2.pageLayout);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        TextView textView = (TextView) findCachedView(ViewIds.badgeView);
        if (textView != null) {
            textView.setText(AppContext.getAppName());
        }

        ImageView imageView = (ImageView) findCachedView(ViewIds.rootView);
        if (imageView != null) {
            imageView.setOnClickListener(v -> onBackClick(this, v));
        }

        // Number of leading characters to underline in each link text; for example, a label of
        // length 10 gets characters 0 to 3 underlined, while a label shorter than 4 makes setSpan
        // throw IndexOutOfBoundsException.
        final int urlSpanLength = 4;
        // Unlike the guarded calls below, this line dereferences the view directly, so the layout
        // must contain it.
        SpannableString spannable = new SpannableString(((TextView)findCachedView(ViewIds.toolbarView)).getText().toString());
        spannable.setSpan(new UnderlineSpan(), 0, urlSpanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView2 = (TextView) findCachedView(ViewIds.toolbarView);
        if (textView2 != null) {
            textView2.setText(spannable);
        }

        TextView textView3 = (TextView)findCachedView(ViewIds.toolbarView);
        if (textView3 != null) {
            // LinkMovementMethod lets the text view pass touches on to clickable spans in its
            // text.
            textView3.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView textView4 = (TextView)findCachedView(ViewIds.toolbarView);
        if (textView4 != null) {
            textView4.setOnClickListener(v -> openPrivacyLink(this, v));
        }

        // The second link text gets the same treatment, and a tap on it opens the other page.
        SpannableString spannable2 = new SpannableString(((TextView)findCachedView(ViewIds.titleView)).getText().toString());
        spannable2.setSpan(new UnderlineSpan(), 0, urlSpanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView5 = (TextView)findCachedView(ViewIds.titleView);
        if (textView5 != null) {
            textView5.setText(spannable2);
        }

        TextView textView6 = (TextView)findCachedView(ViewIds.titleView);
        if (textView6 != null) {
            textView6.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView textView7 = (TextView)findCachedView(ViewIds.titleView);
        if (textView7 != null) {
            textView7.setOnClickListener(v -> openTermsLink(this, v));
        }

    }

    public static final void onBackClick(LegalActivity legalActivity, View view) {
        Intrinsics.checkNotNullParameter(legalActivity, StringDecoder.decode(""));
        legalActivity.finish();
    }

    public static final void openPrivacyLink(LegalActivity legalActivity, View view) {
        Intrinsics.checkNotNullParameter(legalActivity, StringDecoder.decode(""));
        // The HostBridge is resolved on each click rather than stored; the activity is passed as
        // the launch context together with the resolved title string and the PasteFacade value.
        HostBridge bridge = ModuleLocator.instance.get(HostBridge.class);
        String openString = legalActivity.getString(StringRes.tabOpenString);
        Intrinsics.checkNotNullExpressionValue(openString, StringDecoder.decode(""));
        String privacyAgreement = PasteFacade.INSTANCE.getPrivacyAgreement();
        bridge.launch(legalActivity, openString, privacyAgreement);
    }

    public static final void openTermsLink(LegalActivity legalActivity, View view) {
        Intrinsics.checkNotNullParameter(legalActivity, StringDecoder.decode(""));
        HostBridge bridge = ModuleLocator.instance.get(HostBridge.class);
        String loading = legalActivity.getString(StringRes.loadingString);
        Intrinsics.checkNotNullExpressionValue(loading, StringDecoder.decode(""));
        String oaid = PasteFacade.INSTANCE.getOaid();
        bridge.launch(legalActivity, loading, oaid);
    }
}
