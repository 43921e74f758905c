/*
 * Reverse-geocodes coordinates into addresses. It reaches through the address gateway to the
 * geocode repository's API and requests house-level results for the point. It then extracts the
 * offers and maps each geo object to an address with the gateway's mapper.
 */
package app.location

import android.os.Build
import app.address.geocode.AddressGateway
import app.address.geocode.AddressRepository
import app.address.geocode.GeoObjectToAddressMapper
import app.geo.GeoResponseNetworkData
import address.Address
import geocode.ExtractOffersFunction
import geocode.GeocodeRepositoryImpl
import helpers.attachMapper
import location.Coordinates
import io.reactivex.rxjava3.core.Single

class AddressUseCase(val addressRepository: AddressGateway) {

    /** The addresses at [location] (the time slots screen calls the use case as a function). */
    operator fun invoke(location: Coordinates): Single<List<Address>> = mapLocationToAddress(location)

    fun mapLocationToAddress(location: Coordinates): Single<List<Address>> {
        // Both casts require the concrete AddressRepository and GeocodeRepositoryImpl types; any
        // other gateway makes them throw ClassCastException.
        val gateway = addressRepository as AddressRepository
        val result = gateway.addressNetworkSource as GeocodeRepositoryImpl
        val geocodeApiInstance = result.geocodeApi
        // Huawei builds use their own geocoder key
        val singleToMap: Single<GeoResponseNetworkData> = geocodeApiInstance.geocode(
            "${location.longitude},${location.latitude}",
            if (Build.MANUFACTURER == "HUAWEI") "YOUR_HUAWEI_GEOCODER_API_KEY" else "YOUR_GEOCODER_API_KEY",
            "json",
            restrictArea = "0",
            limit = 100,
            kind = "house"
         )
        // A failed request reaches the caller unchanged, as the error of the returned Single.
        return singleToMap.map(ExtractOffersFunction).attachMapper(GeoObjectToAddressMapper(gateway.mapper))
    }
}
