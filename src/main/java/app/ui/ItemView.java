/*
 * Shows one carousel entry as a title with a highlight background. Its parent drives it through
 * the two FragmentUi methods: setFocus swaps the background of an inner view between two
 * drawables, and setUi renders a CacheKey's key as text.
 */
package app.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.strings.StringDecoder;
import app.main.common.widget.Drawables;
import app.main.common.widget.Ids;
import app.main.common.widget.Layouts;
import app.ui.value.DisplayUtils;
import galdaBex.pjq.xqxjMMp.YYqxpYYq.pYpjMM.ui.FragmentUi;
import app.module.model.CacheKey;

public final class ItemView extends FrameLayout implements FragmentUi {
    public View focusView;
    public TextView titleView;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        new LinkedHashMap();
        initViews(context);
    }

    public final void initViews(Context context) {
        FrameLayout.inflate(context, Layouts.ITEM_LAYOUT, this);
        this.focusView = findViewById(Ids.focusViewId);
        this.titleView = (TextView) findViewById(Ids.titleViewId);
    }

    /**
     * True gives the focused background and false the normal one; before focusView is found,
     * either call does nothing.
     */
    @Override
    public void setFocus(boolean isFocused) {
        View view;
        if (isFocused) {
            view = focusView;
            if (view == null) {
                return;
            }
            view.setBackground(getContext().getDrawable(Drawables.FOCUSED_BACKGROUND));
        } else {
            view = focusView;
            if (view == null) {
                return;
            }
            view.setBackground(getContext().getDrawable(Drawables.NORMAL_BACKGROUND));
        }
    }

    /**
     * Both spans cover the key from its start up to the first match of the separator; indexOf
     * gives -1 when the separator is missing, which puts the end of each span before its start.
     */
    @Override
    public void setUi(CacheKey item) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(""));
        String key = item.getKey();
        SpannableString spannableString = new SpannableString(key);
        // Enlarge and bold the text up to the separator
        spannableString.setSpan(new AbsoluteSizeSpan((int) DisplayUtils.spToPx(getContext(), 24.0f)), 0, StringsKt.indexOf((CharSequence) key, StringDecoder.decode(""), 0, false), 0);
        // Style 1 is Typeface.BOLD.
        spannableString.setSpan(new StyleSpan(1), 0, StringsKt.indexOf((CharSequence) key, StringDecoder.decode(""), 0, false), 0);

        // The text is set only once titleView has been found; otherwise the styled key is dropped.
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(spannableString);
        }
    }
}
