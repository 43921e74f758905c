// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

public final class SearchOptions {
    private Integer resultPageSize;

    public Integer getResultPageSize() { return resultPageSize; }

    public SearchOptions setResultPageSize(Integer size) { resultPageSize = size; return this; }
}
