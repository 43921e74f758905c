// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.geometry;

public final class BoundingBox {
    private final Point southWest;
    private final Point northEast;

    public BoundingBox(Point southWest, Point northEast) { this.southWest = southWest; this.northEast = northEast; }

    public Point getSouthWest() { return southWest; }

    public Point getNorthEast() { return northEast; }

    public Point center() {
        return new Point((southWest.getLatitude() + northEast.getLatitude()) / 2, (southWest.getLongitude() + northEast.getLongitude()) / 2);
    }

    public boolean contains(Point p) {
        return p.getLatitude() >= southWest.getLatitude() && p.getLatitude() <= northEast.getLatitude()
                && p.getLongitude() >= southWest.getLongitude() && p.getLongitude() <= northEast.getLongitude();
    }
}
