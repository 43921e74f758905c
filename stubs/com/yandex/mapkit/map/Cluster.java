// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.BoundingBoxHelper;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.internal.PlacemarkMapObjectBinding;
import java.util.ArrayList;
import java.util.List;

public final class Cluster {
    private final List<PlacemarkMapObject> placemarks;
    private final PlacemarkMapObject appearance;
    private final List<ClusterTapListener> tapListeners = new ArrayList<>();

    Cluster(ClusterizedPlacemarkCollection collection, List<PlacemarkMapObject> placemarks) {
        this.placemarks = placemarks;
        List<Point> points = new ArrayList<>();
        for (PlacemarkMapObject p : placemarks) points.add(p.getGeometry());
        this.appearance = new PlacemarkMapObjectBinding(collection, BoundingBoxHelper.getBounds(new LinearRing(points)).center(), null, new IconStyle());
    }

    public PlacemarkMapObject getAppearance() { return appearance; }

    public int getSize() { return placemarks.size(); }

    public List<PlacemarkMapObject> getPlacemarks() { return new ArrayList<>(placemarks); }

    public void addClusterTapListener(ClusterTapListener listener) { tapListeners.add(listener); }

    /** A tap on the cluster: its listeners, until one takes it. */
    public boolean tap() {
        // Unlike MapKit, whose Cluster has no tap method and gets taps from the map, taps here
        // come only from calling this.
        for (ClusterTapListener l : new ArrayList<>(tapListeners)) if (l.onClusterTap(this)) return true;
        return false;
    }
}
