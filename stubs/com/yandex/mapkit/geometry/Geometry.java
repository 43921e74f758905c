// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.geometry;

/** A point or a box. */
public final class Geometry {
    private final Point point;
    private final BoundingBox boundingBox;

    private Geometry(Point point, BoundingBox boundingBox) { this.point = point; this.boundingBox = boundingBox; }

    public static Geometry fromPoint(Point point) { return new Geometry(point, null); }

    public static Geometry fromBoundingBox(BoundingBox box) { return new Geometry(null, box); }

    public Point getPoint() { return point; }

    public BoundingBox getBoundingBox() { return boundingBox; }
}
