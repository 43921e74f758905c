// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

import java.util.List;

/** The answer of a search: the found places, best first. */
public final class Response {
    private final GeoObjectCollection collection;

    public Response(List<GeoObject> found) { collection = new GeoObjectCollection(found); }

    public GeoObjectCollection getCollection() { return collection; }
}
