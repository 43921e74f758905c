/*
 * Wraps a MapKit online search manager for the address search screen and ties MapKit's start and
 * stop to a lifecycle. The constructor builds the search manager, a suggest session and geo-only
 * suggest options, then registers itself as an observer so that ON_START and ON_STOP reach
 * startMap and stopMap. searchSuggestedAddress resolves a link through the manager and passes the
 * answer, along with the Single's emitter, to SearchResponseListener.
 */
package ru.av.feature.address.screens.search.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.search.SearchFactory
import com.yandex.mapkit.search.SearchManager
import com.yandex.mapkit.search.SearchManagerType
import com.yandex.mapkit.search.SearchOptions
import addresssearch.SearchResponseListener
import io.reactivex.rxjava3.core.Single
import com.yandex.mapkit.search.SuggestOptions
import com.yandex.mapkit.search.SuggestSession
import com.yandex.mapkit.search.SuggestType
import responsemapper.ResponseMapKitToAddressUiModelMapper
import suggestmapper.SuggestMapKitToAddressUiModelMapper

class SearchMapKitController(
    lifecycle: Lifecycle,
    val suggestMapKitToAddressUiModelMapper: SuggestMapKitToAddressUiModelMapper,
    val responseMapKitToAddressUiModelMapper: ResponseMapKitToAddressUiModelMapper,
) : LifecycleObserver {

    val searchManager: SearchManager
    val suggestSession: SuggestSession

    val suggestOptions: SuggestOptions

    init {
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.ONLINE)
        suggestSession = searchManager.createSuggestSession()

        suggestOptions = SuggestOptions().apply {
            suggestTypes = SuggestType.GEO.value
        }

        // addObserver brings the new observer up to the lifecycle's current state, so if the owner
        // has already started, startMap runs at once.
        lifecycle.addObserver(this)
    }

    /** The address a suggestion's link leads to, with its precision (the search screen's follow-up of a tapped suggestion). */
    fun searchSuggestedAddress(uri: String): Single<Any> = Single.create { emitter ->
        searchManager.resolveURI(uri, SearchOptions(), SearchResponseListener(this, emitter))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startMap() {
        MapKitFactory.getInstance().onStart();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopMap() {
        MapKitFactory.getInstance().onStop();
    }
}
