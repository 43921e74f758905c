// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

/** What the stand-in MapView tells its map: its size and the user's camera moves. */
public final class MapAccess {
    private MapAccess() {}

    public static void setSize(Map map, int width, int height) { map.setSize(width, height); }

    public static void gesture(Map map, CameraPosition position) { map.update(position, CameraUpdateReason.GESTURES); }
}
