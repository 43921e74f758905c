/*
 * A size-bounded cache with two modes chosen by the constructor. Type 0 takes its bound from the
 * caller, weighs each entry by its Resource size, and on eviction recycles the resource through
 * the Engine held in tag. Type 1 is built with a bound of 500 and stores screen metrics in tag; it
 * weighs every entry as 1 and returns each evicted ReduceProfileResult to a static queue shared by
 * all instances.
 */
package app.glide;

import caches.SizeTrackingCache;

import engine.Engine;
import engine.Resource;

import java.util.ArrayDeque;

import metrics.ScreenMetrics;

import profiles.ReduceProfileResult;

public final class ResourceLruCache extends SizeTrackingCache {
    /**
     * Fixed by the constructor and read on every size query and eviction to pick the mode.
     */
    public final int type;
    public Object tag;

    public ResourceLruCache(long size) {
        super(size);
        this.type = 0;
    }

    public ResourceLruCache(ScreenMetrics screenDimensions) {
        super(500L);
        this.type = 1;
        this.tag = screenDimensions;
    }

    @Override
    public final int getSize(Object item) {
        switch (this.type) {
            case 0:
                {
                    Resource resource = (Resource) item;
                    // A null item weighs 1, not 0.
                    return resource != null ? resource.getSize() : 1;
                }
            default:
                // In this mode an entry weighs 1 whatever it holds.
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object key, Object item) {
        switch (this.type) {
            case 0:
                {
                    Resource resource = (Resource) item;
                    RemovalListener listener = (RemovalListener) tag;
                    // The size constructor leaves tag null, so nothing is recycled until tag is
                    // set to a listener from outside.
                    if (listener != null && resource != null) {
                        ((Engine) listener).resourceRecycler.recycle(resource, true);
                    }
                    return;
                }
            default:
                {
                    // Return the evicted entry to the shared pool for reuse.
                    ReduceProfileResult result = (ReduceProfileResult) item;
                    ArrayDeque queue = ReduceProfileResult.QUEUE;
                    // The queue is a static ArrayDeque, which has no locking of its own, so offers
                    // are guarded by its monitor.
                    synchronized (queue) {
                        queue.offer(result);
                        return;
                    }
                }
        }
    }
}
