/*
 * One fixed int constant for other code to reference.
 */
package app.crash.sdk;

public final class ResourceIdsC { public ResourceIdsC() { }
public static final int rootLayoutId = 2131493098;
}
