/*
 * Converts a MapKit suggest response into a list of FoundAddressUiModel and emits it once through
 * an RxJava SingleEmitter. When the request fails, it emits an error instead. Each item becomes an
 * AddressUiModel with title, subtitle, distance text, action type, search text and uri. Its
 * coordinates are set to DefaultValues.moscowLocation() for every item.
 */
package addresssearch

import com.yandex.mapkit.search.SuggestItem
import com.yandex.mapkit.search.SuggestResponse
import com.yandex.mapkit.search.SuggestSession

import app.address.AddressUiModel
import addressmodel.SuggestActionType
import app.db.DefaultValues
import io.reactivex.rxjava3.core.SingleEmitter
import app.error3.LogLevel
import app.error3.Logger2
import address.ui.FoundAddressUiModel

import ru.av.feature.address.screens.search.view.SearchMapKitController

class SuggestResponseListener(
    val controller: SearchMapKitController,
    emitter: SingleEmitter<Any>,
) : SuggestSession.SuggestListener {
    private val emitter: SingleEmitter<Any> = emitter
    override fun onError(error: com.yandex.runtime.Error) {
        Logger2.log(LogLevel.ERROR, null, error.toString())
        emitter.tryOnError(RuntimeException(error.toString()))
    }
    override fun onResponse(response: SuggestResponse) {
        // Items tagged entrance are dropped, so an empty list is emitted when there are none left.
        // A blank searchText is replaced by the title text.
        val addresses = response.items.filterNot { it.tags.contains("entrance") }.map { item: SuggestItem ->
            AddressUiModel(
                null,
                item.title.text,
                item.subtitle?.text.orEmpty(),
                item.distance?.text.orEmpty(),
                DefaultValues.moscowLocation(),
                "",
                "",
                null,
                null,
                null,
                when (item.action) {
                    SuggestItem.Action.FOLLOW_LINK -> SuggestActionType.FOLLOW_LINK
                    SuggestItem.Action.SUBSTITUTE -> SuggestActionType.SUBSTITUTE
                    SuggestItem.Action.SEARCH -> SuggestActionType.SEARCH
                },
                item.searchText.ifBlank { null }
                    ?: item.title.text,
                item.uri,
                components = emptyList(),
                formattedAddress = "",
            )
        }.map { FoundAddressUiModel(it) }

        emitter.onSuccess(addresses)
    }
}
