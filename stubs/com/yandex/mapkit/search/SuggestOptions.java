// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

public final class SuggestOptions {
    private int suggestTypes = SuggestType.GEO.value;

    public int getSuggestTypes() { return suggestTypes; }

    public SuggestOptions setSuggestTypes(int types) { suggestTypes = types; return this; }
}
