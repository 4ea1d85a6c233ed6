/*
 * Holds the views of the charging map tab as fields, so the fragment reaches each one directly
 * after a single lookup pass. All thirteen references are final and set once in the constructor;
 * getRoot hands the base fragment the top view.
 */
package app.charging.map;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;

import app.sellator.ui.base.BaseBindingFragment;

/**
 * The views of the charging map tab (layout com.chargemaps.res.values.Layouts.fragmentChargeMap), looked up by
 * ChargeMapFragment2.createBinding.
 */
public final class ChargeMapBinding implements BaseBindingFragment.Binding {
    public final ConstraintLayout root;
    public final ConstraintLayout listContainer;
    public final RecyclerView chargeList;
    public final View dividerView;
    public final MapView mapView;
    public final RadioButton distanceButton;
    public final RadioButton priceButton;
    public final RadioGroup sortGroup;
    public final AppCompatTextView cityText;
    public final AppCompatImageView expandButton;
    public final AppCompatTextView tipText;
    public final ConstraintLayout headerView;
    public final AppCompatTextView titleText;

    /**
     * Arguments are positional, so swapping two of the same type, such as cityText and tipText or
     * root and headerView, still compiles but binds the wrong view.
     */
    public ChargeMapBinding(ConstraintLayout root, ConstraintLayout listContainer, RecyclerView chargeList,
                            View dividerView, MapView mapView, RadioButton distanceButton, RadioButton priceButton,
                            RadioGroup sortGroup, AppCompatTextView cityText, AppCompatImageView expandButton,
                            AppCompatTextView tipText, ConstraintLayout headerView, AppCompatTextView titleText) {
        this.root = root;
        this.listContainer = listContainer;
        this.chargeList = chargeList;
        this.dividerView = dividerView;
        this.mapView = mapView;
        this.distanceButton = distanceButton;
        this.priceButton = priceButton;
        this.sortGroup = sortGroup;
        this.cityText = cityText;
        this.expandButton = expandButton;
        this.tipText = tipText;
        this.headerView = headerView;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        // Returns the root passed in, not listContainer or headerView, although those are
        // ConstraintLayouts too.
        return root;
    }
}
