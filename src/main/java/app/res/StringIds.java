/*
 * Holds two fixed string resource IDs as compile-time constants.
 */
package app.res;

/**
 * 资源ID
 */
public final class StringIds {
    public static final int STRING_TITLE = 2131755188;
    public static final int STRING_MESSAGE = 2131755186;
}
