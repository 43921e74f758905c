// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

import com.yandex.mapkit.ScreenRect;

public final class MapWindow {
    private final Map map;
    private ScreenRect focusRect;

    public MapWindow(Map map) { this.map = map; }

    public Map getMap() { return map; }

    public ScreenRect getFocusRect() { return focusRect; }

    public void setFocusRect(ScreenRect rect) { focusRect = rect; }
}
