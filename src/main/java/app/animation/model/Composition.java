/*
 * Holds a parsed animation: its frame range and rate, bounds, top-level layers, precomposition
 * layer lists, matte layers, images, fonts and characters, all supplied together by init. Getters
 * hand back these references directly, and frame queries such as duration and progress mapping
 * derive from startFrame, endFrame and frameRate. Beside the model it keeps mutable bookkeeping: a
 * set of warning messages, a nesting depth counter and a performance tracker. Lookups and toString
 * dereference the stored collections, so init must run before them.
 */
package app.animation.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.anim.model.CharacterModel;
import app.anim.model.FontModel;
import app.anim.model.Layer;
import app.anim.model.layer.LayerModel;
import app.anim.utils.MiscUtils;
import app.anim.utils.Trace;

public class Composition {
  public float startFrame;
  public float endFrame;
  public List<LayerModel> layers;
  public List<Layer> mattes;
  public Map<String, ImageAsset> images;
  public Map<String, List<LayerModel>> precomps;
  public SparseArrayCompat<CharacterModel> chars;
  public LongSparseArray<LayerModel> layerWithType;
  public Map<String, FontModel> fonts;
  public Rect bounds;
  public float frameRate;
  public boolean performanceTrackingEnabled;
  public final PerformanceTracker performanceTracker = new PerformanceTracker();
  /**
   * Warning messages recorded by addWarning; because this is a set, a repeated message is stored
   * once.
   */
  public final HashSet<String> calledSet = new HashSet<>();
  /**
   * Nesting depth, changed only by addDepth adding its argument.
   */
  public int depth = 0;

  public float getEndFrame() {
    return endFrame;
  }
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public void init(final Rect bounds, final float startFrame, final float endFrame,
       final float frameRate,
      final List<LayerModel> layerModels, final LongSparseArray<LayerModel> layerMap,
      final Map<String, List<LayerModel>> preComps, final Map<String, ImageAsset> images,
      final SparseArrayCompat<CharacterModel> characters, final Map<String, FontModel> fonts,
      final List<Layer> mattes) {

    // Stores each argument reference as given, with no defensive copy, so later changes the caller
    // makes to these collections show through.
    this.bounds = bounds;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
    this.frameRate = frameRate;
    this.layers = layerModels;
    this.layerWithType = layerMap;
    this.precomps = preComps;
    this.images = images;
    this.chars = characters;
    this.fonts = fonts;
    this.mattes = mattes;
  }
  public float getStartFrame() {
    return startFrame;
  }
  public float progressToFrame(float progress) {
    return MiscUtils.lerp(startFrame, endFrame, progress);
  }
  public Rect getBounds() {
    return bounds;
  }
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public void addWarning(final String warningMessage) {
    // Opens a trace section named after the message before recording the message.
    Trace.beginSection(warningMessage);
    calledSet.add(warningMessage);
  }
  public PerformanceTracker getPerformanceTracker() {
    return performanceTracker;
  }
  public SparseArrayCompat<CharacterModel> getCharacters() {
    return chars;
  }
  public float getDuration() {
    return endFrame - startFrame;
  }
  public float getDurationMs() {
    // Frames divided by frames per second gives seconds, and times 1000 gives milliseconds,
    // truncated by the long cast and then widened back to float. Example: frames 0 to 45 at 30 fps
    // give 1.5 s, or 1500 ms; frames 0 to 1 at 30 fps give 33.33, truncated to 33.
    return (long) (getDuration() / frameRate * 1000.0F);
  }
  public void setTrackerEnabled(final boolean enabled) {
    performanceTracker.setEnabled(enabled);
  }
  @Override
  @NonNull
  public String toString() {
    final StringBuilder result = new StringBuilder("LottieComposition:\n");
    for (final LayerModel layer : layers) {
      result.append(layer.describe("\t"));
    }
    return result.toString();
  }
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public int getDepth() {
    return depth;
  }
  public float getFrameRate() {
    return frameRate;
  }
  @Nullable
  public Layer layerByName(final String id) {
    // Linear scan of the matte layers that returns the first one whose matchesName accepts the id,
    // or null when none does or the list is empty.
    int layersSize = mattes.size();
    for (int i = 0; i < layersSize; i++) {
      final Layer layer = mattes.get(i);
      if (layer.matchesName(id)) {
        return layer;
      }
    }
    return null;
  }
  public Map<String, FontModel> getFonts() {

    return fonts;

  }
  public Map<String, ImageAsset> getImages() {
    return images;
  }
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public LayerModel getLayerById(long l) {
    // Returns whatever the layer map holds for the key, which is null for a missing key under
    // LongSparseArray.get.
    return layerWithType.get(l);
  }
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  @Nullable
  public List<LayerModel> getPrecompLayers(String refId) {
    return precomps.get(refId);
  }
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public void addDepth(final int num) {
    depth += num;
  }
  public List<LayerModel> getLayers() {
    return layers;
  }
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public void setPerformanceTrackingEnabled(final boolean enabled) {
    this.performanceTrackingEnabled = enabled;
  }
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public boolean isPerformanceTrackingEnabled() {
    return performanceTrackingEnabled;
  }
}
