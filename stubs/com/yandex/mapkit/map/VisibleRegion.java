// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.BoundingBox;

public final class VisibleRegion {
    private final BoundingBox box;

    public VisibleRegion(BoundingBox box) { this.box = box; }

    public BoundingBox getBoundingBox() { return box; }
}
