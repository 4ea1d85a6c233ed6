/*
 * Holds the views of one inflated charge map layout as fields, so callers need not call
 * findViewById each time. The constructor stores the twenty-six views it is given and looks up the
 * three indicator views under root itself. getRoot gives root to the fragment base class through
 * the Binding interface. Every field is final, so a binding belongs to exactly one inflation, and
 * a new view tree needs a new binding.
 */
package common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.cdandroid.cqaccts.R;

import app.sellator.ui.base.BaseBindingFragment;

/**
 * The views of the drawer home (layout fragment_charge_map), looked up by ChargeMapFragment.createBinding. The three
 * tab indicators sit under the sort buttons and are found here.
 */
public final class ChargeMapBinding implements BaseBindingFragment.Binding {
    /**
     * Root of the whole layout; getRoot returns it, and the three indicator lookups search the
     * views beneath it.
     */
    public final NestedScrollView root;
    public final TextView headerTitle;
    public final ConstraintLayout headerBar;
    public final EditText searchInput;
    public final TextView searchHint;
    public final ImageView topCover;
    public final ImageView bannerImage;
    public final ImageView locationImage;
    public final LinearLayout chargeSaveEntry;
    public final LinearLayout knowledgeEntry;
    public final LinearLayout carTypesEntry;
    public final LinearLayout hotRankEntry;
    public final LinearLayout entryLayout;
    public final NestedScrollView scrollView;
    public final ProgressBar progressLoading;
    public final RadioButton rbMost;
    public final RadioButton rbNearest;
    public final RadioButton rbPrice;
    public final RadioGroup sortGroup;
    public final RecyclerView recyclerView;
    public final LinearLayout searchBar;
    public final ImageView menuButton;
    public final TextView cityText;
    public final LinearLayout tabBar;
    public final TextView loadStateText;
    public final TextView tipText;
    /**
     * The indicators are not constructor parameters; each is null if no view under root carries
     * its id, because findViewById returns null in that case.
     */
    public final View nearestIndicator;
    public final View priceIndicator;
    public final View mostIndicator;

    /**
     * Stores each argument as given, with no null checks, so a missing view only shows up when a
     * caller uses its field.
     */
    public ChargeMapBinding(NestedScrollView root, TextView headerTitle, ConstraintLayout headerBar, EditText searchInput,
                            TextView searchHint, ImageView topCover, ImageView bannerImage, ImageView locationImage,
                            LinearLayout chargeSaveEntry, LinearLayout knowledgeEntry, LinearLayout carTypesEntry,
                            LinearLayout hotRankEntry, LinearLayout entryLayout, NestedScrollView scrollView,
                            ProgressBar progressLoading, RadioButton rbMost, RadioButton rbNearest, RadioButton rbPrice,
                            RadioGroup sortGroup, RecyclerView recyclerView, LinearLayout searchBar, ImageView menuButton,
                            TextView cityText, LinearLayout tabBar, TextView loadStateText, TextView tipText) {
        this.root = root;
        this.headerTitle = headerTitle;
        this.headerBar = headerBar;
        this.searchInput = searchInput;
        this.searchHint = searchHint;
        this.topCover = topCover;
        this.bannerImage = bannerImage;
        this.locationImage = locationImage;
        this.chargeSaveEntry = chargeSaveEntry;
        this.knowledgeEntry = knowledgeEntry;
        this.carTypesEntry = carTypesEntry;
        this.hotRankEntry = hotRankEntry;
        this.entryLayout = entryLayout;
        this.scrollView = scrollView;
        this.progressLoading = progressLoading;
        this.rbMost = rbMost;
        this.rbNearest = rbNearest;
        this.rbPrice = rbPrice;
        this.sortGroup = sortGroup;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.menuButton = menuButton;
        this.cityText = cityText;
        this.tabBar = tabBar;
        this.loadStateText = loadStateText;
        this.tipText = tipText;
        // These lookups run once, after every parameter is stored, and depend only on root; each
        // one walks root's view tree here instead of on every use.
        this.nearestIndicator = root.findViewById(R.id.nearest_indicator);
        this.priceIndicator = root.findViewById(R.id.price_indicator);
        this.mostIndicator = root.findViewById(R.id.most_indicator);
    }

    /**
     * Meets BaseBindingFragment.Binding by returning root, the same object on every call.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
