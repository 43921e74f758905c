package navigation

import address.Region
import app.navigation.screens.SearchAddressScreen
import app.navigation2.AppRouter
import app.navigation2.Navigation
import app.screen.args.StoreArguments
import app.settings3.Marker
import app.storelocator.StoreLocatorComponent
import app.storelocator2.StoreListData
import ru.av.feature.storelocator.screens.host.view.StoreLocatorFragment

/**
 * The store locator's search button (`getNextStep().navigate()`): the locator's own router, whose host is the locator, opens the
 * address search in its store mode in the locator's container, over the regions that the listed stores lie in; the host reports
 * the STORE_SEARCH screen view. The store chosen there comes back to the locator (`StoreLocatorViewModel.selectStoresChosenIn`).
 */
fun Marker.navigate() {
    val router = this as AppRouter
    val host = router.navHost as StoreLocatorFragment
    host.openSearch()
    val stores = ((host.component as StoreLocatorComponent).viewModel.stateLiveData().value as? StoreListData)?.uiModel?.storeList.orEmpty()
    val regions = Region.entries.filterTo(LinkedHashSet()) { region -> stores.any { region.contains(it.location) } }
    router.launch(SearchAddressScreen(StoreArguments(null, regions)), Navigation(), false)
}
