// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.mapkit.search;

import com.yandex.mapkit.geometry.Geometry;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** A found place: its name, its point and its metadata (the toponym's precision). */
public final class GeoObject {
    private final String name;
    private final String description;
    private final List<Geometry> geometry;
    private final MetadataContainer metadata = new MetadataContainer();

    public GeoObject(String name, String description, Geometry geometry, ToponymObjectMetadata toponym) {
        this.name = name;
        this.description = description;
        this.geometry = Collections.singletonList(geometry);
        metadata.items.put(ToponymObjectMetadata.class, toponym);
    }

    public String getName() { return name; }

    public String getDescriptionText() { return description; }

    public List<Geometry> getGeometry() { return geometry; }

    public MetadataContainer getMetadataContainer() { return metadata; }

    public static final class MetadataContainer {
        final HashMap<Class<?>, Object> items = new HashMap<>();

        public <T> T getItem(Class<T> type) { return type.cast(items.get(type)); }
    }
}
