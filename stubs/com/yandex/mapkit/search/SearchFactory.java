// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

public final class SearchFactory {
    private static final SearchFactory INSTANCE = new SearchFactory();

    public static SearchFactory getInstance() { return INSTANCE; }

    public SearchManager createSearchManager(SearchManagerType type) { return new SearchManager(); }
}
