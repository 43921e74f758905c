package app.events7

import app.events2.Action2
import app.events2.ActionProcessor
import app.extensions.goBack
import app.nav.BaseViewModel
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.screen.args.Delivery
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.Pickup
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.ReducerStore
import ru.av.feature.warningdeliverytype.screens.splash.view.WarningDeliveryAction
import ru.av.vkusomania.R
import warnings.WarningDeliveryTypeScreenArguments

/**
 * The delivery type warning, opened where the app needs a way of getting the order and has none: an alcohol product
 * or category tells that alcohol is only picked up. Each choice closes the warning and opens the delivery types on it.
 */
class WarningDeliveryViewModel(
    val arguments: WarningDeliveryTypeScreenArguments,
    private val navController: Marker,
    private val screenProvider: ScreenProvider,
) : BaseViewModel(), ActionProcessor, app.store3.LifecycleHolder<WarningDialogState> by ReducerStore(WarningDialogHidden) {

    /** A null product or a null flag counts as false: alcohol only when either is explicitly true. */
    val isAlcohol: Boolean get() = arguments.product?.isAlcohol == true || arguments.isAlcoholCategory == true

    init {
        addListener {
            if (isAlcohol) {
                WarningDialogContent(
                    R.drawable.ic_warning_alcohol, R.string.warning_delivery_type_alcohol_title,
                    R.string.warning_delivery_type_alcohol_message, R.string.warning_delivery_type_alcohol_delivery_button,
                )
            } else {
                WarningDialogContent(
                    null, R.string.warning_delivery_type_title, R.string.warning_delivery_type_message,
                    R.string.warning_delivery_type_delivery_button,
                )
            }
        }
    }

    override fun handle(action: Action2) {
        val selectionMode = when (action) {
            WarningDeliveryAction.OnDeliverySelected -> Delivery()
            WarningDeliveryAction.OnAroundSelected -> Pickup()
            else -> return
        }
        navController.goBack()
        (navController as AppRouter).launch(
            screenProvider.createOrderTrackingScreen(DeliveryTypesHostScreenArguments(selectionMode)),
            BottomSheet(hasSwiper = true),
            false,
        )
    }
}
