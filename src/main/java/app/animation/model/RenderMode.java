package app.animation.model;

import android.os.Build;

/**
 * Policy for enabling software rendering of animations.
 */
public enum RenderMode {
  AUTOMATIC,
  HARDWARE,
  SOFTWARE;

  /**
   * AUTOMATIC falls back to software rendering for masked content below API 28,
   * for more than four layers, or on API 25 and lower.
   */
  public boolean useSoftwareRendering(final int api, final boolean hasMasks,
      final int numLayers) {
    switch (this) {
      case AUTOMATIC:
        if (hasMasks && api < Build.VERSION_CODES.P)
          return true;
        if (numLayers > 4)
          return true;
        return api <= Build.VERSION_CODES.N_MR1;
      case SOFTWARE:
        return true;
      case HARDWARE:
      default:
        return false;
    }
  }
}
