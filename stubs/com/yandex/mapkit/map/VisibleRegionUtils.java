// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Geometry;

public final class VisibleRegionUtils {
    private VisibleRegionUtils() {}

    public static Geometry toPolygon(VisibleRegion region) { return Geometry.fromBoundingBox(region.getBoundingBox()); }
}
