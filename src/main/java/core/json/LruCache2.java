/*
 * The sized constructor creates a ConcurrentHashMap with the given initial capacity, load factor
 * 0.8 and concurrency level 4. The no-argument constructor only reads Action2.VALUE.
 */
package core.json;

import app.loyalty3.Action2;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class LruCache2 implements Serializable {
    public LruCache2(int maxEntries) {
        new ConcurrentHashMap<>(maxEntries, 0.8f, 4);
    }

    public LruCache2() {
        int value = Action2.VALUE;
    }
}
