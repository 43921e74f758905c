// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

public enum SuggestType {
    UNSPECIFIED(0), GEO(1), BIZ(2), TRANSIT(4);

    public final int value;

    SuggestType(int value) { this.value = value; }

    public int getValue() { return value; }
}
