// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit;

import android.content.Context;

/** Keeps the key and the start; the maps are drawn by the stand-in MapView. */
public final class MapKitFactory {
    private static String apiKey;
    private static MapKit instance;

    private MapKitFactory() {}

    public static void setApiKey(String key) { apiKey = key; }

    public static String getApiKey() { return apiKey; }

    public static void initialize(Context context) { getInstance(); }

    public static synchronized MapKit getInstance() {
        if (instance == null) instance = new MapKit();
        return instance;
    }
}
