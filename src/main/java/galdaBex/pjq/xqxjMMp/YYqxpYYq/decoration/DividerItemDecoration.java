/*
 * Spaces the items of a grid RecyclerView and can paint the gaps. getItemOffsets splits the
 * horizontal spacing among columns so that gaps between columns equal spacing and the outer edges
 * get none. It also puts verticalSpacing below each item, except the final one when includeEdge is
 * set. onDraw paints a strip below and to the right of each attached child with dividerPaint, and
 * isLastSpanItem collapses the strips of the last row. getSpanCount and isLastSpanItem give grid
 * results only for GridLayoutManager and StaggeredGridLayoutManager.
 */
package galdaBex.pjq.xqxjMMp.YYqxpYYq.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.strings.StringDecoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null until a caller assigns it; while null, nothing is painted but the offsets still apply.
     */
    public Paint dividerPaint;

    /**
     * Number of leading layout positions treated as headers; subtracting it gives the item's index
     * among non-header items.
     */
    public final int headerCount;

    public boolean includeEdge;

    public int spacing;

    public int verticalSpacing;

    public DividerItemDecoration(int spacing, int verticalSpacing, int headerCount, boolean includeEdge) {
        this.headerCount = headerCount;
        this.includeEdge = includeEdge;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
    }

    // Default-argument constructor: bit 4 defaults headerCount to 0, bit 8 defaults includeEdge to true.
    public DividerItemDecoration(int spacing, int verticalSpacing, int headerCount, boolean includeEdge, int n, DefaultConstructorMarker marker) {
        this(spacing, verticalSpacing, (n & 4) != 0 ? 0 : headerCount, (n & 8) != 0 ? true : includeEdge);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));
        super.getItemOffsets(rect, view, parent, state);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        int viewLayoutPosition = ((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition();
        // The last header position returns with the zero offsets the superclass set; with
        // headerCount 0 no position matches.
        if (viewLayoutPosition == headerCount - 1) {
            return;
        }
        int adapterPosition = viewLayoutPosition - headerCount;
        int spanCount = getSpanCount(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        Intrinsics.checkNotNull(adapter);
        int itemCount = adapter.getItemCount();
        isLastSpanItem(parent, adapterPosition, spanCount, itemCount);
        int totalSpacing = spacing;
        // With spacing 30 and 3 spans, perItemSpacing is 20 and step is 10, so columns 0, 1 and 2
        // get left/right of 0/20, 10/10 and 20/0; each neighbouring right plus left makes 30, and
        // every item gives up the same 20 px of width.
        int perItemSpacing = ((spanCount - 1) * totalSpacing) / spanCount;
        int step = totalSpacing - perItemSpacing;
        int left = (adapterPosition % spanCount) * step;
        int bottom = verticalSpacing;
        // The decrement runs only when includeEdge is set; with 10 items it makes itemCount 9, so
        // the item at index 9 gets no bottom gap.
        if (includeEdge && --itemCount == adapterPosition) {
            bottom = 0;
        }
        rect.set(left, 0, perItemSpacing - left, bottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(recyclerView, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(state, StringDecoder.decode(""));
        super.onDraw(canvas, recyclerView, state);
        drawDividers(canvas, recyclerView);
    }

    /**
     * Returns -1 for any other layout manager, and for none, since instanceof is false on null.
     */
    public final int getSpanCount(RecyclerView recyclerView) {
        int spanCount;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            spanCount = -1;
        }
        return spanCount;
    }

    public final void drawDividers(Canvas canvas, RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = recyclerView.getChildAt(index);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if (layoutParams == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
            // The row test is given the child's index among attached views and the attached child
            // count.
            boolean lastSpanItem = isLastSpanItem(recyclerView, index, getSpanCount(recyclerView), childCount);
            int left = childAt.getLeft();
            int right = childAt.getRight();
            int bottom = childAt.getBottom() + params.bottomMargin;
            int dividerBottom = verticalSpacing + bottom;
            // In the last row the strip's bottom equals its top, which leaves a zero-height
            // rectangle.
            if (lastSpanItem) {
                dividerBottom = bottom;
            }
            Paint paint = dividerPaint;
            if (paint != null) {
                Intrinsics.checkNotNull(paint);
                canvas.drawRect((float) left, (float) bottom, (float) right, (float) dividerBottom, paint);
            }
            int top = childAt.getTop();
            int bottom2 = childAt.getBottom() + verticalSpacing;
            // The right strip is spacing pixels wide from the child's right margin edge, and
            // reaches down through the vertical gap unless the child is in the last row.
            int right2 = childAt.getRight() + params.rightMargin;
            int dividerRight = spacing + right2;
            if (lastSpanItem) {
                bottom2 = childAt.getBottom();
            }
            Paint paint2 = dividerPaint;
            if (paint2 != null) {
                Intrinsics.checkNotNull(paint2);
                canvas.drawRect((float) right2, (float) top, (float) dividerRight, (float) bottom2, paint2);
            }
        }
    }

    public final boolean getIncludeEdge() {
        return includeEdge;
    }

    /**
     * For GridLayoutManager with includeEdge, the final item counts as last; otherwise the rows of
     * countedItems are counted and compared with the position's row. For 10 items in 3 spans with
     * includeEdge, countedItems is 9 and rows is 3, so positions 6 to 8 are last, and 9 by the
     * early check; without includeEdge there are 4 rows and only 9 is last.
     */
    public final boolean isLastSpanItem(RecyclerView recyclerView, int position, int spanCount, int itemCount) {
        boolean lastRow;
        int countedItems = itemCount;
        if (includeEdge) {
            countedItems--;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Orientation 1 is vertical: only the trailing partial row counts, so with 10
                // items and 3 spans position 9 qualifies, and when itemCount divides evenly none
                // does. Horizontally, any position whose next index is a multiple of spanCount
                // counts.
                if (staggeredGridLayoutManager.getOrientation() == 1) {
                    int remainder = itemCount % spanCount;
                    if (position >= itemCount - remainder) {
                        return true;
                    }
                } else if ((position + 1) % spanCount == 0) {
                    return true;
                }
            }
            return false;
        } else if (includeEdge && position == itemCount - 1) {
            return true;
        }
        int remainder = countedItems % spanCount;
        int rows = countedItems / spanCount;
        if (remainder != 0) {
            rows++;
        }
        if (rows == (position / spanCount) + 1) {
            lastRow = true;
        } else {
            lastRow = false;
        }
        return lastRow;
    }
}
