// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

public interface PlacemarkMapObject extends MapObject {
    Point getGeometry();

    void setGeometry(Point point);

    void setIcon(ImageProvider image);

    void setIcon(ImageProvider image, IconStyle style);

    void setIconStyle(IconStyle style);

    ImageProvider getIcon();
}
