// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

import java.util.ArrayList;
import java.util.List;

public final class GeoObjectCollection {
    private final List<Item> children = new ArrayList<>();

    GeoObjectCollection(List<GeoObject> found) { for (GeoObject o : found) children.add(new Item(o)); }

    public List<Item> getChildren() { return children; }

    public static final class Item {
        private final GeoObject obj;

        Item(GeoObject obj) { this.obj = obj; }

        public GeoObject getObj() { return obj; }
    }
}
