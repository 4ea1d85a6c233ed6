/*
 * Shows a screen about the advantages of new energy vehicles, with a fixed title and a back
 * button. Callers open it through the static companion's launch method.
 */
package com.zenvafen.yuanqi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

public final class AdvantageCarActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        /** Opens this screen. */
        public final void launch(Context context) {
            context.startActivity(new Intent(context, AdvantageCarActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and the
        // cast or listener call throws.
        setContentView(LayoutIds.activityAdvantageCar);
        ((TextView) findViewById(ViewIds.tvPageTitle)).setText("新能源汽车的优势");
        // The lambda captures this activity so the static handler can finish it.
        findViewById(ViewIds.btnBack).setOnClickListener(view -> onBackClick(this, view));
    }

    public static final void onBackClick(AdvantageCarActivity activity, View view) {
        activity.finish();
    }
}
