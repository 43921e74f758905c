// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

public final class ToponymObjectMetadata {
    private final Precision precision;

    public ToponymObjectMetadata(Precision precision) { this.precision = precision; }

    public Precision getPrecision() { return precision; }
}
