// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera and the objects of one map view. A move takes effect at once (an animation only tells the callback that
 * it finished); screen points convert to map points in the plain web-map scale: 256 px span 360 degrees at zoom 0.
 */
public class Map {
    private final MapObjectCollection mapObjects = new MapObjectCollection(null);
    private final List<CameraListener> cameraListeners = new ArrayList<>();
    private CameraPosition position = new CameraPosition(new Point(55.7558, 37.6173), 10f, 0f, 0f);
    private int width = 1080;
    private int height = 1920;

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    public MapObjectCollection getMapObjects() { return mapObjects; }

    public CameraPosition getCameraPosition() { return position; }

    public void move(CameraPosition position) { move(position, null, null); }

    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        update(position, CameraUpdateReason.APPLICATION);
        if (callback != null) callback.onMoveFinished(true);
    }

    /** The position that shows the geometry's box whole, around its centre. */
    public CameraPosition cameraPosition(Geometry geometry) {
        if (geometry.getPoint() != null) return new CameraPosition(geometry.getPoint(), position.getZoom(), 0f, 0f);
        BoundingBox box = geometry.getBoundingBox();
        double lonSpan = box.getNorthEast().getLongitude() - box.getSouthWest().getLongitude();
        double latSpan = box.getNorthEast().getLatitude() - box.getSouthWest().getLatitude();
        double zoomLon = lonSpan <= 0 ? 21 : log2(width * 360.0 / (256.0 * lonSpan));
        double zoomLat = latSpan <= 0 ? 21 : log2(height * 170.0 / (256.0 * latSpan));
        float zoom = (float) Math.max(0, Math.min(21, Math.min(zoomLon, zoomLat)));
        return new CameraPosition(box.center(), zoom, 0f, 0f);
    }

    public VisibleRegion getVisibleRegion() {
        Point nw = screenToWorld(0, 0);
        Point se = screenToWorld(width, height);
        return new VisibleRegion(new BoundingBox(new Point(se.getLatitude(), nw.getLongitude()), new Point(nw.getLatitude(), se.getLongitude())));
    }

    public void addCameraListener(CameraListener listener) { cameraListeners.add(listener); }

    public void removeCameraListener(CameraListener listener) { cameraListeners.remove(listener); }

    /** The map point under a point of the view (pixels from its top left corner). */
    public Point screenToWorld(float x, float y) {
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, position.getZoom()));
        Point t = position.getTarget();
        return new Point(t.getLatitude() - (y - height / 2.0) * degreesPerPixel, t.getLongitude() + (x - width / 2.0) * degreesPerPixel);
    }

    /** How many pixels of the view a degree spans now. */
    public double pixelsPerDegree() { return 256.0 * Math.pow(2, position.getZoom()) / 360.0; }

    void setSize(int width, int height) {
        if (width > 0 && height > 0) { this.width = width; this.height = height; }
    }

    void update(CameraPosition newPosition, CameraUpdateReason reason) {
        position = newPosition;
        for (CameraListener listener : new ArrayList<>(cameraListeners)) listener.onCameraPositionChanged(this, newPosition, reason, true);
    }

    private static double log2(double v) { return Math.log(v) / Math.log(2); }
}
