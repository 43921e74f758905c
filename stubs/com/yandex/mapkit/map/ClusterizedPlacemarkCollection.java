// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

import java.util.ArrayList;
import java.util.List;

/** Placemarks that are shown as clusters where they lie closer than the cluster radius. */
public class ClusterizedPlacemarkCollection extends MapObjectCollection {
    private final ClusterListener listener;
    private final List<Cluster> clusters = new ArrayList<>();
    private double radius;
    private int minZoom;

    ClusterizedPlacemarkCollection(MapObjectCollection parent, ClusterListener listener) {
        super(parent);
        this.listener = listener;
    }

    /** Groups the placemarks whose points lie within radius (in degrees at zoom 0, halved per zoom level) below minZoom. */
    public void clusterPlacemarks(double clusterRadius, int minZoom) {
        this.radius = clusterRadius;
        this.minZoom = minZoom;
        clusters.clear();
        List<PlacemarkMapObject> left = placemarks();
        while (!left.isEmpty()) {
            PlacemarkMapObject first = left.remove(0);
            List<PlacemarkMapObject> group = new ArrayList<>();
            group.add(first);
            double span = radius / 256.0 * 360.0 / Math.pow(2, Math.max(0, minZoom - 1));
            for (PlacemarkMapObject other : new ArrayList<>(left)) {
                if (Math.abs(other.getGeometry().getLatitude() - first.getGeometry().getLatitude()) < span
                        && Math.abs(other.getGeometry().getLongitude() - first.getGeometry().getLongitude()) < span) {
                    group.add(other);
                    left.remove(other);
                }
            }
            if (group.size() > 1) {
                Cluster cluster = new Cluster(this, group);
                clusters.add(cluster);
                if (listener != null) listener.onClusterAdded(cluster);
            }
        }
    }

    public List<Cluster> getClusters() { return new ArrayList<>(clusters); }

    @Override public void clear() { super.clear(); clusters.clear(); }
}
