/*
 * Starts a MapKit suggest request when a Single is subscribed, using the controller's suggest
 * session and options. It hands the emitter to SuggestResponseListener, which completes it.
 */
package addresssearch

import com.yandex.mapkit.geometry.BoundingBox

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

import ru.av.feature.address.screens.search.view.SearchMapKitController

/**
 * Эмиттер синхронизирует суггестор с реактивной прослойкой.
 */

class SuggestEmitter(
    private val controller: SearchMapKitController,
    private val query: String,
    private val latitude: Double,
    private val longitude: Double,
) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        val suggestSession = controller.suggestSession
        // The window spans 0.2 degrees each way around the given point; for example, latitude 10.0
        // gives 9.8 to 10.2.
        val boundingBox =
            BoundingBox(
                com.yandex.mapkit.geometry.Point(latitude - 0.2, longitude - 0.2),
                com.yandex.mapkit.geometry.Point(latitude + 0.2, longitude + 0.2)
            )
        // создаем обсервер
        val suggestObserver = SuggestResponseListener(controller, emitter)
        suggestSession.suggest(query, boundingBox, controller.suggestOptions, suggestObserver)
    }

}
