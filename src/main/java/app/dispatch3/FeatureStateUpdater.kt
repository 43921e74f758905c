package app.dispatch3

import address.selection2.SavedAddressesReducer
import app.delivery2.SearchLocationUiModel
import address.selection2.TaltaRixFragmentState
import advantages.ListState
import app.loyalty9.BravoVanFragmentState
import app.loyalty9.Widget
import app.loyalty9.WidgetList
import app.model.SpacerItem
import product.reviews.ReviewsFragmentState
import product.reviews.UiModel
import ru.av.vkusomania.R

/**
 * Picks a reducer by kind. Each branch casts the state to the type that kind expects, so a
 * mismatched kind throws ClassCastException.
 */
class FeatureStateUpdater(val kind: Int, val items: List<Any?>) : (Any?) -> Any?{
    override fun invoke(fs: Any?): Any? =
        when(kind) {
            // Save stays disabled while the list is empty.
            0 -> (fs as GarreVikState).copy(isSaveButtonEnabled = items.isNotEmpty())
            // The delivery map's saved addresses: address.selection2.SavedAddressesReducer.
            1 -> SavedAddressesReducer(items as List<SearchLocationUiModel>)(fs as TaltaRixFragmentState)
            // Spacer items are dropped, then the new items are appended after the remaining
            // advantages. Extra is kept.
            2 -> (fs as ListState<Any>).let { state ->
                ListState(
                    advantages = state.advantages.filterNot { it is SpacerItem } + items,
                    extra = state.extra
                )
            }
            3 -> (fs as BravoVanFragmentState).copy(bravoVanState = WidgetList(items as List<Widget>))
            else -> ReviewsFragmentState(items as List<UiModel>)
        }
}
