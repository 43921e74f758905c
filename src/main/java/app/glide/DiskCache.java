/*
 * Declares how a cache file is looked up by CacheKey and how an entry is written for a key.
 */
package app.glide;

import engine.ItemsWrapper;

import java.io.File;

import keys.CacheKey;

public interface DiskCache {
    File getCacheFile(CacheKey key);

    void writeToDiskCache(CacheKey key, ItemsWrapper writer);
}
