package app.geo

import com.google.gson.annotations.SerializedName
import ru.av.data.source.network.models.address.GeocodeNetworkData

/** The geocoder's answer: the places found, nearest or best first. */
data class GeoResponseNetworkData(
    @SerializedName("response") val response: Response?
) {
    data class Response(@SerializedName("GeoObjectCollection") val geoObjectCollection: Collection?)

    data class Collection(@SerializedName("featureMember") val results: List<GeocodeNetworkData.GeoObject>?)
}
