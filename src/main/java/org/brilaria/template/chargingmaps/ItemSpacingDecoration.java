/*
 * Adds a gap above every RecyclerView item, sized by a dimension resource that is looked up again
 * on each layout pass.
 */
package org.brilaria.template.chargingmaps;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import res.template.charging.app.DimenIds;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView recyclerView;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getDimension gives pixels and the cast truncates, so 8.75px becomes a top offset of 8;
        // the other sides keep whatever the superclass set.
        float spacing =  this.recyclerView.getResources().getDimension(DimenIds.item_spacing);
        (outRect).top = (int)spacing;
    }

    public ItemSpacingDecoration(RecyclerView recyclerView) {
        super();
        this.recyclerView = recyclerView;
    }
}
