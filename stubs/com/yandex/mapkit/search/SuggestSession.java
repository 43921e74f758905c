// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

import com.yandex.mapkit.geometry.BoundingBox;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Suggestions for typed text, from the stand-in server's address data. */
public final class SuggestSession extends Session {
    public interface SuggestListener {
        void onResponse(SuggestResponse response);

        void onError(com.yandex.runtime.Error error);
    }

    public void suggest(String text, BoundingBox window, SuggestOptions options, SuggestListener listener) {
        cancelled = false;
        SearchManager.lookup(this, text, found -> {
            List<SuggestItem> items = new ArrayList<>();
            for (GeoObject o : found) items.add(new SuggestItem(o.getName(), o.getDescriptionText(), o.getName(), Collections.emptyList()));
            listener.onResponse(new SuggestResponse(items));
        }, listener::onError);
    }

    public void reset() { cancel(); }
}
