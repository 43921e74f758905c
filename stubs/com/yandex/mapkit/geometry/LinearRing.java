// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.geometry;

import java.util.ArrayList;
import java.util.List;

public final class LinearRing {
    private final List<Point> points;

    public LinearRing(List<Point> points) { this.points = new ArrayList<>(points); }

    public List<Point> getPoints() { return points; }
}
