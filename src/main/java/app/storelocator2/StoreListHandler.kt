/*
 * Store locator callback whose behaviour is fixed by variant. Variant 0 shows a throwable through
 * the error handler without retry. Variant 1 takes a state and, for store list data, navigates to
 * stores when findStore matches the arguments' shop index in the list. Otherwise it dispatches a
 * LocationReducer with coordinates. Any other variant opens the delivery types host screen in a
 * bottom sheet, with a pickup carrying the selected store's location.
 */
package app.storelocator2

import app.db.DefaultValues
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.reducers.LocationReducer
import app.routing.navigateToStores
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.Pickup
import app.screen.provider.ScreenProviderImpl
import app.store3.StateParcelable
import location.Coordinates

class StoreListHandler(private val owner: StoreLocatorViewModel, private val variant: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (variant) {
            0 -> owner.errorHandler.showError(p1 as Throwable, null)
            1 -> {
                val state = p1 as StateParcelable
                // States other than StoreListData are ignored here.
                if (state is StoreListData) {
                    val listOfStore = state.uiModel.storeList
                    if (owner.findStore(owner.arguments.shopIndex, listOfStore) != null) {
                        owner.navController.navigateToStores()
                    } else {
                        // Берем последнее известное местоположение, иначе значение по умолчанию
                        val coordinates = owner.disposables.takeIf { it.Z() }?.Y() as Coordinates? ?: DefaultValues.moscowLocation
                        owner.dispatch(LocationReducer(17, coordinates, owner))
                    }
                }
            }
            else -> {
                val result = p1 as ActionResult
                val navController = owner.navController
                // This is null when the result isn't StoreListData or no store is selected. The
                // pickup is then built with a null location.
                val selectedLocation = (result as? StoreListData)?.uiModel?.storeList?.find { it.isSelected }?.location
                val pickUp = Pickup(false, null, selectedLocation, 7)
                val screenArguments = DeliveryTypesHostScreenArguments(pickUp)
                val screen = (owner.screenProvider as ScreenProviderImpl).createDeliveryTypesHostScreen(screenArguments)
                val bottomSheet = BottomSheet(null, false, true, 21)
                (navController as AppRouter).launch(screen, bottomSheet, false)
            }
        }
    }

}
