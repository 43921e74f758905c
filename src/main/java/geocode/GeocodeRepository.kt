package geocode

/** The geocoder's network source. */
interface GeocodeRepository
