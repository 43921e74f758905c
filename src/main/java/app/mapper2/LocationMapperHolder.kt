/*
 * Keeps one LocationMapper in a read-only property for passing on.
 */
package app.mapper2

class LocationMapperHolder(val locationMapper: LocationMapper)
