package address.search

import addresssearch.SuggestEmitter
import app.screen.args.AddressArguments
import features.FeatureToggle
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * One typed query of the address search into its state (the merged DispatchingObserver's kind 28,
 * moved here): a blank query lists the saved addresses, any other the map search's suggestions
 * around the arguments' point.
 */
class AddressQuerySearch(
    private val outer: SearchViewModel,
    private val arg: AddressArguments,
) : Function<Any, SingleSource<SearchScreenState>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any): SingleSource<SearchScreenState> {
                val query = input as String
                // A blank query, including one made only of whitespace, lists saved addresses
                // instead of running a map search.
                return if (query.isBlank()) {
                    val viewModel = outer as SearchViewModel
                    val addresses = viewModel.checkAuthStateUseCase()
                    val flag = FeatureToggle.TIMESLOTS_OLD_API
                    // The toggle is read from the database, which the main thread (the queries' thread here) may not touch.
                    val toggle = viewModel.isFeatureToggleEnabledUseCase(flag).subscribeOn(Schedulers.io())
                    val combined = Single.zip(addresses, toggle, ::Pair)
                    combined.flatMap { SearchFunction(viewModel, 2).apply(it) as Single<SearchScreenState> }
                } else {
                    val controller = (outer as SearchViewModel).searchMapKitController
                    val arguments = arg as AddressArguments
                    // Fixed coordinates are used when the arguments carry none
                    val longitude = arguments.longitude ?: 37.61556
                    val latitude = arguments.latitude ?: 55.75222
                    // Latitude goes before longitude here, in the reverse order from the fallback
                    // values above.
                    val subscribe = SuggestEmitter(controller, query, latitude, longitude)
                    val single = Single.create(subscribe)
                    single.map { rows -> SearchAddressList(rows as List<address.ui.AddressUiModel>) }
                }
    }
}
