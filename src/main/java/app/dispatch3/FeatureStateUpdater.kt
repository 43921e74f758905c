/*
 * Builds a new screen state from a list of items, and kind decides which state type the input is
 * cast to and how the list is applied. Kinds 0 and 1 derive flags from whether the list is empty,
 * kind 2 appends to the existing list, and the rest replace content.
 */
package app.dispatch3

import address.selection2.DeliveryTypesMapFragmentState
import advantages.ListState
import app.loyalty9.LoyaltyFeedFragmentState
import app.loyalty9.Widget
import app.loyalty9.WidgetList
import app.model.SpacerItem
import product.reviews.ReviewsFragmentState
import product.reviews.UiModel
import ru.av.vkusomania.R

class FeatureStateUpdater(val kind: Int, val items: List<Any?>) : (Any?) -> Any?{
    override fun invoke(fs: Any?): Any? =
        when(kind) {
            // An empty list gives isSaveButtonEnabled = false, and any non-empty list gives true.
            0 -> (fs as OrderFeaturesState).copy(isSaveButtonEnabled = items.isNotEmpty())
            // An empty list hides the bookmark and shows the initial search hint. A non-empty list
            // shows the bookmark and sets the hint to null.
            1 -> (fs as DeliveryTypesMapFragmentState).let { state ->
                state.copy(deliveryUiModel = state.deliveryUiModel.let { deliveryUiModel ->
                    deliveryUiModel.copy(
                        searchLocationsUiModel = deliveryUiModel.searchLocationsUiModel.copy(
                            displayedSearchedStores = items,
                            isBookmarkVisible = items.isNotEmpty(),
                            hintTextResId = if (items.isEmpty()) R.string.delivery_type_initial_hint_search_address else null
                        )
                    )
                })
            }
            // SpacerItem entries are removed before the items are appended, so spacers from
            // earlier state are not carried into the result.
            2 -> (fs as ListState<Any>).let { state ->
                ListState(
                    advantages = state.advantages.filterNot { it is SpacerItem } + items,
                    extra = state.extra
                )
            }
            // The else branch below ignores fs and builds a new ReviewsFragmentState from the
            // items alone.
            3 -> (fs as LoyaltyFeedFragmentState).copy(loyaltyFeedState = WidgetList(items as List<Widget>))
            else -> ReviewsFragmentState(items as List<UiModel>)
        }
}
