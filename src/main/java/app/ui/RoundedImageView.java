/*
 * Clips an image view's drawing to a rounded rectangle. Corner radii are read from XML attributes
 * at construction into fields and into an eight-entry array ordered as Path.addRoundRect expects.
 * onSizeChanged keeps bounds equal to the view's size, and onDraw rebuilds the clip path from
 * bounds and either the uniform radius or the array before letting the image draw. The setters
 * only change stored values and do not call invalidate, so a change shows up on the next redraw.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.res.RoundedImageAttrs;

public final class RoundedImageView extends AppCompatImageView {
    /**
     * Reused across frames instead of allocating a new Path on every draw.
     */
    public final Path clipPath;
    public float leftBottomRadius;
    public float leftTopRadius;
    /**
     * Holds x and y radii per corner, clockwise from top-left: [tlx, tly, trx, try, brx, bry, blx,
     * bly].
     */
    public final float[] radii;
    /**
     * When non-zero it overrides every per-corner value in onDraw.
     */
    public float radius;
    public float rightTopRadius;
    /**
     * Index pairs into radii, x first and then y for each corner.
     */
    private static final int CORNERS_TOP_LEFT_0 = 0;
    private static final int CORNERS_TOP_LEFT_1 = 1;
    private static final int CORNERS_TOP_RIGHT_2 = 2;
    private static final int CORNERS_TOP_RIGHT_3 = 3;
    private static final int CORNERS_BOTTOM_RIGHT_4 = 4;
    private static final int CORNERS_BOTTOM_RIGHT_5 = 5;
    private static final int CORNERS_BOTTOM_LEFT_6 = 6;
    private static final int CORNERS_BOTTOM_LEFT_7 = 7;
    /**
     * Empty until the first onSizeChanged supplies the view's size.
     */
    public RectF bounds = new RectF();

    static {
        new Companion(null);
    }

    /**
     * Mask 4 makes the default-argument constructor pass 0 as defStyleAttr while keeping attrs.
     */
    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public RoundedImageView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clipPath = new Path();
        this.radii = new float[8];
        readAttributes(attrs);
    }

    /**
     * Writes the same value to x and y, so each corner stays circular rather than elliptical.
     */
    public final void setLeftTopRadius(float value) {
        this.leftTopRadius = value;
        this.radii[CORNERS_TOP_LEFT_0] = value;
        this.radii[CORNERS_TOP_LEFT_1] = value;
    }

    public final void setLeftBottomRadius(float value) {
        this.leftBottomRadius = value;
        this.radii[CORNERS_BOTTOM_LEFT_6] = value;
        this.radii[CORNERS_BOTTOM_LEFT_7] = value;
    }

    /**
     * Setting 0 makes onDraw fall back to the per-corner radii.
     */
    public final void setRadius(float value) {
        this.radius = value;
    }

    /**
     * No field holds the bottom-right radius; it lives only in the radii array.
     */
    public final void setRightBottomRadius(float value) {
        this.radii[CORNERS_BOTTOM_RIGHT_4] = value;
        this.radii[CORNERS_BOTTOM_RIGHT_5] = value;
    }

    public final void setRightTopRadius(float value) {
        this.rightTopRadius = value;
        this.radii[CORNERS_TOP_RIGHT_2] = value;
        this.radii[CORNERS_TOP_RIGHT_3] = value;
    }

    public final void readAttributes(AttributeSet attrs) {
        Context context = getContext();
        // A dimension missing from the attributes reads as 0, which gives a square corner.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, RoundedImageAttrs.styleable);
        this.radius = typedArray.getDimension(RoundedImageAttrs.radiusAttr, 0.0f);
        this.leftTopRadius = typedArray.getDimension(RoundedImageAttrs.leftTopAttr, 0.0f);
        this.rightTopRadius = typedArray.getDimension(RoundedImageAttrs.rightTopAttr, 0.0f);
        this.leftBottomRadius = typedArray.getDimension(RoundedImageAttrs.leftBottomAttr, 0.0f);
        float rightBottomRadius = typedArray.getDimension(RoundedImageAttrs.rightBottomAttr, 0.0f);
        this.radii[CORNERS_TOP_LEFT_0] = this.leftTopRadius;
        this.radii[CORNERS_TOP_LEFT_1] = this.leftTopRadius;
        this.radii[CORNERS_TOP_RIGHT_2] = this.rightTopRadius;
        this.radii[CORNERS_TOP_RIGHT_3] = this.rightTopRadius;
        this.radii[CORNERS_BOTTOM_RIGHT_4] = rightBottomRadius;
        this.radii[CORNERS_BOTTOM_RIGHT_5] = rightBottomRadius;
        this.radii[CORNERS_BOTTOM_LEFT_6] = this.leftBottomRadius;
        this.radii[CORNERS_BOTTOM_LEFT_7] = this.leftBottomRadius;
        // The TypedArray goes back to the pool here and must not be read afterwards.
        typedArray.recycle();
    }

    @Override // android.widget.ImageView, android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oh) {
        super.onSizeChanged(w, h, oldw, oh);
        // For example, w = 200 and h = 100 give RectF(0, 0, 200, 100), the area the rounded shape
        // is fitted to.
        this.bounds = new RectF(0.0f, 0.0f, w, h);
    }

    @Override // android.widget.ImageView, android.view.View
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // With no drawable, neither clipping nor the superclass draw runs.
        if (drawable == null) {
            return;
        }
        // Without this reset, each frame's rectangle would be added to the previous ones.
        this.clipPath.reset();
        // A non-zero uniform radius takes precedence over the per-corner radii
        if (this.radius != 0.0f) {
            this.clipPath.addRoundRect(this.bounds, this.radius, this.radius, Path.Direction.CW);
        } else {
            this.clipPath.addRoundRect(this.bounds, this.radii, Path.Direction.CW);
        }
        // The clip is applied before super.onDraw so image pixels outside the rounded shape are
        // not painted.
        canvas.clipPath(this.clipPath);
        super.onDraw(canvas);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
