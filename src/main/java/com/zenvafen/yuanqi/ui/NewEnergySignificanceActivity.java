/*
 * Shows a static screen on the significance of new energy. bindViews sets the title from a string
 * resource and makes the back icon finish the activity.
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

public final class NewEnergySignificanceActivity extends AppCompatActivity {

    public TextView titleView;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityNewEnergySignificance);
        bindViews();
    }

    public final void bindViews() {
        titleView = findViewById(ViewIds.tvTitle);
        backButton = findViewById(ViewIds.ivBack);
        // Each view is used only when found, so a missing id leaves that part unset instead of
        // crashing.
        if (titleView != null) {
            titleView.setText(getString(StringIds.newEnergySignificanceTitle));
        }
        if (backButton != null) {
            backButton.setOnClickListener(view -> onBackClick(this, view));
        }
    }

    public static final void onBackClick(NewEnergySignificanceActivity activity, View view) {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
