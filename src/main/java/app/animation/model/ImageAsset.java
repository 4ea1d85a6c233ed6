/*
 * Describes one image of an animation by a fixed size, id and file name, with a bitmap slot that
 * starts null and can be replaced or cleared through setBitmap at any time.
 */
package app.animation.model;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Image asset of an animation with an optionally attached bitmap.
 */
public class ImageAsset {
  /**
   * The only mutable field; getBitmap returns null until a bitmap is set.
   */
  @Nullable
  public Bitmap bitmap;
  public final int width;
  public final int height;
  public final String id;
  public final String fileName;
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public ImageAsset(final int width, final int height, final String id, final String fileName, final String dirName) {
    this.width = width;
    this.height = height;
    this.id = id;
    this.fileName = fileName;
  }
  public String getId() {
    return id;
  }
  public String getFileName() {
    return fileName;
  }
  @Nullable
  public Bitmap getBitmap()  {
    return bitmap;
  }
  public int getWidth() {
    return width;
  }
  public void setBitmap(@Nullable Bitmap bitmap) {
    this.bitmap = bitmap;
  }
  public int getHeight() {
    return height;
  }
}
