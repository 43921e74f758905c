// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

import android.graphics.PointF;

public final class IconStyle {
    private PointF anchor;
    private Float zIndex;
    private Float scale;

    public IconStyle() {}

    public IconStyle(PointF anchor, Object rotationType, Float zIndex, Boolean flat, Boolean visible, Float scale, Object tappableArea) {
        this.anchor = anchor; this.zIndex = zIndex; this.scale = scale;
    }

    public PointF getAnchor() { return anchor; }

    public Float getZIndex() { return zIndex; }

    public Float getScale() { return scale; }
}
