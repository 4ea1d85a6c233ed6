/*
 * Builds one cache directory path when the class loads and exposes it both statically and through
 * a small provider object.
 */
package app.analytics2;

import app.paste.facade.PasteFacade;
import app.strings.StringDecoder;

public final class AppPaths
{
    public static final class PathProvider
    {

        /**
         * Delegates to getCachePath, so every provider returns the same string.
         */
        public final String getPath()
        {
            return AppPaths.getCachePath();
        }

        public PathProvider()
        {
        }

    }

    public static final String getCachePath()
    {
        return cachePath;
    }

    static
    {
        provider = new PathProvider();
        // Computed once at class load from the decoded text, then the app name from PasteFacade,
        // then a trailing '/', so the path always ends in a slash.
        cachePath = (new StringBuilder()).append(StringDecoder.decode("")).append(PasteFacade.INSTANCE.getAppName()).append('/').toString();
    }

    public static final PathProvider provider;
    public static final String cachePath;
}
