/*
 * Declares a library-restricted name resolver that takes a fallback name and a default name.
 */
package app.animation.model;

import androidx.annotation.RestrictTo;

public class Validator {

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final String resolveName(String fallbackName, String defaultName) {
    // always fails with a NullPointerException
    throw null;
  }
}
