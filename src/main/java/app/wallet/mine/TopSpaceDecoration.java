/*
 * RecyclerView decoration that adds a 10 dp top gap above each item except the one at adapter
 * position 0, so rows are spaced without extra space above the first row.
 */
package app.wallet.mine;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.analytics2.AppUtils;

public final class TopSpaceDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // A view with no adapter position (-1, for example while it is being removed) is not 0 and
        // so also gets the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = AppUtils.dpToPx(10);
        }
    }
}
