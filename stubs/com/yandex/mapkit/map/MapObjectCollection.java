// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.internal.PlacemarkMapObjectBinding;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import java.util.ArrayList;
import java.util.List;

/** The objects on a map: placemarks and nested (clustered) collections, with their tap listeners. */
public class MapObjectCollection implements MapObject {
    protected final List<MapObject> children = new ArrayList<>();
    protected final List<MapObjectTapListener> tapListeners = new ArrayList<>();
    private final MapObjectCollection parent;
    private Object userData;
    private boolean visible = true;

    public boolean isVisible() { return visible; }

    /**
     * Only the flag changes here: hidden objects are still listed and tapped, whereas MapKit stops
     * showing a hidden collection's objects.
     */
    public void setVisible(boolean visible) { this.visible = visible; }

    public MapObjectCollection(MapObjectCollection parent) { this.parent = parent; }

    public PlacemarkMapObject addPlacemark(Point point) { return addPlacemark(point, null, new IconStyle()); }

    public PlacemarkMapObject addPlacemark(Point point, ImageProvider image) { return addPlacemark(point, image, new IconStyle()); }

    public PlacemarkMapObject addPlacemark(Point point, ImageProvider image, IconStyle style) {
        PlacemarkMapObjectBinding placemark = new PlacemarkMapObjectBinding(this, point, image, style);
        children.add(placemark);
        return placemark;
    }

    /**
     * The view is ignored here, so the placemark gets no icon; MapKit shows the given view as the
     * placemark's icon.
     */
    public PlacemarkMapObject addPlacemark(Point point, ViewProvider view) { return addPlacemark(point, null, new IconStyle()); }

    public ClusterizedPlacemarkCollection addClusterizedPlacemarkCollection(ClusterListener listener) {
        ClusterizedPlacemarkCollection collection = new ClusterizedPlacemarkCollection(this, listener);
        children.add(collection);
        return collection;
    }

    public void addTapListener(MapObjectTapListener listener) { tapListeners.add(listener); }

    public void removeTapListener(MapObjectTapListener listener) { tapListeners.remove(listener); }

    public void remove(MapObject object) { children.remove(object); }

    public void clear() { children.clear(); }

    public List<MapObject> getChildren() { return new ArrayList<>(children); }

    /** Every placemark here and in the nested collections. */
    public List<PlacemarkMapObject> placemarks() {
        List<PlacemarkMapObject> all = new ArrayList<>();
        for (MapObject child : children) {
            if (child instanceof PlacemarkMapObject) all.add((PlacemarkMapObject) child);
            else if (child instanceof MapObjectCollection) all.addAll(((MapObjectCollection) child).placemarks());
        }
        return all;
    }

    /** A tap on a placemark of this collection: its listeners, then the parent's, until one takes it. */
    public boolean tap(MapObject object, Point point) {
        // MapKit takes taps from the map; here only a call to this method taps.
        for (MapObjectTapListener listener : new ArrayList<>(tapListeners)) {
            if (listener.onMapObjectTap(object, point)) return true;
        }
        return parent != null && parent.tap(object, point);
    }

    @Override public Object getUserData() { return userData; }

    @Override public void setUserData(Object data) { userData = data; }

    @Override public MapObjectCollection getParent() { return parent; }
}
