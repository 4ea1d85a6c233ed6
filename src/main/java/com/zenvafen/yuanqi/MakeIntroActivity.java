/*
 * Shows a scrolling introduction list that is opened through the companion's launch method.
 * onCreate inflates the layout and makes the back area finish the screen. It then gives the
 * RecyclerView an IntroAdapter and a LinearLayoutManager.
 */
package com.zenvafen.yuanqi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.belrotec.ui.adapter.IntroAdapter;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

public final class MakeIntroActivity extends AppCompatActivity {

    public static final Companion companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        /** Opens this screen. */
        public final void launch(Context context) {
            context.startActivity(new Intent(context, MakeIntroActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityMakeIntro);
        // The whole layoutBack view acts as the back control, so a tap anywhere on it closes the
        // screen.
        View header = findViewById(ViewIds.layoutBack);
        header.setOnClickListener(view -> onBackClick(this, view));
        RecyclerView recycler = findViewById(ViewIds.rvMakeIntro);
        recycler.setAdapter(new IntroAdapter());
        // A RecyclerView lays out no items without a layout manager; LinearLayoutManager gives a
        // vertical list by default.
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    public static final void onBackClick(MakeIntroActivity activity, View view) {
        activity.finish();
    }
}
