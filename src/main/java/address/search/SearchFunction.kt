/*
 * Reactive mapping step for the search view model, chosen by case index: 0 cleans a typed query, 1
 * puts the saved-addresses hint row before a list, and any other index turns a pair of flags into
 * a single of saved-address state.
 */
package address.search

import app.screen.args.StoreArguments
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import address.ui.SavedAddressHintUiModel
import address.ui.AddressUiModel
import ru.av.vkusomania.R

class SearchFunction(val viewModel: SearchViewModel, val caseIndex: Int) : Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        when (caseIndex) {
            0 -> return (t as String).run {
                // Store search skips leading whitespace and other non-alphanumeric characters
                if (viewModel.arguments is StoreArguments) {
                    // For example "  #12 Main" becomes "12 Main"; characters after the first
                    // letter or digit are kept.
                    trimStart { it.isWhitespace() || !it.isLetterOrDigit() }
                } else {
                    this
                }
            }
            1 -> return (t as List<*>).let {
                // The hint always comes first, so a list of two saved addresses yields three rows.
                listOf(
                    SavedAddressHintUiModel(
                        R.string.search_address_saved_addresses_hint
                    )
                ) + it
            }
            else -> {
                val isAuthorisedAndToggle = (t as Pair<*, *>)

                // The first flag gates loading: false yields an idle state with no request, and
                // true picks the address source by the second flag.
                return if (isAuthorisedAndToggle.first as Boolean) {
                    with(viewModel) {
                        if (isAuthorisedAndToggle.second as Boolean) {
                            getSavedDeliveryAddressesUseCase.getDeliveryAddresses(null, false)
                        } else {
                            getSavedAddressesUseCase.getAddresses(false)
                        }
                            .map { addresses -> addresses.map(SearchFunctionReference(this, 1)) }
                            .map(SearchFunction(this, 1))
                            .map { rows -> SearchAddressList(rows as List<AddressUiModel>) as SearchScreenState }
                    }
                } else {
                    Single.just<SearchScreenState>(SearchIdle)
                }
            }
        }
    }

}
