/*
 * Tests the TabBar found in an inflated layout. It gives the bar tab items and checks the label
 * colours that mark the selection. Then it clicks a tab and checks the listener and the current
 * index. Last it replaces the items with a shorter set than the selected index needs, and checks
 * that the first tab becomes selected.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.resid.ColorIds;
import app.resid.DrawableIds;
import app.resid.LayoutIds;
import app.resid.StringIds;
import app.resid.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TabBarTest {

    /** MainActivity2's tab bar: its layout, holder ids and the tab item layout TabBar inflates. */
    @Test
    public void showsMainTabsAndMovesTheSelectionOnClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflates with no parent, which is enough for finding views and clicking them without a
        // layout pass.
        View root = LayoutInflater.from(activity).inflate(LayoutIds.resId08, null);
        TabBar tabBar = root.findViewById(ViewIds.resId05);
        // Each TabItem takes two drawables, then two colours, then a label string. The test reads
        // the third argument as the normal colour and the fourth as the chosen one.
        tabBar.setItems(new TabBar.TabItem[]{
                new TabBar.TabItem(DrawableIds.resId01, DrawableIds.resId15, ColorIds.resId02, ColorIds.resId01, StringIds.resId03),
                new TabBar.TabItem(DrawableIds.resId04, DrawableIds.resId07, ColorIds.resId02, ColorIds.resId01, StringIds.resId06),
                new TabBar.TabItem(DrawableIds.resId11, DrawableIds.resId11, ColorIds.resId02, ColorIds.resId01, StringIds.resId05),
                new TabBar.TabItem(DrawableIds.resId06, DrawableIds.resId09, ColorIds.resId02, ColorIds.resId01, StringIds.resId02)});
        List<Integer> selected = new ArrayList<>();
        // The method reference appends every index that the bar reports, so the list records both
        // how many selections happened and which ones.
        tabBar.setSelectedTabListener(selected::add);
        // Resolves both colours to ints so they compare directly with getCurrentTextColor.
        int normal = ContextCompat.getColor(activity, ColorIds.resId02);
        int chosen = ContextCompat.getColor(activity, ColorIds.resId01);

        // The bar makes one child view per item: 4 items give 4 children.
        assertEquals(4, tabBar.getChildCount());
        assertEquals(activity.getString(StringIds.resId06), label(tabBar, 1).getText().toString());
        // With no click yet, tab 0 is the selected one, so only its label uses the chosen colour.
        assertEquals(chosen, label(tabBar, 0).getCurrentTextColor());
        assertEquals(normal, label(tabBar, 1).getCurrentTextColor());

        tabBar.getChildAt(2).performClick();

        // The click at index 2 reports exactly once, with value 2.
        assertEquals(List.of(2), selected);
        assertEquals(2, tabBar.getCurrentItem());
        assertEquals(chosen, label(tabBar, 2).getCurrentTextColor());
        assertEquals(normal, label(tabBar, 0).getCurrentTextColor());

        // fewer tabs than the selected one's index: the first is selected
        tabBar.setItems(new TabBar.TabItem[]{
                new TabBar.TabItem(DrawableIds.resId01, DrawableIds.resId15, ColorIds.resId02, ColorIds.resId01, StringIds.resId03),
                new TabBar.TabItem(DrawableIds.resId04, DrawableIds.resId07, ColorIds.resId02, ColorIds.resId01, StringIds.resId06)});
        // Index 2 falls outside the two new items, so the selection goes back to 0 instead of
        // keeping the old index.
        assertEquals(0, tabBar.getCurrentItem());
        assertEquals(chosen, label(tabBar, 0).getCurrentTextColor());
    }

    /**
     * Each tab child is a ViewGroup whose second child, at index 1, is the label; the cast fails
     * if the tab item layout orders its views differently.
     */
    private static TextView label(TabBar tabBar, int index) {
        return (TextView) ((ViewGroup) tabBar.getChildAt(index)).getChildAt(1);
    }
}
