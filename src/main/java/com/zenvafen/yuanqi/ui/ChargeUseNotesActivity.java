/*
 * Shows the charging usage notes screen. onCreate inflates the layout and then calls bindViews,
 * which looks up the views, sets the title from a string resource and makes the back icon finish
 * the activity.
 */
package com.zenvafen.yuanqi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.res.ids.LayoutIds;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;

public final class ChargeUseNotesActivity extends AppCompatActivity {

    /**
     * These references stay null until bindViews runs after setContentView.
     */
    public TextView titleView;
    public ImageView backButton;
    public ImageView headerIcon;
    public TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityChargeUseNotes);
        bindViews();
    }

    public final void bindViews() {
        titleView = findViewById(ViewIds.tvTitle);
        backButton = findViewById(ViewIds.ivBack);
        headerIcon = findViewById(ViewIds.ivHeader);
        contentView = findViewById(ViewIds.tvContent);
        // The null checks let a layout that lacks these ids still load without a crash.
        if (titleView != null) {
            titleView.setText(getString(StringIds.chargeUseNotesTitle));
        }
        if (backButton != null) {
            backButton.setOnClickListener(view -> onBackClick(this, view));
        }
    }

    public static final void onBackClick(ChargeUseNotesActivity activity, View view) {
        activity.finish();
    }
}
