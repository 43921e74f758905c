/*
 * GeocodeRepository implementation built around the GeocodeApi it receives and exposes as a
 * property.
 */
package geocode

import api.GeocodeApi

internal class GeocodeRepositoryImpl(val geocodeApi: GeocodeApi) : GeocodeRepository
