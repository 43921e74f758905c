// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map.internal;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.IconStyle;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.runtime.image.ImageProvider;

/** A placemark kept by a collection: its point, icon and style. */
public class PlacemarkMapObjectBinding implements PlacemarkMapObject {
    private final MapObjectCollection parent;
    private Point geometry;
    private ImageProvider icon;
    private IconStyle style;
    private Object userData;

    public PlacemarkMapObjectBinding(MapObjectCollection parent, Point geometry, ImageProvider icon, IconStyle style) {
        this.parent = parent; this.geometry = geometry; this.icon = icon; this.style = style;
    }

    @Override public Point getGeometry() { return geometry; }

    @Override public void setGeometry(Point point) { geometry = point; }

    @Override public void setIcon(ImageProvider image) { icon = image; }

    @Override public void setIcon(ImageProvider image, IconStyle style) { icon = image; this.style = style; }

    @Override public void setIconStyle(IconStyle style) { this.style = style; }

    @Override public ImageProvider getIcon() { return icon; }

    public IconStyle getIconStyle() { return style; }

    @Override public Object getUserData() { return userData; }

    @Override public void setUserData(Object data) { userData = data; }

    @Override public MapObjectCollection getParent() { return parent; }
}
