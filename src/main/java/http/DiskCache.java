package http;

import java.io.File;

import okhttp3.Cache;

/**
 * A response cache of at most maxSize bytes in a folder.
 */
public class DiskCache {
    private final Cache cache;

    public DiskCache(File directory, long maxSize) {
        cache = new Cache(directory, maxSize);
    }

    public Cache getCache() {
        return cache;
    }
}
