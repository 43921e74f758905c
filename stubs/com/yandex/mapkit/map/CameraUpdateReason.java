// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.map;

public enum CameraUpdateReason { GESTURES, APPLICATION }
