/*
 * Shows a row of tabs, one child per TabItem, and tracks which tab is selected. setItems inflates
 * each child with an icon and a label in normal style, and setupTabs gives every child a click
 * handler bound to its position. A click goes to selectTab, which notifies the listener and then
 * restyles the tabs through updateTabStyles before updating currentItem. Children and the items
 * array are matched by index, so they must stay the same length and order. Children declared in
 * XML get click handlers from onFinishInflate but receive no styling until items is set.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewGroupKt;

import java.util.Iterator;

import app.strings.StringDecoder;

import app.res.ItemLayoutRes;

public final class TabBar extends LinearLayout {
    /**
     * Immutable set of resource ids for one tab: two drawables, two colours and a string for the
     * label.
     */
    public static final class TabItem {
        public final int normalIcon;
        public final int selectedIcon;
        public final int normalColor;
        public final int selectedColor;
        /**
         * A string resource id, passed to setText(int) rather than shown as a number.
         */
        public final int label;

        public TabItem(int normalIcon, int selectedIcon, int normalColor, int selectedColor, int label) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
            this.label = label;
        }

        public final int getNormalIcon() {
            return this.normalIcon;
        }

        public final int getSelectedIcon() {
            return this.selectedIcon;
        }

        public final int getNormalColor() {
            return this.normalColor;
        }

        public final int getSelectedColor() {
            return this.selectedColor;
        }

        public final int getLabel() {
            return this.label;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TabItem)) {
                return false;
            }
            TabItem otherItem = (TabItem) other;
            if (this.normalIcon != otherItem.normalIcon) {
                return false;
            }
            if (this.selectedIcon != otherItem.selectedIcon) {
                return false;
            }
            if (this.normalColor != otherItem.normalColor) {
                return false;
            }
            if (this.selectedColor != otherItem.selectedColor) {
                return false;
            }
            return this.label == otherItem.label;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier hash: if all five fields are 1, it goes 1, 32, 993, 30784,
            // 954305.
            int hash = this.normalIcon;
            hash = hash * 31 + this.selectedIcon;
            hash = hash * 31 + this.normalColor;
            hash = hash * 31 + this.selectedColor;
            return hash * 31 + this.label;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + this.normalIcon + 
                   StringDecoder.decode("") + this.selectedIcon + 
                   StringDecoder.decode("") + this.normalColor + 
                   StringDecoder.decode("") + this.selectedColor + 
                   StringDecoder.decode("") + this.label + ")";
        }
    }

    public interface OnTabSelectedListener {
        /**
         * Called with the clicked index before any restyling, even when that tab is already
         * selected.
         */
        void onTabSelected(int position);
    }

    /**
     * Index of the selected child, starting at 0.
     */
    public int currentItem;
    /**
     * Null until setItems, and while it is null updateTabStyles does nothing.
     */
    public TabItem[] items;
    public OnTabSelectedListener selectedTabListener;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getCurrentItem() {
        return this.currentItem;
    }

    public final OnTabSelectedListener getSelectedTabListener() {
        return this.selectedTabListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Lets children inflated from XML respond to clicks.
        setupTabs();
    }

    public static final void onTabClick(TabBar tabBar, int index, View view) {
        tabBar.selectTab(index);
    }

    public final void setupTabs() {
        Iterator<View> iterator = ViewGroupKt.getChildren(this).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            View child = iterator.next();
            // A separate variable is captured for each child so each lambda keeps its own index
            // instead of the loop counter's final value.
            int position = index;
            child.setOnClickListener(view -> onTabClick(this, position, view));
            index++;
        }
        // Old and new index are the same here, so only the selected style is applied to
        // currentItem.
        updateTabStyles(this.currentItem);
    }

    public final void selectTab(int index) {
        // The listener runs while currentItem still holds the previous tab, so getCurrentItem
        // inside the callback returns the old index.
        if (this.selectedTabListener != null) {
            this.selectedTabListener.onTabSelected(index);
        }
        setCurrentItem(index);
    }

    public final void setCurrentItem(int index) {
        // updateTabStyles reads currentItem as the previous selection, so it must run before the
        // assignment.
        updateTabStyles(index);
        this.currentItem = index;
    }

    public final void updateTabStyles(int newIndex) {
        // Each child must be a ViewGroup holding an ImageView at 0 and a TextView at 1; an index
        // past the children makes getChildAt return null, and the next call then throws
        // NullPointerException.
        if (this.items != null && getChildCount() != 0) {
            // Get current selected tab views
            View currentTab = getChildAt(this.currentItem);
            ViewGroup currentViewGroup = (ViewGroup) currentTab;
            ImageView currentIcon = (ImageView) currentViewGroup.getChildAt(0);
            TextView currentLabel = (TextView) currentViewGroup.getChildAt(1);

            // Get new selected tab views
            View newTab = getChildAt(newIndex);
            ViewGroup newViewGroup = (ViewGroup) newTab;
            ImageView newIcon = (ImageView) newViewGroup.getChildAt(0);
            TextView newLabel = (TextView) newViewGroup.getChildAt(1);

            // Reset previous selection
            if (newIndex != this.currentItem) {
                TabBar.TabItem[] tabItems = this.items;
                TabBar.TabItem currentItemData = tabItems[this.currentItem];
                
                currentIcon.setImageResource(currentItemData.getNormalIcon());
                currentLabel.setTextColor(ContextCompat.getColor(getContext(), currentItemData.getNormalColor()));
            }

            // Apply new selection
            TabBar.TabItem[] tabItems = this.items;
            TabBar.TabItem newItemData = tabItems[newIndex];
            
            newIcon.setImageResource(newItemData.getSelectedIcon());
            newLabel.setTextColor(ContextCompat.getColor(getContext(), newItemData.getSelectedColor()));
        }
    }

    /**
     * Rebuilds every child from newItems, so earlier tabs and their click handlers are dropped.
     */
    public final void setItems(TabBar.TabItem[] newItems) {
        items = newItems;
        removeAllViews();

        for (TabItem item : newItems) {
            // Inflating against this layout without attaching keeps the layout params; addView
            // then places the children in the same order as items.
            View tabView = LayoutInflater.from(getContext()).inflate(ItemLayoutRes.tabItem, this, false);
            ImageView iconView = tabView.findViewById(app.res.ItemViewIds.iconView);
            TextView labelView = tabView.findViewById(app.res.ItemViewIds.labelView);
            iconView.setImageResource(item.getNormalIcon());
            labelView.setText(item.getLabel());
            labelView.setTextColor(ContextCompat.getColor(getContext(), item.getNormalColor()));
            addView(tabView);
        }
        // A selection out of range for the new list goes back to the first tab; for example,
        // currentItem 3 with 2 items becomes 0.
        if (currentItem >= newItems.length) {
            currentItem = 0;
        }
        // Attaches click handlers and applies the selected style; with an empty array there are no
        // children, so styling is skipped.
        setupTabs();
    }

    /**
     * Passing null stops notifications, since selectTab checks for it.
     */
    public final void setSelectedTabListener(OnTabSelectedListener listener) {
        selectedTabListener = listener;
    }
}
