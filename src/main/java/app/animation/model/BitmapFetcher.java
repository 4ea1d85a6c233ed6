package app.animation.model;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Supplies the bitmap for an image asset.
 */
public interface BitmapFetcher {
  @Nullable
  Bitmap fetch(ImageAsset asset);
}
