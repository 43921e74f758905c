// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit;

import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.user_location.UserLocationLayer;

/** Counts the starts of the screens that show maps. */
public final class MapKit {
    private int started;

    public void onStart() { started++; }

    public void onStop() { if (started > 0) started--; }

    public boolean isStarted() { return started > 0; }

    public UserLocationLayer createUserLocationLayer(MapWindow window) { return new UserLocationLayer(); }
}
