/*
 * Two fixed int constants for other code to reference.
 */
package app.crash.sdk;

public final class ResourceIdsB { public ResourceIdsB() { }
public static final int labelId = 2131296525;
public static final int itemId = 2131296524;
}
