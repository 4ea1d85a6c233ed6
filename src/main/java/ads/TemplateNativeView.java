/*
 * Template native view: the constructor inflates the template layout with its close button and
 * finds the main image, which NativeAd.show loads through Glide.
 */
package ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.ids.CommonIds;
import app.ui.ids.ViewIds;

/** A native ad shown as image, title and description (layout CommonIds.nativeTemplateLayout). */
public final class TemplateNativeView extends NativeAdCloseView {
    public ImageView mainImageView;

    public TemplateNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateAd(CommonIds.nativeTemplateLayout);
        // Looked up only after inflateAd has added the layout; before that the view would not be
        // found.
        mainImageView = findViewById(ViewIds.mainImage);
    }
}
