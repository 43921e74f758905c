// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

/** A search under way; cancelling it drops its answer. */
public class Session {
    volatile boolean cancelled;

    public interface SearchListener {
        void onSearchResponse(Response response);

        void onSearchError(com.yandex.runtime.Error error);
    }

    public void cancel() { cancelled = true; }
}
