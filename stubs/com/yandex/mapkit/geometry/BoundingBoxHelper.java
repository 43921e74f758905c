// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.geometry;

public final class BoundingBoxHelper {
    private BoundingBoxHelper() {}

    /** The smallest box that holds every point of the ring. */
    public static BoundingBox getBounds(LinearRing ring) {
        double s = 90, n = -90, w = 180, e = -180;
        for (Point p : ring.getPoints()) {
            s = Math.min(s, p.getLatitude()); n = Math.max(n, p.getLatitude());
            w = Math.min(w, p.getLongitude()); e = Math.max(e, p.getLongitude());
        }
        return new BoundingBox(new Point(s, w), new Point(n, e));
    }
}
