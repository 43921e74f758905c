// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.runtime;

/** A failed request of the maps. */
public interface Error {
    boolean isValid();
}
