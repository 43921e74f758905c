// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.runtime.bindings;

import java.util.List;

/** A serialization archive of the maps' runtime: reads or writes a list of objects of one class. */
public interface Archive {
    List<?> add(List<?> list, boolean optional, ClassHandler handler);
}
