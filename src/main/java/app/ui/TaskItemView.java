/*
 * Builds a task row from a fixed inflated layout and fills it from XML attributes: title,
 * description, button text, button background, container background, button text colour and icon.
 * The constructor reads the attributes into fields and then calls updateViews, which writes each
 * set value into its child view, found by id through a lazily filled cache. The Spannable text
 * setters and setItemBtnBackground write to the child views only and leave the fields alone, so a
 * later updateViews would put the attribute values back.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

import app.strings.StringDecoder;

import app.ui.tabs.DrawableRes2;
import app.ui.tabs.LayoutRes2;
import app.ui.tabs.TabThemeAttrs;
import app.ui.tabs.ViewIds;

public final class TaskItemView extends FrameLayout {
    /**
     * An empty string means not set, and updateViews skips it.
     */
    public String taskTitle="";
    public String taskDesc="";
    public String itemBtnText="";

    /**
     * 0 in any of these int fields means not set, and updateViews skips it.
     */
    public int itemBtnBackground;
    public int containerBackground=0;
    public int itemBtnTextColor;
    public int iconRes;
    /**
     * Maps a view id to its view, filled by findCachedView; entries are never removed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public TaskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must be attached first so the id lookups in updateViews can find its
        // children.
        inflate(context, LayoutRes2.toolbarLayout, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, TabThemeAttrs.tabLayoutAttrs);

        // A missing string attribute comes back as null and is replaced with "" so the length
        // checks in updateViews cannot fail.
        String title=typedArray.getString(TabThemeAttrs.tabPaddingAttr);
        this.taskTitle=title==null?"":title;
        String desc=typedArray.getString(TabThemeAttrs.tabModeAttr);
        this.taskDesc=desc==null?"":desc;
        String btnText=typedArray. getString(TabThemeAttrs.tabIconSizeAttr);
        this.itemBtnText =btnText==null?"":btnText;
        // When an attribute is absent, these reads fall back to the given default drawable or
        // colour, not to 0.
        itemBtnBackground = typedArray.getResourceId(TabThemeAttrs.tabInlineAttr, DrawableRes2.tabPlaceholderDrawable);
        containerBackground = typedArray.getResourceId(TabThemeAttrs.tabHeightAttr, DrawableRes2.tabCloseDrawable);
        itemBtnTextColor = typedArray.getColor(TabThemeAttrs.tabSelectedAttr, Color.parseColor(StringDecoder.decode("")));
        iconRes = typedArray.getResourceId(TabThemeAttrs.tabLabelAttr, DrawableRes2.tabIconDrawable);

        // Every value has been copied into fields, so recycling before updateViews is fine.
        typedArray.recycle();

        updateViews();
    }

    /**
     * On a miss it falls back to findViewById and caches only non-null results, so an id missing
     * from the layout is searched again on every call.
     */
    public View findCachedView(int viewId) {
        View found = viewCache.get(viewId);
        if (found == null) {
            found = findViewById(viewId);
            if (found != null) {
                viewCache.put(viewId, found);
            } else {
                found = null;
            }
        }
        return found;
    }

    public final void updateViews() {
        // The icon is set only for a non-zero resource id.
        if (iconRes!=0) {
            ImageView navView = (ImageView) findCachedView(ViewIds.navView);
            if (navView != null) {
                navView.setImageResource(iconRes);
            }
        }
        if (taskTitle.length()>0) {
            TextView bottomView = (TextView) findCachedView(ViewIds.bottomView);
            if (bottomView != null) {
                bottomView.setText(taskTitle);
            }
        }
        if (taskDesc.length()>0) {
            TextView loadingView = (TextView) findCachedView(ViewIds.loadingView);
            if (loadingView != null) {
                loadingView.setText(taskDesc);
            }
        }
        if (itemBtnText.length()>0) {
            // The emptyView child serves as the button: text, background and text colour are each
            // applied to it in separate steps below.
            TextView emptyView = (TextView) findCachedView(ViewIds.emptyView);
            if (emptyView != null) {
                emptyView.setText(itemBtnText);
            }
        }
        if (itemBtnBackground!=0) {
            TextView emptyView2 = (TextView) findCachedView(ViewIds.emptyView);
            if (emptyView2 != null) {
                emptyView2.setBackground(ContextCompat.getDrawable(getContext(), itemBtnBackground));
            }
        }
        if (containerBackground!=0) {
            ConstraintLayout tabView = (ConstraintLayout) findCachedView(ViewIds.tabView);
            if (tabView != null) {
                tabView.setBackground(ContextCompat.getDrawable(getContext(), containerBackground));
            }
        }
        // A colour of 0, which is fully transparent, counts as unset and is not applied.
        if (itemBtnTextColor!=0) {
            TextView emptyView3 = (TextView) findCachedView(ViewIds.emptyView);
            if (emptyView3 != null) {
                emptyView3.setTextColor(itemBtnTextColor);
            }
        }
    }

    /**
     * A null argument is ignored; only the view changes, and taskTitle keeps its old value.
     */
    public final void setItemtaskTitle(SpannableString text) {

        if(text!=null){
            TextView bottomView = (TextView) findCachedView(ViewIds.bottomView);
            if (bottomView != null) {
                bottomView.setText(text);
            }
        }
    }

    /**
     * A null argument is ignored; only the description view changes, and taskDesc keeps its old
     * value.
     */
    public final void setItemtaskDesc(SpannableString text) {

        if(text!=null){
            TextView loadingView = (TextView) findCachedView(ViewIds.loadingView);
            if (loadingView != null) {
                loadingView.setText(text);
            }
        }
    }

    /**
     * A null argument is ignored; only the button view's text changes, and itemBtnText keeps its
     * old value.
     */
    public final void setItemBtnText(SpannableString text) {

        if(text!=null){
            TextView emptyView = (TextView) findCachedView(ViewIds.emptyView);
            if (emptyView != null) {
                emptyView.setText(text);
            }
        }
    }

    /**
     * Resolves the drawable at once and applies it only if it is found; itemBtnBackground is not
     * updated.
     */
    public final void setItemBtnBackground(@DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable != null) {
            TextView emptyView = (TextView) findCachedView(ViewIds.emptyView);
            if (emptyView != null) {
                emptyView.setBackground(drawable);
            }
        }
    }
}
