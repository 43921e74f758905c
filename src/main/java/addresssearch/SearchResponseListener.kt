/*
 * Adapts a MapKit search session callback to an RxJava SingleEmitter, emitting either one
 * AddressUiModel or an error. Only the first child of the response collection is read, for its
 * name, its first geometry point and its toponym precision. Subtitle, distance, components and
 * formatted address stay empty.
 */
package addresssearch

import com.yandex.mapkit.search.Precision
import com.yandex.mapkit.search.Response
import com.yandex.mapkit.search.Session
import com.yandex.mapkit.search.ToponymObjectMetadata

import address.AddressMatchType
import app.address.AddressUiModel
import app.db.DefaultValues
import io.reactivex.rxjava3.core.SingleEmitter
import location.Coordinates
import app.error3.LogLevel
import app.error3.Logger2

import ru.av.feature.address.screens.search.view.SearchMapKitController

class SearchResponseListener(
    val controller: SearchMapKitController,
    emitter: SingleEmitter<Any>,
) : Session.SearchListener {

    private val emitter: SingleEmitter<Any> = emitter

    override fun onSearchError(error: com.yandex.runtime.Error) {
        Logger2.log(LogLevel.ERROR, null, error.toString())
        // tryOnError does not route an error to the global RxJava handler when the Single is
        // already disposed.
        emitter.tryOnError(RuntimeException(error.toString()))
    }

    override fun onSearchResponse(response: Response) {
        // With no children the point is null, so the coordinates fall back to
        // DefaultValues.moscowLocation() and the name to an empty string.
        val geoPoint: com.yandex.mapkit.geometry.Point? = response.collection.children.firstOrNull()?.obj?.geometry?.firstOrNull()?.point
        val precision: Precision? = response.collection.children.firstOrNull()?.obj?.metadataContainer?.getItem(ToponymObjectMetadata::class.java)?.precision
        val address = AddressUiModel(
            null,
            response.collection.children.firstOrNull()?.obj?.name.orEmpty(),
            "",
            null,
            geoPoint?.let {
                Coordinates(
                    it.latitude,
                    it.longitude
                )
            } ?: DefaultValues.moscowLocation(),
            "",
            "",
            null,
            null,
            when (precision) {
                Precision.RANGE -> AddressMatchType.RANGE
                Precision.EXACT -> AddressMatchType.EXACT
                Precision.NEAR -> AddressMatchType.NEAR
                Precision.NUMBER -> AddressMatchType.NUMBER
                // A result without toponym metadata, or an empty response, has null precision and
                // maps to OTHER.
                null -> AddressMatchType.OTHER
            },
            components = emptyList(),
            formattedAddress = "",
        )
        emitter.onSuccess(address)
    }

}
