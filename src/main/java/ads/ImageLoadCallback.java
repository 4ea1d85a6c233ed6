/*
 * Glide listener for a native ad's main image, attached by NativeAd.show. A failure is logged with
 * the requested model; a success is not logged.
 */
package ads;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Logs how a native ad's image load ended; the image view shows what Glide gives it. */
public final class ImageLoadCallback implements RequestListener<Drawable> {
    private static final String TAG = "WcAds.ImageLoadCallback";

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.w(TAG, "ad image failed: " + model, e);
        // Returning false in both methods leaves Glide to handle the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        return false;
    }
}
