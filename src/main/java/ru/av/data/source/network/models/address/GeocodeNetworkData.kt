package ru.av.data.source.network.models.address

import com.google.gson.annotations.SerializedName

/** One member of the geocoder's answer. */
object GeocodeNetworkData {
    data class GeoObject(@SerializedName("GeoObject") val geoObject: GeoObjectNetworkData?)
}
