/*
 * Styleable attributes of a rounded image view: one radius and four per-corner values.
 */
package app.res;

import com.cdandroid.cqaccts.R;

public final class RoundedImageAttrs {

    /**
     * Pass this array to obtainStyledAttributes; each index below reads one entry of the returned
     * TypedArray.
     */
    public static final int[] styleable = R.styleable.RoundedImageView;
    public static final int radiusAttr = R.styleable.RoundedImageView_roundedRadius;
    public static final int leftTopAttr = R.styleable.RoundedImageView_roundedLeftTop;
    public static final int rightTopAttr = R.styleable.RoundedImageView_roundedRightTop;
    public static final int leftBottomAttr = R.styleable.RoundedImageView_roundedLeftBottom;
    public static final int rightBottomAttr = R.styleable.RoundedImageView_roundedRightBottom;
}
