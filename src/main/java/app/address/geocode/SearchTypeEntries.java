/*
 * Holds one shared, read-only list of every Region constant, built once at class load.
 */
package app.address.geocode;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import address.Region;

public abstract class SearchTypeEntries {

    public static final EnumEntries entries = EnumEntriesKt.enumEntries(Region.values());
}
