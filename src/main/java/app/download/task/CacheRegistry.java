package app.download.task;

/**
 * The type of DownloadStore.cacheRegistry, which nothing sets or reads beyond its getter.
 */
public class CacheRegistry {
}
