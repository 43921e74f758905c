/*
 * Keeps a location repository without exposing it or adding any behaviour.
 */
package location.holders

import location.data.LocationRepository

class LocationHolder(private val locationRepository: LocationRepository)
