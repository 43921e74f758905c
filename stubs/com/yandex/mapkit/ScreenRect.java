// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit;

public final class ScreenRect {
    private final ScreenPoint topLeft;
    private final ScreenPoint bottomRight;

    public ScreenRect(ScreenPoint topLeft, ScreenPoint bottomRight) { this.topLeft = topLeft; this.bottomRight = bottomRight; }

    public ScreenPoint getTopLeft() { return topLeft; }

    public ScreenPoint getBottomRight() { return bottomRight; }
}
